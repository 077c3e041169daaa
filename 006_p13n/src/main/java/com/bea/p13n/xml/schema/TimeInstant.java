package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * An instant in time as the XML Schema <code>dateTime</code> type writes it,
 * for example <code>2003-05-14T10:21:03.250Z</code>.  The text form is always
 * written in UTC; any time zone is accepted when it is read.
 */
public class TimeInstant implements Serializable, Comparable
{
    private final long time;

    private TimeInstant(long time)
    {
        this.time = time;
    }

    /**
     * Create a TimeInstant for the current time.
     */
    public static TimeInstant createTimeInstant()
    {
        return new TimeInstant(System.currentTimeMillis());
    }

    /**
     * Create a TimeInstant for the given date (a Timestamp keeps its milliseconds).
     */
    public static TimeInstant createTimeInstant(Date date)
    {
        return new TimeInstant(date.getTime());
    }

    /**
     * Create a TimeInstant from its XML Schema <code>dateTime</code> text.
     * @exception ParseException the text is no dateTime
     */
    public static TimeInstant createTimeInstant(String text)
        throws ParseException
    {
        if (text == null)
            throw new ParseException("null dateTime", 0);
        try
        {
            XMLGregorianCalendar cal = factory().newXMLGregorianCalendar(text.trim());
            if (cal.getXMLSchemaType() != javax.xml.datatype.DatatypeConstants.DATETIME)
                throw new ParseException("not a dateTime: " + text, 0);
            return new TimeInstant(cal.toGregorianCalendar().getTimeInMillis());
        }
        catch (IllegalArgumentException e)
        {
            throw new ParseException("not a dateTime: " + text, 0);
        }
    }

    /**
     * The instant as a Timestamp.
     */
    public Timestamp toTimestamp()
    {
        return new Timestamp(time);
    }

    /**
     * The instant as a Date.
     */
    public Date toDate()
    {
        return new Date(time);
    }

    /**
     * The XML Schema <code>dateTime</code> text, in UTC.
     */
    public String toString()
    {
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(time);
        return factory().newXMLGregorianCalendar(cal).toXMLFormat();
    }

    public boolean equals(Object o)
    {
        return o instanceof TimeInstant && ((TimeInstant) o).time == time;
    }

    public int hashCode()
    {
        return (int) (time ^ (time >>> 32));
    }

    public int compareTo(Object o)
    {
        long other = ((TimeInstant) o).time;
        return time < other ? -1 : (time == other ? 0 : 1);
    }

    private static DatatypeFactory factory()
    {
        try
        {
            return DatatypeFactory.newInstance();
        }
        catch (DatatypeConfigurationException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
