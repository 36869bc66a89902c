/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service.log;

import com.installshield.wizard.service.Service;

public class LogService implements Service
{
}
