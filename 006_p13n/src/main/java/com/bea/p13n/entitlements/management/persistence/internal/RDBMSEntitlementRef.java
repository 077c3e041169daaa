/*
 * Persists and reads entitlement references in a relational store through static calls to
 * RDBMSEntitlementRefDelegate. Most public operations first turn names into numeric IDs: an
 * application ID via getAppID, then a role ID via getRoleID or a resource ID via getResourceID.
 * They then build RoleRef, PolicyRef or ResourceRef value objects and pass them to the delegate
 * together with a CallerContext that wraps the caller's P13nContextHandler. An ID of -1 means "not
 * found", and each lookup takes a create flag that decides whether a missing ID is allocated from
 * a sequencer instead. Every SQLException is logged and rethrown as an EntitlementRefException
 * with the original exception as its cause. The class keeps no instance state, so the calls may be
 * made in any order.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefDelegate;
import com.bea.p13n.entitlements.management.internal.RDBMSPolicyRefManager;
import com.bea.p13n.entitlements.management.internal.policyref.ElementBase;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * RDBMSEntitlementRef is a class that provides an interface for persisting entitlements
 * reference related data to a relational database.
 */
public class RDBMSEntitlementRef {
    private static Debug debug = Debug.getInstance(RDBMSEntitlementRef.class);

    /**
     * No fields need setting up; every operation is static and works only on its arguments.
     */
    public RDBMSEntitlementRef() {
    }

