/*
 * A configurable entity that falls back to the USER-type property defaults when a read returns
 * null. Before storing, each write is checked against the USER property set definition, and
 * numeric values are converted.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.http.HttpConfigurableEntity;
import com.bea.p13n.property.AbstractConfigurableEntity;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;

public class LightweightConfigurableEntity extends AbstractConfigurableEntity {
   @Override
   public Object getProperty(String propertySet, String propertyName) throws RemoteException {
      Object val = super.getProperty(propertySet, propertyName);
      // Any null from the superclass is replaced by the default, so a value that was stored as
      // null reads the same as one never set.
      if (val == null) {
         val = HttpConfigurableEntity.getPropertyDefault("USER", propertySet, propertyName);
      }

      return val;
   }

   @Override
   public void setProperty(String propertySet, String propertyName, Object value) throws PropertyValidationException, RemoteException {
      try {
         PropertySetManager psMgr = HttpConfigurableEntity.getPropertySetManager();
         PropertySet ps = psMgr.getPropertySet("USER", propertySet);
         // When the property set or the property name has no definition, the value is neither
         // checked nor converted and is stored as given.
         if (ps != null) {
            PropertyDefinition def = ps.getPropertyDefinition(propertyName);
            if (def != null) {
               def.validate(value);
               // Type 1 stores a Long and type 2 stores a Double. For example, Integer 5 becomes
               // 5L under type 1, and 5.0 under type 2.
               if (1 == def.getType()) {
                  value = ((Number)value).longValue();
               } else if (2 == def.getType()) {
                  value = ((Number)value).doubleValue();
               }
            }
         }
      } catch (PropertyValidationException e) {
         throw e;
      } catch (Exception e) {
         // Any other exception in this block, including a ClassCastException from a non-Number value, is
         // rethrown as RemoteException.
         throw new RemoteException("Cannot find PropertySetManager", e);
      }

      super.setProperty(propertySet, propertyName, value);
   }
}
