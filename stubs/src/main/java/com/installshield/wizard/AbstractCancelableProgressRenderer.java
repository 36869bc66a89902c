/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCancelableProgressRenderer implements ProgressRenderer
{
	private final List listeners = new ArrayList();

	public void addCancelListener(Runnable r) { listeners.add(r); }
	protected void fireCancelPerformed()
	{
		for (int i = 0; i < listeners.size(); i++) ((Runnable) listeners.get(i)).run();
	}
}
