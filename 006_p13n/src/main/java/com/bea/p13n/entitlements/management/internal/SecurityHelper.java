/*
 * Gives the entitlements code access to WebLogic security. It looks up the default realm's
 * authorizer and role mapper MBeans (wrapped by SecurityProviderProxy and cached), the role and
 * authorization managers, and the current authenticated subject, all under the kernel identity. It
 * seeds static roles from resource bundles: application roles through RolePolicyManager and
 * visitor roles through a RolePolicyDelegate. It also checks whether a caller is the kernel
 * identity, holds Admin or holds a WLP admin role, throwing PolicyMgmtAccessException when not.
 * Admin role lists and the predicate-registration flag live in unsynchronized static fields that
 * are filled on first use.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.internal.SecurityProviderProxy;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PredicateEditorMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.AuthorizationManager;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.RoleManager;
import weblogic.security.service.SecurityServiceManager;
import weblogic.servlet.internal.ServletRequestImpl;

/**
 * Helper class to fetch implementers of RoleMapperMBean and
 * AuthorizerMBean as well as to manage wlp static and admin roles.
 *
 */
public class SecurityHelper {

   private static Debug debug = Debug.getInstance(SecurityHelper.class);

   /**
    * Bundle holding the system admin role names; both admin bundles store a comma-separated list
    * under ROLE_KEY.
    */
   private static final String ENTITLEMENT_API_SYSTEM_ROLES_BUNDLE = "wlp-admin-roles";
   private static final String ROLE_KEY = "allowedRole";

   private static final String ENTITLEMENT_API_APP_ROLES_BUNDLE = "wlp-admin-roles-app";
   private static final String STRING_ARRAY_DELIMITER = ",";

   /**
    * The visitor bundle supplies two role names; the first key is the authenticated role and the
    * second is the anonymous role.
    */
   private static final String STATIC_VISITOR_ROLES_BUNDLE = "wlp-visitor-roles";
   private static final String STATIC_APPLICATION_ROLES_BUNDLE = "wlp-application-roles";
   private static final String VIS_ROLE_KEY1 = "ATN_ROLE_NAME";
   private static final String VIS_ROLE_KEY2 = "ANON_ROLE_NAME";

   /**
    * APP_ROLE_NAMES is read from the application roles bundle, while APP_ROLE_DEFN is read from a
    * separate bundle named after each role.
    */
   private static final String APP_ROLE_LIST_KEY = "APP_ROLE_NAMES";
   private static final String APP_ROLE_KEY = "APP_ROLE_DEFN";

   private static final String POLICY_REF_PERSIST_MGR_PROPERTY = "p13n.policyRef.persistenceMgr";
   private static final String POLICY_REF_PERSISTANCE_MODE =
      "p13n.policyRef.LdapPersistence";

   /**
    * Used twice: as a JNDI env entry under java:comp/env/ and as a system property.
    */
   private static final String DISABLE_EVALUATED_ROLES_MODE = "p13n.entitlements.disableRoleCache";

