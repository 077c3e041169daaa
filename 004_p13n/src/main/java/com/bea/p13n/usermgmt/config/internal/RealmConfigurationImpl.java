/*
 * Session bean that compares the profiles held by two profile managers, one for users and one for
 * groups, against the users and groups the security realm knows, and deletes profiles that have no
 * realm counterpart. Each lookup branches on migration mode: in that mode the CachingRealm from
 * Security.getRealm() answers, and otherwise the authentication provider MBeans reached through
 * RealmHelper do. Both profile managers are looked up through JNDI on first use and cached per
 * instance. User cleanup runs in batches of 1000, each committed separately through
 * RealmConfigurationHelper, while group cleanup deletes names one at a time without batching.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.ManageableRealm;
import weblogic.security.acl.Security;

/**
 * The implementation of the RealmConfiguration session bean.
 */
public class RealmConfigurationImpl implements javax.ejb.SessionBean
{
  /**
   * Cached remote references, created lazily by getUserProfileManager and getGroupProfileManager.
   * They are transient, and those getters re-create a reference whenever the field is null.
   */
  private transient ProfileManager userProfileManager = null;
  private transient ProfileManager groupProfileManager = null;
  private static final String USER_PROFILE_MGR = "java:comp/env/ejb/UserProfileManager";
  private static final String GROUP_PROFILE_MGR = "java:comp/env/ejb/GroupProfileManager";
  private SessionContext ctx;
  private static final Debug debug = Debug.getInstance(RealmConfigurationImpl.class);
  /**
   * Static, so the core license check is shared across all instances of the class. The flag is set
   * only after checkLicense returns, so a check that throws leaves it false and the next
   * construction checks again.
   */
  private static boolean checkedLicense = false;

