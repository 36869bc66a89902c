package com.ibm.itcins.ica1.utils;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Interfata catre comenzile lslpp si installp in AIX
 */
public class LPPUtl
{
  /**
   * definitions for expressing the state of .pf
   */
  public static short OK_STATE             =0;
  /**
   * These are selectors for filesetList and countFilesets, not the codes stateToCode returns.
   * ING_STATE covers codes 3 to 5, and DEINSTALLING (4) selects code 8.
   */
  public static short ING_STATE            =1;
  public static short DEINSTALLING         =4;
  public static short BROKEN               =2;
  public static short OBSOLETE             =3;

  /**
   * Maps an lslpp state word to the code stored in column 2 of a fileset row. For example,
   * "APPLIED" maps to 1 and "DEINSTALLING" maps to 8. The match is exact and case-sensitive.
   */
  public static short stateToCode(String state)
  {
    if( state.equals("APPLIED")    ) return 1;
    if( state.equals("COMMITTED")  ) return 2;
    if( state.equals("APPLYING")   ) return 3;
    if( state.equals("COMMITTING") ) return 4;
    if( state.equals("REJECTING")  ) return 5;
    if( state.equals("DEINSTALLING") ) return 8;
    if( state.equals("BROKEN")     ) return 6;
    if( state.equals("OBSOLETE")   ) return 7;
    // Zero means "not a state word". The parser in filesetList relies on this to decide which
    // field holds the state, and validateFileset never accepts it.
    return 0;
  }

  /**
   * Obtine setul de .pf-uri care se gasesc intr-o stare specificata
   * @param  prodName      numele produsului al carui filesets sa se returneze
   * @param  status        starea .pf-urilor:
   *                       OK_STATE, ING_STATE, BROKEN, OBSOLETE, DEINSTALLING
   * @return filesetList   lista .pf-urilor filesets returnate de comanda lslpp
   * @throws CmdException
   * @throws IOException
   */
  public static String[][] filesetList(String prodName, short status) throws CmdException, IOException
  {
    int filesetsCnt=0;
    String filesets[][];
    String allFilesets[][];
    int i,j;

    allFilesets = filesetList(prodName);
    // countFilesets sizes the result array, so its switch must select exactly the same codes as
    // the switch below. If they drift apart, either an index overflows or trailing rows stay null.
    filesetsCnt = countFilesets(allFilesets,status);

    filesets = new String[filesetsCnt][];

    switch(status)
    {
      case 0: // OK_STATE
                     j=0;
                     for(i=0; i<allFilesets.length; i++)
                     {
                       // Status "APPLIED"  (1)
                       // Status "COMMITED" (2)
                       if( allFilesets[i][2].equals("1") || allFilesets[i][2].equals("2") )
                       {
                         filesets[j] = new String[3];
                         filesets[j][0]=new String(allFilesets[i][0]);
                         filesets[j][1]=new String(allFilesets[i][1]);
                         filesets[j][2]=new String(allFilesets[i][2]);
                         j++;
                       }
                     }
                     break;
      case 1: // ING_STATE
                     j=0;
                     for(i=0; i<allFilesets.length; i++)
                     {
                       // Status "APPLYING"    (3)
                       // Status "COMMITTING"  (4)
                       // Status "REJECTING"   (5)
                       if( allFilesets[i][2].equals("3") || allFilesets[i][2].equals("4") || 
		           allFilesets[i][2].equals("5") )
                       {
                         filesets[j] = new String[3];
                         filesets[j][0]=new String(allFilesets[i][0]);
                         filesets[j][1]=new String(allFilesets[i][1]);
                         filesets[j][2]=new String(allFilesets[i][2]);
                         j++;
                       }
                     }
                     break;
      case 2: // BROKEN
                     j=0;
                     for(i=0; i<allFilesets.length; i++)
                     {
                       // Status "BROKEN"   (6)
                       if( allFilesets[i][2].equals("6") )
                       {
                         filesets[j] = new String[3];
                         filesets[j][0]=new String(allFilesets[i][0]);
                         filesets[j][1]=new String(allFilesets[i][1]);
                         filesets[j][2]=new String(allFilesets[i][2]);
                         j++;
                       }
                     }
                     break;
      case 3: // OBSOLETE
                     j=0;
                     for(i=0; i<allFilesets.length; i++)
                     {
                       // Status "OBSOLETE"   (7)
                       if( allFilesets[i][2].equals("7") )
                       {
                         filesets[j] = new String[3];
                         filesets[j][0]=new String(allFilesets[i][0]);
                         filesets[j][1]=new String(allFilesets[i][1]);
                         filesets[j][2]=new String(allFilesets[i][2]);
                         j++;
                       }
                     }
                     break;
      case 4: // DEINSTALLING
                     j=0;
                     for(i=0; i<allFilesets.length; i++)
                     {
                       // Status "DEINSTALLING"   (8)
                       if( allFilesets[i][2].equals("8") )
                       {
                         filesets[j] = new String[3];
                         filesets[j][0]=new String(allFilesets[i][0]);
                         filesets[j][1]=new String(allFilesets[i][1]);
                         filesets[j][2]=new String(allFilesets[i][2]);
                         j++;
                       }
                     }
                     break;
      default:
                     // Any other selector returns the unfiltered array itself, not a copy.
                     filesets=allFilesets;
                     break;
    }

    return filesets;
  }

