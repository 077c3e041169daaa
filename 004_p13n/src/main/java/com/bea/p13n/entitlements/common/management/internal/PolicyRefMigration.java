package com.bea.p13n.entitlements.common.management.internal;

import com.bea.p13n.delegation.management.internal.DelegationHierarchyRDBMSPersistenceManager;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.PolicyRefManager;
import com.bea.p13n.entitlements.management.internal.PolicyRefMigrationWrapper;
import com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefDelegate;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;

import javax.management.InstanceNotFoundException;

/**
 * This class is used to migrate policy ref data from LDAP to RDBMS.
 *
  */

public class PolicyRefMigration implements PolicyRefMigrationWrapper {
    
    private static Debug debug = Debug.getInstance(PolicyRefMigration.class);

    public PolicyRefMigration() {
        // this method is intentionally left empty
    }

    // public interface to check for completion of migration
    // exception is thrown if initialization fails
    public boolean getPersistenceInitialized() {
        // Reading this field loads PersistenceInitializer, so the migration runs once, on first
        // call, and its outcome is cached for the life of the class.
        PolicyMgmtAccessException result = PersistenceInitializer.initialized;
        if (result == null) return true;
        // A failed initialization is rethrown on every call, because the stored exception never
        // changes once the class is loaded.
        throw result;
    }

    // checks to see if migration has been done
    // if it has been done, DO NOT migrate!
    private static boolean isPolicyMigrationFlagSet(String entAppName, String namespace) {
        return isPolicyMigrationFlagSet(entAppName, null, namespace);
    }
    
    private static boolean isPolicyMigrationFlagSet(String entAppName, String webAppName, String namespace) {
        int applicationId = -1;
        try {
            // An id of -1 means no record exists yet for this app, webapp and namespace; any other
            // value means migration already ran.
            applicationId = RDBMSEntitlementRefDelegate.getAppID(entAppName, webAppName,namespace);
            if (applicationId != -1) {
                if (debug.ON) debug.out("Policy migration was already done for " + entAppName + "/" + webAppName);
                // this db record exists... meaning policy data already migrated
                return true;
            }
        } catch(SQLException sqle) {
            throw new PolicyMgmtAccessException((new EntitlementsExceptionTextFormatter()).policyMgmtAccessException("Unable to migrate DA policy ref data from LDAP to RDBMS"),sqle);
        }
        // this creates change flag in database so migration doesn't happen again (function RDBMSEntitlementRefDelegate.createAppSequencerID)
        // however, if exception hit it is assumed someone else has already created this flag!
        // this method will catch SQLException and return true to avoid migrating if exception hit
        try {
            if (debug.ON) debug.out("Policy migration was NOT already done for " + entAppName + "/" + webAppName);
            // Creating the record is also the claim on the migration. It is made before copying,
            // so a later copy failure still leaves the flag set and the copy is not retried.
            RDBMSEntitlementRefDelegate.createAppSequencerID(entAppName, webAppName, namespace);
        } catch (SQLException e) {
            // A failed insert is taken to mean another node created the record first, so this
            // caller skips the migration and leaves the copy to that node.
            return true;
        }
        // false indicates that migration HAS NOT been done
        return false;
    }

    // migrates DA ref data from LDAP to RDBMS
    // LDAP migration is only aware of 1 app so uses entAppName this code is called from
    private static PolicyMgmtAccessException migrateDelegatedAdminPolicyRefData(String entAppName) {
        try {
            P13nContextHandler p13nContextHandler = getP13nContextHandler();
            // get all ref doc list entries for specified app, no webApp, and DA namespace
            List policyRefList = PolicyRefManager.getPolicyRefList(entAppName, "", "com_bea_p13n_admin_policy_pool_ref", p13nContextHandler);
            // persistenceProcessor used to modify data
            EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();
            if (debug.ON) debug.out("Migration being done for DA policy ref data ["+ policyRefList.toString() +"]");
            for(ListIterator policyRefListIterator=policyRefList.listIterator(); policyRefListIterator.hasNext(); ) {
                PolicyRefItem policyRefItem = (PolicyRefItem)policyRefListIterator.next(); 
                // set (modify) using persistenceProcessor PolicyRefItem object
                persistenceMgr.setPolicyRefItem(policyRefItem, 2, p13nContextHandler);
            }

            // remove the migrated policy ref document from LDAP
            removeLdapPolicyRefDocument(entAppName, "", "com_bea_p13n_admin_policy_pool_ref", "RP_REF");
        
        } catch (Exception ldape) {
            // Failures are returned rather than thrown, so the caller can stop the sequence and
            // cache the exception as the initialization result.
            return new PolicyMgmtAccessException((new EntitlementsExceptionTextFormatter()).policyMgmtAccessException("Unable to migrate DA policy ref data from LDAP to RDBMS"),ldape);
        }
        return null;
    }
    
    // migrates DA hierarchy data from LDAP to RDBMS
    // LDAP migration is only aware of 1 app so uses entAppName this code is called from
    private static PolicyMgmtAccessException migrateDelegatedAdminHierarchyData(String entAppName) {
        try {
            LeafRoleResource resource = new LeafRoleResource(entAppName,"","com_bea_da_role_hierarchy_","");
            //get the role's aux document by RolePolicy for migrating to RDBMS
            if (new RolePolicyDelegate().roleExists(resource.toString(), "com_bea_da_role_hierarchy_", getCallerContext())) {
                String hierarchyXMLDoc = new RolePolicyDelegate().getRoleAuxiliary(resource.toString(), "com_bea_da_role_hierarchy_", getCallerContext());
                // create using DelegationHierarchyRDBMSPersistenceManager to persist to RDBMS
                DelegationHierarchyRDBMSPersistenceManager rdbmsPM = new DelegationHierarchyRDBMSPersistenceManager();
                rdbmsPM.create(hierarchyXMLDoc, getP13nContextHandler());
                // remove the migrated hierarchy data from LDAP
                removeLdapPolicyRefDocument(entAppName, null, "com_bea_da_role_hierarchy_", "com_bea_da_role_hierarchy_");
                
            }
        } catch (Exception ldape) {
            return new PolicyMgmtAccessException((new EntitlementsExceptionTextFormatter()).policyMgmtAccessException("Unable to migrate DA role hierarchy data of entApp " + entAppName + " from LDAP to RDBMS"),ldape);
        }
        return null;
    }
    
