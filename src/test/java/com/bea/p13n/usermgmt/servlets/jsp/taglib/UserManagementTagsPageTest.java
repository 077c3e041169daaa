package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.usermgmt.ProfiledUser;

import weblogic.ejb.container.deployer.EJBDeployer;

public class UserManagementTagsPageTest
{
    @Test
    public void theUnlicensedUserManagerRefusesAndThePageShowsTheCodes() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("created=201"));
        assertTrue(r.body, r.body.contains("searched=208"));
    }

    /**
     * The page signs the user of the request in (through the application's auth filter, then the
     * profile's swap after sign-in) and out; a wrong password shows the login tag's code 101.
     */
    @Test
    public void signsAUserInAndOut() throws Exception
    {
        RunningWebApp.url("/");
        ProfiledUser dana = new ProfiledUser("page-dana", "password1", EJBDeployer.getApplicationName());
        try {
            RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt.jsp?username=page-dana&password=password1");
            assertEquals(r.body, 200, r.status);
            assertTrue(r.body, r.body.contains("loggedIn=100 user=page-dana"));
            assertTrue(r.body, r.body.contains("loggedOut user=null"));

            r = RunningWebApp.get("/samples/usermgmt.jsp?username=page-dana&password=wrong");
            assertEquals(r.body, 200, r.status);
            assertTrue(r.body, r.body.contains("loggedIn=101 user=null"));
        } finally {
            dana.remove();
        }
    }
}