  /**
   * Testeaza daca un .pf este deja instalat
   *
   * @param     prodName   numele fileset-ului care trebuie testat
   *
   * @return                 true, daca .pf deja instalat;
   *                         false, altfel
   */
  public static boolean existFileset(String prodName) throws IOException
  {
    StringBuffer lslppOut = new StringBuffer("");
    StringBuffer lslppErr = new StringBuffer("");
    ProcUtl      proc     = new ProcUtl();
    int          lslppRc  = 1;

    // grep matches the name as a substring anywhere in a line, so the exit code is 0 whenever any
    // installed row contains it. The name is escaped because it is placed inside double quotes in
    // a shell line.
    String lslppCmd       = new String("/usr/bin/lslpp -lqcOus | grep \""+escapeDoubleQuoted(prodName)+"\"").toString();
    lslppRc=proc.system(lslppCmd,true, null, lslppOut, lslppErr);
    if(lslppRc==0)
    {
      return true;
    }
    return false;
  }

  /**
   * Obtine filesets-urile installate care au prodName ca nume
   * @param  prodName      numele produsului al carui filesets sa se returneze
   * @return filesetList   lista .pf-urilor
   * @throws CmdException
   * @throws IOException
   */
  public static String[][] filesetList(String prodName) throws CmdException, IOException
  {
    // Comanda lslpp avand fisierul "*" ca si parametru
    // va intoarce toate .pf-urile de pe statie
    String[] lslppCmd          = new String[3];
    String[][] retFilesets     = null;
    Hashtable  filesets        = new Hashtable();
    StringBuffer lslppOut      = new StringBuffer("");
    StringBuffer lslppErr      = new StringBuffer("");
    ProcUtl      proc          = new ProcUtl();
    int          lslppRc       = 1;
    String       temp          = null;
    String[]     tempFileset   = null;
    StringTokenizer filesetTokens = null;
    StringTokenizer filesetCaractTokens = null;

    lslppCmd[0]=new String("/usr/bin/lslpp");
    lslppCmd[1]=new String("-lqcOus");
    // A null name becomes "*", which lists every fileset.
    lslppCmd[2]=new String(prodName!=null?prodName:"*");

    lslppRc=proc.execcmd(lslppCmd,true, null,lslppOut,lslppErr);
    // lslpp also exits nonzero when the name matches nothing. In that case the grep check finds no
    // row, and the result is an empty array instead of an exception.
    if(lslppRc!=0)
    {
        if(!existFileset(prodName)){
            retFilesets = new String[0][];
            return retFilesets;
        }
      else
        throw new CmdException(lslppRc,"/usr/bin/lslpp",new String[] {lslppCmd[1],lslppCmd[2]},lslppErr.toString());
    }
    // Each output line is colon-separated. The first field is skipped, the second is the name, the
    // third is the level, and the fourth (or else the fifth) is the state word.
    filesetTokens = new StringTokenizer(lslppOut.toString(), "\n");

    int stateCode=0;

    while (filesetTokens.hasMoreTokens())
    {
      String[] fileset = new String[3];
      filesetCaractTokens = new StringTokenizer(filesetTokens.nextToken(), ":");

      if( filesetCaractTokens.hasMoreTokens() )
      {
        filesetCaractTokens.nextToken();

        if( filesetCaractTokens.hasMoreTokens() )
        {
          fileset[0] = new String(filesetCaractTokens.nextToken());

          if( filesetCaractTokens.hasMoreTokens() )
          {
            fileset[1] = new String(filesetCaractTokens.nextToken());
            if( filesetCaractTokens.hasMoreTokens() )
            {
              temp=new String(filesetCaractTokens.nextToken());
              stateCode=stateToCode(temp);
              // If the fourth field is not a known state word, the fifth is tried. A row with
              // neither is dropped.
              if(stateCode==0)
              {
                if( !filesetCaractTokens.hasMoreTokens() )
                {
                  continue;
                }
                temp=new String(filesetCaractTokens.nextToken());
                stateCode=stateToCode(temp);
                if(stateCode==0)
                {
                  continue;
                }
              }
              // The state is stored as decimal text; for example, COMMITTED is stored as "2".
              // Every other method compares it as text.
              fileset[2] = new String("".concat(String.valueOf(stateCode)));

              // Only one row is kept per name. A later row replaces the stored one only when the
              // stored level is higher, so the lowest level seen remains. If either level is
              // invalid, cmpFilesetLevel gives -2 and the first row stays.
              if ((tempFileset = (String[])filesets.get(fileset[0])) == null)
                filesets.put(fileset[0], fileset);
              else
              {
                if (cmpFilesetLevel(tempFileset[1], fileset[1]) == 1)
                  filesets.put(fileset[0], fileset);
              }
            }
          }
        }
      }
    }

    // The order of the result follows Hashtable enumeration, not the order of the lslpp output.
    retFilesets = new String[filesets.size()][];
    Enumeration elem = filesets.elements();
    int i=0;
    while( elem.hasMoreElements() )
    {
      retFilesets[i] = (String []) elem.nextElement();
      i++;
    }
    return retFilesets;
  }

