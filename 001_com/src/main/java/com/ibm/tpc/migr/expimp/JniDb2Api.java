/*
 * Declares native entry points for export, import, database creation, node cataloguing,
 * configuration and directory listing, reached through one shared instance that getApi creates and
 * initializes with SWDb2InitEnv. Two plain Java methods reshape the flat string arrays returned by
 * the native listing calls into one row per entry: SWDb2ListDbNod joins five-field database
 * entries with six-field node entries, and SWDb2ListDbDirectory reorders five-field directory
 * entries.
 */
package com.ibm.tpc.migr.expimp;

import java.sql.SQLException;

public final class JniDb2Api
{
	// define native methods
	public native int SWDb2InitEnv();

	public native long SWDb2Export(String query, String dstfile, String msgfile)
			throws SQLException;

	public native long[] SWDb2Import(String insstmt, String insfile, String msgfile,
				String loadType, String insopt, long rowscmt)
			throws SQLImportException;

	public native short SWDb2CreateDb(String dbalias, String dbComment, String TpcDbPath,
			String dcs, String dbTerritory, String dbLocalization, String tablespacePath,
			String indexTbsPath)
			throws SQLException;

	public native void SWDb2CatNode(String nodename, String nodeAlias, String nodeComment)
			throws SQLException;

	public native void SWDb2UnCatNode(String nodename)
			throws SQLException;

	public native String[] SWDb2ListDb()
			throws SQLException;

	public native String[] SWDb2ListNodes()
			throws SQLException;

	public String[][] SWDb2ListDbNod()
			throws SQLException
	{
		String[] dbCatList;
		String[] nodeCatList;
		String nodename;

		// The native lists are flat, so entry i of the database list starts at index i*5 and entry
		// j of the node list at j*6.
		int dbFields = 5;
		int nodeFields = 6;

		try
		{
			dbCatList = SWDb2ListDb();
			nodeCatList = SWDb2ListNodes();

			// Integer division drops any trailing strings that do not make a whole entry, e.g. 12
			// strings give 2 rows and the last 2 are ignored.
			String[][] ret = new String[dbCatList.length/dbFields][];

			for (int i = 0; i < (dbCatList.length / dbFields); i++)
			{
				ret[i] = new String[7];

				// Columns 0 and 1 swap the first two fields of each entry, the same order
				// SWDb2ListDbDirectory uses.
				ret[i][0] = new String(dbCatList[(i*dbFields)+1]);
				ret[i][1] = new String(dbCatList[i*dbFields]);
				ret[i][2] = new String(dbCatList[(i*dbFields)+4]);//indirect/remote/local

				int j;
				// Columns 3 to 6 start as empty strings, so any column a branch below does not
				// fill is "" rather than null.
				for (j = 3; j < 7; j++)
				{
					ret[i][j] = new String("");
				}

				// An INDIRECT entry takes column 3 from field 2 and needs no node lookup; any
				// other type takes its node name from field 3 and resolves it against the node
				// list.
				if (ret[i][2].equals("INDIRECT"))
					ret[i][3] = dbCatList[(i*dbFields)+2];
				else
				{
					nodename = new String(dbCatList[(i*dbFields)+3]);
					ret[i][3] = nodename;

					// Linear search on each node entry's first field; the first match wins, and j
					// ends equal to the node count when nothing matches.
					for (j = 0; j < (nodeCatList.length / nodeFields); j++)
					{
						if (nodename.equals(nodeCatList[j*nodeFields]))
							break;
					}
					// With no matching node, protocol, host and port columns stay empty.
					if (j < (nodeCatList.length / nodeFields))
					{
						ret[i][4] = nodeCatList[ (j*nodeFields) + 1];//protocol

						// Only TCPIP and LOCAL fill columns 5 and 6, with different node fields;
						// any other protocol leaves them empty.
						if (ret[i][4].equals("TCPIP"))
						{
							ret[i][5] = nodeCatList[ (j*nodeFields) + 2];//hostname
							ret[i][6] = nodeCatList[ (j*nodeFields) + 3];//service name/port
						}
						else
							if (ret[i][4].equals("LOCAL"))
							{
								ret[i][5] = nodeCatList[ (j*nodeFields) + 4];//sysname
								ret[i][6] = nodeCatList[ (j*nodeFields) + 5];//instance
							}
					}
				}
			}
			return ret;
		} catch (SQLException e)
		{
			throw e;
		}
	}

	public native String[] SWDb2GetDbmCfg(String username, String password,
			String database, short[] errCode)
		throws SQLException;

	public native String[] SWDb2GetDbCfg(String username, String password,
			String database, String dbalias, short[] errCode)
		throws SQLException;

	public native String[] SWDb2SetDbmCfg(String username, String password,
			String hostname, String[] values)
		throws SQLException;

	public native String[] SWDb2SetDbCfg(String username, String password,
			String hostname, String dbalias, String[] values,
			int codes[])
		throws SQLException;

	public native void SWDb2ResetDbmCfg(String username, String password,
			String hostname)
		throws SQLException;

	public native void SWDb2ResetDbCfg(String username, String password,
			String hostname, String dbalias)
		throws SQLException;

	public native String[] SWDb2ListDbDir(String sysname)
		throws SQLException;

	/**
	 * Builds one five-column row per directory entry, e.g. with 10 strings entry 1's alias comes
	 * from index 6 and its name from index 5.
	 */
	public String[][] SWDb2ListDbDirectory(String sysname)
		throws SQLException
	{
		String[] 		localDbDirectory;
		int				noEntries = 0;
		final int		dbFields = 5;

		int				i = 0;

		localDbDirectory = SWDb2ListDbDir(sysname);
		noEntries = localDbDirectory.length/dbFields;

		String[][] ret = new String[noEntries][];

		for (; i < noEntries; i++)
		{
			ret[i] = new String[5];

			ret[ i ][0] = new String(localDbDirectory[i*dbFields+1]);//database alias
			ret[ i ][1] = new String(localDbDirectory[i*dbFields]);//database name
			ret[ i ][2] = new String(localDbDirectory[i*dbFields+4]);//dir/path
			ret[ i ][3] = new String(localDbDirectory[i*dbFields+2]);//authentication
			ret[ i ][4] = new String(localDbDirectory[i*dbFields+3]);//comments(label)
		}

		return ret;
	}

	/**
	 * Holds the only instance, since the constructor is private and getApi is the one place that
	 * calls it.
	 */
	private static JniDb2Api jniDb2Api = null;
	private JniDb2Api()
	{
	}

    /**
     * Return the shared JniDb2Api object, initializing the native
     * environment on first use.
     *
     * @return JniDb2Api  native wrapper
     */
	public static synchronized JniDb2Api getApi()
	{
		// Because getApi is synchronized, SWDb2InitEnv runs once, before any caller receives the
		// instance.
		if (jniDb2Api == null)
		{
			jniDb2Api = new JniDb2Api();
			jniDb2Api.SWDb2InitEnv();
		}
		return jniDb2Api;
	}
}
