/*
 * Home interface for the shipping-partner entity. create() makes a record with no properties set,
 * findByPrimaryKey and findByTrackingId each return one entity, and findAll returns a Collection.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface UPSShippingPartnerHome extends javax.ejb.EJBHome {

   /**
     * @return UPSShippingPartner
     * @exception javax.ejb.CreateException
     * @exception java.rmi.RemoteException
     */
    public UPSShippingPartner create()
        throws CreateException, RemoteException;

    /**
     * @param id
     * @return UPSShippingPartner
     * @exception javax.ejb.FinderException
     * @exception java.rmi.RemoteException
     */
    public UPSShippingPartner findByPrimaryKey(java.lang.Long id)
        throws FinderException, RemoteException;


    /**
     * Single-object finder, so a tracking id with no match raises a FinderException instead of
     * returning null.
     */
    public UPSShippingPartner findByTrackingId( java.lang.String trackingId )
        throws FinderException, RemoteException;

    public java.util.Collection findAll()
        throws FinderException, RemoteException;
}