  private static int CountChar(String str, char ch)
  {
    int cnt    = 0;
    int posOld = 0;
    int posNew = 0;


    while( (posNew = str.indexOf(ch,posOld)) > 0 )
    {
      cnt++;
      posOld=posNew+1;
      if(posOld > str.length()-1) break;
    }

    return cnt;
  }

  public static int countFilesets( String filesets[][], short status )
  {
    int i;
    int cnt=0;

    // This must select the same codes as the matching case in filesetList(String, short), which
    // uses the count as its array size.
    switch(status)
    {
      case 0: // OK_STATE
                     // Status "APPLIED" (1)
                     // Status "COMMITED" (2)
                     for(i=0; i<filesets.length; i++)
                     {
                       if( filesets[i][2].equals("1") || filesets[i][2].equals("2") ) cnt++;
                     }
                     return cnt;
      case 1: // ING_STATE
                     // Status "APPLYING"    (3)
                     // Status "COMMITTING"  (4)
                     // Status "REJECTING"   (5)
                     for( i=0; i<filesets.length; i++)
                     {
                       if( filesets[i][2].equals("3") || filesets[i][2].equals("4") || 
			   filesets[i][2].equals("5") ) cnt++;
                     }
                    return cnt;
      case 2: // BROKEN
                    // Status "BROKEN" (6)
                    for( i=0; i<filesets.length; i++)
                     {
                       if( filesets[i][2].equals("6") ) cnt++;
                     }
                     return cnt;
      case 3: // OBSOLETE
                    // Status "OBSOLETE" (7)
                    for( i=0; i<filesets.length; i++)
                     {
                       if( filesets[i][2].equals("7") ) cnt++;
                     }
                     return cnt;
      case 4: // DEINSTALLING
                    // Status "DEINSTALLING" (8)
                    for( i=0; i<filesets.length; i++)
                     {
                       if( filesets[i][2].equals("8") ) cnt++;
                     }
                     return cnt;
      default:
                     // Any other selector counts all rows.
                     cnt=filesets.length;
                     return cnt;
    }
  }

  /*
   * Obtine level-ul .pf-ului, impartit in 4 componente care reprezinta:
   * versiune, release, nivel(modificare), fix (cuplu)
   * @param  level  versiunea splitat-ata a parametrului .pf
   * @return        un vector de dimensiune 4 care contine versiunea splitat-ata a parametrului .pf
   */
  public static int[] splitFilesetLevel(String level)
  {
    int temp=0;
    int[] levelSplit = new int[4];

    if(!validateLevel(level)) return null;

    StringTokenizer tokens = new StringTokenizer(level, ".");

    int i=0;
    // StringTokenizer skips empty fields, so "5..3.0.10" also yields four components.
    while (tokens.hasMoreTokens())
    {
      try
      {
        temp=Integer.parseInt(tokens.nextToken());
      }
      catch(NumberFormatException e)
      {
        return null;
      }
      levelSplit[i]=temp;
      i++;
    }
    return levelSplit;
  }

  /**
   * Metoda care compara doua niveluri al .pf-urilui .i.e. a doua versiuni
   * @param  level1 - primul nivel sau versiune a unui .pf
   * @param  level2 - al doilea nivel sau versiune al unui .pf
   * @return  -1    daca  {@code level1 < level2}
   *           0    daca  {@code level1 == level2}
   *           1    daca  {@code level1 > level2}
   *          -2    daca nu s-au respectat constrangerile pentru cele doua
   */
  public static int cmpFilesetLevel(String level1, String level2)
  {
    // Daca nu s-au respectat constrangerile pentru cele doua
    // s-a returnat un vector null
    // se returneaza -2
    // setul de "constrangeri" este definit de metoda validateLevel
    // care face parte din definitia metodei splitFilesetLevel,
    // folosita pentru obtinere valorilor level1Split si level2Split
    int[] level1Split = splitFilesetLevel(level1);
    if(level1Split == null) return -2;
    int[] level2Split = splitFilesetLevel(level2);
    if(level2Split == null) return -2;

    for(int i = 0; i<4; i++)
    {
      if( level1Split[i] < level2Split[i] ) return -1;
      if( level1Split[i] > level2Split[i] ) return 1;
    }
    return 0;
  }

