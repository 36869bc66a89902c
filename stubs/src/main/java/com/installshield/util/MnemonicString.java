/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/** A label whose mnemonic character is marked with a leading '&'. */
public class MnemonicString
{
	private final String text;
	private final int index;

	public MnemonicString(String s)
	{
		int i = s == null ? -1 : s.indexOf('&');
		text = i < 0 ? s : s.substring(0, i) + s.substring(i + 1);
		index = i;
	}
	public String toString() { return text; }
	public boolean isMnemonicSpecified() { return index >= 0 && index < text.length(); }
	public char getMnemonicChar() { return isMnemonicSpecified() ? text.charAt(index) : 0; }
}
