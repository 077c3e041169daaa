package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;

/**
 * The usermgmt sample page creates a user through the UserManager EJB of the running program (its
 * bean and those it calls behind the licence check), lists the users, and signs the user of the
 * request in and out.
 */
public class UserManagementTagsPageTest
{
    /**
     * The page creates the user and lists the users, then signs the user of the request in
     * (through the application's auth filter, then the profile's swap after sign-in) and out; a
     * wrong password shows the login tag's code 101.
     */
    @Test
    public void thePageCreatesListsAndSignsInAUser() throws Exception
    {
        RunningWebApp.url("/");
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        // UserManager plus the profile beans that the sign-in and the profile swap call.
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        // The first request creates "ann"; the second request relies on that.
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt.jsp?username=ann&password=secret123");
        assertEquals(r.body, 200, r.status);
        // 200 is a creation, 207 a search with its result and 100 a sign-in.
        assertTrue(r.body, r.body.contains("created=200"));
        assertTrue(r.body, r.body.contains("searched=207 users=[ann]"));
        assertTrue(r.body, r.body.contains("loggedIn=100 user=ann"));
        // After sign-out the request carries no user.
        assertTrue(r.body, r.body.contains("loggedOut user=null"));

        // the user exists now
        r = RunningWebApp.get("/samples/usermgmt.jsp?username=ann&password=wrong");
        assertEquals(r.body, 200, r.status);
        // The name is taken now, so creation answers 204 instead of 200.
        assertTrue(r.body, r.body.contains("created=204"));
        assertTrue(r.body, r.body.contains("loggedIn=101 user=null"));
    }
}
