/*
 * Builds the text shown to the operator that lists missing or inconsistent installation
 * prerequisites, choosing the checks from the features the wizard has active. buildMessage is the
 * only method with logic. It reads version numbers and keys from the MDMIConst bundle, resolves
 * feature flags through the wizard services, runs the DB2, Director, PuTTY, WAS/MQ and
 * installed-feature checks, and appends one localized line per problem. When any problem was
 * found, it wraps the lines with a header and either documentation links (DMCheckStack) or a log
 * pointer. The result is kept in the message field and read back through getScreenMessage.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;

public class MDMICheckStack {
	
	 
	/**
	 * Set by buildMessage on the helper instance it creates, from ICAInstGlobals, before any $P
	 * lookup; null until then.
	 */
	protected WizardServices wizardServices = null;
	
	/**
	 * Collects one localized line per failed check during buildMessage and finally holds the whole
	 * screen text; reset to empty at the start of each call.
	 */
	public String message;
	
	/**
     * MDMICheckStack class.
     * Item not installed: inserted into message and reported to the operator with link to DB2 and/or Director installation guides.
     */

	/* Methods */	
	/**
	 * Sets the screen message.
	 */
	void setScreenMessage(String message){
		this.message = message;
	}
	
	
	/**
	 * Gets the screen message.
	 */
	String getScreenMessage(){
		return this.message;
	}

	 // cache for class objects.
    static Class cachedConstClass = null;
    /**
     * Each cache is filled on the first buildMessage call that needs it and reused by later calls,
     * so Class.forName is not repeated.
     */
    static Class cachedCheckClass = null;
    static Class cachedPuttyClass = null;

	/**
	 * Generate the message text describing the missing or inconsistent installation prerequisites.
	 *
	 */
	public String buildMessage(WizardBean wizard) {
	    Class constClass = cachedConstClass;
	    if (constClass == null) {
	        try {
	            // A missing class is rethrown as NoClassDefFoundError, so the call aborts instead
	            // of returning a message.
	            constClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
	        } catch (ClassNotFoundException e) {
	            // component Class should be there.
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	        cachedConstClass = constClass;
	    }
	    // Version numbers, message parameters, product and feature keys and documentation file
	    // names all come from this bundle.
	    MDMIConst bundle = (MDMIConst) Utilities.instantiate(constClass.getName());
		this.message = "";
		String messBeginning = ""; // message to describe check of installation prerequisites
		String messageLink = ""; // message with link to documentation
		String newLine = "";
		// Return codes of the DB2, Director and WAS checks; they stay 0 when a check is skipped,
		// which matters for the DB2 link added near the end.
		int rcDB2 = 0;
		int rcDir = 0;
		int rcWAS = 0;
		
		DB2Actions actDB2 = DB2Actions.instantiate();
		DirectorActions actDirector = DirectorActions.instantiate();
		WASActions actWAS = WASActions.instantiate();
		MDMIActions.instantiate();
		
		// DB2.version is read as an array whose first two items are the version and release,
		// parsed as ints; Director.version is a single dotted string split below.
		String[] versionNameDB2 = bundle.getStringArray("DB2.version");
		String versionNameDir = bundle.getString("Director.version");
		int versionDB2 = Integer.parseInt(versionNameDB2[0]);
		int releaseDB2 = Integer.parseInt(versionNameDB2[1]);
		
		String versionDirs = null;
		String releaseDirs = null;
		// The empty loop takes two tokens per pass in its update step: for "5.1" one pass sets
		// versionDirs to "5" and releaseDirs to "1", then hasMoreTokens is false and the loop
		// ends.
		for (final StringTokenizer tok = new StringTokenizer(versionNameDir, "."); tok.hasMoreTokens(); versionDirs = tok.nextToken(), releaseDirs = tok.nextToken()) {;} 
		int versionDir = Integer.parseInt(versionDirs);
		int releaseDir = Integer.parseInt(releaseDirs);
		 
		
		// Header text; it is prepended only when at least one problem line was added, so an
		// all-clear result stays empty.
		messBeginning += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.description", null, null);
		
		Class checkClass = cachedCheckClass;
        if (checkClass == null) {
            try {
                checkClass = Class.forName("com.ibm.itcins.mdm.MDMICheckStack");
            } catch (ClassNotFoundException e) {
                // component Class should be there.
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedCheckClass = checkClass;
        }
		// A separate instance of this class is created to carry wizardServices; every $P lookup
		// below goes through it rather than through this object.
		MDMICheckStack check = (MDMICheckStack) BldUtil.instantiate(checkClass.getName());
				
		check.wizardServices = ICAInstGlobals.getServices();

		// Feature flags are compared with the string "true" (and the server flag with "false" for
		// the console branch), so any other resolved value counts as neither.
		String earActive = check.wizardServices.resolveString("$P(EARFeature.active)");
		String srvExtActive = check.wizardServices.resolveString("$P(ServerExtensionsFeature.active)");
		String conExtActive = check.wizardServices.resolveString("$P(ConsoleExtensionsFeature.active)");
		// product.name picks the line separator appended after each line and also gates the PuTTY,
		// MQ, feature-path and link steps.
		String prodName = check.wizardServices.resolveString("$P(product.name)");
		

		// newline separator for DMCheckStack recovery ( text area, html)
		if (prodName.equals("DMCheckStack"))
				newLine = "<BR>";
		else 
				newLine = " \n ";
	
		
		// dmKey scopes the feature path lookup that follows.
		String dmKey = bundle.getString("dmProductKey"); // means that DataManager product key is specified
    	String wasFeaturePath = "";
    	
    	// get path for last installed product 
    	ICASoftwareObjectUtils.getLastInstallPath(dmKey);

    	// get install path for specified product's feature
    	wasFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("dmWASFeatureKey"), dmKey);
		
		
		// DB2, server-side Director, PuTTY and WAS checks run only when the EAR or server
		// extensions feature is selected.
		if (earActive.equals("true") || srvExtActive.equals("true")) {
			
			// check DB2
			String fixpack = " FixPack 2";
			// The required level is the configured version and release plus FixPack 2; the switch
			// maps the code to one message, codes 3 to 6, 8 and 9 share the inconsistent-install
			// text, and any unlisted code adds nothing.
			rcDB2 = actDB2.checkDb2Installation(versionDB2,releaseDB2, fixpack);
			String versDb2 = actDB2.getDb2CompleteVersion(versionDB2);
			
			switch (rcDB2)
			{
			case 0:
				// Code 0 means the level is met, so only the instance named db2inst1 is then
				// checked; a missing instance adds a message but leaves rcDB2 at 0, so no DB2
				// guide link is added later.
				if (!actDB2.checkDb2Instance(versionDB2, "db2inst1", true)) {
					this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messDB2InstanceMissing", new String[] {versionDB2+"", "db2inst1"}, null) + newLine;
				}
				break;
			case 1:
				this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messNotDB2", new String[] {versionNameDB2[0], versionNameDB2[1] + fixpack}, null) + newLine;
				break;
	    	case 2:
	    		this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messLowerReleaseDB2", new String[] {versDb2, versionNameDB2[0] + "." + versionNameDB2[1] + fixpack}, null) + newLine;
	    		break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
				this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messInconsistentDB2", new String[] {versDb2, versionNameDB2[0] + "." + versionNameDB2[1] + fixpack}, null) + newLine;
				break;
			case 7:
				this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messWrongVersionDB2", new String[] {versionNameDB2[0], versionNameDB2[1] + fixpack}, null) + newLine;
				break;
			}
			
			
			if (srvExtActive.equals("true")) {
				// DIR_SERVER is checked for server extensions and DIR_CONSOLE for the console path
				// below. Only the console path reports code 8.
				rcDir = actDirector.checkDirectorInstallation(versionDir, releaseDir, DirectorActions.DIR_SERVER);
				
				// Only codes 1, 2, 3, 6 and 7 add text; 0 and any other code are silent.
				switch (rcDir)
				{
				case 1:
					this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messNotDir", new String[] {versionNameDir}, null) + newLine;
					break;
				case 2:
					this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messOtherDir", new String[] {versionNameDir}, null) + newLine;
					break;
				case 3:
				case 6:
				case 7:
					this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messInconsistentDir", null, null) + newLine;
					break;
				}
					
				// check installation of PuTTY if needed
				if (ICAStringUtils.isWindows() && prodName.equals("PM")) {
				    Class puttyClass = cachedPuttyClass;
			        if (puttyClass == null) {
			            try {
			                puttyClass = Class.forName("com.ibm.itcins.mdm.PuTTYActions");
			            } catch (ClassNotFoundException e) {
			                // component Class should be there.
			                throw new NoClassDefFoundError(e.getMessage());
			            }
			            cachedPuttyClass = puttyClass;
			        }
					PuTTYActions actPuTTY = (PuTTYActions) BldUtil.instantiate(puttyClass.getName());
					
					String puttyPath = actPuTTY.checkPuttyInstallation();
					// Both an empty and a null path count as not installed; "".equals(null) is
					// false, so the null case reaches the second test without throwing.
					if ("".equals(puttyPath) || puttyPath == null) {
						this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messPuTTYnotInstalled", null, null) + newLine;
					}

				}
			}
			
			
			if (earActive.equals("true")) {  
			      // WAS and MQ are verified only when WASInstallationStatus is 4; an unset value
			      // defaults to 3 and skips both checks.
			      int wasStatus = ICAInstGlobals.getInt("WASInstallationStatus", 3);  
			      if (wasStatus ==4 ){
					rcWAS = actWAS.checkWASInstallation();
					
					switch (rcWAS)
					{
					case 1:
						this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messNotWAS", null, null)+ newLine;
						break;
					case 2:
						this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messNotAllWASFeatures", null, null)+ newLine;
						break;
					}
					
					// Check MQSeries Patch
					int mqPatch = actWAS.checkMQPatchInstallation();
					// Code 1 reports the missing patch only for non-DM products; for a DM product
					// code 1 falls to the switch, which has no case 1, so nothing is added.
					if (mqPatch == 1 && !prodName.startsWith("DM")) {
						// CSD05 for MQSeries is required for non-DM products only
						this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messCSD05PatchMQnotInstalled", new String[]{bundle.getString("MQSeriesName")}, null)+ newLine;  
					}
					else {	
						switch (mqPatch) {
						case 2:
							this.message += ShowMessage.gi("MDMIns").resolve("MQPatch.MQNotInstalled", new String[]{bundle.getString("MQSeriesName")}, null) + newLine;
							break;
						case 3:
							this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messMQVerifFailrd", new String[]{bundle.getString("MQSeriesName")}, null) + newLine;
					          break;
						}																
					}
				 }
			}
		}
				
			// DM Console is installed into Console framework
			if (conExtActive.equals("true") && srvExtActive.equals("false")) {
				// Runs only when the server extension flag is "false", so this branch and the
				// server branch never both run; code 8 has its own message here.
				rcDir = actDirector.checkDirectorInstallation(versionDir, releaseDir, DirectorActions.DIR_CONSOLE);
				
				switch (rcDir)
				{
				case 1:
					this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messNotCon", new String[] {versionNameDir}, null)+ newLine;
					break;
				case 2:
					this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messOtherDir", new String[] {versionNameDir}, null)+ newLine;
					break;
				case 3:
				case 6:
				case 7:
					this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messInconsistentDir", null, null)+ newLine;
					break;
				case 8:
					this.message +=  ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messSrvInsteadCon", new String[] {versionNameDir}, null)+ newLine;
					break;
				}	
			}
			
			// check if MDM server already installed for product modes to avoid double installation in one struct
			String dmProductKey = bundle.getString("dmProductKey"); // means that "same" product key is specified
	    	String dmDSEFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("dmDSEFeatureKey"), dmProductKey);
	    	String dmDCEFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("dmDCEFeatureKey"), dmProductKey);		    

			// For non-DM products, the server extension needs an installed DSE feature. Otherwise,
			// for a console or CLC install, an installed DSE is reported, and a console install
			// with neither DCE nor DSE is reported as missing its prerequisite.
			if (!prodName.startsWith("DM"))	{			
				String clcActive = check.wizardServices.resolveString("$P(CLCFeature.active)");
	    	
				if (srvExtActive.equals("true")) {
	    
					if (dmDSEFeaturePath.equals("")){
					// No MDM server installation detected	
					this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messDMSRVnotInstalled", null, null) + newLine;
					}
				} else if ((conExtActive.equals("true") || clcActive.equals("true")) && srvExtActive.equals("false")){
					if (!dmDSEFeaturePath.equals("")){
						// MDM server detected for PM client installation
						this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messDMSRVInstalled", null, null) + newLine ;
					}else if (conExtActive.equals("true") && dmDCEFeaturePath.equals("") && dmDSEFeaturePath.equals("")) {
	
						// MDM Console or MDM CLC (PMConsole is needed) should be installed before PM Client
						this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messDMCONnotInstalled", null, null) + newLine;
					}
				}
			}
			
			// get html files for DM documentation
			String fs = System.getProperty("file.separator");
			
			// installPath contains mainInstall location, but not features
			String parentPath = check.wizardServices.resolveString("$P(absoluteInstallLocation)");

			// Everything below runs only when some check added text; an empty message is returned
			// as it is.
			if (!this.message.equals("")) {
				// show text and link
				if (prodName.equals("DMCheckStack")){

					// insert file name to message if the DB2 or Director check failed
					String[] filesArray = bundle.getStringArray("filesToBeCopied");
		        	String installDB2File = null;
		        	String installDirFile = null;
		        	String suffix = null;
					Locale loc = Locale.getDefault();
					// The default locale's language forms the suffix, e.g. "_de"; the first two
					// filesToBeCopied names get it inserted before their last dot unless already
					// there: "db2.htm" becomes "db2_de.htm".
					suffix = "_" + loc.getLanguage(); 
					
					// insert suffix in the filename
					int pos0 = filesArray[0].lastIndexOf('.');
					int pos1 = filesArray[1].lastIndexOf('.');
					if (pos0 >= 0){
						if (filesArray[0].substring(0, pos0).endsWith(suffix))
							installDB2File = filesArray[0];
						else installDB2File = filesArray[0].substring(0, pos0) + suffix + filesArray[0].substring(pos0);
			        }
					if (pos1 >= 0) {
						if (filesArray[1].substring(0, pos1).endsWith(suffix))
							installDirFile = filesArray[1];
						else installDirFile = filesArray[1].substring(0, pos1) + suffix + filesArray[1].substring(pos1);		        	        
					}
					String htmFileDB2 = "";
					String htmFileDir = "";
		        	
		        	// Existence is tested under the doc folder next to the installer directory's
		        	// parent, while the link text points at the doc folder under the install
		        	// location.
		        	String instPath = (String) check.wizardServices.getValue("InstallerDirectory");
		            /*
		             * get files from the parent of the installer directory
		             */
		            File instDir = new File(instPath);
		            // get absolute path in file object to use parent properly
		            String instDirAbs = instDir.getAbsolutePath();
		            // getParent is taken on the absolute path so that a relative installer
		            // directory still has a parent.
		            File instFile = new File(instDirAbs);
		            File instParent = new File(instFile.getParent());
		            
		            String fileSourceDoc = instParent.getAbsolutePath() + fs + "doc";
		            String htmSourceDB2 = fileSourceDoc + fs + installDB2File;
		            String htmSourceDir = fileSourceDoc + fs + installDirFile;
		            
		        	/*
		        	 * use the language specific file if it exists, the English one otherwise
		        	 */
					int pos2 = installDB2File.lastIndexOf('.');
					int pos3 = installDirFile.lastIndexOf('.');
					File fdb = new File(htmSourceDB2);
	    			if (!fdb.exists()) {
		        		htmFileDB2 = parentPath + fs + "doc" + fs + installDB2File.substring(0, pos2-3) + "_en" + installDB2File.substring(pos2);
	    			}	    			
	    			else {
	    				htmFileDB2 = parentPath + fs + "doc" + fs + installDB2File;    				
	    			}
					File fdir = new File(htmSourceDir);
	    			if (!fdir.exists()) {
	    				htmFileDir = parentPath + fs + "doc" + fs + installDirFile.substring(0, pos3-3) + "_en" + installDirFile.substring(pos3);
	    			}
	    			else {
	        			htmFileDir = parentPath + fs + "doc" + fs + installDirFile;	    				
	    			}

		        	// DMCheckStack ends with a pointer to the wizard log, followed by guide links
		        	// for DB2 and Director only.
		        	this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messEndGuide0", new String[]{ShowMessage.getLogNameForDisplay(wizard.getWizard().getWizardLog().getLogOutput())}, null) + newLine;
		        		        		
				// Only a failed DB2 level check (nonzero rcDB2) adds the DB2 guide link.
				if (rcDB2 != 0) {
					messageLink += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messEndGuide1", new String[]{htmFileDB2}, null) + newLine;
				}
					
				// The Director check is called again with the same target as earlier to decide on
				// the link; the guide text key differs for server and console.
				if (srvExtActive.equals("true")) {
					rcDir = actDirector.checkDirectorInstallation(versionDir, releaseDir, DirectorActions.DIR_SERVER);
					if (rcDir != 0) {
						messageLink += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messEndGuide2", new String[]{htmFileDir}, null) + newLine;
					}
				} else if (conExtActive.equals("true") && srvExtActive.equals("false") ) {
					rcDir = actDirector.checkDirectorInstallation(versionDir, releaseDir, DirectorActions.DIR_CONSOLE);
					if (rcDir != 0) {
						messageLink += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messEndGuide21", new String[]{htmFileDir}, null) + newLine;
					}
				}
			}	 
				else {
	        		// Other products get only the closing log pointer, with no trailing separator
	        		// and no links.
	        		this.message += ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.messEnd", new String[]{ShowMessage.getLogNameForDisplay(wizard.getWizard().getWizardLog().getLogOutput())}, null);
				}

			// Final layout is the header, a blank line, the problem lines, then any links; with
			// one DB2 problem in DMCheckStack this gives header<BR><BR>problem<BR>log
			// line<BR>link<BR>.
			this.message = messBeginning + newLine + newLine + this.message + messageLink;
					
		}	        

		// Stored through the setter so that getScreenMessage returns the same text this method
		// returns.
		this.setScreenMessage(this.message);
		return this.message;		
	}    
}
