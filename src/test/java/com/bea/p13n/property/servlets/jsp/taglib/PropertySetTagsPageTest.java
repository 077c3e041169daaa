package com.bea.p13n.property.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class PropertySetTagsPageTest
{
    @Test
    public void theTagFailsAsThePropertySetManagerRefusesToBeCreated() throws Exception
    {
        // the manager is found under the application's name, but the bean checks the licence as
        // it is made; the tag reports the failed create as a PropertySystemException
        RunningWebApp.Response r = RunningWebApp.get("/samples/property-set.jsp");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("PropertySystemException: javax.ejb.CreateException"));
        assertTrue(r.body, r.body.contains("LicenseError: No license for"));
    }
}
