package com.bea.portal.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

/**
 * Sample pages of portal administration, served by the running program.
 */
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

    @Test
    public void findsTheDefaultProfileTypeOfAPortalThroughTheApplicationDescriptor() throws Exception
    {
        // META-INF/application.xml gives the module "p13n" the context root /p13n, whose web.xml
        // sets DEFAULT_USER_PROFILE_TYPE
        RunningWebApp.Response r = RunningWebApp.get("/samples/portal-admin-visitor.jsp");
        assertEquals(r.body, 200, r.status);
        // The default profile type comes from the context root that application.xml gives the
        // module.
        assertTrue(r.body, r.body.contains("type=User logId=null"));
    }
}
