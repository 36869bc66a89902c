/*
 * Chooses an environment variable manager implementation from the operating system name, loads it
 * by reflection and initializes it. Every public method forwards its call unchanged to that one
 * manager, which is set only in the constructor.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;

/**
 * Wraps the platform-specific process environment variable manager.
 */
public class ProcEnvVarManager {
   /**
    * Stays null when no class name matches the OS or when loading fails. Each method below then
    * throws NullPointerException.
    */
   private EnvironmentVariableManager manager = null;

   /**
    * Picks the environment variable manager for the current operating system.
    */
   public ProcEnvVarManager() {
      // Upper-casing makes the prefix test ignore case. For example, "Linux" becomes "LINUX" and
      // takes the second branch. If os.name is missing, the default "" matches none of the
      // branches.
      String osname = System.getProperty("os.name", "").toUpperCase();
      String managerClassName = null;

      if (osname.startsWith("WINDOWS")) {
         managerClassName = "com.installshield.wizard.platform.win32.environment.ProcessEnvironmentVariableManager";
      } else if (osname.startsWith("LINUX")) {
         managerClassName = "com.ibm.wizard.platform.linux.utils.ProcessEnvironmentVariableManager";
      } else if (osname.startsWith("AIX")) {
         managerClassName = "com.ibm.wizard.platform.aix.AixProcessEnvironmentVariableManager";
      }
      
      try {
         // With no match, managerClassName is null, so Class.forName throws and manager stays
         // null. If only initialize() fails, manager has already been assigned and stays set.
         manager = (EnvironmentVariableManager)Class.forName(managerClassName).newInstance();
         manager.initialize();
      } catch (Throwable t) {
         // Failures are ignored; the manager may stay unset.
      }
   }

   public String getVariable(String variableName) {
      return manager.getVariable(variableName);
   }

   public void setVariable(String variableName, String variableValue) {
      manager.setVariable(variableName, variableValue);
   }

   public void deleteVariable(String variableName) {
      manager.deleteVariable(variableName);
   }

   public boolean variableExists(String variableName) {
      return manager.variableExists(variableName);
   }

   public void appendVariable(String variableName, String variableValue, String delimiter) {
      manager.appendVariable(variableName, variableValue, delimiter);
   }

   public void unAppendVariable(String variableName, String variableValue, String delimiter) {
      manager.unAppendVariable(variableName, variableValue, delimiter);
   }

   public void prependVariable(String variableName, String variableValue, String delimiter) {
      manager.prependVariable(variableName, variableValue, delimiter);
   }

   public void unPrependVariable(String variableName, String variableValue, String delimiter) {
      manager.unPrependVariable(variableName, variableValue, delimiter);
   }
}
