package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.service.ServiceException;

/**
 * The Linux form of ICAPartitionsSpaceHelper, which BldUtil picks by its LINUX prefix: a fixed
 * partition counts when it holds one of the Linux disk file systems.
 */
public class LINUXICAPartitionsSpaceHelper extends ICAPartitionsSpaceHelper {

    private static final String[] LINUX_FORMATS = { "ext2", "ext3", "ext4", "reiserfs", "xfs", "jfs", "btrfs" };

    public boolean isPartitionFixedAndLocal( String partition ) throws ServiceException{
        try {
            // partition type 1: fixed
            if( fileService.getPartitionType( partition ) != 1 ) return false;
            String format = fileService.getPartitionFormat( partition );
            for( int i = 0; i < LINUX_FORMATS.length; i++ )
                if( LINUX_FORMATS[ i ].equals( format ) ) return true;
            return false;
        } catch (NullPointerException npe) {
            throw new ServiceException( npe );
        }
    }
}