    /**
     * Creates a role reference for a given resource element.
     */
    public static void createRoleRef(ResourceElement resourceElement, 
                                     String policyRefNamespace,
                                     P13nContextHandler aContextHandler
                                     ) throws EntitlementRefException {

        int appID = 0;
        int roleID = 0;

        RoleRef roleRef = null;
        try {
            // Get the appID, create one if necessary.
            appID = getAppID(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                             policyRefNamespace, true);

            // Get the roleID, create one if necessary.
            roleID = getRoleID(appID, policyRefNamespace,
                               resourceElement.getRoleName(), resourceElement.getProviderName(), true);

            // If roleID == -1, roleRef already exists. OK. So do nothing, if it does.
            if (roleID != -1) {
                // Reaching this point means getRoleID just allocated a fresh ID: with create=true
                // it returns -1 for a role that already exists, so a repeated create for the same
                // role, app and provider does nothing.
                roleRef = new RoleRef(appID, roleID,
                                      resourceElement.getRoleName(),
						              resourceElement.getRoleSegmentName(),
							          resourceElement.getDescription(),
                                      resourceElement.getProviderName()
                                      );
                // The new role row is keyed by the app ID, which getAppID created above if it was
                // missing, and by the freshly allocated role ID.
                RDBMSEntitlementRefDelegate.createRoleRef(roleRef, getCallerContext(aContextHandler));
            }

        } catch (SQLException e) {

            /* Localize this message */
            String errText = roleRef != null ? roleRef.toString() : "null RoleRef";
            // errText falls back to "null RoleRef" when the failure happened during ID lookup or
            // allocation, before roleRef was built.
            EntitlementsLogger.entitlementRefException("createRoleRef", errText, "", e);
            // The SQLException is kept as the cause, so callers see the database error behind the
            // formatted message.
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(errText, "" ), e);
        }
    } // createRoleRef

    /**
     * Removes a role reference for a given resource element.
     */
    public static void removeRoleRef(ResourceElement resourceElement, 
                                     String policyRefNamespace,
                                     P13nContextHandler aContextHandler
                                     ) throws EntitlementRefException {

        int appID = 0;
        int roleID = 0;
        
        RoleRef roleRef = null;
        try {
            
            // create=false: an unknown application yields -1, and getRoleID maps that to a role ID
            // of -1, so the removal below is skipped.
            appID = getAppID(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                             policyRefNamespace, false);

            roleID = getRoleID(appID, policyRefNamespace,
                               resourceElement.getRoleName(), resourceElement.getProviderName(), false);

            roleRef = new RoleRef(appID, roleID, 
                                  resourceElement.getRoleName(),
							      resourceElement.getRoleSegmentName(),
								  resourceElement.getDescription(),
                                  resourceElement.getProviderName()
                                  );

            // Never throw an error if entry doesn't exist.
            if (roleID > -1) {
                // Only IDs of 0 or more reach the delegate. A missing app or role leaves roleID at
                // -1 and the call quietly does nothing, as the comment above requires.
                RDBMSEntitlementRefDelegate.removeRoleRef(roleRef, getCallerContext(aContextHandler));
            }

        } catch (SQLException e) {
            // Localize this string.
            EntitlementsLogger.entitlementRefException("removeRoleRef", roleRef.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(roleRef.toString(), "" ), e);
        }
    } // removeRoleRef

    /**
     * Updates a role reference for a given resource element.
     */
    public static void setRoleRef(ResourceElement resourceElement, 
                                  String policyRefNamespace,
                                  P13nContextHandler aContextHandler
                                  ) throws EntitlementRefException {
        int appID = 0;
        int roleID = 0;
        
        RoleRef roleRef = null;
        try {
            
            // Update follows the same lookup path as removal; neither the app nor the role is
            // created, so updating an unknown role is a no-op rather than an insert.
            appID = getAppID(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                             policyRefNamespace, false);

            roleID = getRoleID(appID, policyRefNamespace,
                               resourceElement.getRoleName(), resourceElement.getProviderName(), false);

            roleRef = new RoleRef(appID, roleID, 
                                  resourceElement.getRoleName(),
							      resourceElement.getRoleSegmentName(),
								  resourceElement.getDescription(),
                                  resourceElement.getProviderName()
                                  );

            // Never throw an error if entry doesn't exist.
            if (roleID > -1) {
                // The RoleRef carries the element's segment name, description and provider, which
                // the delegate applies to the existing row identified by appID and roleID.
                RDBMSEntitlementRefDelegate.setRoleRef(roleRef, getCallerContext(aContextHandler));
            }

        } catch (SQLException e) {
            // Localize this string.
            EntitlementsLogger.entitlementRefException("setRoleRef", roleRef.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(roleRef.toString(), "" ), e);
        }
    } // setRoleRef


    /**
     * Create a resource reference for a given resource element.
     */
    public static void createResourceRef(ResourceElement resourceElement, 
                                         PolicyElement policyElement,
                                         String policyRefNamespace,
                                         P13nContextHandler aContextHandler
                                         ) throws EntitlementRefException {
        int roleAppID = 0;
        int resourceAppID = 0;
        int resourceRefID = 0;
        int roleID = 0;
        
        ResourceRef resourceRef = null;
        PolicyRef policyRef = null;
      
        try {
            // Figure out the appIDs
            roleAppID = getAppID(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                                 policyRefNamespace, false);

            // The resource side's app ID is created if absent, while the role side's app ID above
            // is only looked up; a role in an unknown app gives roleAppID -1 and hence roleID -1.
            resourceAppID = getAppID(policyElement.getEntAppName(), policyElement.getWebAppName(),
                                     policyRefNamespace, true);

            // Unlike getRoleID, getResourceID with create=true returns an existing ID when one is
            // found. Linking a second role to the same resource therefore reuses one resource ID
            // and adds only another policy link.
            resourceRefID = getResourceID(resourceAppID, policyRefNamespace,
                                          policyElement.getResourceId(), true);

            // The role must already exist; nothing here creates it, so the caller is expected to
            // have called createRoleRef for this resource element first.
            roleID = getRoleID(roleAppID, policyRefNamespace,
                               resourceElement.getRoleName(), resourceElement.getProviderName(), false);

            // PolicyRef joins the role pair (roleAppID, roleID) to the resource pair
            // (resourceAppID, resourceRefID) for one capability and the policy element's provider.
            policyRef = new PolicyRef(roleAppID, roleID,
                                      resourceAppID, resourceRefID, policyElement.getCapability(),
                                      policyElement.getProviderName()
                                      );

            // The ResourceRef takes its provider name from resourceElement, while the PolicyRef
            // above takes it from policyElement.
            resourceRef = new ResourceRef(resourceAppID, resourceRefID,
                                          policyElement.getEntAppName(),
                                          policyElement.getWebAppName(),
                                          policyElement.getResourceId(),
                                          policyElement.getDescription(),
                                          policyElement.getCapability(),
                                          policyElement.getPolicyMetaData(),
                                          resourceElement.getProviderName());

            // Both objects go to the delegate in one call, which stores the resource reference and
            // the policy link from them.
            RDBMSEntitlementRefDelegate.createPolicyRef(resourceRef, policyRef, getCallerContext(aContextHandler));

        } catch (SQLException e) {
            // Localize this string.
            String output = "ResourceRef: " + resourceRef.toString() + "PolicyRef: " + policyRef.toString();    
            EntitlementsLogger.entitlementRefException("createResourceRef", output, "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }
    } // createResourceRef

    /**
     * Removes a resource reference for a given resource element.
     */   
    public static void removeResourceRef(ResourceElement resourceElement, 
                                         PolicyElement policyElement,
                                         String policyRefNamespace,
                                         P13nContextHandler aContextHandler
                                         ) throws EntitlementRefException {
        int roleAppID = 0;
        int resourceAppID = 0;
        int resourceRefID = 0;
        int roleID = 0;
        
        PolicyRef policyRef = null;
    
        try {
            // Removal only looks up IDs: all four lookups pass create=false, so nothing new is
            // allocated on this path.
            roleAppID = getAppID(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                                policyRefNamespace, false);

            resourceAppID = getAppID(policyElement.getEntAppName(), policyElement.getWebAppName(),
                                     policyRefNamespace, false);

            resourceRefID = getResourceID(resourceAppID, policyRefNamespace,
                                          policyElement.getResourceId(), false);

            roleID = getRoleID(roleAppID, policyRefNamespace,
                               resourceElement.getRoleName(), resourceElement.getProviderName(), false);

            policyRef = new PolicyRef(roleAppID, roleID,
                                      resourceAppID, resourceRefID, policyElement.getCapability(),
                                      policyElement.getProviderName()
                                      );

            // There is no -1 guard here, unlike the role methods: whatever IDs were resolved, -1
            // included, are passed to the delegate inside the PolicyRef.
            RDBMSEntitlementRefDelegate.removePolicyRef(policyRef, getCallerContext(aContextHandler));

        } catch (SQLException e) {
             // Localize this string.
            EntitlementsLogger.entitlementRefException("createResourceRef", "\tPolicyRef: " + policyRef.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }
    } // removeResourceRef

    /**
     * Builds a PolicyRefItem for one role: the stored role data as a ResourceElement plus one
     * PolicyElement for each resource reference the delegate lists for that role.
     */
    public static PolicyRefItem getPolicyRefItem(ResourceElement resourceElement, 
                                                 String policyRefNamespace,
                                                 P13nContextHandler aContextHandler) 
                                                 throws EntitlementRefException {
        int appID = 0;
        int resourceID = 0;
        int roleID = 0;
        
        RoleRef roleRef = null;
        List resourceRefList = null;
        
        try {
        
		// Get the appID.
            appID = getAppID(resourceElement.getEntAppName(),
			                 resourceElement.getWebAppName(),
                             policyRefNamespace, 
			                 false);
            
			// Get the roleID.
            roleID = getRoleID(appID, policyRefNamespace, 
			                   resourceElement.getRoleName(),
			                   resourceElement.getProviderName(), 
                               false);
		    
			// Returns null when the role can't be resolved. This includes an unknown application,
			// because getRoleID maps an appID of -1 to -1.
			if (roleID == -1 ) return null;
		
	    	roleRef = new RoleRef(appID, roleID, 
                                  resourceElement.getRoleName(), 
							      resourceElement.getRoleSegmentName(),
								  resourceElement.getDescription(),
                                  resourceElement.getProviderName()
                                  );

            // The probe RoleRef, built from the element, is replaced by the stored one, whose
            // description, segment name and dates feed the returned element.
            roleRef = RDBMSEntitlementRefDelegate.getRoleRef(roleRef, getCallerContext(aContextHandler));

            // Resource references for the stored role, narrowed by the enterprise app name and
            // namespace; this call gets its own, second CallerContext.
            resourceRefList = RDBMSEntitlementRefDelegate.getResourceRefList(roleRef, 
                                                                             resourceElement.getEntAppName(),
                                                                             policyRefNamespace,
                                                                             getCallerContext(aContextHandler));
        } catch (SQLException e) {
            // Localize this string.
            EntitlementsLogger.entitlementRefException("getPolicyRefItem", roleRef.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(roleRef.toString(), "" ), e);
        }

        PolicyRefItem policyRefItem = new PolicyRefItem();
        // The resource-name argument is passed as ""; description, role name, segment name and
        // dates come from the stored RoleRef, not from the caller's element.
        ResourceElement returnResourceElement = new ResourceElement(resourceElement.getEntAppName(), resourceElement.getWebAppName(), "",
                roleRef.getDescription(), roleRef.getRoleName(), roleRef.getSegmentName(),
                roleRef.getCreatedDate(), roleRef.getModifiedDate());
          returnResourceElement.setProviderName(resourceElement.getProviderName());
        // Marked EXISTS because the data was just read from the store; the provider name, though,
        // is copied from the caller's element.
        returnResourceElement.setDataState(ElementBase.EXISTS);
        policyRefItem.setResourceElement(returnResourceElement);

        ListIterator resourceRefListIterator = resourceRefList.listIterator(); 
        ArrayList policyElementList   = new ArrayList();
        while (resourceRefListIterator.hasNext()) {
            ResourceRef resourceRef = (ResourceRef)resourceRefListIterator.next();
            // Each stored ResourceRef becomes a PolicyElement. Its metadata and provider are set
            // on the following lines, since the constructor does not take them.
            PolicyElement policyElement = new PolicyElement(resourceRef.getEntAppName(), resourceRef.getWebAppName(),
                                                            resourceRef.getResourceName(), resourceRef.getCapability(), 
                                                            resourceRef.getDescription(), 1);
            policyElement.setDataState(ElementBase.EXISTS);
            policyElement.setPolicyMetaData(resourceRef.getResourceMetaData());
            policyElement.setProviderName(resourceRef.getProviderName());
            
            policyElementList.add(policyElement); 
        }

        // An empty resource list yields an item with an empty policy element list, not null.
        policyRefItem.setPolicyElementList(policyElementList);    
        return policyRefItem;
    } // getPolicyRefItem

    /**
     * Resolves the resource's IDs without creating anything and hands the caller's role list to
     * the delegate, which decides which roles are no longer used for this resource and capability.
     */
    public static List removeUnusedResourceRefs(List aPolicyRoleList, 
                                                PolicyElement aPolicyElement, 
                                                String policyRefNamespace,
                                                P13nContextHandler aContextHandler)
                                                throws EntitlementRefException {
        int appID = 0;
        int resourceRefID = 0;
        
        PolicyRef policyRef = null;
        
        List unusedRoleList = null;
        try {
            appID = getAppID(aPolicyElement.getEntAppName(), aPolicyElement.getWebAppName(),
                             policyRefNamespace, false);

            resourceRefID = getResourceID(appID, policyRefNamespace,
                                          aPolicyElement.getResourceId(), false);

            // The role fields are set to -1; only the resource app, resource ID, capability and
            // provider come from the element.
            policyRef = new PolicyRef(-1, -1,
                                      appID, resourceRefID,
                                      aPolicyElement.getCapability(),
                                      aPolicyElement.getProviderName()
                                      );

            // The delegate's list is returned unchanged; the resource IDs may be -1 here because
            // there is no early return on this path.
            unusedRoleList = RDBMSEntitlementRefDelegate.removeUnusedPolicyRoles(policyRef, aPolicyRoleList,
                                                                                  getCallerContext(aContextHandler));
                                                                       
        } catch (SQLException e) {
              // Localize this string.
            EntitlementsLogger.entitlementRefException("removeUnusedResourceRefs", "\tPolicyRef: " + policyRef.toString() + "\troleList: " + aPolicyRoleList.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }
        return unusedRoleList;
    } // removeUnusedResourceRefs

    /**
     * Answers whether a policy reference exists for the element's resource, capability and
     * provider, without creating any IDs.
     */
    public static boolean resourceRefExists(PolicyElement aPolicyElement,
                                            String policyRefNamespace,
                                            P13nContextHandler aContextHandler
                                            ) throws EntitlementRefException {
        int resourceAppID = 0;
        int resourceRefID = 0;
        int roleID = 0;
        
        PolicyRef policyRef = null;
        boolean foundPolicyRef = false;

        try {

            resourceAppID = getAppID(aPolicyElement.getEntAppName(), aPolicyElement.getWebAppName(),
                                     policyRefNamespace, false);

            resourceRefID = getResourceID(resourceAppID, policyRefNamespace,
                                          aPolicyElement.getResourceId(), false);

            // Return early if no need to query the stores for the policy reference
            if (resourceRefID == -1)
                return false;

            // Reached only when the resource ID was resolved, which also implies the app ID was,
            // since getResourceID returns -1 for an appID of -1.
            policyRef = new PolicyRef(-1, -1,
                                      resourceAppID, resourceRefID,
                                      aPolicyElement.getCapability(),
                                      aPolicyElement.getProviderName()
                                      );

            // The delegate's answer is returned as is; the early return above spares a query when
            // the resource is unknown.
            foundPolicyRef = RDBMSEntitlementRefDelegate.policyRefExists(policyRef, getCallerContext(aContextHandler));

        } catch (SQLException e) {
            // Localize this string
            EntitlementsLogger.entitlementRefException("resourceRefExists", "\tPolicyRef: " + policyRef.toString() + "\tpolicyElement: " + aPolicyElement.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }

        return foundPolicyRef;
    } // resourceRefExists

    /**
     * Looks up the stored resource reference for a policy element and returns it as a
     * ResourceElement, or null when the resource is unknown.
     */
    public static ResourceElement getResourceElement(PolicyElement aPolicyElement,
                                                     String policyRefNamespace,
                                                     P13nContextHandler aContextHandler
                                                     ) throws EntitlementRefException {
        int resourceAppID = 0;
        int resourceRefID = 0;
        int roleID = 0;
        
        PolicyRef policyRef = null;
        boolean foundPolicyRef = false;
        ResourceElement resourceElement = null;
        try {

            resourceAppID = getAppID(aPolicyElement.getEntAppName(), aPolicyElement.getWebAppName(),
                                     policyRefNamespace, false);

            resourceRefID = getResourceID(resourceAppID, policyRefNamespace,
                                          aPolicyElement.getResourceId(), false);

            // Return early if no need to query the stores for the policy reference
            if (resourceRefID == -1)
                return null;

            // Role fields are -1 as in resourceRefExists; only the resource side keys the lookup.
            policyRef = new PolicyRef(-1, -1,
                                      resourceAppID, resourceRefID,
                                      aPolicyElement.getCapability(),
                                      aPolicyElement.getProviderName()
                                      );

            ResourceRef resourceRef = RDBMSEntitlementRefDelegate.getResourceRef(policyRef, getCallerContext(aContextHandler));
            // Role name and segment are null because this element describes a resource, not a
            // role; the name, description and dates come from the stored ResourceRef.
            resourceElement = new ResourceElement(aPolicyElement.getEntAppName(), 
                                                  aPolicyElement.getWebAppName(),
                                                  resourceRef.getResourceName(), 
                                                  resourceRef.getDescription(), 
                                                  null, null,
                                                  resourceRef.getCreatedDate(),
                                                  resourceRef.getModifiedDate());

        } catch (SQLException e) {
            // Localize this string
            EntitlementsLogger.entitlementRefException("getResourceElement", "\tPolicyRef: " + policyRef.toString() + "\tpolicyElement: " + aPolicyElement.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }

        return resourceElement;
    }

    /**
     * Lists the role references linked to the element's resource for its capability and provider,
     * or an empty list if the resource is unknown.
     */
    public static List<RoleRef> getRoleRefs(PolicyElement aPolicyElement,
                                            String policyRefNamespace,
                                            P13nContextHandler aContextHandler
                                            ) throws EntitlementRefException {
        int resourceAppID = 0;
        int resourceRefID = 0;
        PolicyRef policyRef = null;
        // The initial list is replaced by the delegate's result on success; on the early return a
        // new empty list is returned instead.
        List<RoleRef> roleRefList = new ArrayList<RoleRef>();
        try {

            resourceAppID = getAppID(aPolicyElement.getEntAppName(), aPolicyElement.getWebAppName(),
                                     policyRefNamespace, false);

            resourceRefID = getResourceID(resourceAppID, policyRefNamespace,
                                          aPolicyElement.getResourceId(), false);

            // Return early if no need to query the stores for the policy reference
            if (resourceRefID == -1)
                return new ArrayList<RoleRef>();

            policyRef = new PolicyRef(-1, -1,
                                      resourceAppID, resourceRefID,
                                      aPolicyElement.getCapability(),
                                      aPolicyElement.getProviderName()
                                      );

            // The role fields of the PolicyRef are -1, so only the resource side and the
            // capability/provider select the roles returned.
            roleRefList = RDBMSEntitlementRefDelegate.getPolicyRoleRefList(policyRef, getCallerContext(aContextHandler));

        } catch (SQLException e) {
            // Localize this string
            EntitlementsLogger.entitlementRefException("getRoleRefs", "\tPolicyRef: " + policyRef.toString() + "\tpolicyElement: " + aPolicyElement.toString(), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(policyRef.toString(), "" ), e);
        }

        return roleRefList;
    }

    /**
     * The method has no throws clause yet throws EntitlementRefException below, so that exception
     * type must be unchecked.
     */
    public static List getMatchingResourceRefs(String aResourceIdSubString,
                                               String anEntAppName,
                                               String namespacedWebAppName,
                                               boolean onResourceIdRoot,
                                               String aPolicyRefNamespace,
                                               P13nContextHandler aP13nContextHandler) {

        int appID = 0;
        int resourceID = 0;
        int roleID = 0;
        
        RoleRef roleRef = null;
        List resourceRefList = null;
        
        try {
            // create=false and there is no -1 check: an unknown application passes appID -1 to the
            // substring search.
            appID = getAppID(anEntAppName, namespacedWebAppName,
                             aPolicyRefNamespace, false);

            // The substring and the onResourceIdRoot flag are passed through unchanged; how they
            // match resource IDs is decided by the delegate.
            resourceRefList = RDBMSEntitlementRefDelegate.getPolicyBySubString(
                                                            appID, aResourceIdSubString, 
                                                            onResourceIdRoot,
                                                            getCallerContext(aP13nContextHandler));
       
        } catch (SQLException e) {
            // Localize this string.
            EntitlementsLogger.entitlementRefException("getMatchingResourceRefs", aResourceIdSubString, "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(aResourceIdSubString, "" ), e);
        }

        // Same conversion as in getPolicyRefItem: each ResourceRef becomes a PolicyElement marked
        // EXISTS, with metadata and provider copied over.
        ListIterator resourceRefListIterator = resourceRefList.listIterator(); 
        ArrayList policyElementList   = new ArrayList();
        while (resourceRefListIterator.hasNext()) {
            ResourceRef resourceRef = (ResourceRef)resourceRefListIterator.next();
            PolicyElement policyElement = new PolicyElement(resourceRef.getEntAppName(), resourceRef.getWebAppName(),
                                                            resourceRef.getResourceName(), resourceRef.getCapability(), 
                                                            resourceRef.getDescription(), 1);
            policyElement.setDataState(ElementBase.EXISTS);
            policyElement.setPolicyMetaData(resourceRef.getResourceMetaData());
            policyElement.setProviderName(resourceRef.getProviderName());
            
            policyElementList.add(policyElement); 
        }

        return policyElementList;
    }

    /**
     * A new CallerContext is built on every call, so one operation may create several, e.g. two in
     * getPolicyRefItem.
     */
    private static CallerContext getCallerContext(P13nContextHandler aContextHandler) {
        return new CallerContext(aContextHandler);
    }

	/**
	 * Get the appID for the entitlements application.
	 * <p>If it does not exist create a new if requested.
	 *
	 * Return -1 if it does not exist and none is created.
	 */
	public static int getAppID(String entAppName, String webAppName, String namespace, boolean create) throws SQLException {

		int applicationId = -1;
        // The first lookup; -1 means no application ID is stored for this enterprise app, web app
        // and namespace.
        applicationId = RDBMSEntitlementRefDelegate.getAppID( entAppName, webAppName, namespace );

		// Appid not found so create and application specific entitlement namespace if necessary.
     	if ( applicationId == -1 && create ) {
            // Creation may lose a race with another creator of the same app and fail on a unique
            // constraint, so a failure here triggers a fresh lookup rather than an immediate
            // error.
            try {
                // Note that we might just bust a unique constraint trying to create an appid. This
                // is just a way to assure a unique id.
                return RDBMSEntitlementRefDelegate.createAppSequencerID( entAppName, webAppName, namespace );
            } catch ( SQLException e ) {
                // Try to get an application ID again (perhaps no unique constraint). OK.
                applicationId = RDBMSEntitlementRefDelegate.getAppID( entAppName, webAppName, namespace );
                // If the lookup now finds an ID, for example one inserted by the competing
                // creator, that ID is used and the exception from the first attempt is dropped.
                if (applicationId != -1) return applicationId;
                // No application ID, create a sequence Id a second and last time; any exception
                // from this attempt is thrown to the caller.
                return RDBMSEntitlementRefDelegate.createAppSequencerID( entAppName, webAppName, namespace );

            }
		}
		// Reached when the app was found, or when it was missing and create was false; in the
		// latter case the result is -1.
		return applicationId;
	} // getAppID

    /**
     * Resolves an application ID back to its stored description; a SQLException is logged and
     * wrapped like the other operations, with the numeric ID as the message text.
     */
    public static EntitlementApplicationId getEntitlementAppDescription(int appID) throws EntitlementRefException {
        try {
            return RDBMSEntitlementRefDelegate.getAppDescription(appID);
        } catch (SQLException e) {
            // Localize this string
            EntitlementsLogger.entitlementRefException("getEntitlementAppDescription", String.valueOf(appID), "", e);
            throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(String.valueOf(appID), "" ), e);
        }
    } // getEntitlementAppDescription

	/**
	 * Get the roleID for the entitlements role.
	 * <p>If it does not exist create a new if requested.
	 *
	 * Return -1 if the appID is -1, if the role does not exist and none is created,
	 * or if the role already exists and creation was requested.
	 */
	private static int getRoleID(int appID, String namespace, String roleName, String providerName, boolean create) throws SQLException {

		// An unknown application means no role can be resolved, and nothing is created for it even
		// when create is true.
		if (appID == -1) return -1;

		// The provider name is defaulted before the lookup, so a null or empty name looks up the
		// role under the default role mapper provider. The RoleRef objects built by callers still
		// carry the element's raw provider name.
		int roleId = -1;
        // Always get a provider name.
        providerName = (providerName == null || providerName.length() == 0) ?
                       RDBMSPolicyRefManager.getDefaultRoleMapperProviderName() :
                       providerName;
        // Get the role ID.
        roleId = RDBMSEntitlementRefDelegate.getRoleID( appID, roleName, providerName );

		// roleID not found so create a new one if necessary.
    	if ( roleId == -1 && create ) {
	       	// The new ID comes from the namespace-wide role sequencer; neither appID nor roleName
	       	// is passed to the sequencer.
	       	return RDBMSEntitlementRefDelegate.createRoleSequencerID( namespace );
		}

		// If roleId returned, but create requested, then treat as create entry. OK.
		if (roleId != -1 && create) return -1;

		// Reached only with create=false, or with a role that was not found. For example, a stored
		// role with ID 42 gives 42 when create=false, but -1 when create=true, because the line
		// above treats "already exists" as -1.
		return roleId;
    } // getRoleID

	/**
	 * Get the resourceID for the entitlements resource.
	 * <p>If it does not exist create a new if requested.
	 *
	 * Return -1 if the appID is -1 or if the resource does not exist and none is created.
	 */
	private static int getResourceID(int appID, String namespace, String resourceName, boolean create) throws SQLException {

		// As in getRoleID, an unknown application short-circuits to -1 without a query.
		if (appID == -1) return -1;

		int resourceId = -1;
        // The resource is looked up by application ID and resource name only; namespace matters
        // only when a new ID is allocated.
        resourceId =  RDBMSEntitlementRefDelegate.getResourceID( appID, resourceName );

		// resourceID not found so create a new one if necessary.
    	if ( resourceId == -1 && create ) {
	       	// The new ID comes from the namespace-wide resource sequencer and does not depend on
	       	// appID or resourceName.
	       	return RDBMSEntitlementRefDelegate.createResourceSequencerID( namespace );
		}

		// Unlike getRoleID, an existing ID is returned even when create is true, so callers with
		// create=true get either a found or a freshly allocated ID.
		return resourceId;
  	} // getResourceID

    @Override
	public String toString() {
		// Fixed label; it doesn't depend on any arguments or database state.
		return "RDBMS Persistence Mgr";
	} // toString

}
