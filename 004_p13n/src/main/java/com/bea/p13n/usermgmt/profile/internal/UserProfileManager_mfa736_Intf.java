/*
 * Declares the operations of a user-profile session bean. It maps between a profile name and a
 * numeric unique id; creates, checks, lists, pages and deletes profiles; and reads, writes and
 * removes property values grouped by property set. It also sets, reads and removes a successor
 * name for each profile type. The EJB lifecycle callbacks and session-context setter that the
 * container calls, and a JNDI name accessor, are declared alongside these.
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

public interface UserProfileManager_mfa736_Intf extends WLEnterpriseBean {
  public String getProfileName(long uniqueId) throws ProfileNotFoundException;
  
  public long getUniqueId(String profileName) throws ProfileNotFoundException;
  
  /**
   * Declares no checked exception, unlike most profile operations here.
   */
  public void createProfile(String profileName);
  
  /**
   * The only method here that declares PropertyValidationException, besides
   * ProfileNotFoundException.
   */
  public void setProperty(String profileName, String propertySet, String propertyName, Object value) throws PropertyValidationException, ProfileNotFoundException;
  
  public Object getProperty(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;
  
  /**
   * Same lookup as the three-argument overload, with an added successor name argument.
   */
  public Object getProperty(String profileName, String propertySet, String propertyName, String successorName) throws ProfileNotFoundException;
  
  public Object getPropertyNoDefault(String profileName, String propertySet, String propertyName, String successorName) throws ProfileNotFoundException;
  
  public String getPropertyAsString(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;
  
  public String getPropertyAsString(String profileName, String propertySet, String propertyName, String successorName) throws ProfileNotFoundException;
  
  public EntityPropertyCache getProperties(String profileName) throws ProfileNotFoundException;
  
  public EntityPropertyCache getProperties(String profileName, String propertySet) throws ProfileNotFoundException;
  
  /**
   * Takes a raw Set of property names.
   */
  public EntityPropertyCache getProperties(String profileName, Set propertyNames) throws ProfileNotFoundException;
  
  public Object removeProperty(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;
  
  public boolean isPropertyValueSet(String profileName, String propertySet, String propertyName) throws ProfileNotFoundException;
  
  public void setSuccessor(String profileName, String profileType, String successorName) throws ProfileNotFoundException;
  
  public void removeSuccessor(String profileName, String profileType) throws ProfileNotFoundException;
  
  public String getSuccessor(String profileName, String profileType) throws ProfileNotFoundException;
  
  public void deleteProfile(String profileName) throws ProfileNotFoundException;
  
  /**
   * Declares no exception, so callers can test for a profile before calling methods that throw
   * ProfileNotFoundException.
   */
  public boolean profileExists(String profileName);
  
  public String[] getAllProfileNames();
  
  /**
   * Returns results in pages of the given size, and is the only profile operation declared to
   * throw RemoteException.
   */
  public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException;
  
  public void ejbActivate();
  
  public void ejbCreate() throws CreateException;
  
  public void ejbPassivate();
  
  public void ejbRemove();
  
  public void setSessionContext(SessionContext ctx);
  
  public String getJNDIName();
}
