package com.bea.p13n.property;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Convenience class including some support for the PropertySet interface. This
 * class is provided as a convenience; developers are not required to extend
 * this in order to provide an implementation of the PropertySet interface.
 * <br/>
 * <br/>
 */
public abstract class AbstractPropertySet implements PropertySet, Serializable {
  /**
   * Base property set holding a name, description, type and an ordered map of definitions.
   */
  private String name;

  private String description;

  private String type;

  /**
   * The property definitions, kept in insertion order
   */
  private LinkedHashMap<String, PropertyDefinition> propertyDefinitions = null;

  public AbstractPropertySet() {
  }

  /**
   * Convenience constructor initializes member variables
   */
  public AbstractPropertySet(String typeArg, String nameArg,
          String descriptionArg) {
    this.type = typeArg;
    this.name = nameArg;
    this.description = descriptionArg;
  }

  public String getName() {
    return name;
  }

  public void setName(String s) {
    name = s;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String s) {
    description = s;
  }

  public String getType() {
    return type;
  }

  public void setType(String s) {
    type = s;
  }

  /**
   * Returns a shallow copy, so callers cannot add or remove definitions through it; null until the
   * first definition is added.
   */
  public Map<String,PropertyDefinition> getPropertyDefinitions() {
    Map<String,PropertyDefinition> value = null;
    if (propertyDefinitions != null)
      value = (LinkedHashMap<String,PropertyDefinition>) propertyDefinitions.clone();
    return value;
  }

  /**
   * Returns null both when nothing has been added and when the key is absent.
   */
  public PropertyDefinition getPropertyDefinition(String key) {
    PropertyDefinition value = null;
    if (propertyDefinitions != null)
      value = propertyDefinitions.get(key);
    return value;
  }

  public void addPropertyDefinition(String name, PropertyDefinition value)
  {
    // The map is created lazily on the first add; adding under an existing name replaces that
    // definition but keeps its original position.
    if (propertyDefinitions == null)
      propertyDefinitions = new LinkedHashMap<String, PropertyDefinition>();
    propertyDefinitions.put(name, value);
  }
}
