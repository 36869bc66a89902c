/*
 * A feature-selection panel whose behaviour depends on getActiveFeatures. That method classifies
 * the setup type chosen in the "selectType" bean and, for the client type, whether the DCE and CLC
 * features are selected. When entering with any code other than SERVER_FEATURES, queryEnter hides
 * the EAR and server-extensions features in /product.xml. queryExit keeps the panel open and
 * execute raises a fatal error while neither client feature is selected. entered also relabels the
 * Next control, as the other panels do.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.FeaturePanel;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;

import javax.swing.JButton;

public class MDMIFeaturesPanel extends FeaturePanel {

    public static final String PRODUCT_URL = "/product.xml";
    public static final int    NEXT_BUTTON_DISABLED = 1;
    public static final int    NEXT_BUTTON_ENABLED  = 2;

    private WizardUI ui     = null;
    private AWTWizardUI awtUI  = null;
    private SwingWizardUI swingUI = null;
    String initialNextButtonLabel = null;

    /**
     * Result codes of getActiveFeatures. Only SERVER_FEATURES leaves the server features visible.
     */
    public static final int SERVER_FEATURES = 0;
    public static final int CONSOLE_FEATURE = 1;
    public static final int CLI_FEATURE = 2;
    public static final int CONSOLE_CLI_FEATURE= 3;
    public static final int NONE_FEATURE = 4;


    private MDMIConst   bundle;
    private MDMIActions actions;

    private String result;
    private String currentAppUid;
    private String text  ;

    // Cached class lookup
    static Class mdmiConstClass;

    public boolean queryEnter(WizardBeanEvent event) {
        setEntered(false);
        if (!super.queryEnter(event))
            return false;

    if (mdmiConstClass==null) {
      try {
        mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
      }
      catch(ClassNotFoundException ex){
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
        // The constants bundle is created by class name through Utilities on every call.
        MDMIConst bundle = (MDMIConst) Utilities.instantiate(mdmiConstClass.getName());

        try {
            // get the product service
            ProductService prodService = (ProductService)getService("productService");
            // Every code other than SERVER_FEATURES (0) hides both server features, including
            // NONE_FEATURE. The feature ids come from the bundle keys EARFeatureID and
            // ServerExtensionsFeatureID.
            if ( getActiveFeatures() > 0 ) {

                // hide the server features as well
                prodService.setRetainedProductBeanProperty(
                    PRODUCT_URL, bundle.getString("EARFeatureID", "EARFeature"), "visible", "false" );

                prodService.setRetainedProductBeanProperty(
                    PRODUCT_URL, bundle.getString("ServerExtensionsFeatureID", "ServerExtensionsFeature"), "visible", "false" );
            }

        } catch ( ServiceException exception ) {
            // A service failure is only logged, and the panel still returns true, so it is entered
            // with the features unchanged.
            logEvent( this, "err", exception.toString() );
        }

        return true;
    }

    public boolean entered(WizardBeanEvent event) {
        // The superclass result is stored with setEntered at the end, and queryExit refuses to
        // leave unless it is true.
        boolean ret = super.entered(event);


        ShowMessage.gi("MDMIns").setWizardTitle(this);

        // Set up everthing for entering our panel
        initialNextButtonLabel =
            (String)getWizard().getServices().getValue("InitialNextLabel");

      ui = event.getUserInterface();

      // The Next label is applied only to a JButton under the Swing UI or a Button under the AWT
      // UI.
      if (ui!=null)
      {
      if (ui instanceof SwingWizardUI) {
          swingUI = (SwingWizardUI)ui;
          if (swingUI!=null)
            if (swingUI.getNavigationController().next()
                instanceof JButton)
              ((JButton)swingUI.getNavigationController().next()).
                setText(initialNextButtonLabel);
      } else if (ui instanceof AWTWizardUI) {
          awtUI = (AWTWizardUI)ui;
          if (awtUI!=null)
            if (awtUI.getNavigationController().next()
                instanceof Button)
              ((Button)awtUI.getNavigationController().next()).
                setLabel(initialNextButtonLabel);
      }
      }


        setEntered(ret);
        return ret;
    }

    public boolean queryExit(WizardBeanEvent event) {
        if (!isEntered())
            return false;
        // A result of NONE_FEATURE shows the noSelect message and keeps the panel open.
        if (  getActiveFeatures() == NONE_FEATURE ) { // The feature has not been selected
            // The message text is resolved first and then passed as the message to display.
            ShowMessage.gi("MDMIns").dispMessage0 ( this,
                null,
                ShowMessage.gi("MDMIns")
                  .resolve("MDMIFeaturesPanel.noSelect", null, null) );
            return false;
        }
        return super.queryExit(event);
    }

    public void exited(WizardBeanEvent event) {
        super.exited(event);
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    void setText(final String text)
    {
        this.text = text;
        propertyChanged( "text" );
    }

    String getText()
    {
        return this.text;
    }


    /**
     * Reaching execute with neither client feature selected is treated as fatal.
     */
    public void execute(WizardBeanEvent event) {
        if (  getActiveFeatures() == NONE_FEATURE ) // The feature has not been selected
            ShowMessage.gi("MDMIns").fatalError0( this, "",
                ShowMessage.gi("MDMIns")
                  .resolve("MDMIFeaturesPanel.noSelect", null, null) );
    }

    /**
     * The setup type "server" gives SERVER_FEATURES. For "client", the DCE and CLC feature
     * selections decide the code: DCE only gives CONSOLE_FEATURE, both give CONSOLE_CLI_FEATURE,
     * CLC only gives CLI_FEATURE, and neither gives NONE_FEATURE. Any other type, or a missing
     * "selectType" bean (which leaves the type as ""), falls through to SERVER_FEATURES.
     */
    public int getActiveFeatures() {
        DMSelectProductType typesBean = null;
        String selectedType = "";
        if (mdmiConstClass==null) {
          try {
            mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
          }
          catch(ClassNotFoundException ex){
            throw new NoClassDefFoundError(ex.getMessage());
          }
        }
        MDMIConst bundle = (MDMIConst)Utilities.instantiate(mdmiConstClass.getName());
        // The feature ids are looked up from the bundle keys DCEFeatureID and CLCFeatureID on
        // every call.
        String dceID = bundle.getString("DCEFeatureID");
        String clcID = bundle.getString("CLCFeatureID");

        WizardBean wb = getWizardTree().findWizardBean("selectType");
        if (wb!=null && wb instanceof DMSelectProductType){
            typesBean = (DMSelectProductType) wb;
            selectedType = typesBean.getSelectedSetupTypeId();
        }
        if (selectedType.equals("server")) {
            return SERVER_FEATURES;
        } else if (selectedType.equals("client")) {


        // The four branches cover every combination of the two selections, so the client case
        // always returns before reaching the final line.
        if ( (  ICASoftwareObjectUtils.featureSelected(dceID) ) && (!ICASoftwareObjectUtils.featureSelected(clcID) ) )
          return CONSOLE_FEATURE;
        else if ( (    ICASoftwareObjectUtils.featureSelected(dceID) ) && (  ICASoftwareObjectUtils.featureSelected(clcID) ) )
          return CONSOLE_CLI_FEATURE ;
        else if ( (  !   ICASoftwareObjectUtils.featureSelected(dceID) ) && (    ICASoftwareObjectUtils.featureSelected(clcID) ) )
          return CLI_FEATURE ;
        else if ( (    !   ICASoftwareObjectUtils.featureSelected(dceID) ) && (   !   ICASoftwareObjectUtils.featureSelected(clcID) ) )  // blocks leaving the panel
          return NONE_FEATURE ;

        }
        return SERVER_FEATURES;
    }
}
