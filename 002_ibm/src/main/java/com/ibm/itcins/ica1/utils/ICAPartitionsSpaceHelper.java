/*
 * Thin adapter over the wizard file service that ICAPartitionsSpace uses to list partitions, test
 * them and read their free space. It turns a NullPointerException, as when no file service was
 * set, into a ServiceException, so callers handle one exception type; setFileService has to be
 * called before the other methods.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class ICAPartitionsSpaceHelper{
	public static String[] involvedServices(){
		return new String[]{"fileService"};
	}
	protected FileService fileService=null;
	public void setFileService(FileService f){
		fileService=f;
	}
	public void refresh() throws ServiceException{
	}
	public String[] getPartitionNames() throws ServiceException{
		try{
			return fileService.getPartitionNames();
		}catch(NullPointerException e){
			//according to API we should not get NullPointerException
			throw new ServiceException(e);
		}
	}
	/**
	 * Accepts only type 1 partitions whose format is exactly NTFS, FAT, FAT32 or jfs, compared
	 * case-sensitively.
	 */
	public boolean isPartitionFixedAndLocal(String partitionName) 
													throws ServiceException{
		try{
			int type=fileService.getPartitionType(partitionName);
			if(type!=1)//not a fixed partition
				return false;
			String format=fileService.getPartitionFormat(partitionName);
			if("NTFS".equals(format))
				return true;
			if("FAT".equals(format))
				return true;
			if("FAT32".equals(format))
				return true;
			if("jfs".equals(format))
				return true;
			return false;
		}catch(NullPointerException e){
			//according to API we should not get NullPointerException
			throw new ServiceException(e);
		}
	}
	/**
	 * The caller treats the result as bytes and divides it by 1024.
	 */
	public long getPartitionFreeSpace(String partitionName) 
													throws ServiceException{
		try{
			return fileService.getPartitionFreeSpace(partitionName);
		}catch(NullPointerException e){
			//according to API we should not get NullPointerException
			throw new ServiceException(e);
		}
	}
}
