/*
 * Reads and writes public fields of arbitrary objects by name through reflection, converting
 * values between what a JDBC row delivers and each field's declared type. setValue looks up the
 * field and passes the incoming value through convertValue. convertValue classifies the field type
 * with the code table built in the static initializer, then returns the value as is, converts it,
 * or substitutes a type-specific empty value for null. getValue reads a field, turning a plain
 * java.util.Date into java.sql.Date and a Character into a String. Reflection failures are
 * rethrown as SystemException carrying the field and class names.
 */
package com.soldarex.commerce.util;

import com.soldarex.commerce.foundation.exception.SystemException;

import java.lang.reflect.Field;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.WeakHashMap;

/**
 *	JDBCFieldsHelper
 *
 *	Utility methods used to obtain information about JDBCFields
 */
public class JDBCFieldsHelper {

	/**
	 * These codes are only compared in the switch statements below, so their values only need to
	 * be distinct; code 22 is the fallback for every type not in the table.
	 */
	private static final int JAVA_TYPE_JAVA_SQL_DATE = 0;
	private static final int JAVA_TYPE_JAVA_SQL_TIME = 1;
	private static final int JAVA_TYPE_JAVA_SQL_TIMESTAMP = 2;
	private static final int JAVA_TYPE_JAVA_UTIL_DATE = 3;
	private static final int JAVA_TYPE_JAVA_LANG_BOOLEAN_CLASS = 4;
	private static final int JAVA_TYPE_JAVA_LANG_BYTE_CLASS = 5;
	private static final int JAVA_TYPE_JAVA_LANG_CHARACTER_CLASS = 6;
	private static final int JAVA_TYPE_JAVA_LANG_DOUBLE_CLASS = 7;
	private static final int JAVA_TYPE_JAVA_LANG_FLOAT_CLASS = 8;
	private static final int JAVA_TYPE_JAVA_LANG_INTEGER_CLASS = 9;
	private static final int JAVA_TYPE_JAVA_LANG_LONG_CLASS = 10;
	private static final int JAVA_TYPE_JAVA_LANG_SHORT_CLASS = 11;
	private static final int JAVA_TYPE_JAVA_LANG_STRING_CLASS = 12;
	private static final int JAVA_TYPE_JAVA_LANG_BOOLEAN_TYPE = 13;
	private static final int JAVA_TYPE_JAVA_LANG_BYTE_TYPE = 15;
	private static final int JAVA_TYPE_JAVA_LANG_CHARACTER_TYPE = 16;
	private static final int JAVA_TYPE_JAVA_LANG_DOUBLE_TYPE = 17;
	private static final int JAVA_TYPE_JAVA_LANG_FLOAT_TYPE = 18;
	private static final int JAVA_TYPE_JAVA_LANG_INTEGER_TYPE = 19;
	private static final int JAVA_TYPE_JAVA_LANG_LONG_TYPE = 20;
	private static final int JAVA_TYPE_JAVA_LANG_SHORT_TYPE = 21;
	private static final int JAVA_TYPE_JAVA_IO_SERIALIZABLE = 22;

	/**
	 * Maps a Class to its Integer code, with wrapper and primitive classes as separate keys
	 * (Integer.class to 9, int.class to 19); it is filled once in the static block and only read
	 * afterwards.
	 */
	private static Hashtable javaTypesAsConstants;
	/**
	 * Maps a class name to a WeakHashMap of field name to Field, and is consulted only when
	 * doOptimizations is true.
	 */
	private static WeakHashMap weakFieldCache = new WeakHashMap();
	/**
	 * Initialized false and never changed by this class, so getField normally resolves every field
	 * fresh and JAVA_TYPE takes its second path.
	 */
	private static boolean doOptimizations = false;

