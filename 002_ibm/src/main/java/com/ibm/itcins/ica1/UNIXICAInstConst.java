package com.ibm.itcins.ica1;

/**
 * This class contains hardcoded strings for UNIX commands, files, dirs, packages etc..
 */
public class UNIXICAInstConst extends ICAInstConst
{

	/**
	 * Includes parent's resource bundle.
	 */
	public UNIXICAInstConst()
	{
		// Keys missing here are looked up in ICAInstConst.
		this.setParent(new ICAInstConst());
	}

	public Object[][] getContents()
	{
		return contentsUNX;
	}

	/**
	 * The values of Files.SLPServiceID and Files.CIMOMServiceID are also keys of the description
	 * entries below, so both must change together.
	 */
	static final Object[][] contentsUNX =
	{


		//vars for running processes


		{ "Processes.CIMOMDaemon", "com.ibm.cimom.CIMOM" },

		{ "Processes.SLPDaemon", "slpd" },


		//SLP 
		{ "Files.SLPServiceID", "slpd" },
		// CIMOM
		{ "Files.CIMOMServiceID", "cimom" },


		//service descriptions

		{ "slpd", "Service Location Protocol" }, 
		
		{ "cimom", "IBM CIM Object Manager " }

	};

}
