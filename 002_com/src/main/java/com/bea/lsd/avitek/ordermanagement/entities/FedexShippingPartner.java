/*
 * Remote interface of the shipping-partner entity. It exposes getter and setter pairs for tracking
 * id, arrival time, quantity, shipping method and service-rep details, and each of them is a
 * remote call. It has no primary-key accessor, so a client reaches an instance by id only through
 * the home's findByPrimaryKey.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface FedexShippingPartner extends EJBObject
{
    public String getTrackingId()
    throws RemoteException;

    public void setTrackingId(String aTrackingId)
    throws RemoteException;
    
    public String getArrivalTime()
    throws RemoteException;

    public void setArrivalTime(String anArrivalTime)
    throws RemoteException;
    
    public int getQuantityShipping()
    throws RemoteException;

    public void setQuantityShipping(int aQuantity)
    throws RemoteException;
    
    public String getShippingMethod()
    throws RemoteException;

    public void setShippingMethod(String aShippingMethod)
    throws RemoteException;
    
    public String getServiceRep()
    throws RemoteException;

    public void setServiceRep(String aServiceRep)
    throws RemoteException;
    
    public String getRepMessage()
    throws RemoteException;

    public void setRepMessage(String aRepMessage)
    throws RemoteException;

    public String getRepPhone()
    throws RemoteException;

    public void setRepPhone(String aRepPhone)
    throws RemoteException;

}
