/*
 * Property map key whose constructors all delegate to AbstractPropertyMapKey, accepting nothing, a
 * set name and property name, or one full name.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.AbstractPropertyMapKey;

public class PropertyMapKeyImpl extends AbstractPropertyMapKey
  {
    public PropertyMapKeyImpl()
    {
    }

    public PropertyMapKeyImpl(String aPropertySetName,String aPropertyName)
    {
      super(aPropertySetName,aPropertyName) ;
    }

  public PropertyMapKeyImpl(String aFullPropertyName)
  {
    super(aFullPropertyName);
  }
}