  public static String filesetLevel(String[] fileset)
  {
    if(!validateFileset(fileset)) return null;
    return fileset[1];
  }

  public static String filesetName(String[] fileset)
  {
    if(!validateFileset(fileset)) return null;
    return fileset[0];
  }

  public static int filesetState(String[] fileset)
  {
    // An invalid row gives 0, which is never a valid state code.
    if(!validateFileset(fileset)) return 0;
    return Integer.parseInt(fileset[2]);
  }

  /*
   * Metoda ce returneaza minLevel si maxLevel pentru un set de .pf
   * @param  filesets setul de .pf-uri din care se extrag minLevel si maxLevel
   * @return          un vector de String avand capatul 0 minLevel, si capatul 1 maxLevel
   */
  public static String[] minMaxLevel(String[][] filesets)
  {
    String minLevel;
    String maxLevel;
    String[] ret;

    // The first row sets both bounds. If its level is invalid, the whole result is null.
    if(filesets==null || filesets.length==0) return null;

    minLevel=filesetLevel(filesets[0]);
    maxLevel=filesetLevel(filesets[0]);

    if(minLevel==null || maxLevel==null) return null;

    for(int i=1; i<filesets.length; i++)
    {
      // A later row with an invalid level makes cmpFilesetLevel return -2. That row matches
      // neither test and is ignored.
      if( cmpFilesetLevel(minLevel, filesetLevel(filesets[i])) == 1 )
        minLevel=filesetLevel(filesets[i]);
      if( cmpFilesetLevel(maxLevel, filesetLevel(filesets[i])) == -1 )
        maxLevel=filesetLevel(filesets[i]);
    }
    ret = new String[2];
    ret[0]=new String(minLevel);
    ret[1]=new String(maxLevel);

    return ret;
  }

  /*
   * Metoda care verifica daca .pf-ul are versiunea(level) data ca si parametru in al doilea capat.
   * @param  fileset .pf-ul la care se verifica versiunea intoarsa
   * @param  level   versiunea cu care fileset-ul este comparat
   * @return         true daca versiunile sunt identice
   */
  public static boolean verifyFilesetLevel(String[] fileset, String level)
  {
    if( !validateFileset(fileset) || !validateLevel(level) ) return false;
    return fileset[1].equals(level);
  }

  /*
   * Metoda care returneaza elementelor din filesets care au o versiune(level) data ca si parametru
   * @param  filesets .pf-urile pe care se face comparatia de versiuni
   * @param  level    versiunea (laget) cu care filesets sunt comparati
   * @return          un array care contine elementele filesets care au versiunea egala cu level
   */
  public static String[][] filesetsLevel( String filesets[][], String level )
  {
    String[][] retFilesets;
    int cnt=0;

    if( filesets == null ) return null;
    // A null input gives null. An empty input or an invalid level gives an empty array, not null.
    if( filesets.length == 0 || !validateLevel(level) )
    {
      retFilesets = new String[0][];
      return retFilesets;
    }

    // The first pass counts matches to size the result exactly; the second pass copies them.
    for(int i=0; i<filesets.length; i++)
    {
      if( verifyFilesetLevel(filesets[i], level) ) cnt++;
    }

    // Alocare in vectorul de return retFilesets
    retFilesets = new String[cnt][];
    cnt=0;
    for(int i=0; i<filesets.length; i++)
    {
      if( verifyFilesetLevel(filesets[i], level) )
      {
        retFilesets[cnt] = new String[3];
        retFilesets[cnt][0] = new String(filesets[i][0]);
        retFilesets[cnt][1] = new String(filesets[i][1]);
        retFilesets[cnt][2] = new String(filesets[i][2]);
        cnt++;
      }
    }
    return retFilesets;
  }

  public static boolean validateFileset(String[] fileset)
  {
    if(fileset==null || fileset.length!=3) return false;
    if(fileset[0].equals("")) return false;
    if(!validateLevel(fileset[1])) return false;
    // The state must be one of the codes 1 to 8 produced by stateToCode.
    if(!fileset[2].equals("1") && !fileset[2].equals("2") && !fileset[2].equals("3") &&
       !fileset[2].equals("4") && !fileset[2].equals("5") && !fileset[2].equals("6") &&
       !fileset[2].equals("7") && !fileset[2].equals("8") ) {
      return false;
    }
    return true;
  }

