/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.util.Progress;

public interface ProgressRenderer
{
	void startProgress();
	void updateProgress(Progress progress);
	void updateLabel(String text);
	void updateDescription(String text);
	void endProgress();
}
