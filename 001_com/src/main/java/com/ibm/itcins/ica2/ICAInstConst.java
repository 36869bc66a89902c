package com.ibm.itcins.ica2;

/**
 * The constants of the installer version 2. They are the constants of version 1
 * (com.ibm.itcins.ica1.ICAInstConst), so that the code of version 1 can use these tables and
 * their replacements (the MDM constants) through its own type.
 */
public class ICAInstConst extends com.ibm.itcins.ica1.ICAInstConst {
}