  public RealmConfigurationImpl() {
    if (!checkedLicense) {
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * Called by the container to create a session bean instance.
   */
  public void ejbCreate()
  {
    // Clears both cached managers so a newly created instance looks them up afresh on first use.
    userProfileManager = null;
    groupProfileManager = null;
  }


  /**
   * A callback that comes when an EJB instance is taken out of "passive" state.
   */
  public void ejbActivate()
  {
  }

  /**
   * A callback that is invoked as an EJB instance is destroyed.
   */
  public void ejbRemove()
  {
  }

  /**
   * A callback that comes when an EJB instance is put into "passive" state.
   */
  public void ejbPassivate()
  {
  }

  /**
   * Sets the session bean's context.
   * @param ctx the session bean's new context.
   */
  public void setSessionContext(SessionContext ctx)
  {
    this.ctx = ctx;
  }

  /**
   * Returns the names of user profiles that have no realm user, or null when the profile manager
   * returns null or no names at all. An empty array means profiles exist and every one matches a
   * realm user. Migration mode is read once before the loop, so every name is checked the same
   * way.
   */
  public String[] getMisconfiguredUsers() {
    try {
      ProfileManager mgr = getUserProfileManager();
      String[] results = null;
      String[] profiles = mgr.getAllProfileNames();
      if (profiles != null && profiles.length > 0) {
        CachingRealm realm = (CachingRealm)Security.getRealm();
        boolean migrationMode = isInMigrationMode();
        ArrayList bad = new ArrayList();
        for (int i=0; i<profiles.length; i++) {
          if (!userExistsInRealm(profiles[i], realm, migrationMode)) {
            bad.add(profiles[i]);
          }
        }
        results = new String[bad.size()];
        bad.toArray(results);
      }
      return results;
    }
    catch (RemoteException e) {
      throw new EJBException(e);
    }
  }

  /**
   * In migration mode the realm answers directly. Otherwise each provider that can read users is
   * asked in turn, and the first one that knows the name ends the search. For example, if one
   * provider cannot read users, a second says false and a third says true, the method returns true
   * at the third.
   */
  protected boolean userExistsInRealm(String username, CachingRealm realm, boolean migrationMode) {
    boolean result = false;
    if (migrationMode) {
      result = realm.getUser(username) != null;
    }
    else {
      AuthenticationProviderMBean[] atnMBeans = RealmHelper.getAllProviders();
      for (int i=0; i<atnMBeans.length; i++) {
        if (atnMBeans[i] instanceof UserReaderMBean) {
          try {
            UserReaderMBean reader = (UserReaderMBean)RealmHelper.wrapInProxy(atnMBeans[i]);
            result = reader.userExists(username);
            if (result) {
              return result;
            }
          }
          catch (InvalidParameterException e) {}
        }
      }
    }
    return result;
  }

  public void cleanupMisconfiguredUsers() {
    cleanupMisconfiguredUsers(getMisconfiguredUsers());
  }

  /**
   * Null or empty input does nothing. Each full batch commits on its own, so a failure rolls back
   * only the failing batch, and batches already committed stay deleted. For example, 2350 names
   * give two full batches covering indexes 0 to 999 and 1000 to 1999, then a leftover batch of 350
   * covering 2000 to 2349.
   */
  public void cleanupMisconfiguredUsers(String[] users) {
    int partitionSize = 1000;
    int numTotal = (users == null) ? 0 : users.length;
    if (users != null && numTotal > 0) {
      int numPartitions = numTotal / partitionSize;
      int leftOver = numTotal % partitionSize;
      // One buffer is refilled for every full batch, and destPos stays 0 so each copy fills it
      // from the start.
      String[] subset = new String[partitionSize];
      int srcPos = 0;
      int destPos = 0;
      try {
        for (int i=0; i<numPartitions; i++) {
          if (debug.ON) { debug.out("Cleaning up users " + srcPos + " to " + String.valueOf(srcPos+partitionSize)); }
          System.arraycopy(users, srcPos, subset, destPos, partitionSize);
          RealmConfigurationHelper.cleanupUsers(getUserProfileManager(), subset);
          srcPos += partitionSize;
        }
        if (leftOver > 0) {
          // The last partial batch gets an exactly sized array. Reusing the 1000-slot buffer would
          // pass stale names or nulls beyond the leftover count.
          subset = new String[leftOver];
          System.arraycopy(users, srcPos, subset, destPos, leftOver);
          RealmConfigurationHelper.cleanupUsers(getUserProfileManager(), subset);
        }
        subset = null;
        users = null;
      }
      catch (javax.transaction.SystemException se) {
        // Only the text of the SystemException is carried into the EJBException, whereas a
        // RemoteException is wrapped whole.
        throw new EJBException(se.toString());
      }
      catch (java.rmi.RemoteException re) {
        throw new UserManagementException(re);
      }
    }
  }

  public String[] getUserProfileNames() {
    try {
      ProfileManager mgr = getUserProfileManager();
      return mgr.getAllProfileNames();
    }
    catch (RemoteException re) {
      throw new EJBException(re);
    }
  }
  
  /**
   * Returns null rather than an empty array when no users are collected, including when the
   * provider listing ends in a cursor or parameter exception, which is swallowed.
   */
  public String[] getRealmUsers() {
    String[] results = null;
    ArrayList list = new ArrayList();
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Enumeration e = realm.getUsers();
      while (e.hasMoreElements()) {
        list.add(e.nextElement().toString());
      }
    }
    else {
      try {
        // Outside migration mode, getUserReader throws unless the provider reads users, so reader
        // is not null here.
        UserReaderMBean reader = getUserReader();
        // The wildcard with Integer.MAX_VALUE as the limit asks for every user. The cursor is then
        // walked with haveCurrent, getCurrentName and advance until it runs out.
        String cursor = reader.listUsers("*", Integer.MAX_VALUE);
        while (reader.haveCurrent(cursor)) {
          String name = reader.getCurrentName(cursor);
          list.add(name);
          reader.advance(cursor);
        }
        reader.close(cursor);
      }
      catch (InvalidCursorException ice) {
      }
      catch(InvalidParameterException ipe ) {
      }
    }
    if (list.size() > 0) {
      results = new String[list.size()];
      list.toArray(results);
    }
    return results;
  }

  /**
   * Mirrors getMisconfiguredUsers for group profiles: it returns null when there are no profiles
   * and an empty array when all of them match.
   */
  public String[] getMisconfiguredGroups() {
    try {
      ProfileManager mgr = getGroupProfileManager();
      String[] results = null;
      String[] profiles = mgr.getAllProfileNames();
      if (profiles != null && profiles.length > 0) {
        CachingRealm realm = (CachingRealm)Security.getRealm();
        boolean migrationMode = isInMigrationMode();
        ArrayList bad = new ArrayList();
        for (int i=0; i<profiles.length; i++) {
          if (!groupExistsInRealm(profiles[i], realm, migrationMode)) {
            bad.add(profiles[i]);
          }
        }
        results = new String[bad.size()];
        bad.toArray(results);
      }
      return results;
    }
    catch (java.rmi.RemoteException re) {
      throw new EJBException(re);
    }
  }

  /**
   * Same search as userExistsInRealm, but for groups: the first provider able to read groups that
   * reports the name returns true.
   */
  protected boolean groupExistsInRealm(String name, CachingRealm realm, boolean migrationMode) {
    boolean result = false;
    if (migrationMode) {
      result = realm.getGroup(name) != null;
    }
    else {
      AuthenticationProviderMBean[] atnMBeans = RealmHelper.getAllProviders();
      for (int i=0; i<atnMBeans.length; i++) {
        if (atnMBeans[i] instanceof GroupReaderMBean) {
          try {
            GroupReaderMBean reader = (GroupReaderMBean)RealmHelper.wrapInProxy(atnMBeans[i]);
            result = reader.groupExists(name);
            if (result) {
              return result;
            }
          }
          catch (InvalidParameterException e) {}
        }
      }
    }
    return result;
  }

  public void cleanupMisconfiguredGroups() {
    cleanupMisconfiguredGroups(getMisconfiguredGroups());
  }

  /**
   * Deletes each named group profile without batching, ignoring names that are not found, and does
   * nothing for null or empty input.
   */
  public void cleanupMisconfiguredGroups(String[] groups) {
    try {
      if (groups != null && groups.length > 0) {
        ProfileManager mgr = getGroupProfileManager();
        for (int i=0; i<groups.length; i++) {
          try {
            // Names containing % or * are skipped. For example, admins is deleted, while team* and
            // a%b are left in place.
            if (groups[i].indexOf('%') == -1 && groups[i].indexOf('*') == -1) {
                mgr.deleteProfile(groups[i]);
            }
          }
          catch (ProfileNotFoundException pe) {
          }
        }
      }
    }
    catch (java.rmi.RemoteException re) {
      throw new UserManagementException(re);
    }
  }

  public String[] getGroupProfileNames() {
    try {
      ProfileManager mgr = getGroupProfileManager();
      return mgr.getAllProfileNames();
    }
    catch (RemoteException re) {
      throw new EJBException(re);
    }
  }
  
  /**
   * Mirrors getRealmUsers for groups: it returns null when nothing is collected, including after a
   * swallowed cursor or parameter exception.
   */
  public String[] getRealmGroups() {
    String[] results = null;
    ArrayList list = new ArrayList();
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Enumeration e = realm.getGroups();
      while (e.hasMoreElements()) {
        list.add(e.nextElement().toString());
      }
    }
    else {
      try {
        GroupReaderMBean reader = getGroupReader();
        String cursor = reader.listGroups("*", Integer.MAX_VALUE);
        while (reader.haveCurrent(cursor)) {
          String name = reader.getCurrentName(cursor);
          list.add(name);
          reader.advance(cursor);
        }
        reader.close(cursor);
      }
      catch(InvalidParameterException ipe ) {
      }
      catch (InvalidCursorException ice) {
      }
    }
    if (list.size() > 0) {
      results = new String[list.size()];
      list.toArray(results);
    }
    return results;
  }

