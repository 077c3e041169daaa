package com.bea.p13n.property.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertyValidationException;

import java.util.Arrays;

import org.junit.Test;

/**
 * A user's profile properties are checked against the definitions of their property set (read
 * from its XML form, as the property set manager reads it) and kept in an entity property cache,
 * as the profile manager does after its licence check.
 */
public class ProfilePropertiesTest
{
    private static final String USER_SET =
        "<propertyset><name>Demographics</name><type>USER</type>"
        + "<property><name>color</name><datatype>Text</datatype>"
        + "<is-restricted>true</is-restricted>"
        + "<restricted-value>red</restricted-value><restricted-value>blue</restricted-value>"
        + "<default-value>red</default-value></property>"
        + "<property><name>age</name><datatype>Integer</datatype></property>"
        + "</propertyset>";

    @Test
    public void writeAndReadValidatedProfileProperties() throws Exception
    {
        PropertySet set = PropertySetXmlHelper.getPropertySetFromXml(USER_SET);
        assertEquals("USER", set.getType());
        EntityPropertyCache profile = new EntityPropertyCacheImpl();

        set(profile, set, "color", "blue");
        set(profile, set, "age", new Long(42));

        assertEquals("blue", profile.get(new PropertyMapKeyImpl("Demographics", "color")));
        assertEquals(new Long(42), profile.get(new PropertyMapKeyImpl("Demographics", "age")));
        assertEquals("red", set.getPropertyDefinition("color").getDefaultValue());
        assertEquals(2, profile.filterByPropertySet("Demographics").getMap().size());
    }

    @Test
    public void valuesOutsideTheDefinitionAreRejected() throws Exception
    {
        PropertySet set = PropertySetXmlHelper.getPropertySetFromXml(USER_SET);
        EntityPropertyCache profile = new EntityPropertyCacheImpl();
        expectRejected(profile, set, "color", "green");
        expectRejected(profile, set, "age", "forty");
        expectRejected(profile, set, "color", Arrays.asList(new String[] {"red"}));
        assertNull(profile.get(new PropertyMapKeyImpl("Demographics", "color")));
    }

    private static void set(EntityPropertyCache profile, PropertySet set, String name, Object value)
        throws PropertyValidationException
    {
        PropertyDefinition def = set.getPropertyDefinition(name);
        def.validate(value);
        profile.put(new PropertyMapKeyImpl(set.getName(), name), value);
    }

    private static void expectRejected(EntityPropertyCache profile, PropertySet set, String name,
                                       Object value)
    {
        try
        {
            set(profile, set, name, value);
            fail(value + " was accepted for " + name);
        }
        catch (PropertyValidationException expected)
        {
        }
    }
}
