/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.common.environment;

/** Reads and changes environment variables of the system. */
public interface EnvironmentVariableManager
{
	void initialize() throws Exception;
	String getVariable(String name);
	boolean variableExists(String name);
	void setVariable(String name, String value);
	void deleteVariable(String name);
	void appendVariable(String name, String value, String separator);
	void prependVariable(String name, String value, String separator);
	void unAppendVariable(String name, String value, String separator);
	void unPrependVariable(String name, String value, String separator);
}
