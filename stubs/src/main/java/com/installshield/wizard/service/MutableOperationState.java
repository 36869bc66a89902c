/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

public class MutableOperationState extends OperationState
{
	public void setPercentComplete(int p) { percent = Math.max(0, Math.min(100, p)); fire(); }
	public void setStatusDetail(String s) { statusDetail = s; fire(); }
}
