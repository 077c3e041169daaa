package com.bea.lsd.avitek.storelocation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

/**
 * The store locator: stores made through the store location entity's home are found by the store
 * session bean, both deployed from the EJB descriptor, through the finder query the descriptor
 * gives.
 */
public class StoreLocatorTest
{
    /** Loaded by name (jndi.properties, descriptor); naming them here puts them in the test build. */
    static final Class[] BY_NAME = {
        weblogic.jndi.WLInitialContextFactory.class, StoreLocationBean.class, StoreSessionBean.class };

    /** Job: the session's locations for a state are the first stores, as many as it asks for. */
    @Test
    public void locationsAreTheFirstStores() throws Exception
    {
        Context ctx = new InitialContext();
        StoreLocationHome stores = (StoreLocationHome) ctx.lookup("StoreLocationBean");
        for (int i = 1; i <= 6; i++)
            stores.create(i + " Main St", null, "Austin", "TX", 78700 + i, "512-555-010" + i, 10 * i, "Manager " + i, "Manager");

        Collection locations = ((StoreSessionHome) ctx.lookup("StoreSessionBean")).create().getLocations("TX", 5);
        List<String> found = new ArrayList<String>();
        for (Object location : locations)
            found.add(((StoreLocation) location).getStreet1() + "|" + ((StoreLocation) location).getZip());
        assertEquals("[1 Main St|78701, 2 Main St|78702, 3 Main St|78703, 4 Main St|78704, 5 Main St|78705]",
                     found.toString());
    }
}
