package com.ibm.itcins.mdm;

/**
 * This class handles the .profile-s conversion; it comes as a wrapper for the
 * {@link com.ibm.itcins.mdm.ICAProfileParserEnc} for configuration purposes.
 * <p>
 * The topmost file (out of two inner .profile-s composing the maximoadmin.properties)
 * is handled using this class.
 */
public class ICAProfileParserEncDM extends com.ibm.itcins.mdm.ICAProfileParserEnc {
  
  /**
   *  Constructor for .profile file parser, with the present settings:
   *  the clear values are marked by the "-clr" suffix appended to the value,
   *  values without suffix are the encrypted ones.
   *  The .profile files will be read line by line (even for multi-line values)
   *  with the conversion rules applied on the values.
   */
  public ICAProfileParserEncDM() {
    super();
    // The clear version is marked by a suffix on the value, so a single key holds either version.
    super.setSuffixClear("-clr");
    // With only the clear suffix set, any value not ending in "-clr" reads as encrypted (2).
    super.setSuffixEncrypted("");
    super.setApplySuffixToValue(true);
    super.setAcceptContinuationLines(true);
    super.setConvertAsProperties(true);
    // ISO 8859-1 is the encoding java.util.Properties uses for its files.
    super.setEncoding("8859_1");
    super.setCommentArray(new String[] {"#", "!"});  
  }

}