	static
	{
		javaTypesAsConstants = new Hashtable();
		// Each assignment inside put also fills the static Class fields declared at the bottom;
		// those declarations have no initializer, so the values set here are not reset afterwards.
		javaTypesAsConstants.put((sqlDateClass = java.sql.Date.class),new Integer(JAVA_TYPE_JAVA_SQL_DATE));
		javaTypesAsConstants.put((sqlTimeClass = java.sql.Time.class),new Integer(JAVA_TYPE_JAVA_SQL_TIME));
		javaTypesAsConstants.put((sqlTimestampClass = java.sql.Timestamp.class),new Integer(JAVA_TYPE_JAVA_SQL_TIMESTAMP));
		javaTypesAsConstants.put((utilDateClass = java.util.Date.class),new Integer(JAVA_TYPE_JAVA_UTIL_DATE));
		javaTypesAsConstants.put((booleanClass = Boolean.class),new Integer(JAVA_TYPE_JAVA_LANG_BOOLEAN_CLASS));
		javaTypesAsConstants.put((byteClass = Byte.class),new Integer(JAVA_TYPE_JAVA_LANG_BYTE_CLASS));
		javaTypesAsConstants.put((characterClass = Character.class),new Integer(JAVA_TYPE_JAVA_LANG_CHARACTER_CLASS));
		javaTypesAsConstants.put((doubleClass = Double.class),new Integer(JAVA_TYPE_JAVA_LANG_DOUBLE_CLASS));
		javaTypesAsConstants.put((floatClass = Float.class),new Integer(JAVA_TYPE_JAVA_LANG_FLOAT_CLASS));
		javaTypesAsConstants.put((integerClass = Integer.class),new Integer(JAVA_TYPE_JAVA_LANG_INTEGER_CLASS));
		javaTypesAsConstants.put((longClass = Long.class),new Integer(JAVA_TYPE_JAVA_LANG_LONG_CLASS));
		javaTypesAsConstants.put((shortClass = Short.class),new Integer(JAVA_TYPE_JAVA_LANG_SHORT_CLASS));
		javaTypesAsConstants.put((stringClass = String.class),new Integer(JAVA_TYPE_JAVA_LANG_STRING_CLASS));
		// Primitive types get their own codes, but each shares a case arm with its wrapper, so an
		// int field and an Integer field convert the same way.
		javaTypesAsConstants.put(Boolean.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_BOOLEAN_TYPE));
		javaTypesAsConstants.put(Byte.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_BYTE_TYPE));
		javaTypesAsConstants.put(Character.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_CHARACTER_TYPE));
		javaTypesAsConstants.put(Double.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_DOUBLE_TYPE));
		javaTypesAsConstants.put(Float.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_FLOAT_TYPE));
		javaTypesAsConstants.put(Integer.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_INTEGER_TYPE));
		javaTypesAsConstants.put(Long.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_LONG_TYPE));
		javaTypesAsConstants.put(Short.TYPE,new Integer(JAVA_TYPE_JAVA_LANG_SHORT_TYPE));
	}

	/**
	 * Both branches give the same answer: the table code when the type is listed, otherwise 22, so
	 * a byte[] or BigDecimal field is treated as pass-through.
	 */
	private static int JAVA_TYPE(Class javaType)
	{
		if (doOptimizations) {
			if (javaTypesAsConstants.containsKey(javaType))
				return ((Integer) javaTypesAsConstants.get(javaType)).intValue();
			return JAVA_TYPE_JAVA_IO_SERIALIZABLE;
		}

		int retval = JAVA_TYPE_JAVA_IO_SERIALIZABLE;
		Integer sqlType = (Integer) javaTypesAsConstants.get(javaType);
		if (sqlType != null)
			retval = sqlType.intValue();
		return retval;
	}

	private static Object convertValue(Field field, Object value)
	{
		// A null value never reaches the switch below; it becomes the empty value for the field's
		// type.
		if (value == null) return emptyFieldValue(field);

		// A primitive field type never matches isInstance, so an Integer headed for an int field
		// still goes through the switch and is rebuilt with intValue.
		if (field.getType().isInstance(value)) return value;
		switch(JAVA_TYPE(field.getType()))
		{
			case JAVA_TYPE_JAVA_SQL_DATE:
				// This arm casts to Timestamp, so a plain java.util.Date headed for a
				// java.sql.Date field throws ClassCastException; the other date arms accept any
				// java.util.Date.
				return new Date(((Timestamp) value).getTime());
			case JAVA_TYPE_JAVA_SQL_TIME:
				// Only the millisecond count is copied: a Timestamp holding 1000 ms becomes
				// Time(1000).
				return new Time(((java.util.Date) value).getTime());
			case JAVA_TYPE_JAVA_SQL_TIMESTAMP:
				return new Timestamp(((java.util.Date) value).getTime());
			case JAVA_TYPE_JAVA_UTIL_DATE:
				return new java.util.Date(((java.util.Date) value).getTime());
			case JAVA_TYPE_JAVA_LANG_BOOLEAN_CLASS:
			case JAVA_TYPE_JAVA_LANG_BOOLEAN_TYPE:
			{
				// Trimming lets padded values such as " 1" match; anything other than "1" or "0"
				// goes to Boolean(String), which yields true only for "true" in any case, so "yes"
				// becomes false.
				String tmpValue = value.toString().trim();
				if( tmpValue.equals("1") )
				{
					return Boolean.TRUE;
				}
				else if( tmpValue.equals("0") )
				{
					return Boolean.FALSE;
				}
				else
				{
					return new Boolean(tmpValue );
				}
			}
			case JAVA_TYPE_JAVA_LANG_BYTE_CLASS:
			case JAVA_TYPE_JAVA_LANG_BYTE_TYPE:
				// Parses the string form, so "300" or "1.0" throws NumberFormatException.
				return new Byte(value.toString());
			case JAVA_TYPE_JAVA_LANG_CHARACTER_CLASS:
			case JAVA_TYPE_JAVA_LANG_CHARACTER_TYPE:
				// Takes only the first character: "AB" gives 'A', and an empty string throws
				// StringIndexOutOfBoundsException.
				return new Character(value.toString().charAt(0));
			case JAVA_TYPE_JAVA_LANG_DOUBLE_CLASS:
			case JAVA_TYPE_JAVA_LANG_DOUBLE_TYPE:
				// The numeric arms require a Number and narrow it as Java casts do: Double 2.9
				// becomes Integer 2, and Long 70000 becomes Short 4464.
				return new Double(((Number) value).doubleValue());
			case JAVA_TYPE_JAVA_LANG_FLOAT_CLASS:
			case JAVA_TYPE_JAVA_LANG_FLOAT_TYPE:
				return new Float(((Number) value).floatValue());
			case JAVA_TYPE_JAVA_LANG_INTEGER_CLASS:
			case JAVA_TYPE_JAVA_LANG_INTEGER_TYPE:
				return new Integer(((Number) value).intValue());
			case JAVA_TYPE_JAVA_LANG_LONG_CLASS:
			case JAVA_TYPE_JAVA_LANG_LONG_TYPE:
				return new Long(((Number) value).longValue());
			case JAVA_TYPE_JAVA_LANG_SHORT_CLASS:
			case JAVA_TYPE_JAVA_LANG_SHORT_TYPE:
				return new Short(((Number) value).shortValue());
			case JAVA_TYPE_JAVA_LANG_STRING_CLASS:
				return value.toString();
			// The value is handed on unchanged, so Field.set may still reject it with
			// IllegalArgumentException if the types do not fit.
			case JAVA_TYPE_JAVA_IO_SERIALIZABLE:
				return value;
			default:
				throw new SystemException("orMap","invalidJavaType",new String[] { new Integer(JAVA_TYPE(field.getType())).toString() });
		}
	}

	/**
	 * Null input maps to an epoch date (time 0), false, zero, or "" for String; for unlisted types
	 * the result is null, which makes setValue leave the field untouched.
	 */
	private static Object emptyFieldValue(Field field)
	{
		switch(JAVA_TYPE(field.getType()))
		{
			case JAVA_TYPE_JAVA_SQL_DATE:
				return new Date(0);
			case JAVA_TYPE_JAVA_SQL_TIME:
				return new Time(0);
			case JAVA_TYPE_JAVA_SQL_TIMESTAMP:
				return new Timestamp(0);
			case JAVA_TYPE_JAVA_UTIL_DATE:
				return new java.util.Date(0);
			case JAVA_TYPE_JAVA_LANG_BOOLEAN_CLASS:
			case JAVA_TYPE_JAVA_LANG_BOOLEAN_TYPE:
				return new Boolean(false);
			case JAVA_TYPE_JAVA_LANG_BYTE_CLASS:
			case JAVA_TYPE_JAVA_LANG_BYTE_TYPE:
				return new Byte((byte) 0);
			case JAVA_TYPE_JAVA_LANG_CHARACTER_CLASS:
			case JAVA_TYPE_JAVA_LANG_CHARACTER_TYPE:
				return new Character((char) 0);
			case JAVA_TYPE_JAVA_LANG_DOUBLE_CLASS:
			case JAVA_TYPE_JAVA_LANG_DOUBLE_TYPE:
				return new Double(0);
			case JAVA_TYPE_JAVA_LANG_FLOAT_CLASS:
			case JAVA_TYPE_JAVA_LANG_FLOAT_TYPE:
				return new Float(0);
			case JAVA_TYPE_JAVA_LANG_INTEGER_CLASS:
			case JAVA_TYPE_JAVA_LANG_INTEGER_TYPE:
				return new Integer(0);
			case JAVA_TYPE_JAVA_LANG_LONG_CLASS:
			case JAVA_TYPE_JAVA_LANG_LONG_TYPE:
				return new Long(0);
			case JAVA_TYPE_JAVA_LANG_SHORT_CLASS:
			case JAVA_TYPE_JAVA_LANG_SHORT_TYPE:
				return new Short((short)0);
			case JAVA_TYPE_JAVA_LANG_STRING_CLASS:
				return "";
			case JAVA_TYPE_JAVA_IO_SERIALIZABLE:
				return null;
			default:
				throw new SystemException("orMap","invalidJavaType",new String[] { new Integer(JAVA_TYPE(field.getType())).toString() });
		}
	}

	/**
	 * getClass().getField finds only public fields, including inherited ones. In the caching path,
	 * the first lookup for a class creates its inner map with that one field, and later misses add
	 * fields one at a time.
	 */
	public static Field getField(Object source,String fieldName) {
		try {
			if (doOptimizations) {
				Field field;
				String sourceName = source.getClass().getName();
				WeakHashMap fieldCache = (WeakHashMap) weakFieldCache.get(sourceName);
				if (fieldCache == null) {
					fieldCache = new WeakHashMap();
					field = source.getClass().getField(fieldName);
					fieldCache.put(fieldName,field);
					weakFieldCache.put(sourceName,fieldCache);
				} else {
					field = (Field) fieldCache.get(fieldName);
					if (field == null) {
						field = source.getClass().getField(fieldName);
						fieldCache.put(fieldName,field);
					}
				}
				return field;
			} else {
				return source.getClass().getField(fieldName);
			}
		} catch(NoSuchFieldException noSuchFieldException) {
			// The message arguments are the requested field name and the class name as formatted
			// by ClassHelper.
			throw new SystemException("orMap","reflection.nosuchFieldException",new String[] { fieldName, ClassHelper.className(source.getClass()) },noSuchFieldException);
		}
	}

	public static Object getValue(Object source,String fieldName) {
		try {
			Field field = getField(source,fieldName);
			Object retval = field.get(source);
			if (retval != null) {
				// The exact class is compared, so subclasses such as Timestamp or java.sql.Date
				// come back unchanged. The class is loaded by name only if the static field is
				// still null, which the static block normally prevents. A Character value is
				// returned as its one-character String.
				if (retval.getClass() == (utilDateClass == null ? (utilDateClass = classForName("java.util.Date")) : utilDateClass)) {
					retval = new Date(((java.util.Date) retval).getTime());
				} else if (retval.getClass() == (characterClass == null ? (characterClass = classForName("java.lang.Character")) : characterClass))
					return retval.toString();
			}
			return retval;
		} catch(IllegalAccessException illegalAccessException) {
			throw new SystemException("orMap","reflection.illegalAccessException",new String[] { fieldName, ClassHelper.className(source.getClass()) },illegalAccessException);
		}
	}

	/**
	 * The field is looked up directly rather than through getField, so the cache is bypassed.
	 * Conversion happens before set, and a null conversion result skips the write so the field
	 * keeps its previous value.
	 */
	public static void setValue(Object target,String fieldName,Object source) {
		try {
			Field field = target.getClass().getField(fieldName);
			Object convertedValue = convertValue(field,source);
			if(convertedValue!=null) {
				field.set(target,convertedValue);
			}
		} catch(NoSuchFieldException noSuchFieldException) {
			throw new SystemException("orMap","reflection.nosuchFieldException",new String[] { fieldName, ClassHelper.className(target.getClass()) },noSuchFieldException);
		} catch(IllegalAccessException illegalAccessException) {
			throw new SystemException("orMap","reflection.illegalAccessException",new String[] { fieldName, ClassHelper.className(target.getClass()) },illegalAccessException);
		}
	}

	/**
	 * Filled by the static initializer; getValue reads utilDateClass and characterClass for its
	 * exact-class checks.
	 */
	static Class sqlDateClass;
	static Class sqlTimeClass;
	static Class sqlTimestampClass;
	static Class utilDateClass;
	static Class booleanClass;
	static Class byteClass;
	static Class characterClass;
	static Class doubleClass;
	static Class floatClass;
	static Class integerClass;
	static Class longClass;
	static Class shortClass;
	static Class stringClass;

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so callers need no try
	 * block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
