/*
 * Property map key whose two constructors forward to AbstractPropertyMapKey, with no arguments or
 * with set and property names.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.AbstractPropertyMapKey;

public class PropertyMapKeyImpl extends AbstractPropertyMapKey
{
   public PropertyMapKeyImpl()
   {
      super();
   }

   public PropertyMapKeyImpl( String aPropertySetName, String aPropertyName )
   {
      super( aPropertySetName, aPropertyName );
   }
}
