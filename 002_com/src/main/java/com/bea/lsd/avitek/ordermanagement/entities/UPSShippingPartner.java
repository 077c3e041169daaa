package com.bea.lsd.avitek.ordermanagement.entities;

/**
 * Remote view of one shipment record. Each getter and setter is a remote call, so reading several
 * fields costs one round trip per field. Arrival time is held as a String, so this interface does
 * no date parsing or ordering. Quantity is a primitive int, so an unset value reads as zero, not
 * null. The rep fields are free text.
 */
public interface UPSShippingPartner extends javax.ejb.EJBObject {

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getTrackingId() throws java.rmi.RemoteException;

    /**
     * @param newTrackingId
     * @exception java.rmi.RemoteException
     */
    public void setTrackingId( String newTrackingId ) throws java.rmi.RemoteException;

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getArrivalTime() throws java.rmi.RemoteException;

    /**
     * @param newArrivalTime
     * @exception java.rmi.RemoteException
     */
    public void setArrivalTime( String newArrivalTime ) throws java.rmi.RemoteException;

    /**
     * @return int
     * @exception java.rmi.RemoteException
     */
    public int getQuantityShipping() throws java.rmi.RemoteException;

    /**
     * @param newQuantityShipping
     * @exception java.rmi.RemoteException
     */
    public void setQuantityShipping(int newQuantityShipping) throws java.rmi.RemoteException;

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getShippingMethod() throws java.rmi.RemoteException;

    /**
     * @param newShippingMethod
     * @exception java.rmi.RemoteException
     */
    public void setShippingMethod( String newShippingMethod ) throws java.rmi.RemoteException;

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getServiceRep() throws java.rmi.RemoteException;

    /**
     * @param newServiceRep
     * @exception java.rmi.RemoteException
     */
    public void setServiceRep( String newServiceRep ) throws java.rmi.RemoteException;

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getRepMessage() throws java.rmi.RemoteException;

    /**
     * @param newRepMessage
     * @exception java.rmi.RemoteException
     */
    public void setRepMessage( String newRepMessage ) throws java.rmi.RemoteException;

    /**
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String getRepPhone() throws java.rmi.RemoteException;

    /**
     * @param newRepPhone
     * @exception java.rmi.RemoteException
     */
    public void setRepPhone( String newRepPhone ) throws java.rmi.RemoteException;
}
