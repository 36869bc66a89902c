/* Stand-in for the licence-acceptance library's panel (not available here): only what the project calls. */
package com.ibm.lex.lap.isje;

import com.installshield.product.wizardbeans.LicensePanel;

/** The licence-acceptance panel: the framework's licence panel, accept / do not accept included. */
public class LAPanel extends LicensePanel
{
}
