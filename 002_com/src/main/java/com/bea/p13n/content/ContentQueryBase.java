/*
 * Shared helpers for ContentQuery that map the XML words for type, logic and operator to internal
 * codes or expression operators. They also coerce a raw value, either literal text or an object
 * from a property provider, into the Java type a comparison declares. The TYPE_ codes link
 * getType, getValueAsType and the right-hand-side writer. dateFormat is a single instance shared
 * by every query that formats a date. All invalid input is reported as IllegalArgumentException.
 */
package com.bea.p13n.content;

import com.bea.p13n.xml.schema.XMLDateTimeUtil;

import java.sql.Timestamp;
import java.text.AttributedCharacterIterator;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Basic utilities for formatting a ContentQuery string
 *
 */
public abstract class ContentQueryBase
{
    /**
     * Get a ISO 8601 formatted time and return it as a SQL Timestamp
     */
    protected Timestamp getISO8601Date(String name, String charData)
        throws IllegalArgumentException
    {
        try
        {
            // Any exception from XMLDateTimeUtil, whether a parse failure or a null-related one,
            // is turned into an IllegalArgumentException that names the element and quotes the raw
            // text. The name argument is used only in that message.
            return new Timestamp(XMLDateTimeUtil.readTimeInstantAsDate(charData).getTime());
        }
        catch(Exception ex)
        {
            throw new IllegalArgumentException("Element <" + name +
                "> does not contain a ISO 8601 formatted time instant (got '" +
                charData + "')");
        }
    }

    /**
     * Get a type value from a String type.
     */
    protected int getType(String type)
        throws IllegalArgumentException
    {
        if (type == null) throw new IllegalArgumentException("type not defined");

        // Matching ignores case, so String and DATE-TIME are accepted too. Each accepted word
        // returns one of the five TYPE_ codes.
        if (type.equalsIgnoreCase("string")) return TYPE_STRING;
        else if (type.equalsIgnoreCase("long")) return TYPE_LONG;
        else if (type.equalsIgnoreCase("double")) return TYPE_DOUBLE;
        else if (type.equalsIgnoreCase("date-time")) return TYPE_DATE;
        else if (type.equalsIgnoreCase("boolean")) return TYPE_BOOLEAN;

        throw new IllegalArgumentException("Unexpected type:" + type);
    }

    /**
     * Get the boolean operator from a String type.
     */
    protected String getLogic(String logic)
        throws IllegalArgumentException
    {
        if (logic == null) throw new IllegalArgumentException("null logic type");
        // The results are the expression language's && and ||, which ContentQuery places between
        // sub-expressions.
        if (logic.equalsIgnoreCase("and")) return "&&";
        else if (logic.equalsIgnoreCase("or")) return "||";

        throw new IllegalArgumentException("Unknown Logic Type:" + logic);
    }

    /**
     * Get the operator from a String type.
     */
    protected String getOperator(String operator)
        throws IllegalArgumentException
    {
        if (operator == null) throw new IllegalArgumentException("operator not set");
        // Matching ignores case. Every result except contains is used as written, and contains is
        // rewritten to like by the caller.
        if (operator.equalsIgnoreCase("equals"))        return "==";
        else if (operator.equalsIgnoreCase("notEquals")) return "!=";
        else if (operator.equalsIgnoreCase("lt"))        return "<";
        else if (operator.equalsIgnoreCase("gt"))        return ">";
        else if (operator.equalsIgnoreCase("lte"))       return "<=";
        else if (operator.equalsIgnoreCase("gte"))       return ">=";
        else if (operator.equalsIgnoreCase("like"))      return "like";
        else if (operator.equalsIgnoreCase("contains"))  return "contains";

        throw new IllegalArgumentException("Unknown operator: " + operator);
    }

