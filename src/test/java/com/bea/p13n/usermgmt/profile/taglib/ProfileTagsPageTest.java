package com.bea.p13n.usermgmt.profile.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ProfileTagsPageTest
{
    @Test
    public void aNewVisitorGetsAnAnonymousProfileWithoutTheProperty() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/profile.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("city=[]"));
        // the second tag reads the anonymous profile that the first one put in the session
        assertTrue(r.body, r.body.contains("asString=null"));
    }
}
