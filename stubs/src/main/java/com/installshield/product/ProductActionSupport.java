/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;

/** What the install hands each product action: the state of the running operation. */
public class ProductActionSupport
{
	private final MutableOperationState state;

	public ProductActionSupport(MutableOperationState state) { this.state = state; }
	public MutableOperationState getOperationState() { return state; }
}