    protected Object getValueAsType(Object o, int type)
        throws IllegalArgumentException
    {
        // A null input returns null for every type, including an unknown type code, which the
        // switch never reaches.
        if (o == null) return null;
        switch(type)
        {
            case TYPE_STRING:
            {
                return o.toString();
            }
            case TYPE_LONG:
            {
                // Numbers are narrowed by longValue, so 2.9 becomes 2. Boolean maps to 1 or 0, and
                // a Date maps to its epoch milliseconds. A string such as 1.5 fails Long parsing
                // and throws IllegalArgumentException.
                if (o instanceof Long) return o;
                else if (o instanceof Number) return new Long(((Number)o).longValue());
                else if (o instanceof String)
                {
                    try
                    {
                        return new Long((String)o);
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new IllegalArgumentException("Invalid long data: '" + o + "'");
                    }
                }
                else if (o instanceof Boolean) return ((Boolean)o).booleanValue() ? new Long(1) : new Long(0);
                else if (o instanceof java.util.Date) return new Long(((java.util.Date)o).getTime());

                throw new IllegalArgumentException("Unable to convert to long: " + o);
            }
            case TYPE_DOUBLE:
            {
                // This follows the same rules as the long branch, except that any Number is
                // widened by doubleValue and a String is parsed as a double.
                if (o instanceof Double) return o;
                else if (o instanceof Number) return new Double(((Number)o).doubleValue());
                else if (o instanceof String)
                {
                    try
                    {
                        return new Double((String)o);
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new IllegalArgumentException("Invalid double data: '" + o + "'");
                    }
                }
                else if (o instanceof Boolean) return ((Boolean)o).booleanValue() ? new Double(1) : new Double(0);
                else if (o instanceof java.util.Date) return new Double(((java.util.Date)o).getTime());

                throw new IllegalArgumentException("Unable to convert to double: " + o);
            }
            case TYPE_DATE:
            {
                if (o instanceof Timestamp)
                {
                    return o;
                }
                else if (o instanceof java.util.Date)
                {
                    return new Timestamp(((java.util.Date)o).getTime());
                }
                else if (o instanceof Number)
                {
                    // A Number is taken as epoch milliseconds, so 0 becomes the Timestamp of
                    // 1970-01-01 00:00:00 UTC.
                    return new Timestamp(((Number)o).longValue());
                }
                else if (o instanceof String)
                {
                    try
                    {
                        // ISO 8601 is tried first. If it fails, the JDBC escape form
                        // yyyy-[m]m-[d]d hh:mm:ss[.f...] is tried.
                        return getISO8601Date("literal", (String)o);
                    }
                    //just make sure we can handle some variations...
                    catch (IllegalArgumentException ex)
                    {
                        try
                        {
                            return Timestamp.valueOf((String)o);
                        }
                        catch (IllegalArgumentException ignore)
                        {
                            // When both formats fail, the ISO 8601 error is the one reported, not
                            // the Timestamp.valueOf error.
                            throw ex;
                        }
                    }
                }
                throw new IllegalArgumentException("Unable to convert to date: " + o);
            }
            case TYPE_BOOLEAN:
            {
                if (o instanceof Boolean)
                {
                    return o;
                }
                else if (o instanceof Number)
                {
                    // The value is truncated by intValue first, so 0.5 becomes FALSE while 1.5 and
                    // -1 become TRUE.
                    return ((Number)o).intValue() == 0 ? Boolean.FALSE : Boolean.TRUE;
                }
                else if (o instanceof String)
                {
                    // Only true or false in any case is accepted. Strings such as yes or 1 throw.
                    if ("true".equalsIgnoreCase((String)o)) return Boolean.TRUE;
                    else if ("false".equalsIgnoreCase((String)o)) return Boolean.FALSE;

                    throw new IllegalArgumentException("Invalid boolean data: '" + o + "'");
                }
                throw new IllegalArgumentException("Unable to convert to boolean: " + o);
            }
            default:
            {
                throw new IllegalArgumentException("Unknown data type: '" + type + "'");
            }
        }
    }

    //******************************** CONSTANTS ***********************************

    //Data types for Property Data

    protected static final int TYPE_STRING  = 1;
    /**
     * These distinct values are compared by getValueAsType and createRHS. Any code outside 1 to 5
     * reaches the default branch and throws.
     */
    protected static final int TYPE_LONG    = 2;
    protected static final int TYPE_DOUBLE  = 3;
    protected static final int TYPE_DATE    = 4;
    protected static final int TYPE_BOOLEAN = 5;

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every query that
     * formats a date, so its formatting and parsing are synchronized on the instance.
     */
    public static final String dateFormatStr = "yyyy-MM-dd HH:mm:ss.z";
    /**
     * The single-argument format used when a date is written goes through the overridden
     * three-argument format. That means the calls are serialized on this one instance.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat(dateFormatStr)
    {
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos)
        {
            return super.format(date, toAppendTo, pos);
        }

        public synchronized Date parse(String text, ParsePosition pos)
        {
            return super.parse(text, pos);
        }

        public synchronized AttributedCharacterIterator formatToCharacterIterator(Object obj)
        {
            return super.formatToCharacterIterator(obj);
        }
    };
}
