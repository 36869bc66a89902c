package com.ibm.itcins.mdm;

/**
 * This class handles the .profile-s conversion; it comes as a wrapper for the
 * {@link com.ibm.itcins.mdm.ICAProfileParserEnc} for configuration purposes.
 * <p>
 * The bottom-most file (out of two inner .profile-s composing the maximoadmin.properties)
 * is handled using this class.
 */
public class ICAProfileParserEncPM extends com.ibm.itcins.mdm.ICAProfileParserEnc {

  /**
   *  Constructor for .profile file parser, with the present settings:
   *  the clear values are stored under keys with the "._clr" suffix,
   *  keys without suffix hold the encrypted values.
   *  The .profile files will be read line by line (even for multi-line values)
   *  with the conversion rules applied on the values.
   */
  public ICAProfileParserEncPM() {
    super();
  
    // Clear values live under the key with "._clr" appended, and the bare key holds the encrypted
    // value.
    super.setSuffixClear("._clr");
    super.setSuffixEncrypted("");
    // This parser marks the key, unlike the DM parser, which marks the value.
    super.setApplySuffixToValue(false);
    super.setAcceptContinuationLines(true);
    super.setConvertAsProperties(true);
    super.setEncoding("8859_1");
    super.setCommentArray(new String[] {"#", "!"});  
  }

}
