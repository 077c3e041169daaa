/*
 * Manages user accounts and their profiles against one of two backends: in migration mode it goes
 * through the CachingRealm from Security.getRealm(), otherwise through the current authentication
 * provider MBean, cast to reader, editor, password-editor or remover interfaces. Creating a user
 * validates the name and password, writes the account, records an optional profile type as a
 * database row through SQL from a bundle, and then creates the profile through a ProfileManager
 * EJB found in JNDI by that type. Profile types are read through a shared cache that marks users
 * with no type. ejbCreate loads the reserved and protected name lists from environment entries;
 * password changes and removals must first pass a role-based SecurityPolicy.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.security.SecurityPolicy;
import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.WildCard;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.security.Identity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.security.authentication.UserRemoverMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NameListerMBean;
import weblogic.management.utils.NotFoundException;
import weblogic.security.WLSPrincipals;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.CredentialChanger;
import weblogic.security.acl.DefaultUserInfoImpl;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;

/**
 * The primary session bean for User Management.
 */
public class UserManagerImpl implements SessionBean, UserManagerConstants {

  /**
   * The Class object is fetched lazily through classForName and kept in userManagerImplClass;
   * since that field has no initializer, the value stored here during class initialization is not
   * reset afterwards.
   */
  private static final Debug debug = Debug.getInstance(UserManagerImpl.userManagerImplClass == null ? (userManagerImplClass = classForName("com.bea.p13n.usermgmt.internal.UserManagerImpl")) : UserManagerImpl.userManagerImplClass);
  private SessionContext sessionContext = null;
  /**
   * JNDI name of the default profile manager home, used whenever the profile type is null.
   */
  protected static String USER_PROFILE_MANAGER = "java:comp/env/ejb/UserProfileManager";
  /**
   * Prefix for typed profile manager homes: type "gold" resolves to
   * java:comp/env/ejb/ProfileType/gold, and getProfileTypeNames lists the names under this branch.
   */
  protected static String PROFILE_TYPE_BRANCH = "java:comp/env/ejb/ProfileType/";
  /**
   * DataSource that holds the username-to-profile-type rows read and written by the profile type
   * methods.
   */
  protected static String COMMERCE_POOL = "java:comp/env/jdbc/commercePool";
  /**
   * Built and initialized on the first prepareStatement call and then reused by this bean
   * instance.
   */
  private SqlBundle sqlBundle = null;
  private static final String USERMGMT_SQL_BUNDLE = "p13n-usermgmt";
  /**
   * Name of the shared cache mapping a username to its profile type, or to DEFAULT_USER_TYPE when
   * the user has no type row.
   */
  private static final String PROFILE_TYPE_CACHE = "profileTypeCache";
  /**
   * Marker cached for users without a type row so that repeat lookups skip the database;
   * getProfileTypeForUser turns it back into null before returning.
   */
  private static final String DEFAULT_USER_TYPE = "_defaultWLPUserProfileType";
  
  /**
   * Set only after checkLicense returns, so if the check throws, the next construction tries it
   * again.
   */
  private static boolean checkedLicense = false;
  private static final UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();

  /**
   * Compared case-insensitively in isReservedUsername, so "GUEST" and "Guest" are rejected just
   * like "guest".
   */
  private static final String[] RESERVED_USER_NAMES = {
        "system", "guest", "everyone" 
                                      ,"Administrators" 
                                      ,"Deployers" 
                                      ,"Monitors"
                                      ,"Operators" 
                                      ,"SystemAdministrator"
                                      ,"DelegatedAdministrator"
                                      ,"wlcs_customer"
  };
  /**
   * Environment entry holding a comma-separated list of extra reserved names, parsed in ejbCreate.
   */
  private static final String RESERVED_USER_NAME_BRANCH = "java:comp/env/ReservedUserNames";
  /**
   * Stays null when the entry is missing, empty or yields no tokens; isReservedUsername then
   * checks only the built-in names.
   */
  private ArrayList envEntryReservedUserNames = null;

