/*
 * Builds the wizard's pre-install summary panel and, when the panel is left, prepares the install
 * log. queryEnter builds an HTML summary from several sources: the install location, the selected
 * features and their size, the port values from the wasPorts panel, and the database settings held
 * in ICAInstGlobals. buildLogMessage rebuilds most of that data as plain text, which execute and
 * exited write to the log. The entered flag links the calls: queryEnter clears it, entered sets it
 * from the superclass result, and queryExit refuses to leave unless it is set. queryExit and
 * execute both check for another running installation, move the wizard log to the product's
 * logFile location and reset WizardActionInstallationStatus to 0.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.awt.Button;
import java.awt.Component;
import java.io.File;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;

/**
 * This class is the WAS and DB preview panel shown to the user before
 * making the actual installations.
 * 
 */
public class MDMIPreviewPanel extends TextDisplayPanel {

    /**
     * Message constants instance, recreated by queryEnter, execute and buildLogMessage; it
     * supplies WASProductName, WASDestPath and the DbSuffixes array.
     */
    @SuppressWarnings("unused")
    private MDMIConst bundle = null;

    /**
     * Action helper recreated alongside bundle; queryExit calls verifymmc on the instance that
     * queryEnter created and does not create one itself.
     */
    @SuppressWarnings("unused")
    private MDMIActions actions = null;

    @SuppressWarnings("unused")
    private StringBuffer message = new StringBuffer();

    /**
     * Resource reference resolved through resolveString in queryEnter; it is shown as busy text
     * only when it resolves to a non-empty string.
     */
    private String busyMessage = "$L(com.installshield.wizard.i18n.WizardResources,pleaseWait)";

    @SuppressWarnings("unused")
    private String errMsg;

    /**
     * Byte total shown on the panel. getActiveFeatures resets it to 0 and adds each listed
     * feature's size, so it must run before queryEnter adds its fixed extra amount.
     */
    long reqBytes = 0;

    @SuppressWarnings("unused")
    private WizardUI ui = null;

    @SuppressWarnings("unused")
    private AWTWizardUI awtUI = null;

    @SuppressWarnings("unused")
    private SwingWizardUI swingUI = null;

    @SuppressWarnings("unused")
    private Button nextButton = null;

    @SuppressWarnings("unused")
    private Component component = null;

    /**
     * Product tree path passed to every ProductService call here: for the feature tree, the
     * feature sizes, and the logFile and install-location properties.
     */
    private final String productURL = "/product.xml";

