/*
 * Lists what the container-side bean class must provide. That covers the session lifecycle
 * callbacks and operations on profiles looked up by name. Those operations create, delete and list
 * profiles, map between names and long ids, read, write and remove properties within a named
 * property set, and link successors by type. Extending WLEnterpriseBean adds the container's
 * bookkeeping accessors, which the implementing class provides as plain field getters and setters.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface GroupProfileManager_nby5cw_Intf extends WLEnterpriseBean {
   void setSessionContext(SessionContext ctx);

   void ejbCreate() throws CreateException;

   void ejbRemove();

   void ejbActivate();

   void ejbPassivate();

   void createProfile(String profileName);

   void deleteProfile(String profileName) throws ProfileNotFoundException;

   boolean profileExists(String profileName);

   /**
    * Returns the profiles one page at a time, with pageSize entries per page. This is the only
    * profile operation here that declares RemoteException.
    */
   PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException;

   String[] getAllProfileNames();

   /**
    * getUniqueId and getProfileName convert between a profile name and its long id. Both declare
    * ProfileNotFoundException for a key that is not known.
    */
   long getUniqueId(String profileName) throws ProfileNotFoundException;

   String getProfileName(long uniqueId) throws ProfileNotFoundException;

   void setProperty(String profileName, String propertySet, String propertyName, Object value) throws PropertyValidationException, ProfileNotFoundException;

   Object getProperty(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;

   /**
    * The overloads that take successorType use the same type key as setSuccessor, getSuccessor and
    * removeSuccessor.
    */
   Object getProperty(String profileName, String propertySet, String propertyName, String successorType) throws ProfileNotFoundException;

   Object getPropertyNoDefault(String profileName, String propertySet, String propertyName, String successorType) throws ProfileNotFoundException;

   Object removeProperty(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;

   String getJNDIName();

   boolean isPropertyValueSet(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;

   EntityPropertyCache getProperties(String profileName) throws ProfileNotFoundException;

   /**
    * The three getProperties overloads differ only in the scope they take: no filter, a Set of
    * property set names, or one property set name.
    */
   EntityPropertyCache getProperties(String profileName, Set propertySets) throws ProfileNotFoundException;

   EntityPropertyCache getProperties(String profileName, String propertySet) throws ProfileNotFoundException;

   String getPropertyAsString(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;

   String getPropertyAsString(String profileName, String propertySet, String propertyName, String successorType) throws ProfileNotFoundException;

   void setSuccessor(String profileName, String successorName, String successorType) throws ProfileNotFoundException;

   String getSuccessor(String profileName, String successorType) throws ProfileNotFoundException;

   void removeSuccessor(String profileName, String successorType) throws ProfileNotFoundException;
}
