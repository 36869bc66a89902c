/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.common.environment;

/** Reads and changes environment variables of the system. */
public interface EnvironmentVariableManager
{
	void initialize() throws Exception;
	String getVariable(String name) throws Exception;
	boolean variableExists(String name) throws Exception;
	void setVariable(String name, String value) throws Exception;
	void deleteVariable(String name) throws Exception;
	void appendVariable(String name, String value, String separator) throws Exception;
	void prependVariable(String name, String value, String separator) throws Exception;
	void unAppendVariable(String name, String value, String separator) throws Exception;
	void unPrependVariable(String name, String value, String separator) throws Exception;
}
