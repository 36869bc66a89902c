/*
 * Converts four numeric version parts (version, release, modification and fix) into formatted
 * strings and back again. A pattern array such as {"V.R","M","F"} drives the formatting. The
 * constructor keeps a valid pattern and otherwise uses that default. formatVRMF fills each pattern
 * element with zero-padded parts. The static getVersion reverses this by joining every
 * dot-separated token and parsing the first four.
 */
package com.ibm.itcins.ica1.utils;

import java.util.StringTokenizer;

public class VersionConvertor {
    public String[] instanceFormat;

    public VersionConvertor(String[] format)
    {
        if (checkFormatString(format)) {
            // The array is cloned so that later changes to the caller's array don't alter the
            // stored pattern.
            instanceFormat = (String[])format.clone();
        } else {
            instanceFormat = new String[] {"V.R", "M", "F"};
        }

    }

    public VersionConvertor()
    {
        instanceFormat = new String [] {"V.R","M","F"};
    }


    /**
     * A pattern passes only if each element is non-empty and every dot-separated token repeats a
     * single letter from V, R, M or F, so "VV.R" passes but "VR" fails.
     */
    private boolean checkFormatString(String[] format)
    {
        if (format == null) return false;
        if (format.length == 0) return false;

// The correct format string contains 'V', 'R', 'M' or 'F' chars only  
        for (int ii = 0; ii < format.length; ii++) {
          if (format[ii] == null) return false;
          if (format[ii].length() == 0) return false;
          StringTokenizer versCompTok = new StringTokenizer(format[ii], ".");
          while (versCompTok.hasMoreTokens()) {
             String versComp = versCompTok.nextToken();
             char firstChar = versComp.charAt(0);
             if (! ( (firstChar == 'V') || (firstChar == 'R') || (firstChar == 'M') || (firstChar == 'F') ) 
                   ) return false;
             for (int jj = 1; jj < versComp.length(); jj++) {
                 if (versComp.charAt(jj) != firstChar) return false;
             }
          }      
        }
        return true;
    }

//Returns the instance format of the version
    public String[] getFormatString()
    {
        return instanceFormat;
    }

    public String[] formatVRMF(String[] vrmfArray)
    {
        int poz;
        String versComp;

// Check vrmfArray format IN
        if (vrmfArray == null) return null;
        // The input must be exactly four integer strings in version, release, modification, fix
        // order; any other shape yields null.
        if (vrmfArray.length != 4) return null;
        for (int ii = 0; ii < 4; ii++) {
            if (vrmfArray[ii] == null) return null;
            try {
               Integer.parseInt(vrmfArray[ii]);
            } catch (NumberFormatException nbfEx) {
               return null;
            }
        }

//End check vrmfArray format

        String[] formatedVRMF = new String[instanceFormat.length];

        for (int ii = 0; ii < instanceFormat.length; ii++) {
          versComp = instanceFormat[ii];
          formatedVRMF[ii] = "";
          StringTokenizer versCompTok = new StringTokenizer(versComp, ".");
          while (versCompTok.hasMoreTokens()) {
             String element = versCompTok.nextToken();
             // The token's letter picks the part, and its length sets the minimum width. Any
             // letter other than V, R or M reads the fix part.
             switch(element.charAt(0)) {
                 case 'V' : poz = 0; break;
                 case 'R' : poz = 1; break;
                 case 'M' : poz = 2; break;
                 case 'F' : poz = 3; break;                   
                 default     : poz = 3; break;
             }
             // pad with leading zeros up to the width of the format element
             int zeros = element.length() - vrmfArray[poz].length();
             String tempFormated = "";
             if (zeros > 0) {
                for (int jj = 0; jj < zeros; jj++) {
                  tempFormated +=  "0";
                }
             } 
             tempFormated += vrmfArray[poz];
                  
             if (formatedVRMF[ii].length() == 0) {
               formatedVRMF[ii] = tempFormated;
             } else {
               formatedVRMF[ii] += "." + tempFormated;
             }
          }
       }
       // With the default pattern, {"5","1","0","12"} becomes {"5.1","0","12"}.
       return formatedVRMF;
   }

   /**
    * Tokens are read in order and no pattern is used, so the elements must list the parts in V, R,
    * M, F order.
    */
   public static int[] getVersion(String[] formatedVrmf)
   {
       if (formatedVrmf == null) return null;
       int[] rez = {0,0,0,0};
       String versStr = "";
       String tmpStr = "";
       for (int ii = 0; ii < formatedVrmf.length; ii++) {
           StringTokenizer st = new StringTokenizer(formatedVrmf[ii], ".", false);
           while (st.hasMoreTokens()) {
               tmpStr = st.nextToken().trim();
               if (versStr.length() == 0) {
                  versStr = tmpStr;
               } else {
                  versStr += "." + tmpStr;
               }
           }
       }
       versStr += "....";
       StringTokenizer st = new StringTokenizer(versStr, ".", false); 
       for (int i = 0; i < 4; i++) {
           rez[i] = 0;
           try {
            // Once the tokens run out, nextToken throws and the part stays 0, so {"5.1"} gives
            // {5,1,0,0}. A non-numeric token also leaves 0.
            rez[i] = Integer.parseInt(st.nextToken().trim());
           } catch (Exception nbeEx) {
           }
       }
       return rez;
    }

}
