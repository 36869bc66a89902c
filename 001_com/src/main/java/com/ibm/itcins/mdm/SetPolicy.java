/*
 * A product action that bundles a server.policy file when the installer is built and copies it
 * into WASROOT/properties when the product is installed. The existing file is backed up first. Any
 * failure during install becomes a ProductException with code 601.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

public class SetPolicy extends ProductAction {

  
  public void build(ProductBuilderSupport support) {
    super.build(support);
        
        try {
            // The resource is stored under the name "server.policy", which install reads back by
            // that same name; a failure here is only logged.
            support.putResource(MDMIConst.class.getResource("server.policy"), "server.policy");
        } catch (Exception e) {
            support.logEvent(this, "err", e.toString());
        }
    }

    public void install(ProductActionSupport support) throws ProductException {
        try {
            
            // The bundled resource is written to a temporary file, because copyFile works from a
            // file path.
            String serverPolicy = FileUtils.createTempFile(getResource("server.policy"));
            FileService sfs = (FileService)getService("fileService");  
            // When WASROOT is unset, the path is built under the literal default "XXXX".
            String dest = FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"), "properties/server.policy");
            BackupFile.makeABackup(dest, null, 0);
            sfs.copyFile(serverPolicy, dest, true);
        } catch (Exception e) {
            throw new ProductException(601, e.toString());
        }
    }
}
