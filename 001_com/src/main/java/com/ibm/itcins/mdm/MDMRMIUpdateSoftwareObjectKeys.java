/*
 * A wizard action that, for each component ID in the constant bundle, builds a software object key
 * from the component's UID and its VRMF version values, which are read from wizard services, and
 * stores the key and a localized description on the matching bean of /product.xml. A component
 * whose UID or VRMF value is null is skipped. After the loop, the key recorded for
 * ConsoleExtensionsFeature becomes the first required reference of ServerExtensionsFeature, with
 * resolution preference 2. A ServiceException logs an error and raises a fatal error through
 * ShowMessage.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.VersionConvertor;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class MDMRMIUpdateSoftwareObjectKeys extends WizardAction
{
  /**
   * Every product bean read and write in execute targets this one descriptor path.
   */
  public static final String PRODUCT_URL    = "/product.xml";

/*
 * Executes action specified by event parameter.
 * Updates the software object keys and descriptions of the product beans
 * and points the server extensions feature to the console extensions feature key.
 */
  static Class mdmiConstClass = null;
  public void execute(WizardBeanEvent event)
  {
      ShowMessage.gi("MDMIns").setWizardTitle(this);

      // The class is loaded once and cached in the static field. A missing class becomes a
      // NoClassDefFoundError, which the ServiceException handler below does not catch.
      if (mdmiConstClass == null)
      {
        try
        {
          mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      // The name is passed to BldUtil.instantiate; MDMRMUInit registers MDMRMIConst as the
      // replacement for this name.
      MDMIConst bundle = (MDMIConst) BldUtil.instantiate(mdmiConstClass.getName());

      String   prodName             = resolveString("$GLOBAL(Product_ShortDisplayName)");
      // These arrays are parallel with compsVRMF by index. The UIDs, the comments and the
      // nine-entry compsVRMF must each be at least as long as componentsIDs, or the loop throws
      // ArrayIndexOutOfBoundsException.
      String[] compsStr             = bundle.getStringArray("componentsIDs");
      String[] compsCommentsStr     = bundle.getStringArray("commentsForFeaturesComponents");
      String[] compsUIDs            = bundle.getStringArray("componentsUIDs");
   
      SoftwareObjectKey tmpSOKey    = null;
      SoftwareObjectKey consoleExtFeatureSOKey = null; 
      SoftwareObjectKey wasFeatureSOKey = null; 
      VersionConvertor formater     = null;

      int lenghCinfFirst            = 0;
      // Each VRMF value is a String array held in wizard services. A null value makes the loop
      // skip every component that uses it.
      String[] prodVRMF             = (String[])getServices().getValue("productVRMF");
      if (prodVRMF == null) { lenghCinfFirst++; }
   
      String[] serverExtVRMF        = (String[])getServices().getValue("earVRMF");
      if (serverExtVRMF == null) { lenghCinfFirst++; }
   
      String[] serverDSEVRMF        = (String[])getServices().getValue("dseVRMF");
      if (serverDSEVRMF == null) { lenghCinfFirst++; }
   
      String[] serverDCEVRMF        = (String[])getServices().getValue("dceVRMF");
      if (serverDSEVRMF == null) { lenghCinfFirst++; }
   
      String[] clientVRMF           = (String[])getServices().getValue("cliVRMF");
      if (clientVRMF == null) { lenghCinfFirst++; }

      // VRMF for each component, in the order of 'componentsIDs'
      Object[] compsVRMF = { prodVRMF, serverExtVRMF, serverExtVRMF, serverDSEVRMF, serverDSEVRMF,
                             serverDCEVRMF, serverDCEVRMF, clientVRMF, clientVRMF };

      // A single formatter is built here and reused to turn each VRMF array into the version of
      // its key.
      formater  = new VersionConvertor(new String[]{"V.R","M","F"});
      try 
      {
          // Service lookups and property writes can throw ServiceException, which is handled after
          // the try block.
          ProductService prodService    = (ProductService) getService("productService");

          ShowMessage.writeLogOutput("dbg", 
                                        ShowMessage.gi("MDMIns").resolve("UpdateKey.InitialMessage", 
                                                                                new String[]{prodName}, null));
          for (int i = 0 ; i <  compsStr.length; i++)
          {
            // Several components share one VRMF array, so a single missing value skips more than
            // one index. For example, a null earVRMF skips indexes 1 and 2.
            if(compsUIDs[i] != null && compsVRMF[i] != null)
            {
              tmpSOKey  = Utilities.createSoftwareObjectKey(  compsUIDs[i],
                                                              formater.formatVRMF((String[])compsVRMF[i]),
                                                              null,
                                                              1);
              // When key creation returns null, the bean keeps its existing key, but its
              // description is still updated below.
              if (tmpSOKey != null)
              {
                prodService.setRetainedProductBeanProperty(PRODUCT_URL, compsStr[i], "key", tmpSOKey);
              }

              // The comments entry is a resource key resolved in the MDMIns bundle, not literal
              // text.
              prodService.setRetainedProductBeanProperty(PRODUCT_URL,
                                                          compsStr[i],
                                                          "description",
                                                          ShowMessage.gi("MDMIns").resolve(compsCommentsStr[i],
                                                                                      null,
                                                                                      null)); 

              ShowMessage.writeLogOutput("dbg", ShowMessage.gi("MDMIns").resolve("UpdateKey.KeyUpdatedSuccessfully",
                                                                                          new String[]{compsStr[i],
                                                                                                        compsUIDs[i],
                                                                                                        ICAStringUtils.arrayToString((String[])compsVRMF[i], ".")}, null));
              if (compsStr[i] == "WASFeature") {
                wasFeatureSOKey = tmpSOKey;
              }
              // The key is kept for the required-reference update after the loop, and it may be
              // null.
              if (compsStr[i] == "ConsoleExtensionsFeature")
              {
                consoleExtFeatureSOKey = tmpSOKey;
              }
            } //END Updating key
          } //END for

          //Update 'required[]' properties of the server extension feature
          Object prodBeanProperty = prodService.getProductBeanProperty(PRODUCT_URL, "ServerExtensionsFeature", "required");
          // The cast expects a SoftwareObjectReference array. Any other type throws
          // ClassCastException, which is not caught here.
          SoftwareObjectReference sor[] = (SoftwareObjectReference[])prodBeanProperty;
          // Nothing is changed unless a console key was recorded and at least one required
          // reference exists.
          if (consoleExtFeatureSOKey != null && sor != null && sor.length > 0) {

            // Only the first reference is redirected, and then the whole array is written back as
            // a retained property.
            sor[0].setKey(consoleExtFeatureSOKey);
            sor[0].getResolutionPreference();
            sor[0].setResolutionPreference(2);
            sor[0].getResolutionPreference();
            prodService.setRetainedProductBeanProperty(PRODUCT_URL, "ServerExtensionsFeature", "required", sor);
          } //END of extension of the 'required[]' properties

      } //---End try---
      catch(ServiceException exception)
      {
          // The exception text is logged at "err" level before the fatal-error message is shown.
          String errMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                      new String[]{exception.getMessage()},
                                                      null);
          ShowMessage.writeLogOutput("err", errMsg);
          ShowMessage.gi("MDMIns").fatalError1(this, "", "MDMIUpdateSoftwareObjectKeys.UpdateSOKFailed", prodName,null);
          // Returning here skips the title reset at the end of execute.
          return;
      }
      // This clears the wizard title that was set at the start of execute.
      ShowMessage.gi("MDMIns").setWizardTitle(null);
  } //---End of execute()---
} //---End class---
