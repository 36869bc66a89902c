/*
 * Tracks free disk space and layered space reservations for each partition, using a FileService
 * taken from a wizard-related object. Each refresh asks a helper for partition names and free
 * space. It stores one int[] per tracked partition in the hashtable and numbers the partitions in
 * alphabetic order. The reserve methods add kilobytes to one level of the partition that a path
 * belongs to. The getters return arrays indexed by that alphabetic position, and generateTable
 * renders such arrays as HTML or plain console text. A refresh or initialize must run before
 * reserving, because path lookup uses the partition list and the entries that refresh fills in.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductBeanCondition;
import com.installshield.util.FileUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ICAPartitionsSpace {
    /** Default maximum level. */
    private int 	maxLevel = 10;
    /**
     * Stays null until setService resolves a service; isValidDirectory and reserveSpaceKB call it
     * directly.
     */
    private FileService fileService = null;
    /**
     * Every partition name from the last refresh, including those the fixedOnly filter skipped, so
     * a path can still be resolved to its partition.
     */
    private String[] allPartitions = new String[0];
    /** 
     * HashTable:
     * <ul>
     * <li>Key: Partition name (e.g. "C:\").</li>
     * <li>Value: int[] where, </li>
     * <ul>
     * <li>index: 0 <-> free space (KB)</li>
     * <li>index: 1 <-> reserved at level 1</li>
     * <li>index: 2 <-> reserved at level 2</li>
     * <li><i>etc.</i></li>
     * <li>index: <i>maxLevel <-> reserved at level maxLevel</i></li>
     * <li>index: <i>maxLevel+1 <-> position of the partition in alphabetic order.</i></li>
     * </ul>
     * </ul>
     */
    private Hashtable hashtable = new Hashtable();

    /**
     * Cached lazily by the ternary in involvedClasses and refreshPartitionsFreeSpace, so
     * Class.forName runs once per class load.
     */
    static Class helperClass;

    /**
     * Returns the helper's class name, loading the class on the first call; loadClass throws
     * NoClassDefFoundError if it is absent.
     */
    public static String[] involvedClasses() {
        return new String[] { (helperClass == null ? ( helperClass = loadClass( "com.ibm.itcins.ica1.utils.ICAPartitionsSpaceHelper" ) ) : helperClass ).getName() };
    }


    public static String[] involvedServices() {
        return new String[]{ "fileService" };
    }

    /**
     * Finds the "fileService" through whichever wizard, bean, condition or service type is passed.
     * Null clears the field. An unknown type or a ServiceException returns false and leaves the
     * previous service in place, because the assignment never happens.
     */
    public synchronized boolean setService( Object o ){
        try{
            if( o != null ){
                if( o instanceof FileService )
                    fileService = (FileService) o;
                else if( o instanceof WizardServices )
                    fileService = (FileService) ((WizardServices) o).getService( "fileService" );
                else if( o instanceof WizardBean )
                    fileService = (FileService) ((WizardBean) o).getWizard().getServices().getService( "fileService" );
                else if( o instanceof com.installshield.wizard.Wizard )
                    fileService = (FileService) ((Wizard) o).getServices().getService( "fileService" );
                else if( o instanceof AbstractServiceImplementor )
                    fileService = (FileService) ((AbstractServiceImplementor) o).getServices().getService( "fileService" );
                else if( o instanceof WizardBeanCondition )
                    fileService = (FileService) ((WizardBeanCondition) o).getWizardBean().getWizard().getServices().getService( "fileService" );
                else if( o instanceof ProductBeanCondition )
                    fileService = (FileService) ((ProductBeanCondition) o).getProductBean().getServices().getService( "fileService" );
                else return false;
            } else fileService = null;
        }catch( ServiceException se ){  return false; }
        return true;
    }


    /**
     * The result of setService is ignored, so an unsupported object leaves fileService null.
     */
    public ICAPartitionsSpace( Object o ){
        setService( o );
    }


    public ICAPartitionsSpace( Object o, int max ){
        setService( o );
        // maxLevel fixes the entry layout: index 0 holds free KB, 1..maxLevel hold reservations,
        // and maxLevel+1 holds the position, so each entry is maxLevel+2 long.
        maxLevel = max;
    }


    public synchronized int getMaxLevel(){
        return maxLevel;
    }


    public synchronized FileService getFileService(){
        return fileService;
    }


    /**
     * Returns the live table rather than a copy, so callers see later refreshes and can change
     * reservations directly.
     */
    public synchronized Hashtable getHashtable(){
        return hashtable;
    }


    /**
     * Refreshes the free space information.<br>
     * 
     * @param fixedOnly : if true, only fixed local partitions with a supported file system are considered and A:\ and B:\ are skipped.
     * @throw ServiceException
     */
    public synchronized void refreshPartitionsFreeSpace( boolean fixedOnly ) throws ServiceException{

        boolean newPartitionsFound = false;
        String[] partitionNames;

        // A fresh helper is built by class name on every refresh and given the current service, so
        // a null service surfaces as a ServiceException from the helper.
        ICAPartitionsSpaceHelper helper = (ICAPartitionsSpaceHelper) BldUtil.instantiate( (helperClass == null ? ( helperClass = loadClass( "com.ibm.itcins.ica1.utils.ICAPartitionsSpaceHelper" ) ) : helperClass ).getName() );
        helper.setFileService( fileService );

        try{
            helper.refresh();
            // Both names point to one array, so the sort below also leaves allPartitions in
            // alphabetic order.
            allPartitions = partitionNames = helper.getPartitionNames();
        }catch( NullPointerException npe ){ throw new ServiceException( npe ); }
        sortStringArray( partitionNames );
        for( int i = 0; i < partitionNames.length; i++ ){
            try{
                if( fixedOnly && ( partitionNames[ i ].equals( "A:\\" ) || partitionNames[ i ].equals( "B:\\" ) ) ) continue;
                if( fixedOnly && !helper.isPartitionFixedAndLocal( partitionNames[ i ] ) ) continue;
                // Bytes are converted to KB by integer division, dropping any remainder below 1
                // KB.
                long fs = helper.getPartitionFreeSpace( partitionNames[ i ] )/1024;
                // The cap is Integer.MAX_VALUE-1023 = 2147482624, which is a multiple of 1024, so
                // the masking below leaves it unchanged and positive.
                int free_space = ( fs > ( (long) Integer.MAX_VALUE )-1023 ? Integer.MAX_VALUE-1023 : (int) fs );
                // from 8 MB on, round down to whole MB
                if( free_space >= 0x2000 ) free_space &= ~0x3FF;
                int[] fa = (int[]) hashtable.get( partitionNames[ i ] );
                // A new entry starts with all reservations at zero. An existing entry only gets
                // its free space updated, so its reservations survive a refresh. Entries are
                // removed only by initialize.
                if( fa == null ){
                    newPartitionsFound = true;
                    fa = new int[ maxLevel+2 ];
                    fa[ 0 ] = free_space;
                    for( int j = 1; j <= maxLevel; j++ )  fa[ j ] = 0;
                    hashtable.put( partitionNames[ i ], fa );
                } else fa[ 0 ] = free_space;
            }catch( com.installshield.wizard.service.ServiceException se ){}
        }
        // Positions are renumbered only when a new key appears. The sort covers all keys, so
        // positions always run densely from 0 to size-1, and the array getters depend on that.
        if( newPartitionsFound ){
            int hs = hashtable.size();
            String[] ps = new String[ hs ];
            int j = 0;
            for( Enumeration e = hashtable.keys(); e.hasMoreElements(); j++ ) ps[ j ] = (String) e.nextElement();
            sortStringArray( ps );
            // For example, keys D:\, C:\ and E:\ get positions 1, 0 and 2.
            for( int i = 0; i < hs; i++ ) (((int[]) hashtable.get( ps[ i ] )))[ maxLevel+1 ] = i;
        }

    }

    
    /**
     * @throw ServiceException
     */
    public void refreshPartitionsFreeSpace() throws ServiceException  {  refreshPartitionsFreeSpace( true );  }

    /**
     * Re-initializes the class and sets all reservations to zero<br>
     * 
     * @param fixedOnly
     * @throw ServiceException
    */
    public synchronized void initialize( boolean fixedOnly ) throws ServiceException{
        // Clearing first drops every reservation and position before the table is rebuilt from
        // scratch.
        hashtable.clear();
        refreshPartitionsFreeSpace( fixedOnly );
    }


    /**
     * Re-initializes the class and sets all reservations to zero<br>
     * 
     * @throw ServiceException
     */
    public void initialize() throws ServiceException{ initialize( true ); }


    /**
     * Clears <code>reservation</code> at lecvel <code>level</code> for all partitions.
     * @param level
     */
    public synchronized void clearLevel( int level ){
        // An out-of-range level is ignored silently.
        if( level < 1 || level > maxLevel ) return;
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); )
            ((int[]) e.nextElement())[ level ] = 0;
    }


    /**
     * Clears <code>reservation</code> from level <code>level</code> up to maxLevel.
     * @param level
     */
    public synchronized void clearFromLevel( int level )  {
        // Levels below 1 are raised to 1; levels above maxLevel make the loop run zero times.
        if( level < 1 ) level = 1;
        for( int i = level; i <= maxLevel; i++ ) clearLevel( i );
    }


    /** Clears reservation for all levels. */
    public void clearAllLevels() { clearFromLevel( 1 ); }


    /**
     * Checks if the given directory is valid and available in an existing partition<br>
     * @param path
     * @return boolean
     */
    public synchronized boolean isValidDirectory( String path ) {
        String partName = null;
        // The path is normalized and made absolute so that the service can match it against a
        // partition root.
        String normPath = new File( FileUtils.normalizeFileName( path ) ).getAbsolutePath();

        try{ partName = fileService.getPartitionName( normPath, allPartitions ); }
        catch( com.installshield.wizard.service.ServiceException se ){ return false; }

        // True only when the partition is tracked, so a partition the fixedOnly filter skipped
        // counts as invalid even though it exists.
        return hashtable.containsKey( partName );
    }


    /**
     * Reserves space on the partition the {@code path} belongs to by increasing the reservation for level {@code level} by {@code reserved} kilobytes,
     * or by raising it to at least {@code reserved} kilobytes if {@code minimum == true}.<br>
     * If {@code minimum == true}, smaller reservation values are ignored.<br>
     * @param path
     * @param reserved
     * @param level
     * @param minimum
     * @return boolean
     */
    public synchronized boolean reserveSpaceKB( String path, int reserved, int level, boolean minimum ) {
        // Rejects levels outside 1..maxLevel before any lookup, so entry index 0 and the position
        // slot cannot be written.
        if( level < 1 || level > maxLevel ) return false;

        String partName = null;
        String normPath = new File( FileUtils.normalizeFileName( path ) ).getAbsolutePath();
        try{ partName = fileService.getPartitionName( normPath, allPartitions ); }
        catch( com.installshield.wizard.service.ServiceException se ){ return false; }

        int[] fa = (int[]) hashtable.get( partName );
        // The path's partition is not tracked, for example because it was filtered out or no
        // refresh has run yet.
        if( fa == null ) return false;

        // Example with a current value of 500 and reserved of 300: minimum keeps 500, while
        // additive mode gives 800. A negative reserved value in additive mode lowers the
        // reservation.
        if( minimum ){
            if( reserved > fa[ level ] ) fa[ level ] = reserved;
        } else fa[ level ] += reserved;
        return true;
    }


    /**
     * Reserves space on the partition the {@code path} belongs to by increasing the reservation for level {@code level} by {@code reserved} MB,
     * or by raising it to at least {@code reserved} MB if {@code minimum == true}.<br>
     * If {@code minimum == true}, smaller reservation values are ignored.<br>
     * @param path
     * @param reserved
     * @param level
     * @param minimum
     * @return boolean
     */
    public boolean reserveSpaceMB( String path, int reserved, int level, boolean minimum ){
        // Converts MB to KB by multiplying by 1024 before delegating.
        return reserveSpaceKB( path, 1024*reserved, level, minimum );
    }


    public boolean reserveSpaceKB( String path, int reserved, int level ) { return reserveSpaceKB( path, reserved, level, false ); }

    public boolean reserveSpaceMB( String path, int reserved, int level ) { return reserveSpaceMB( path, reserved, level, false ); }



    public synchronized int getSize(){ return hashtable.size(); }


    public synchronized String[] getAllPartitions(){
        // Returns a clone, so callers cannot reorder or overwrite the stored list.
        return (String[]) allPartitions.clone();
    }


    public synchronized String[] getPartitions(){
        String[] ps = new String[ hashtable.size() ];
        for( Enumeration e = hashtable.keys(); e.hasMoreElements(); ){
            String key = (String) e.nextElement();
            // Each key is written at its stored position, so the result is alphabetic and lines up
            // index for index with the other getters.
            ps[ ((int[]) hashtable.get( key ))[ maxLevel+1 ] ] = key;
        }
        return ps;
    }


    public synchronized int[] getFreeSpace(){
        int[] fs = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            // Free space in KB after the rounding applied by refresh.
            fs[ fa[ maxLevel+1 ] ] = fa[ 0 ];
        }
        return fs;
    }


    public synchronized int[] getReserved( int level ){
        int[] a = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            // A level outside 1..maxLevel yields an array of zeros rather than failing.
            a[ fa[ maxLevel+1 ] ] = ( level < 1 || level > maxLevel ? 0 : fa[ level ] );
        }
        return a;
    }



    /**
     * Sums levels 1..max_level for each partition. A max_level below 1 gives zeros, and one above
     * maxLevel is capped. For example, levels 100, 200 and 50 with max_level 2 give 300.
     */
    public synchronized int[] getTotalReserved( int max_level ){
        if( max_level > maxLevel ) max_level = maxLevel;
        int index;
        int[] a = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            index = fa[ maxLevel+1 ];
            a[ index ] = 0;
            for( int i = 1; i <= max_level; i++ ) a[ index ] += fa[ i ];
        }
        return a;
    }


    /**
     * Takes the largest running sum across levels, starting from 0. For example, levels 100, -50
     * and 30 give running sums 100, 50 and 80, so the result is 100. If all levels are negative,
     * the result is 0.
     */
    public synchronized int[] getMaxTotalReserved( int max_level ){
        if( max_level > maxLevel ) max_level = maxLevel;
        int index;
        int[] a = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            index = fa[ maxLevel+1 ];
            int b=0;
            a[ index ] = 0;
            for( int i = 1; i <= max_level; i++ ){
                b += fa[ i ];
                if( b > a[ index ] ) a[ index ] = b;
            }
        }
        return a;
    }

    /**
     * Free space minus the summed reservations; a negative result means the reservations exceed
     * the free space.
     */
    public synchronized int[] getStillAvailable( int max_level ){
        if( max_level > maxLevel ) max_level = maxLevel;
        int index;
        int[] a = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            index = fa[ maxLevel+1 ];
            a[ index ] = fa[ 0 ];
            for( int i = 1; i <= max_level; i++ ) a[ index ] -= fa[ i ];
        }
        return a;
    }


    /**
     * Takes the lowest running balance, starting from the free space itself. For example, free
     * 1000 with levels 300, -200 and 500 gives 700, 900 and 400, so the result is 400.
     */
    public synchronized int[] getMinStillAvailable( int max_level ){
        if( max_level > maxLevel ) max_level = maxLevel;
        int index;
        int[] a = new int[ hashtable.size() ];
        for( Enumeration e = hashtable.elements(); e.hasMoreElements(); ){
            int[] fa = (int[]) e.nextElement();
            index = fa[ maxLevel+1 ];
            int b = fa[ 0 ];
            a[ index ] = b;
            for( int i = 1; i <= max_level; i++ ){
                b -= fa[ i ];
                if( b < a[ index ] ) a[ index ] = b;
            }
        }
        return a;
    }


    /**
     * A null array counts as zero.
     */
    public static int countNegative( int[] a ){
        int ki = 0;
        if( a != null )
            for( int i : a ) { if( i < 0 ) ki++; }
        return ki;
    }


    public static int countPozitive( int[] a ){
        int ki = 0;
        if( a != null )
            for( int i : a ) { if( i > 0 ) ki++; }
        return ki;
    }


    /**
     * Sorts in place by selection sort in ascending compareTo order, which is case-sensitive. Once
     * the running minimum is null it is never replaced, so nulls sort first. For example, {"D",
     * null, "C"} becomes {null, "C", "D"}.
     */
    public static void sortStringArray( String[] a ){
        if( a == null || a.length <= 1 ) return;
        String tmp = null;
        int tmpi;
        for( int i = 0, l = a.length; i < l-1; i++ ){
            tmp = a[ tmpi = i ];
            for( int j = i+1; j < l; j++ ){
                if( tmp != null && ( a[ j ] == null || tmp.compareTo( a[ j ] ) > 0 ) ){
                    tmp = a[ tmpi = j ];
                }
            }
            if( tmpi != i ){
                a[ tmpi ] = a[ i ];
                a[ i ] = tmp;
            }
        }
    }


    /**
     * @param asKB
     * @param labels
     * @param rows
     * @param cols
     * @return String
     */
    public static String generateTable( boolean asKB, String[] labels, String[] rows, int[][] cols ) {        
        // Produces the HTML form of the table.
        return generateTable( asKB, labels, rows, cols, false );
    }


    /**
     * labels needs exactly one more entry than cols, otherwise the result is "". Column j of row i
     * is cols[j][i], so each non-null column must have at least rows.length values. Null columns
     * and null rows are left out.
     */
    public static String generateTable( boolean asKB, String[] labels, String[] rows, int[][] cols, boolean outputForConsole ) {
        StringBuffer table = null;
        String[] lin = null;
        Vector lbs = null;
        /**
         * red		<=> starts with '!'
         * blank	<=> starts with '?'
         * absolut	<=> starts with ':'
         */
        if( outputForConsole ){
            lbs = new Vector();
        }
        boolean[] red = null;
        boolean[] blank = null;
        boolean[] absolut = null;
        String align = "center";
        int cs = 0;
        // The labels are cloned so that stripping prefixes below does not change the caller's
        // array.
        if( labels != null ) labels = (String[]) labels.clone();
        int i, j;
        if( cols != null ) cs = cols.length;
        if( labels != null && rows != null && labels.length == cs+1 ){
            int rs = rows.length;
            int k = 0;
            int width = 1;
            if( outputForConsole ){
                // The width counts the row-name column plus each non-null column.
                for( j = 0; j < cs; j++ ) if( cols[ j ] != null ) width++;
                lin = new String[ width ];
                lbs = new Vector();
            } else table = new StringBuffer( 0x1000 );
            k = 0;
            if( outputForConsole ){
                lin[ k++ ] = labels[ 0 ];
            } else table.append( "<table cellpadding=6 border><tr><th align=\"left\">" ).append( labels[ 0 ] ).append( "</th>" );

            red = new boolean[ cs ];
            blank = new boolean[ cs ];
            absolut = new boolean[ cs ];
            for( j = 0; j < cs; j++ ){
                // additional functions dependent on the first character in the current label
                red[ j ] = blank[ j ] = absolut[ j ] = false;
                if( labels[ j+1 ] == null ) labels[ j+1 ] = "";
                // Prefixes may be stacked in any order. For example, "!:Used" sets both red and
                // absolut and leaves the label "Used".
                while( true ){
                    if( labels[ j+1 ] != null && labels[ j+1 ].startsWith( "!" ) ){
                        labels[ j+1 ] = labels[ j+1 ].substring( 1 );
                        red[ j ] = true;
                    } else if( labels[ j+1 ] != null && labels[ j+1 ].startsWith( "?" ) ){
                        labels[ j+1 ] = labels[ j+1 ].substring( 1 );
                        blank[ j ] = true;
                    } else if( labels[ j+1 ] != null && labels[ j+1 ].startsWith( ":" ) ){
                        labels[ j+1 ] = labels[ j+1 ].substring( 1 );
                        absolut[ j ] = true;
                    } else break;
                }
                if( cols[ j ] != null ){
                    if( outputForConsole ){
                        lin[ k++ ] = labels[ j+1 ];
                    } else table.append( "<th align=\"" ).append( align ).append( "\">" ).append( labels[ j+1 ] ).append( "</th>" );
                }
            }
            if( outputForConsole ){
                lbs.add( lin );
            } else table.append( "</tr>\n" );
            for( i = 0; i < rs; i++ ){
                if( rows[ i ] == null ) continue;
                if( outputForConsole ){
                    lin = new String[ width ];
                    k = 0;
                    lin[ k++ ] = ( rows[ i ] != null ? rows[ i ] : "" );
                } else table.append( "<tr><td align=\"left\">" ).append( ( rows[ i ] != null ? rows[ i ] : "" ) ).append( "</td>" );
                for( j = 0; j < cs; j++ ){
                    if( cols[ j ] == null ) continue;
                    int v = cols[ j ][ i ];
                    // In absolut columns, positive values are treated as zero, so they print
                    // blank, and negatives are later shown as their magnitude.
                    if( absolut[ j ] && v > 0 ) v = 0;
                    // Converts KB to MB, rounding half up. For example, 1535 gives 1 and 1536
                    // gives 2. A negative value rounds by magnitude, and -100 would become 0, so
                    // it is forced to -1 to keep a small deficit visible.
                    if( asKB && v != 0 ){
                        if( v > 0 ){
                            // (x+512)/1024: rounding
                            v = (v+512)/1024;
                        } else {
                            // rounding
                            v = -( ( -v+512 )/1024 );
                            if( v == 0 ) v = -1;
                        }
                    }
                    // Zero prints as an empty cell in both output modes.
                    if( v == 0 ){
                        if( outputForConsole ){
                            lin[ k++ ] = "";
                        } else table.append( "<td align=\"" ).append( align ).append( "\"><br></td>" );
                    } else if( v > 0 ){
                        if( outputForConsole ){
                            lin[ k++ ] = v+"";
                        } else table.append( "<td align=\"" ).append( align ).append( "\">" ).append( v ).append( "</td>" );
                    } else {
                        // Red affects only the HTML font; console output prints the same number
                        // either way.
                        if( absolut[ j ] ) v = -v;
                        if( red[ j ] ){
                            if( outputForConsole ){
                                lin[ k++ ] = v+"";
                            } else table.append( "<td align=\"" ).append( align ).append( "\"><font color=\"red\">" ).append( v ).append( "</font></td>" );
                        } else if( blank[ j ] ){
                            if( outputForConsole ){
                                lin[ k++ ] = "";
                            } else table.append( "<td align=\"" ).append( align ).append( "\"><br></td>" );
                        } else {
                            if( outputForConsole ){
                                lin[ k++ ] = v+"";
                            } else table.append( "<td align=\"" ).append( align ).append( "\">" ).append( v ).append( "</td>" );
                        }
                    }
                }
                if( outputForConsole ){
                    lbs.add( lin );
                } else table.append( "</tr>\n" );
            }
            // In console mode, the header row and data rows collected in lbs are aligned into
            // plain text.
            if( outputForConsole ){
                // generate the table plain
                return convertTableInConsoleMode( lbs );
            } else table.append( "</table>" );
            return table.toString();
        } else return "";
    }

    /**
     * Uses a single space as the separator and pads every column but the last.
     */
    private static String convertTableInConsoleMode( Vector table ){ return convertTableInConsoleMode( table, " ", true ); }


    private static String convertTableInConsoleMode( Vector table, String colSeparator, boolean addColumnPadding ){
        StringBuffer sb = new StringBuffer();
        Object[] a = null;
        String s = null;
        if( colSeparator == null ) colSeparator = " ";
        int[] columnSizes = maxVector( table );
        if( columnSizes == null || columnSizes.length == 0 ) return "";
        int max_col_ind = columnSizes.length-1;
        String lineBeginning = ( addColumnPadding ? " " : "" );
        StringBuffer padding = new StringBuffer();
        for( int i = 0; i < table.size(); i++ ){
            // Cells are rows of String[], which pass the Object[] test; entries of any other type
            // are skipped.
            if( table.elementAt( i ) == null || !( table.elementAt( i ) instanceof Object[] ) ) continue;
            a = (Object[]) table.elementAt( i );
            for( int j = 0; j < a.length; j++ ){
                s = ( a[ j ] != null ? a[ j ].toString() : "" );
                if( addColumnPadding ){
                    padding.setLength( 0 );
                    // The loop adds columnSizes[j]-len+1 spaces, so every padded cell is followed
                    // by at least one space.
                    for( int k = 0; k <= columnSizes[ j ]-s.length(); k++ ) padding.append( " " );
                }
                // Cells before the last measured column get padding and the separator; the last
                // one ends the line.
                if( j < max_col_ind ) sb.append( lineBeginning ).append( s ).append( padding.toString() ).append( colSeparator );
                else sb.append( lineBeginning ).append( s ).append( "\n" );
            }
        }
        return sb.toString();
    }

    /**
     * Measures the longest string in each column. Only 15 columns fit in max_size, so rows must
     * not hold more than 15 cells.
     */
    private static int[] maxVector( Vector v ){
        if( v == null || v.size() == 0 ) return null;
        final int MAX_COLUMNS = 15;
        String s;
        Object[] so;
        int[] max_size = new int[ MAX_COLUMNS ];
        for( int i = 0, l = v.size(); i < l; i++ ){
            if( v.elementAt( i ) == null || !( v.elementAt( i ) instanceof Object[] ) ) continue;
            so = (Object[]) v.elementAt( i );
            for( int j = 0; j < so.length; j++ ){
                s = ( so[ j ] != null ? so[ j ].toString() : "" );
                max_size[ j ] = ( max_size[ j ] > s.length()  ? max_size[ j ] : s.length() );
            }
        }
        int i;
        // Trailing columns that are empty in every row are trimmed. If every cell is empty, an
        // empty array is returned and the caller outputs "".
        for( i = max_size.length-1; i >= 0 && max_size[ i ] == 0; i-- ){}
        int[] rslt = new int[ i+1 ];
        System.arraycopy( max_size, 0, rslt, 0, i+1 );
        return rslt;
    }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static callers
     * need no throws clause.
     */
    static Class loadClass( String name ){
        try{
            return Class.forName( name );
        }catch( java.lang.ClassNotFoundException cnfe ){
            throw new java.lang.NoClassDefFoundError( cnfe.getMessage() );
        }
    }


}
