/*
 * Reports extra disk space that a product action needs, as a RequiredBytesTable keyed by a target
 * directory. Two byte counts are kept, one for a normal install and one for a replace. Both go
 * through the same lookup that turns the configured location into a real directory.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductAction;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;


public class AddRequiredBytesForLocation extends ProductAction {
    /**
     * Null or blank means the parent component's absolute install location. The exact token
     * "__ISMP_TEMP_DIR__" means FileUtils.getTempDir(). Any other value is passed through
     * resolveString.
     */
    private String                                    additionalLocation      =  null;

    private long                                      additionalBytes         =  0;
    private long                                      additionalBytesForReplace  =  0;

    public AddRequiredBytesForLocation() {
    }

    public String getAdditionalLocation() {
        return additionalLocation;
    }

    public long getAdditionalBytes() {
        return additionalBytes;
    }

    public RequiredBytesTable getRequiredBytes() {
        return getRQB ( getAdditionalBytes () );
    }

    public long getAdditionalBytesForReplace() {
        return additionalBytesForReplace;
    }

    public RequiredBytesTable getRequiredBytesForReplace() {
        return getRQB ( getAdditionalBytesForReplace () );
    }

    private RequiredBytesTable getRQB ( long byteTable ) {
        RequiredBytesTable rbt = new RequiredBytesTable();
        String loc = getAdditionalLocation();
        long count = byteTable;
        // A zero count returns an empty table, so nothing is added at all.
        if ( count != 0 ) {
            String actualLoc;
            if ( loc == null || loc.trim().length() == 0 ) {
                actualLoc = getParentComponent().getAbsoluteInstallLocation();
            } else if ( loc.trim().equals("__ISMP_TEMP_DIR__") ) {
                actualLoc = FileUtils.getTempDir();
            } else {
                actualLoc = resolveString( loc );
            }

            // If the location resolves to null or blank, the table stays empty rather than holding
            // an entry with no directory.
            if ( actualLoc != null && actualLoc.trim().length() > 0 ) {
                logEvent(this, "dbg", "Adding " + count + " bytes to " + actualLoc);

                rbt.addBytes(actualLoc, count);
            }
        }
        return rbt;
    }

    public void setAdditionalBytes(long newAdditionalBytes) {
        additionalBytes = newAdditionalBytes;
    }

    public void setAdditionalBytesForReplace(long newAdditionalBytesForReplace) {
        additionalBytesForReplace = newAdditionalBytesForReplace;
    }


    public void setAdditionalLocation(String newAdditionalLocation) {
        additionalLocation = newAdditionalLocation;
    }

}
