package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.text.ParseException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * A time of day, as an XML Schema time ("13:20:00").
 */
public class Time implements Serializable, Comparable<Time> {

    private static final long serialVersionUID = 1L;

    private final LocalTime time;

    private Time(LocalTime time) {
        this.time = time;
    }

    /**
     * @return the current time of day in the local time zone, to the second
     */
    public static Time createTime() {
        // Truncated so that the toString form parses back to an equal Time; 13:20:00.123 becomes
        // 13:20:00.
        return new Time(LocalTime.now().truncatedTo(ChronoUnit.SECONDS));
    }

    /**
     * @throws ParseException if the text is not a time
     */
    public static Time createTime(String time) throws ParseException {
        return new Time(XMLDateTimeUtil.parseTime(time));
    }

    public int compareTo(Time other) {
        return time.compareTo(other.time);
    }

    public boolean equals(Object o) {
        return (o instanceof Time) && ((Time) o).time.equals(time);
    }

    public int hashCode() {
        return time.hashCode();
    }

    public String toString() {
        // ISO_LOCAL_TIME always prints the seconds, so 13:20 shows as 13:20:00, where
        // LocalTime.toString would give 13:20. A non-zero fraction is printed too.
        return DateTimeFormatter.ISO_LOCAL_TIME.format(time);
    }
}
