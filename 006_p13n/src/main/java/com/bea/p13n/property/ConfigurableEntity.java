/*
 * Declares property access by property-set name and property name (get, get as string, get without
 * default, set, remove) plus identity accessors for an entity; every method may throw
 * RemoteException.
 */
package com.bea.p13n.property;

import java.rmi.RemoteException;

/**
 * Defines interface for entities that can be configured using
 * layered properties
 */
public interface ConfigurableEntity {

  public static final String RESERVED_PROPERTY_SET = "Reserved";

  public Object getProperty(String propertySetName, String propertyName) throws RemoteException;

  public String getPropertyAsString(String propertySetName, String propertyName) throws RemoteException;

  public Object getPropertyNoDefault(String propertySetName, String propertyName)
      throws RemoteException;

  /**
   * Only setProperty declares PropertyValidationException, so a value may be rejected on write.
   */
  public void setProperty(String propertySetName, String propertyName, Object propertyValue)
      throws PropertyValidationException, RemoteException;

  public Object removeProperty(String propertySetName, String propertyName) throws RemoteException;

  public long getUniqueId() throws RemoteException;

  public String getPkString() throws RemoteException;

  public String getJndiName() throws RemoteException;
}
