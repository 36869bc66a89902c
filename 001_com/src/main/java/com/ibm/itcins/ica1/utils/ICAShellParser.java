package com.ibm.itcins.ica1.utils;

import java.io.IOException;

/**
 * This class extends ICAProfileParser in order to parse Shell profiles ("key=value").
 * The parameterization is slightly different under Windows and Unix.
 *
 * @see com.ibm.itcins.ica1.utils.ICAProfileParser
 */
public class ICAShellParser extends ICAProfileParser {

    private String [] prefixes = null;

    /**
    * Sets case sensitivity, comment markers and assignment prefixes for the current platform.
    */
    public ICAShellParser() {
        if (isWindows()) {
            setCaseSensitive(false);
            setCommentArray(new String[]{"rem","REM"});
            prefixes = new String[]{"set "};
        } else {
            setCaseSensitive(true);
            setCommentArray(new String[]{"#"});
            // "" comes first, so a plain "VAR=value" line is found before an "export VAR=value"
            // line.
            prefixes = new String[]{"","export "};
        }
    }

    // get profile value for a given var from a bunch of lines
    // (prefixes are tried in order, the first match wins)
    public String getVariableAssignement(String[] seedLines, String var) {
        String res = null;
        for (int i=0;i< prefixes.length;i++) {
            // A null section makes the lookup run over the lines without a section header. If no
            // prefix matches, null is returned.
            res = getProfileString(seedLines, null, prefixes[i]+var, null);
            if (res != null) break;
        }
        return res;
    }

    // get profile value for a given var from a file
    public String getVariableAssignement(String fname, String var)  throws IOException {
        // The file is read with the inherited encoding field.
        return getVariableAssignement(readAsciiFile(fname,false,encoding), var);
    }

}