    // migrates Visitor ref data from LDAP to RDBMS
    // LDAP migration is conscious of webApps so uses entAppName & webAppName migration is being done for
    private static PolicyMgmtAccessException migrateVisitorPolicyRefData(String entAppName, String webAppName) {
        try {
            P13nContextHandler p13nContextHandler = getP13nContextHandler();
            // get all ref doc list entries for specified app, webApp, and Visitor namespace
            List policyRefList = PolicyRefManager.getPolicyRefList(entAppName, webAppName, "com_bea_p13n_visitor_policy_pool_ref" , p13nContextHandler);
            // persistenceProcessor used to modify data
            EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();
            if (debug.ON) debug.out("Migration being done for Visitor policy ref data ["+ policyRefList.toString() +"]");
            for(ListIterator policyRefListIterator=policyRefList.listIterator(); policyRefListIterator.hasNext(); ) {
                PolicyRefItem policyRefItem = (PolicyRefItem)policyRefListIterator.next(); 
                // create using persistenceProcessor PolicyRefItem object
                persistenceMgr.setPolicyRefItem(policyRefItem, 1, p13nContextHandler);
            }

            // remove the migrated policy ref document from LDAP
            removeLdapPolicyRefDocument(entAppName, webAppName, "com_bea_p13n_visitor_policy_pool_ref", "RP_REF");

        } catch (Exception ldape) {
            return new PolicyMgmtAccessException((new EntitlementsExceptionTextFormatter()).policyMgmtAccessException("Unable to migrate Visitor policy ref data of webApp " + webAppName + " from LDAP to RDBMS"),ldape);
        }
        return null;
    }

    // when migration is done, we get rid of the node that contains duplicate (LDAP RDBMS)/outdated data
    private static void removeLdapPolicyRefDocument(String entAppName, String webAppName, String namespace, String policyName) throws PolicyNotFoundException, PolicyRemoveException {
        HierarchyRoleResource resource = new HierarchyRoleResource(entAppName,webAppName,namespace,"");
        new RolePolicyDelegate().removeRole(resource.toString(), policyName, getCallerContext());
    }
    
    private static CallerContext getCallerContext() {
        return new CallerContext(getP13nContextHandler());
    }
    
    private static P13nContextHandler getP13nContextHandler() {
        // Each call builds a fresh handler with no attributes; none is shared between the
        // migration steps.
        return new P13nContextHandler(new String[0], new Object[0]);
    }
    
    public static class PersistenceInitializer {
        
        // this value is set when class is loaded... if it is null initialization succeeded, else it failed
        static final PolicyMgmtAccessException initialized = initializePersistence();
        
        // initializes data migration for this application
        public static PolicyMgmtAccessException initializePersistence() {
            // get the appName of this deployment
            String entAppName = ApplicationHelper.getApplicationName();
            return initializePersistence(entAppName);
        }
        
        public static PolicyMgmtAccessException initializePersistence(String entAppName) {
            if (debug.ON) debug.out("Policy migration called for entApp " + entAppName);
            // needed for throwing back an exception if it was hit
            PolicyMgmtAccessException exceptionFound = null;
            // if the DA policy pool flag exists, DO NOT copy in data! (having this flag check inline makes initialization process cleaner)
            if(!isPolicyMigrationFlagSet(entAppName, "com_bea_p13n_admin_policy_pool_ref")) {
                exceptionFound = migrateDelegatedAdminPolicyRefData(entAppName);
                if (exceptionFound != null) return exceptionFound;
            }
            // if the DA hierarchy flag exists, DO NOT copy in data! (having this flag check inline makes initialization process cleaner)
            if (!isPolicyMigrationFlagSet(entAppName, "com_bea_da_role_hierarchy_")) {
                exceptionFound = migrateDelegatedAdminHierarchyData(entAppName);
                if (exceptionFound != null) return exceptionFound;
            }

            //
            // the following is done for all webApps
            //
            String[] webAppNames = null;
            try {
                // Without the webapp names no visitor data can be migrated; the earlier
                // delegated-admin migration is not undone.
                webAppNames =  ApplicationHelper.getWebAppNames(entAppName);
            } catch (InstanceNotFoundException infe) {
                return new PolicyMgmtAccessException((new EntitlementsExceptionTextFormatter()).policyMgmtAccessException("Unable to migrate visitor policy ref data from LDAP to RDBMS because application webapp names cannot be accessed"),infe);
            }
            // 
            // go thru each webApp for the specified entApp & copy data
            for(int i=0; i<webAppNames.length; i++) {
                if (debug.ON) debug.out("Policy migration called for webApp " + webAppNames[i]);
                // if the Visitor policy pool flag exists, DO NOT copy in data! (having this flag check inline makes initialization process cleaner)
                if(!isPolicyMigrationFlagSet(entAppName, webAppNames[i], "com_bea_p13n_visitor_policy_pool_ref")) {
                    exceptionFound = migrateVisitorPolicyRefData(entAppName, webAppNames[i]);
                    if (exceptionFound != null) return exceptionFound;
                }
            }
            // null means migration done with no error
            return null;
        }
    }
}
