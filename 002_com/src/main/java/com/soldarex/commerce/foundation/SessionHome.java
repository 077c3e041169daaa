package com.soldarex.commerce.foundation;

import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * Base class for Smart Component home implementations.  This class
 * provides base implementations of the EJBHome methods and is
 * provided mainly to relieve generated classes from the need to define them.
 *
 */
public abstract class SessionHome implements SmartEJBHome {

    /**
     * Obtain the EJBMetaData for the bean.
     *
     * @return always null
     * @exception RemoteException This exception is not thrown
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
        // No metadata is provided, so callers must handle a null result.
        return null;
    }

    /**
     * Does nothing by default.
     *
     * @param primaryKey ignored
     *
     * @exception RemoteException This exception is not thrown
     */
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
    }

    /**
     * Does nothing by default.
     *
     * @param handle ignored
     *
     * @exception RemoteException This exception is not thrown.
     */
    public void remove(Handle handle) throws RemoteException, RemoveException {
    }

    /**
     * <p>This method is redefined by the Smart Component's home interface,
     * and enables the calling application to obtain a <code>HomeHandle</code>
     * for the component.  A client application may subsequently invoke the
     * home-handle's <code>getEJBHome()</code> method and cast the resulting
     * <code>Object</code> to the Class's home interface
     * &lt;BusinessComponentName&gt;Home.
     *
     *
     * @exception RemoteException <i>If an error occurs during this remote
     * 		method invocation</i>
     */
    public abstract HomeHandle getHomeHandle() throws RemoteException;
}
