/*
 * Remote business view of the shipment lookup session: clients find shipping-partner entities by
 * tracking id or by Long primary key over RMI, so every method throws RemoteException.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartner;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface FedexSession  extends EJBObject
{
  Collection getFedexShipments(String aTrackingId)
  	throws RemoteException;
  
  FedexShippingPartner getFedexShipment(String aTrackingId)
  	throws RemoteException;

  FedexShippingPartner getFedexShipmentById(Long anId)
  	throws RemoteException;
}
