/*
 * Maps JDBC column types onto seven coarse data type codes. For each code it holds an unmodifiable
 * list of comparator strings, and it looks up display names in a resource bundle. The two static
 * blocks run in order: the first fills the comparator table indexed by type code, the second loads
 * the bundle and the symbol map. Name lookups go from constant to symbolic name through
 * constantsMap, then to the bundle key "displayName." plus that symbol. When any step yields
 * nothing, they fall back to built-in type names or to the raw comparator string.
 */
package com.soldarex.commerce.util;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provide an abstraction for metadata type information. For a particular attribute
 * there must exist a:
 *      1) datatype.
 *      2) list of valid operations associated with a datatype. 
 */

public class TypesHelper {
    
    /**
     * the public constant data types.
     */

	public static final int BOOLEAN = 0;
	/**
	 * Codes 0 to 6 double as indexes into comparators and defTypeNames, so they must stay
	 * contiguous and in the same order as defTypeNames.
	 */
	public static final int INTEGER = 1;
	public static final int FLOAT = 2;
	public static final int TEXT = 3;
	public static final int DATETIME = 4;
	public static final int USER_DEFINED = 5;
	public static final int MULTI_VALUED = 6;
	
    /**
     * the default data type names.
     */	
	
	private static final String[] defTypeNames = new String[] {
	    			"Boolean", "Integer", "Floating-Point Number",
	    			"Text", "Date/Time", "User-defined",
	    			"Multi-valued"
	};
	
	/**
	 * lists of valid comparators, indexed by data type.
	 */	
	
	  private static final List[] comparators;

	/**
     * the comparator and logical operator constants.
     */

  	public static final String EQUALS = "==";
  	public static final String NOT_EQUALS = "!=";
  	public static final String GREATER_THAN = ">";
  	public static final String LESS_THAN = "<";
  	public static final String GREATER_THAN_EQUALS = ">=";
  	public static final String LESS_THAN_EQUALS = "<=";
  	
  	public static final String LIKE = "like";

	public static final String CONTAINS = "contains";
	public static final String CONTAINS_ALL = "containsall";

	public static final String AND = "&&";
	public static final String OR = "||";
	    
    // static initializer  
    static {
        // The array size of 7 matches the number of type codes, and every slot is filled below.
        comparators = new List[7];
        List list = new ArrayList(2);
        list.add(EQUALS);
        list.add(NOT_EQUALS);
        comparators[BOOLEAN] = Collections.unmodifiableList(list);
        // numeric and date/time types share the ordering comparators
        list = new ArrayList(7);
        list.add(EQUALS);
        list.add(NOT_EQUALS);
        list.add(GREATER_THAN);
        list.add(GREATER_THAN_EQUALS);
        list.add(LESS_THAN);
        list.add(LESS_THAN_EQUALS);
        comparators[INTEGER] = Collections.unmodifiableList(list);
        comparators[FLOAT] =  Collections.unmodifiableList(list);
        comparators[DATETIME] = Collections.unmodifiableList(list);
        // The list is copied before LIKE is added. Appending to the shared list would also change
        // the read-only views held by INTEGER, FLOAT and DATETIME. TEXT ends up with seven
        // entries.
        list = new ArrayList(list);
        list.add(LIKE);
        comparators[TEXT] = Collections.unmodifiableList(list);
        list = new ArrayList(2);
        list.add(CONTAINS);
        list.add(CONTAINS_ALL);
        comparators[MULTI_VALUED] = Collections.unmodifiableList(list);
        // USER_DEFINED gets an empty list, so types without a specific mapping offer no
        // comparators.
        comparators[USER_DEFINED] =  Collections.unmodifiableList(new LinkedList());
    }

    // maps comparators and data types to their symbolic names for display name lookup
    private static final Map constantsMap = new HashMap();

	private static ResourceBundle displayNames = null;
	
