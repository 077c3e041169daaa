package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;

/**
 * The usermgmt sample page creates a user through the UserManager EJB of the running program (its
 * bean and those it calls behind the licence check) and lists the users.
 */
public class UserManagementTagsPageTest
{
    @Test
    public void thePageCreatesAUserAndListsTheUsers() throws Exception
    {
        RunningWebApp.url("/");
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("created=200"));
        assertTrue(r.body, r.body.contains("searched=207 users=[ann]"));
        // the user exists now
        r = RunningWebApp.get("/samples/usermgmt.jsp");
        assertTrue(r.body, r.body.contains("created=204"));
    }
}
