/*
 * Entity bean that holds one store location in container-managed fields. The EJB container
 * implements the abstract accessors, and ejbCreate fills them from the StoreLocationHome.create
 * arguments. The empty lifecycle callbacks leave loading and storing to the container.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class StoreLocationBean implements EntityBean {

  /**
   * The container sets this before use and clears it in unsetEntityContext.
   */
  private EntityContext ctx;
  
  public abstract Long getId();
  public abstract void setId(Long i) throws RemoteException;
  
  public abstract String getStreet1();
  public abstract void setStreet1(String s) throws RemoteException;
  
  public abstract String getStreet2();
  public abstract void setStreet2(String s) throws RemoteException;
  
  public abstract String getCity();
  public abstract void setCity(String c) throws RemoteException;
  
  public abstract String getState();
  public abstract void setState(String s) throws RemoteException;
  
  public abstract int getZip();
  public abstract void setZip(int z) throws RemoteException;
  
  public abstract String getPhone();
  public abstract void setPhone(String p) throws RemoteException;
  
  public abstract int getInStock();
  public abstract void setInStock(int s) throws RemoteException;
  
  public abstract String getStoreManager();
  public abstract void setStoreManager(String sm) throws RemoteException;
  
  public abstract String getManagerTitle();
  public abstract void setManagerTitle(String mt) throws RemoteException;

  public void setEntityContext(EntityContext ctx) {
    this.ctx = ctx;
  }

  public void unsetEntityContext() {
    this.ctx = null;
  }



  /**
   * Copies the nine create arguments into the persistent fields in the order
   * StoreLocationHome.create lists them; the id is not set here.
   */
  public Long ejbCreate(String st1,String st2,String city,String state,int z,String ph,int inst,String sm,String mt) 
  throws RemoteException {
  	
    setStreet1(st1);
    setStreet2(st2);
    setCity(city);
    setState(state);
    setZip(z);
    setPhone(ph);
    setInStock(inst);
    setStoreManager(sm);
    setManagerTitle(mt);
    // Returning null is the container-managed persistence convention; the container, not this
    // return value, establishes the primary key.
    return null;
  }

  /**
   * This has the same argument list as ejbCreate, which the container requires, but it does no
   * further work.
   */
  public void ejbPostCreate(String st1,String st2,String city,String state,int z,String ph,int inst,String sm,String mt)
   throws RemoteException 
   {
   }

  public void ejbRemove() {
  }

  public void ejbLoad() {
  }

  public void ejbStore() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

}