	static {
	    
		// If the bundle is missing, getBundle throws before any put runs. constantsMap then stays
		// empty, displayNames stays null, and every lookup returns its default.
		try {            
			// Bundle base name is "com.soldarex.commerce.util.TypesHelperDisplayNames".
			displayNames = ResourceBundle.getBundle(classForName("com.soldarex.commerce.util.TypesHelper").getName() + "DisplayNames");

			constantsMap.put(EQUALS, "EQUALS");
			constantsMap.put(NOT_EQUALS, "NOT_EQUALS");
			constantsMap.put(GREATER_THAN, "GREATER_THAN");
			constantsMap.put(LESS_THAN, "LESS_THAN");
			constantsMap.put(GREATER_THAN_EQUALS, "GREATER_THAN_EQUALS");
			constantsMap.put(LESS_THAN_EQUALS, "LESS_THAN_EQUALS");
			
			constantsMap.put(LIKE, "LIKE");

			constantsMap.put(CONTAINS, "CONTAINS");
			constantsMap.put(CONTAINS_ALL, "CONTAINS_ALL");



		    // Type codes are keyed as Integer objects, so getTypeName boxes its argument the same
		    // way. AND and OR are never added, so getDisplayName always returns them unchanged.
		    constantsMap.put(new Integer(BOOLEAN), "BOOLEAN");
            constantsMap.put(new Integer(INTEGER), "INTEGER");
            constantsMap.put(new Integer(FLOAT), "FLOAT");
            constantsMap.put(new Integer(TEXT), "TEXT");
            constantsMap.put(new Integer(DATETIME), "DATETIME");
            constantsMap.put(new Integer(MULTI_VALUED), "MULTI_VALUED");
		    constantsMap.put(new Integer(USER_DEFINED), "USER_DEFINED");

		} catch (MissingResourceException ignore) { // keep going ...
			// The failure is only reported, and class initialization finishes with display names
			// turned off.
			System.err.println("TypesHelper: Failed to load display names");
			ignore.printStackTrace();
		}
	}

	/**
	 * Static method which 'converts' from SQL datatypes to high level datatypes.
	 * 
	 * @param sqlType from JDBC java/sql/Types.java
	 * @return a value corresponding to one of the public static final constants
	 */
	  
	public static int fromSQLType(int sqlType) {
        // Example: Types.BIGINT gives INTEGER, and Types.DECIMAL gives FLOAT even when its scale
        // is zero.
        switch (sqlType) {       
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
            return INTEGER;
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
        case Types.NUMERIC:
        case Types.DECIMAL:
            return FLOAT;
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
        case Types.CLOB:
            return TEXT;
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            return DATETIME;
        case Types.ARRAY:
            return MULTI_VALUED;
        // Unlisted types such as CHAR, BIT or BLOB become USER_DEFINED. No JDBC type maps to
        // BOOLEAN here.
        default:
             return USER_DEFINED; 
        }
    }
    /**
     * Return the a friendly name of a data type.
     */

    public static String getTypeName(int type) {
        // With no bundle, no symbol lookup can succeed, so the code goes straight to the built-in
        // names.
        if (displayNames == null) {
            return getDefaultTypeName(type);
        }

        try {
            // Example: code 3 maps to "TEXT", giving the bundle key "displayName.TEXT". A code
            // outside 0 to 6 has no symbol.
            String sym = (String)constantsMap.get(new Integer(type));
            if (sym == null) {
                return getDefaultTypeName(type);
            }

            String name = displayNames.getString("displayName." + sym);
            // A missing key makes getString throw MissingResourceException, and a non-String value
            // makes it throw ClassCastException. Both are handled by the catch below, which falls
            // back to the built-in name.
            return (name != null) ? name : getDefaultTypeName(type);
        } catch (Exception ex) {
            return getDefaultTypeName(type);
        }
    }

    private static String getDefaultTypeName(int type) {
        // The range check guards the array index, so for example -1 or 7 yields "Unknown".
        if (type >= BOOLEAN && type < defTypeNames.length) {
            return defTypeNames[type];
        } else {
            return "Unknown";
        }
    }

    /**
     * Return a List of valid operators supported for the specified
     * data type.
     */

    public static List getComparators(int type) {
        // Codes 0 to 6 other than USER_DEFINED return their own list. Every other value, including
        // USER_DEFINED, gets the empty list. Callers receive unmodifiable lists and cannot add to
        // them.
        switch (type) {
        case BOOLEAN:  
        case INTEGER:
        case FLOAT:
        case TEXT:
        case DATETIME:
        case MULTI_VALUED:
            return comparators[type];
        default:
            return comparators[USER_DEFINED];
        }
    }

    /**
     * Return the display name of a comparator.
     */

    public static String getDisplayName(String comparator) {
        if (displayNames == null) {
            return comparator;
        }

        try {
        	// Comparators are looked up by their string value. Any string not put into the map,
        	// such as "&&", comes back as given.
        	String sym = (String)constantsMap.get(comparator);
        	if (sym == null) {
        		return comparator;
        	}

        	String name = displayNames.getString("displayName." + sym);
        	return (name != null) ? name : comparator;
        } catch (ClassCastException ex) {
            return comparator;
        } catch (MissingResourceException ex) {
            return comparator;
        }
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. In this class it
     * supplies only TypesHelper's own name for the bundle base name.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
