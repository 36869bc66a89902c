/*
 * Condition whose result is the isProductInstalled answer from a new MDMIActions instance.
 */
package com.ibm.itcins.mdm;

import com.installshield.wizard.WizardBeanCondition;

public class ProductInstalledCondition extends WizardBeanCondition {
	
	MDMIActions actions = null;
	MDMIConst bundle = null;
	
	/**
	 * A new MDMIActions instance is obtained on each evaluation, so the answer is fetched again
	 * every time.
	 */
	public boolean evaluateTrueCondition(){
		actions = MDMIActions.instantiate();

		return ( actions.isProductInstalled() );
	}
	
	public String defaultName() {
		return( "Product Installed Condition" );
	}
	
	public String describe() {
		return( "Evaluate Product Installed Condition" );
	}
}
