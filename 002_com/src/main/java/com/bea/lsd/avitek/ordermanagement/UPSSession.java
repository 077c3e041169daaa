/*
 * Remote interface that clients get from UPSSessionHome.create(). Its three methods fetch
 * shipping-partner entities, either by tracking id or by the entity's Long key.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartner;

import java.util.Collection;

public interface UPSSession extends javax.ejb.EJBObject {

    public Collection getUPSShipments( String str ) throws java.rmi.RemoteException;

    public UPSShippingPartner getUPSShipment( String str ) throws java.rmi.RemoteException;

    public UPSShippingPartner getUPSShipmentById( Long id ) throws java.rmi.RemoteException;
}
