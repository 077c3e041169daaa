/*
 * Home interface that clients obtain from JNDI; its no-argument create() pairs with the bean's
 * empty ejbCreate().
 */
package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FedexSessionHome
    extends EJBHome
{
    FedexSession create()
        throws CreateException, RemoteException;
}
