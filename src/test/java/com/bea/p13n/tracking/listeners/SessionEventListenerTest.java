package com.bea.p13n.tracking.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.JndiHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;

import org.junit.Test;

/**
 * The running program's session listener (web.xml) hands a session's begin and end, and its auth
 * filter the sign-in, to the EventService (its bean behind the licence check), whose behavior
 * tracking listener (META-INF/p13n-config.xml) stores them in BT_EVENT.
 */
public class SessionEventListenerTest
{
    /** The events stored for the session in which the user signed in, by type. */
    private static List<String> rowsOfSignInSession(String userId) throws Exception
    {
        // Flushes buffered events so the query sees them.
        BufferManager.getInstance().persistBuffersAndWait();
        List<String> rows = new ArrayList<String>();
        // First finds every session in which userId signed in, then takes all of that session's
        // rows, including those stored before the sign-in.
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT EVENT_TYPE, USER_ID FROM BT_EVENT WHERE WLS_SESSION_ID IN"
                 + " (SELECT WLS_SESSION_ID FROM BT_EVENT WHERE EVENT_TYPE = 'SessionLoginEvent' AND USER_ID = ?)"
                 + " ORDER BY EVENT_TYPE")) {
            // ORDER BY EVENT_TYPE sorts the expected list alphabetically, not in the order the
            // events happened.
            ps.setString(1, userId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    rows.add(rs.getString(1) + "|" + rs.getString(2));
            }
        }
        return rows;
    }

    /** Job: a session's begin, sign-in and end become rows of BT_EVENT */
    @Test
    public void aSessionsBeginSignInAndEndAreStored() throws Exception
    {
        // without a licence the EventService refuses, and the session's request goes on all the same
        assertEquals(200, RunningWebApp.get("/samples/util.jsp").status);
        try
        {
            TrackingEventHelper.getEventService();
            fail("the EventService was created without a licence");
        }
        catch (CreateException refused)
        {
            // The refusal names LicenseError in its message.
            assertTrue(refused.getMessage(), refused.getMessage().contains("LicenseError"));
        }

        // From here on these beans pass the licence check, so the page's events are stored.
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("EventService", "UserManager", "UserProfileManager", "GroupProfileManager",
                                "EntityPropertyManager", "PropertySetManager");
        // the page creates ann (her registration), signs her in and out: its session begins, signs
        // in and ends
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt.jsp?username=ann&password=secret123");
        assertTrue(r.body, r.body.contains("loggedIn=100 user=ann"));

        // The begin row has no user because the session began before ann signed in. Registration,
        // sign-in and end all belong to that same session.
        assertEquals("[SessionBeginEvent|null, SessionEndEvent|ann, SessionLoginEvent|ann, UserRegistrationEvent|ann]",
                     rowsOfSignInSession("ann").toString());
    }
}
