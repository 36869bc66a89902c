package com.ibm.itcins.ica2;

/**
 * The UNIX constants of the installer version 2: those of version 1
 * (com.ibm.itcins.ica1.UNIXICAInstConst), with the version 2 constants as parent.
 */
public class UNIXICAInstConst extends ICAInstConst {
  public UNIXICAInstConst() {
    this.setParent(new ICAInstConst());
  }

  public Object[][] getContents() {
    return new com.ibm.itcins.ica1.UNIXICAInstConst().getContents();
  }
}
