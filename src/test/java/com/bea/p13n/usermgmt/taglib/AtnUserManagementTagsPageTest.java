package com.bea.p13n.usermgmt.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.management.authentication.internal.GroupProvider;
import com.bea.p13n.security.management.authentication.internal.UserProvider;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

/**
 * The usermgmt-atn sample page, asked by the domain's administrator signed in to the session,
 * creates a user and lists the users through the authentication provider's manager proxy (behind
 * the licence check of its user and group providers).
 */
public class AtnUserManagementTagsPageTest
{
    @Test
    public void thePageCreatesAUserAndListsTheUsersForTheAdministrator() throws Exception
    {
        // These properties make "boss" the domain's administrator, whom the page expects in the
        // session.
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        RunningWebApp.url("/");
        // The page's calls reach the user and group providers through the authentication
        // provider's manager proxy.
        BeanBehindLicence.licenceChecked(UserProvider.class);
        BeanBehindLicence.licenceChecked(GroupProvider.class);
        // the administrator's profile, read at sign-in
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((ProfileManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserProfileManager")).create()
            .createProfile("boss");

        // an anonymous visitor is refused
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt-atn.jsp");
        // Without a signed-in administrator, creation answers 201 and the search 208.
        assertTrue(r.body, r.body.contains("created=201"));
        assertTrue(r.body, r.body.contains("searched=208"));

        // the administrator signs in (here through the data repository query servlet)
        r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo", "username: boss", "password: password1");
        assertNull(r.header("Result-Error"));
        // Keeps the name=value part of each Set-Cookie so the next request carries the signed-in
        // session.
        String session = "Cookie: " + String.join("; ", r.headers.get("Set-Cookie").stream().map(c -> c.split(";")[0]).toArray(String[]::new));
        r = RunningWebApp.request("GET", "/samples/usermgmt-atn.jsp", session);
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("created=200"));
        // The list holds the administrator and the user the page has just created.
        assertTrue(r.body, r.body.contains("searched=207 users=[boss, ann]"));
    }
}
