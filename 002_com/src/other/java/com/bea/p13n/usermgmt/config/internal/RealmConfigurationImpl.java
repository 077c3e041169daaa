/*
 * Implements the realm configuration session bean, which compares the names of stored user and
 * group profiles with the users and groups the security realm knows. Profile names come from two
 * ProfileManager beans that are looked up in JNDI and cached per bean instance. Realm names come
 * from the CachingRealm in migration mode, and from the reader MBean chosen by RealmHelper
 * otherwise. A profile whose name the realm does not know is reported as misconfigured, and the
 * cleanup methods delete those profiles.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NameListerMBean;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.Security;

public class RealmConfigurationImpl
  implements SessionBean
{
  
  /**
   * Created on first use by the getters below. These are transient, so they are not part of
   * serialized state, and a null value makes the getter look them up again.
   */
  private transient ProfileManager userProfileManager = null;
  private transient ProfileManager groupProfileManager = null;
  private static final String USER_PROFILE_MGR = "java:comp/env/ejb/UserProfileManager";
  private static final String GROUP_PROFILE_MGR = "java:comp/env/ejb/GroupProfileManager";
  /**
   * Shared by all instances and set only after checkLicense returns, so a failing check is
   * repeated at the next construction.
   */
  private static boolean checkedLicense = false;
  
  /**
   * Create the session bean, checking the license on first use
   */
  public RealmConfigurationImpl()
  {
    // check the license
    if (!checkedLicense)
    {
      LicenseHelper.getInstance().checkLicense( P13nProduct.CORE );
      checkedLicense = true;
    }
  }
  
  public void ejbCreate() 
  {
    // Each new bean starts with no cached managers, so its first business call performs the JNDI
    // lookup.
    userProfileManager = null;
    groupProfileManager = null;
  }
  
  public void ejbActivate() {}
  
  public void ejbRemove() {}
  
  public void ejbPassivate() {}
  
  public void setSessionContext(SessionContext ctx) {}
  
  /**
   * Returns null when there are no user profiles at all, but an empty array when every profile
   * matches a realm user. Example: profiles a, b and c with realm users a and c give {b}.
   */
  public String[] getMisconfiguredUsers()
    throws RemoteException
  {
    ProfileManager mgr = getUserProfileManager();
    String[] results = null;
    String[] profiles = mgr.getAllProfileNames();
    if ((profiles != null) && (profiles.length > 0))
    {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      // Fetched even in migration mode, where it may be null and goes unused. Outside migration
      // mode this call throws if the provider is not a UserReader.
      UserReaderMBean reader = getUserReader();
      boolean migrationMode = isInMigrationMode();
      
      ArrayList bad = new ArrayList();
      for (int i = 0; i < profiles.length; i++) {
        if (!userExistsInRealm(profiles[i], realm, reader, migrationMode)) {
          bad.add(profiles[i]);
        }
      }
      results = new String[bad.size()];
      bad.toArray(results);
      return results;
    }
    return results;
  }

  /**
   * An InvalidParameterException leaves the result false, so that name is reported as
   * misconfigured.
   */
  protected boolean userExistsInRealm(String username, CachingRealm realm, UserReaderMBean reader, boolean migrationMode)
  {
    boolean result = false;
    if (migrationMode) { result = realm.getUser(username) != null; }
    else {
      try { result = reader.userExists(username); } 
      catch (InvalidParameterException e) {}
    } return result;
  }
  
  /**
   * Recomputes the misconfigured list and deletes each profile in it. A ProfileNotFoundException
   * is ignored so that the remaining deletions still run.
   */
  public void cleanupMisconfiguredUsers() 
    throws RemoteException
  {
    String[] users = getMisconfiguredUsers();
    if ((users != null) && (users.length > 0)) {
      ProfileManager mgr = getUserProfileManager(); 
      for (int i = 0; i < users.length; i++) { 
        try { mgr.deleteProfile(users[i]); }
        catch (ProfileNotFoundException e) { }
      } 
    }
  }

  /**
   * Returns the manager's array as is, so a null or empty result comes straight from the
   * ProfileManager.
   */
  public String[] getUserProfileNames() 
    throws RemoteException
  {
    ProfileManager mgr = getUserProfileManager(); 
    return mgr.getAllProfileNames();
  }

  /**
   * Returns null rather than an empty array when no users are listed.
   */
  public String[] getRealmUsers() { 
    String[] results = null;
    ArrayList list = new ArrayList();
    
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Enumeration users = realm.getUsers();
      while (users.hasMoreElements()) {
        // Each user name is the toString of the enumerated realm entry.
        list.add(users.nextElement().toString());
      }
    }
    else {
      // A cursor or parameter error ends the listing without an error, and any names already added
      // are kept.
      try {
        UserReaderMBean reader = getUserReader();
        // The pattern * with Integer.MAX_VALUE requests every user. The returned cursor is stepped
        // through the reader's lister interfaces with haveCurrent, getCurrentName and advance,
        // then closed.
        String cursor = reader.listUsers("*", Integer.MAX_VALUE);
        while (((ListerMBean)reader).haveCurrent(cursor)) {
          String name = ((NameListerMBean)reader).getCurrentName(cursor);
          list.add(name);
          ((ListerMBean)reader).advance(cursor);
        }
        ((ListerMBean)reader).close(cursor);
      }
      catch (InvalidCursorException e) { }
      catch (InvalidParameterException e) { }
    }
    if (list.size()>0) {
      results = new String[list.size()];
      list.toArray(results);
    }
    return results;
  }

  /**
   * Mirrors getMisconfiguredUsers for group profiles and realm groups, with the same null versus
   * empty-array results.
   */
  public String[] getMisconfiguredGroups()
    throws RemoteException
  {
    ProfileManager mgr = getGroupProfileManager();
    String[] results = null;
    String[] profiles = mgr.getAllProfileNames();
    if ((profiles != null) && (profiles.length > 0))
    {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      GroupReaderMBean reader = getGroupReader();
      boolean migrationMode = isInMigrationMode();
      
      ArrayList bad = new ArrayList();
      for (int i = 0; i < profiles.length; i++) {
        if (!groupExistsInRealm(profiles[i], realm, reader, migrationMode)) {
          bad.add(profiles[i]);
        }
      }
      results = new String[bad.size()];
      bad.toArray(results);
      return results;
    }
    return results;
  }
  
  /**
   * Follows the same rule as userExistsInRealm: an InvalidParameterException counts as the group
   * not existing.
   */
  protected boolean groupExistsInRealm(String name, CachingRealm realm, GroupReaderMBean reader, boolean migrationMode)
  {
    boolean result = false;
    if (migrationMode) { result = realm.getGroup(name) != null; }
    else {
      try { result = reader.groupExists(name); } 
      catch (InvalidParameterException e) {}
    } return result;
  }

  /**
   * Deletes the profiles of the misconfigured groups; the local named users holds group names, and
   * profiles already gone are skipped.
   */
  public void cleanupMisconfiguredGroups()
    throws RemoteException
  {
    String[] users = getMisconfiguredGroups();
    if ((users != null) && (users.length > 0)) {
      ProfileManager mgr = getGroupProfileManager(); 
      for (int i = 0; i < users.length; i++) { 
        try { mgr.deleteProfile(users[i]); }
        catch (ProfileNotFoundException e) { }
      } 
    }
  }

  public String[] getGroupProfileNames() 
    throws RemoteException
  {
    ProfileManager mgr = getGroupProfileManager(); 
    return mgr.getAllProfileNames();
  }

  /**
   * Lists realm groups the way getRealmUsers lists users. It returns null when there are none, and
   * keeps the names gathered before any cursor or parameter error.
   */
  public String[] getRealmGroups() {
    String[] results = null;
    ArrayList list = new ArrayList();
    
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Enumeration groups = realm.getGroups();
      while (groups.hasMoreElements()) {
        list.add(groups.nextElement().toString());
      }
    }
    else {
      try {
        GroupReaderMBean reader = getGroupReader();
        String cursor = reader.listGroups("*", Integer.MAX_VALUE);
        while (((ListerMBean)reader).haveCurrent(cursor)) {
          String name = ((NameListerMBean)reader).getCurrentName(cursor);
          list.add(name);
          ((ListerMBean)reader).advance(cursor);
        }
        ((ListerMBean)reader).close(cursor);
      }
      catch (InvalidParameterException e) { }
      catch (InvalidCursorException e) { }
    }
    if (list.size()>0) {
      results = new String[list.size()];
      list.toArray(results);
    }
    return results;
  }
  
  /**
   * Outside migration mode the realm is always considered manageable.
   * In migration mode it is manageable only if the delegate realm
   * implements the ManageableRealm interface.
   */
  public boolean isManageableRealm() {
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      // The ManageableRealm class is loaded by name on first use and kept in a static field. The
      // test passes when the delegate class is that type or a subtype of it.
      return (manageableRealmClass==null?(manageableRealmClass=classForName("weblogic.security.acl.ManageableRealm")):manageableRealmClass).isAssignableFrom(realmClass);
    }
    return true;
  }

  /**
   * Looks up the home in the component's JNDI environment, narrows it to ProfileManagerHome,
   * creates a manager and caches it. CreateException and NamingException are wrapped in
   * UserManagementException.
   */
  protected ProfileManager getUserProfileManager() 
    throws RemoteException {
    if (userProfileManager == null) {
      try {
        ProfileManagerHome home = (ProfileManagerHome)PortableRemoteObject.narrow(new InitialContext().lookup(USER_PROFILE_MGR), profileManagerHomeClass==null?(profileManagerHomeClass=classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass);
        userProfileManager = home.create();
      } catch (CreateException e) {
        throw new UserManagementException(e);
      } catch (NamingException e) {
        throw new UserManagementException(e);
      }
    } return userProfileManager;
  }

  /**
   * Performs the same lookup as getUserProfileManager under the group manager's JNDI name, with
   * its own cached reference.
   */
  protected ProfileManager getGroupProfileManager() 
    throws RemoteException {
    if (groupProfileManager == null) {
      try {
        ProfileManagerHome home = (ProfileManagerHome)PortableRemoteObject.narrow(new InitialContext().lookup(GROUP_PROFILE_MGR), profileManagerHomeClass==null?(profileManagerHomeClass=classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass);
        groupProfileManager = home.create();
      } catch (CreateException e) {
        throw new UserManagementException(e);
      } catch (NamingException e) {
        throw new UserManagementException(e);
      }
    } return groupProfileManager;
  }

  /**
   * Delegates to RealmHelper, whose answer is cached for the whole class, so every instance sees
   * the same mode.
   */
  protected boolean isInMigrationMode() {
    boolean result = RealmHelper.isInMigrationMode();
    return result;
  }

  /**
   * Returns the provider if it is a UserReaderMBean. Otherwise it returns null in migration mode
   * and throws outside it. Example: a provider that reads groups but not users gives null in
   * migration mode and an exception otherwise.
   */
  protected UserReaderMBean getUserReader() {
    ProviderMBean mbean = RealmHelper.getProviderMBean();
    if ((mbean!=null && mbean instanceof UserReaderMBean) || isInMigrationMode()) {
      // return the provider only if it's a UserReaderMBean;
      // in migration mode a non-UserReader provider yields null.
      if (!(mbean instanceof UserReaderMBean)) {
        mbean = null;
      }
      return (UserReaderMBean) mbean;
    }
    else {
      throw new UserManagementException("The current authentication provider is not a UserReader.");
    }
  }

  /**
   * Group counterpart of getUserReader, with the same rule of null in migration mode.
   */
  protected GroupReaderMBean getGroupReader() {
    ProviderMBean mbean = RealmHelper.getProviderMBean();
    if ((mbean!=null && mbean instanceof GroupReaderMBean) || isInMigrationMode()) {
      // return the provider only if it's a GroupReaderMBean;
      // in migration mode a non-GroupReader provider yields null.
      if (!(mbean instanceof GroupReaderMBean)) {
        mbean = null;
      }
      return (GroupReaderMBean) mbean;
    }
    else {
      throw new UserManagementException("The current authentication provider is not a GroupReader.");
    }
  }

  /**
   * Filled on first use by the expressions that need them, then reused.
   */
  static Class manageableRealmClass;
  static Class profileManagerHomeClass;
  
  /**
   * Turns a missing class into NoClassDefFoundError carrying the original message, so callers need
   * not handle a checked exception.
   */
  static Class classForName(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
