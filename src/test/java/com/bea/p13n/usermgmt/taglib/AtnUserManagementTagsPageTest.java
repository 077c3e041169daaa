package com.bea.p13n.usermgmt.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.management.authentication.internal.GroupProvider;
import com.bea.p13n.security.management.authentication.internal.UserProvider;

/**
 * The usermgmt-atn sample page, asked by the domain's administrator signed in to the session,
 * creates a user and lists the users through the authentication provider's manager proxy (behind
 * the licence check of its user and group providers); it signs the user of the request in and out.
 */
public class AtnUserManagementTagsPageTest
{
    @Test
    public void thePageCreatesAUserAndListsTheUsersForTheAdministrator() throws Exception
    {
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        RunningWebApp.url("/");
        BeanBehindLicence.licenceChecked(UserProvider.class);
        BeanBehindLicence.licenceChecked(GroupProvider.class);
        // the profiles made at sign-in
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");

        // an anonymous visitor is refused
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt-atn.jsp");
        assertTrue(r.body, r.body.contains("created=201"));
        assertTrue(r.body, r.body.contains("searched=208"));

        // the administrator signs in (here through the data repository query servlet)
        r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo", "username: boss", "password: password1");
        String session = "Cookie: " + String.join("; ", r.headers.get("Set-Cookie").stream().map(c -> c.split(";")[0]).toArray(String[]::new));
        r = RunningWebApp.request("GET", "/samples/usermgmt-atn.jsp", session);
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("created=200"));
        assertTrue(r.body, r.body.contains("searched=207 users=[boss, ann]"));

        // the page signs the user of the request in (through the application's auth filter, then
        // the profile's swap after sign-in) and out; a wrong password shows the login tag's code 101
        r = RunningWebApp.get("/samples/usermgmt-atn.jsp?username=ann&password=secret123");
        assertTrue(r.body, r.body.contains("loggedIn=100 user=ann"));
        assertTrue(r.body, r.body.contains("loggedOut user=null"));
        r = RunningWebApp.get("/samples/usermgmt-atn.jsp?username=ann&password=wrong");
        assertTrue(r.body, r.body.contains("loggedIn=101 user=null"));
    }
}
