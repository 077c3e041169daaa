package com.bea.p13n.property;

import java.util.Map;

/**
 * Interface to the property set repository.
 *
 */
public interface PropertySetRepository
{
    /**
     * Returns the property set with the given name from the repository
     * or null if that set doesn't exist.
     *
     * @param name The name of the set being sought.
     * @return PropertySet or null.
     */
    public PropertySet getPropertySet(String name);


    /**
     * Returns a Map of all the PropertySet objects in the repository, keyed by
     * name.
     *
     * @return Map(String : PropertySet)
     */
    public Map getPropertySets();

   /**
    * Returns an array containing all of the property set names.
    *
    * @return the property set names.
    */
   String [] getPropertySetNames();

    /**
     * Adds the given property set to the repository.
     *
     * @param name The set name.
     * @param set The set to add.
     */
    public boolean addPropertySet(String name, PropertySet set)
      throws UnsupportedOperationException;


    /**
     * Removes the property set with the given name from the repository.
     *
     * @param name The set name.
     */
    public void removePropertySet(String name)
      throws UnsupportedOperationException;


    /**
     * Clears all property sets from this repository.
     */
    public void clear()
      throws UnsupportedOperationException;


}
