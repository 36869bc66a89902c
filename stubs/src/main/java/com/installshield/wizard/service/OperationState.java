/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

import java.util.ArrayList;
import java.util.List;

/** Percent, detail and cancel flag of a running operation; listeners are told of each change. */
public class OperationState
{
	protected int percent;
	protected String statusDetail = "";
	protected boolean canceled, suspended;
	private final List listeners = new ArrayList();

	public int getPercentComplete() { return percent; }
	public String getStatusDetail() { return statusDetail; }
	public boolean isCanceled() { return canceled; }
	public boolean isSuspended() { return suspended; }
	public void setCanceled(boolean c) { canceled = c; }
	public void addChangeListener(Runnable r) { listeners.add(r); }
	protected void fire() { for (int i = 0; i < listeners.size(); i++) ((Runnable) listeners.get(i)).run(); }
}
