/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

/** Marker of the services a wizard hands out by name. */
public interface Service
{
}
