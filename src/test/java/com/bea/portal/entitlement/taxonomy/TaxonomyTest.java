package com.bea.portal.entitlement.taxonomy;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TaxonomyTest {

    /**
     * Captures what main prints. Autoflush pushes each println into the buffer, and the finally
     * block puts back System.out even if main throws.
     */
    private static String runMain(boolean portlet) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            if (portlet)
                PortletTaxonomy.main(new String[0]);
            else
                PortalPageTaxonomy.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // trim drops the line break that println leaves at the end.
        return out.toString().trim();
    }

    @Test
    public void mainsBuildAndPrintTheirTrees() {
        assertEquals("Entitled check for portal: appname/webappname, group: group, page: pagename",
                     runMain(false));
        assertEquals("Entitled check for portal: appname/webappname, group: group, page: pagename,"
                     + " portlet: portletname", runMain(true));
    }

    @Test
    public void identifierParsesBackIntoItsParts() {
        PortletTaxonomy t = new PortletTaxonomy("app/portal", "g1", "home", "news");
        String id = t.getIdentifier();
        assertEquals("app/portal/g1/home/news", id);
        // getPortalName keeps only the part after the application, "portal". The static parser
        // returns the whole "app/portal".
        assertEquals("portal", t.getPortalName());
        assertEquals("portal/g1", t.getPortalWithGroupName());
        assertEquals("app/portal", PortletTaxonomy.getPortalNameFromTaxonomy(id));
        assertEquals("g1", PortletTaxonomy.getGroupNameFromTaxonomy(id));
        assertEquals("home", PortletTaxonomy.getPageNameFromTaxonomy(id));
        assertEquals("news", PortletTaxonomy.getPortletNameFromTaxonomy(id));

        // With a null group the group segment is left out, giving "app/portal/home" rather than
        // four parts.
        PortalPageTaxonomy p = new PortalPageTaxonomy("app/portal", null, "home");
        assertEquals("app/portal/home", p.toString());
        assertEquals("home", PortalPageTaxonomy.getPageNameFromTaxonomy(p.getIdentifier()));
    }
}