  /**
   * Environment entry holding a comma-separated list of names that removeUser must refuse to
   * delete.
   */
  private static final String PROTECTED_USER_NAME_BRANCH = "java:comp/env/ProtectedUserNames";
  private ArrayList envEntryProtectedUserNames = null;
 
  /**
   * Default constructor.
   */
  public UserManagerImpl()  {
    // The license is checked on the first construction only; later instances skip the call.
    if (!checkedLicense) {
      com.bea.p13n.license.LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * Authenticates a user with the given username and password when in
   * migration mode. An exception is thrown if authentication was not
   * successful.
   *
   */
  public void authenticate(String username, String password) 
    throws RemoteException, AuthenticationException
  {
    // Outside migration mode no check is made here and the method returns normally.
    if (isInMigrationMode()) {
      DefaultUserInfoImpl userInfo = new DefaultUserInfoImpl(username, password);
      CachingRealm realm = (CachingRealm) Security.getRealm();
      // A null result from the realm means the credentials were rejected.
      if (realm.authenticate(userInfo) == null) {
        throw new AuthenticationException(textFormatter.cannotAuthenticate(username));
      }
    }
  }

  /**
   * Gets the profile for a user. 
   *
   */
  public ProfileWrapper getUserProfile(String username) throws RemoteException
  {
    // Called for its side effects only: it throws if the account does not exist and creates a
    // missing profile; its return value is not used.
    getUserProfileManager(username);
    ProfileWrapper pw = null;
    try {
      pw = ProfileFactory.getProfile(username, null);
    } catch (ProfileNotFoundException e) {
      throw new UserManagementException("Error occured getting user profile" + username, e);
    }
    return pw;
  }

   /**
   * Gets the profile manager for a user, creating the user's profile
   * if it does not exist yet.
   *
   */
  public ProfileManager getUserProfileManager(String username) throws RemoteException
  {
    // The account must exist in the active backend first, so a profile is never created for a name
    // the realm or provider does not know.
    if (!userExists(username)) {
      throw new UserManagementException(textFormatter.userNotFound(username));
    }
    ProfileManager mgr = getProfileManagerForUser(username);
    // Accounts created directly in the realm have no profile yet; one is created lazily here on
    // first access and logged as created from the realm.
    if (!mgr.profileExists(username)) {
      mgr.createProfile(username);
      UsermgmtLogger.userCreatedFromRealm(username);
    }
    return mgr;
  }

  /**
   * Queries a user to check if they are in the system.
   *
   */
  public boolean userExists(String username) throws RemoteException 
  {
    boolean result = false;
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      // Any non-null user returned by the realm counts as existing.
      result = (realm.getUser(username) != null);
    } else {
      UserReaderMBean reader = getUserReader();
      try {
        result = reader.userExists(username);
      } catch (InvalidParameterException e) {
        result = false;
      }
    }
    return result;
  }
  
  /**
   * Creates a user with the given username and password. The user profile for this
   * user is created.
   *
   */
  public ProfileWrapper createUser(String username, String password) throws RemoteException, 
    UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
  {
    // A null profile type selects the default profile manager and writes no type row.
    return createUser(username, password, (String) null);
  }

  /**
   * Creates a user with the given username and password and the specified
   * user type. The user profile for this user is created.
   *
   */
  public ProfileWrapper createUser(String username, String password, String profileType) throws RemoteException, 
    UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
  {
    // All validation (blank name, reserved name, blank password) runs before any backend call, so
    // a rejected request changes nothing.
    if (username == null || username.length() == 0) 
      throw new InvalidUsernameException(textFormatter.blankUsername());
  
    // Do not allow reserved words as usernames.
    if (isReservedUsername(username))
      throw new InvalidUsernameException(textFormatter.reservedUsername(username)); 

    if (password == null || password.length() == 0) 
      throw new InvalidPasswordException(textFormatter.blankPassword());

    // The profile manager is resolved before the account is written, so an unknown profile type
    // fails before any user is created.
    ProfileManager pm = getProfileManagerForType(profileType);

    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      // Only realms whose delegate class implements ManageableRealm can create users; the Class
      // object is looked up once and cached in manageableRealmClass.
      if (!(manageableRealmClass == null ? (manageableRealmClass = classForName("weblogic.security.acl.ManageableRealm")) : manageableRealmClass).isAssignableFrom(realmClass)) {
        throw new UserManagementException(textFormatter.nonManageableRealmUser());
      }
      if (realm.getUser(username) != null) {
        throw new UserAlreadyExistsException(textFormatter.userAlreadyExists(username));
      }
      realm.newUser(username, password, null);
      // Clearing the realm caches makes the new user visible to later getUser calls.
      realm.clearUserCaches();
    } else {
      UserEditorMBean mbean = getUserEditor();
      try {
        mbean.createUser(username, password, null);
      } catch (weblogic.management.utils.AlreadyExistsException e) {
        throw new UserAlreadyExistsException(textFormatter.userAlreadyExists(username));
      } catch (InvalidParameterException e) {
        throw new UserManagementException(e);
      }
    }

    UsermgmtLogger.userCreated(username, profileType);
    // Stores the type row (skipped when the type is null) so that later calls to
    // getProfileManagerForUser route this user to the same manager used just below.
    setProfileTypeForUser(username, profileType);

    pm.createProfile(username);
    ProfileWrapper pw = null;
    try {
      // Returns the wrapper from ProfileFactory rather than from pm, so the caller gets the same
      // view as getUserProfile.
      pw = ProfileFactory.getProfile(username, null);
    } catch (ProfileNotFoundException e) {
      throw new UserManagementException("Error occured getting user profile" + username, e);
    }
    return pw;
  }

