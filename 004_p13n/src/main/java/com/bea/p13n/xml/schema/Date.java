package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.text.ParseException;
import java.time.LocalDate;

/**
 * A calendar date, as an XML Schema date ("2004-03-15").
 */
public class Date implements Serializable, Comparable<Date> {

    private static final long serialVersionUID = 1L;

    /**
     * Ordering, equality and the hash all go by this LocalDate alone, so two Dates for the same
     * day are equal.
     */
    private final LocalDate date;

    private Date(LocalDate date) {
        this.date = date;
    }

    /**
     * @return today's date in the local time zone
     */
    public static Date createDate() {
        // Uses the JVM's default time zone, so near midnight the day depends on the server's zone.
        return new Date(LocalDate.now());
    }

    /**
     * @throws ParseException if the text is not a date
     */
    public static Date createDate(String date) throws ParseException {
        return new Date(XMLDateTimeUtil.parseDate(date));
    }

    public int compareTo(Date other) {
        return date.compareTo(other.date);
    }

    public boolean equals(Object o) {
        return (o instanceof Date) && ((Date) o).date.equals(date);
    }

    public int hashCode() {
        return date.hashCode();
    }

    public String toString() {
        // Gives yyyy-MM-dd, such as 2004-03-15, which is the form createDate(String) reads back.
        return date.toString();
    }
}