  /**
   * In migration mode, the realm's delegate class must implement ManageableRealm. Otherwise the
   * configured provider must be able to edit both users and groups, so a provider that edits only
   * one of them reports false.
   */
  public boolean isManageableRealm() {
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      return ManageableRealm.class.isAssignableFrom(realmClass);
    }
    AuthenticationProviderMBean providerMBean = RealmHelper.getProviderMBean();
    return providerMBean instanceof GroupEditorMBean &&
           providerMBean instanceof UserEditorMBean;

  }
  
  /**
   * Looks up the home under the user profile JNDI name, creates a bean and caches it. Lookup and
   * create failures become UserManagementException, while a RemoteException from create passes up
   * to the caller.
   */
  protected ProfileManager getUserProfileManager() throws RemoteException {
    if (userProfileManager == null) {
      try {
        com.bea.p13n.usermgmt.profile.ProfileManagerHome home = (com.bea.p13n.usermgmt.profile.ProfileManagerHome)com.bea.p13n.util.JndiHelper.lookupNarrow(USER_PROFILE_MGR,com.bea.p13n.usermgmt.profile.ProfileManagerHome.class);
        userProfileManager = home.create();
      }
      catch (javax.ejb.CreateException ce) {
        throw new UserManagementException(ce);
      }
      catch (javax.naming.NamingException ne) {
        throw new UserManagementException(ne);
      }
    }
    return userProfileManager;
  }
  
  /**
   * Same lazy lookup as getUserProfileManager, but under the group profile name and cached in its
   * own field.
   */
  protected ProfileManager getGroupProfileManager() throws RemoteException {
    if (groupProfileManager == null) {
      try {
        com.bea.p13n.usermgmt.profile.ProfileManagerHome home = (com.bea.p13n.usermgmt.profile.ProfileManagerHome)com.bea.p13n.util.JndiHelper.lookupNarrow(GROUP_PROFILE_MGR,com.bea.p13n.usermgmt.profile.ProfileManagerHome.class);
        groupProfileManager = home.create();
      }
      catch (javax.ejb.CreateException ce) {
        throw new UserManagementException(ce);
      }
      catch (javax.naming.NamingException ne) {
        throw new UserManagementException(ne);
      }
    }
    return groupProfileManager;
  }

  /**
   * Answer whether we should use the compatibility version of Security.getRealm().
   *
   * @return whether we are in migration mode and therefore whether we
   * should use a CachingRealm, or an AuthenticationProviderMBean.
   *
   * @deprecated Confine the use of Security.getRealm() to the RealmHelper
   *             class.
   * @see RealmHelper
   */
  @Deprecated
  protected boolean isInMigrationMode() {
    return RealmHelper.isInMigrationMode();
  }
  
  /**
   * Outside migration mode, a missing provider or one that cannot read users is an error. In
   * migration mode the same cases return null instead. A provider that can read users is returned
   * as the proxy in either mode.
   */
  protected UserReaderMBean getUserReader() {
    AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
    if ((providerMBeanProxy == null ||
        !(providerMBeanProxy instanceof UserReaderMBean)) && !isInMigrationMode()) {
      throw new UserManagementException("The current authentication provider is not a UserReader.");
    }
    if (!(providerMBeanProxy instanceof UserReaderMBean)) {
      providerMBeanProxy = null;
    }
    return (UserReaderMBean)providerMBeanProxy;
  }
  
  /**
   * Applies the same rule as getUserReader to group reading: it throws outside migration mode and
   * returns null in migration mode when the provider cannot read groups.
   */
  protected GroupReaderMBean getGroupReader() {
    AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
    if ((providerMBeanProxy == null ||
        !(providerMBeanProxy instanceof GroupReaderMBean)) && !isInMigrationMode()) {
      throw new UserManagementException("The current authentication provider is not a GroupReader.");
    }
    if (!(providerMBeanProxy instanceof GroupReaderMBean)) {
      providerMBeanProxy = null;
    }
    return (GroupReaderMBean)providerMBeanProxy;
  }
}
