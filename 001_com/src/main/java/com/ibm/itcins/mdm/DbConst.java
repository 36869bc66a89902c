/*
 * Constants for the database setup, kept as four separate code sets: choices for coexistence cases
 * (0 to 4), database types within the product (0 to 4), catalog check status codes (0 to 6) and
 * actions taken on catalog problems (0 to 2). Numbers repeat across sets, so a value has meaning
 * only together with its set.
 */
package com.ibm.itcins.mdm;

public class DbConst {
	// The db choices for coexistence cases
	public static final int	DB_CHOICE_CREATE_LOCAL = 0;
	public static final int	DB_CHOICE_SELECT = 1;
	public static final int	DB_CHOICE_CREATE_REMOTE = 2;
	public static final int	DB_CHOICE_SKIP = 3;
	public static final int DB_CHOICE_AUTOMATIC = 4;
	
	// Db type within the product
	public static final int DB_TYPE_DM = 0;
	public static final int DB_TYPE_PM = 1;
	public static final int DB_TYPE_ESSHWL = 2;
	public static final int DB_TYPE_ELEMCAT = 3;
	public static final int DB_TYPE_REPMGR = 4;

	//DB Status codes
	public static final int	NO_CATALOGED_DB_WITH_SAME_ALIAS_ON_SAME_PATH = 0;
	public static final int ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_SAME_PATH = 1;
	public static final int ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH_AND_UNCATALOGED_LOCAL_DB_ON_SAME_PATH = 2;
	public static final int ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH = 3;
	public static final int ERROR_CATALOGED_REMOTE_DB_WITH_SAME_ALIAS = 4;
	public static final int ERROR_UNCATALOGED_LOCAL_DB_WITH_SAME_ALIAS = 5;
	public static final int USE_CATALOGED_DB = 6;
	
	//actions in case of db catalog problems
	public static final int USE_DB = 0;
	public static final int CREATE_LOCAL_DB = 1;
	public static final int CANCEL = 2;

}
