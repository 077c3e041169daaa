/*
 * Container-managed entity bean for a shipping-partner record. Each persistent field is an
 * abstract getter and setter pair, which the container implements and maps to storage, and these
 * same accessors serve the remote interface's methods. The Long id is filled in by the container.
 * Every lifecycle callback is empty, so loading, storing and removal are left wholly to the
 * container.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class FedexShippingPartnerBean implements EntityBean
{

    /**
     * Valid only between setEntityContext and unsetEntityContext, which sets it back to null.
     */
    private EntityContext ctx;

    // Special Attributes
    // ------------------
    public abstract Long getId();
    /**
     * Primary-key accessors, kept off the remote interface. Their Long type must match ejbCreate's
     * return type and the home's findByPrimaryKey(Long).
     */
    public abstract void setId(Long anId)
    throws RemoteException;

  public abstract String getTrackingId();
    public abstract void setTrackingId(String aTrackingId)
    throws RemoteException;
    
    public abstract String getArrivalTime();
    public abstract void setArrivalTime(String anArrivalTime)
    throws RemoteException;
    
    public abstract int getQuantityShipping();
    public abstract void setQuantityShipping(int anQuantity)
    throws RemoteException;
    
    public abstract String getShippingMethod();
    public abstract void setShippingMethod(String aShippingMethod)
    throws RemoteException;
    
    public abstract String getServiceRep();
    public abstract void setServiceRep(String aServiceRep)
    throws RemoteException;
    
    public abstract String getRepMessage();
    public abstract void setRepMessage(String aRepMessage)
    throws RemoteException;

    public abstract String getRepPhone();
    public abstract void setRepPhone(String aRepPhone)
    throws RemoteException;

    public void setEntityContext(EntityContext ctx)
    {
        this.ctx = ctx;
    }


    public void unsetEntityContext()
    {
        this.ctx = null;
    }


    public java.lang.Long ejbCreate()
    {
        // Returns null so the container can allocate the pk.
        return null;
    }


    public void ejbPostCreate()
    {
        // Nothing to do here.
    }


    public void ejbRemove()
    {
        // Nothing to do here.
    }


    public void ejbLoad()
    {
        // Nothing to do here.
    }


    public void ejbStore()
    {
        // Nothing to do here.
    }


    public void ejbActivate()
    {
        // Nothing to do here.
    }


    public void ejbPassivate()
    {
        // Nothing to do here.
    }

}
