package com.bea.p13n.usermgmt.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class AtnUserManagementTagsPageTest
{
    @Test
    public void theUnlicensedProviderRefusesAndThePageShowsTheCodes() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt-atn.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("created=201"));
        assertTrue(r.body, r.body.contains("searched=208"));
    }

    /** A wrong password: the login tag's result is 101 and no user is signed in; the page signs out. */
    @Test
    public void aWrongPasswordShowsTheLoginCode() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/usermgmt-atn.jsp?username=nobody&password=wrong");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("loggedIn=101 user=null"));
        assertTrue(r.body, r.body.contains("loggedOut user=null"));
    }
}
