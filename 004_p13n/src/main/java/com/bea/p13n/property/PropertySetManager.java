package com.bea.p13n.property;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Exposes the <code>PropertySetManager</code> bean.
 *
 */
public interface PropertySetManager extends EJBObject
{
    /**
     * Returns a property set with the specified name.
     */
    PropertySet getPropertySet(String entityType, String name)
      throws RemoteException;


    /**
     * Returns an array of property set names for a specified pool.
     *
     * @return The property set names.
     */
    String [] getPropertySetNames( String pool)
      throws RemoteException;

    /**
     * Returns each complete property set for a specified pool.
     *
     * @param pool The name of the pool to be inspected.
     * @return A map of property sets, keyed on property set names.
     */
    Map getPropertySets(String pool)
      throws RemoteException;


    /**
     * Returns a map of property sets, one key per property set, with
     * the value being a single property set.
     */
    Map getPropertySets(String pool, String entityId)
      throws RemoteException;


    /**
     * Returns a String in XML format of the requested property set.
     */
    String getPropertySetXml(String pool, String entityId)
      throws RemoteException;





}
