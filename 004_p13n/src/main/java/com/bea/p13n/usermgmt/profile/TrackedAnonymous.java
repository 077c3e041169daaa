/*
 * Remote view of the stored record for one tracked anonymous visitor, found through
 * TrackedAnonymousHome by tracking id, giving its last visit time, its id, and property values
 * keyed by set and name.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * Remote interface for the EJB that stores all information for a tracked anonymous profile.
 */

public interface TrackedAnonymous extends EJBObject
{
  public Date getLastVisited() throws RemoteException;
  /**
   * The value is Serializable because remote EJB arguments are passed by value; write problems
   * come back as TrackedProfileException.
   */
  public void setProperty(java.lang.String propertySet, java.lang.String propertyName, Serializable value)
    throws TrackedProfileException, RemoteException;

  public void setProperties(EntityPropertyCache map)
    throws TrackedProfileException, RemoteException;

  public java.lang.Object getProperty(java.lang.String set, java.lang.String name) throws RemoteException;
  public java.lang.Object removeProperty(java.lang.String set, java.lang.String name) throws RemoteException;
  public EntityPropertyCache getAllProperties() throws RemoteException;
  public String getAnonymousUserId() throws RemoteException;
}