  /**
   * Is this username reserved by WLS or any of the deployed EJB applications(through environment variables)?
   */
  private boolean isReservedUsername(String username) {

    // createUser rejects null earlier, so this guard only matters for other callers.
    if (username == null)
    {
        throw new IllegalArgumentException("null username is not allowed");
    }

    // Names that WebLogic treats as special principals are refused before the local list is
    // consulted.
    if (WLSPrincipals.isSpecialUsername(username)) {
        return true;
    }
    //first check the reserved names
    for (int i = 0; i< RESERVED_USER_NAMES.length; i++)
    {
          if (username.equalsIgnoreCase(RESERVED_USER_NAMES[i]))
          {
            return true;
          }
    }
    //now check to see if the reserved names were set through environment variables
    if (envEntryReservedUserNames != null) {
      Iterator reservedNamesIter = envEntryReservedUserNames.iterator();
      String reservedName = null;

      while (reservedNamesIter.hasNext()) {
        reservedName = (String)reservedNamesIter.next();

          if (username.equalsIgnoreCase(reservedName)) {
            return true;
          }
      }
    }

    //if none of the above, this is not a reserved username
    return false;
  }

  /**
   * Sets the password for this user.
   *
   */
  public void setPassword(String username, String password)
  throws RemoteException, InvalidPasswordException
  {            
    // The policy pairs the session context with the two administrator roles built in
    // createSecurityPolicy.
    setPasswordProtected(username, password, createSecurityPolicy(username));
  }

  /**
   * Sets the password for this user.
   *
   */
  protected void setPasswordProtected(String username, String password, SecurityPolicy policy)
  throws RemoteException, InvalidPasswordException
  {            
    // Authorization comes before password validation, so an unauthorized caller gets a
    // SecurityException even for a blank password.
    authorizeUserModification(policy);

    if (password == null || password.length() == 0) 
      throw new InvalidPasswordException(textFormatter.blankPassword());

    if (isInMigrationMode()) {
      CachingRealm realm =  (CachingRealm) Security.getRealm();
      User user = realm.getUser(username);
      if (user == null) {
        throw new UserManagementException(textFormatter.userNotFound(username));
      }
      // Only users implementing CredentialChanger can have their password set; the old credential
      // is passed as null.
      if (user instanceof CredentialChanger) {
        ((CredentialChanger)user).changeCredential(null, password);
        UsermgmtLogger.passwordChanged(username);
        realm.clearUserCaches();
      } else {
        UsermgmtLogger.cannotChangePassword(username);
        throw new UserManagementException(textFormatter.noCredentialChanger(user.getClass().getName()));
      }
    } else {
      // The editor is also expected to implement UserPasswordEditorMBean; the old password
      // argument is null here as well.
      UserEditorMBean mbean = getUserEditor();
      try {
        ((UserPasswordEditorMBean) mbean).changeUserPassword(username, null, password);
      } catch (NotFoundException e) {
        throw new UserManagementException(textFormatter.userNotFound(username));
      } catch (InvalidParameterException e) {
        throw new UserManagementException(e);
      }
    }
  }

