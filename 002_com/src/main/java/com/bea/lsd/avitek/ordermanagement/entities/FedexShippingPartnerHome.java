/*
 * Entity home that FedexSessionBean fetches from JNDI to find shipping-partner instances by Long
 * key or by tracking id.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface FedexShippingPartnerHome extends EJBHome
{
    FedexShippingPartner create()
        throws CreateException, RemoteException;

    FedexShippingPartner findByPrimaryKey(Long anId)
        throws FinderException, RemoteException;

    /**
     * Single-object finder: when no row matches, it raises ObjectNotFoundException, a subclass of
     * FinderException, instead of returning null.
     */
    FedexShippingPartner findByTrackingId(String aTrackingId)
        throws FinderException, RemoteException;

    Collection findAll()
        throws FinderException, RemoteException;
}
