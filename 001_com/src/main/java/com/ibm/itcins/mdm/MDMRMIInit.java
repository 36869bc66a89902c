/*
 * Extends the MDMIInit build step for Replication Manager. build runs the parent build first, then
 * packages the MDMRMIConst and MDMRMInstallResources classes and five jacl scripts stored next to
 * MDMRMIConst. makeSpecificSettings redirects by-name instantiation of the generic constant
 * classes to MDMRMIConst and links the message resource names.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBuilderSupport;

/**
* The installation actions for the builder of the MDM RM installation project
* This overwrites actions defined in MDMIInit
*/
public class MDMRMIInit extends MDMIInit {

    /**
     * Lazily resolved Class objects for the two classes that build packages; they are set on first
     * use and then reused.
     */
    static Class mdmrmiConstClass = null;
    static Class mdmrmInstallResourcesClass = null;

	public MDMRMIInit() {
		super();
	}

	/* builds the installation */
	public void build( WizardBuilderSupport support ){
		// The parent's packaging happens before the additions below.
		super.build(support);
		// An Exception thrown in the steps below is logged through support as an err event, and
		// the remaining steps are skipped. NoClassDefFoundError from a class lookup is an Error,
		// so this catch does not handle it and it propagates out of build.
		try{
			if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
            BldUtil.putClass(support, mdmrmiConstClass.getName() );
			if( mdmrmInstallResourcesClass == null ){
            	try{ mdmrmInstallResourcesClass = Class.forName("com.ibm.itcins.mdm.MDMRMInstallResources"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
            support.putClass( mdmrmInstallResourcesClass.getName() );

            /* copy the jacl scripts */
            if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
			// getResource resolves each relative name against the package of MDMRMIConst. If a
			// script is not there, it returns null and that null URL is passed to putResource.
			support.putResource(mdmrmiConstClass.getResource("appdeployment.jacl"), "appdeployment.jacl");
			if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
			support.putResource(mdmrmiConstClass.getResource("configJmsTopic.jacl"), "configJmsTopic.jacl");
			if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
			support.putResource(mdmrmiConstClass.getResource("configJmsTopicFactory.jacl"), "configJmsTopicFactory.jacl");
			if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
			support.putResource(mdmrmiConstClass.getResource("setClasspath.jacl"), "setClasspath.jacl");
			if( mdmrmiConstClass == null ){
            	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	            catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
            }
			support.putResource(mdmrmiConstClass.getResource("configRMListenerPorts.jacl"), "configRMListenerPorts.jacl");

		} catch (Exception e) {
			support.logEvent( this, "err", e.toString());
		}
	}

    /* the following method needs to set up the run-time class names
       instead of the class names specific for the builder */
	protected void makeSpecificSettings(){
        // All three generic constant class names map to MDMRMIConst, so BldUtil instantiation by
        // any of these names yields the RM bundle. The bundle's own constructor uses the
        // non-replacing call to build its MDMIConst parent.
        BldUtil.setReplForInstantiate( "com.ibm.itcins.ica2.ICAInstConst", "com.ibm.itcins.mdm.MDMRMIConst");
        BldUtil.setReplForInstantiate( "com.ibm.itcins.ica1.ICAInstConst", "com.ibm.itcins.mdm.MDMRMIConst");
        BldUtil.setReplForInstantiate( "com.ibm.itcins.mdm.MDMIConst", "com.ibm.itcins.mdm.MDMRMIConst");
        // The base resource class name comes before the RM one in the array.
        ShowMessage.gi("MDMIns", this, new String[] {"com.ibm.itcins.mdm.MDMInstallResources", "com.ibm.itcins.mdm.MDMRMInstallResources"});
        ShowMessage.makeReference("MDMIns", "MDMRMIns");
	}


} /* end of public class MDMRMIInit */