  /**
   * Removes this user.
   *
   */
  public void removeUser(String username) throws RemoteException, InvalidUsernameException
  {
    removeUserProtected(username, createSecurityPolicy(username));
  }

  /**
   * Removes this user.
   *
   */
  protected void removeUserProtected(String username, SecurityPolicy policy) throws RemoteException, InvalidUsernameException
  {
    // check, is this username protected against deletion?
    if (isProtectedUsername(username)) 
    {
      throw new UserManagementException(textFormatter.protectedUsername(username));
    }

    authorizeUserModification(policy);

    if (isInMigrationMode()) {
      CachingRealm realm =  (CachingRealm) Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      if (!(manageableRealmClass == null ? (manageableRealmClass = classForName("weblogic.security.acl.ManageableRealm")) : manageableRealmClass).isAssignableFrom(realmClass)) {
        throw new UserManagementException(textFormatter.nonManageableRealmUser());
      }
      User user = realm.getUser(username);
      // In migration mode a missing user is ignored without an error.
      if (user != null) {
        realm.deleteUser(user);
        try {
          // The profile manager must be resolved before deleteProfileTypeForUser removes the type
          // row it is chosen by. If deleteProfile throws ProfileNotFoundException, the type row
          // deletion is skipped but the user still counts as deleted.
          ProfileManager pm = getProfileManagerForUser(username);
          pm.deleteProfile(username);
          deleteProfileTypeForUser(username);
        } catch (ProfileNotFoundException e) {
          // Do nothing
        }
        UsermgmtLogger.userDeleted(username);
        realm.clearUserCaches();
      }
    } else {
      UserEditorMBean mbean = getUserEditor();
      try {
        ((UserRemoverMBean) mbean).removeUser(username);
        try {
          // Same order as the migration path: resolve the manager from the stored type, delete the
          // profile, then drop the type row and its cache entry.
          ProfileManager pm = getProfileManagerForUser(username);
          pm.deleteProfile(username);
          deleteProfileTypeForUser(username);
        } catch (ProfileNotFoundException e) {
          // Do nothing
        }
        // Logged only when the provider actually removed the user; a NotFoundException skips the
        // profile cleanup and returns quietly.
        UsermgmtLogger.userDeleted(username);
      } catch (NotFoundException e) {
        // TODO: Do we care here if user is not there?  Should the delete just happen silently?
      } catch (InvalidParameterException e) {
        throw new UserManagementException(e);
      }
    }
  }

  /**
   * Checks if this username is protected against deletion
   */
  protected boolean isProtectedUsername(String username) {
    // Matching is case-insensitive; with no environment entry every name is unprotected.
    if (envEntryProtectedUserNames != null) {
            Iterator protectedNamesIter = envEntryProtectedUserNames.iterator();
            String protectedName = null;

            while (protectedNamesIter.hasNext()) {
                protectedName = (String)protectedNamesIter.next();
                if (username.equalsIgnoreCase(protectedName)) {
                    return true;
                }
            }
    }

    return false;
  }

