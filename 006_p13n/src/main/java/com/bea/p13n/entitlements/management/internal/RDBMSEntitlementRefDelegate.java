/*
 * Stores and reads entitlement reference rows (applications, roles, resources and the policy rows
 * that link a role to a resource with a capability) in a relational database through JDBC, with
 * every SQL text fetched by key from the entitlement-ref-rltn-persistence resource bundle. Each
 * public method opens its own connection with auto-commit off, binds parameters by position to one
 * or more prepared statements, commits its own writes or rolls them back on SQLException, and ends
 * in cleanup, which closes everything and rethrows the first error. The DataSource is looked up in
 * JNDI on first use and cached in a static field, as are three sequencers that hand out numeric
 * ids for applications, roles and resources. Most lookups answer a missing row with -1, empty
 * strings, nulls or an empty list rather than an exception.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.management.persistence.internal.EntitlementApplicationId;
import com.bea.p13n.entitlements.management.persistence.internal.PolicyRef;
import com.bea.p13n.entitlements.management.persistence.internal.ResourceRef;
import com.bea.p13n.entitlements.management.persistence.internal.RoleRef;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A static-only helper: every method is static and all of its state (bundle, DataSource,
 * sequencers) lives in static fields shared by every caller in the class loader.
 */
public class RDBMSEntitlementRefDelegate {

  /**
   * Its ON flag gates the stack traces printed on failure and the tracing messages in
   * removeUnusedPolicyRoles, createPolicyRef and createRoleSequencerID; rollback failures are
   * passed to debug.out even when the flag is not tested.
   */
  private static final Debug debug = Debug.getInstance(RDBMSEntitlementRefDelegate.class);

  /**
   * Null until the first createAppSequencerID call creates it, then reused for every later
   * application id.
   */
  private static Sequencer appSequencer = null;

  /**
   * Created on the first createRoleSequencerID call and reused afterwards.
   */
  private static Sequencer roleSequencer = null;

  /**
   * Created on the first createResourceSequencerID call and reused afterwards.
   */
  private static Sequencer resourceSequencer = null;

  // statement bundle keys
  private static final String CREATE_ROLE_KEY = "create.role.ref";

  private static final String SELECT_ROLE_KEY = "select.role.ref";

  private static final String REMOVE_ROLE_KEY = "remove.role.ref";

  private static final String UPDATE_ROLE_KEY = "update.role.ref";

  /**
   * Run by removeUnusedPolicyRoles right after a delete, inside the same transaction, to count how
   * many references to a role are left; the query must return a single count row.
   */
  private static final String SELECT_OTHER_ROLES_KEY = "select.roles.other";

  private static final String CREATE_RESOURCE_KEY = "create.resource.ref";

  private static final String SELECT_RESOURCE_KEY = "select.resource.ref";

  private static final String REMOVE_RESOURCE_KEY = "remove.resource.ref";

  private static final String CREATE_POLICY_KEY = "create.policy.ref";

  private static final String SELECT_POLICY_KEY = "select.policy.ref";

  private static final String SELECT_SINGLE_POLICY_KEY = "select.single.policy.ref";

  private static final String REMOVE_POLICY_KEY = "remove.policy.ref";

  /**
   * Only the presence of a row matters to policyRefExists; the selected columns are never read.
   */
  private static final String SELECT_POLICY_EXISTS_KEY = "select.policy.exists";

  private static final String SELECT_POLICY_SUBSTRING_KEY = "select.policy.substring";

  private static final String SELECT_APPID_KEY = "select.app.id";

  /**
   * Used by getAppID instead of select.app.id when the web application name is null or empty, so
   * the statement binds two parameters instead of three.
   */
  private static final String SELECT_APPID_NULL_KEY = "select.app.id.null";

  private static final String CREATE_APPID_KEY = "create.app.id";

  private static final String SELECT_APPDESC_KEY = "select.app.description";

  private static final String SELECT_ROLEID_KEY = "select.role.id";

  private static final String SELECT_RESOURCEID_KEY = "select.resource.id";

  private static final String SELECT_POLICY_ROLES_KEY = "select.policy.roles";

  /**
   * This key and the next three are run by removeAllAppData in this order: resources, roles,
   * hierarchy, then the application rows themselves.
   */
  private static final String REMOVE_RESOURCE_ALL_KEY = "remove.resource.ref.all";

  private static final String REMOVE_ROLE_ALL_KEY = "remove.role.ref.all";

  private static final String REMOVE_HIERARCHY_ALL_KEY = "remove.hierarchy.ref.all";

  private static final String REMOVE_APPID_ALL_KEY = "remove.app.id.all";

  /**
   * Primary JNDI name for the DataSource; the key after it names a fallback tried only when this
   * lookup throws NamingException.
   */
  private static final String DATASOURCE_KEY = "database.txdatasource.jndi.name";

  private static final String SP3_DATASOURCE_KEY = "sp3.database.txdatasource.jndi.name";

