package com.ibm.itcins.ica2;

/**
 * The constants of the installer version 2. They are the constants of version 1
 * (com.ibm.itcins.ica1.ICAInstConst), so that the code of version 1 can use these tables and
 * their replacements (the MDM constants) through its own type, followed by the few keys only
 * version 2 reads. Subclasses with their own getContents (the MDM constants) keep only theirs.
 */
public class ICAInstConst extends com.ibm.itcins.ica1.ICAInstConst {

  public Object[][] getContents() {
    Object[][] v1 = super.getContents();
    Object[][] all = new Object[v1.length + contents2.length][];
    System.arraycopy(v1, 0, all, 0, v1.length);
    System.arraycopy(contents2, 0, all, v1.length, contents2.length);
    return all;
  }

  static final Object[][] contents2 = {
    // inclusive bounds of a CIMOM port entered on the ports panel
    {"minPortVal", "1"},
    {"maxPortVal", "65535"},
    // protocols the CIMOM can serve on its port (HTTPS when none is given)
    {"cimomProtocolOptions", new String[] {"HTTPS", "HTTP"}},
    // service id of the CIMOM, also the key of its display name
    {"cimomName", "cimom"}
  };
}
