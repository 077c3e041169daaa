package com.bea.p13n.xml.schema;

import java.sql.Timestamp;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Reads and writes the XML Schema date and time forms: dateTime
 * ("2004-03-15T13:20:00.000Z", with an optional fraction and time zone),
 * date ("2004-03-15") and time ("13:20:00").  A dateTime without a time zone
 * is in the local time zone.
 */
public class XMLDateTimeUtil {

    /**
     * The literal Z is correct only because the formatter's zone is fixed to UTC.
     */
    private static final DateTimeFormatter TIME_INSTANT_FORMAT =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private XMLDateTimeUtil() {
    }

    /**
     * @return the milliseconds since 1970 (UTC) of a dateTime
     * @throws ParseException if the text is not a dateTime
     */
    static long parseTimeInstant(String text) throws ParseException {
        // Checked here because trim would throw on null. The date and time parsers catch that
        // NullPointerException instead.
        if (text == null) {
            throw new ParseException("null dateTime", 0);
        }
        String s = text.trim();
        try {
            // Handles text with Z or a numeric offset, with or without a fraction of a second.
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (DateTimeParseException withoutZone) {
            try {
                // Without a zone, the text is read in the JVM's default zone, so the result
                // depends on the server's zone setting.
                return LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeParseException e) {
                // The error index counts from the start of the trimmed text.
                throw new ParseException("Not a dateTime: " + text, e.getErrorIndex());
            }
        }
    }

    /**
     * @return the dateTime form of the instant, in UTC with milliseconds
     */
    static String formatTimeInstant(long millis) {
        return TIME_INSTANT_FORMAT.format(Instant.ofEpochMilli(millis));
    }

    static LocalDate parseDate(String text) throws ParseException {
        try {
            // A null text throws NullPointerException on trim, which is turned into a
            // ParseException below.
            return LocalDate.parse(text.trim());
        } catch (DateTimeException e) {
            throw new ParseException("Not a date: " + text, 0);
        } catch (NullPointerException e) {
            throw new ParseException("null date", 0);
        }
    }

    static LocalTime parseTime(String text) throws ParseException {
        try {
            return LocalTime.parse(text.trim());
        } catch (DateTimeException e) {
            throw new ParseException("Not a time: " + text, 0);
        } catch (NullPointerException e) {
            throw new ParseException("null time", 0);
        }
    }

    /**
     * @return the instant of a dateTime
     * @throws ParseException if the text is not a dateTime
     */
    public static java.util.Date readTimeInstantAsDate(String text) throws ParseException {
        return new java.util.Date(parseTimeInstant(text));
    }

    /**
     * @return the dateTime form of the timestamp, in UTC with milliseconds
     */
    public static String formatTimeInstant(Timestamp timestamp) {
        return formatTimeInstant(timestamp.getTime());
    }
}
