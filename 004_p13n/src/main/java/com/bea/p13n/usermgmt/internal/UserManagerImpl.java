package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.RegEx;
import com.bea.p13n.util.WildCard;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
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

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.WLSPrincipals;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.CredentialChanger;
import weblogic.security.acl.ManageableRealm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;

public class UserManagerImpl implements SessionBean{

  private static final Debug debug =
          Debug.getInstance(UserManagerImpl.class);

  private SessionContext sessionContext = null;
  protected static String USER_PROFILE_MANAGER = "java:comp/env/ejb/UserProfileManager";
  protected static String PROFILE_TYPE_BRANCH = "java:comp/env/ejb/ProfileType/";
  protected static String COMMERCE_POOL = "java:comp/env/jdbc/commercePool";
  private SqlBundle sqlBundle = null;
  private static final String USERMGMT_SQL_BUNDLE = "p13n-usermgmt";
  private static final String PROFILE_TYPE_CACHE = "profileTypeCache";
  private static final String DEFAULT_USER_TYPE = "_defaultWLPUserProfileType";
  private static boolean checkedLicense = false;
  private static final UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();

  //Env Entry Reserved User Name stuff
  private static final String RESERVED_USER_NAME_BRANCH = "java:comp/env/ReservedUserNames";
  private List envEntryReservedUserNames = null;

  //Env Entry Protected User Name stuff
  private static final String PROTECTED_USER_NAME_BRANCH = "java:comp/env/ProtectedUserNames";
  private List envEntryProtectedUserNames = null;

  //Disallowed String stuff
  private static final String DISALLOWED_USER_CHARS = "java:comp/env/disallowedUserCharacters";
  private String disallowedUserPattern;
  //use the following if the disallowedUserCharacters isn't specified in ejb-jar.xml
  private static final String DEFAULT_ILLEGAL_CHARS = "*,%";

  private List allowedRoles = null;