    /**
     * Builds the HTML summary shown in the text area and lets the panel open whenever the
     * superclass agrees. The sections come in a fixed order: description, install location,
     * features, required size, WAS ports, then databases.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        // Cleared first so that queryExit refuses to proceed until entered has run after this
        // call.
        setEntered(false);
        if (!super.queryEnter(event)) {
            return false;
        }

        bundle = (MDMIConst) BldUtil.instantiate(MDMIConst.class.getName());
        actions = MDMIActions.instantiate();

        // Read before the size is totalled; when the product is already installed, no fixed extra
        // bytes are added.
        boolean alreadyInstalled = actions.isProductInstalled();

        // The busy indicator is set only for a non-empty resolved message, so a missing resource
        // leaves the UI as it is.
        String s = resolveString(busyMessage);
        if ((s != null) && (s.length() > 0)) {
            event.getUserInterface().setBusy(s);
        }

        StringBuffer buf = new StringBuffer();

        // Panel description details
        String description = ShowMessage.gi("MDMIns").resolve(
                "MDMIPreviewPanel.panelDescription", null, null);
        buf.append(description);

        // Installation Loc
        String absoluteInstallLocation = resolveString("$P(absoluteInstallLocation)");
        buf.append("<ul> " + absoluteInstallLocation + " </ul>");

        // Active Features
        Vector vector = getActiveFeatures();
        if (!vector.isEmpty()) {
            // Names are joined with line-break tags so that each feature appears on its own line
            // inside the list.
            String featureList = ICAStringUtils.vectorToString(vector, " <br> ");

            String withFeaturesMsg = ShowMessage.gi("MDMIns").resolve(
                    "MDMIPreviewPanel.featuresDescription", null, null);

            buf.append(withFeaturesMsg);
            buf.append("<ul> ");
            buf.append(featureList);
            buf.append(" </ul>");
        }

        // Required Bytes
        buf.append(ShowMessage.gi("MDMIns").resolve("MDMIPreviewPanel.reqBytes", null, null));
        buf.append("<ul> ");
        // Example: two features of 1,000,000 bytes each on a fresh install give 2,000,000 +
        // 30,408,704 = 32,408,704 bytes before formatting.
        reqBytes += (alreadyInstalled ? 0 : 30408704);
        buf.append(FileUtils.formatSizeAsBytes(reqBytes));
        buf.append(" </ul>");

        // WAS Installation
        boolean isWasInstalling = (ICAInstGlobals.getInt("WASInstallationStatus", 3) == 5);

        if (isWasInstalling) {
            // Values come from the wasPorts wizard bean; a null or empty result drops the whole
            // section, heading included.
            String[] ports = getWasPorts();

            if ((ports != null) && (ports.length > 0)) {
                // WAS installation path
                String msg1 = ShowMessage.gi("MDMIns").resolve(
                        "MDMIPreviewPanel.wasInstallationPath",
                        new String[] { bundle.getString("WASProductName") }, null);

                buf.append(msg1);
                buf.append("<ul> ");
                // The server path sits beside the install directory: WASDestPath, with its slashes
                // normalised, is joined to the parent of the install location.
                File fi = new File(absoluteInstallLocation);
                buf.append(Utilities.concatenateDirFile(fi.getParent(), ICAStringUtils
                        .goodSlashes(bundle.getString("WASDestPath"))));
                buf.append(" </ul>");

                // WAS installation params

                String msg2 = ShowMessage.gi("MDMIns").resolve(
                        "MDMIPreviewPanel.wasInstallationParams", null, null);

                buf.append(msg2);
                buf.append("<br>");

                // Labels line up by position with the port array, so port i is printed with label
                // i; each label has an English fallback that is used when its resource key is
                // missing.
                String[] wasLabels = new String[] {
                        ShowMessage.gi("MDMIns").resolve("WASLabelBootstrapPort", null,
                                "Bootstrap port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelIHSPort", null,
                                "IBM HTTP Server port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelIHSAdminPort", null,
                                "IBM HTTP Admin port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelHttpTransportPort", null,
                                "HTTP Transport port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelHttpsTransportPort", null,
                                "HTTPs Transport port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelAdminConsolePort", null,
                                "Admin Console port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelSecureAdminConsolePort", null,
                                "Admin Console Secure port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerDirectAddrPort", null,
                                "JMS Server Direct Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerSecurityPort", null,
                                "JMS Server Security port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerQueuedAddrPort", null,
                                "JMS Server Queued Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelSoapConnectorAddrPort", null,
                                "SOAP Connector Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelDrsClientAddrPort", null,
                                "DRS Client Address port:"),

                };

                buf.append("<table border=0>");

                for (int i = 0; i < ports.length; i++) {
                    // A null port skips its row together with its label, and the other rows keep
                    // their own labels.
                    if (ports[i] != null) {
                        buf.append("<tr><td>");

                        /* do beautification of space in HTML */