  /**
   * This suffix and the two below build the sequencer names, for example
   * "com_bea_p13n_admin_policy_pool_ref" + "-APP" + "-Seq".
   */
  private static final String APP = "-APP";

  private static final String ROLE = "-ROLE";

  private static final String RESOURCE = "-RESOURCE";

  /**
   * Loaded once when the class is initialised; if the bundle cannot be found, class initialisation
   * fails and no method of this class can run.
   */
  private static ResourceBundle resourceBundle = ResourceBundle
      .getBundle("entitlement-ref-rltn-persistence");

  /**
   * Read during class initialisation, so a missing key fails the class load; getConnection also
   * quotes this name in its error message even when the fallback name was the one tried last.
   */
  private static final String DATASOURCE_NAME = resourceBundle.getString(DATASOURCE_KEY);

  /**
   * Set by the first successful lookup in getConnection and kept for the life of the class, so
   * JNDI is consulted only until one lookup succeeds.
   */
  private static DataSource dataSource = null;

  /**
   * Inserts one role reference row from the fields of roleRef, with a null or empty provider name
   * replaced by the default role mapper provider name.
   */
  public static void createRoleRef(RoleRef roleRef, CallerContext callerContext)
      throws SQLException {
    // Called before any connection is opened; its return value is not used here.
    SecurityHelper.isWLPAdminRole(callerContext);
    //use default name if roleMapper prroviderName is null or empty
    String providerName = ((roleRef.getProviderName() != null) && (roleRef.getProviderName().length() != 0)) ? roleRef
        .getProviderName() : RDBMSPolicyRefManager.getDefaultRoleMapperProviderName();

    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    // Holds the caught failure so the finally block can close resources first and only then
    // rethrow it through cleanup.
    SQLException tryException = null;

    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, CREATE_ROLE_KEY);

      // Positions 1 to 6 must line up with the placeholders of the create.role.ref text in the
      // bundle; reordering either side silently stores values in the wrong columns.
      prop_stmt.setInt(1, roleRef.getAppID());
      prop_stmt.setInt(2, roleRef.getRoleID());

