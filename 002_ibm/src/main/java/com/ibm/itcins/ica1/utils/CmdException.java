package com.ibm.itcins.ica1.utils;

import java.io.IOException;

/**
* This class represents exceptions thrown by <i>native</i> methods, 
* holding exact shell command as string, numeric return code
* and especially output messages retrieved while performing an operation.
**/
public class CmdException extends IOException {

	/**
	* Numeric return code.<br>
	**/
	public int      cmdRc;

	/**
	* Name of the shell command.<br>
	**/
	public String   cmdName;

	/**
	* Command's parameters
	**/
	public String [] cmdParameters;

	/**
	* Creates an object.
	* @param rc The Numeric return code. This field is filled by a native method service.
	* @param cmd A string with the name of the shell command. This field is filled by a native method service.
	* @param parameters Command's parameters. This field is filled by a native method service.
	**/
	public CmdException(int rc, String cmd, String[]parameters) {
		// The message is "" rather than null. A null parameters array becomes empty, as in the
		// other constructors.
		super("");
		cmdName = new String(cmd==null?"":cmd);
		cmdRc = rc;
		cmdParameters = parameters==null?(new String[0]):parameters;
	}
	
	/**
	* Creates an object.
	* @param rc The Numeric return code. This field is filled by a native method service.
	* @param cmd A string with the name of the shell command. This field is filled by a native method service.
	* @param parameters Command's parameters. This field is filled by a native method service.
	* @param message Output messages retrieved while performing an operation.
	**/
	public CmdException(int rc, String cmd, String[]parameters, String message) {
		super(message==null?"":message);
		cmdName = new String(cmd==null?"":cmd);
		cmdRc = rc;
		// A null parameters array becomes empty so that getCommand can loop over it.
		cmdParameters = parameters==null?(new String[0]):parameters;
	}

	/**
	* A constructor without command parameters.
	* @param rc The Numeric return code. This field is filled by a native method service.
	* @param cmd A string with the name of the shell command. This field is filled by a native method service.
	* @param message Output messages retrieved while performing an operation.
	**/
	public CmdException(int rc, String cmd, String message) {
		super(message==null?"":message);
		cmdRc = rc;
		cmdName = new String(cmd==null?"":cmd);
		cmdParameters = new String[0];
	}

	/**
	* A constructor overloaded for the case of parameters hided in the command string array with the first element the command.
	* @param rc The Numeric return code. This field is filled by a native method service.
	* @param cmd A string array with the name of the shell command with its parameters. This field is filled by a native method service.
	* @param message Output messages retrieved while performing an operation.
	**/
	public CmdException(int rc, String [] cmd, String message) {
		super(message==null?"":message);
		cmdRc = rc;
		if (cmd == null) {
			cmdName = new String("");
			cmdParameters = new String[0];
		} else {
			// cmd must have at least one element and no null elements. For example
			// {"ls","-l","/tmp"} gives name "ls" and parameters {"-l","/tmp"}.
			cmdName = new String(cmd[0]);
			cmdParameters = new String[cmd.length-1];
			for (int i=0; i<cmdParameters.length; i++) {
				cmdParameters[i] = new String(cmd[i+1]);
			}
		}
	}
	
	/**
	* Returns the command with options/parameters. 
	* @return command with options/parameters.
	**/
	public String getCommand() { 
		// Parts are joined with single spaces and no quoting, so {"ls","-l","/tmp"} gives "ls -l
		// /tmp".
		StringBuffer command = new StringBuffer();
		command.append(cmdName);
		for (int i=0;i<cmdParameters.length; i++) {
			command.append(" "+cmdParameters[i]);
		}
		return command.toString();
	}
}
