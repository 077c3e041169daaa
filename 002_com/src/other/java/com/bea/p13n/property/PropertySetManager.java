package com.bea.p13n.property;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote session interface; every call may throw RemoteException, and the context argument selects
 * which group of property sets is searched.
 */
public interface PropertySetManager extends EJBObject
{
  /** Get the property set with the specified name */
  public PropertySet getPropertySet(String context, String name) 
      throws RemoteException;

  /** Get a map of the property sets for the given context */
  public Map getPropertySets(String context) 
      throws RemoteException;

  /** Get the XML of the property set with the specified name */
  public String getPropertySetXml(String context, String name) 
      throws RemoteException;
}
