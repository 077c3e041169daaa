package com.bea.p13n.management.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.management.data.DataRepositoryQuery;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryInfo;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

/**
 * The DataRepositoryQuery client asks the running program's /DataRepositoryQuery servlet, as the
 * domain's administrator, about the application's master data repository and its data items.
 */
public class DataRepositoryQueryServletTest
{
    private static String url;

    @BeforeClass
    public static void bootAdministrator() throws Exception
    {
        // Set before RunningWebApp.url, so they are in place when it is first called.
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        url = RunningWebApp.url("/DataRepositoryQuery");
        // the administrator's profile, read at sign-in
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((ProfileManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserProfileManager")).create()
            .createProfile("boss");
    }

    @Test
    public void drinfoAndGetdataAnswerTheAdministrator() throws Exception
    {
        // Uses the same name and password as the administrator set up above. Other credentials are
        // refused, as the next test shows.
        DataRepositoryQuery query = new DataRepositoryQuery("boss", "password1", url);
        DataRepositoryInfo info = query.getDataRepositoryInfo();
        assertEquals("Master Data Repository", info.getName());
        List<String> uris = new ArrayList<String>();
        for (Object each : info.getDataItemResultSet().getDataItems())
            uris.add(((DataItem) each).getUri());
        // Only membership is checked, so the list may hold other items too.
        assertTrue(uris.toString(), uris.contains("/Demographics.usr"));

        DataItem item = query.getDataItem("/Demographics.usr", true);
        assertEquals("/Demographics.usr", item.getUri());
        assertTrue(String.valueOf(item.getData()), String.valueOf(item.getData()).contains("<ps:name>Demographics</ps:name>"));
    }

    @Test
    public void answersOnlyASignedInAdministrator() throws Exception
    {
        // Without credentials the servlet still answers 200. It reports the error both in the
        // Result-Error header and as the body's cause.
        RunningWebApp.Response r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo");
        assertEquals(200, r.status);
        assertEquals("No credentials supplied", r.header("Result-Error"));
        assertTrue(r.body, r.body.contains("<cause>No credentials supplied</cause>"));

        try {
            // An unknown user reaches the client as a QueryException, not as an HTTP error.
            new DataRepositoryQuery("nobody", "x", url).getDataRepositoryInfo();
            fail("an unknown user was answered");
        } catch (DataRepositoryQuery.QueryException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid credentials: "));
        }
    }
}