   /**
    * Obtained once when the class loads, through a privileged action; every realm, domain and
    * security-service lookup here runs as this subject.
    */
   private static final AuthenticatedSubject KERNEL_SUBJECT = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());


   /**
    * Lazy caches: null means not read yet. Once set, they are never reloaded for the life of the
    * class.
    */
   private static List<String> sysAdminRoles = null;
   private static List<String> appAdminRoles = null;

   /**
    * Null means unknown; the role mapper is asked on the first query, and register or unregister
    * overwrite it later.
    */
   private static Boolean wlpPredicateRegistered = null;

   // Singletons for fetching the MBeans
   private static AuthorizerMBean defaultAuthorizerMBean = null;
   /**
    * Uses the cache, so after the first successful lookup every caller gets the same proxied
    * MBean.
    */
   public static AuthorizerMBean getAuthorizerMBean() {
      return getAuthorizerMBean(true);
   }

   /*
    * When getCached is false, the cached MBean is bypassed and the
    * authorizer is looked up again from the default realm.
    */
   public static AuthorizerMBean getAuthorizerMBean(boolean getCached) {
      // With getCached false the realm is looked up again, and the new proxy still replaces the
      // cached one.
      if(getCached) {
         if(defaultAuthorizerMBean != null) {
            return defaultAuthorizerMBean;
         }
      }
      RealmMBean defaultRealm = getRealmMBean();
      // Takes the first authorizer in realm order and wraps it in a proxy; a realm with no
      // authorizers yields null and leaves the cache unchanged.
      AuthorizerMBean[] authorizers = defaultRealm.getAuthorizers();
      for (int i = 0; i < authorizers.length; i++) {
         if (authorizers[i] instanceof AuthorizerMBean) {
            defaultAuthorizerMBean = (AuthorizerMBean) SecurityProviderProxy.newInstance(authorizers[i]);
            return defaultAuthorizerMBean;
         }
      }
      return null;
   }
   /**
    * Get the authorizerMBean that has the description name
    * @param providerDescription the provider description to match
    * @return AuthorizerMBean
    */
   public static AuthorizerMBean getAuthorizerMBean(String providerDescription) {
      // Never cached: each call builds a new proxy for each authorizer until one's description
      // exactly equals the argument, otherwise null.
      RealmMBean defaultRealm = getRealmMBean();
      AuthorizerMBean[] authorizers = defaultRealm.getAuthorizers();
      for (int i = 0; i < authorizers.length; i++) {
         if (authorizers[i] instanceof AuthorizerMBean) {
            AuthorizerMBean authorizer = (AuthorizerMBean) SecurityProviderProxy.newInstance(authorizers[i]);
            if(authorizer.getDescription().equals(providerDescription)) {
               return authorizer;
            }
         }
      }
      return null;
   }

   /**
    * Cache for the role mapper, kept the same way as defaultAuthorizerMBean.
    */
   private static RoleMapperMBean defaultRoleMapperMBean = null;
   public static RoleMapperMBean getRoleMapperMBean() {
      return getRoleMapperMBean(true);
   }
   public static RoleMapperMBean getRoleMapperMBean(boolean getCached) {
      if(getCached) {
         if(defaultRoleMapperMBean != null) {
            return defaultRoleMapperMBean;
         }
      }
      // The first role mapper of the default realm is proxied and cached; an empty list returns
      // null.
      RealmMBean defaultRealm = getRealmMBean();
      RoleMapperMBean[] roleMappers = defaultRealm.getRoleMappers();
      for (int i = 0; i < roleMappers.length; i++) {
         if (roleMappers[i] instanceof RoleMapperMBean) {
            defaultRoleMapperMBean = (RoleMapperMBean) SecurityProviderProxy.newInstance(roleMappers[i]);
            return defaultRoleMapperMBean;
         }
      }

      return null;
   }
   /**
    * Get the Role Mapper MBean that has the description name
    * @param providerDescription the provider description to match
    * @return RoleMapperMBean
    */
   public static RoleMapperMBean getRoleMapperMBean(String providerDescription) {
      // Uncached lookup by exact description match, building a proxy per candidate; returns null
      // when nothing matches.
      RealmMBean defaultRealm = getRealmMBean();
      RoleMapperMBean[] roleMappers = defaultRealm.getRoleMappers();
      for (int i = 0; i < roleMappers.length; i++) {
         if (roleMappers[i] instanceof RoleMapperMBean) {
            RoleMapperMBean roleMapper = (RoleMapperMBean) SecurityProviderProxy.newInstance(roleMappers[i]);
            if(roleMapper.getDescription().equals(providerDescription)) {
               return roleMapper;
            }
         }
      }

      return null;
   }

   private static RealmMBean getRealmMBean() {
      // Domain configuration is read as the kernel subject, and the security configuration's
      // default realm is used.
      SecurityConfigurationMBean secCfg = ServerConfiguration.getDomain(KERNEL_SUBJECT).getSecurityConfiguration();

      return secCfg.getDefaultRealm();
   }

   public static RoleManager getRoleManager() {
      // Both managers are bound to the default realm name, requested with kernel privileges.
      return SecurityServiceManager.getRoleManager(KERNEL_SUBJECT, getRealmName());
   }

   public static AuthorizationManager getAuthorizationManager() {
      return SecurityServiceManager.getAuthorizationManager(KERNEL_SUBJECT,getRealmName());
   }

   public static String getRealmName() {
      return SecurityServiceManager.getDefaultRealmName();
   }

   /**
    * Starts from the subject that Authentication reports and allows an anonymous subject to map to
    * ANON.
    */
   public static AuthenticatedSubject getAuthenticatedSubject() {
      return getAuthenticatedSubject(Authentication.getCurrentSubject(), true);
   }

   /**
    * With an explicit subject, anonymous subjects are not mapped to ANON.
    */
   public static AuthenticatedSubject getAuthenticatedSubject(Subject aSubject) {
      return getAuthenticatedSubject(aSubject, false);
   }

   public static AuthenticatedSubject getAuthenticatedSubject(Subject aSubject, boolean mayBeAnonymous) {
      AuthenticatedSubject authSubject = null;
      // A null subject skips the anonymous test and returns the thread's current subject as seen
      // by the kernel.
      if(aSubject == null) {

         authSubject = SecurityServiceManager.getCurrentSubject(KERNEL_SUBJECT);

         if(debug.ON) {
            debug.out("currentSubject:" + authSubject);
         }

         return authSubject;
      }

      Subject currentSubject = aSubject;
      if(debug.ON) {
         debug.out("currentSubject:" + currentSubject);
      }
      
      // Only when mayBeAnonymous is true and the subject is anonymous is the shared ANON constant
      // returned.
      if(mayBeAnonymous && Authentication.isAnonymous(currentSubject)){
         authSubject = AuthenticatedSubject.ANON;
         if(debug.ON) {
            debug.out("return anonymous subject:" + authSubject);
         }
         return authSubject;
      }

      // Beyond the anonymous test the passed subject is not used; the result is the thread's
      // current subject.
      authSubject = SecurityServiceManager.getCurrentSubject(KERNEL_SUBJECT);

      if(debug.ON) {
         debug.out("return auth subject:" + authSubject);
      }
      return authSubject;
   }

   public static void createStaticApplicationRoles() {
      createStaticApplicationRoles(STATIC_APPLICATION_ROLES_BUNDLE);
   }

   // Creates the application roles listed in the bundle that don't exist yet
   public static void createStaticApplicationRoles(String bundleName) {
      // Get roles from bundle.
      String[] roleArray = getAppRoleNames(bundleName);

      // The non-versioned application name is used, so the role items do not depend on the
      // deployed version.
      String entAppName = getApplicationName();

      for(int i=0; i < roleArray.length; i++) {
         // 5 is the application resource type, 3 the application policy user
         RolePolicyItem rolePolicyItem = new RolePolicyItem(entAppName, null, roleArray[i], 5, null, null, null,(P13nContextHandler) null);
         // Policy user 3 is the application case in getRolePolicyNamespace and
         // getRoleSegmentNamespace.
         rolePolicyItem.setPolicyUser(3);
         try {
            // The existence check makes repeated calls harmless: only missing roles have a
            // definition read and a policy created.
            if(!RolePolicyManager.rolePolicyExists(rolePolicyItem)) {
               // The role name is passed as the bundle name, so each definition comes from a
               // bundle named after the role.
               String roleRuleDefn = getAppRoleDefn(roleArray[i]);
               rolePolicyItem.setRoleSegmentDoc(roleRuleDefn);
               RolePolicyManager.createRolePolicy(rolePolicyItem);
            }
         } catch (PolicyCreateException e1) {
            EntitlementsLogger.policyCreateException(rolePolicyItem.getResourceId(), rolePolicyItem.getPolicyName(), e1);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyCreateException(rolePolicyItem.getResourceId(), rolePolicyItem.getPolicyName()), e1);
         } catch (PolicyExistsException e2) {
            EntitlementsLogger.policyExistsException(rolePolicyItem.getResourceId(), rolePolicyItem.getPolicyName(), e2);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyExistsException(rolePolicyItem.getResourceId(), rolePolicyItem.getPolicyName()), e2);
         } catch (Exception e3) {
            // Failures other than create or exists errors are reported as an access failure naming
            // the current subject.
            String invalidUser = getAuthenticatedSubject((Subject)null).toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser), e3);
         }
      }
   }

   /**
    * Tries the application class loader first, then the default loader; with neither bundle found
    * it returns an empty array, so no roles are created.
    */
   private static String[] getAppRoleNames(String bundleName) {
      ResourceBundle rBundle = null;
      String nameList = "";
      try {
         rBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), ApplicationHelper.getApplicationClassLoader());
      } catch (MissingResourceException mre) {
         try {
            rBundle = ResourceBundle.getBundle(bundleName);
         } catch (MissingResourceException mre2) {
            return new String[0];
         }
      }

      // A bundle without APP_ROLE_NAMES throws MissingResourceException from here, because only
      // getBundle is guarded.
      nameList = rBundle.getString(APP_ROLE_LIST_KEY);
      // StringTokenizer drops empty tokens and does not trim: "A,,B" gives ["A","B"], and "A, B"
      // gives ["A"," B"].
      StringTokenizer tokenizer = new StringTokenizer(nameList, STRING_ARRAY_DELIMITER);
      String[] roleArray = new String[tokenizer.countTokens()];
      for (int i=0; i<roleArray.length; i++) {
         roleArray[i] = tokenizer.nextToken();
      }

      return roleArray;
   }

   private static String getAppRoleDefn(String bundleName) {
      // No fallback loader here, and getBundle sits outside the try, so a missing bundle throws
      // MissingResourceException directly. Only a missing key is turned into
      // PolicyMgmtAccessException.
      ResourceBundle rBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), ApplicationHelper.getApplicationClassLoader());
      String roleDefn = "";
      try {
         roleDefn = rBundle.getString(APP_ROLE_KEY);
      } catch (MissingResourceException mre) {
         String invalidUser = getAuthenticatedSubject((Subject)null).toString();
         EntitlementsLogger.policyMgmtAccessException(invalidUser);
         throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser), mre);
      }

      return roleDefn;
   }

   // Checks whether the static authenticated and anonymous visitor roles
   // exist for the web application. If not, it creates them.
   // Returns true if all roles already existed.

   public static boolean createStaticVisitorRoles(String aWebAppName) {
      boolean allRolesExisted = true;
      // Index 0 is the authenticated role and index 1 the anonymous role, matching the order in
      // getStaticVisitorRoles.
      List<String> nameList = getStaticVisitorRoles();
      String atnVisRolename = nameList.get(0);
      String anonVisRolename = nameList.get(1);
      String entAppName = getApplicationName();
      // The com_bea_p13n resource and the role policy pool get both roles; the Desktop resource is
      // checked and seeded separately below.
      HierarchyRoleResource resource = new HierarchyRoleResource(entAppName, aWebAppName, "com_bea_p13n", "");
      HierarchyRoleResource poolResource = new HierarchyRoleResource(entAppName, aWebAppName, "com_bea_p13n_role_policy_pool", "");
      HierarchyRoleResource desktopResource = new HierarchyRoleResource(entAppName, aWebAppName, "Desktop", "");
      
      RolePolicyDelegate rolePolicyDelegate = getDefaultRolePolicyDelegate();
      // Only the authenticated role on the base resource is checked, and its absence stands for
      // all four roles on that resource and the pool.
      if (!rolePolicyDelegate.roleExists(resource.toString(), atnVisRolename,new CallerContext((P13nContextHandler) null))) {
         if (debug.ON) {
            debug.out("Static visitor roles not found, creating");
         }
         // Creation holds the SynchronizedLDAP singleton's monitor, so it is serialized with other
         // code that locks the same instance; the existence check runs before the lock is taken.
         synchronized (SynchronizedLDAP.getInstance()) {
            try {
               // The anonymous role gets the negated group expression ~Grp(users), so it matches
               // callers outside the users group; the authenticated role gets Grp(users).
               rolePolicyDelegate.createRole(resource.toString(), anonVisRolename, "~Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
               rolePolicyDelegate.createRole(poolResource.toString(), anonVisRolename, "~Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
               rolePolicyDelegate.createRole(resource.toString(), atnVisRolename, "Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
               rolePolicyDelegate.createRole(poolResource.toString(), atnVisRolename, "Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
            } catch (PolicyCreateException e1) {
               String invalidUser = getAuthenticatedSubject((Subject)null).toString();
               throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyCreateException(resource.toString(),invalidUser), e1);
            } catch (PolicyExistsException e2) {
               String invalidUser = getAuthenticatedSubject((Subject)null).toString();
               throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter() .policyExistsException(resource.toString(),invalidUser), e2);
            }
            // Any creation, in this block or the Desktop block, makes the method return false.
            allRolesExisted = false;
         }
      }
      
      // The Desktop resource is checked on its own, so it is seeded even when the base roles
      // already existed.
      if (!rolePolicyDelegate.roleExists(desktopResource.toString(), atnVisRolename,new CallerContext((P13nContextHandler) null))) {
         if (debug.ON) {
            debug.out("Static desktop visitor roles not found, creating");
         }
         synchronized (SynchronizedLDAP.getInstance()) {
            try {
               rolePolicyDelegate.createRole(desktopResource.toString(), anonVisRolename, "~Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
               rolePolicyDelegate.createRole(desktopResource.toString(), atnVisRolename, "Grp(users)", (String) null,new CallerContext((P13nContextHandler) null));
            } catch (PolicyCreateException e1) {
               String invalidUser = getAuthenticatedSubject((Subject)null).toString();
               throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyCreateException(resource.toString(),invalidUser), e1);
            } catch (PolicyExistsException e2) {
               String invalidUser = getAuthenticatedSubject((Subject)null).toString();
               throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter() .policyExistsException(resource.toString(),invalidUser), e2);
            }
            allRolesExisted = false;
         }
      }      
      
      return allRolesExisted;
   }
   

   /**
    * Looks up the bundle with the context class loader, unlike the application roles, then falls
    * back to the default loader; if neither finds it, PolicyMgmtAccessException is thrown.
    */
   public static List<String> getStaticVisitorRoles() {
      ResourceBundle rBundle = null;
      try {
         rBundle = ResourceBundle.getBundle(STATIC_VISITOR_ROLES_BUNDLE, Locale.getDefault(), ApplicationHelper.getContextClassLoader());
      } catch (MissingResourceException mre) {
         try {
            rBundle = ResourceBundle.getBundle(STATIC_VISITOR_ROLES_BUNDLE);
         } catch (MissingResourceException mre2) {
            String invalidUser = getAuthenticatedSubject((Subject)null).toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser), mre);
         }
      }

      // A new list is built on every call, always [authenticated, anonymous]; a missing key throws
      // MissingResourceException from getString.
      ArrayList<String> nameList = new ArrayList<String>();
      nameList.add(rBundle.getString(VIS_ROLE_KEY1));
      nameList.add(rBundle.getString(VIS_ROLE_KEY2));
      return nameList;
   }

   private static List<String> getSystemWlpAdminRoles() {
      if(sysAdminRoles == null) {
         // Only the default loader is used, and a missing bundle throws before the try; a missing
         // key becomes PolicyMgmtAccessException.
         ResourceBundle rBundle = ResourceBundle.getBundle(ENTITLEMENT_API_SYSTEM_ROLES_BUNDLE);
         String string = null;
         try {
            string = rBundle.getString(ROLE_KEY);
         } catch (MissingResourceException mre) {
            String invalidUser = getAuthenticatedSubject((Subject)null).toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser), mre);
         }

         // A null or empty value gives an empty list. Otherwise split gives fixed-size, untrimmed
         // entries: "Admin,PortalAdmin" yields two names.
         if(string != null && string.length() != 0) {
            sysAdminRoles = Arrays.asList(string.split(STRING_ARRAY_DELIMITER));
         } else {
            sysAdminRoles = Collections.emptyList();
         }
      }
      return sysAdminRoles;
   }

   public static boolean isReservedRoleName(String aRoleName) {
      // A fresh union of system admin, application admin and visitor role names; the visitor
      // bundle is read again on every call. Matching is exact and case-sensitive.
      List<String> reservedRoleList = new ArrayList<String> ();
      reservedRoleList.addAll(getSystemWlpAdminRoles());
      reservedRoleList.addAll(getAppWlpAdminRoles());
      reservedRoleList.addAll(getStaticVisitorRoles());

      return reservedRoleList.contains(aRoleName);
   }

   private static List<String> getAppWlpAdminRoles() {
      if(appAdminRoles == null) {
         String string = null;
         try {
         // Uses the application class loader with no fallback; a missing bundle or key is silently
         // treated as no application admin roles.
         ResourceBundle rBundle = ResourceBundle.getBundle(ENTITLEMENT_API_APP_ROLES_BUNDLE, Locale.getDefault(), ApplicationHelper.getApplicationClassLoader());
         string = rBundle.getString(ROLE_KEY);
         } catch (MissingResourceException mre) {
         }

         if(string != null && string.length() != 0) {
            appAdminRoles = Arrays.asList(string.split(STRING_ARRAY_DELIMITER));
         } else {
            appAdminRoles = Collections.emptyList();
         }
      }
      return appAdminRoles;
   }

   public static boolean isPrivilegedCaller(AuthenticatedSubject authSubject) {
      // A caller counts as privileged only when WebLogic reports it as the kernel identity.
      return SecurityServiceManager.isKernelIdentity(authSubject);
   }

   public static boolean isPrivilegedCaller() {
      // The current subject is converted to an AuthenticatedSubject before the kernel identity
      // check.
      AuthenticatedSubject subject = AuthenticatedSubject.getFromSubject(Authentication.getCurrentSubject());
      return SecurityServiceManager.isKernelIdentity(subject);
   }

   public static String getApplicationName() {
        return ApplicationHelper.getNonVersionedAppName();
   }

   public static boolean isAdminRole(AuthenticatedSubject authSubject, CallerContext aCallerContext) {
      // Returns true for the kernel identity or for a caller holding Admin; Admin is evaluated
      // only when the kernel check fails.
      if(isPrivilegedCaller(authSubject) || isCallerAdminRole(aCallerContext))
         return true;
         return false;
   }

   public static void isAdminRole(CallerContext aCallerContext) {
      // This form signals failure by throwing, and returns normally only when access is granted.
      if(isPrivilegedCaller() || isCallerAdminRole(aCallerContext)){
         return;
      }
      // The current subject's string form is placed in the exception message.
      String invalidUser = getAuthenticatedSubject((Subject)null).toString();
      if(debug.ON) {
         // In debug mode the full call stack is joined into one string to show who was refused.
         StackTraceElement[] stack = Thread.currentThread().getStackTrace();
         StringBuilder buffer = new StringBuilder();
         for (int i=0; i<stack.length; i++) {
            buffer.append(stack[i].toString());
         }
         debug.out("isAdminRole false for caller " + buffer.toString());
      }
      throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser));
   }
   
   private static boolean isCallerAdminRole(CallerContext aCallerContext ){
      // Admin is evaluated against a global role resource with all-empty parts; a null caller
      // context passes a null context handler.
      GlobalRoleResource resource = new GlobalRoleResource("","","","");
      P13nContextHandler aP13nContextHandler = aCallerContext == null ? null : aCallerContext.getContextHandler();
      Map roleMap = Authorization.getRoles(resource, aP13nContextHandler);
      if (Authorization.isUserInRole("Admin", roleMap)) {
         return true;
      }
      return false;
   }

   public static void isWLPAdminRole(CallerContext aCallerContext) {
      // The kernel identity bypasses role evaluation entirely.
      if(isPrivilegedCaller())
         return;
      List<String> roleList = new ArrayList<String>();
      roleList.addAll(getSystemWlpAdminRoles());
      roleList.addAll(getAppWlpAdminRoles());

      if(debug.ON) {
         debug.out("Required set of admin roles[ " + roleList.toString() + "]");
      }

      String entAppName = getApplicationName();
      // Roles are evaluated on the application's role policy pool resource with no web
      // application, so the check is not tied to any web app.
      HierarchyRoleResource resource = new HierarchyRoleResource(entAppName, null, "com_bea_p13n_role_policy_pool", "");
      P13nContextHandler aP13nContextHandler = aCallerContext == null ? null : aCallerContext.getContextHandler();
      Map roleMap = Authorization.getRoles(resource, aP13nContextHandler);
      
      if(debug.ON) {
         StringBuffer names = new StringBuffer();
         for(Iterator i = roleMap.values().iterator(); i.hasNext();) {
            names.append(i.next().toString() + " ");
         }
         debug.out("Actual roles[ " + names + "]");
      }

      // The first matching admin role grants access; if both admin lists are empty, every
      // non-kernel caller gets PolicyMgmtAccessException.
      for(String role: roleList) {
         if (Authorization.isUserInRole(role, roleMap)) {
            return;
         }
      }
      String invalidUser = getAuthenticatedSubject((Subject)null).toString();
      if(debug.ON) {
         StackTraceElement[] stack = Thread.currentThread().getStackTrace();
         StringBuilder buffer = new StringBuilder();
         for (int i=0; i<stack.length; i++) {
            buffer.append(stack[i].toString());
         }
         debug.out("isWlpAdminRole false for caller " + buffer.toString());
      }
      throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser));
   }

   /**
    * Returns a new instance on every call.
    */
   public static EntitlementRefPersistence getPersistenceManager(){
      EntitlementRefPersistence persistenceMgr = null;

      // The persistence class is loaded by name from a system property
      try {

         String policyRefPersistenceClassName = System.getProperty(POLICY_REF_PERSIST_MGR_PROPERTY);
         if ( policyRefPersistenceClassName != null ){
            // The named class needs an accessible no-argument constructor and must implement
            // EntitlementRefPersistence. Any failure prints a stack trace and falls through to the
            // default.
            persistenceMgr = (EntitlementRefPersistence) Class.forName(policyRefPersistenceClassName).newInstance();
            debug.out("Policy Ref Persistence class, using ", policyRefPersistenceClassName);

         }
      } catch (Exception ignore) {
         ignore.printStackTrace();
      }
      // If user hasn't supplied a class, or there was an error, default to
      // using RDBMS based persistence.
      if (persistenceMgr == null) {
         // Used when the property is unset or loading failed.
         persistenceMgr = new RDBMSPolicyRefManager();
         debug.out("No custom Policy Ref Persistence class, using default LDAP persistence mgr.");
      }


      return persistenceMgr;
   }
   
   public static boolean getDefaultPersistenceMode() {
	   // Always true; there is nothing to configure.
	   return true;
	   
   }
   
   public  static boolean getEvaluatedRolesCacheMode(){
   	
      try{
		// True means the evaluated-roles cache stays on. The JNDI entry is checked first and
		// matches only "Y" or "Yes" exactly; a lookup failure or any other value falls through.
		String envEntrySetting = (String) JndiHelper.lookup("java:comp/env/"+DISABLE_EVALUATED_ROLES_MODE,String.class);
		if ((envEntrySetting != null) && (envEntrySetting.equals("Y") || envEntrySetting.equals("Yes"))){
            debug.out("Policy Ref Persistence will be embedded LDAP");
			return false;
		}
      }catch(Exception e){
      	// fall back to the system property
      }
      
      String disablerCachedEvaluatedRoleMapMode = System.getProperty(DISABLE_EVALUATED_ROLES_MODE);
      // The system property is compared ignoring case: with env entry "yes" (no match) and
      // property "YES", the result is false.
      if(disablerCachedEvaluatedRoleMapMode != null 
      	      && (disablerCachedEvaluatedRoleMapMode.equalsIgnoreCase("Y") || disablerCachedEvaluatedRoleMapMode.equalsIgnoreCase("Yes"))){
         debug.out("Policy Ref Persistence will be embedded LDAP");
      	return false;
      }
      
      return true;
   }


   /**
    * Returns the raw first authorizer, not proxied or cached, unlike getAuthorizerMBean; the loop
    * returns on its first pass, and an empty array gives null.
    */
   public static AuthorizerMBean getDefaultAuthorizerMBean(){
      RealmMBean defaultRealm = getRealmMBean();
      AuthorizerMBean[] authorizers = defaultRealm.getAuthorizers();
      // returns the first configured authorizer
      for(int i=0;i<authorizers.length;i++){
            return authorizers[i];
      }
      return null;
   }

   /**
    * Raw, unproxied first role mapper; null when the realm has none.
    */
   public static RoleMapperMBean getDefaultRoleMapperMBean(){
      RealmMBean defaultRealm = getRealmMBean();
      RoleMapperMBean[] roleMappers = defaultRealm.getRoleMappers();
      for (int i = 0; i < roleMappers.length; i++) {
         if (roleMappers[i] instanceof RoleMapperMBean) {
            return roleMappers[i];
         }
      }
      return null;
   }

   private static RolePolicyDelegate getDefaultRolePolicyDelegate(){
      // A new delegate is built on every call over the unproxied role mapper.
      return new RolePolicyDelegate(getDefaultRoleMapperMBean());
   }

   private static SecurityPolicyDelegate getDefaultSecurityPolicyDelegate(){
      // Built over the raw first authorizer, so it may be null inside when the realm has no
      // authorizer.
      return new SecurityPolicyDelegate(getDefaultAuthorizerMBean());
   }

   public static void registerWlpCustomPredicate() throws InvalidPredicateException, AlreadyExistsException {
      ((PredicateEditorMBean)getRoleMapperMBean()).registerPredicate("com.bea.p13n.entitlements.rules.internal.PredicateEval");
      wlpPredicateRegistered = true;
   }

   public static void unregisterWlpCustomPredicate() throws NotFoundException {
      ((PredicateEditorMBean)getRoleMapperMBean()).unregisterPredicate("com.bea.p13n.entitlements.rules.internal.PredicateEval");
      wlpPredicateRegistered = false;
   }

   public static boolean isWlpCustomPredicateRegistered() {
      // Only the first query asks the role mapper; later answers come from the static flag.
      if(wlpPredicateRegistered == null) {
         wlpPredicateRegistered =  ((PredicateEditorMBean)getRoleMapperMBean()).isRegisteredPredicate("com.bea.p13n.entitlements.rules.internal.PredicateEval");
      }
	  return wlpPredicateRegistered;
   }

   // Policy user types: 1 visitor, 2 admin, 3 application
   public static String getRolePolicyNamespace(int aPolicyUser) {
      // Example: 2 maps to the admin pool, while 0 or 4 is logged and rejected with
      // InvalidArgsException.
      if (aPolicyUser == 1) {
         return "com_bea_p13n_role_policy_pool";
      } else if (aPolicyUser == 2) {
         return "com_bea_p13n_admin_role_policy_pool";
      } else if (aPolicyUser == 3) {
    	  return "com_bea_p13n_appl_role_policy_pool";
      } else {
         String errMessage = "Invalid Role Policy user type: must be P13N_ADMIN_POLICY or P13N_VISITOR_POLICY";
         EntitlementsLogger.invalidArgsException(errMessage);
         throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }
   }

   // Policy user types: 1 visitor, 2 admin, 3 application
   public static String getRoleSegmentNamespace(int aPolicyUser) {
      // Visitor (1) and application (3) share one segment pool; only admin (2) has its own.
      if (aPolicyUser == 1) {
         return "com_bea_p13n_role_segment_pool";
      } else if (aPolicyUser == 2) {
         return "com_bea_p13n_admin_role_segment_pool";
      } else if (aPolicyUser == 3) {
    	 return "com_bea_p13n_role_segment_pool";
      } else {
         String errMessage = "Invalid Role Policy user type: must be P13N_VISITOR_POLICY, P13N_ADMIN_POLICY";
         EntitlementsLogger.invalidArgsException(errMessage);
         throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }
   }

   public static boolean isValidWlsRequest(HttpServletRequest aRequest) {
	  // A request that is already a WebLogic request with a context is accepted without
	  // unwrapping.
	  if(isValidRequest(aRequest)) {
         return true;
	  }
	  try{
	     // Otherwise the request is unwrapped to the WebLogic implementation and accepted when it
	     // has a context. IllegalStateException means false; other exceptions propagate.
	     ServletRequestImpl wlsRequest = ApplicationHelper.getRequestImpl(aRequest); // The call itself may throw an exception
	     return (wlsRequest.getContext() != null);
	  }catch(IllegalStateException ise){
	  	return false;
	  }
   }

   private static boolean isValidRequest( HttpServletRequest aRequest ) {
	  boolean retVal = false;
      // A null request or one of another class gives false.
      if( aRequest != null && (aRequest instanceof ServletRequestImpl ) ) {
          ServletRequestImpl wlsRequest  = (ServletRequestImpl)aRequest ;
          if( wlsRequest.getContext() != null ) {
              retVal = true;
          }
          
      }
	  return retVal;   
   }
}
