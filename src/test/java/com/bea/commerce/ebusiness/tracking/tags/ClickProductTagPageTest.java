package com.bea.commerce.ebusiness.tracking.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.JndiHelper;

/**
 * The product tracking tags of samples/ebusiness-tracking.jsp link the product's click; following
 * the link through the click-through servlet fires the click into the EventService (its bean
 * behind the licence check), whose behavior tracking listener stores the product clicks that
 * META-INF/p13n-config.xml lists in BT_EVENT.
 */
public class ClickProductTagPageTest
{
    /** The product clicks stored for the user, as their XML documents. */
    private static List<String> storedProductClicks(String userId) throws Exception
    {
        BufferManager.getInstance().persistBuffersAndWait();
        List<String> rows = new ArrayList<String>();
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT XML_DEFINITION FROM BT_EVENT"
                 + " WHERE EVENT_TYPE = 'ClickProductEvent' AND USER_ID = ?")) {
            ps.setString(1, userId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    rows.add(rs.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void thePageLinksTheProductAndTheLinksClickIsStored() throws Exception
    {
        RunningWebApp.url("/");
        BeanBehindLicence.serve("EventService");
        RunningWebApp.Response r = RunningWebApp.get("/samples/ebusiness-tracking.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("com.bea.event.type=com.bea.product.click.event"));
        assertTrue(r.body, r.body.contains("com.bea.event.sku=SKU-1"));
        assertTrue(r.body, r.body.contains("com.bea.event.categoryid=cat-9"));

        String link = r.body.substring(r.body.indexOf("href=\"?") + 7);
        link = link.substring(0, link.indexOf('"'));
        RunningWebApp.get("/ClickThrough?" + link);
        List<String> clicks = storedProductClicks("ann");
        assertEquals(clicks.toString(), 1, clicks.size());
        assertTrue(clicks.get(0), clicks.get(0).startsWith("<ClickProductEvent xmlns="));
        assertTrue(clicks.get(0), clicks.get(0).contains(">SKU-1</"));
        assertTrue(clicks.get(0), clicks.get(0).contains(">cat-9</"));

        // a product click that names no product, category or document fires nothing
        RunningWebApp.get("/ClickThrough?com.bea.event.type=com.bea.product.click.event"
            + "&com.bea.event.userid=ann");
        assertEquals(1, storedProductClicks("ann").size());
    }
}