  /**
   * Gets the usernames of persons in the system a le LDAP searching, for example: "user*n?me".
   *
   */
  public List getUserNames(String searchExpression, int limit) throws RemoteException   
  {    
    ArrayList list = null;
    if (isInMigrationMode()) {
      CachingRealm realm =  (CachingRealm) Security.getRealm();
      Enumeration users = realm.getUsers();
      list = new ArrayList();
      // Both the name and the pattern are upper-cased, so matching is case-insensitive. The loop
      // stops when the size equals limit, so limit 0 or any negative value never matches after the
      // first add and all matches are returned.
      String searchUpper = searchExpression.toUpperCase();
      while (users.hasMoreElements()) {
        User u = (User) users.nextElement();
        String name = ((Identity) u).getName();
        if (WildCard.match(name.toUpperCase(), searchUpper)) {
          list.add(name);
          if (list.size() == limit) {
            break;
          }
        }
      }
    } else {
      UserReaderMBean reader = getUserReader();
      try {
        // In the provider path the limit is handed to listUsers, and the cursor is walked until
        // haveCurrent reports no more names.
        String cursor = reader.listUsers(searchExpression, limit);
        list = new ArrayList();
        while (((ListerMBean) reader).haveCurrent(cursor)) {
          String name = ((NameListerMBean) reader).getCurrentName(cursor);
          list.add(name);        
          ((ListerMBean) reader).advance(cursor);
        }
        ((ListerMBean) reader).close(cursor);
      } catch (InvalidCursorException e) {
        // Do nothing
      } catch (InvalidParameterException e) {
        throw new UserManagementException(e);
      }
    }
    return list;
  }

  /**
   * Gets the names of all installed user profile types.
   * 
   */
  public String[] getProfileTypeNames() throws RemoteException
  {
    // Returns null rather than an empty array when the JNDI listing fails.
    String[] results = null;
    try {
      ArrayList list = new ArrayList();
      Context ctx = new InitialContext();
      NamingEnumeration enumeration = ctx.list(PROFILE_TYPE_BRANCH);
      while (enumeration.hasMore()) {
          NameClassPair pair = (NameClassPair) enumeration.next();
          list.add(pair.getName());
      }
      results = new String[list.size()];
      list.toArray(results);
    } catch (NamingException e) {
      // Do nothing
    }
    return results;
  }

  /**
   * Resolves the user's stored profile type (null when none) and maps it to a manager through
   * getProfileManagerForType.
   */
  protected ProfileManager getProfileManagerForUser(String username) throws RemoteException
  {
    String type = getProfileTypeForUser(username);  
    return getProfileManagerForType(type);
  }

  protected ProfileManager getProfileManagerForType(String profileType) throws RemoteException
  {
    String ref = null;
    if (profileType == null) {
        ref = USER_PROFILE_MANAGER;
    } else {
        ref = PROFILE_TYPE_BRANCH + profileType;
    }
    ProfileManager pm = null;
    try {
        Context ctx = JndiHelper.getContext();
        // The home's no-argument create method is found and called by reflection, so any home type
        // under the branch works as long as create returns a ProfileManager.
        Object ejbHome = ctx.lookup(ref);
        Class ejbHomeClass = ejbHome.getClass();
        Class[] parameterTypes = new Class[0];
        Object[] arguments = new Object[0];
        Method createMethod = ejbHomeClass.getMethod("create", parameterTypes);        
        pm = (ProfileManager) createMethod.invoke(ejbHome, arguments);
    } catch (NamingException e) {
        // The log message tells a missing default manager apart from a missing typed manager
        // before the shared exception is thrown.
        if (profileType == null) {
            UsermgmtLogger.noDefaultUserProfileManagerDefined(USER_PROFILE_MANAGER);
        } else {
            UsermgmtLogger.noUserProfileManagerDefined(ref, profileType);
        }
        throw new UserManagementException(textFormatter.profileManagerNotFound(profileType), e);
    } catch (NoSuchMethodException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    } catch (SecurityException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    } catch (IllegalAccessException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    } catch (IllegalArgumentException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    } catch (InvocationTargetException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    } catch (ClassCastException e) {
        throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }
    return pm;
  }

