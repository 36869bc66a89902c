package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

/**
 * Writes the update-inventory message to the installation log.
 */

public class AIXUpdateInventoryMessage extends ProductAction
{
   
    public void build(ProductBuilderSupport support)    { }

    /**
     * Resolves the update-inventory text from the "ICAIns" bundle with no arguments and writes it
     * to the log; nothing else is installed.
     */
    public void install(ProductActionSupport support) throws ProductException {
    
        String Message="";

        /* Parse the string displayed from resource bundle */
        Message = ShowMessage.gi("ICAIns").resolve("ICAInstall.UpdateInventoryMessage",null,null);

        ShowMessage.writeLogOutput(Message);
    } // End public void install(ProductActionSupport support)

} // End public class AIXUpdateInventoryMessage extends ProductAction
