/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.awt;

/** How a component sits in its row of a ColumnLayout. */
public class ColumnConstraints
{
	public static final int LEFT = 0, RIGHT = 1, FILL = 2;
	final int align;

	public ColumnConstraints(int align) { this.align = align; }
	public static ColumnConstraints createHorizontalFill() { return new ColumnConstraints(FILL); }
	public static ColumnConstraints createLeftAlign() { return new ColumnConstraints(LEFT); }
	public static ColumnConstraints createRightAlign() { return new ColumnConstraints(RIGHT); }
}
