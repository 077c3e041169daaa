/*
 * Declares operations for storing, reading and removing entity properties addressed by a
 * PropertyLocator, and for mapping name pairs to long ids and ids back to locators. Every
 * operation declares P13nControlException as its only checked exception, so callers handle one
 * failure type whatever the backing store raises.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;

import weblogic.jws.control.Control;

/**
 * A manager for storing and retrieving properties associated with an entity. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/EntityPropertyManagerEJBControl.html"> EntityPropertyManager </a>
 */

public interface EntityPropertyManager
  extends           Control
{
  /**
   * Returns a long built from a name string and a property-set string; getUniqueId takes the same
   * two-string shape.
   */
  public long createUniqueId( java.lang.String jndiName, java.lang.String propsSet )
    throws P13nControlException;

  public java.lang.String[ ] getDynamicProperties( PropertyLocator propLoc, java.lang.String appName )
    throws P13nControlException;

  public java.lang.String[ ] getEntityNames( java.lang.String propsSet )
    throws P13nControlException;

  public EntityPropertyCache getProperties( PropertyLocator propLoc )
    throws P13nControlException;

  public java.lang.Object getProperty( PropertyLocator propLoc, java.lang.String scopeName, java.lang.String propertyName )
    throws P13nControlException;

  /**
   * Takes a long of the same kind that createUniqueId and getUniqueId return.
   */
  public PropertyLocator getPropertyLocator( long uniqueId )
    throws P13nControlException;

  public long getUniqueId( java.lang.String name, java.lang.String propsSet )
    throws P13nControlException;

  public void removeEntity( PropertyLocator propLoc )
    throws P13nControlException;

  public void removeProperties( PropertyLocator propLoc )
    throws P13nControlException;

  public java.lang.Object removeProperty( PropertyLocator propLoc, java.lang.String scopeName, java.lang.String propName )
    throws P13nControlException;

  /**
   * The value is typed as Object, so the declaration itself places no restriction on what can be
   * stored.
   */
  public void setProperty( PropertyLocator propLoc, java.lang.String scopeName, java.lang.String propName, java.lang.Object value )
    throws P13nControlException;
}
