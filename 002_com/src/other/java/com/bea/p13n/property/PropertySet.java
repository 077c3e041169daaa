package com.bea.p13n.property;

import java.util.Map;

/**
 * A set of property definitions.
 */
public interface PropertySet
{
  /**
   * Gets the name of the property set
   */
  public String   getName();

  /**
   * Gets the description of this PropertySet
   */
  public String   getDescription();

  /**
   * Gets the type of the property set
   */
  public String   getType();

  /**
   * Gets a Map of the property definitions
   */
  public Map      getPropertyDefinitions();

  /**
   * Gets the PropertyDefinition with the specified name.
   */
  public PropertyDefinition getPropertyDefinition(String name);
}
