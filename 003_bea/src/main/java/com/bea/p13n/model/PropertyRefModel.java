package com.bea.p13n.model;

/**
 * A model referring to a property of a property set.
 */
public interface PropertyRefModel
{
  /**
   * The kinds of property set a property can belong to.
   */
  public enum PropertySetType { USER, REQUEST, SESSION, EVENT, APPLICATION_DEFINED }
}
