package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.tpc.migr.expimp.JniDb2Api;

/**
The ListDbDirectory service is to list all of the databases that are registered in
the system database directory. It will retrieve the information provided by the
SWDb2Api and return then back to Installer
  */
public class ListDbDirectory {
	
	/**
	 * The eight arrays are parallel: index i in each one describes the same directory entry.
	 * listAliases replaces them all together, and if it fails they keep the values from the last
	 * successful call.
	 */
	public String[] dbAliases;
	public String[] dbNames;
	public String[] dbTypes;
	public String[] dbPathes;
	public String[] dbNodes;
	public String[] instanceProtocols;
    public String[] hosts;
    public String[] services;
	
	/**
	 * The method that is used to list database entries.
	 */
	public boolean listAliases()
	{
		// The count is reset first, so a failed listing leaves it at zero even though the arrays
		// are not cleared.
		dbNumber = 0;
        
		String[][] dbInfo = null;
		
        JniDb2Api api = null;
        try {
            api = JniDb2Api.getApi();
        } catch (Throwable t) {
            ShowMessage.writeLogOutput("err", t.getLocalizedMessage());
            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
            return false;
        }
        
        // get db2 database
        try {
            // Each row holds alias, name, type, path or node, protocol, host and service in
            // columns 0 to 6, and every value is trimmed before it is stored.
            dbInfo = api.SWDb2ListDbNod();
            dbNumber = dbInfo.length;
        } catch (java.sql.SQLException sqle) {
            ShowMessage.writeLogOutput("err", sqle.getLocalizedMessage());
            return false;
        }
        
        dbAliases = new String[dbNumber];
        dbNames = new String[dbNumber];
        dbTypes = new String[dbNumber];
        dbPathes = new String[dbNumber];
        dbNodes = new String[dbNumber];
        instanceProtocols = new String[dbNumber];
        hosts = new String[dbNumber];
        services = new String[dbNumber];
        
        for (int i = 0; i < dbNumber; i++) {
        	dbAliases[i] = dbInfo[i][0].trim();
        	dbNames[i] = dbInfo[i][1].trim();
        	dbTypes[i] = dbInfo[i][2].trim();

        	// only one of dbPathes[i] and dbNodes[i] is filled, the other stays empty
        	dbNodes[i] = "";
        	dbPathes[i] = "";
        	// Column 3 is stored as a path only for INDIRECT entries and as a node for every other
        	// type, so the other of the two fields stays "".
        	if (dbTypes[i].equals("INDIRECT"))
        		dbPathes[i] = dbInfo[i][3].trim();
        	else 
        		dbNodes[i] = dbInfo[i][3].trim();
        	
        	instanceProtocols[i] = dbInfo[i][4].trim();
        	hosts[i] = dbInfo[i][5].trim();
        	services[i] = dbInfo[i][6].trim();
        }
        
        return true;
	}
	
    /**
     * This method returns number of the given database in the system database directory.
     *
     * @param  dbname The database name
     * @return    A number >= 0 if the given database name is in database directory
     *            -1 if it is not found or the directory could not be listed
     */
    public int getEntryInSystemDatabaseDirectory(String dbname) {
    	// The directory is listed again on every call, and the index returned points into the
    	// dbAliases built by this call. Matching ignores case, the first match wins, and a null
    	// name never matches.
    	int entry = -1;
    	
    	// get aliases of system database directory
    	if (!listAliases()) {
    		return entry;
    	}
  
       	int noEntries = dbAliases.length;

    	for (int i=0; i < noEntries; i++) {
			if (dbAliases[i].equalsIgnoreCase(dbname)) {
				return i;
			}
		}
    	
	   	return entry;
    }
    
    /**
     * This method returns number of the given database in the local database directory.
     *
     * @param  dir    The local database directory
     * @param  dbname The database name
     * @return    A number >= 0 if the given database name is in database directory
     *            -1 if it is not found or the directory could not be listed
     */
    public int getEntryInLocalDatabaseDirectory(String dir, String dbname) {
    	int entry = -1;
    	
    	// A null result means the listing failed, which is reported as -1 just like a name that is
    	// not found.
    	String[] aliases = getAliasesFromLDD(dir);
    	if (aliases == null) {
    		return entry;
    	}
       	int noEntries = aliases.length;

    	for (int i=0; i < noEntries; i++) {
			if (aliases[i].equalsIgnoreCase(dbname)) {
				return i;
			}
		}
	   	return entry;
    }
    
    /**
     * This method returns true if database entry is in the given local database directory.
     *
     * @param  dir    The local database directory
     * @param  dbname The database name
     */
    public boolean isAliasInLocalDatabaseDirectory(String dir, String dbname) {
		String[] aliases = getAliasesFromLDD(dir);       
		if (aliases == null) {
			return false;
		}
	   	int noEntries = aliases.length;
	   	int i=0;
    	for (i=0; i < noEntries; i++) {
			if (aliases[i].equalsIgnoreCase(dbname)) {
				return true;
			}
		}
    	
	   	return false;
    }

	/**
	 * This method returns an array that contains all of local database aliases,
	 * or null if the directory could not be listed
	 *
	 * @param  dir The local database directory
	 */
	public java.lang.String[] getAliasesFromLDD(String dir) {

		// dbNumber is shared with listAliases, so this call overwrites the count that listAliases
		// left.
		dbNumber = 0;
        
		String[][] dbEntries;
		String[] aliases;
		
        JniDb2Api api = null;
        try {
            api = JniDb2Api.getApi();
        } catch (Throwable t) {
            ShowMessage.writeLogOutput("err", t.getLocalizedMessage());
            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
            ShowMessage.gi("MDMIns").fatalError0(this, null, message);
            return null;
        }
        
        // list db2 local database
        try {
        	dbEntries = api.SWDb2ListDbDirectory(dir);
        	dbNumber = dbEntries.length;
        	aliases = new String[dbNumber];
        	for (int i=0; i < dbNumber; i++) {
        		// Only column 1 of each entry is kept: the database name, which CATALOG DB takes.
        		aliases[i] = dbEntries[i][1].trim();
        	}
        } catch (java.sql.SQLException sqle) {
        	ShowMessage.writeLogOutput("err", sqle.getLocalizedMessage());
        	return null;
        }
        return aliases;
	}
    
    protected int dbNumber=0;
	private String message="";
}
