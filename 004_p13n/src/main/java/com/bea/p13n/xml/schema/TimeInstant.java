package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;

/**
 * An instant in time, as an XML Schema dateTime.  Its string form is the
 * dateTime in UTC with milliseconds, such as "2004-03-15T13:20:00.000Z",
 * and createTimeInstant(String) reads it back.
 */
public class TimeInstant implements Serializable, Cloneable, Comparable<TimeInstant> {

    private static final long serialVersionUID = 1L;

    /** Milliseconds since 1970-01-01T00:00:00Z */
    private final long millis;

    private TimeInstant(long millis) {
        this.millis = millis;
    }

    /**
     * @return the current instant
     */
    public static TimeInstant createTimeInstant() {
        return new TimeInstant(System.currentTimeMillis());
    }

    public static TimeInstant createTimeInstant(Calendar calendar) {
        return new TimeInstant(calendar.getTimeInMillis());
    }

    /**
     * @param date a date or a Timestamp
     */
    public static TimeInstant createTimeInstant(java.util.Date date) {
        // Precision below the millisecond, such as a Timestamp's extra nanoseconds, is dropped.
        return new TimeInstant(date.getTime());
    }

    /**
     * @param dateTime a dateTime, such as "2004-03-15T13:20:00Z" or
     *                 "2004-03-15T08:20:00.000-05:00"; without a time zone it
     *                 is in the local time zone
     * @throws ParseException if the text is not a dateTime
     */
    public static TimeInstant createTimeInstant(String dateTime) throws ParseException {
        return new TimeInstant(XMLDateTimeUtil.parseTimeInstant(dateTime));
    }

    public Timestamp toTimestamp() {
        return new Timestamp(millis);
    }

    /**
     * The only field is a final long, so the shallow copy from super.clone is complete. Because
     * the class is Cloneable, the catch is never reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public int compareTo(TimeInstant other) {
        return Long.compare(millis, other.millis);
    }

    public boolean equals(Object o) {
        return (o instanceof TimeInstant) && ((TimeInstant) o).millis == millis;
    }

    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same as Long.hashCode, so equal millis
        // give equal hashes.
        return (int) (millis ^ (millis >>> 32));
    }

    public String toString() {
        // Always UTC with three fraction digits, so 0 gives 1970-01-01T00:00:00.000Z. Parsing this
        // form yields the same millis.
        return XMLDateTimeUtil.formatTimeInstant(millis);
    }
}
