package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.product.ProductAction;
import com.installshield.product.RequiredBytesTable;

/**
Description:
This class has the responsibility to calculate the amount of space required for the product db
and the amount of required bytes has been determined outside
The measure expected is in bytes, returns the calculated number
*/

public class DBRequiredSpace extends ProductAction {

    /**
     * Filled in from outside through setDBRequiredBytes; the class does no sizing of its own.
     */
    private long DBRequiredBytes = 0L;
    /**
     * Appended to the global keys, so one action class can serve several databases: suffix "2"
     * reads "DBCreateStatus2" and "dbPath2".
     */
    private String DBSuffix = "";

    public RequiredBytesTable getRequiredBytes() {

        RequiredBytesTable table = new RequiredBytesTable();
       String suffix = getDBSuffix();
        // space is required only when the creation status of this db is 5 (default 3)
        boolean flag = ICAInstGlobals.getInt(("DBCreateStatus" + suffix), 3) == 5;
        // The table stays empty unless the status is 5, the path is not blank and the byte count
        // is not zero.
        if (flag)
        {
            String dbPath = ICAInstGlobals.getString(("dbPath" + suffix));
            long tempDBRequiredBytes = getDBRequiredBytes();
            if (dbPath != null && dbPath.trim().length() > 0 && tempDBRequiredBytes != 0)
            {
                table.addBytes(dbPath, tempDBRequiredBytes);
            }
        }

        return table;
    }

    public long getDBRequiredBytes() {
        return this.DBRequiredBytes;
    }

    public void setDBRequiredBytes(long DBRequiredBytes) {
        this.DBRequiredBytes = DBRequiredBytes;
    }

    public String getDBSuffix() {
        return DBSuffix;
    }

    public void setDBSuffix(String DBSuffix) {
        this.DBSuffix = DBSuffix;
    }
}
