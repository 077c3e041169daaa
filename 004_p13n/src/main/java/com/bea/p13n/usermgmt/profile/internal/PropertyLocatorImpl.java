package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.AbstractPropertyLocator;

/**
 * This is the real implementation of a provider specific property locator,
 * which contains property set
 * name/id/type/datatype.
 * This class should be serializable.
 */
public class PropertyLocatorImpl extends AbstractPropertyLocator
{
  /**
   * Public no-argument constructor, as serializable subclasses need; all state lives in the
   * superclass.
   */
  public PropertyLocatorImpl()
  {
  }

}
