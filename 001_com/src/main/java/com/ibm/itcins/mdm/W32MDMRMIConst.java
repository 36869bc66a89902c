/*
 * Supplies Windows-specific entries, a CLI batch file list and a registry key name, with a plain
 * MDMRMIConst set as its parent.
 */
package com.ibm.itcins.mdm;

public class W32MDMRMIConst extends MDMRMIConst {

	public W32MDMRMIConst() {
		
		setParent(new MDMRMIConst());
	}
	
	public Object[][] getContents() { return contentsW32MDMRM; }
	
	static final Object[][] contentsW32MDMRM = {

		{ "batArrayCli", new String[] {
			"repcli.bat" 
		}},
		
		{ "productWindowsRegistryKey", "IBM Replication Manager" },
	};
}
