/*
 * Home interface for the shipping-location session; its create() takes no arguments, matching the
 * bean's empty ejbCreate().
 */
package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ShippingLocationSessionHome
    extends EJBHome
{
    ShippingLocationSession create()
        throws CreateException, RemoteException;
}
