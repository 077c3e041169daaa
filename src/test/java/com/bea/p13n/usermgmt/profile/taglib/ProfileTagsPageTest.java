package com.bea.p13n.usermgmt.profile.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

/**
 * The profile sample page reads the Color of the shipped Demographics property set from the
 * visitor's profile, through the profile beans behind the licence check.
 */
public class ProfileTagsPageTest
{
    @Test
    public void showsTheSetsDefaultToAnAnonymousVisitorAndTheUsersValueToASignedInUser() throws Exception
    {
        // These properties make "boss" with "password1" the administrator, the user signed in
        // below.
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        RunningWebApp.url("/");
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        // The profile beans the page calls on its way to the property set.
        BeanBehindLicence.serve("UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((ProfileManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserProfileManager")).create()
            .createProfile("boss");
        // the user sets the property
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            // Set as "boss" only; the anonymous visitor below still gets the set's default.
            ProfileFactory.getProfile("boss", null).setProperty("Demographics", "Color", "blue");
            return null;
        });

        // a new visitor's anonymous profile gives the property set's default
        RunningWebApp.Response r = RunningWebApp.get("/samples/profile.jsp");
        // The body is the message, so a failing status shows the page.
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("Color=[red]"));
        assertTrue(r.body, r.body.contains("asString=red"));

        // the user signs in (here through the data repository query servlet): the user's profile
        r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo", "username: boss", "password: password1");
        // Sign-in counts as successful when no Result-Error header comes back.
        assertNull(r.header("Result-Error"));
        // Keeps only the name=value part of each Set-Cookie and joins them into one Cookie header;
        // "JSESSIONID=abc; Path=/" gives "JSESSIONID=abc".
        String session = "Cookie: " + String.join("; ", r.headers.get("Set-Cookie").stream().map(c -> c.split(";")[0]).toArray(String[]::new));
        r = RunningWebApp.request("GET", "/samples/profile.jsp", session);
        assertTrue(r.body, r.body.contains("Color=[blue]"));
        assertTrue(r.body, r.body.contains("asString=blue"));
    }
}
