/*
 * Home interface for the shipping-history session; its no-argument create() matches the bean's
 * empty ejbCreate().
 */
package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ShippingHistorySessionHome
    extends EJBHome
{
    ShippingHistorySession create()
        throws CreateException, RemoteException;
}