  /*
   * Metoda care verifica daca parametrul .pf level este sub forma a numere intregi,
   * separate de punct
   * @param  level  parametrul .pf care trebuie verificat
   * @return        true, daca numarul toral de numere se descompune in 4 sub-componente,
   *                numere separate de puncte
   *                false, altfel
   */
  public static boolean validateLevel(String level)
  {
    if(level==null) {
      return false;
    }
    StringTokenizer tokens = new StringTokenizer(level, ".");

    int i=0;
    while (tokens.hasMoreTokens())
    {
      try
      {
        Integer.parseInt(tokens.nextToken());
        i++;
      }
      catch(NumberFormatException e)
      {
        return false;
      }
    }
    // Exactly four integer components are required, so "5.3.0" is rejected.
    if(i!=4) return false;
    return true;
  }


  /**
   * Sterge din VPD intrarea produsului identificata prin SoftwareObjectKey
   */
  public static void removeLastEntryFromVPD(SoftwareObjectKey sok)
  {
    RegistryService regService = null;
    try
    {
	    // Any failure, including a failed service lookup, is ignored. The caller cannot tell
	    // whether the entry was removed.
	    regService = (RegistryService) ICAInstGlobals.getService("registryService");
	    regService.removeSoftwareObject(sok);
    }
    catch(Exception e)
    {
    }
  }
  

  /**
   * Determin SoftwareObjectKey pt. entry-ul produsului din VPD
   * */
  public static SoftwareObjectKey getEntryFromVPD(String product)
  {
    RegistryService regService = null;
    SoftwareObject so        = null;
    SoftwareObjectKey sok    = null;

    try
    {
	   regService = (RegistryService) ICAInstGlobals.getService("registryService");
	     
	   //determina SO pt. produs
	    so = regService.getNewestSoftwareObject(product);
        // Any exception, including one raised when no software object is returned, leaves sok as
        // null. Callers must therefore handle a null key.
        sok=so.getKey();
    }
    catch(Exception e)
    {
    }
    return sok;
  }

  /**
   * Curata filesets din ODM
   * Pe AIX se asigura ca nu exista filesets care au aparut ca in curs de
   * instalare sau de-instalare
   * @param  stdout    de unde se citesc comenzile stdout
   * @param  stderr    de unde se citesc comenzile stderr
   * @throws CmdException
   * @throws IOException
   */

  public static void filesetClean( StringBuffer stdout, StringBuffer stderr )
  throws CmdException,IOException
  {

    String []installpCmd = new String[2];
    ProcUtl proc         = new ProcUtl();
    int installpRc       = 1;

    installpCmd[0]=new String("/usr/sbin/installp");
    installpCmd[1]=new String("-C");

    // The process is started without waiting, so the exit code comes from waitForProcess below.
    // Callers may pass null buffers.
    proc.execcmd(installpCmd,false, null, stdout, stderr);

    installpRc=proc.waitForProcess();
    if(installpRc!=0)
      throw new CmdException(installpRc,"/usr/sbin/installp",new String[] {installpCmd[1]}, stderr==null?null:stderr.toString());
  }

  /**
   * Alterare prin comanda installp a filesets al produsul prodName
   * Exemple de operatii:
   * - apply: "-a"
   * - deinstall "-u"
   * @param  action    Operatia efectuata: "a" apply, "u"  deinstall
   * @param  prodName  Numele produsului
   * @param  stdout    de unde se citesc comenzile stdout
   * @param  stderr    de unde se citesc comenzile stderr
   * @throws CmdException
   * @throws IOException
   */

  public static void filesetAlterInstallation( String prodName, char action,
                                               StringBuffer stdout, StringBuffer stderr )
  throws CmdException,IOException
  {
    String []installpCmd = new String[3];
    ProcUtl proc         = new ProcUtl();
    int installpRc       = 1;

    // The cleanup runs before the name check, so it happens even when no fileset is altered.
    filesetClean(null,null);

    // An empty name or "*" returns without running installp, so this never acts on all filesets.
    if(prodName==null || prodName.equals("") || prodName.equals("*")) return;
    installpCmd[0]=new String("/usr/sbin/installp");
    // The action character becomes the flag; for example, 'u' gives "-u".
    installpCmd[1]=new String("-"+action);
    installpCmd[2]=new String(prodName);

    proc.execcmd(installpCmd,false, null, stdout, stderr);

    installpRc=proc.waitForProcess();
    if(installpRc!=0)
      throw new CmdException(installpRc,"/usr/sbin/installp",new String[] {installpCmd[1], installpCmd[2]}, stderr==null?null:stderr.toString());
  }

  /**
   * Instalare prin comanda installp a filesets al produsul prodName
   * Comanda este de forma:
   * installp -acgqX -d <device> <prodName>, daca commit este true
   * installp -agqX -d <device> <prodName>,  daca commit este false
   * @param  stdout    de unde se citesc comenzile stdout
   * @param  stderr    de unde se citesc comenzile stderr
   * @param  device    directorul de unde se incearca
   * @param  commit    actiunea care se efectuaza(commit sau apply)
   * @throws CmdException
   * @throws IOException
   */

