package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Implements management interface for getting and setting properties for a
 * persistent entity.  The Entity Property Manager is an EJB that provides a
 * centralized location to obtain properties for an entity.
 */
public interface EntityPropertyManager extends EJBObject {

  /**
   * Returns the entire property cache for the entity.
   * <p/>
   * The entity's key is specified in the PropertyLocator; this includes
   * the remote connection information and the entity's type.
   *
   * @param locator A description of the binding and the datatype of the
   *                entity
   */
  public EntityPropertyCache getProperties(PropertyLocator locator)
      throws RemoteException, EntityNotFoundException;

  /**
   * Returns the value of the requested property from the given entity.
   *
   * @param locator     A description of the binding and the datatype of the
   *                    entity
   * @param propertySet The property set that contains this property
   * @param property    The desired property for the specified entity
   * @return The value of the property.
   */
  public Object getProperty(PropertyLocator locator, String propertySet,
                            String property)
      throws RemoteException, EntityNotFoundException;

  /**
   * Returns unique id of the entity specified by home name and primary key.
   *
   * @param entityHome       A string representation of the JNDI name used
   *                         to lookup this entity
   * @param entityPrimaryKey Unique key that represents the
   *                         entity, for instance a window name, a group name,
   *                         or a username
   * @return The unique id of the entity
   */
  public long getUniqueId(String entityHome, String entityPrimaryKey)
      throws RemoteException, EntityNotFoundException;

  /**
   * Removes all of the properties for the given entity.
   *
   * @param locator A description of the binding and the datatype of the
   *                entity
   */
  public void removeProperties(PropertyLocator locator)
      throws RemoteException, EntityNotFoundException;

  /**
   * Removes the property for the given entity and property name and
   * returns its value.
   *
   * @param locator     A description of the binding and the datatype of the
   *                    entity
   * @param propertySet The property set that contains this property
   * @param property    The name of the property to remove
   * @return the removed property value
   */
  public Object removeProperty(PropertyLocator locator, String propertySet,
                               String property)
      throws RemoteException, EntityNotFoundException;

  /**
   * Sets the property value of the specified entity and property name.
   *
   * @param locator     A description of the binding and the datatype of the
   *                    entity
   * @param propertySet The property set that contains this property
   * @param property    The name of the property
   * @param value       The value of the property
   */
  public void setProperty(PropertyLocator locator, String propertySet,
                          String property, Object value)
      throws RemoteException, PropertyValidationException,
      EntityNotFoundException;

  /**
   * Returns the names of properties stored for the entity within the given set.
   */
  public String[] getDynamicProperties(PropertyLocator locator,
                                       String propertysetName)
      throws RemoteException, EntityNotFoundException;

  /**
   * Allocates a new id for the home name and key pair; a failure is reported as a
   * ConfigurableEntityCreateException.
   */
  public long createUniqueId(String entityHome, String entityPrimaryKey)
      throws RemoteException, ConfigurableEntityCreateException;

  /**
   * Deletes the entity record and its properties; used from ejbRemove.
   */
  public void removeEntity(PropertyLocator locator)
      throws RemoteException, EntityNotFoundException;

  /**
   * Maps a unique id back to the JNDI home name it was created under.
   */
  public String getHomeName(long uid)
      throws RemoteException, EntityNotFoundException;

  /**
   * Returns a PropertyLocator for an entity instance specified by
   * uid (unique id).
   *
   * @param uid the unique id of the entity
   * @return A description of the binding and the datatype of the entity
   */
  public PropertyLocator getPropertyLocator(long uid)
      throws RemoteException, EntityNotFoundException;

  /**
   * Lists the primary key strings of all entities registered under a home name.
   */
  public String[] getEntityNames(String entityHome)
      throws RemoteException;
}
