/*
 * Entity bean for one shipping-partner record, keyed by a Long id. Its properties are abstract
 * get/set pairs, so the EJB container-managed persistence runtime supplies their storage, loading
 * and saving. The lifecycle callbacks are empty; the bean only holds the entity context between
 * setEntityContext and unsetEntityContext.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import javax.ejb.EntityContext;

public abstract class UPSShippingPartnerBean implements javax.ejb.EntityBean {

    private EntityContext ctx;

    /* Bean Properties */

    public abstract java.lang.Long getId();
    public abstract void setId( Long id ) throws java.rmi.RemoteException;

    public abstract String getTrackingId();
    public abstract void setTrackingId( String trackingId ) throws java.rmi.RemoteException;

    public abstract String getArrivalTime();
    public abstract void setArrivalTime( String arrivalTime ) throws java.rmi.RemoteException;

    public abstract int getQuantityShipping();
    public abstract void setQuantityShipping( int qtyShipping ) throws java.rmi.RemoteException;

    public abstract String getShippingMethod();
    public abstract void setShippingMethod( String shippingMethod ) throws java.rmi.RemoteException;

    public abstract String getServiceRep();
    public abstract void setServiceRep( String serviceRep ) throws java.rmi.RemoteException;

    public abstract String getRepMessage();
    public abstract void setRepMessage( String repMessage ) throws java.rmi.RemoteException;

    public abstract String getRepPhone();
    public abstract void setRepPhone( String repPhone ) throws java.rmi.RemoteException;


    /* Standard EJB Callbacks */

    public void setEntityContext( EntityContext ctx ) {
        this.ctx = ctx;
    }

    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void unsetEntityContext() {
        this.ctx = null;
    }

    /**
     * Under container-managed persistence ejbCreate returns null and the container supplies the
     * key. No property is set here, so a newly created record starts with its fields at their
     * defaults.
     */
    public Long ejbCreate() { return null; }

    public void ejbPostCreate() {}

}
