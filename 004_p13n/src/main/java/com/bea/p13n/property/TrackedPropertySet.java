/*
 * Local EJB view of one property value tied to an anonymous user id, a property set name and a
 * property name.
 */
package com.bea.p13n.property;

import java.io.Serializable;

import javax.ejb.EJBLocalObject;

public interface TrackedPropertySet extends EJBLocalObject
{
   String getAnonymousUserId();

   void setAnonymousUserId(String anonymousUserId);

   String getPropertySetName();

   String getPropertyName();

   void setPropertyValue(Serializable propertyValue);

   Object getValue();

   String describe();
}
