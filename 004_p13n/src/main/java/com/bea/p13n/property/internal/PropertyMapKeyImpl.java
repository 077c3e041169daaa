package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertyMapKey;

/**
 * Concrete key with no fields of its own; how two keys compare is whatever AbstractPropertyMapKey
 * defines.
 */
public class PropertyMapKeyImpl extends AbstractPropertyMapKey
{
  public PropertyMapKeyImpl()
  {
    super();
  }

  /*
   * The PropertyMapKeyImpl represents an element in a map of properties for 
   * an entity.
   * 
   * @param aPropertySetName A String:  The property set within the entity
   * 							for which the property value is returned.
   * @param aPropertyName A String:  The property of the PropertySet that
   * 						   corresponds to this map key.
   */
  public PropertyMapKeyImpl (String aPropertySetName, String aPropertyName)
  {
      super(aPropertySetName, aPropertyName);
  }

}