  public static void filesetInstall( String prodName, StringBuffer stdout, StringBuffer stderr,
                                     String device, boolean commit ) throws CmdException,IOException
  {
    String []installpCmd = new String[4];
    ProcUtl proc         = new ProcUtl();
    int installpRc       = 1;

    filesetClean(null,null);

    installpCmd[0]=new String("/usr/sbin/installp");
    // The only difference between the two modes is the c flag, which commits as well as applies.
    if(commit)
      installpCmd[1]=new String("-acgqX");
    else
      installpCmd[1]=new String("-agqX");

    // Without a device, the slot still holds an empty string, so the argument array always has
    // four entries. The device path follows "-d" with no space.
    if(device==null || device.equals(""))
      installpCmd[2]=new String("");
    else
      installpCmd[2]=new String("-d"+device);

    // A null name becomes "*".
    installpCmd[3]=new String(prodName!=null?prodName:"*");

    proc.execcmd(installpCmd,false, null, stdout, stderr);

    installpRc=proc.waitForProcess();
    if(installpRc!=0)
      throw new CmdException(installpRc,"/usr/sbin/installp",new String[] {installpCmd[1], installpCmd[2], installpCmd[3]}, stderr==null?null:stderr.toString());
  }

  /**
   * Instalare prin comanda installp a filesets al produsul prodName
   * Comanda este de forma:
   * installp -acgqX -d <device> <prodName>, daca commit este true
   * installp -agqX -d <device> <prodName>,  daca commit este false
   * @param  stdout    de unde se citesc comenzile stdout
   * @param  stderr    de unde se citesc comenzile stderr
   * @param  device    directorul de unde se incearca
   * @param  commit    actiunea care se efectuaza(commit sau apply)
   * @param  filesets  filesets-urile instalate
   * @throws CmdException
   * @throws IOException
   */

  public static void filesetInstall( String filesets[][], StringBuffer stdout, StringBuffer stderr,
                                     String device, boolean commit ) throws CmdException,IOException
  {
    // There are three fixed slots (program, flags, device), then one slot per fileset row.
    String []installpCmd = new String[3+filesets.length];
    ProcUtl proc         = new ProcUtl();
    int installpRc       = 1;
    String name;
    String level;

    filesetClean(null,null);

    installpCmd[0]=new String("/usr/sbin/installp");
    if(commit)
      installpCmd[1]=new String("-acgqX");
    else
      installpCmd[1]=new String("-agqX");

    if(device==null || device.equals(""))
      installpCmd[2]=new String("");
    else
      installpCmd[2]=new String("-d"+device);

    for(int i=0; i<filesets.length; i++)
    {
      name = filesetName(filesets[i]);
      level= filesetLevel(filesets[i]);
      // An invalid row keeps its slot as an empty string, so the array length never changes.
      if( name==null || level==null )
        installpCmd[i+3]=new String("");
      else
        installpCmd[i+3]=new String(name+" "+level);
    }

    proc.execcmd(installpCmd,false, null, stdout, stderr);

    installpRc=proc.waitForProcess();
    if(installpRc!=0)
    {
      // The reported parameters are every argument except the program path.
      String []params = new String[installpCmd.length-1];
      for(int i=0; i<params.length; i++)
        params[i]=new String(installpCmd[i+1]);
      throw new CmdException(installpRc,"/usr/sbin/installp", params, stderr==null?null:stderr.toString());
    }
  }

  /*
   * Metoda care compara seturile de .pf-uri intre ele
   * @param   existingFilesets setul de .pf-uri existente
   * @param   requiredFilesets setul de .pf-uri necesare pentru instalare
   * @param   strict           true comparati fix numar, false comparati
   *                           numai numar prefix
   * @return                   true daca .pf-urile existente sunt prezente
   *                           in .pf-urile necesare pentru instalare
   */

   public static boolean cmpFilesets( String[][] existingFilesets,
                               String[][] requiredFilesets, boolean strict )
   {
     boolean found;

     if((requiredFilesets==null)||(existingFilesets==null)) return false;

     // An empty requirement list is always met, even when nothing is installed.
     if (requiredFilesets.length == 0) {
        return true;
     }

     for( int i=0; i<requiredFilesets.length; i++)
     {
       // Invalid required rows are skipped, so they never cause a false result.
       if(!validateFileset(requiredFilesets[i])) continue;

       found=false;
       for( int j=0; j<existingFilesets.length; j++)
       {
         // Only valid installed rows count, and only if they have the same name and a state code
         // of 1 (applied) or 2 (committed).
         if( !validateFileset(existingFilesets[j]) ) continue;
         // Verifica numele
         if(!existingFilesets[j][0].equals(requiredFilesets[i][0])) continue;
         // Status "APPLIED mai jos"
         // Status "COMMITTED mai jos
         if(!existingFilesets[j][2].equals("1") && !existingFilesets[j][2].equals("2")) continue;
         // Verifica numarul exact
         if( cmpFilesetLevel(requiredFilesets[i][1], existingFilesets[j][1]) == 0 )
         {
           found = true;
           break;
         }
         // Verifica numar prefixat
         else
         if( !strict )
         {
            if(cmpFilesetLevel(requiredFilesets[i][1], existingFilesets[j][1]) == -1 )
            {
              found = true;
              break;
            }
         }
       }
       if(!found) return false;
     }
     return true;
   }