                        buf.append("&nbsp&nbsp&nbsp&nbsp&nbsp");
                        buf.append("&nbsp&nbsp&nbsp&nbsp&nbsp");
                        buf.append("&nbsp&nbsp&nbsp&nbsp " + wasLabels[i]);
                        buf.append("</td>");
                        buf.append("<td>");
                        buf.append(ports[i]);
                        buf.append("</td>");
                        buf.append("</tr>");
                    }
                }

                buf.append("</table>");

                buf.append("<br>");
            }
        }

        // Database Installation
        String[] suffixes = null;
        // A missing DbSuffixes resource is treated as an empty list, which sends control to the
        // single-database branch below.
        try {
            suffixes = bundle.getStringArray("DbSuffixes");
        } catch (MissingResourceException mre) {
            suffixes = new String[0];
        }

        // Suffixes are used only when at least one is not blank; a lone blank entry counts as
        // none. Example: suffixes {"1", "2"} read DBCreateStatus1, dbPath1 and dbName1, then the
        // same keys ending in 2.
        if ((suffixes != null) && (suffixes.length != 0)
                && !((suffixes.length == 1) && (suffixes[0].trim().equals("")))) {
            // Makes the databases heading print once, before the first qualifying database, and
            // not at all if none qualifies.
            boolean done = false;

            // DB to to be created bullet
            String iniMsg = ShowMessage.gi("MDMIns").resolve(
                    "MDMIPreviewPanel.DatabasesToBeCreated", null, null);

            String dbNameMsg = ShowMessage.gi("MDMIns").resolve("MDMIPreviewPanel.dbName", null,
                    null);

            String dbInstLoc = ShowMessage.gi("MDMIns").resolve("MDMIPreviewPanel.dbInstLoc", null,
                    null);

            for (int i = 0; i < suffixes.length; i++) {
                boolean isDbToBeCreated = (ICAInstGlobals.getInt("DBCreateStatus" + suffixes[i],
                        3) == 5);

                if (isDbToBeCreated) {
                    // The fallback values are non-empty, so a missing global still passes the
                    // length check below and a row is shown.
                    String dbPath = ICAInstGlobals.getString(
                            ("dbPath" + suffixes[i]), "XXXXX");

                    String dbName = ICAInstGlobals.getString(
                            ("dbName" + suffixes[i]), "YYYYY");

                    // Both path and name must be non-empty for a row; a database with either one
                    // blank is left out.
                    if ((dbPath != null) && (dbPath.length() > 0) && (dbName != null)
                            && (dbName.length() > 0)) {

                        if (!done) {
                            buf.append(iniMsg);
                            buf.append("<br>");
                            done = true;
                        }

                        buf.append("<ul> ");
                        buf.append(dbNameMsg + dbName + "<br>");
                        buf.append(dbInstLoc + dbPath);
                        buf.append("</ul>");

                    }
                }

            }
        } // Special case
        else {
            // Unsuffixed keys: path and name are checked separately here, so either one can be
            // shown without the other.
            boolean isDbToBeCreated = (ICAInstGlobals.getInt("DBCreateStatus", 3) == 5);

            if (isDbToBeCreated) {
                String dbPath = ICAInstGlobals.getString("dbPath", "XXXXX");
                String dbName = ICAInstGlobals.getString("dbName", "YYYYY");

                if ((dbPath != null) && (dbPath.length() > 0)) {
                    // DB installation path
                    String msg3 = ShowMessage.gi("MDMIns").resolve(
                            "MDMIPreviewPanel.dbInstallationPath", null, null);

                    buf.append(msg3);
                    buf.append("<ul> ");
                    buf.append(dbPath);
                    buf.append("</ul>");
                }
                if ((dbName != null) && (dbName.length() > 0)) {
                    String msg4 = ShowMessage.gi("MDMIns").resolve(
                            "MDMIPreviewPanel.dbInstallationName", null, null);
                    buf.append(msg4);
                    buf.append("<ul> ");
                    buf.append(dbName);
                    buf.append("</ul>");
                }

            }
        }

        // set properties to output panel
        setDescription(new String(""));
        // 2 = HTML content
        setContentType(2);
        // The text is replaced on every entry, so going back to this panel shows the current
        // choices.
        setShowBorder(true);

        setText(buf.toString());

        return true;
    }

    /**
     * Runs on Next. It blocks leaving unless the panel was entered, asks about a running
     * installation, then moves the log and resets the action status.
     */
    public boolean queryExit(WizardBeanEvent event) {

        if (!this.isEntered()) {
            return false;
        }

        if (!super.queryExit(event)) {
            return false;
        }

        // ask the user before going on if another installation is in progress
        boolean mmcinuse = actions.verifymmc();
        if (mmcinuse) {
            // Two-button prompt: only index 1, the IGNORE button, lets the wizard continue, and
            // any other answer keeps the user on the panel. Continuing also writes a warning to
            // the log.
            int useransw = ShowMessage.gi("MDMIns").getUserInputGeneral(
                    3,
                    null,
                    ShowMessage.gi("MDMIns").resolve("ICA2InstallPreview.MMCActiveQuestion", null,
                            null), new String[] { "OK",
                            "IGNORE" }, 0);
            if (useransw != 1) {
                return false;
            }
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                    "ICA2InstallPreview.MMCActiveWarning", null, null));
        }

        // Done only after the user has agreed to go on, so the log is moved only when the panel is
        // really left.
        configureWizardLogForInstall();

        // Reset here so that the install actions that follow start from status 0.
        ICAInstGlobals.setInt("WizardActionInstallationStatus", 0);
        return true;
    }

    /**
     * Does the exit-side work without any prompt. It recreates bundle and actions itself instead
     * of relying on queryEnter, logs the summary, and only logs a warning when another
     * installation is active.
     */
    public void execute(WizardBeanEvent event) {
        super.execute(event);

        bundle = (MDMIConst) BldUtil.instantiate(MDMIConst.class.getName());
        actions = MDMIActions.instantiate();
        ShowMessage.writeLogOutput(buildLogMessage());

        // check for other installations
        boolean mmcinuse = actions.verifymmc();
        if (mmcinuse) {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                    "ICA2InstallPreview.MMCActiveWarning", null, null));
        }

        configureWizardLogForInstall();

        ICAInstGlobals.setInt("WizardActionInstallationStatus", 0);
    }

    /**
     * Sets the panel title and relabels the Next button with the resolved INSTALL text. The
     * entered flag is set last, from the superclass result, so queryExit proceeds only once this
     * call has succeeded.
     */
    public boolean entered(WizardBeanEvent event) {
        boolean rez = super.entered(event);

        ShowMessage.gi("MDMIns").setWizardTitle(this);

        ui = event.getUserInterface();
        if (ui != null) {
            // The button object depends on the toolkit: JButton text for the Swing UI, Button
            // label for the AWT UI. Any other UI or button type is left unchanged.
            if (ui instanceof SwingWizardUI) {
                swingUI = (SwingWizardUI) ui;
                if ((swingUI != null) && (swingUI.getNavigationController().next() instanceof JButton)) {
                    ((JButton) swingUI.getNavigationController().next()).setText(ShowMessage.gi(
                            "MDMIns").resolve("INSTALL", null, "Install"));
                }
            } else if (ui instanceof AWTWizardUI) {
                awtUI = (AWTWizardUI) ui;
                if ((awtUI != null) && (awtUI.getNavigationController().next() instanceof Button)) {
                    ((Button) awtUI.getNavigationController().next()).setLabel(ShowMessage.gi(
                            "MDMIns").resolve("INSTALL", null, "Install"));
                }
            }
        }

        setEntered(rez);
        return rez;
    }

    public void exited(WizardBeanEvent event) {
        super.exited(event);
        // Writes the plain-text summary to the log each time the panel is left.
        ShowMessage.writeLogOutput(buildLogMessage());

        // don't keep a reference of the wizard
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }

    /**
     * Makes sure the log directory exists and removes an old log file.
     * 
     */
    @SuppressWarnings("unused")
    private void recreateLog() {
        actions = MDMIActions.instantiate();
        String installLoc = resolveString("$P(absoluteInstallLocation)");
        // The log path is the application log name from actions, resolved under the install
        // location.
        File logFile = new File(Utilities.concatenateDirFile(installLoc, actions.getApplicationLog()));
        File parentDir = new File(logFile.getParent());
        // An old log is deleted only when the folder already existed, since a freshly created
        // folder cannot hold one.
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        } else if (logFile.exists()) {
            logFile.delete();
        }
    }

    /**
     * this method finds out the selected feature and returns as vector
     * 
     */
    private Vector getActiveFeatures() {
        // Reset here so that a repeated queryEnter does not add the sizes from an earlier visit a
        // second time.
        reqBytes = 0;
        // get the name of all active features (based on "active" condition)
        ProductTree producttree = null;
        ProductService productservice = null;
        try {
            productservice = (ProductService) getService("productService");
            producttree = productservice.getSoftwareObjectTree(this.productURL, new String[] {
                    "active", "displayName", "visible" });
        } catch (ServiceException servicex) {
            // ServiceException occured
            String errMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
                    new String[] { servicex.toString() }, null);
            // A ServiceException is reported through the fatal-error dialog, with the exception
            // text inserted into the message.
            ShowMessage.gi("MDMIns").fatalError0(this, "", errMsg);
        }

        Vector vector = new Vector();

        ProductTreeIterator producttreeiterator = ProductTreeIteratorFactory
                .createFeatureIterator(producttree.getRoot());
        // begin() and end() are sentinels: the first real feature is the one after begin, and the
        // loop stops when it reaches end.
        ProductBean productbean = producttreeiterator.getNext(producttreeiterator.begin());
        while (productbean != producttreeiterator.end()) {
            ProductFeature productfeature = (ProductFeature) productbean;

            String prodFeatureBeanId = productfeature.getBeanId();
            // Features are identified by display name, read as the displayName bean property of
            // the feature id.
            String displayName = this.resolveString("$P(" + prodFeatureBeanId + ".displayName)");

            // Skips features whose name is already listed; the same check below keeps a required
            // feature from being counted twice. Example: A is selected and requires B, so A and B
            // are added with their sizes; when the iterator later reaches B, its name is already
            // present and nothing is added.
            if ((displayName != null) && !vector.contains(displayName)) {

                if (ICASoftwareObjectUtils.featureSelected(prodFeatureBeanId)) {
                    // add to list
                    vector.add(displayName);

                    // add to the required size
                    try {
                        // A failed size lookup is ignored: the feature stays in the list but adds
                        // nothing to reqBytes.
                        RequiredBytesTable requiredBytesTable = productservice.getRequiredBytes(
                                this.productURL, prodFeatureBeanId);
                        // get the required bytes
                        reqBytes += requiredBytesTable.getTotalBytes();
                    } catch (ServiceException servicex) {
                    }

                    // look for other features that this feature references
                    // (anything in the required list)
                    SoftwareObjectReference[] sors = productfeature.getRequired();

                    if ((sors != null) && (sors.length > 0)) {
                        for (int i = 0; i < sors.length; i++) {
                            if (sors[i] == null) {
                                continue;
                            }

                            // References that do not resolve to a product bean are skipped.
                            ProductBean prodBean = ICASoftwareObjectUtils.resolveKeyAsProductBean(
                                    producttree, sors[i].getKey());

                            if (prodBean != null) {
                                String beanId = prodBean.getBeanId();
                                String dispName = this.resolveString("$P(" + beanId
                                        + ".displayName)");

                                if ((dispName != null) && !vector.contains(dispName)) {
                                    vector.add(dispName);
                                    // add to required size
                                    try {
                                        RequiredBytesTable requiredBytesTable = productservice
                                                .getRequiredBytes(this.productURL, beanId);
                                        // Required features are sized the same way as selected
                                        // ones, and a lookup failure again adds nothing.
                                        reqBytes += requiredBytesTable.getTotalBytes();
                                    } catch (ServiceException servicex) {
                                    }
                                }

                            }
                        }
                    }

                }

            }

            productbean = producttreeiterator.getNext(productbean);
        }

        return vector;
    }

    /**
     * Reads the current port values from the wizard bean with id wasPorts. Returns null when that
     * bean is missing or is not an MDMIWASPortPanel.
     */
    private String[] getWasPorts() {
        Object wasPorts = null;

        String[] ports = null;

        wasPorts = getWizard().getWizardTree().findWizardBean("wasPorts");

        if (wasPorts != null) {
            if (wasPorts instanceof MDMIWASPortPanel) {
                MDMIWASPortPanel wasPane = (MDMIWASPortPanel) wasPorts;
                ports = wasPane.takeCurrentVals();
            }
        }

        return ports;
    }

    /**
     * Reads the current values from the wizard bean with id wasNode. Returns null when that bean
     * is missing or is not an MDMIWasNodeNamePanel.
     */
    private String[] getNodeAndHostName() {
        Object wasNode = null;

        String[] objects = null;

        wasNode = getWizard().getWizardTree().findWizardBean("wasNode");

        if (wasNode != null) {
            if (wasNode instanceof MDMIWasNodeNamePanel) {
                MDMIWasNodeNamePanel wasPane = (MDMIWasNodeNamePanel) wasNode;
                objects = wasPane.takeCurrentVals();
            }
        }

        return objects;
    }

    /**
     * This gives installed content Information
     * 
     * @return String
     */

    private String buildLogMessage() {

        // Plain-text counterpart of the HTML summary, with the same sections and conditions
        // separated by newlines, but without the feature list or the required size. It recreates
        // bundle and actions so it works when execute calls it before queryEnter has run.
        bundle = (MDMIConst) BldUtil.instantiate(MDMIConst.class.getName());
        actions = MDMIActions.instantiate();

        StringBuffer buf = new StringBuffer();

        // Panel description details
        String description = ShowMessage.gi("MDMIns").resolve(
                "MDMIPreviewPanel.panelDescription", null, null);
        buf.append(description + " \n");

        // Installation Loc
        String absoluteInstallLocation = resolveString("$P(absoluteInstallLocation)");
        buf.append(absoluteInstallLocation + " \n");

        // WAS Installation
        boolean isWasInstalling = (ICAInstGlobals.getInt("WASInstallationStatus", 3) == 5);

        if (isWasInstalling) {
            String[] ports = getWasPorts();

            // As in queryEnter, a null or empty port array leaves out the whole section.
            if ((ports != null) && (ports.length > 0)) {
                // WAS installation path
                String msg1 = ShowMessage.gi("MDMIns").resolve(
                        "MDMIPreviewPanel.wasInstallationPath",
                        new String[] { bundle.getString("WASProductName") }, null);
                buf.append(msg1 + " \n");

                File fi = new File(absoluteInstallLocation);
                buf.append(Utilities.concatenateDirFile(fi.getParent(), ICAStringUtils
                        .goodSlashes(bundle.getString("WASDestPath"))) + " \n");

                // WAS installation params

                String msg2 = ShowMessage.gi("MDMIns").resolve(
                        "MDMIPreviewPanel.wasInstallationParams", null, null);

                buf.append(msg2 + "\n");

                String[] wasLabels = new String[] {
                        ShowMessage.gi("MDMIns").resolve("WASLabelBootstrapPort", null,
                                "Bootstrap port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelIHSPort", null,
                                "IBM HTTP Server port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelIHSAdminPort", null,
                                "IBM HTTP Admin port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelHttpTransportPort", null,
                                "HTTP Transport port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelHttpsTransportPort", null,
                                "HTTPs Transport port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelAdminConsolePort", null,
                                "Admin Console port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelSecureAdminConsolePort", null,
                                "Admin Console Secure port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerDirectAddrPort", null,
                                "JMS Server Direct Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerSecurityPort", null,
                                "JMS Server Security port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelJmsServerQueuedAddrPort", null,
                                "JMS Server Queued Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelSoapConnectorAddrPort", null,
                                "SOAP Connector Address port:"),
                        ShowMessage.gi("MDMIns").resolve("WASLabelDrsClientAddrPort", null,
                                "DRS Client Address port:"),

                };

                for (int i = 0; i < ports.length; i++) {
                    if (ports[i] != null) {

                        // Label and value are written with no separator beyond what the label text
                        // itself contains.
                        buf.append(wasLabels[i]);

                        buf.append(ports[i] + "\n");

                    }
                }
            }
        }

        // Database Installation
        String[] suffixes = null;
        try {
            suffixes = bundle.getStringArray("DbSuffixes");
        } catch (MissingResourceException mre) {
            suffixes = new String[0];
        }

        // Same suffix rule as in queryEnter: no suffixes or a single blank one selects the
        // unsuffixed keys.
        if ((suffixes != null) && (suffixes.length != 0)
                && !((suffixes.length == 1) && (suffixes[0].trim().equals("")))) {
            boolean done = false;

            // DB to to be created bullet
            String iniMsg = ShowMessage.gi("MDMIns").resolve(
                    "MDMIPreviewPanel.DatabasesToBeCreated", null, null);

            String dbNameMsg = ShowMessage.gi("MDMIns").resolve("MDMIPreviewPanel.dbName", null,
                    null);

            String dbInstLoc = ShowMessage.gi("MDMIns").resolve("MDMIPreviewPanel.dbInstLoc", null,
                    null);

            for (int i = 0; i < suffixes.length; i++) {
                boolean isDbToBeCreated = (ICAInstGlobals.getInt("DBCreateStatus" + suffixes[i],
                        3) == 5);

                if (isDbToBeCreated) {
                    String dbPath = ICAInstGlobals.getString(
                            ("dbPath" + suffixes[i]), "XXXXX");

                    String dbName = ICAInstGlobals.getString(
                            ("dbName" + suffixes[i]), "YYYYY");

                    if ((dbPath != null) && (dbPath.length() > 0) && (dbName != null)
                            && (dbName.length() > 0)) {

                        if (!done) {
                            buf.append(iniMsg);
                            buf.append("\n");
                            done = true;
                        }

                        buf.append(dbNameMsg + dbName);
                        buf.append("\n");
                        buf.append(dbInstLoc + dbPath);
                        buf.append("\n");

                    }
                }

            }
        } else {
            boolean isDbToBeCreated = (ICAInstGlobals.getInt("DBCreateStatus", 3) == 5);

            if (isDbToBeCreated) {
                String dbPath = ICAInstGlobals.getString("dbPath", "XXXX");
                String dbName = ICAInstGlobals.getString("dbName", "YYYY");

                if ((dbPath != null) && (dbPath.length() > 0)) {
                    // DB installation path
                    String msg3 = ShowMessage.gi("MDMIns").resolve(
                            "MDMIPreviewPanel.dbInstallationPath", null, null);

                    buf.append(msg3 + " \n");
                    buf.append(dbPath + "\n");
                }
                if ((dbName != null) && (dbName.length() > 0)) {
                    String msg4 = ShowMessage.gi("MDMIns").resolve(
                            "MDMIPreviewPanel.dbInstallationName", null, null);
                    buf.append(msg4 + "\n");
                    buf.append(dbName);
                }

            }
        }

        // Trimmed so that the trailing newline after the last entry is not written.
        return buf.toString().trim();
    }

    /**
     * Take the value of the logFile property from the product tree, and
     * configure the wizard log to use this location.
     * 
     */
    private void configureWizardLogForInstall() {
        // Any exception is caught and ignored, so a log problem never stops the wizard; steps
        // already done are not undone.
        try {
            ProductService productservice = (ProductService) this.getService("productService");

            String newLogFile = (String) productservice.getProductTreeProperty(this.productURL,
                    "logFile");

            // Without a non-blank logFile property, the wizard log is left unchanged.
            if ((newLogFile != null) && (newLogFile.trim().length() > 0)) {
                String installLocation = (String) productservice.getProductBeanProperty(
                        this.productURL, null, "absoluteInstallLocation");

                // The logFile value is resolved against the install location read from the product
                // tree.
                newLogFile = FileUtils.createFileName(installLocation, newLogFile);

                String parentDir = new File(newLogFile).getParent();

                // The parent folder is created first so that the later copy and setLogOutput have
                // a place to write.
                if (!new File(parentDir).exists()) {
                    new File(parentDir).mkdirs();
                }

                WizardLog wizardlog = getWizard().getWizardLog();

                String oldLogFile = wizardlog.getLogOutput();

                // A file already at the new path is deleted unless it is the current log itself,
                // which would lose the live output. Example: the old log is elsewhere and a file
                // from an earlier run sits at the new path, so that file is removed before the old
                // log is copied there.
                if (((oldLogFile == null) || (oldLogFile.trim().length() == 0) || !FileUtils
                        .comparePaths(oldLogFile, newLogFile))
                        && new File(newLogFile).exists()) {
                    new File(newLogFile).delete();
                }

                // Existing output is carried over only when an old log exists at a different path.
                if ((oldLogFile != null) && (oldLogFile.trim().length() > 0)
                        && !FileUtils.comparePaths(oldLogFile, newLogFile)) {
                    wizardlog.copyLogOutput(newLogFile, false);
                }

                // From here on, the wizard writes its log to the new file.
                wizardlog.setLogOutput(newLogFile);
            }

        } catch (Exception e) {
            // do nothing
        }
    }

}
