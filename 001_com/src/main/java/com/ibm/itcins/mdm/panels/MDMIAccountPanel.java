/*
 * Provides an installer wizard panel that asks for an account name and a password entered twice.
 * It checks that account against the operating system and, on success, stores both values in the
 * installer globals MDMSuperUserId and MDMSuperUserPassword. At build time the panel packages
 * helper classes and the check_user.bin resource with the installer. In the wizard, queryEnter
 * seeds the fields once, entered sets the title and the Next label and marks the panel entered,
 * and queryExit compares the passwords and calls validateAccount; execute runs the same validation
 * with no user interface. validateAccount uses MDMICreateUserAccount on Windows and LINUXUtl plus
 * the check_user program on Linux.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.swing.JButton;

// This panel is used to ask for the user account that has to be used to run the MDM
// server and database.
// The panel will check that the user name and the password are correct, that the user
// is local, that the admin group that MDMI has configured is local, and that the user
// is member of that group.

public class MDMIAccountPanel extends UserInputPanel {

    /**
     * Runs when the installer is built. Each helper class is registered with putClass so it is
     * packaged, then check_user.bin is added as a resource. An Exception is logged to the builder
     * and its stack printed rather than rethrown, so the build goes on. A class that cannot be
     * loaded becomes a NoClassDefFoundError, which is an Error and escapes the catch.
     */
    public void build(WizardBuilderSupport builder) {
        try {
            super.build(builder);

            // Same lazy pattern for every class below: Class.forName runs only while the static
            // cache is null, so later builds and instances reuse the same Class object.
            if (icaInstGlobalsClass == null) {
                try {
                    icaInstGlobalsClass = Class.forName("com.ibm.itcins.ica1.utils.ICAInstGlobals");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(icaInstGlobalsClass.getName());

            if (icaStringUtilsClass == null) {
                try {
                    icaStringUtilsClass = Class.forName("com.ibm.itcins.ica1.utils.ICAStringUtils");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(icaStringUtilsClass.getName());

            if (showMessageClass == null) {
                try {
                    showMessageClass = Class.forName("com.ibm.itcins.ica1.utils.ShowMessage");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(showMessageClass.getName());

            if (utilitiesClass == null) {
                try {
                    utilitiesClass = Class.forName("com.ibm.itcins.ica1.utils.Utilities");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(utilitiesClass.getName());

            if (mdmiConstClass == null) {
                try {
                    mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(mdmiConstClass.getName());

            if (userAccountConstClass == null) {
                try {
                    userAccountConstClass = Class.forName("com.ibm.itcins.mdm.UserAccountConst");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(userAccountConstClass.getName());

            if (nameValidatorClass == null) {
                try {
                    nameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.NameValidator");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(nameValidatorClass.getName());

            if (mdmUserNameValidatorClass == null) {
                try {
                    mdmUserNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.MdmUserNameValidator");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(mdmUserNameValidatorClass.getName());

            if (mdmPasswordValidatorClass == null) {
                try {
                    mdmPasswordValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.MdmPasswordValidator");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(mdmPasswordValidatorClass.getName());

            if (cmdExceptionClass == null) {
                try {
                    cmdExceptionClass = Class.forName("com.ibm.itcins.ica1.utils.CmdException");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(cmdExceptionClass.getName());

            if (linuxUtlClass == null) {
                try {
                    linuxUtlClass = Class.forName("com.ibm.itcins.ica1.utils.LINUXUtl");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(linuxUtlClass.getName());

            if (unixUtlClass == null) {
                try {
                    unixUtlClass = Class.forName("com.ibm.itcins.ica1.utils.UNIXUtl");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            builder.putClass(unixUtlClass.getName());


// bundle the check_user program used to verify the account and password on Linux
            {
                // mdmiConstClass is already filled in by the earlier block. getResource looks up
                // check_user.bin relative to the package of MDMIConst, and the stored name is the
                // one validateAccount later passes to getResource.
                if (mdmiConstClass == null) {
                    try {
                        mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }
                builder.putResource(mdmiConstClass.getResource("check_user.bin"), "check_user.bin");
            }
// end of block

        } catch (Exception ex) {
            builder.logEvent(this, "err", ex.toString());
            System.out.println(ShowMessage.printStack(ex));
        }
    }


    /**
     * Defines the three fields in display order. Field initializers have already run, so
     * defaultUserName and defaultPassword are still the empty string here; queryEnter applies the
     * real defaults later. Only the name and password fields get validator classes, and queryExit
     * compares the confirmation with the password instead. setValidateFieldsOnExit makes
     * super.queryExit run those validators.
     */
    public MDMIAccountPanel() {
        userNameField = new UserInputField();
        userNameField.setName("userName");
        userNameField.setType(2);
        userNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources," + "MDMIAccountPanel.userNameCaption)");
        userNameField.setCaptionLocation(2);
        userNameField.setInsets("0,10,0,10");
        if (mdmUserNameValidatorClass == null) {
            try {
                mdmUserNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.MdmUserNameValidator");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        userNameField.setValidatorClass(mdmUserNameValidatorClass.getName());
        userNameField.setValue(defaultUserName);
        userNameField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,"
                + "MDMIAccountPanel.userNameOptionsFileDocumentation)");

        passwordField = new UserInputField();
        passwordField.setName("password");
        passwordField.setType(3);
        if (mdmPasswordValidatorClass == null) {
            try {
                mdmPasswordValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.MdmPasswordValidator");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        passwordField.setValidatorClass(mdmPasswordValidatorClass.getName());
        passwordField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources," + "MDMIAccountPanel.passwordCaption)");
        passwordField.setCaptionLocation(2);
        passwordField.setInsets("0,10,0,10");
        passwordField.setValue(defaultPassword);
        passwordField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,"
                + "MDMIAccountPanel.passwordOptionsFileDocumentation)");

        confirmedPasswordField = new UserInputField();
        confirmedPasswordField.setName("confirmedPassword");
        confirmedPasswordField.setType(3);
        confirmedPasswordField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,"
                + "MDMIAccountPanel.confirmedPasswordCaption)");
        confirmedPasswordField.setCaptionLocation(2);
        confirmedPasswordField.setInsets("0,10,0,10");
        confirmedPasswordField.setValue(defaultPassword);
        confirmedPasswordField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,"
                + "MDMIAccountPanel.confirmedPasswordOptionsFileDocumentation)");

        setFields(new UserInputField[]{userNameField, passwordField, confirmedPasswordField});
        setValidateFieldsOnExit(true);
    }


    /**
     * Runs the same account checks as queryExit, using only the defaults from the field values or
     * the global variables. Nothing is shown for input here, so isSilent is true. If either
     * validator rejects its value, the method returns without writing the globals.
     */
    public void execute(WizardBeanEvent event) {
        // Takes values already recorded for this bean's fields or, failing that, the globals, so
        // an account set earlier in the install is used without any input.
        assignDefaultValuesFromGlobalVariables();
        boolean isSilent = true;

        MdmUserNameValidator userNameValidator = new MdmUserNameValidator(defaultUserName);
        boolean result = userNameValidator.validate();
        if (!result) {
            return;
        }

        String userName = (String) defaultUserName;

        MdmPasswordValidator passwordValidator = new MdmPasswordValidator(defaultPassword);
        result = passwordValidator.validate();
        if (!result) {
            return;
        }

        String password = (String) defaultPassword;

        // The group comes from the MDMSuperUserGroup global, falling back to diradmin when it is
        // unset. The 3 is the account type handed to MDMICreateUserAccount on Windows; queryExit
        // passes the same pair.
        String groupName = ICAInstGlobals.getString("MDMSuperUserGroup", "diradmin");

        if (!validateAccount(isSilent, 3, groupName, userName,
                password)) {
            return;
        }

        // The globals are written only after every check has passed, so a failed validation leaves
        // their previous values in place.
        ICAInstGlobals.setString(globalVariableForUserName, userName);
        ICAInstGlobals.setString(globalVariableForPassword, password);
    }

    public boolean queryEnter(WizardBeanEvent event) {
        // The entered flag is cleared before anything else, so queryExit refuses to leave until
        // entered has run again for this visit.
        setEntered(false);
        if (!super.queryEnter(event)) {
            return false;
        }

        // The description and defaults are applied on the first visit only; returning to the panel
        // keeps what was typed. The OS is matched by prefix in upper case, so an os.name of
        // "Windows 2000" becomes "WINDOWS 2000" and selects the Windows text.
        if (!initialized) {
            if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS")) {
                message = "MDMIAccountPanel.panelDescriptionOnWinNT";
            }
            if (System.getProperty("os.name", "").toUpperCase().startsWith("LINUX")) {
                message = "MDMIAccountPanel.panelDescriptionOnLinux";
            }

            setDescription("$L(com.ibm.itcins.mdm.MDMInstallResources," + message + ")");

            // Assign field default value
            assignDefaultValuesFromGlobalVariables();
            // Only the name and password fields are seeded here; the confirmation field keeps the
            // value set in the constructor.
            getField("userName").setValue(defaultUserName);
            getField("password").setValue(defaultPassword);

            initialized = true;
        }

        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        // Exit is refused until entered has completed, because queryEnter cleared the flag and
        // entered sets it from the superclass result.
        if (!isEntered()) {
            return false;
        }

        if (!super.queryExit(event)) {
            return false;
        }

        // An event with no user interface means a silent install, and validateAccount then reports
        // problems through fatalError0 instead of dialogs.
        boolean isSilent = (event.getUserInterface() == null);

        String beanId = getBeanId();

        // Values are read back through the $W(beanId.field) expression. Only the user name is
        // trimmed, so blanks around a password are kept and must match the confirmation exactly.
        String userName = (String) (resolveString("$W(" + beanId + ".userName)")).trim();
        String password = (String) (resolveString("$W(" + beanId + ".password)"));
        String confirmedPassword = (String) (resolveString("$W(" + beanId + ".confirmedPassword)"));
        // On a mismatch the confirmation field gets focus and the panel stays open without any
        // account check.
        if (!password.equals(confirmedPassword)) {
            selectField(getField("confirmedPassword"));
            ShowMessage.gi("MDMIns").dispMessage0(this, null, "W32UserAccount.PasswordNotConfirmed");
            return false;
        }


        // Verify user account
        String groupName = ICAInstGlobals.getString("MDMSuperUserGroup", "diradmin");

        if (!validateAccount(isSilent, 3, groupName, userName,
                password)) {
            return false;
        }

        ICAInstGlobals.setString(globalVariableForUserName, userName);
        ICAInstGlobals.setString(globalVariableForPassword, password);

        return true;
    }

    public boolean entered(WizardBeanEvent event) {
        boolean result = super.entered(event);

        // Count passed, after "1", as the second argument of the UserNameInput.title message. It
        // is 2, and 3 only on Windows when the WASInstallationStatus global is 5; that global
        // defaults to 3 when unset, which keeps 2.
        int noUserPanels = 2;
        // One more user panel on Windows when WAS has just been installed
        if ((ICAInstGlobals.getInt("WASInstallationStatus", 3) == 5)) {
            if ((System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))) {
                noUserPanels = 3;
            } else {
                noUserPanels = 2;
            }
        }
        // The title is the wizard prefix followed by the resolved message; exited resets it.
        message = ShowMessage.gi("MDMIns").getPrefixWizardTitle() +
                ShowMessage.gi("MDMIns").resolve("UserNameInput.title",
                new String[]{"1", new Integer(noUserPanels).toString()}, null);
        ShowMessage.gi("MDMIns").setWizardTitle(message);

        // The label comes from the InitialNextLabel wizard service value, and
        // setInitialNextButtonLabel reads that same value again.
        String nextButtonLabel = (String) (getWizard().getServices().getValue("InitialNextLabel"));
        setInitialNextButtonLabel(nextButtonLabel);

        // Only Swing and AWT front ends get their Next control relabelled, and only when the
        // control is a JButton or Button. With no interface (silent) or another UI type, nothing
        // on screen changes.
        WizardUI ui = (WizardUI) event.getUserInterface();

        if (ui != null) {
            if (ui instanceof SwingWizardUI) {
                SwingWizardUI swingUi = null;
                swingUi = (SwingWizardUI) ui;
                if (swingUi != null) {
                    if (swingUi.getNavigationController().next() instanceof JButton) {
                        ((JButton) swingUi.getNavigationController().next()).setText(getInitialNextButtonLabel());
                    }
                }
            } else if (ui instanceof AWTWizardUI) {
                AWTWizardUI awtUi = null;
                awtUi = (AWTWizardUI) ui;
                if (awtUi != null) {
                    if (awtUi.getNavigationController().next() instanceof Button) {
                        ((Button) awtUi.getNavigationController().next()).setLabel(getInitialNextButtonLabel());
                    }
                }
            }
        }
        // Set last from the superclass result; this is the flag queryExit checks before letting
        // the panel close.
        this.setEntered(result);
        return result;
    }

    public void exited(WizardBeanEvent event) {
        super.exited(event);
        // Undoes the title set by entered.
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }

    /*****************************************************
     * The assignDefaultValuesFromGlobalVariables() assigns default variable from global variables <p>
     * If value in field is set, do not use global replacement variable.
     */
    protected void assignDefaultValuesFromGlobalVariables() {
        String val = null;
        String beanId = getBeanId();

        //Default User Name
        val = (String) (resolveString("$W(" + beanId + ".userName)")).trim();
        // Example: an empty field and MDMSuperUserId set to "mdmuser" give defaultUserName
        // "mdmuser". getString has null as its fallback, and a null result leaves defaultUserName
        // unchanged.
        if ((val == null) || (val.length() == 0)) {
            val = ICAInstGlobals.getString(globalVariableForUserName, null);
        }
        if (val != null) {
            defaultUserName = val;
        }

        //Default password
        val = (String) (resolveString("$W(" + beanId + ".password)")).trim();
        if ((val == null) || (val.length() == 0)) {
            val = ICAInstGlobals.getString(globalVariableForPassword, null);
        }
        if (val != null) {
            defaultPassword = val;
        }
    }

    /**
     * Validates the user account. On Windows, if the user account does not exist,
     * the method checks with the user whether to create a new one.
     */
    public boolean validateAccount(boolean isSilent, int userAccountType, String groupName, String userName,
                                   String password) {
        // On Windows all work goes through MDMICreateUserAccount with no domain, in this order:
        // verify, then create or authenticate, add to group, check privileges, and assign missing
        // privileges. Each step's text is read with getMessage right after the call.
        if ((System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))) {
            MDMICreateUserAccount userAccount = new MDMICreateUserAccount(userAccountType, null, // Not domain
                    groupName, userName, password);

            int errCode = userAccount.verify(isSilent);
            if (errCode != 0) // Either User or group does not exist
            {
                // Deciding whether to create the account. Interactively, a yes/no dialog returning
                // 1 declines. Silently, creation goes ahead only when confirmUserCreation is true;
                // otherwise a fatal error is reported and false is returned.
                boolean dontCreateNewUser = false;
                if (!isSilent) {
                    message = ShowMessage.gi("MDMIns").resolve(
                            "W32UserAccount.AskToCreateNewUser",
                            new String[]{userName}, null);
                    if (ShowMessage.gi("MDMIns").getUserInputYesNo(null, message, 0) == 1) {
                        dontCreateNewUser = true;
                    }
                } else if (!confirmUserCreation) {
                    dontCreateNewUser = true;
                    message = ShowMessage.gi("MDMIns").resolve("W32UserAccount.CannotCreateUserDueToSilentOption",
                            new String[]{userName}, null);
                    ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                }
                if (dontCreateNewUser) {
                    return false;
                }

                // Call create Windows user account
                errCode = userAccount.create(isSilent);
                message = userAccount.getMessage();
                if (isSilent) {
                    if (errCode != 0) { // Errors
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    } else { // Success
                        ShowMessage.writeLogOutput(message);
                    }
                } else {
                    switch (errCode) {
                        case -1: {
                            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                        }
                        break;
                        case 0: {
                            ShowMessage.writeLogOutput(message);
                        }
                        break;
                        default: { // Errors
                            selectField(getField("userName"));
                            ShowMessage.gi("MDMIns").dispError0(this, null, message);
                            return false;
                        }
                    }

                }
            }

            // Verify if the password is valid
            else {
                // Call authenticate user account
                errCode = userAccount.authenticate(isSilent);
                message = userAccount.getMessage();
                if (isSilent) {
                    if (errCode != 0) {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }
                } else {
                    switch (errCode) {
                        case -1: {
                            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                        }
                        break;
                        case 0: {
                        }
                        break;
                        default: {
                            // Select the password field so that it can be corrected
                            selectField(getField("password"));
                            ShowMessage.gi("MDMIns").dispError0(this, null, message);
                            return false;
                        }
                    }
                }
            }


            // Add the user to the group
            errCode = userAccount.addMemberToGroup(isSilent);
            message = userAccount.getMessage();
            if (isSilent) {
                switch (errCode) {
                    case 0: {
                        ShowMessage.writeLogOutput(message);
                    }
                    break;
                    case 2: {
                    }
                    break;
                    default: {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }
                    break;
                }
            } else {
                switch (errCode) {
                    case 0: {
                        ShowMessage.writeLogOutput(message);
                    }
                    break;
                    case 1: {
                        // Errors
                        ShowMessage.gi("MDMIns").dispError0(this, null, message);
                        return false;
                    }
                    case 2: {
                    }
                    break;
                    default: {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }
                }
            }

            // Check privileges
            errCode = userAccount.checkPrivileges(isSilent);
            message = userAccount.getMessage();
            if (isSilent) {
                switch (errCode) {
                    case 0: {
                    }
                    break;
                    case 1: {
                    }
                    break;
                    case 2: {
                        ShowMessage.writeLogOutput(message);
                    }
                    break;
                    default: {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }
                }
            } else {
                switch (errCode) {
                    case 0: {
                    }
                    break;
                    case 1: {
                    }
                    break;
                    case 2: {
                        ShowMessage.writeLogOutput(message);
                    }
                    break;
                    default: { // Errors again
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }
                }
            }


            // Any code but 0 or 1 leads to assignPrivileges, so both 2 and codes already reported
            // as fatal reach it. Its codes 0, 1 and 2 are logged and the rest are fatal. Its
            // result never makes the method return false.
            if ((errCode != 0) &&
                    (errCode != 1)) {
                // Privileges missing, assign them
                errCode = userAccount.assignPrivileges(isSilent);
                message = userAccount.getMessage();
                if (isSilent) {
                    switch (errCode) {
                        case 0:
                        case 1:
                        case 2: {
                            ShowMessage.writeLogOutput(message);
                        }
                        break;
                        default: { // Errors again
                            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                        }
                    }
                } else {
                    switch (errCode) {
                        case 0:
                        case 1:
                        case 2: {
                            ShowMessage.writeLogOutput(message);
                        }
                        break;
                        default: { // Errors again
                            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                        }
                    }
                }
            }
        } // end of if--windows option handling
// end of user name verification section (Windows)

// following code runs on Linux
        if ((System.getProperty("os.name", "").toUpperCase().startsWith("LINUX"))) {
            // errorFound collects problems, so a missing group and a missing user are both
            // reported before false is returned.
            boolean errorFound = false;
            try {
                LINUXUtl linuxUtl = new LINUXUtl();
                if (linuxUtl.getGroupId(groupName) == -1) {
                    message = ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.IBMDirectorGroupDoesNotExist",
                            new String[]{groupName}, null);
                    // Interactive installs get a dialog and silent ones a fatal error; every Linux
                    // check below splits the same way.
                    if (!isSilent) {
                        ShowMessage.gi("MDMIns").dispError0(this, null, message);
                    } else {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }

                    errorFound = true;
                }

                if (!linuxUtl.existUser(userName)) {
                    message = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.UserDoesNotExist",
                            new String[]{userName}, null);
                    if (!isSilent) {
                        ShowMessage.gi("MDMIns").dispError0(this, null, message);
                    } else {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                    }

                    errorFound = true;
                }

                if (errorFound) {
                    return false;
                }


// check the password through the check_user program if the flag is set
                String checkUserPassword;
                // If the expression is not resolved, it comes back as its own text. That case and
                // the values "", YES, TRUE and ON in any letter case all become "on". Example:
                // "True" turns into "on", while "off" or "no" skips the password check.
                checkUserPassword = (String) ICAInstGlobals.getServices().resolveString("$GLOBAL(checkUserPassword)");
                if (checkUserPassword.equals("$GLOBAL(checkUserPassword)")) {
                    checkUserPassword = "on";
                }

                if ((checkUserPassword.toUpperCase().equals("")) ||
                        (checkUserPassword.toUpperCase().equals("YES")) ||
                        (checkUserPassword.toUpperCase().equals("TRUE")) ||
                        (checkUserPassword.toUpperCase().equals("ON"))) {
                    checkUserPassword = "on";
                }

                if (checkUserPassword.equals("on")) {
// Extract the file to a temporary file and set permissions 
                    String checkUserFile = FileUtils.createTempFile(getResource("check_user.bin"));
                    linuxUtl.setExecutePermisions(checkUserFile);

                    ProcUtl proc = new ProcUtl();
                    int checkUserRc = proc.execcmd(new String[]{checkUserFile, userName}, true, new StringBuffer(password), null, null);

                    // Any non-zero exit code from check_user is treated as a wrong password.
                    if (checkUserRc != 0) {
                        message = ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.WrongPassword", new String[]{userName}, null);
                        if (!isSilent) {
                            ShowMessage.gi("MDMIns").dispError0(this, null, message);
                        } else {
                            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                        }
                        errorFound = true;
                    }
                }

                if (errorFound) {
                    return false;
                }


                int remote = 0;
                StringBuffer msg = new StringBuffer();
                boolean localUser = true;
                boolean localGroup = true;
                // A user that is not local is an error. A group that is not local is not an error
                // by itself, but it stops the user from being added to it.
                if (!linuxUtl.isUserLocal(userName)) {
                    msg.append(ShowMessage.gi("MDMIns").resolve("MQSeriesPrereq.UserNotLocal", new String[]{userName}, null));
                    errorFound = true;
                    localUser = false;
                }

                if (!linuxUtl.isGroupLocal(groupName)) {
                    localGroup = false;
                }

                // A user not in the group is added automatically when both are local. If only the
                // user is local, an error is queued. If the user is not local, the error above
                // already covers it. A user already in the group passes whatever the locality.
                if (!linuxUtl.isUserInGroup(userName, groupName) && localUser && localGroup) {
                    linuxUtl.addUserToGroup(userName, groupName);
                } else if (!linuxUtl.isUserInGroup(userName, groupName) && localUser) {
                    msg.append(ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.CannotAddUserToGroup", new String[]{userName, groupName}, null));
                    errorFound = true;
                }

                if (errorFound) {
                    // Queued messages are joined without separators. Everything up to and
                    // including the first "-" of the trimmed text is then dropped, so "X1 - text"
                    // becomes " text". A "-" in a message appended later is kept.
                    String finalMsg = "";
                    int startIndex = msg.toString().trim().indexOf("-");
                    int endIndex = msg.toString().trim().length();
                    if (startIndex >= 0) {
                        finalMsg = msg.toString().trim().substring((startIndex + 1), endIndex);
                    } else {
                        finalMsg = msg.toString().trim();
                    }
                    if (!isSilent) {
                        ShowMessage.gi("MDMIns").dispError0(this, null, finalMsg);
                    } else {
                        ShowMessage.gi("MDMIns").fatalError0(this, null, finalMsg);
                    }
                }
                if (errorFound) {
                    return false;
                }

            } catch (CmdException ce) {
                // A CmdException or IOException from any Linux step is reported through
                // fatalError0 in both modes, and validation fails.
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.ErrExecutingCmd", new String[]{ce.getCommand(), ce.getMessage()}, null);
                ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                return false;
            } catch (IOException e) {
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.IOExceptionOccured", new String[]{e.toString()}, null);
                ShowMessage.gi("MDMIns").fatalError0(this, null, message);
                return false;
            }
        } // end of Linux

        // Reached when every check has passed, and directly on any OS other than Windows or Linux,
        // where no check is made.
        return true;
    }

    /**
     * Label for Next while this panel is shown; entered fills it through
     * setInitialNextButtonLabel.
     */
    private String initialNextButtonLabel = "";

    /**
     * Returns the initialNextButtonLabel.
     *
     * @return String
     */
    String getInitialNextButtonLabel() {
        return initialNextButtonLabel;
    }

    /**
     * Sets the initialNextButtonLabel from the wizard's "InitialNextLabel" service value;
     * the argument is not used.
     *
     * @param initialNextButtonLabel ignored
     */
    void setInitialNextButtonLabel(String initialNextButtonLabel) {
        String nextButtonLabel = (String) (getWizard().getServices().getValue(
                "InitialNextLabel"));
        this.initialNextButtonLabel = nextButtonLabel;
        // Announces the new value under the property name initialNextButtonLabel.
        propertyChanged("initialNextButtonLabel");
    }

    /**
     * Linear search by name, where the first match wins. A name that matches no field leaves i
     * equal to the array length, so the access throws ArrayIndexOutOfBoundsException.
     */
    public UserInputField getField(String name) {
        UserInputField fields[] = getFields();
        int max = fields.length;

        int i = 0;
        while ((i < max) && (!fields[i].getName().equals(name))) {
            i++;
        }

        return fields[i];
    }

    /**
     * Calls WizardPanelImpl.selectField(UserInputField).
     * <p>
     * Reflection is used to determine whether the wizard panel has
     * selectField([com.installshield.wizardx.panels.UserInputField]).
     * If it does have this method, it invokes it.
     * </p>
     */
    public void selectField(UserInputField field) {
        // getWizardPanelImpl gives the displayed panel; when it is null, as with no interface,
        // nothing is selected.
        WizardPanelImpl panel = getWizardPanelImpl();
        if (panel != null) {
            try {
                Class panelClass = panel.getClass();
                Class params[] = new Class[1];

                // The UserInputField class is cached in the static userInputFieldClass after the
                // first lookup.
                params[0] = userInputFieldClass;
                if (params[0] == null) {
                    try {
                        params[0] = Class.forName("com.installshield.wizardx.panels.UserInputField");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    userInputFieldClass = params[0];
                }

                // getMethod finds only public methods, inherited ones included; if the panel has
                // none, NoSuchMethodException is caught below like any other failure.
                Method selectFieldMethod =
                        panelClass.getMethod("selectField",
                                params);

                Object args[] = new Object[1];
                args[0] = field;

                selectFieldMethod.invoke(panel, args);
            } catch (Throwable t) {
                // Every failure, including one thrown by the invoked method, is swallowed, so
                // focusing a field is best effort. The stack trace is printed only when the
                // is.debug system property is set.
                if (System.getProperties().get("is.debug") != null) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared scratch string: queryEnter puts a description key in it, and entered and
     * validateAccount overwrite it with resolved messages.
     */
    private String message = "";
    private boolean initialized = false;
    private int productType = 1;

    private UserInputField userNameField;
    private UserInputField passwordField;
    private UserInputField confirmedPasswordField;

    //User Name default value
    private String defaultUserName = "";

    public String getDefaultUserName() {
        return defaultUserName;
    }

    public void setDefaultUserName(String value) {
        defaultUserName = value;
    }

    //Password
    private String defaultPassword = "";

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public void setDefaultPassword(String value) {
        defaultPassword = value;
    }

    //Global variable names
    private String globalVariableForUserName = "MDMSuperUserId";
    /**
     * Global names used in two ways: assignDefaultValuesFromGlobalVariables reads them for
     * defaults, and execute and queryExit write them after validation succeeds.
     */
    private String globalVariableForPassword = "MDMSuperUserPassword";


//  Flag to indicate if confirmation from user is required before creating a user account
    private boolean confirmUserCreation = true;


    /**
     * Class caches filled lazily by build, the constructor and selectField; being static, they are
     * shared by every instance.
     */
    static Class icaInstGlobalsClass;
    static Class icaStringUtilsClass;
    static Class showMessageClass;
    static Class utilitiesClass;
    static Class mdmiConstClass;
    static Class userAccountConstClass;
    static Class nameValidatorClass;
    static Class mdmUserNameValidatorClass;
    static Class mdmPasswordValidatorClass;
    static Class cmdExceptionClass;
    static Class linuxUtlClass;
    static Class unixUtlClass;
    static Class userInputFieldClass;


    /*****************************************************
     * Query the field <code>confirmUserCreation</code> to determine if a confirmation message should be displayed before creating
     * the user.
     *
     * @return true if confirmation is required.
     */
    public boolean isConfirmUserCreation() {
        // Only consulted by validateAccount on Windows in silent mode; interactive runs ask
        // regardless of this value.
        return this.confirmUserCreation;
    }

    /*****************************************************
     * Set the field <code>confirmUserCreation</code> to determine if a confirmation message should be displayed before creating
     * the user.
     *
     * @param bool
     *            The boolean value to confirm user creation
     */
    public void setConfirmUserCreation(boolean bool) {
        this.confirmUserCreation = bool;
    }

}
