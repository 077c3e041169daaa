package com.bea.lsd.avitek.ordermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartner;
import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartnerBean;
import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartnerHome;
import com.bea.lsd.avitek.ordermanagement.entities.Order;
import com.bea.lsd.avitek.ordermanagement.entities.OrderBean;
import com.bea.lsd.avitek.ordermanagement.entities.OrderHome;
import com.bea.lsd.avitek.ordermanagement.entities.ProductInventory;
import com.bea.lsd.avitek.ordermanagement.entities.ProductInventoryBean;
import com.bea.lsd.avitek.ordermanagement.entities.ProductInventoryHome;
import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistory;
import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistoryBean;
import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistoryHome;
import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartner;
import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartnerBean;
import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartnerHome;

/**
 * An order placed through the order entity's home, looked up through the order, inventory and
 * shipping session beans, all deployed from the EJB descriptor and found by their global names.
 */
public class OrderManagementTest
{
    /** Loaded by name (jndi.properties, descriptor); naming them here puts them in the test build. */
    static final Class[] BY_NAME = {
        weblogic.jndi.WLInitialContextFactory.class, OrderBean.class, ProductInventoryBean.class, ShippingHistoryBean.class, OrderSessionBean.class,
        ProductInventorySessionBean.class, ShippingHistorySessionBean.class, FedexShippingPartnerBean.class, FedexSessionBean.class,
        UPSShippingPartnerBean.class, UPSSessionBean.class };

    @Test
    public void placeAnOrderAndLookItUp() throws Exception
    {
        Context ctx = new InitialContext();
        ((ProductInventoryHome) ctx.lookup("ProductInventoryBean")).create("AV-TENT-2", 40, "Two-person tent", 5, 100);
        ((ShippingHistoryHome) ctx.lookup("ShippingHistoryBean")).create("CARRIER-7", "SHIP-70", Long.valueOf(3));
        Order placed = ((OrderHome) ctx.lookup("OrderBean"))
            .create("LOT-7", "AV-TENT-2", "CARRIER-7", "TRACK-70", "2026-12-12", 2, "PLACED");

        OrderSession orders = ((OrderSessionHome) ctx.lookup("OrderSessionBean")).create();
        Order order = orders.getOrderByTrackingId("TRACK-70");
        assertEquals(placed.getPrimaryKey(), order.getId());
        assertTrue(order.isIdentical(orders.getOrderByPKId(order.getId())));
        assertEquals(2, order.getQuantityOrdered());
        assertEquals("PLACED", order.getStatus());

        ProductInventory item = ((ProductInventorySessionHome) ctx.lookup("ProductInventorySessionBean")).create()
            .getProductInventoryBySku(order.getSku());
        assertEquals("Two-person tent", item.getDescription());
        assertEquals(40, item.getNumAvail());

        Collection shipments = ((ShippingHistorySessionHome) ctx.lookup("ShippingHistorySessionBean")).create()
            .getShippingHistoryByCarrierId(order.getCarrierId());
        assertEquals(1, shipments.size());
        assertEquals("SHIP-70", ((ShippingHistory) shipments.iterator().next()).getShipmentId());
        // the shipment id is text, and the home finds the shipment by it
        assertEquals(1, ((ShippingHistoryHome) ctx.lookup("ShippingHistoryBean")).findByShipmentId("SHIP-70").size());

        ((FedexShippingPartnerHome) ctx.lookup("FedexShippingPartnerBean")).create().setTrackingId("TRACK-70");
        Collection fedex = ((FedexSessionHome) ctx.lookup("FedexSessionBean")).create().getFedexShipments("TRACK-70");
        assertEquals("TRACK-70", ((FedexShippingPartner) fedex.iterator().next()).getTrackingId());
        ((UPSShippingPartnerHome) ctx.lookup("UPSShippingPartnerBean")).create().setTrackingId("TRACK-70");
        Collection ups = ((UPSSessionHome) ctx.lookup("UPSSessionBean")).create().getUPSShipments("TRACK-70");
        assertEquals("TRACK-70", ((UPSShippingPartner) ups.iterator().next()).getTrackingId());
    }

    /**
     * A change through the bean object is stored; the carrier's and the sku's orders are all found; a
     * single-order finder that matches none gives the session's null; a removed order is no
     * longer found.
     */
    @Test
    public void orderChangesFindersAndRemoval() throws Exception
    {
        Context ctx = new InitialContext();
        OrderHome home = (OrderHome) ctx.lookup("OrderBean");
        Order first = home.create("LOT-8", "AV-LAMP", "CARRIER-8", "TRACK-81", "2026-12-12", 1, "PLACED");
        home.create("LOT-8", "AV-LAMP", "CARRIER-8", "TRACK-82", "2026-12-12", 4, "PLACED");
        first.setStatus("SHIPPED");

        OrderSession orders = ((OrderSessionHome) ctx.lookup("OrderSessionBean")).create();
        assertEquals("SHIPPED", orders.getOrderByTrackingId("TRACK-81").getStatus());
        assertEquals(2, orders.getOrderByCarrier("CARRIER-8").size());
        assertEquals(2, orders.getOrderBySku("AV-LAMP").size());
        assertNull(orders.getOrderByTrackingId("TRACK-89"));

        Long id = (Long) first.getPrimaryKey();
        first.remove();
        assertNull(orders.getOrderByPKId(id));
        assertEquals(4, ((Order) orders.getOrderByCarrier("CARRIER-8").iterator().next()).getQuantityOrdered());
    }
}