   /**
    * Enumereaza principalele files ale unui .pf
    * @param fileset  string numele .pf-ului
    * @param part     string directorul unde se cauta
    * @return String  vector ce contine fisierele
    */
   public static String[] filesetFiles( String fileset, String part )
   {
     char cpart = 'u';
     StringBuffer stdout=new StringBuffer("");
     String[] lslppCmd = new String[3];
     String row,arrayFiles[];
     StringTokenizer files,columns;
     Vector vectFiles;
     int n,lslppRc;

     // Any value other than "usr", "share" or "root" falls back to 'u'.
     if( part.equals("usr") )        cpart = 'u';
     else if( part.equals("share") ) cpart = 's';
     else if( part.equals("root") )  cpart = 'r';
     lslppCmd[0]=new String("/usr/bin/lslpp");
     lslppCmd[1]=new String("-fqcO" + cpart);
     lslppCmd[2]=new String(fileset);

     ProcUtl proc = new ProcUtl();
     try{
            lslppRc=proc.execcmd(lslppCmd, true, null, stdout, null);
     }
     catch(IOException ioE){ lslppRc=1; }

     // An IOException or a positive exit code gives an empty array rather than an error.
     if(lslppRc>0)
     {
       arrayFiles = new String[0];
       return arrayFiles;
     }
     
     files = new StringTokenizer(stdout.toString(), "\n");
     n=files.countTokens();
     vectFiles = new Vector();

     // Citire date
     for(int i=0; i<n; i++)
     {
       row=files.nextToken();
       columns = new StringTokenizer(row, ":" );
       // Only rows with exactly three colon-separated fields are used; the third field is the file
       // path.
       if( columns.countTokens()==3 )
       {
         columns.nextToken();
         columns.nextToken();
         vectFiles.addElement(columns.nextToken());
       }
     }

     // Convertire Vector -> Array
     arrayFiles = new String[vectFiles.size()];
     for(int i=0; i<vectFiles.size(); i++)
       arrayFiles[i]=new String((String )vectFiles.elementAt(i));

     return arrayFiles;
   }


   /**
    * Returneaza directorul root al .pf-ului.
    * Obiectivul: de obicei un .pf instaleaza fisiere in doua arbori:
    * - /usr/lpp/xxx (/usr/lpp este root pentru acesta sectiune)
    * - /opt/xxx     (/opt este salt root pentru acesta sectiune)
    *
    * Maxim se poate obtine salt root
    *
    * @param fileset   Fileset-ul care trebuie localizat
    * @return String   Directorul root al .pf-ului
    */
   public static String getRootDir(String fileset)
   {
     // Only the files of the usr part are examined.
     String[] files=filesetFiles(fileset, "usr");
     if ( files.length == 0 ) return null;
     String rootDir = new File(files[0]).getParent();
     String tempDir;
     int i;

     // Se sare peste fisierele aflate direct in directoarele de sistem
     for( i=0;
          i<files.length &&
          (rootDir == null ||
            rootDir.equals(File.separator) ||
            rootDir.equals(File.separator+"usr") ||
            rootDir.equals(File.separator+"usr"+File.separator+"lpp"));
          i++, rootDir = i<files.length ? new File(files[i]).getParent() : null );

     // If every file sits directly in "/", "/usr/" or "/usr/lpp/", or has no parent, there is no
     // root to report.
     if( i==files.length ) return null;

     for(; i<files.length; i++)
     {
       tempDir = new File(files[i]).getParent();
       if(tempDir==null) continue;
       if( rootDir.equals(tempDir) ) continue;
       // Each further directory narrows rootDir to the common prefix. For example,
       // "/usr/lpp/x/bin" and "/usr/lpp/x/lib" give "/usr/lpp/x/".
       tempDir=commonRoot(rootDir,tempDir);
       // A file whose common prefix would fall back to a system directory is ignored, so rootDir
       // never widens to one.
       if (tempDir.equals(File.separator) ||
           tempDir.equals(File.separator+"usr"+File.separator) ||
           tempDir.equals(File.separator+"usr"+File.separator+"lpp"+File.separator)) continue;
       rootDir=tempDir;
     }
     return rootDir;
   }