      prop_stmt.setString(3, roleRef.getRoleName());
      prop_stmt.setString(4, roleRef.getDescription());
      prop_stmt.setString(5, roleRef.getSegmentName());
      prop_stmt.setString(6, providerName);
      prop_stmt.executeUpdate();
      // Needed because getConnection turns auto-commit off; without it the insert is never made
      // durable.
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        // If getConnection itself threw, prop_con is still null here, so this call throws and that
        // error is logged and swallowed by the Throwable catch while the original SQLException is
        // kept.
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }

      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      // Closes the statement and connection and rethrows tryException, so callers still see the
      // failure after the rollback.
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }
  }

  /**
   * Fills roleRef in place from the first matching row and returns the same object; with no
   * matching row the object comes back untouched, including a null or empty provider name.
   */
  public static RoleRef getRoleRef(RoleRef roleRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    //use default name if roleMapper prroviderName is null or empty
    String providerName = ((roleRef.getProviderName() != null) && (roleRef.getProviderName().length() != 0)) ? roleRef
        .getProviderName() : RDBMSPolicyRefManager.getDefaultRoleMapperProviderName();

    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    SQLException tryException = null;

    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, SELECT_ROLE_KEY);

      prop_stmt.setInt(1, roleRef.getAppID());
      prop_stmt.setInt(2, roleRef.getRoleID());
      prop_stmt.setString(3, providerName);
      prop_resultSet = prop_stmt.executeQuery();
      // Only the first row is read; any further matches are ignored.
      if (prop_resultSet.next()) {
        roleRef.setRoleName(prop_resultSet.getString(1));
        roleRef.setRoleDescription(prop_resultSet.getString(2));
        roleRef.setSegmentName(prop_resultSet.getString(3));
        roleRef.setCreatedDate(prop_resultSet.getDate(4));
        roleRef.setModifiedDate(prop_resultSet.getDate(5));
        // The defaulted provider name is written back, so a caller that passed null sees the
        // default name after a successful lookup.
        roleRef.setProviderName(providerName);
      }
    } catch (SQLException se) {
      // Reads need no rollback; the exception is rethrown by cleanup in the finally block, so the
      // return below is not reached on failure.
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return roleRef;
  }

  /**
   * Answers true when the policy lookup for this resource, under the given or default authorizer
   * provider, returns at least one row.
   */
  public static boolean policyRefExists(PolicyRef policyRef, CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    boolean foundPolicyRef = false;
    SQLException tryException = null;
    // Unlike the role methods, policy methods fall back to the default authorizer provider name,
    // not the role mapper one.
    String providerName = ((policyRef.getProviderName() != null) && (policyRef.getProviderName().length() != 0)) ? policyRef
        .getProviderName() : RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();

    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_POLICY_EXISTS_KEY);

      prop_stmt.setInt(1, policyRef.getResourceAppID());
      prop_stmt.setInt(2, policyRef.getResourceRefID());
      prop_stmt.setString(3, providerName);
      prop_resultSet = prop_stmt.executeQuery();
      if (prop_resultSet.next()) {
        foundPolicyRef = true;
      }

    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return foundPolicyRef;
  }

  /**
   * Builds a ResourceRef from the first policy row of policyRef's resource; ids and provider come
   * from policyRef, the rest from the row.
   */
  public static ResourceRef getResourceRef(PolicyRef policyRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;

    // These defaults are what the caller receives when no row matches: empty strings and null
    // dates, never an exception.
    String resourceName = "";
    String resourceDescription = "";
    String resourceMetadata = "";

    Date createdDate = null;
    Date modifiedDate = null;
    String providerName = ((policyRef.getProviderName() != null) && (policyRef.getProviderName().length() != 0)) ? policyRef
        .getProviderName() : RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();

    SQLException tryException = null;
    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_SINGLE_POLICY_KEY);
      prop_stmt.setInt(1, policyRef.getResourceAppID());
      prop_stmt.setInt(2, policyRef.getResourceRefID());
      prop_stmt.setString(3, providerName);
      prop_resultSet = prop_stmt.executeQuery();
      // The break makes this loop read at most one row, the same as an if on next().
      while (prop_resultSet.next()) {
        createdDate = prop_resultSet.getDate(1);
        modifiedDate = prop_resultSet.getDate(2);
        resourceDescription = prop_resultSet.getString(3);
        resourceName = prop_resultSet.getString(4);
        resourceMetadata = prop_resultSet.getString(5);
        break;
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    // The enterprise and web application names and the capability are passed as null; only name,
    // description, metadata, dates and provider are filled in.
    ResourceRef resourceRef = new ResourceRef(policyRef.getResourceAppID(), policyRef
        .getResourceRefID(), null, null, resourceName, resourceDescription, null, resourceMetadata,providerName);
    resourceRef.setCreatedDate(createdDate);
    resourceRef.setModifiedDate(modifiedDate);

    return resourceRef;
  }

  /**
   * Deletes the role reference identified by app id and role id alone; the provider name of
   * roleRef is not bound, so it takes no part in the match.
   */
  public static void removeRoleRef(RoleRef roleRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    SQLException tryException = null;

    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, REMOVE_ROLE_KEY);

      prop_stmt.setInt(1, roleRef.getAppID());
      prop_stmt.setInt(2, roleRef.getRoleID());
      prop_stmt.executeUpdate();
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }

      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }
  }

  /**
   * Changes only the stored description of the role identified by app id and role id; name,
   * segment and provider in roleRef are not written.
   */
  public static void setRoleRef(RoleRef roleRef, CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    SQLException tryException = null;

    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, UPDATE_ROLE_KEY);

      prop_stmt.setString(1, roleRef.getDescription());
      prop_stmt.setInt(2, roleRef.getAppID());
      prop_stmt.setInt(3, roleRef.getRoleID());
      prop_stmt.executeUpdate();

      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }

      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }
  }

  /**
   * Lists every policy resource that uses the given role, one ResourceRef per row; only the role's
   * app id and role id are bound to the query.
   */
  public static List getResourceRefList(RoleRef roleRef, String entAppName, String namespace,
      CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    ArrayList resourceRefList = new ArrayList();
    SQLException tryException = null;

    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_POLICY_KEY);
      prop_stmt.setInt(1, roleRef.getAppID());
      prop_stmt.setInt(2, roleRef.getRoleID());
      prop_resultSet = prop_stmt.executeQuery();
      while (prop_resultSet.next()) {
        String entApplName = prop_resultSet.getString(1);
        String webApplName = prop_resultSet.getString(2);
        //make empty
        webApplName = (webApplName == null) ? "" : webApplName;
        int resourceRefId = prop_resultSet.getInt(3);
        String policyCapability = prop_resultSet.getString(4);
        String providerDescription = prop_resultSet.getString(5);
        String resourceName = prop_resultSet.getString(6);
        String resourceDescription = prop_resultSet.getString(7);
        String resourceMetadata = prop_resultSet.getString(8);

        // The app id of every entry is the role's app id, not a value read from the row.
        ResourceRef resourceRef = new ResourceRef(roleRef.getAppID(), resourceRefId, entApplName,
            webApplName, resourceName, resourceDescription, policyCapability, resourceMetadata, providerDescription);
        resourceRefList.add(resourceRef);

      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return resourceRefList;
  }

  /**
   * Lists the roles granted a capability on one resource; unlike the other policy methods, the
   * provider name is bound exactly as policyRef holds it, with no default substituted.
   */
  public static List getPolicyRoleRefList(PolicyRef policyRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    ArrayList roleRefList = new ArrayList();
    SQLException tryException = null;
    Date createdDate = null;
    Date modifiedDate = null;
    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_POLICY_ROLES_KEY);
      prop_stmt.setInt(1, policyRef.getResourceAppID());
      prop_stmt.setInt(2, policyRef.getResourceRefID());
      prop_stmt.setString(3, policyRef.getCapability());
      prop_stmt.setString(4, policyRef.getProviderName());
      prop_resultSet = prop_stmt.executeQuery();
      while (prop_resultSet.next()) {
        String roleName = prop_resultSet.getString(1);
        int roleID = prop_resultSet.getInt(2);
        int entAppID = prop_resultSet.getInt(3);
        String providerName = prop_resultSet.getString(4);
        String segmentName = prop_resultSet.getString(5);
        String roleDescription = prop_resultSet.getString(6);
        // The dates are overwritten on each row and copied into that row's RoleRef before the next
        // row is read.
        createdDate = prop_resultSet.getDate(7);
        modifiedDate = prop_resultSet.getDate(8);

        RoleRef roleRef = new RoleRef(entAppID, roleID, roleName, segmentName, roleDescription, providerName);
        roleRef.setCreatedDate(createdDate);
        roleRef.setModifiedDate(modifiedDate);
        roleRefList.add(roleRef);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return roleRefList;
  }

  /**
   * Finds policy resources of one application whose name matches a substring; onResourceRoot
   * decides whether the match may begin anywhere or only at the start of the name.
   */
  public static List getPolicyBySubString(int entAppId, String resourceSubString,
      boolean onResourceRoot, CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    ArrayList resourceRefList = new ArrayList();
    StringBuffer resourceSearchString = new StringBuffer();
    SQLException tryException = null;

    if (!onResourceRoot) {
      // only add leading % wildcard if not at resource root
      resourceSearchString.append('%');
    }

    // With resourceSubString "portal/page" this yields "%portal/page%" when onResourceRoot is
    // false and "portal/page%" when it is true, where % is the SQL wildcard for any run of
    // characters.
    resourceSearchString.append(resourceSubString);
    resourceSearchString.append('%');

    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_POLICY_SUBSTRING_KEY);
      prop_stmt.setInt(1, entAppId);
      prop_stmt.setString(2, resourceSearchString.toString());
      prop_resultSet = prop_stmt.executeQuery();

      while (prop_resultSet.next()) {
        String resourceName = prop_resultSet.getString(1);
        String policyCapability = prop_resultSet.getString(2);
        String resourceDescription = prop_resultSet.getString(3);
        String resourceMetadata = prop_resultSet.getString(4);
        int appId = prop_resultSet.getInt(5);
        String entAppName = prop_resultSet.getString(6);
        String webAppName = prop_resultSet.getString(7);     
        String providerDescription = prop_resultSet.getString(8);
        //make empty
        webAppName = (webAppName == null) ? "" : webAppName;

        ResourceRef resourceRef = new ResourceRef(entAppId, appId, entAppName, webAppName,
            resourceName, resourceDescription, policyCapability, resourceMetadata, providerDescription);
        resourceRefList.add(resourceRef);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return resourceRefList;
  }

  /**
   * Deletes each role of a policy whose name is not in usedRoles, all in one transaction, and
   * returns the names of deleted roles that have no references left under this resource and
   * capability.
   */
  public static List removeUnusedPolicyRoles(PolicyRef policyRef, List usedRoles, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    PreparedStatement prop_stmt_delete = null;
    PreparedStatement prop_stmt_role_count = null;
    ResultSet prop_resultSet_count = null;
    ArrayList unusedRoleList = new ArrayList();

    // The defaulted provider name is used for the select, every delete and every count, so all
    // three work on the same provider's rows.
    String atzProviderName = ((policyRef.getProviderName() != null) && (policyRef.getProviderName().length() != 0)) ? policyRef
        .getProviderName() : RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();

    SQLException tryException = null;
    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_POLICY_ROLES_KEY);
      prop_stmt.setInt(1, policyRef.getResourceAppID());
      prop_stmt.setInt(2, policyRef.getResourceRefID());
      prop_stmt.setString(3, policyRef.getCapability());
      prop_stmt.setString(4, atzProviderName);
      prop_resultSet = prop_stmt.executeQuery();

      if (debug.ON) {
        debug.out("Used Role list [" + usedRoles.toString() + "]");
      }
      // get the set of roles for this capability for this resource first,
      // then remove and count the unused ones in a second pass

      ArrayList roleRefList = new ArrayList();
      // All roles are read into a list before any delete runs, so the first pass finishes before
      // the second pass changes rows on the same connection.
      while (prop_resultSet.next()) {
        String roleName = prop_resultSet.getString(1);
        int roleId = prop_resultSet.getInt(2);
        int roleAppId = prop_resultSet.getInt(3);
        String providerName = prop_resultSet.getString(4);
        RoleRef roleRef = new RoleRef(roleAppId, roleId, roleName, null, null, providerName);
        roleRefList.add(roleRef);
      }
      ListIterator roleRefListIterator = roleRefList.listIterator();
      while (roleRefListIterator.hasNext()) {
        RoleRef roleRef = (RoleRef) roleRefListIterator.next();
        String roleName = roleRef.getRoleName();
        int roleId = roleRef.getRoleID();
        int roleAppId = roleRef.getAppID();
        // now for each role check if the role is unused
        if (debug.ON) {
          debug.out("Checking role [" + roleName + "] roleId [" + roleId + "] roleAppId ["
              + roleAppId + "] to see if it is still in use");
        }
        // usedRoles is matched with contains against role names, so it must hold the names as
        // Strings; a list of RoleRef objects would match nothing and every role would be deleted.
        if (!usedRoles.contains(roleName)) {
          if (debug.ON) {
            debug.out("Removing role " + roleName);
          }
          // A new statement is prepared on every pass that deletes a role; the variable then
          // refers to the newest one.
          prop_stmt_delete = getPreparedStatement(prop_con, REMOVE_POLICY_KEY);
          prop_stmt_delete.setInt(1, policyRef.getResourceAppID());
          prop_stmt_delete.setInt(2, policyRef.getResourceRefID());
          prop_stmt_delete.setInt(3, roleAppId);
          prop_stmt_delete.setInt(4, roleId);
          prop_stmt_delete.setString(5, policyRef.getCapability());
          prop_stmt_delete.setString(6, atzProviderName);
          prop_stmt_delete.executeUpdate();

          // count the remaining references to this role
          prop_stmt_role_count = getPreparedStatement(prop_con, SELECT_OTHER_ROLES_KEY);
          prop_stmt_role_count.setInt(1, policyRef.getResourceAppID());
          prop_stmt_role_count.setInt(2, policyRef.getResourceRefID());
          prop_stmt_role_count.setString(3, policyRef.getCapability());
          prop_stmt_role_count.setInt(4, roleId);
          prop_stmt_role_count.setString(5, atzProviderName);

          // The return value of next() is not checked, so the count query must always produce
          // exactly one row.
          prop_resultSet_count = prop_stmt_role_count.executeQuery();
          prop_resultSet_count.next();
          int numberOfRefs = prop_resultSet_count.getInt(1);
          if (debug.ON) {
            debug.out("Number of remaining refs for roleId" + roleId + " is " + numberOfRefs);
          }
          // For example, with roles A and B on the policy and usedRoles ["A"], B is deleted; if
          // the count for B's id then comes back 0, the method returns ["B"].
          if (numberOfRefs == 0) {
            // add it into the set of deleted roles to return.
            unusedRoleList.add(roleName);
          }
        }
      }
      // One commit covers every delete; any SQLException on the way rolls all of them back
      // together, so no partial removal is left behind.
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }
      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      // Each call closes the same connection again; this relies on JDBC treating a close on an
      // already closed Connection as having no effect.
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
      cleanup(prop_con, null, prop_stmt_delete, tryException);
      cleanup(prop_con, prop_resultSet_count, prop_stmt_role_count, tryException);
    }

    return unusedRoleList;
  }

  /**
   * Deletes the resource reference identified by its app id and resource ref id; no provider name
   * is involved.
   */
  public static void removeResourceRef(ResourceRef resourceRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, REMOVE_RESOURCE_KEY);

      prop_stmt.setInt(1, resourceRef.getAppID());
      prop_stmt.setInt(2, resourceRef.getResourceRefID());

      prop_stmt.executeUpdate();
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }
      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }
  }

  /**
   * Deletes every resource, role, hierarchy and application reference of one app id inside a
   * single transaction.
   */
  public static void removeAllAppData(int appId, CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt1 = null;
    PreparedStatement prop_stmt2 = null;
    PreparedStatement prop_stmt3 = null;
    PreparedStatement prop_stmt4 = null;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      // remove all resource refs for this appId
      prop_stmt1 = getPreparedStatement(prop_con, REMOVE_RESOURCE_ALL_KEY);
      prop_stmt1.setInt(1, appId);
      prop_stmt1.executeUpdate();

      // remove all role refs for this appId
      prop_stmt2 = getPreparedStatement(prop_con, REMOVE_ROLE_ALL_KEY);
      prop_stmt2.setInt(1, appId);
      prop_stmt2.executeUpdate();

      // remove all hierarchy refs for this appId      
      prop_stmt3 = getPreparedStatement(prop_con, REMOVE_HIERARCHY_ALL_KEY);
      prop_stmt3.setInt(1, appId);
      prop_stmt3.executeUpdate();
      
      // remove all app refs for this appId
      prop_stmt4 = getPreparedStatement(prop_con, REMOVE_APPID_ALL_KEY);
      prop_stmt4.setInt(1, appId);
      prop_stmt4.executeUpdate();


      // The one commit makes the four deletes all-or-nothing: if any statement fails, the rollback
      // restores everything, including rows already removed by earlier statements.
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }
      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      // No result set is opened here, so null is passed for it on each call.
      cleanup(prop_con, prop_resultSet, prop_stmt1, tryException);
      cleanup(prop_con, prop_resultSet, prop_stmt2, tryException);
      cleanup(prop_con, prop_resultSet, prop_stmt3, tryException);
      cleanup(prop_con, prop_resultSet, prop_stmt4, tryException);
    }
  }

  /**
   * Creates a policy row linking a resource to a role with a capability, inserting the resource
   * row first when no resource of that name exists yet under the policy's resource app id.
   */
  public static void createPolicyRef(ResourceRef resourceRef, PolicyRef policyRef,
      CallerContext callerContext) throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt_select_resource_id = null;
    PreparedStatement prop_stmt_create_resource = null;
    PreparedStatement prop_stmt_create_policy = null;
    SQLException tryException = null;

    try {
      prop_con = getConnection();

      // checking if resourceRef already exists
      prop_stmt_select_resource_id = getPreparedStatement(prop_con, SELECT_RESOURCEID_KEY);
      // The resource is looked up by app id and name, not by id, so an existing resource of the
      // same name is reused even if its id differs from policyRef's.
      prop_stmt_select_resource_id.setInt(1, policyRef.getResourceAppID());
      prop_stmt_select_resource_id.setString(2, resourceRef.getResourceName());
      prop_resultSet = prop_stmt_select_resource_id.executeQuery();

      // only insert this resource ref record if it does not already exist

      if (!prop_resultSet.next()) {
        if (debug.ON) {
          debug.out("Inserting new resource ref record with resource ref id ["
              + policyRef.getResourceRefID() + "]");
        }
        // The inserted resource takes its id from policyRef, while its name, description and
        // metadata come from resourceRef.
        prop_stmt_create_resource = getPreparedStatement(prop_con, CREATE_RESOURCE_KEY);
        prop_stmt_create_resource.setInt(1, policyRef.getResourceAppID());
        prop_stmt_create_resource.setInt(2, policyRef.getResourceRefID());
        prop_stmt_create_resource.setString(3, resourceRef.getResourceName());
        prop_stmt_create_resource.setString(4, resourceRef.getDescription());
        prop_stmt_create_resource.setString(5, resourceRef.getResourceMetaData());
        prop_stmt_create_resource.executeUpdate();
      }
      String providerName = ((policyRef.getProviderName() != null) && (policyRef.getProviderName().length() != 0)) ? policyRef
          .getProviderName() : RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();

      // insert the policy record into the database
      prop_stmt_create_policy = getPreparedStatement(prop_con, CREATE_POLICY_KEY);
      prop_stmt_create_policy.setInt(1, policyRef.getResourceAppID());
      // This resource id comes from resourceRef while the resource insert above used policyRef's
      // id; the two rows only refer to each other when both objects carry the same resource ref
      // id.
      prop_stmt_create_policy.setInt(2, resourceRef.getResourceRefID());
      prop_stmt_create_policy.setInt(3, policyRef.getRoleAppID());
      prop_stmt_create_policy.setInt(4, policyRef.getRoleID());
      prop_stmt_create_policy.setString(5, policyRef.getCapability());
      prop_stmt_create_policy.setString(6, providerName);
      prop_stmt_create_policy.executeUpdate();

      // The resource insert and the policy insert commit together, so a failed policy insert also
      // undoes a freshly created resource row.
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }
      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      // prop_stmt_create_resource is still null when the resource already existed; cleanup skips
      // null arguments.
      cleanup(prop_con, null, prop_stmt_create_resource, tryException);
      cleanup(prop_con, null, prop_stmt_create_policy, tryException);
      cleanup(prop_con, prop_resultSet, prop_stmt_select_resource_id, tryException);
    }
  }

  /**
   * Deletes the one policy row matching resource app id, resource id, role app id, role id,
   * capability and provider; all six values must agree for a row to go.
   */
  public static void removePolicyRef(PolicyRef policyRef, CallerContext callerContext)
      throws SQLException {
    SecurityHelper.isWLPAdminRole(callerContext);
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;

    String atzProviderName = ((policyRef.getProviderName() != null) && (policyRef.getProviderName().length() != 0)) ? policyRef
        .getProviderName() : RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, REMOVE_POLICY_KEY);
      prop_stmt.setInt(1, policyRef.getResourceAppID());
      prop_stmt.setInt(2, policyRef.getResourceRefID());
      prop_stmt.setInt(3, policyRef.getRoleAppID());
      prop_stmt.setInt(4, policyRef.getRoleID());
      prop_stmt.setString(5, policyRef.getCapability());
      prop_stmt.setString(6, atzProviderName);
      prop_stmt.executeUpdate();
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }
      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }
  }

  /**
   * Looks up the numeric id of an application by enterprise name, web name and namespace,
   * returning -1 when no row matches.
   */
  public static int getAppID(String entAppName, String webAppName, String namespace)
      throws SQLException {
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    int appID = -1;

    // if the webAppName is in the call to this method as a zero length String -
    // then set it to null
    webAppName = ((webAppName != null) && (webAppName.length() == 0)) ? null : webAppName;
    namespace = ((namespace != null) && (namespace.length() == 0)) ? "globalNamespace" : namespace;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      // The null web name needs its own statement because the query text is chosen here rather
      // than binding null; for ("ear", "", "") the null-key statement runs with "ear" and
      // "globalNamespace".
      if (webAppName == null) {
        prop_stmt = getPreparedStatement(prop_con, SELECT_APPID_NULL_KEY);
        prop_stmt.setString(1, entAppName);
        prop_stmt.setString(2, namespace);
      } else {
        prop_stmt = getPreparedStatement(prop_con, SELECT_APPID_KEY);
        prop_stmt.setString(1, entAppName);
        prop_stmt.setString(2, webAppName);
        prop_stmt.setString(3, namespace);
      }
      prop_resultSet = prop_stmt.executeQuery();
      if (prop_resultSet.next()) {
        appID = prop_resultSet.getInt(1);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    // Still -1 when no row matched; on a SQLException cleanup throws, so this line is not reached.
    return appID;
  }

  /**
   * Always returns a new EntitlementApplicationId carrying appID; its names and description stay
   * null when no row matches.
   */
  public static EntitlementApplicationId getAppDescription(int appID) throws SQLException {
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    SQLException tryException = null;
    String webAppName = null;
    String entAppName = null;
    String appDescription = null;

    try {
      prop_con = getConnection();

      prop_stmt = getPreparedStatement(prop_con, SELECT_APPDESC_KEY);
      prop_stmt.setInt(1, appID);
      prop_resultSet = prop_stmt.executeQuery();
      if (prop_resultSet.next()) {
        entAppName = prop_resultSet.getString(1);
        webAppName = prop_resultSet.getString(2);
        appDescription = prop_resultSet.getString(3);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return new EntitlementApplicationId(entAppName, webAppName, appDescription, appID);
  }

  /**
   * Returns the id of the role with this name under the given app id and provider name, or -1 when
   * none matches; the provider name is bound as given, with no default.
   */
  public static int getRoleID(int appID, String roleName, String providerName) throws SQLException {
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    int roleID = -1;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, SELECT_ROLEID_KEY);
      prop_stmt.setInt(1, appID);
      prop_stmt.setString(2, roleName);
      prop_stmt.setString(3, providerName);
      prop_resultSet = prop_stmt.executeQuery();
      if (prop_resultSet.next()) {
        roleID = prop_resultSet.getInt(1);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return roleID;
  }

  /**
   * Returns the id of the resource with this name under the given app id, or -1 when none matches;
   * createPolicyRef runs the same query to decide whether to insert.
   */
  public static int getResourceID(int appID, String resourceName) throws SQLException {
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    int resourceID = -1;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, SELECT_RESOURCEID_KEY);
      prop_stmt.setInt(1, appID);
      prop_stmt.setString(2, resourceName);
      prop_resultSet = prop_stmt.executeQuery();
      if (prop_resultSet.next()) {
        resourceID = prop_resultSet.getInt(1);
      }
    } catch (SQLException se) {
      tryException = se;
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return resourceID;
  }

  /**
   * Draws the next application id from the app sequencer and inserts an application row with it,
   * returning that id.
   */
  public static int createAppSequencerID(String entAppName, String webAppName, String namespace) throws SQLException {
    // Evaluates to "com_bea_p13n_admin_policy_pool_ref-APP-Seq", the name handed to the sequencer
    // factory.
    String sequencerTableRef = "com_bea_p13n_admin_policy_pool_ref" + APP + "-Seq";
    // The sequencer is created on the first call only and kept in the static field for later
    // calls.
    if (appSequencer == null) {
      appSequencer = SequencerFactory.createSequencer(sequencerTableRef);
    }
    // getNext returns a long that intValue narrows to int; a value of 2147483648 would come back
    // as -2147483648.
    int appSeqId = new Long(appSequencer.getNext()).intValue();
    Connection prop_con = null;
    ResultSet prop_resultSet = null;
    PreparedStatement prop_stmt = null;
    // if the webAppName is in the call to this method as a zero length String -
    // then set it to null
    webAppName = ((webAppName != null) && (webAppName.length() == 0)) ? null : webAppName;
    namespace = ((namespace != null) && (namespace.length() == 0)) ? "globalNamespace" : namespace;
    SQLException tryException = null;
    try {
      prop_con = getConnection();
      prop_stmt = getPreparedStatement(prop_con, CREATE_APPID_KEY);

      // The id is drawn before the insert runs, so a failed insert still uses up that sequence
      // number and the method throws instead of returning it.
      prop_stmt.setInt(1, appSeqId);
      prop_stmt.setString(2, entAppName);
      prop_stmt.setString(3, webAppName);
      prop_stmt.setString(4, namespace);
      prop_stmt.executeUpdate();
      // Required because auto-commit is off; without it the new application row would not be
      // stored.
      prop_con.commit();
    } catch (SQLException se) {
      tryException = se;
      try {
        prop_con.rollback();
      } catch (Throwable ignore) {
        debug.out("RDBMSEntitlementRefDelegate Exception rolling back connection: ", ignore
            .toString());
      }

      if (debug.ON) {
        se.printStackTrace();
      }
    } finally {
      cleanup(prop_con, prop_resultSet, prop_stmt, tryException);
    }

    return appSeqId;
  }

  /**
   * Only draws the next role id from its sequencer; no row is written here, and the namespace
   * argument does not enter into the result.
   */
  public static int createRoleSequencerID(String namespace) throws SQLException {
    String sequencerTableRef = "com_bea_p13n_admin_policy_pool_ref" + ROLE + "-Seq";
    if (roleSequencer == null) {
      roleSequencer = SequencerFactory.createSequencer(sequencerTableRef);
    }
    long roleSeqIdLong = roleSequencer.getNext();
    // The debug message prints both forms so a value changed by the int narrowing shows up in the
    // trace.
    int roleSeqIdInt = new Long(roleSeqIdLong).intValue();

   
    if (debug.ON) {
      debug.out("Returning next role sequence id int [" + roleSeqIdInt + "] long ["
          + roleSeqIdLong + "]");
    }
    return roleSeqIdInt;
  }

  /**
   * Only draws the next resource id, narrowed from long to int the same way as the application id;
   * no row is written.
   */
  public static int createResourceSequencerID(String namespace) throws SQLException {
    String sequencerTableRef = "com_bea_p13n_admin_policy_pool_ref" + RESOURCE + "-Seq";
    if (resourceSequencer == null) {
      resourceSequencer = SequencerFactory.createSequencer(sequencerTableRef);
    }
    return (new Long(resourceSequencer.getNext()).intValue());
  }

  // Private helper methods

  private static Connection getConnection() throws SQLException {

    // The first lookup uses the primary JNDI name; if it throws NamingException the fallback name
    // from the bundle is tried, and a success in either case caches the DataSource.
    if (dataSource == null) {
      try {
        dataSource = JndiHelper.lookupDataSource(DATASOURCE_NAME);
      } catch (NamingException ne) {
        try {
          dataSource = (DataSource) JndiHelper.lookup(resourceBundle
              .getString(SP3_DATASOURCE_KEY), DataSource.class);
        } catch (NamingException ne2) {
          // This is unchecked, not an SQLException, so it bypasses the rollback and cleanup in the
          // calling methods and reaches their callers directly.
          throw new IllegalArgumentException(
              "Could not find DataSource JDBC Persistence Manager in JNDI: " + DATASOURCE_NAME);
        }
      }
    }

    // A fresh connection is taken for every public call; none is shared or kept between calls.
    Connection connection = dataSource.getConnection();

    // Disable auto-commit so that you can decide when transactions
    // start and commit
    connection.setAutoCommit(false);

    // The connection comes back with auto-commit off, so every writing caller must call commit
    // itself; read-only callers never commit and just close.
    return connection;
  }

  /**
   * Closes the result set, then the statement, then the connection, skipping nulls, and throws
   * afterwards if anything failed; an exception passed in from the caller takes precedence over
   * any close failure.
   */
  private static void cleanup(Connection prop_con, ResultSet prop_resultSet, Statement prop_stmt,
      SQLException sqlException) throws SQLException {

    // Only the first failure is kept: the caller's exception if there is one, otherwise the first
    // close error, so later close errors are dropped.
    SQLException throwMe = sqlException;
    // Clean up resources in the reverse order of their
    // allocation

    if (prop_resultSet != null) {
      try {
        prop_resultSet.close();
      } catch (SQLException e) {
        if (throwMe == null) {
          throwMe = e;
        }
      }
    }

    if (prop_stmt != null) {
      try {
        prop_stmt.close();
      } catch (SQLException statementException) {
        if (throwMe == null) {
          throwMe = statementException;
        }
      }
    }

    if (prop_con != null) {
      try {
        prop_con.close();
      } catch (SQLException connectionException) {
        if (throwMe == null) {
          throwMe = connectionException;
        }
      }
    }

    // Throwing at the end, after all three closes were attempted, means one close failure never
    // leaves the others open.
    if (throwMe != null) {
      throw throwMe;
    }
  }

  /**
   * Display a SQLWarning object and each of the subordinate SQLWarnings.
   * 
   * For a DataTruncation warning the JDBC column index is printed as well.
   */
  private static void printSqlWarning(SQLWarning warning) {
    // Walks the warning chain through getNextWarning until it ends, logging each message and, for
    // a DataTruncation, the index of the column that was cut short.
    while (warning != null) {
      debug.out(warning.getMessage());

      // Check if it is a data truncation error
      if (warning instanceof DataTruncation) {
        DataTruncation d = (DataTruncation) warning;
        debug.out("  Trunction error in column: " + d.getIndex());
      }

      warning = warning.getNextWarning();
    }
  }

  /**
   * Looks up the SQL text by key in the bundle and prepares it on the given connection; a missing
   * key throws MissingResourceException, which is unchecked and not caught by the SQLException
   * handlers of the callers.
   */
  private static PreparedStatement getPreparedStatement(Connection conn, String key)
      throws MissingResourceException, SQLException {
    return conn.prepareStatement(resourceBundle.getString(key));
  }
}
