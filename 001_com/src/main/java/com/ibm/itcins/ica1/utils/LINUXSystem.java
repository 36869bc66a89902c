/*
 * Detects the running Linux distribution by checking for the Red Hat or SuSE release file and
 * reading a version through RPMUtl, keeping the results in static fields shared by every instance.
 * Each constructor call runs detection, which does work only while no distribution is recorded.
 * The getters report those fields, checkSystem ranks criteria rows against them, and checkRPMBuild
 * uses the distribution to decide whether rpm-build must be installed.
 */
package com.ibm.itcins.ica1.utils;

import java.io.File;
import java.io.IOException;

public class LINUXSystem {

	final static String SUSE_DISTRIBUTION = "SuSE";
	final static String REDHAT_DISTRIBUTION = "Red Hat";
	final static String UNKNOWN_DISTRIBUTION = "Unknown Distributin";
	
	final static String UNKNOWN_VERSION = "Unknown Version";
	final static String UNKNOWN_EDITION = "Unknown Edition";
	
	/**
	 * Static, so results are shared across instances; null here means detection has not run yet.
	 */
	private static String runtimeDistribution = null;
	private static String runtimeVersion = null;
	private static String runtimeEdition = null;
	private static String runtimeInitScriptsDir = null;
	
	private static boolean linuxLibLoaded = false;
	
	/**
	 * Edition is always set to empty; for an unknown distribution the version and init scripts dir
	 * stay null.
	 */
	private void setLINUXSystemInfo() {
		if (runtimeDistribution == null) {
			runtimeEdition = "";
			if((new File("/etc/redhat-release")).exists()) {
				 runtimeDistribution = "Red Hat";
				String[] packages = null;
				try {
					packages = RPMUtl.getPckgsLabel("redhat-release", false);
				} catch (IOException e) {
					// do nothing!!!!
				}
				// A version is read only when exactly one redhat-release package is reported;
				// otherwise the unknown marker is used below.
				if(packages!=null && packages.length == 1) {
					runtimeVersion = RPMUtl.getPckgVersionOnly(packages[0]);
				}
				
				if(runtimeVersion==null) {
					runtimeVersion = "Unknown Version";
				}
				runtimeInitScriptsDir = "/etc/init.d/"; 
				
			} else if ((new File("/etc/SuSE-release")).exists()) {
				runtimeDistribution = "SuSE";
				try {
					runtimeVersion = RPMUtl.getPckgVersionOnly(RPMUtl.getPckgLabel("aaa-base"));
				} catch (IOException e) {
					// do nothing!!!!
				}
				
				if(runtimeVersion==null) {
					runtimeVersion = "Unknown Version";
				}
				runtimeInitScriptsDir = "/etc/init.d/"; 
				
			} else {
				runtimeDistribution = "Unknown Distributin";
			}
		}
	}
	
	public LINUXSystem() {
		this.setLINUXSystemInfo();
	}
	
	public String getInitScriptsDir() {
		return LINUXSystem.runtimeInitScriptsDir;
	}
	
	public String getSystemDistribution() {
		return LINUXSystem.runtimeDistribution;
	}
	
	public String getSystemVersion() {
		return LINUXSystem.runtimeVersion;
	}
	
	public String getSystemEdition() {
		return LINUXSystem.runtimeEdition;
	}
	
	public boolean isRedHat() {
		return (LINUXSystem.runtimeDistribution.equals(LINUXSystem.REDHAT_DISTRIBUTION)); 
	}
	
	public boolean isSuse() {
		return (LINUXSystem.runtimeDistribution.equals(LINUXSystem.SUSE_DISTRIBUTION)); 
	}
	
	/**
	 * Each row holds distribution, version and edition, and blank entries are skipped. A match
	 * adds that criterion's weight, while a mismatch subtracts the other two weights. For example,
	 * on Red Hat version 5, row {Red Hat, 5, ""} scores 4+2=6 and {Red Hat, 4, ""} scores 4-5=-1.
	 * Returns the earliest row with the highest positive score, or -1.
	 */
	public int checkSystem(String [][] systemCriterias) {
		int bestValue = 0;
		
		int weightDistribution = 4;
		int weightVersion = 2;
		int weightEdition = 1;
		
		int [] bestMatch = {0, 0};
		
		for(int x = 0; x < systemCriterias.length; x++) {
			int currentValue = 0;
			// A blank distribution makes edition outweigh version.
			if((systemCriterias[x][0] == null ) || (systemCriterias[x][0].equals(""))) {
				weightVersion = 1;
				weightEdition = 2;
			} else
				if(systemCriterias[x][0].equals(this.runtimeDistribution)) {
					currentValue+=weightDistribution;
				} else {
					currentValue-=(weightVersion+weightEdition);
				}

			if((systemCriterias[x][1] != null ) && (!systemCriterias[x][1].equals(""))) {
				if(systemCriterias[x][1].equals(this.runtimeVersion)) {
					currentValue+=weightVersion;
				} else {
					currentValue-=(weightDistribution+weightEdition);
				}
			}

			if((systemCriterias[x][2] != null ) && (!systemCriterias[x][2].equals(""))) {
				if(systemCriterias[x][2].equals(this.runtimeEdition)) {
					currentValue+=weightEdition;
				} else {
					currentValue-=(weightDistribution+weightVersion);
				}
			}
			if(currentValue > bestMatch[1]) {
				bestMatch[0] = x;
				bestMatch[1] = currentValue;
			}
		}
		
		return ((bestMatch[1] > 0) ? bestMatch[0] : -1); 
	}
	
	/**
	 * Only Red Hat needs the rpm-build package; other distributions pass without a check.
	 */
	public boolean checkRPMBuild() throws IOException {
		if(this.isRedHat()) {
			if(RPMUtl.getPckgLabel("rpm-build") != null) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