  public UserManagerImpl(){
    // This static flag is not synchronized, so concurrent constructors may each run the license
    // check before the flag is set.
    if(!checkedLicense) {
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * Check username and password.
   * @param username The name of the user to authenticate.
   * @param password The password to use during authentication.
   * @throws AuthenticationException
   *
   */
  public void authenticate(String username, String password)
          throws AuthenticationException{
    try{
      Authentication.authenticate(username, password);
    }catch(javax.security.auth.login.LoginException le){
      throw new AuthenticationException(textFormatter.cannotAuthenticate(username));
    }
  }

  /**
   * Get the profile for the corresponding user
   * @param username
   * @return profile
   * @throws java.rmi.RemoteException
   */
  public ProfileWrapper getUserProfile(String username) throws RemoteException{
    ProfileWrapper pw = null;
    try{
      pw = ProfileFactory.getProfile(username, null);
    }catch(ProfileNotFoundException e){
      throw new UserManagementException("Error occured getting user profile" + username, e);
    }
    return pw;
  }

  /**
   * Get the user profile manager for the specified user.
   * An profile will be created as a result of getting the profile manager,
   * if necessary.
   *
   * @param username
   * @return ProfileManager
   * @throws java.rmi.RemoteException
   */
  public ProfileManager getUserProfileManager(String username) throws RemoteException{
    ProfileManager mgr;
    if(!userExists(username)){
      throw new UserManagementException(textFormatter.userNotFound(username));
    }

    mgr = getProfileManagerForUser(username);
    if(!mgr.profileExists(username)){
      mgr.createProfile(username);
      UsermgmtLogger.userCreatedFromRealm(username);
    }

    return mgr;
  }

  /**
   * @param username
   * @return boolean
   * @throws java.rmi.RemoteException
   */
  public boolean userExists(String username) throws RemoteException{
    boolean  result = false;
    // In migration mode only the single CachingRealm is consulted. Otherwise every registered
    // authentication provider is consulted.
    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      result = (realm.getUser(username) != null);
    }
    else {
      AuthenticationProviderMBean[] atnMBeans =
              RealmHelper.getAllProviders();

      // Providers are tried in order, and the first one that reports the user wins. A provider
      // that throws InvalidParameterException is skipped. If none find the user, the result is
      // false.
      for(int i=0;i<atnMBeans.length;i++)
        if(atnMBeans[i] instanceof UserReaderMBean) {
          try {
            UserReaderMBean reader = (UserReaderMBean)RealmHelper.wrapInProxy(atnMBeans[i]);
            result = reader.userExists(username);
            if (result) {
              return result;
            }
          }
          catch(InvalidParameterException x) {
            // reader has failed - try next in list
          }
        }
    }
    return result;
  }

  /**
   * @param username
   * @return ProfileWrapper
   * @throws java.rmi.RemoteException
   * @throws com.bea.p13n.usermgmt.UserAlreadyExistsException
   * @throws com.bea.p13n.usermgmt.InvalidUsernameException
   * @throws com.bea.p13n.usermgmt.InvalidPasswordException
   */
  public ProfileWrapper createUser(String username, String password)
          throws RemoteException, UserAlreadyExistsException,
          InvalidUsernameException, InvalidPasswordException{
    String profileType = null;
    return createUser(username, password, profileType);

  }

  /**
   * Create a new profile for this user.
   * @param username The login name of the user in question.
   * @param password The password for the user.
   * @param profileType Should correspond to one of the available
   * profileTypes in the application, or null if the default is to be used.  The
   * profileType should correspond to an jndi ejb name in the namespace.
   * e.g. "java:comp/env/ejb/ProfileType/foo" specifies an ejb with the jndi
   * name of foo. The corresponding ejb should implement a ProfileManager. In
   * this case supplying the profileType parameter in as "foo" specifies that
   * entity to be used within this namespace when the user logs in. Note: the
   * profiletype string must match the ejb jndi name in the ejb-jar.xml.
   * @return ProfileWrapper the created ProfileWrapper object.
   * @throws java.rmi.RemoteException
   * @throws com.bea.p13n.usermgmt.UserAlreadyExistsException
   * @throws com.bea.p13n.usermgmt.InvalidUsernameException
   * @throws com.bea.p13n.usermgmt.InvalidPasswordException
   */
  public ProfileWrapper createUser(String username, String password,
                                   String profileType)
          throws RemoteException, UserAlreadyExistsException,
          InvalidUsernameException, InvalidPasswordException{
    if(username == null || username.length() == 0){
      throw new InvalidUsernameException(textFormatter.blankUsername());
    }
    // This relies on ejbCreate having set disallowedUserPattern. If the JNDI lookup failed there,
    // the field is still null when it reaches RegEx.contains.
    if (RegEx.contains(username, disallowedUserPattern)) {
      throw new InvalidUsernameException(textFormatter.invalidUsername());
    }

    if (isReservedUsername(username)){
      throw new InvalidUsernameException(textFormatter.reservedUsername(username));
    }

    if(password == null || password.length() == 0){
      throw new InvalidPasswordException(textFormatter.blankPassword());
    }

    // There's no point in creating a user if there's no profile manager to
    // create a profile later.
    ProfileManager pm = getProfileManagerForType(profileType);

    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      if (!ManageableRealm.class.isAssignableFrom(realmClass)) {
        throw new UserManagementException(textFormatter.nonManageableRealmUser());
      }
      if (realm.getUser(username) != null) {
        throw new UserAlreadyExistsException(textFormatter.realmUserAlreadyExists(username));
      }

      realm.newUser(username, password, null);
      // The caching realm keeps copies of users, so its caches are cleared after a change so the
      // change is seen on the next lookup.
      realm.clearUserCaches();
    }
    else {
      UserEditorMBean mbean = getUserEditor();
      try {
        mbean.createUser(username,password,null);
      }
      catch(weblogic.management.utils.AlreadyExistsException ae){
        throw new UserAlreadyExistsException(textFormatter.userAlreadyExists(username));
      }
      catch(InvalidParameterException ipe) {
        throw new UserManagementException(ipe);
      }
    }


    UsermgmtLogger.userCreated(username, profileType);

    // The type row is written only when a new profile is created, so a profile that already exists
    // keeps its recorded type. With a null type, setProfileTypeForUser writes nothing and the
    // default manager applies.
    if (!pm.profileExists(username)) {
      setProfileTypeForUser(username, profileType);
      pm.createProfile(username);
    }
    ProfileWrapper pw = null;
    try{
      // The third argument differs from getUserProfile, which passes only two.
      pw = ProfileFactory.getProfile(username, null, false);
    }catch(ProfileNotFoundException e){
      throw new UserManagementException("Error occured getting user profile" + username, e);
    }
    return pw;
  }


