package com.bea.p13n.property.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.EntityPropertyManagerHome;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertyValidationException;

import java.util.Arrays;
import java.util.Map;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The property set manager and the entity property manager EJBs as deployed (beans behind the
 * licence check): the property sets of the application's data (META-INF/data/Demographics.usr),
 * and an entity's properties stored against them.
 */
public class PropertySetManagerTest
{
    private static PropertySetManager sets;
    private static EntityPropertyManager properties;

    /**
     * The application is entered and the licence-checked class set before the beans are served and
     * looked up.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("PropertySetManager", "EntityPropertyManager");
        sets = ((PropertySetManagerHome) new InitialContext().lookup("java:comp/env/ejb/PropertySetManager")).create();
        properties = ((EntityPropertyManagerHome) new InitialContext()
            .lookup("java:comp/env/ejb/EntityPropertyManager")).create();
    }

    @Test
    public void listsThePropertySetsOfTheApplicationsData() throws Exception
    {
        // "Demographics" is the only USER property set in the application's data.
        assertArrayEquals(new String[] {"Demographics"}, sets.getPropertySetNames("USER"));
        PropertySet set = (PropertySet) sets.getPropertySets("USER").get("Demographics");
        assertEquals("USER", set.getType());
        assertEquals("red", set.getPropertyDefinition("Color").getDefaultValue());
        // Asking for one set by name gives a map holding that set with the same definitions as the
        // full listing.
        Map found = sets.getPropertySets("USER", "Demographics");
        assertEquals(set.getPropertyDefinitions().keySet(),
                     ((PropertySet) found.get("Demographics")).getPropertyDefinitions().keySet());
        assertTrue(sets.getPropertySetXml("USER", "Demographics").contains("<ps:name>Demographics</ps:name>"));
        // An unknown set gives null rather than an exception.
        assertNull(sets.getPropertySetXml("USER", "NoSuchSet"));
    }

    @Test
    public void storesReadsAndRemovesAnEntitysProperties() throws Exception
    {
        // Identifies the entity by its home name and key. The USER type makes the definitions of
        // Demographics apply.
        PropertyLocatorImpl order = new PropertyLocatorImpl();
        order.setJndiHomeName("Order");
        order.setPkString("order-7");
        order.setPropertySetType("USER");
        // The id from createUniqueId is the one found again by home name and key, and it leads
        // back to the home name.
        long id = properties.createUniqueId("Order", "order-7");
        assertEquals(id, properties.getUniqueId("Order", "order-7"));
        assertEquals("Order", properties.getHomeName(id));

        properties.setProperty(order, "Demographics", "Age", Integer.valueOf(30));
        properties.setProperty(order, "Demographics", "Color", "blue");
        // The second value replaces the first, so Color ends as "red".
        properties.setProperty(order, "Demographics", "Color", "red");
        // a property without a definition keeps its values as they are
        properties.setProperty(order, "Demographics", "Tags", Arrays.asList("new", "paid"));
        try {
            // Age is an integer in the definition, so a text is refused and the earlier 30 stays.
            properties.setProperty(order, "Demographics", "Age", "thirty");
            fail("a text was stored as an integer");
        } catch (PropertyValidationException expected) {
        }
        // Stored as an Integer, Age reads back as a Long.
        assertEquals(Long.valueOf(30), properties.getProperty(order, "Demographics", "Age"));
        // a number set to null is cleared
        properties.setProperty(order, "Demographics", "Age", null);
        assertNull(properties.getProperty(order, "Demographics", "Age"));
        assertEquals("red", properties.getProperty(order, "Demographics", "Color"));
        assertEquals(Arrays.asList("new", "paid"), properties.getProperty(order, "Demographics", "Tags"));
        // Only Tags has no definition in the set, so it alone is dynamic.
        assertArrayEquals(new String[] {"Tags"}, properties.getDynamicProperties(order, "Demographics"));
        assertArrayEquals(new String[] {"order-7"}, properties.getEntityNames("Order"));

        // Removing a property returns the value it held.
        assertEquals("red", properties.removeProperty(order, "Demographics", "Color"));
        assertNull(properties.getProperty(order, "Demographics", "Color"));
        // Removing the entity also drops its id, so a later lookup by home name and key throws
        // EntityNotFoundException.
        properties.removeEntity(order);
        try {
            properties.getUniqueId("Order", "order-7");
            fail("a removed entity was found");
        } catch (EntityNotFoundException expected) {
        }
    }
}
