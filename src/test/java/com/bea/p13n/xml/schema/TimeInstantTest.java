package com.bea.p13n.xml.schema;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.text.ParseException;

import org.junit.Test;

public class TimeInstantTest {

    /** A data item's dates go out as text in messages and are read back to the same instant. */
    @Test
    public void dateTimeTextRoundTrips() throws Exception {
        TimeInstant t = TimeInstant.createTimeInstant("2004-03-15T08:20:00.250-05:00");
        assertEquals("2004-03-15T13:20:00.250Z", t.toString());
        assertEquals(t, TimeInstant.createTimeInstant(t.toString()));
        assertEquals(t.toTimestamp().getTime(), XMLDateTimeUtil.readTimeInstantAsDate("2004-03-15T13:20:00.25Z").getTime());
        assertEquals(t.toString(), XMLDateTimeUtil.formatTimeInstant(new Timestamp(t.toTimestamp().getTime())));
        assertEquals("13:20:00", Time.createTime("13:20").toString());
        assertTrue(Date.createDate("2004-03-15").compareTo(Date.createDate("2004-12-01")) < 0);
        for (String bad : new String[] {"2004-13-15T00:00:00Z", "yesterday", null}) {
            try {
                TimeInstant.createTimeInstant(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }
}
