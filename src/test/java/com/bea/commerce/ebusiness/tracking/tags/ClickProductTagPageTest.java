package com.bea.commerce.ebusiness.tracking.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ClickProductTagPageTest
{
    @Test
    public void thePageLinksTheProductThroughAClickProductEvent() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/ebusiness-tracking.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("com.bea.event.type=com.bea.product.click.event"));
        assertTrue(r.body, r.body.contains("com.bea.event.sku=SKU-1"));
        assertTrue(r.body, r.body.contains("com.bea.event.categoryid=cat-9"));
    }
}
