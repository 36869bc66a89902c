/*
 * Tracks free disk space per partition and the space reserved against it at numbered levels, so
 * callers can check whether planned work fits on disk. refreshPartitionsFreeSpace asks an
 * ICAPartitionsSpaceHelper for partition names, free bytes and partition type. For each partition
 * it stores an int array in hashtable: slot 0 holds free KB, slots 1..maxLevel hold reservations
 * in KB, and slot maxLevel+1 holds the partition's rank in sorted key order. reserveSpaceKB maps a
 * directory to its partition and adds to one level, and the get methods turn the table into arrays
 * ordered by that stored rank. initialize or a refresh has to run first, otherwise the table holds
 * no partitions; generateTable renders such arrays as an HTML table.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class ICAPartitionsSpace{
	/**
	 * Names the helper class that refreshPartitionsFreeSpace instantiates by name through BldUtil.
	 */
	public static String[] involvedClasses(){
		return new String[]{ICAPartitionsSpaceHelper.class.getName()};
	}
	public static String[] involvedServices(){
		return new String[]{"fileService"};
	}
	//we store:
	//[0] = free space (KB)
	//[j] = space reserved (KB) at index j>0: j-levels
	//[maxLevel+1] = the order of this partition in the array of partitions
	private int maxLevel=10;
	private FileService fileService=null;
	/**
	 * Every partition name from the last refresh, sorted, including ones filtered out of
	 * hashtable; it is the candidate list when a directory is mapped to its partition.
	 */
	private String[] allPartitions=new String[0];
	/**
	 * Maps a partition name to its int array laid out as above; it holds only partitions that
	 * passed the filters and whose free space could be read.
	 */
	private Hashtable hashtable=new Hashtable();
	/**
	 * Resolves the file service from the wizard object it is given by walking that object's owner
	 * chain to the services registry. An unknown type or a failed lookup returns false and leaves
	 * fileService unchanged; null clears the service and returns true.
	 */
	synchronized public boolean setService(Object o){
		if(o==null){
			fileService=null;
		}else{
			try{
				if(o instanceof FileService){
					fileService=(FileService)o;
				}else if(o instanceof WizardServices){
					fileService=(FileService)
						((WizardServices)o)
						.getService("fileService");
				}else if(o instanceof com.installshield.wizard.WizardBean){
					fileService=(FileService)
						((com.installshield.wizard.WizardBean)o)
							.getWizard()
							.getServices()
							.getService("fileService");
				}else if(o instanceof com.installshield.wizard.Wizard){
					fileService=(FileService)
						((com.installshield.wizard.Wizard)o)
							.getServices()
							.getService("fileService");
				}else if(o instanceof com.installshield.wizard.service.AbstractServiceImplementor){
					fileService=(FileService)
						((com.installshield.wizard.service.AbstractServiceImplementor)o)
							.getServices()
							.getService("fileService");
				}else if(o instanceof com.installshield.wizard.WizardBeanCondition){
					fileService=(FileService)
						((com.installshield.wizard.WizardBeanCondition)o)
							.getWizardBean()
							.getWizard()
							.getServices()
							.getService("fileService");
				}else if(o instanceof com.installshield.product.ProductBeanCondition){
					fileService=(FileService)
						((com.installshield.product.ProductBeanCondition)o)
							.getProductBean()
							.getServices()
							.getService("fileService");
				}else{
					return false;
				}
			}catch(ServiceException e){
				return false;
			}
		}
		return true;
	}
	/**
	 * The result of setService is ignored, so an object it cannot resolve leaves fileService null
	 * and later helper calls fail with ServiceException.
	 */
	public ICAPartitionsSpace(Object o){
		setService(o);
	}
	public ICAPartitionsSpace(Object o,int maxlev){
		setService(o);
		maxLevel=maxlev;
	}
	synchronized public int getMaxLevel(){
		return maxLevel;
	}
	synchronized public FileService getFileService(){
		return fileService;
	}
	/**
	 * Returns the live table, not a copy, so edits to it change this object's state.
	 */
	synchronized public Hashtable getHashtable(){
		return hashtable;
	}
	//only refresh the available space on all partitions (excluding A: and B:)
	//and do not alter existing data (do not clear old data)
	public void refreshPartitionsFreeSpace() throws ServiceException{
		refreshPartitionsFreeSpace(true);
	}
	/**
	 * Rebuilds allPartitions and updates slot 0 of each accepted partition while keeping its
	 * reservations; partitions no longer reported stay in the table with their last values.
	 */
	synchronized public void refreshPartitionsFreeSpace(boolean onlyFixed)
												throws ServiceException{
		boolean newpartition=false;
		// The helper is created from its class name, which involvedClasses also reports.
		ICAPartitionsSpaceHelper h=(ICAPartitionsSpaceHelper)
					BldUtil.instantiate(ICAPartitionsSpaceHelper.class.getName());
		h.setFileService(fileService);
		try{
			// In ICAPartitionsSpaceHelper, refresh does nothing.
			h.refresh();
			allPartitions=h.getPartitionNames();
			sortStringArray(allPartitions);
		}catch(NullPointerException e){
			//according to API we should not get NullPointerException
			throw new ServiceException(e);
		}
		for(int i=0;i<allPartitions.length;++i){
			try{
				if(onlyFixed &&
						(allPartitions[i].equals("A:\\") ||
						allPartitions[i].equals("B:\\"))
				)//exclude floppy drives
					continue;
				// A ServiceException from this check also skips the partition through the catch
				// below.
				if(onlyFixed && !h.isPartitionFixedAndLocal(allPartitions[i]))
					continue;
				long freeSpaceL=h.getPartitionFreeSpace(allPartitions[i]);
				freeSpaceL/=1024;//convert it in KB
				// The cap 2147482624 is itself a whole number of MB (2097151*1024), so the int
				// cast cannot overflow and the MB rounding leaves it unchanged.
				if(freeSpaceL>Integer.MAX_VALUE-1023)
					freeSpaceL=Integer.MAX_VALUE-1023;
				int freeSpaceI=(int)freeSpaceL;
				// From 8192 KB up, clearing the low ten bits rounds down to a whole MB: 10000 KB
				// becomes 9216 KB, while smaller values stay exact.
				if(freeSpaceI>=8*1024)//over 8MB
					freeSpaceI&=-1024;//allign it to 1MB
				int[] val=(int[])hashtable.get(allPartitions[i]);
				if(val==null){ //partition does not exist yet
					newpartition=true;
					// Slot maxLevel+1 of a new array is filled in after the loop.
					val=new int[maxLevel+2];
					val[0]=freeSpaceI;
					for(int j=1;j<=maxLevel;++j)
						val[j]=0;
					hashtable.put(allPartitions[i],val);
				}else{ //partition already exists
					val[0]=freeSpaceI; //keep initial reservations
				}
			}catch(ServiceException e){
				//the partition does not exist or
				//other problems with this partition 
				//nothing to do, skip this partition
			}
		}
		// Ranks are recomputed only when a partition was added, because entries are never removed
		// here, so without an addition the existing ranks stay valid.
		if(newpartition){
			//refresh the [maxLevel+1] index in the arrays
			//posibily existing reservations are preserved
			int nr=hashtable.size();
			String[] key=new String[nr];
			int keyIndex=0;
			Enumeration en=hashtable.keys();
			while(en.hasMoreElements()){
				key[keyIndex]=(String)en.nextElement();
				++keyIndex;
			}
			// After sorting, each key's index becomes its rank; keys D:\ and C:\ give C:\ rank 0
			// and D:\ rank 1.
			sortStringArray(key);
			for(keyIndex=0;keyIndex<nr;++keyIndex)
				((int[])hashtable.get(key[keyIndex]))[maxLevel+1]=keyIndex;
		}
	}
	//refresh the partitions free space, 
	//reset the old data (ini free space and clear all reservations)
	synchronized public void initialize(boolean onlyFixed) throws ServiceException{
		// After clearing, every partition counts as new, so all reservations restart at zero and
		// ranks are assigned from scratch.
		hashtable.clear();
		refreshPartitionsFreeSpace(onlyFixed);
	}
	public void initialize() throws ServiceException{
		initialize(true);
	}
	synchronized public void clearLevel(int level){
		// Levels outside 1..maxLevel are ignored, which keeps slot 0 and the rank slot from being
		// zeroed.
		if(level<1 || level>maxLevel)
			return;
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements())
			((int[])en.nextElement())[level]=0;
	}
	synchronized public void clearFromLevel(int level){
		// A level below 1 starts at 1, and a level above maxLevel clears nothing.
		if(level<1)
			level=1;
		for(;level<=maxLevel;++level)
			clearLevel(level);
	}
	public void clearAllLevels(){
		clearFromLevel(1);
	}
	/**
	 * Accepts the path only if the file service places it in a partition that passed the filters
	 * of the last refresh.
	 */
	synchronized public boolean isValidDirectory(String directory){
		directory=FileUtils.normalizeFileName(directory);
		directory=new File(directory).getAbsolutePath();
		String partition=null;
		try{
			partition=fileService.getPartitionName(directory,allPartitions);
		}catch(ServiceException serviceException){
			return false;
		}
		return hashtable.containsKey(partition);
	}
	/**
	 * With temp, a level keeps the largest request seen; without it, requests add up, so 300 then
	 * 500 KB gives 500 or 800. A bad level or an unmapped partition returns false.
	 */
	synchronized public boolean reserveSpaceKB(String directory,
			int spaceKB,int level,boolean temp){
		if(level<1 || level>maxLevel)
			return false;
		directory=FileUtils.normalizeFileName(directory);
		directory=new File(directory).getAbsolutePath();
		String partition=null;
		try{
			partition=fileService.getPartitionName(directory,allPartitions);
		}catch(ServiceException serviceException){
			return false;
		}
		int[] val=(int[])hashtable.get(partition);
		if(val==null){ //partition could not be determinate for this directory
			return false;
		}
		if(temp){
			if(spaceKB>val[level])
				val[level]=spaceKB;
		}else{
			val[level]+=spaceKB;
		}
		return true;
	}
	public boolean reserveSpaceMB(String directory,int spaceMB,int level,
			boolean temp){
		// spaceMB must stay at or below 2097151 for the KB value to fit an int.
		return reserveSpaceKB(directory,spaceMB*1024,level,temp);
	}
	public boolean reserveSpaceKB(String directory,int spaceKB,
									int level){
		return reserveSpaceKB(directory,spaceKB,level,false);
	}
	public boolean reserveSpaceMB(String directory,int spaceMB,
									int level){
		return reserveSpaceMB(directory,spaceMB,level,false);
	}
	synchronized public int getSize(){
		return hashtable.size();
	}
	/**
	 * Returns a copy that includes partitions filtered out of the table.
	 */
	synchronized public String[] getAllPartitions(){
		return (String[])allPartitions.clone();
	}
	/**
	 * Each key goes to its stored rank, so the result is sorted by name and lines up index by
	 * index with getFreeSpace and the other per-partition arrays.
	 */
	synchronized public String[] getPartitions(){
		String[] rez=new String[hashtable.size()];
		Enumeration en=hashtable.keys();
		while(en.hasMoreElements()){
			String key=(String)en.nextElement();
			int i=((int[])hashtable.get(key))[maxLevel+1];
			rez[i]=key;
		}			
		return rez;
	}		
	synchronized public int[] getFreeSpace(){
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			rez[i]=val[0];
		}			
		return rez;
	}		
	synchronized public int[] getReserved(int level){
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			// A level outside 1..maxLevel yields zeros rather than an error.
			rez[i]=(level>=1 && level<=maxLevel)?val[level]:0;
		}			
		return rez;
	}
	/**
	 * Sums levels 1..level for each partition; level is clamped to maxLevel, and a level below 1
	 * gives zeros. Reservations of 100 and 200 at levels 1 and 2 give 300 for level 2.
	 */
	synchronized public int[] getTotalReserved(int level){
		if(level>maxLevel)
			level=maxLevel;
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			rez[i]=0;
			for(int j=1;j<=level;++j)
				rez[i]+=val[j];
		}
		return rez;
	}
	/**
	 * Takes the highest running sum over levels 1..level, starting from 0. Levels 500, -300 and
	 * 100 give running sums 500, 200 and 300, so the result is 500 where getTotalReserved gives
	 * 300.
	 */
	synchronized public int[] getMaxTotalReserved(int level){
		if(level>maxLevel)
			level=maxLevel;
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			int sum=0;
			rez[i]=0;
			for(int j=1;j<=level;++j){
				sum+=val[j];
				if(sum>rez[i])
					rez[i]=sum;
			}
		}
		return rez;
	}
	/**
	 * Free space minus the total reserved through level: 1000 KB free with 400 and 700 reserved
	 * gives -100. A negative value means the reservations exceed free space.
	 */
	synchronized public int[] getStillAvailable(int level){
		if(level>maxLevel)
			level=maxLevel;
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			rez[i]=val[0];
			for(int j=1;j<=level;++j)
				rez[i]-=val[j];
		}
		return rez;
	}
	/**
	 * Lowest running remainder, starting from the free space itself. 1000 free with levels 800 and
	 * -500 gives remainders 200 and 700, so the result is 200 while getStillAvailable gives 700.
	 */
	synchronized public int[] getMinStillAvailable(int level){
		if(level>maxLevel)
			level=maxLevel;
		int[] rez=new int[hashtable.size()];
		Enumeration en=hashtable.elements();
		while(en.hasMoreElements()){
			int[] val=(int[])en.nextElement();
			int i=val[maxLevel+1];
			int diff=val[0];
			rez[i]=diff;
			for(int j=1;j<=level;++j){
				diff-=val[j];
				if(diff<rez[i])
					rez[i]=diff;
			}
		}
		return rez;
	}
	/**
	 * Null counts as zero; applied to getStillAvailable it counts over-reserved partitions.
	 */
	public static int countNegative(int[] array){
		int rez=0;
		if(array==null)
			return rez;
		for(int i=0,nr=array.length;i<nr;++i)
			if(array[i]<0)
				++rez;
		return rez;
	}
	/**
	 * Zero counts as neither sign.
	 */
	public static int countPozitive(int[] array){
		int rez=0;
		if(array==null)
			return rez;
		for(int i=0,nr=array.length;i<nr;++i)
			if(array[i]>0)
				++rez;
		return rez;
	}
	//a simple selection sort, null entries come first
	public static void sortStringArray(String[] array){
		if(array==null)
			return;
		int nr=array.length;
		if(nr<=1)
			return;
		for(int i=0;i<nr-1;++i){
			String crtVal=array[i];
			int crtPoz=i;
			for(int j=i+1;j<nr;++j){
				// Once a null is chosen, crtVal!=null fails and it is never replaced, which is
				// what places nulls first.
				if(crtVal!=null && (array[j]==null ||
						crtVal.compareTo(array[j])>0)){
					crtVal=array[j];
					crtPoz=j;
				}
			}
			if(crtPoz!=i){
				array[crtPoz]=array[i];
				array[i]=crtVal;
			}
		}
	}
	/**
	 * Column 0 uses header[0] and col0; each non-null col[i] adds a column under header[i+1] and
	 * needs at least col0.length values. The result is an empty string unless head and col0 are
	 * non-null and head has exactly one more entry than col.
	 */
	public static String generateTable(
			boolean convert2MB,String[] head,
			String[] col0,int[][] col){
		String colAllign="center";
		int nrcols=0;
		String[] header=null;
		if(head!=null)
			header=(String[])head.clone();
		if(col!=null)
			nrcols=col.length;
		if(header==null || col0==null || header.length!=(nrcols+1))
			return "";
		int nrlines=col0.length;
		StringBuffer txt=new StringBuffer(4096);
		txt.append("<table cellpadding=6 border><tr><th align=\"left\">")
			.append(header[0]).append("</th>");
		boolean[] dispNegInRed=new boolean[nrcols];
		boolean[] doNotDispNeg=new boolean[nrcols];
		boolean[] dispAsMissing=new boolean[nrcols];
		for(int i=0;i<nrcols;++i){
			dispNegInRed[i]=false;//allways init
			doNotDispNeg[i]=false;//allways init
			dispAsMissing[i]=false;//allways init
			if(header[i+1]==null)
				header[i+1]="";
			// Leading flags on a header can be stacked in any order and are stripped. '!' shows
			// negatives in red, '?' blanks negatives, and ':' shows positives as blank and
			// negatives as their absolute value; '!:Missing' sets two flags and prints Missing.
			while(true){
				if(header[i+1]!=null && header[i+1].startsWith("!")){
					header[i+1]=header[i+1].substring(1);
					dispNegInRed[i]=true;
					continue;
				}
				if(header[i+1]!=null && header[i+1].startsWith("?")){
					header[i+1]=header[i+1].substring(1);
					doNotDispNeg[i]=true;
					continue;
				}
				if(header[i+1]!=null && header[i+1].startsWith(":")){
					header[i+1]=header[i+1].substring(1);
					dispAsMissing[i]=true;
					continue;
				}
				break;
			}
			// A null column keeps its flags but produces no header or cells.
			if(col[i]!=null)//else skip this column
				txt.append("<th align=\"").append(colAllign).append("\">")
					.append(header[i+1]).append("</th>");
		}
		txt.append("</tr>\n");
		for(int k=0;k<nrlines;++k){
			txt.append("<tr><td align=\"left\">");
				txt.append((col0[k]!=null)?col0[k]:"").append("</td>");
			for(int i=0;i<nrcols;++i){
				if(col[i]==null)
					continue;//skip this column
				int colval=col[i][k];
				if(dispAsMissing[i] && colval>0)
					colval=0;
				// Rounds KB to the nearest MB, with halves rounding up in magnitude: 1536 gives 2
				// and 300 gives 0 (blank). A negative value never becomes 0, so -1500 gives -1 and
				// -300 also gives -1.
				if(convert2MB && colval!=0){
					if(colval>0){
						colval=(colval+512)/1024;
					}else{
						colval=-((-colval+512)/1024);
						if(colval==0)
							colval=-1;
					}
				}
				if(colval==0){
					txt.append("<td align=\"")
						.append(colAllign).append("\"><br></td>");
				}else if(colval>0){
					txt.append("<td align=\"")
						.append(colAllign).append("\">")
						.append(colval).append("</td>");
				}else{
					if(dispAsMissing[i])
						colval=-colval;
					// When both '!' and '?' are set, red display takes precedence.
					if(dispNegInRed[i]){
						txt.append("<td align=\"").append(colAllign)
							.append("\"><font color=\"red\">")
							.append(colval).append("</font></td>");
					}else{
						if(doNotDispNeg[i])
							txt.append("<td align=\"")
								.append(colAllign).append("\"><br></td>");
						else
							txt.append("<td align=\"")
								.append(colAllign).append("\">")
								.append(colval).append("</td>");
					}
				}
			}
			txt.append("</tr>\n");
		}
		txt.append("</table>");
		return txt.toString();
	}
}