  private boolean isReservedUsername(String username) {
    if (username==null)
      throw new IllegalArgumentException("null username is not allowed");
    if (WLSPrincipals.isSpecialUsername(username))
      return true;

    String reservedName=null;
    if (envEntryReservedUserNames != null){
      Iterator reservedNamesIter = envEntryReservedUserNames.iterator();
      while (reservedNamesIter.hasNext()){
        reservedName = (String)reservedNamesIter.next();
        // Reserved names match without regard to case, in addition to the server's special user
        // names checked above.
        if (username.equalsIgnoreCase(reservedName))
          return true;
      }
    }
    return false;
  }

  /**
   * @param username
   * @param password
   * @throws InvalidPasswordException
   */
  public void setPassword(String username, String password) throws InvalidPasswordException{
    authorizeUserModification(username);

    if(password == null || password.length() == 0){
      throw new InvalidPasswordException(textFormatter.blankPassword());
    }

    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      // We're changing a password - we don't know if the user
      // is caching or not, so we need to get it from the real
      // realm.
      User user = realm.getUser(username);

      if (user == null) {
        throw new UserManagementException(textFormatter.userNotFound(username));
      }
      // Only users that implement CredentialChanger can have their password changed this way. Any
      // other user class is logged and rejected.
      if (user instanceof CredentialChanger) {
        ((CredentialChanger)user).changeCredential(null, password);
        UsermgmtLogger.passwordChanged(username);
        realm.clearUserCaches();
      }
      else {
        UsermgmtLogger.cannotChangePassword(username);
        throw new UserManagementException(textFormatter.noCredentialChanger(user.getClass().getName()));
      }
    }
    else {
      UserEditorMBean mbean = getUserEditor();
      try {
        mbean.resetUserPassword(username,password);
      }
      catch(weblogic.management.utils.NotFoundException ne){
        throw new UserManagementException(textFormatter.userNotFound(username));
      }
      catch(InvalidParameterException ipe){
        throw new UserManagementException(ipe);
      }
    }    
  }

  /**
   * @param username to remove
   * @throws java.rmi.RemoteException
   * @throws com.bea.p13n.usermgmt.InvalidUsernameException
   */
  public void removeUser(String username) throws RemoteException, InvalidUsernameException{
    authorizeUserModification(username);

    // Protected names can still be modified, for example with setPassword, but they can never be
    // removed.
    if(isProtectedUsername(username)){
      throw new UserManagementException(textFormatter.protectedUsername(username));
    }

    if (isInMigrationMode()) {
      // None of these attributes are related to any Realm interface,
      // we need to cast to actual realm here.
      CachingRealm realm = (CachingRealm) Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      if (!ManageableRealm.class.isAssignableFrom(realmClass)) {
        throw new UserManagementException(textFormatter.nonManageableRealmUser());
      }

      User user = realm.getUser(username);
      if (user != null) {
        // The realm user is deleted first. A missing profile is then ignored, so removal still
        // succeeds for users whose profile was never created.
        realm.deleteUser(user);

        try {
          ProfileManager pm = getProfileManagerForUser(username);
          pm.deleteProfile(username);
          deleteProfileTypeForUser(username);
        }catch(ProfileNotFoundException pe) {
        }

        UsermgmtLogger.userDeleted(username);
        realm.clearUserCaches();
      }
    }
    else {
      UserEditorMBean mbean = getUserEditor();
      try {
        // NotFoundException skips the profile cleanup and the log entry, and returns normally.
        // Removing a user that does not exist is a no-op.
        mbean.removeUser(username);

        try {
          ProfileManager pm = getProfileManagerForUser(username);
          pm.deleteProfile(username);
          deleteProfileTypeForUser(username);
        }
        catch(ProfileNotFoundException pe) {
        }

        UsermgmtLogger.userDeleted(username);

      }
      catch(NotFoundException nfe) {
        // presumably we didn't need to delete this user
      }
      catch(InvalidParameterException ipe) {
        throw new UserManagementException(ipe);
      }
    }
  }

  /**
   * @param username
   * @return true if the username is on the protected list and shouldn't be deleted
   */
  protected boolean isProtectedUsername(String username){
    if(envEntryProtectedUserNames != null){
      Iterator protectedNamesIter = envEntryProtectedUserNames.iterator();
      String protectedName = null;
      while(protectedNamesIter.hasNext()){
        protectedName = (String) protectedNamesIter.next();
        // This comparison ignores case, and a null username throws NullPointerException here when
        // a protected list is configured.
        if(username.equalsIgnoreCase(protectedName)){
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Get a list of existing usernames matching the specified search pattern,
   * ignoring case. The search expression can contain the JDBC wildcard
   * characters ? and * for usernames in the back-end authenticator realm (in
   * migration mode, the user manager returns all codes that match the hard coded
   * wildcards "?" "*").
   * This method should be called only if you are sure that the total number of
   * usernames matching the search expression will be fairly small.
   *
   * @param searchExpression
   * @param limit The max number of usernames to return
   * @return List of existing usernames matching the search
   * pattern, ignoring case. If more than limit are found, only limit
   * will be returned
   * @throws RemoteException
   */
  public List getUserNames(String searchExpression, int limit)
          throws RemoteException{
    ArrayList list = null;

    if (isInMigrationMode()) {
      CachingRealm realm = (CachingRealm) Security.getRealm();
      Enumeration users = realm.getUsers();

      list = new ArrayList();
      // The search is case-insensitive because both the pattern and each name are upper-cased
      // before WildCard.match.
      String searchUpper = searchExpression.toUpperCase();
      while (users.hasMoreElements()) {
        User u = (User) users.nextElement();
        String name = u.getName();
        if (WildCard.match(name.toUpperCase(), searchUpper)) {
          list.add(name);
          // Stops once limit matches are collected. A limit of zero or less never equals the size
          // after an add, so every match is returned. A null searchExpression throws
          // NullPointerException.
          if (list.size() == limit) {
            break;
          }
        }
      }
    }
    else {
      UserReaderMBean reader = getUserReader();
      try {
        String cursor = reader.listUsers(searchExpression,limit);
        list = new ArrayList();

        // An InvalidCursorException returns whatever has been collected so far, and in that case
        // the cursor is not closed.
        while (reader.haveCurrent(cursor)){
          String name = reader.getCurrentName(cursor);
          list.add(name);
          reader.advance(cursor);
        }

        reader.close(cursor);
      }
      catch(InvalidCursorException e){
        // if getCurrent fails we'll return the list as is
      }
      catch(InvalidParameterException ipe){
        throw new UserManagementException(ipe);
      }
    }

    return list;
  }

  /**
   * @return names of profileTypes available in this namespace, or null if
   * the lookup fails
   * @throws java.rmi.RemoteException
   */
  public String[] getProfileTypeNames() throws RemoteException{
    String[] results = null;
    try{
      ArrayList list = new ArrayList();
      Context ctx = new InitialContext();
      NamingEnumeration enumeration = ctx.list(PROFILE_TYPE_BRANCH);

      while(enumeration.hasMore()){
        NameClassPair pair = (NameClassPair) enumeration.next();
        list.add(pair.getName());
      }
      results = new String[list.size()];
      list.toArray(results);
    }catch(NamingException e){
    }
    // This returns null rather than an empty array when the branch cannot be listed.
    return results;
  }


  ///helper methods

  protected ProfileManager getProfileManagerForUser(String username)
          throws RemoteException{
    String type = getProfileTypeForUser(username);
    return getProfileManagerForType(type);
  }

  /**
   * @param profileType
   * @return ProfileManager
   * @throws RemoteException
   */
  protected ProfileManager getProfileManagerForType(String profileType)
          throws RemoteException{
    String ref = null;
    // A null type maps to the default UserProfileManager reference. Any other value is appended to
    // the ProfileType branch, so "foo" looks up "java:comp/env/ejb/ProfileType/foo".
    if(profileType == null){
      ref = USER_PROFILE_MANAGER;
    }else{
      ref = PROFILE_TYPE_BRANCH + profileType;
    }

    ProfileManager pm = null;
    try{
      Context ctx = JndiHelper.getContext();
      Object ejbHome = ctx.lookup(ref);
      Class ejbHomeClass = ejbHome.getClass();
      Class [] parameterTypes = new Class [0];
      Object [] arguments = new Object [0];
      // The home object is used through reflection, so any EJB home with a public no-argument
      // create() that returns a ProfileManager works. Every reflection failure is wrapped in
      // UserManagementException.
      java.lang.reflect.Method createMethod =
              ejbHomeClass.getMethod("create", parameterTypes);

      pm = (ProfileManager)
              createMethod.invoke(ejbHome, arguments);
    }catch(NamingException e){
      if(profileType == null){
        UsermgmtLogger.noDefaultUserProfileManagerDefined(USER_PROFILE_MANAGER);
      }else{
        UsermgmtLogger.noUserProfileManagerDefined(ref, profileType);
      }
      throw new UserManagementException(textFormatter.profileManagerNotFound(profileType), e);
    }catch(NoSuchMethodException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }catch(SecurityException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }catch(IllegalAccessException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }catch(IllegalArgumentException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }catch(java.lang.reflect.InvocationTargetException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }catch(ClassCastException e){
      throw new UserManagementException(textFormatter.profileManagerCreateException(profileType), e);
    }
    return pm;
  }

  protected void deleteProfileTypeForUser(String username){
    Connection conn = null;
    PreparedStatement stmt = null;
    try{
      conn = getConnection();
      stmt = prepareStatement(conn, "sql.deleteProfileTypeForUser");

      stmt.setString(1, username);
      stmt.executeUpdate();
      Cache cache = CacheFactory.getCache(PROFILE_TYPE_CACHE);
      if(cache != null){
        cache.remove(username);
      }
    }catch(SQLException e){
      throw new UserManagementException(e);
    } finally {
      JdbcHelper.close(stmt);
      JdbcHelper.close(conn);
    }
  }

  protected void setProfileTypeForUser(String username, String profileType){
    if(profileType != null){
      Connection conn = null;
      PreparedStatement stmt = null;
      try{
        conn = getConnection();
        stmt = prepareStatement(conn, "sql.setProfileTypeForUser");

        stmt.setString(1, username);
        stmt.setString(2, profileType);
        stmt.executeUpdate();
      }catch(SQLException e){
        throw new UserManagementException(e);
      } finally {
        JdbcHelper.close(stmt);
        JdbcHelper.close(conn);
      }
    }
  }

  protected String getProfileTypeForUser(String username){
    String profileType = null;
    Cache cache = CacheFactory.getCache(PROFILE_TYPE_CACHE);
    if(cache != null){
      profileType = (String) cache.get(username);
    }
    if(profileType == null){
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try{
        conn = getConnection();
        stmt = prepareStatement(conn, "sql.getProfileTypeForUser");

        stmt.setString(1, username);
        rs = stmt.executeQuery();
        // you will get only one or 0
        if(rs.next()){
          profileType = rs.getString(1);
        }
        if(cache != null){
          if(profileType != null){
            cache.put(username, profileType);
          }else{
            // A user with no stored type is cached under this marker rather than skipped, so later
            // calls hit the cache instead of querying the database again. The marker is mapped
            // back to null below.
            cache.put(username, DEFAULT_USER_TYPE);
          }
        }
      }catch(SQLException e){
        throw new UserManagementException(e);
      } finally {
        JdbcHelper.close(rs);
        JdbcHelper.close(stmt);
        JdbcHelper.close(conn);
      }
    }
    // Callers never see the marker. Null means the default profile manager, whether it came from
    // the database or from the cache.
    if(DEFAULT_USER_TYPE.equals(profileType)){
      profileType = null;
    }
    return profileType;
  }

  protected PreparedStatement prepareStatement(Connection conn, String key)
          throws SQLException{
    // The SQL bundle is created lazily on first use and then reused by this bean instance.
    if(sqlBundle == null){
      sqlBundle = new SqlBundle(USERMGMT_SQL_BUNDLE);
      sqlBundle.init();
    }
    return sqlBundle.getStatement(conn, key);
  }

  /**
   * Get the runtime context, then look up the datasource
   */
  private DataSource getDataSource() {
    DataSource src = null;

    try {
      Context ctx = new InitialContext();
      src = (DataSource) ctx.lookup(COMMERCE_POOL);
    }
    catch(NameNotFoundException ex) {
      UsermgmtLogger.errorGettingConnection(ex);
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }
    catch(NamingException ex) {
      UsermgmtLogger.errorGettingConnection(ex);
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }
    catch(ClassCastException ex) {
      UsermgmtLogger.errorGettingConnection(ex);
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }
    return src;
  }

  /**
   * Grab a connection from the pool
   */
  private Connection getConnection() {
    Connection conn = null;

    try {
      conn = getDataSource().getConnection();
    }
    catch(SQLException ex) {
      UsermgmtLogger.errorGettingConnection(ex);
      throw new UserManagementException(textFormatter.errorGettingConnection(), ex);
    }

    return conn;
  }

  /**
   * Make sure user/role pairs are allowed to modify a user.
   *
   * @param username The username whose account we want to modify
   */
  protected void authorizeUserModification(String username){
    // always allow users to modify themselves
    if(getSessionContext().getCallerPrincipal().getName().
            equals(username)) {
      return;
    }

    Iterator i = getAllowedRoles().iterator();
    while(i.hasNext()) {
      if(getSessionContext().isCallerInRole((String) i.next())) {
        return;
      }
    }

    // A failure here throws java.lang.SecurityException, not a UserManagementException.
    throw new SecurityException(textFormatter.notAuthorizedForUserModification(
            username, getSessionContext().getCallerPrincipal().getName(),
            getAllowedRoles().toString()));
  }

  /**
   * Get a list of roles which are authorized to modify user accounts.
   *
   * @return A list of roles
   */
  protected List getAllowedRoles(){
    // The allowed roles are looked up once per instance. A JNDI failure or an empty entry settles
    // on an empty list, which then stays cached.
    if(allowedRoles == null) {
      try {
        allowedRoles = getListFromEnv(
                "java:comp/env/AuthorizedRoles");
      }
      catch(NamingException e) {
        debug.out("JNDI Error looking up AuthorizedRoles.  " +
                "Using default of nothing.", e);
      }
      if(allowedRoles == null) {
        allowedRoles = Collections.EMPTY_LIST;
      }
    }
    return allowedRoles;
  }

  /**
   * Find the list of disallowed characters in ejb-jar.xml and
   * return them as a regex, where
   * the characters are separated by a comma with no spaces:
   * if they are * and % characters, then the RegEx would
   * read:
   * "(\*)|(%)".
   *
   * @return the RegEx representing the chars passed in from ejb-jar.xml
   * @throws NamingException if it coudn't find the right names
   */
  private String regExDisallowedChars() throws NamingException {

    String noDo = (String) JndiHelper.getContext().lookup(
            DISALLOWED_USER_CHARS);

    if (noDo == null) {
      if (debug.ON) debug.out("No disallowed chars found in " +
              "ejb-jar.xml for UserManager. Defaulting to '*,%' ");

      noDo = DEFAULT_ILLEGAL_CHARS;
    }

    // wrap each character in its own regex group
    StringTokenizer st = new StringTokenizer(noDo, ",");
    StringBuffer buf = new StringBuffer();

    while (st.hasMoreTokens()) {
      try {
        String ss = st.nextToken().trim();

        // special case for the star
        if (ss.indexOf('*') != -1) {
          // Any token that contains a star is replaced whole by an escaped star, so "a*b" becomes
          // just "\*". Other regex metacharacters in a token are not escaped and keep their regex
          // meaning.
          ss = "\\*";
        }

        String s = new StringBuffer("(").append(ss)
                .toString().concat(")|");
        buf.append(s);
      }
      catch(NoSuchElementException ignore) {}
    }
    String alternatives = buf.toString();

    // Drops the trailing "|" left by the loop, so "*,%" yields "(\*)|(%)". If every token was
    // skipped the buffer is empty and substring(0, -1) throws StringIndexOutOfBoundsException.
    return alternatives.substring(0, alternatives.length() - 1);
  }


  /**
   * Get a list of strings from a env-entry.
   *
   * @param branch The environment entry branch key to use in the lookup.
   * @return  List contains a List<String>
   */
  private List getListFromEnv(String branch) throws NamingException
  {
    List list = null;

    String temp = (String) JndiHelper.getContext().lookup(branch);
    if(temp != null && temp.trim().length() != 0){
      // The split allows spaces around commas, so "a , b" gives ["a","b"]. Arrays.asList returns a
      // fixed-size list, so it must not be added to or removed from. The empty-list check only
      // matters if the string held nothing but separators.
      list = Arrays.asList(temp.split(" *, *"));
      if(list.size() == 0){
        list = null;
      }
    }

    return  list;
  }

  public void ejbCreate(){

    try{
      // Each env entry is loaded on its own, so a missing one only logs a message and leaves its
      // list null, meaning no names are reserved or protected.
      envEntryReservedUserNames = getListFromEnv(RESERVED_USER_NAME_BRANCH);
    }catch(NamingException e){
      UsermgmtLogger.noEnvEntryReservedNames(RESERVED_USER_NAME_BRANCH);
    }

    try{
      disallowedUserPattern = regExDisallowedChars();
      if (disallowedUserPattern == null)
        throw new RuntimeException("disallowedUserPattern is unexpectedly null");
    }catch(NamingException e){
      // A failed lookup leaves disallowedUserPattern null. The failure is logged with the
      // reserved-names message and the DISALLOWED_USER_CHARS key.
      e.printStackTrace();
      UsermgmtLogger.noEnvEntryReservedNames(DISALLOWED_USER_CHARS);
    }

    try{
      envEntryProtectedUserNames = getListFromEnv(PROTECTED_USER_NAME_BRANCH);
    }catch(NamingException e){
      UsermgmtLogger.noEnvEntryReservedNames(PROTECTED_USER_NAME_BRANCH);
    }
  }

  public void ejbActivate(){
  }
  public void ejbRemove(){
  }
  public void ejbPassivate(){
  }
  public void setSessionContext(SessionContext ctx){
    sessionContext = ctx;
  }

  public void unsetSessionContext(){
    sessionContext = null;
  }
  protected SessionContext getSessionContext(){
    return sessionContext;
  }

  protected boolean isInMigrationMode(){
    return RealmHelper.isInMigrationMode();
  }

  protected UserEditorMBean getUserEditor() {
    AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
    // The instanceof test already fails for null, so a missing provider proxy gets the same error
    // as one that cannot edit users.
    if (providerMBeanProxy != null && providerMBeanProxy instanceof UserEditorMBean) {
      return (UserEditorMBean)providerMBeanProxy;
    }
    throw new UserManagementException(
      "The current authentication provider is not a UserEditor."
    );
  }

  protected UserReaderMBean getUserReader() {
    AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
    if (providerMBeanProxy != null && providerMBeanProxy instanceof UserReaderMBean) {
      return (UserReaderMBean)providerMBeanProxy;
    }
    throw new UserManagementException(
      "The current authentication provider is not a UserReader."
    );
  }
}
