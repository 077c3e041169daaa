/*
 * Declares the contract of a profile-manager bean. It combines the EJB lifecycle callbacks the
 * bean must answer with profile operations keyed by profile name. Those operations map names to
 * long unique IDs both ways, read and write properties addressed by property-set name and property
 * name, and keep successor entries addressed by a successor JNDI name. Because it extends
 * WLEnterpriseBean, an implementing bean class can be handled as a WebLogic enterprise bean as
 * well as through these business methods.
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

public abstract interface CustomProfileManager_ykkl62_Intf extends WLEnterpriseBean
{
  public abstract void createProfile(String profileName);

  /**
   * ejbActivate, ejbCreate, ejbPassivate, ejbRemove and setSessionContext are the session-bean
   * lifecycle callbacks; of these only ejbCreate declares a checked exception, CreateException.
   */
  public abstract void ejbActivate();

  public abstract void ejbCreate()
    throws CreateException;

  public abstract void ejbPassivate();

  public abstract void ejbRemove();

  public abstract boolean profileExists(String profileName);

  public abstract String[] getAllProfileNames();

  public abstract void deleteProfile(String profileName)
    throws ProfileNotFoundException;

  /**
   * getProfileName and getUniqueId translate between a profile name and its long ID in opposite
   * directions, and both report an unknown key through ProfileNotFoundException.
   */
  public abstract String getProfileName(long uniqueId)
    throws ProfileNotFoundException;

  public abstract long getUniqueId(String profileName)
    throws ProfileNotFoundException;

  public abstract void setProperty(String profileName, String propertySetName, String propertyName, Object value)
    throws PropertyValidationException, ProfileNotFoundException;

  public abstract Object getProperty(String profileName, String propertySetName, String propertyName)
    throws ProfileNotFoundException;

  /**
   * The overloads that take a scope string add a fourth part to the profile, property-set and
   * property key; this interface does not fix which scope values are allowed.
   */
  public abstract Object getProperty(String profileName, String propertySetName, String propertyName, String scope)
    throws ProfileNotFoundException;

  public abstract Object getPropertyNoDefault(String profileName, String propertySetName, String propertyName, String scope)
    throws ProfileNotFoundException;

  public abstract String getPropertyAsString(String profileName, String propertySetName, String propertyName)
    throws ProfileNotFoundException;

  public abstract String getPropertyAsString(String profileName, String propertySetName, String propertyName, String scope)
    throws ProfileNotFoundException;

  /**
   * Unlike the void setProperty, removeProperty returns an Object to its caller.
   */
  public abstract Object removeProperty(String profileName, String propertySetName, String propertyName)
    throws ProfileNotFoundException;

  public abstract boolean isPropertyValueSet(String profileName, String propertySetName, String propertyName)
    throws ProfileNotFoundException;

  /**
   * The three getProperties overloads take one property-set name, a Set of set names, or the
   * profile name alone, and all return an EntityPropertyCache.
   */
  public abstract EntityPropertyCache getProperties(String profileName, String propertySetName)
    throws ProfileNotFoundException;

  public abstract EntityPropertyCache getProperties(String profileName, Set propertySetNames)
    throws ProfileNotFoundException;

  public abstract EntityPropertyCache getProperties(String profileName)
    throws ProfileNotFoundException;

  public abstract String getJNDIName();

  public abstract void setSessionContext(SessionContext context);

  /**
   * listAllProfiles is the only method here that declares RemoteException; it returns a
   * PagedResult of ProfileValueCache built for the given pageSize.
   */
  public abstract PagedResult<ProfileValueCache> listAllProfiles(int pageSize)
    throws RemoteException;

  /**
   * setSuccessor, removeSuccessor and getSuccessor each address a successor entry by the pair of
   * profile name and successor JNDI name.
   */
  public abstract void setSuccessor(String profileName, String successorJndiName, String successorName)
    throws ProfileNotFoundException;

  public abstract void removeSuccessor(String profileName, String successorJndiName)
    throws ProfileNotFoundException;

  public abstract String getSuccessor(String profileName, String successorJndiName)
    throws ProfileNotFoundException;
}
