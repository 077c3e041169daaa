package com.bea.p13n.property;

import java.util.Map;

/**
 * This interface represents a property set.  It is a data structure read
 * from the property set repository when property sets are parsed.  An
 * implementation of this interface should be read only and have meaningful
 * toString() and equals() methods.
 *
 */
public interface PropertySet
{
    /**
     * Returns the name of this property set.
     */
    public String getName();

    /**
     * Returns the description of this property set.
     */
    public String getDescription();

    /**
     * Returns the type of entity this property set applies to.
     */
    public String getType();

    /**
     * Returns a Map of all property names to their Property definition.
     */
    public Map<String, PropertyDefinition> getPropertyDefinitions();

    /**
     * Returns the property definition for the given property name.
     *
     * @param name the name of the property
     */
    public PropertyDefinition getPropertyDefinition(String name);
}