  protected void deleteProfileTypeForUser(String username) {
    Connection conn = null;
    PreparedStatement stmt = null;
    try {
      conn = getConnection();    
      // Deletes the type row and then evicts the cached entry, so the next lookup reads the
      // database again instead of a stale type.
      stmt = prepareStatement(conn, "sql.deleteProfileTypeForUser");
      stmt.setString(1, username);
      stmt.executeUpdate();
      Cache cache = CacheFactory.getCache(PROFILE_TYPE_CACHE);
      if (cache != null) {
        cache.remove(username);
      }
    } catch (SQLException e) {
      throw new UserManagementException(e);
    } finally {
      JdbcHelper.close(stmt);
      JdbcHelper.close(conn);
    }        
  }    

  protected void setProfileTypeForUser(String username, String profileType) {

    // A null type writes nothing; a later lookup then finds no row and routes the user to the
    // default manager.
    if (profileType != null) {
      Connection conn = null;
      PreparedStatement stmt = null;
      try {
        conn = getConnection();    
        stmt = prepareStatement(conn, "sql.setProfileTypeForUser");
        stmt.setString(1, username);
        stmt.setString(2, profileType);
        stmt.executeUpdate();
      } catch (SQLException e) {
        throw new UserManagementException(e);
      } finally {
        JdbcHelper.close(stmt);
        JdbcHelper.close(conn);
      }        
    }
  }

  protected String getProfileTypeForUser(String username) {
    String profileType = null;

    // First, check the Cache
    Cache cache = CacheFactory.getCache(PROFILE_TYPE_CACHE);
    // Example: for a user "ann" with no type row, the first call misses the cache, queries, caches
    // DEFAULT_USER_TYPE and returns null; the second call finds the marker, skips the database and
    // also returns null.
    if (cache != null) {
      profileType = (String) cache.get(username);
    }

    if (profileType == null) {
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        conn = getConnection();    
        stmt = prepareStatement(conn, "sql.getProfileTypeForUser");
        stmt.setString(1, username);
        rs = stmt.executeQuery();
        if (rs.next()) {
          profileType = rs.getString(1);
        }
        // Only a result read from the database is cached; a SQLException leaves the cache
        // untouched and is rethrown wrapped.
        if (cache != null) {
          if (profileType != null) {
            cache.put(username, profileType);
          } else {
            cache.put(username, DEFAULT_USER_TYPE);
          }
        }
      } catch (SQLException e) {
          throw new UserManagementException(e);
      } finally {
        JdbcHelper.close(rs);
        JdbcHelper.close(stmt);
        JdbcHelper.close(conn);
      }
    }

