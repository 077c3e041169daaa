/*
 * Local home for TrackedPropertySet. create takes the user id, set name, property name, a type
 * string and the value, and the two finders look up by String primary key or by anonymous user id.
 */
package com.bea.p13n.property;

import java.io.Serializable;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TrackedPropertySetHome extends EJBLocalHome
{
   TrackedPropertySet create(
      String anonymousUserId,
      String propertySetName,
      String propertyName,
      String propertyType,
      Serializable propertyValue) throws CreateException;

   TrackedPropertySet findByPrimaryKey(String primaryKey) throws FinderException;

   Collection findByAnonymousUserId(String qualifier) throws FinderException;
}
