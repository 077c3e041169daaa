package com.bea.portal.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class PortalAdminTagsPageTest
{
    @Test
    public void narrowsTheAdministratorsByTheSearchThenSortsThemByLanguage() throws Exception
    {
        // "j*" matches whatever the case and keeps the list's order; the English collation
        // then puts "JO" between "jane" and "joe"
        RunningWebApp.Response r = RunningWebApp.get("/samples/portal-admin.jsp?search=j*");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("found=[joe, jane, JO] sorted=[jane, JO, joe]"));
    }
}
