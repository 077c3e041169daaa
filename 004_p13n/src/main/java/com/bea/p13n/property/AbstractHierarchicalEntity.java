package com.bea.p13n.property;

import java.rmi.RemoteException;

/**
 * This class serves as a minimal implementation of the
 * <code>HierarchicalEntity</code> interface.
 * This abstract class may be extended by the application programmer.
 * Most applications will not need to override the behavior of
 * this class.
 * <br><br>
 * This class adds the concept of one or more "successor" entities to the
 * entity.  For each property set, a successor entity is specified.  If this
 * entity does not have the requested property, then the successor entity
 * is asked, if it exists.
 *
 */
public abstract class AbstractHierarchicalEntity extends AbstractConfigurableEntity implements HierarchicalEntity {


  /**
   * Gets a property, searching the hint and the successor entities if
   * it is not defined in this entity.
   *
   * @param propertySet The name of the property set to search containing this property
   * @param propertyName The name of the property
   * @param hint An entity searched after this entity's own properties; may be <code>null</code>.
   * @return The property object
   */
  public Object getProperty(String propertySet, String propertyName, ConfigurableEntity hint) throws RemoteException {
      // Explicit getter first, then this entity's sets, then the hint, then the successors,
      // then the property set's default value.
      Object result = getPropertyNoDefault(propertySet, propertyName, hint);
      if( result == null) {
        result = getProperty(propertySet, propertyName);
      }
      return result;
  }

  /**
   * Get a property as a string.  A convenience method used to get the property
   * from this entity.  Only getProperty is called to determine the property
   * value.
   *
   * @param propertySet The name of the property set to search containing this property
   * @param propertyName The name of the property
   * @param hint An entity searched after this entity's own properties; may be <code>null</code>.
   * @return The property as a String
   */
  public String getPropertyAsString(String propertySet, String propertyName, ConfigurableEntity hint) throws RemoteException {
    Object result = getProperty(propertySet, propertyName, hint);
    // convert that to a string, if possible
    String text = null;
    if( result != null)
      text = result.toString();
    return text;
  }

  /**
   * Gets a property from an explicit getter of this entity, falling back
   * to the implicit search of this entity, the hint and the successors.
   * The search order for property definitions is:<br>
   * *property set to search within that has the given name<br>
   * null property set with the given name<br>
   * Reserved property set with the given name
   *
   * @param propertySet The name of the property set to search containing this property
   * @param propertyName The name of the property
   * @param hint An entity searched after this entity's own properties; may be <code>null</code>.
   * @return The property for this entity.
   */
  public Object getPropertyNoDefault(String propertySet, String propertyName, ConfigurableEntity hint) throws RemoteException{
    Object result = null;
    if( hasExplicitGetter( propertyName)) {
      result = getExplicitProperty( propertyName);
    }
    if( result == null) {
        // Reached when there is no explicit getter or it returned null; the hint and successors
        // are searched only here.
        result = getImplicitProperty( propertySet, propertyName, hint);
    }
    return result;
  }

  /**
   * Gets an implicit property without a hint entity.
   *
   * @param propertySet The name of the property set to search containing this property
   * @param propertyName The name of the property
   * @return The property object
   */
  @Override
  protected Object getImplicitProperty( String propertySet, String propertyName) throws RemoteException {
    // Keeps base-class callers, such as getProperty without a hint, on the same successor search.
    return getImplicitProperty( propertySet, propertyName, null);
  }

 /**
  * Gets a property, possibly inheriting it if that property is not explicitly
  * defined in this entity. In a derived class, this
  * method is usually called to determine the value of a property for those
  * properties defined but not accessible to a caller through a "getter" method.
  *
  * <p>
  * The search order for property definitions is:<br>
  * 1) property set to search within that has the given name<br>
  * 2) null property set with the given name<br>
  * 3) Reserved property set with the given name <br>
  * 4) hint.propertySet<br>
  * 5) hint.null
  * 6) Successor entity with the given property set name
  * 7) Successor entity with a null property set name
  * </p>
  *@param propertySet The name of the property set to search containing this property
  *@param propertyName The name of the property
  *@param hintEntity An entity searched after this entity's own properties; may be <code>null</code>
  *@return The property object
  */

  protected Object getImplicitProperty( String propertySet, String propertyName,
    ConfigurableEntity hintEntity) throws RemoteException {
    Object result = null;
    // use the normal search order for this entity
    result = super.getImplicitProperty( propertySet, propertyName);
    // if no property was not set at all then  search the provided hint
    if( ( result == null) && (hintEntity != null)) {
      // The hint is asked with its own no-default lookup, so its explicit getters and cached sets
      // both count.
      result = hintEntity.getPropertyNoDefault( propertySet, propertyName);
    }
    // If we still haven't found a value for the property, we proceed to
    // search successors and keep trying until we exhaust the
    // search space.
    if( result == null) {
      ConfigurableEntity successor = null;
      // first, if the propertySet is non-null, search successor's propertySet
      if( (propertySet != null) && (propertySet.length() != 0)) {
        // The successor for the named set is tried before the one stored under the null set.
        successor = getSuccessor( propertySet);
        if( successor != null) {
          result = successor.getPropertyNoDefault( propertySet, propertyName);
        }
      }
      // last, if the result is still null, search successor's null property Set
      if( result == null) {
        successor = getSuccessor( null);
        if( successor != null) {
          // The original set name is still passed, so the null-set successor searches the
          // requested set first.
          result = successor.getPropertyNoDefault( propertySet, propertyName);
        }
      }
    }
    return result;
  }

  /**
   * Gets the successor entity for the given property set name.
   *
   * @param propertySet The name of the property set to search
   * @return The successor entity for the given property set. Returns
   *         <code>null</code> if no explicit successor entity has been
   *         determined for that property set)
   */
  public ConfigurableEntity getSuccessor(final String propertySet) throws RemoteException {
        // Successors are stored as ordinary cached properties under a reserved name in each set,
        // so they are also visible through the property lookups.
        return (ConfigurableEntity) getPropertyCache().get( createMapKey(propertySet, "_successor~"));
  }

 /**
  * (Buyer be careful!)
  * Removes a successor entity for the given property set name.
  *
  * @param propertySet The name of the property set to remove
  */

  public void removeSuccessor( String propertySet) throws RemoteException {
    // Goes through removeProperty, so it returns nothing and a missing successor is a no-op.
    removeProperty( propertySet, "_successor~");
  }


  /**
   * Creates a successor entity for the given property set name. If this
   * entity already has a successor with the given property set name,  the
   * successor entity is replaced.
   * @param propertySet The name of the property set
   * @param successorEntity The successor entity
   */
  public void setSuccessor(String propertySet, ConfigurableEntity successorEntity)
         throws RemoteException {
      try {
        // This passes through setProperty, so an explicit setter named set_successor~ cannot
        // exist; the value always goes to the cache.
        setProperty( propertySet, "_successor~", successorEntity);
      } catch (PropertyValidationException e) {
      // A validation failure is rethrown unchecked, because this method declares only
      // RemoteException.
      throw new ConfigurableEntitySystemException(e);
    }
   }


  }
