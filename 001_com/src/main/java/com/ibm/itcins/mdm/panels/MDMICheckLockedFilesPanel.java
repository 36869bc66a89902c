/*
 * Finds files that are locked in the directories of the features chosen for install or uninstall,
 * and keeps the wizard on this panel while any remain locked. queryEnter picks the mode from the
 * bean id and gathers existing directories through listEligibleDirectories. It then asks
 * W32CheckLockedFiles for locked files, and shows the panel only when that result is non-empty.
 * queryExit repeats the check and refuses to leave until it comes back empty, while execute runs
 * the same check without the panel and ends in a fatal error. listEligibleDirectories reads the
 * bundle field without a null check, so queryEnter or execute must set it first.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.W32CheckLockedFiles;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.io.File;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class MDMICheckLockedFilesPanel extends TextDisplayPanel {

	/**
	 * Holds the feature list, the per-feature directory table and the application-name keys;
	 * queryEnter and execute create it, and getAppsNames creates it if it is still null.
	 */
	private MDMIConst bundle = null;

    private static final int INSTALL = 1;
	private static final int UNINSTALL = 2;

	/**
	 * Selects the feature-selection test and the message keys; it is only ever changed to
	 * UNINSTALL, when the bean id ends in "_uninst" in any letter case.
	 */
	private int installType = INSTALL;

	public boolean queryEnter(WizardBeanEvent event) {
		// Cleared first so that queryExit treats the panel as not entered unless entered() later
		// records success.
		setEntered(false);

		ShowMessage.gi("MDMIns").setWizardTitle(this);

		if (!super.queryEnter(event)) {
			return false;
		}

		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());

		String busyMessage = ShowMessage.gi("MDMIns").resolve("ICAInstall.VerifyLockedFiles", null, null);

		String s = resolveString(busyMessage);
		// The busy indicator is set only when the resolved text is non-empty.
		if (s != null && s.length() > 0) {
			event.getUserInterface().setBusy(s);
		}

		// check if we have an uninstall or installation
		if (getBeanId().toLowerCase().endsWith("_uninst")) {
			installType = UNINSTALL;
		}

		String[] dirs = listEligibleDirectories(installType);

		String iniMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.InitMsg", null, null);
		ShowMessage.writeLogOutput(iniMsg);

		// An empty string means nothing is locked or no directory qualified, and in that case the
		// panel is skipped by returning false below.
		String msg = findLockedFiles(dirs);

		if (!msg.equals("")) {
			// The description lists application names derived from the paths in msg, while the
			// text shows the raw newline-separated file list.
			setDescription(getPanelDescription(msg));
			setText(msg);

			String lockedFilesExits = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.LockedFilesDetectedMsg", new String[] { msg }, null);
			ShowMessage.writeLogOutput(lockedFilesExits);

			// Returning true shows the panel so the user can close the applications holding the
			// files.
			return true;
		}

		String finMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.FinMsg",null, null);
		ShowMessage.writeLogOutput(finMsg);

		return false;
	}

	public boolean queryExit(WizardBeanEvent event) {
		// Exit is refused when entry did not succeed.
		if (!isEntered()) {
			return false;
		}

		String iniMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.InitMsg", null, null);
		ShowMessage.writeLogOutput(iniMsg);

		// Rescans with a freshly built directory list, so files released since the panel was shown
		// no longer block.
		String msg = findLockedFiles(listEligibleDirectories(installType));

		if (!msg.equals("")) {
			setDescription(getPanelDescription(msg));
			setText(msg);

			String lockedFilesExits = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.LockedFilesDetectedMsg", new String[] { msg }, null);
			ShowMessage.writeLogOutput(lockedFilesExits);
			// Keeps the wizard on this panel while any file is still locked, with the refreshed
			// list displayed.
			return false;
		}
		
		String finMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.FinMsg",null, null);
		ShowMessage.writeLogOutput(finMsg);
		
		return super.queryExit(event);
	}

	public void execute(WizardBeanEvent event) {
		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());

		// check if we have an uninstall or installation
		if (getBeanId().toLowerCase().endsWith("_uninst")) {
			installType = UNINSTALL;
		}

		String msg = findLockedFiles(listEligibleDirectories(installType));
		if (!msg.equals("")) {
			// The quoted last install path for the bundle's product key fills the placeholder in
			// the message.
			String appName = ICASoftwareObjectUtils.getLastInstallPath(bundle.getString("productKey"));
			appName = Utilities.quote(appName);

			String lockedFilesMsg;
			if (installType == UNINSTALL) {
				lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.DetectedLockedFiles_uninst", new String[] { appName }, null);
			}
			else {
				lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.DetectedLockedFiles_inst", new String[] { appName }, null);
			}

			// The mode-specific message and the file list are joined by " \n " in a single
			// fatal-error text.
			ShowMessage.gi("MDMIns").fatalError0(this, "", lockedFilesMsg + " \n " + msg);
			return;
		}
	}

	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);

		ShowMessage.gi("MDMIns").setWizardTitle(this);

		// Records whether entry succeeded, which is the flag queryExit tests.
		setEntered(ret);
		return ret;
	}

	public void exited(WizardBeanEvent event) {
		super.exited(event);

		// Clears the wizard title that was set on entry.
		ShowMessage.gi("MDMIns").setWizardTitle(null);
	}

	private String findLockedFiles(int installType) {
        if (bundle == null)
        	bundle = (MDMIConst) BldUtil.instantiate(MDMIConst.class.getName());
        
		Vector lockedFilesList = null;
		// find locked files for uninstall
		String[] externalFilesBeanIds;

		// find locked files for install
		String[] externalFilesRelativeDirs;
		String[] tagetDirGlobalVars;
		String installerDir;

		String iniMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.InitMsg", null, null);
		ShowMessage.writeLogOutput(iniMsg);

		switch (installType) {
		case UNINSTALL: {
			externalFilesBeanIds = bundle.getStringArray("externalFilesBeanIDs");
			lockedFilesList = W32CheckLockedFiles.getLockedFilesForUninstall(externalFilesBeanIds);
			break;
		}
		case INSTALL:
		default: {
			externalFilesRelativeDirs = bundle.getStringArray("externalDirectories");
			tagetDirGlobalVars = bundle.getStringArray("targetDirVar");

			Object dir = ICAInstGlobals.getValueNull("InstallerDirectory");

			installerDir = dir != null ? (String) dir : "";

			lockedFilesList = W32CheckLockedFiles.getLockedFiles(externalFilesRelativeDirs, tagetDirGlobalVars, installerDir);
			break;
		}
		}

		StringBuffer message = new StringBuffer("");
		if (!lockedFilesList.isEmpty()) {
			Iterator iterator = lockedFilesList.iterator();
			while (iterator.hasNext()) {
				message.append((String) iterator.next());
				message.append("\n");
			}
		}
		else {
			String finMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.FinMsg",null, null);
			ShowMessage.writeLogOutput(finMsg);
		}

		return message.toString().trim();
	}

	private String findLockedFiles(String[] checkDirectories) {
		// Returns "" for a null or empty array without calling W32CheckLockedFiles, so callers can
		// test the result with equals("").
		String message = "";
		if (checkDirectories != null && checkDirectories.length > 0) {
			message = W32CheckLockedFiles.checkLockedFiles(checkDirectories);
		}
		return message;
	}

	/**
	 * lists the eligible (for locked files) directories corresponding to selected features
	 * 
	 * @param installationType
	 *            : INSTALL/UNINSTALL
	 * @return : list of dirs check for locked files in String[] format
	 */
	private String[] listEligibleDirectories(int installationType) {
		// featuresList and checkedForLockedFiles are parallel: row i of the table holds directory
		// expressions for feature i, so the table needs at least as many rows as there are
		// features.
		Vector list = new Vector();
		String[] availableFeatures = bundle.getStringArray("featuresList");
		String[][] eligibleLockedFilesDirs = (String[][])bundle.getObject("checkedForLockedFiles");

		for (int i = 0; i < availableFeatures.length; i++) {

			// Null entries and features unknown to the product are skipped.
			if (availableFeatures[i] != null && ICASoftwareObjectUtils.featureExists(availableFeatures[i])) {
				boolean wasSelected = false;

				// Install mode tests whether the feature is selected, and uninstall mode tests
				// whether it is selected for removal.
				if (installationType == INSTALL) {
					wasSelected = ICASoftwareObjectUtils.featureSelected(availableFeatures[i]);
				}
				else {
					wasSelected = ICASoftwareObjectUtils.featureSelectedToUninstall(availableFeatures[i]);
				}

				if (wasSelected && eligibleLockedFilesDirs[i]!=null && eligibleLockedFilesDirs[i].length > 0) {
					String[] dirs = eligibleLockedFilesDirs[i];
					for (int j = 0; j < dirs.length; j++) {
						if (dirs[j] != null && dirs[j].length()>0) {
							// Entries may contain variables that resolveString expands; an entry
							// that resolves to empty or to a path that does not exist is dropped.
							String currentDir = resolveString(dirs[j]);
							if (currentDir != null	&& currentDir.length()>0 && (new File(currentDir)).exists()) {
								// Deduplicates on the slash-normalized form, so a directory listed
								// by two selected features is checked only once.
								if (!list.contains(ICAStringUtils.goodSlashes(currentDir))) {
									list.add(ICAStringUtils.goodSlashes(currentDir));
								}
							}
						}
					}
				}
			}
		}

		String dirs[] = null;
		if (!list.isEmpty()) {
			dirs = new String[list.size()];
			dirs = (String[]) list.toArray(dirs);
		}
		else {
			// Returns an empty array rather than null, which findLockedFiles turns into "".
			dirs = new String[0];
		}
		return dirs;
	}

	boolean externalFilesBeanExists(String beanID) {
		boolean exists = false;

		// try to get the bean 'active' property
		try {
			// Reads the bean's "active" property from /product.xml through the product service; a
			// ServiceException yields false.
			ProductService productService = (ProductService) ICAInstGlobals.getService("productService");

			Boolean active = (Boolean) productService.getProductBeanProperty("/product.xml", beanID, "active");
			exists = active.booleanValue();
		} catch (ServiceException e) {
			exists = false;
		}

		return exists;
	}

	String getFeatureInstallLocation(String beanid) {
		String installLocation = null;

		try {
			// Stays null when the property is absent or the product service throws a
			// ServiceException.
			ProductService productService = (ProductService) ICAInstGlobals.getService("productService");

			Object obj =  productService.getProductBeanProperty("/product.xml", beanid,"installLocation");
			if (obj != null) {
				installLocation = (String)obj;
			}
		} catch (ServiceException se0) {
			// no action
		}

		return installLocation;
	}

	/**
	 * Based on the list of the file names, make a list of application names and return it
	 * 
	 * @param lockedFileslist
	 * @return the application names, or null if the list is null or empty
	 */
	Vector getAppsNames(String lockedFileslist) {
		// Returns null rather than an empty Vector for empty input, and getPanelDescription treats
		// both cases as having no names.
		if (lockedFileslist == null || lockedFileslist.length() == 0) return null;
		
        if (bundle == null)
           	bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());

        Vector names = new Vector();
		// Rows of appsNames line up with rows of checkedDirs; each file is matched against every
		// configured directory of every feature, whether or not that feature is selected.
		String[][] appsNames = (String[][])bundle.getObject("checkLockedFilesAppsNames");
		String[][] checkedDirs = (String[][])bundle.getObject("checkedForLockedFiles");
		StringTokenizer token = new StringTokenizer(lockedFileslist, "\n");
		while (token.hasMoreElements()) {
			String fileFullPath = ((String) token.nextElement()).trim();
			
			for (int i = 0; i < checkedDirs.length; i++) {
				if (checkedDirs[i] != null) {
					for (int j = 0; j < checkedDirs[i].length; j++) {
						if (checkedDirs[i][j] != null) {
							// Each directory expression is resolved again here, and entries that
							// resolve to empty are skipped.
							String directorName = resolveString(checkedDirs[i][j]);
							if (directorName != null && directorName.length()>0) {
								//  compare canonized paths
								String canonizedFileFullPath = FileUtils.canonizePath(fileFullPath);
								String canonizedRelativeTo = FileUtils.canonizePath(directorName);
								
								// Prefix match on canonized paths: a locked file counts for a
								// directory when its path starts with that directory's resolved
								// path up to a path separator.
								if (canonizedFileFullPath.length()>=canonizedRelativeTo.length() &&
									isPathBoundary(canonizedFileFullPath, canonizedRelativeTo) &&
									FileUtils.comparePaths(canonizedRelativeTo, canonizedFileFullPath.substring(0, canonizedRelativeTo.length()))) {						
									// directory found
									if (appsNames[i] != null) {
										String processBundleKey = "";
										
										// When a row of names is shorter than its row of
										// directories, the first name covers the rest; for
										// example, names {"keyA"} against three directories maps
										// all three to keyA.
										if (appsNames[i].length > j ) {
											processBundleKey = appsNames[i][j];
										}
										else {
											processBundleKey = appsNames[i][0];
										}
										
										String processName = bundle.getString(processBundleKey);
										
										// Each application is listed once, however many of its
										// files are locked.
										if (!names.contains(processName)) {
											names.add(processName);
										}
									}
								}								
							}
						}	
					}					
				}
			}
		}
		
		return names;
	}
	
	private static boolean isPathBoundary(String path, String dir) {
		// Checks that dir ends at a path-component boundary in path, and relies on the caller
		// ensuring path is at least as long as dir. For example, with dir "C:/app", "C:/app/x.dll"
		// gives next '/' and returns true, while "C:/app2/x.dll" gives '2' and returns false. An
		// empty dir or paths of equal length count as a boundary.
		int n = dir.length();
		if (n == 0 || path.length() == n) return true;
		char prev = dir.charAt(n - 1);
		char next = path.charAt(n);
		return prev == '/' || prev == '\\' || next == '/' || next == '\\';
	}

	private String getPanelDescription(String msg) {
		Vector names = getAppsNames(msg);

		// Each name becomes a line made of "-", thirteen spaces, the name and " \n ", and one
		// extra "\n" closes the list.
		String param = "";
		if (names != null) {
			String[] nm = new String[names.size()]; 
			nm = (String[]) names.toArray(nm);

			for (int i=0;i<nm.length;i++) {
				param+="-"+ "             " + nm[i] + " \n ";
			}

			if (!"".equals(param))
				param+= "\n";
		}
		
		String lockedFilesMsg;
		// With no matching names, the generic message without a parameter is used; otherwise the
		// panel-specific message receives the list.
		if ("".equals(param)) {
			if (installType == UNINSTALL) {
				lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.DetectedLockedFiles_uninst", null, null);
			}
			else {
				lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.DetectedLockedFiles_inst", null, null);
			}
		}else 
		if (installType == UNINSTALL) {
			lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.DetectedLockedFiles_uninst", new String[]{param}, null);
		}
		else {
			lockedFilesMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckLockedFilesPanel.DetectedLockedFiles_inst", new String[]{param}, null);
		}

		return lockedFilesMsg;
	}	
}
