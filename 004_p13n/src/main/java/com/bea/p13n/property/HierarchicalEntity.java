package com.bea.p13n.property;

import java.rmi.RemoteException;

/**
 * Entity that may hand property lookups on to named successors.
 */
public interface HierarchicalEntity extends ConfigurableEntity {

  /**
   * This is the key used to map and store successors
   */
  public static final String SUCCESSOR = "_successor~";

  /**
   * The context entity is passed along with the lookup; how it is used depends on the
   * implementation.
   */
  public Object getProperty(String propertySet, String propertyName,
                            ConfigurableEntity context)
      throws RemoteException;

  public String getPropertyAsString(String propertySet, String propertyName,
                                    ConfigurableEntity context)
      throws RemoteException;

  public Object getPropertyNoDefault(String propertySet, String propertyName,
                                     ConfigurableEntity context)
      throws RemoteException;

  /**
   * Returns the successor of this entity stored under the given name.
   */
  public ConfigurableEntity getSuccessor(String name) throws RemoteException;

  public void removeSuccessor(String name) throws RemoteException;

  /**
   * Successors are stored under the name, using the SUCCESSOR key prefix.
   */
  public void setSuccessor(String name, ConfigurableEntity successor)
      throws RemoteException;

}
