/*
 * Checks the installed AIX operating system level against the level the installer requires.
 * checkSystem reads the required level from the ICAInstConst bundle under AIXLevelRequired and
 * asks AIXUtl for the installed level. It logs both levels and returns a message text, which stays
 * empty when the check passes. execute turns any non-empty result into a fatal error through
 * ShowMessage.
 */
package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.LPPUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica2.ICAInstConst;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class AIXESSISystemCheck extends WizardAction {

	public void execute(WizardBeanEvent event) {

		String checkSystem=checkSystem();
		if(checkSystem!=null && !checkSystem.equals("")){
			ShowMessage.gi("ICAIns").fatalError0(this, "", checkSystem,null);			
			return;
		}
	}

	static Class icaInstConstClass;
	public String checkSystem(){

		// The Class object is looked up by name once and cached in the static field; later calls
		// reuse it.
		Class clazz=icaInstConstClass;
		if(clazz==null){
			try {
				clazz=Class.forName("com.ibm.itcins.ica2.ICAInstConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			icaInstConstClass=clazz;
		}
		ICAInstConst bundle = (ICAInstConst)BldUtil.instantiate(clazz.getName());		
                String retVal = "";
                String text = "";
			
		String requiredLevel=bundle.getString("AIXLevelRequired");
		String existingLevel=new AIXUtl().getOSLevel();
		if(existingLevel!=null){
			text=ShowMessage.gi("ICAIns").resolve("ICAInstall.CheckAIXLevel", null,null);
			ShowMessage.writeLogOutput(text);
			
			// Only a negative comparison result counts as too low, so an equal or higher installed
			// level leaves retVal empty.
			int cmp=LPPUtl.cmpFilesetLevel(existingLevel, requiredLevel);
			text=ShowMessage.gi("ICAIns").resolve("ICAInstall.AIXLevelDetected", 
					new String[]{requiredLevel, existingLevel}, null);
			ShowMessage.writeLogOutput(text);

			if(cmp<0) {
				retVal=ShowMessage.gi("ICAIns").resolve("ICAInstall.WrongOSLevel", null,null);
			}

		} else {
			retVal=ShowMessage.gi("ICAIns").resolve("ICAInstall.AIX.UnableToDetOSLevel", null,null);
		}

		return retVal;
	}    	
   
}