    // The cached default type marker stands for "no profile type"
    if (DEFAULT_USER_TYPE.equals(profileType)) {
      profileType = null;
    }
    return profileType;
  }

  protected PreparedStatement prepareStatement(Connection conn, String key) throws SQLException {
    // The bundle is loaded once per bean instance, and init runs before the first getStatement.
    if (sqlBundle == null) {
      sqlBundle = new SqlBundle(USERMGMT_SQL_BUNDLE);
      sqlBundle.init();
    }
    return sqlBundle.getStatement(conn, key);
  }

  private DataSource getDataSource() 
  {
    DataSource src = null;
    try {
      // Every lookup failure, including a bound object that is not a DataSource, is logged and
      // rethrown as the same UserManagementException.
      src = (DataSource) (new InitialContext()).lookup(COMMERCE_POOL);
    } catch (NameNotFoundException ex) {
      UsermgmtLogger.errorGettingConnection();
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    } catch (NamingException ex) {
      UsermgmtLogger.errorGettingConnection();
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    } catch (ClassCastException ex) {
      UsermgmtLogger.errorGettingConnection();
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }
    return src;
  }

  private Connection getConnection() {
    Connection conn = null;
    try {
      // A SQLException from opening the connection is logged and wrapped like a lookup failure, so
      // callers see one error type.
      conn = JdbcHelper.getConnection(getDataSource(), -1, -1L);
    } catch (SQLException ex) {
      UsermgmtLogger.errorGettingConnection();
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }
    return conn;
  }

  protected SecurityPolicy createSecurityPolicy(String username) {
    // A caller holding either role passes; UserManagerSecurityPolicy also receives the target
    // username and the session context.
    List allowedRoles = new ArrayList(2);
    allowedRoles.add("DelegatedAdminRole");
    allowedRoles.add("SystemAdminRole");

    return new UserManagerSecurityPolicy(getSessionContext(), username, allowedRoles);
  }

  protected void authorizeUserModification(SecurityPolicy policy) {
    if (!policy.checkAccess()) {
      // The message names both accepted roles joined by "||", matching the list in
      // createSecurityPolicy.
      throw new SecurityException(textFormatter.notAuthorizedForUserModification("DelegatedAdminRole||SystemAdminRole"));
    }
  }

  private ArrayList getListFromEnv(String branch) throws NamingException
  {
    ArrayList list = null;    //return value
    Context ctx = JndiHelper.getContext();
    String temp = (String)ctx.lookup(branch);
    if (temp != null && temp != "") {
        list = new ArrayList();
        // Tokens are trimmed, so "admin, ops" yields "admin" and "ops"; a value such as "," yields
        // no tokens and the list is returned as null.
        StringTokenizer tokenizer = new StringTokenizer(temp, ",");
        while (tokenizer.hasMoreTokens()) {
          list.add(tokenizer.nextToken().trim());
        }

        //maybe user intentionally didn't provide any environment
        //entry or was just sloppy. don't want to waste memory
        if (list.size() == 0) {
          list = null;
        }
    }
    return list;
  }

  public void ejbCreate()
  {
      // Lookup failures are only logged, leaving the list null so the bean still starts with just
      // the built-in reserved names.
      try {
          envEntryReservedUserNames = getListFromEnv(RESERVED_USER_NAME_BRANCH);
        } catch (NamingException namingException) {
                    UsermgmtLogger.noEnvEntryReservedNames(RESERVED_USER_NAME_BRANCH);
          }

      try {
          // A missing protected-names entry leaves envEntryProtectedUserNames null, so no username
          // is protected from removal.
          envEntryProtectedUserNames = getListFromEnv(PROTECTED_USER_NAME_BRANCH);
        } catch (NamingException namingException) {
                    UsermgmtLogger.noEnvEntryReservedNames(PROTECTED_USER_NAME_BRANCH);
          }
    }

  public void ejbActivate()
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext ctx)
  {
    // Kept so createSecurityPolicy can hand the caller's context to the policy.
    sessionContext = ctx;
  }

  public void unsetSessionContext()
  {
    sessionContext = null;
  }

  protected SessionContext getSessionContext()
  {
    return sessionContext;
  }

  protected boolean isInMigrationMode() {
    boolean result;
    // The mode is read from RealmHelper on every call rather than cached, so each operation picks
    // its backend at call time.
    result = RealmHelper.isInMigrationMode();
    if (debug.ON) {
      debug.out("isInMigrationMode returning " +result);
    }
    return result;
  }

  protected UserEditorMBean getUserEditor() {
    ProviderMBean mbean = RealmHelper.getProviderMBean();
    // Providers that cannot edit users cause a UserManagementException instead of a
    // ClassCastException at the call site.
    if (mbean == null || !(mbean instanceof UserEditorMBean)) {
      throw new UserManagementException("The current authentication provider is not a UserEditor.");
    } else {
      return (UserEditorMBean) mbean;
    }
  }
  
  protected UserReaderMBean getUserReader() {
    ProviderMBean mbean = RealmHelper.getProviderMBean();
    // Same guard for reading: userExists and getUserNames fail with a clear message when the
    // provider is not a UserReaderMBean.
    if (mbean == null || !(mbean instanceof UserReaderMBean)) {
      throw new UserManagementException("The current authentication provider is not a UserReader.");
    } else {
      return (UserReaderMBean) mbean;
    }
  }

/**
 * Lazily filled Class caches, used by the debug field and the ManageableRealm checks in createUser
 * and removeUserProtected.
 */
static Class userManagerImplClass;
static Class manageableRealmClass;

static Class classForName(String className) {
	try {
		// A ClassNotFoundException is turned into a NoClassDefFoundError that keeps its message,
		// so callers need no checked-exception handling.
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
}
}
