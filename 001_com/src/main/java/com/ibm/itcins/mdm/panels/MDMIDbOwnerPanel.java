/*
 * A wizard panel that collects a database owner name and password, built on UserAccountPanel.
 * build registers the validator, constant and utility classes with the builder. queryEnter creates
 * up to three input fields on the first visit only, choosing them from the superclass field-status
 * values. queryExit reads the typed values back by resolving $W(beanId.fieldName) strings, checks
 * that the password matches its confirmation, then writes the values into installer globals, once
 * per database suffix when suffixes are configured. queryEnter clears the entered flag and entered
 * sets it, so queryExit refuses to leave a panel that was never actually entered.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputField;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * User-account panel whose installer globals are DB2User and DB2Pass. Its fields are checked by
 * the DB2 user-name and password validators.
 */
public class MDMIDbOwnerPanel extends UserAccountPanel {

  // Cached class lookups
  static Class db2UserNameValidatorClass, db2PasswordValidatorClass, mdmiConstClass, mdmPmiConstClass, mdmRmiConstClass, utilitiesClass, bldUtilClass, showMessageClass, icaProfileParserEncDmClass, icaProfileParserClass, icaInstGlobalsClass;

    /**
     * Each class is looked up once into its static cache and its name is handed to
     * support.putClass. A missing class becomes a NoClassDefFoundError that propagates. An
     * IOException from super.build or any putClass is only logged as "err", and the registrations
     * after it in the sequence are skipped.
     */
    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            try {
                if (db2UserNameValidatorClass==null) {
                    db2UserNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2UserNameValidator");
                }
                support.putClass(db2UserNameValidatorClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (db2PasswordValidatorClass==null) {
                    db2PasswordValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2PasswordValidator");
                }
                support.putClass(db2PasswordValidatorClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (mdmiConstClass==null) {
                   mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
                }
                support.putClass(mdmiConstClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (mdmPmiConstClass==null) {
                   mdmPmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMPMIConst");
                }
                support.putClass(mdmPmiConstClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (mdmRmiConstClass==null) {
                   mdmRmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst");
                }
                support.putClass(mdmRmiConstClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (utilitiesClass==null) {
                   utilitiesClass = Class.forName("com.ibm.itcins.ica1.utils.Utilities");
                }
                support.putClass(utilitiesClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (bldUtilClass==null) {
                   bldUtilClass = Class.forName("com.ibm.itcins.ica1.utils.BldUtil");
                }
                support.putClass(bldUtilClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (showMessageClass==null) {
                   showMessageClass = Class.forName("com.ibm.itcins.ica1.utils.ShowMessage");
                }
                support.putClass(showMessageClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (icaProfileParserEncDmClass==null) {
                   icaProfileParserEncDmClass = Class.forName("com.ibm.itcins.mdm.ICAProfileParserEncDM");
                }
                support.putClass(icaProfileParserEncDmClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (icaProfileParserClass==null) {
                   icaProfileParserClass = Class.forName("com.ibm.itcins.ica1.utils.ICAProfileParser");
                }
                support.putClass(icaProfileParserClass.getName());
            }
            catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
            try {
                if (icaInstGlobalsClass==null) {
                  icaInstGlobalsClass = Class.forName("com.ibm.itcins.ica1.utils.ICAInstGlobals");
               }
               support.putClass(icaInstGlobalsClass.getName());
            }
            catch(ClassNotFoundException ex){
               throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        catch (IOException ex) {
            support.logEvent(this, "err", ex.toString());
        }
    }

    /**
     * The superclass result is recorded with setEntered so that queryExit can tell whether the
     * panel was really shown.
     */
    public boolean entered(WizardBeanEvent event) {
        boolean ret = super.entered(event);
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        setEntered(ret);
        return ret;
    }

    public void exited(WizardBeanEvent event) {
        super.exited(event);
        // Passing null clears the wizard title that entered set for this panel.
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }

    /**
     * Intentionally empty: the values are stored in the globals during queryExit rather than at
     * execute time.
     */
    public void execute(WizardBeanEvent event) {}


  public boolean queryEnter(WizardBeanEvent event) {
    // Cleared before anything else, so if entered is never called afterwards, queryExit returns
    // false.
    setEntered(false);
    if (!super.queryEnter(event))
      return false;

    // Fields are built only once. Later visits reuse the same field objects, which keep whatever
    // the user typed.
    if (!this.initialized) {
      // Must run before the fields are built, because the name and password fields are prefilled
      // from the defaults it sets.
      assignDefaultValuesFromGlobalVariables();

      // This is only the Vector's starting capacity; at most three fields are added below.
      final int
        noAllPossibleFields = 6;

      Vector uif = new Vector(noAllPossibleFields);

      this.message = ShowMessage.gi("MDMIns").resolve("MDMIDbOwnerPanel.PanelDescription", null, null);
      setDescription(this.message);

      // A status of 1 or 2 creates the name field, and the field type is set to the same number.
      // Any other status, including 0, leaves the name field out.
      switch (getUserNameFieldStatus()) {
        case 1:
        case 2:
          this.userNameField = new UserInputField();
          this.userNameField.setName("userNameField");
          if (getUserNameFieldStatus() == 2) {
            this.userNameField.setType(2);
          }
          if (getUserNameFieldStatus() == 1) {
            this.userNameField.setType(1);
          }
          try {
            if (db2UserNameValidatorClass==null) {
              db2UserNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2UserNameValidator");
            }
            this.userNameField.setValidatorClass(db2UserNameValidatorClass.getName());
          }
          catch(ClassNotFoundException ex){
            throw new NoClassDefFoundError(ex.getMessage());
          }
          message = ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DbOwnerNameCaption", null, null);
          this.userNameField.setCaption(message);
          this.userNameField.setCaptionLocation(2);
          this.userNameField.setInsets("0,10,0,10");
          this.userNameField.setValue(this.defaultUserName);
          uif.addElement(this.userNameField);
          break;
      }

      // The password field is created only for status 2, as a type-3 field checked by the DB2
      // password validator and prefilled with defaultPassword.
      switch (getPasswordFieldStatus()) {
        case 2:
          this.passwordField = new UserInputField();
          this.passwordField.setName("passwordField");
          this.passwordField.setType(3);
          try {
            if (db2PasswordValidatorClass==null) {
              db2PasswordValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2PasswordValidator");
            }
            this.passwordField.setValidatorClass(db2PasswordValidatorClass.getName());
          }
          catch(ClassNotFoundException ex){
            throw new NoClassDefFoundError(ex.getMessage());
          }
          message = ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DbOwnerPasswordCaption", null, null);
          this.passwordField.setCaption(message);
          this.passwordField.setCaptionLocation(2);
          this.passwordField.setInsets("0,10,0,10");
          this.passwordField.setValue(this.defaultPassword);
          uif.addElement(this.passwordField);
          break;
      }

      // The confirmation field has no validator and no default value, so it starts empty.
      switch (getConfirmedPasswordFieldStatus()) {
        case 2:
          this.confirmedPasswordField = new UserInputField();
          this.confirmedPasswordField.setName("confirmedPasswordField");
          this.confirmedPasswordField.setType(3);
          message = ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DbOwnerConfirmPasswordCaption", null, null);
          this.confirmedPasswordField.setCaption(message);
          this.confirmedPasswordField.setCaptionLocation(2);
          this.confirmedPasswordField.setInsets("0,10,0,10");
          uif.addElement(this.confirmedPasswordField);
          break;
      }

      // Fill userAccountFields differently depending on what is declared to be in the
      // panel
      int noFields = uif.size();

      // The array is sized to the fields actually added, in the order name, password,
      // confirmation. For example, when only name and password exist, its length is 2.
      UserInputField[] uifArray = new UserInputField[noFields];
      uifArray = (UserInputField[])uif.toArray(uifArray);

      setFields(uifArray);
      // Makes the framework run the field validators when the user leaves the panel.
      setValidateFieldsOnExit(true);

      this.initialized = true;
    }
    return true;
  }

  public boolean queryExit(WizardBeanEvent event) {
    if (!this.isEntered())
      return false;

    if (!super.queryExit(event))
      return false;

    String beanId = getBeanId();

    // Each value is read by resolving a $W expression built from the bean id and field name. For
    // example, bean id "owner" gives "$W(owner.userNameField)". The name is trimmed but the
    // passwords are not. When a status is 0, the default value is used instead.
    this.userName = (getUserNameFieldStatus() != 0) ?
      resolveString(new StringBuffer("$W(").append(beanId).append(".").append(this.userNameField.getName()).append(")").toString()).trim() : this.defaultUserName;
    this.password = (getPasswordFieldStatus() != 0) ?
      resolveString(new StringBuffer("$W(").append(beanId).append(".").append(this.passwordField.getName()).append(")").toString()) : this.defaultPassword;
    // With no confirmation field, the confirmed value is taken as the password itself.
    this.confirmedPassword = (getConfirmedPasswordFieldStatus() != 0) ?
      resolveString(new StringBuffer("$W(").append(beanId).append(".").append(this.confirmedPasswordField.getName()).append(")").toString()) : this.password;

    if ( (getPasswordFieldStatus()!= 0) && (getConfirmedPasswordFieldStatus()!= 0)) {
      // On a mismatch, focus moves to the confirmation field, a warning is shown, and the panel
      // stays open.
      if (!this.password.equals(this.confirmedPassword)) {
        selectField(this.confirmedPasswordField);
        ShowMessage.gi("MDMIns").dispMessage0(this, null, "W32UserAccount.PasswordNotConfirmed");
        return false;
      }
    }

    // Writes the suffixed global names when suffixes exist. The two calls that follow then also
    // write the plain DB2User and DB2Pass names in every case.
    this.assignGlobalVariables();

    // watch out the side effect!!
    ICAInstGlobals.setString(this.globalVariableForUserName, this.userName); // side effect!
    ICAInstGlobals.setString(this.globalVariableForPassword, this.password); // side effect!

    // The debug line shows the user name read back from the globals and always masks the password
    // with asterisks.
    ShowMessage.writeLogOutput("dbg", new StringBuffer(String.valueOf(beanId)).
      append(".querExit(").append(event.toString()).append(")").
      append(this.globalVariableForUserName).append("= \"").append(ICAInstGlobals.getValue(this.globalVariableForUserName)).append("\"").append("; ").
      append(this.globalVariableForPassword).append("= \"").append("********").append("\"").
      toString());

    return true;
  }

  /**
   * The present version is used to assign default values to user account field
   * according to predetermined installer global fields
   */
  protected void assignDefaultValuesFromGlobalVariables() {
    // Set default names
    this.globalVariableForUserName = "DB2User";
    this.globalVariableForPassword = "DB2Pass";
    // The global names are set before the superclass call, so the superclass sees DB2User and
    // DB2Pass when it assigns the defaults.
    super.assignDefaultValuesFromGlobalVariables();
  }

  /**
   * The present version is used to assign GUI field values to the predetermined
   * installer global fields
   */
  private void assignGlobalVariables() {
    // The suffix list comes from the "DbSuffixes" entry of an MDMIConst instance created by class
    // name. A MissingResourceException is treated as an empty list.
    String[] suffixes = null;
    try {
      MDMIConst bundle = null;
      if (mdmiConstClass==null) {
        try {
          mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        }
        catch(ClassNotFoundException ex){
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      bundle = (MDMIConst) BldUtil.instantiate(mdmiConstClass.getName());
      suffixes = bundle.getStringArray("DbSuffixes");
    }
    catch (MissingResourceException mre) {
      suffixes = new String[0];
    }
    // A null list, an empty list, or a single blank entry writes only the plain names. Otherwise,
    // each suffix is appended to both names; for example, suffixes {"A","B"} write DB2UserA,
    // DB2PassA, DB2UserB and DB2PassB.
    if ( (suffixes == null) || (suffixes.length == 0) || ( (suffixes.length == 1) &&
                                                          (suffixes[0].trim().equals("")))) {
      ICAInstGlobals.setString(this.globalVariableForUserName, this.userName); // side effect!
      ICAInstGlobals.setString(this.globalVariableForPassword, this.password); // side effect!
    }
    else {
      for (int i = 0; i < suffixes.length; i++) {
        // watch out the side effect!!
        ICAInstGlobals.setString(new StringBuffer(String.valueOf(this.globalVariableForUserName)).append(suffixes[i]).toString(), this.userName); // side effect!
        // watch out the side effect!!
        ICAInstGlobals.setString(new StringBuffer(String.valueOf(this.globalVariableForPassword)).append(suffixes[i]).toString(), this.password); // side effect!
      }
    }
  }
}
