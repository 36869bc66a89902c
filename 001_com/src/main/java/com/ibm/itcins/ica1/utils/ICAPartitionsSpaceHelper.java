/*
 * Thin access layer over a FileService, used by the partition tracker to list partitions, test
 * their type and format, and read free space in bytes. Each query turns a NullPointerException,
 * such as one from an unset service, into a ServiceException. refresh does nothing here.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class ICAPartitionsSpaceHelper {

    public static String[] involvedServices(){ return new String[]{ "fileService" }; }
    

    protected FileService fileService = null;


    public void setFileService( FileService fs ){
        fileService = fs;
    }


    public void refresh() throws ServiceException{}


    public String[] getPartitionNames() throws ServiceException{
        try {
            return fileService.getPartitionNames();
        } catch (NullPointerException npe) {
            throw new ServiceException(npe);
        }
    }


    public boolean isPartitionFixedAndLocal( String partition ) throws ServiceException{
        try {
            // partition type 1: fixed
            if( fileService.getPartitionType( partition ) != 1 ) return false;
            String format = fileService.getPartitionFormat( partition );
            // Only these formats pass, and the match is case-sensitive: "jfs" must be lowercase
            // while the others must be uppercase.
            return ( "NTFS".equals( format ) || "FAT".equals( format ) || "FAT32".equals( format ) || "jfs".equals( format ) );
        } catch (NullPointerException npe) {
            throw new ServiceException( npe );
        }
    }


    public long getPartitionFreeSpace( String partition )  throws ServiceException {
        try { return fileService.getPartitionFreeSpace( partition );  }
        catch( NullPointerException npe ){ throw new ServiceException( npe ); } 
    }    


}
