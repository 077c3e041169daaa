package com.bea.p13n.property;

/**
 * Key of a property in a map of properties: a property set name and a property name. Two keys
 * with the same names are equal, whatever their classes.
 */
public interface PropertyMapKey extends Comparable
{
    /**
     * Returns the name of the property set, which may be null.
     */
    public String getPropertySetName();

    /**
     * Returns the name of the property, which may be null.
     */
    public String getPropertyName();

    /**
     * Keys are equal when their property set names and property names are equal.
     */
    public boolean equals(Object o);

    /**
     * Orders keys by property name, then by property set name.
     */
    public int compareTo(Object o);

    /**
     * Must agree with equals: keys with equal property set and property names, even keys of
     * different classes, must give equal hash codes.
     */
    public int hashCode();
}