    /*
     * Metoda care returneaza partea comuna a doua cai
     * @param  firstPath  prima cale
     * @param  secondPath a doua cale
     * @return            partea comuna a doua cai
     */
    private static String commonRoot( String firstPath, String secondPath )
    {
      StringBuffer rootDir =new StringBuffer("");
      // The tokenizer drops empty components, so the leading separator and any doubled separators
      // do not affect the comparison.
      StringTokenizer token1 = new StringTokenizer(firstPath, File.separator);
      StringTokenizer token2 = new StringTokenizer(secondPath, File.separator);
      String tkn1,tkn2;

      while( token1.hasMoreTokens() && token2.hasMoreTokens() )
      {
        tkn1=token1.nextToken();
        tkn2=token2.nextToken();
        // Whole components are compared, so "/opt/ab" and "/opt/abc" share only "/opt/".
        if(!tkn1.equals(tkn2)) break;
        rootDir.append(File.separator.concat(String.valueOf(tkn1)));
      }
      // The result always ends with the separator; with no common component it is just "/".
      rootDir.append(File.separator);
      return rootDir.toString();
    }

    /*
     * Protejeaza caracterele speciale pentru shell dintr-un text pus intre ghilimele duble
     */
    private static String escapeDoubleQuoted(String text)
    {
      // A null text becomes the four characters "null".
      String s = String.valueOf(text);
      StringBuffer out = new StringBuffer();
      for(int i=0; i<s.length(); i++)
      {
        char c = s.charAt(i);
        // These are the four characters that keep a special meaning inside double quotes in a
        // POSIX shell.
        if(c=='\\' || c=='"' || c=='$' || c=='`') out.append('\\');
        out.append(c);
      }
      return out.toString();
    }


     /**
     * Sterge o intrare dintr-o clasa ODM
     * @param     classObject     numele clasei
     * @param     atrName         numele atributului
     * @param     atrValue        valoarea atributului
     * @exception CmdException    daca rata de intoarcere a comenzii odmdelete este diferita de 0
     * @exception IOException     Eroare in comunicatia cu procesul
     */

    public static void odmDelete(String classObject, String atrName, String atrValue)
    throws CmdException,IOException
    {
      StringBuffer stdout      = new StringBuffer();
      StringBuffer stderr      = new StringBuffer();
      String odmdeleteCmd      = null;
      ProcUtl proc             = new ProcUtl();
      int odmdeleteRc          = -1;

      // ODMDIR is assigned in the same shell line, before odmdelete runs. The class name and the
      // criterion are each placed inside double quotes and escaped for that context. The value is
      // additionally wrapped in single quotes inside the criterion.
      odmdeleteCmd=new String("ODMDIR=/usr/lib/objrepos; "+
                              "/usr/bin/odmdelete -o \""+escapeDoubleQuoted(classObject)+"\""+
                              " -q \""+escapeDoubleQuoted(atrName)+"='"+escapeDoubleQuoted(atrValue)+"'\"");

      odmdeleteRc=proc.system(odmdeleteCmd,true,null,stdout,stderr);
      if(odmdeleteRc!=0)
        throw new CmdException(odmdeleteRc,odmdeleteCmd,null,stderr==null?null:stderr.toString());
    }

    /**
     * Verifica existenta unei intrari intr-o clasa ODM
     * @param     classObject     numele clasei
     * @param     atrName         numele atributului
     * @param     atrValue        valoarea atributului
     * @return                    true, intrare ODM exista
     *                            false, altfel
     * @exception CmdException    daca rata de intoarcere a comenzii este diferita de 0
     * @exception IOException     Eroare in comunicatia cu procesul
     */
    public static boolean odmGet(String classObject, String atrName, String atrValue)
    throws CmdException,IOException
    {
      StringBuffer stdout      = new StringBuffer();
      StringBuffer stderr      = new StringBuffer();
      String odmgetCmd         = null;
      ProcUtl proc             = new ProcUtl();
      int odmgetRc             = -1;

      // This uses the same quoting as odmDelete; here the criterion comes before the class name.
      odmgetCmd=new String("ODMDIR=/usr/lib/objrepos; "+
                           "/usr/bin/odmget -q \""+escapeDoubleQuoted(atrName)+"='"+escapeDoubleQuoted(atrValue)+"'\" \""+
                           escapeDoubleQuoted(classObject)+"\"");
      odmgetRc=proc.system(odmgetCmd,true,null,stdout,stderr);
      if(odmgetRc!=0)
        throw new CmdException(odmgetRc,odmgetCmd,null,stderr==null?null:stderr.toString());

      // A zero exit code with only whitespace output means no matching entry. A nonzero exit code
      // has already thrown, with the full command text as the message.
      if(!stdout.toString().trim().equals("")) return true;
      return false;
    }
}
