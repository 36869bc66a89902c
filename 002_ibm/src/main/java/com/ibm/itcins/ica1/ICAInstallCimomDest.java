/*
 * Runs the wizard panel where the user picks the install directory and turns that choice into
 * wizard-wide settings. queryEnter loads the ICAInstConst constants that queryExit later needs for
 * the disk-space check. entered sets the ready flag, and queryExit refuses to leave without it.
 * When the directory passes validation and the space check, queryExit stores the directory as the
 * product's installLocation, builds CimomActions in mode 'I', publishes the derived path variables
 * through updateVar and then calls setExternalFiles. execute repeats only those last three steps.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ICAInstallCimomDest extends ICAInstallDestination
        implements ActionListener {

    private FileService fileService=null;
    private ICAInstConst cls;
    private CimomActions actions;

    /**
    * Initializes the destination field to the install location.
    */
    public void initialize() {
        super.initialize();

        // Pre-fills the field with the current install location, so moving back to this panel
        // shows the last accepted directory.
        destinationField.setDirectoryName(resolveString("$P(absoluteInstallLocation)")) ;

    }
    /**
     * Set the default panel state.
     */
    public boolean queryEnter(WizardBeanEvent event) {

        clearRdy();
         
        // Must run before queryExit, because reservePartitionSpace2 reads the ICATDiskSpace amount
        // from this instance.
        cls = (ICAInstConst)BldUtil.instantiate(ICAInstConst.class.getName());     
        
        return true;
    }
    
    public boolean entered(WizardBeanEvent event) {
        
        ShowMessage.gi("ICAIns").setWizardTitle(this);

        clearRdy();
        // The flag is cleared and then set from the parent's result, so a failed parent entry
        // makes queryExit return false at once.
        return setRdy( super.entered(event) ) ;

    }

    public void exited( WizardBeanEvent event ) {

        super.exited(event);
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
    * Validate the destination directory and set the installLocation.
    * @param event A WizardBeanEvent instance.
    */
    public boolean queryExit( WizardBeanEvent event ) {

        if(!isRdy()) return false;

        boolean valid = true;
        String dest = null;
        int retval = 0;

        if( destinationField != null ) {
            valid = validateDestination(event);
            
            if( valid ) {
              
              dest = destinationField.getDirectoryName();
              
              // Ensures a trailing separator before the value goes through
              // ICAStringUtils.removeLastSlash, so "/opt/cim" and "/opt/cim/" reach the product
              // bean the same way.
              if( !dest.endsWith("/") && !dest.endsWith("\\") ) {
                dest = dest + System.getProperty("file.separator");
              }

              reservePartitionSpace2();
              
              // The result of the space display replaces valid, so a failed space check also keeps
              // the wizard on this panel.
              valid = dispSpaceInf();
              
            }
        }
        
        if( valid ) {
            //save the install location
            sps = null;
            try {
              ProductService service = (ProductService) getService("productService");
              // Skips the write when dest is the empty string.
              if (!"".equals(dest)){
                service.setProductBeanProperty ( "/product.xml", "product", "installLocation",
                                                ICAStringUtils.removeLastSlash(dest) );
              }

              
            } catch (Exception e) {
              logEvent(this, "err", e.toString());
            }
            // setExternalFiles is called only after updateVar has stored the path variables in the
            // wizard services.
            actions = CimomActions.instantiate( this , 'I') ;
            updateVar();
            actions.setExternalFiles();
        }
                
        return valid;
    } // queryExit

    public void execute( WizardBeanEvent event ){

        actions = CimomActions.instantiate( this , 'I') ;
        updateVar();
        actions.setExternalFiles();
    }
    
    protected void reservePartitionSpace() {
      
        // Clears level 1 as well, then rebuilds the level-2 reservation through
        // reservePartitionSpace2.
        int lev = 1;
        
        sps.clearLevel(lev);
        
        reservePartitionSpace2();
    }
    
    protected void reservePartitionSpace2() {
      
        int lev = 2;
        
        sps.clearLevel(lev);
        
        // Reserves, in MB and under level 2, the ICATDiskSpace amount for the chosen directory,
        // with 70 passed as the second argument; level 2 was cleared just above, so repeated exits
        // don't add up.
        sps.reserveSpaceMB( destinationField.getDirectoryName(), 
                            cls.getInt("ICATDiskSpace", 70),
                            lev);
        return;
    }

    protected void updateVar() {
    
        // Uses a local constants instance rather than the field, so this also works from execute
        // when queryEnter never ran.
        ICAInstConst cls = (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
        String dir = resolveString("$P(absoluteInstallLocation)") ;
        getWizard().getServices().setValue("InstallLocation",dir);
        String valXML = null;
        String valJSSE = null;
        String valJCE = null;
        String valPKCS = null;
        String valJAVA = null;
            // Appends each constant directly to dir with no separator, so these values must supply
            // their own leading separator.
            valXML = dir + cls.getString("XML");
            valJSSE = (dir + cls.getString("JSSE"));
            valJCE = (dir + cls.getString("JCE"));
            valPKCS = (dir + cls.getString("PKCS"));
            valJAVA = (dir + cls.getString("JAVA_HOME"));
        Utilities.getServices(this).setValue("XML", valXML);
        Utilities.getServices(this).setValue("JAVA_HOME",valJAVA);
        Utilities.getServices(this).setValue("JSSE",valJSSE);
        Utilities.getServices(this).setValue("JCE",valJCE);
        Utilities.getServices(this).setValue("PKCS",valPKCS);
        Utilities.getServices(this).setValue("CIMOM",dir);
        // SLPDIR is the only value joined with File.separator; for example, dir "/opt/cim" and
        // slpLocation "slp" give "/opt/cim/slp".
        Utilities.getServices(this).setValue("SLPDIR",(dir + File.separator + cls.getString("slpLocation")));
    }

}
