package com.soldarex.commerce.foundation;

import com.soldarex.commerce.foundation.exception.ApplicationException;

import java.rmi.RemoteException;

/**
 * <p>The <code>PropertyCache</code> interface defines the methods supported
 * by a Smart Component for its instances to use when accessing the component's
 * properties.
 */

public interface PropertyCache {

    /**
     * <p>This method changes the component's <i>propertyName</i> value to the value
     * of <i>propertyValue</i>.
     *
     * @param propertyName the named property
     * @param propertyValue the new value of the property
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void setCachedProperty(String propertyName, String mapKey, Object propertyValue) throws ApplicationException, RemoteException ;

    /**
     * <p>This method returns the current value of of the component's <i>propertyName</i>
     * property.
     *
     * @param propertyName the subject property
     *
     * @return the value of the named property
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Object getCachedProperty(String propertyName, String mapKey) throws ApplicationException, RemoteException ;

    /**
     * <p>This method removes the <i>propertyName</i> value from the cache of component's
     * property.
     *
     * @param propertyName the subject property
     *
     * @return the old value of the named property (if any)
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Object removeCachedProperty(String propertyName, String mapKey) throws ApplicationException, RemoteException ;

    /**
     * <p>Add a value into the <i>propertyName</i> collection
     *
     * @param propertyName the subject property
     * @param value the value to be added to the property's collection
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void addCachedPropertyValue(String propertyName, String mapKey, Object value) throws ApplicationException, RemoteException ;

    /**
     * <p>Remove a value from the <i>propertyName</i> collection
     *
     * @param propertyName the subject property
     * @param value the value to be removed from the property's collection
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void removeCachedPropertyValue(String propertyName, String mapKey, Object value) throws ApplicationException, RemoteException ;

    /**
     * <p>Add an entry into the <i>propertyName</i> map
     *
     * @param propertyName the subject property
     * @param key the key of the entry to be added
     * @param value the value of the entry
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void addCachedPropertyMapped(String propertyName, String mapKey, String key, Object value) throws ApplicationException, RemoteException ;

    /**
     * <p>Remove an entry from the <i>propertyName</i> map
     *
     * @param propertyName the subject property
     * @param key the key of the entry to be removed from the map
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Object removeCachedPropertyMapped(String propertyName, String mapKey, String key) throws ApplicationException, RemoteException ;


    /**
     * <p>This method removes all <i>propertyName</i> value from the cache of component's
     * property.
     *
     * @param propertyName the subject property
     *
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void removeCachedProperties(String propertyName) throws ApplicationException, RemoteException ;


    /**
     * <p>This method removes all values from the cache of component's
     * property.
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void removeCachedProperties() throws ApplicationException, RemoteException ;


}

// End PropertyCache.java
