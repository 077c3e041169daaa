package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.common.NoAccessException;
import com.bea.p13n.delegation.common.SecurityHelper;
import com.bea.p13n.delegation.management.internal.DelegationHierarchyDelegate;
import com.bea.p13n.delegation.management.internal.DelegationRolePolicyDelegate;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.SynchronizedLDAP;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
* provides APIs to manage delegated administrators in the system.
*
*/

public class DelegationRoleManager {
	private static final Debug DEBUG = Debug.getInstance(DelegationRoleManager.class);
    	

	public DelegationRoleManager() {
    }
    
    /**
     * Gets the delegation hierarchy starting at the root.
     * @param aP13nContextHandler P13nContextHandler
     * @return the delegation hierarchy
     */
    
    static public DelegationHierarchy getHierarchy(P13nContextHandler aP13nContextHandler) {
		synchronized(obtainLock()) {
    		return DelegationHierarchyDelegate.getHierarchy(aP13nContextHandler);
		}
    }
    	public static DelegationEntity getHierarchyRoot(P13nContextHandler aP13nContextHandler) {
		synchronized(obtainLock()) {
    		return DelegationHierarchyDelegate.getHierarchyRoot(aP13nContextHandler);

		}
    }
    
    /**
     * Moves a node to be a child of another
     * @param aFromNodeName - name of the node to be relocated.
     * @param aToNodeName - name of node to relocate node under.
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void moveDelegationNode(String aFromNodeName, String aToNodeName,
		P13nContextHandler aP13nContextHandler) throws
			NodeMoveNotAllowedException,
			NodeNameNotUniqueException,
			NodeNotFoundException,
			DelegationRoleManagementException	{

		synchronized(obtainLock()) {
			boolean hasRefs = false;
				try {
					if (DEBUG.ON) {
						DEBUG.out("-from- node : " + aFromNodeName + "/-to- node:" + aToNodeName);
					}
					//check for policy refs
					SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(
					null,
					DelegationHierarchyDelegate.getTaxonomy(aFromNodeName,aP13nContextHandler),
										"delegate_further_manage", null, aP13nContextHandler);

					// A node whose role is referenced by a "delegate_further_manage" policy cannot
					// be moved, because that reference is tied to its place in the taxonomy.
					hasRefs = hasPolicyRefs(aFromNodeName, aP13nContextHandler, dspi);
						if (hasRefs) {
						throw new NodeMoveNotAllowedException( new DelegationExceptionTextFormatter().nodeMoveNotAllowedHasRefs(aFromNodeName));
						}
					DelegationHierarchy aDelegationHierarchy = getHierarchy(aP13nContextHandler);
						DelegationEntity aParent = aDelegationHierarchy.getDelegationEntity(aFromNodeName);
					// Every delegatee below the node moves with it, so each one is checked for the
					// same kind of reference as well.
					List delegateesFromNode = aParent.getValidDelegatees();
					for (int i=0; i<delegateesFromNode.size(); i++) {
						String aRoleItem = (String) delegateesFromNode.get(i);
						dspi = new DelegatedAdminSecurityPolicyItem(
								null,
								DelegationHierarchyDelegate.getTaxonomy(aRoleItem,aP13nContextHandler),
								"delegate_further_manage", null, aP13nContextHandler);
						hasRefs = hasPolicyRefs(aRoleItem, aP13nContextHandler, dspi);

							if (DEBUG.ON) {
								DEBUG.out("-from- node delegatee: " + aRoleItem + "/has refs?:" +
									hasRefs);
							}

						if (hasRefs) {
							throw new NodeMoveNotAllowedException(
								new DelegationExceptionTextFormatter().nodeMoveNotAllowedHasRefs(aRoleItem));
						}
					}
				} catch (DelegationRoleManagementException e) {
					throw e;
				}
				// OK to move
			if (DEBUG.ON) {DEBUG.out(new String("move allowed..")); }
			// Reached only when neither the node nor any of its delegatees has such references.
			DelegationHierarchyDelegate.moveDelegationNode(aFromNodeName, aToNodeName, aP13nContextHandler);
		}
    }

    /**
    * get a list of all roles that are at or below the given role
    * @param aCurrentRoleName the role name for which to get the list of roles
    * @return list of Role Strings
	*/
	public static List getEditableRoles(String aCurrentRoleName, P13nContextHandler aP13nContextHandler) {
		synchronized(obtainLock()) {
			return DelegationHierarchyDelegate.getEditableRoles(aCurrentRoleName, aP13nContextHandler);
		}
    }

    /**
    * get a list of all roles that are read-only under the given role
    * @param aCurrentRoleName the role name for which to get the list of roles
    * @return list of Role Strings
	 */
	public static List getReadOnlyRoles(String aCurrentRoleName, P13nContextHandler aP13nContextHandler) {
		synchronized(obtainLock()) {
			return DelegationHierarchyDelegate.getReadOnlyRoles(aCurrentRoleName, aP13nContextHandler);
		}
    }
    
    /**
     * Creates a empty role with no members or segment. 
     * @param aParentRoleName - parent role.
     * @param aRoleName - role.
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName,
        P13nContextHandler aP13nContextHandler) 
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		createRole(aParentRoleName, aRoleName, "", aP13nContextHandler);
    }

    /**
     * Creates a empty role with no members or segment. 
     * @param aParentRoleName - parent role.
     * @param aRoleName - role.
     * @param aRoleDescription - a description of this role.
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName, String aRoleDescription,
        P13nContextHandler aP13nContextHandler) 
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		synchronized(obtainLock()) {
			boolean rolePolicyAlreadyExists = false;

			try {
				createRoleCheck(aParentRoleName, aRoleName, aP13nContextHandler);
				
			} catch (PolicyExistsException pexe) {
				rolePolicyAlreadyExists = true;

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			}
			
			if (rolePolicyAlreadyExists) {
				//do nothing
				return;
			}
	
			DelegationHierarchyDelegate.addDelegationNode( aParentRoleName, aRoleName, aP13nContextHandler);
			// Both flags start true so that any failure in creating the role policy leads to
			// removal of the hierarchy node added above; they are cleared only after the policy is
			// created.
			boolean rollbackFailed = true;
			boolean rollback = true;
			try {
				try {
					DelegationRolePolicyDelegate.createEmptyRole( aRoleName, aRoleDescription, aP13nContextHandler);
					rollback = false;
					rollbackFailed = false;
				} finally {
					// remove the hierarchy node again if the role policy was not created
					if (rollback == true) { 
						DelegationLogger.sanitizingDARole(aRoleName); 
						try { 
							DelegationHierarchyDelegate.deleteDelegationNode( aRoleName, aP13nContextHandler); 
							rollbackFailed = false; 
						} catch (Throwable e) {
							DelegationLogger.sanitizeDAHierarchyException(aRoleName, e);
						}
					}
				}
		
			} catch (PolicyExistsException pexe) { 
				throw new DelegationRoleManagementException(pexe);
	
			} catch (PolicyNotFoundException pnfe) { 
				throw new DelegationRoleManagementException(pnfe);
	
			} catch (PolicyCreateException pce) { 
				throw new DelegationRoleManagementException(pce);
	
			} catch (PolicyException pe) { 
				throw new DelegationRoleManagementException(pe);
	
			} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
				DelegationLogger.roleManagementException(aRoleName, e);
				// The admin server exception reports an inconsistent state only when the hierarchy
				// node could not be removed again after the policy creation failed.
				e.setInconsistentState(rollbackFailed);
				throw e;
			}
		}
    }

    /**
     * Creates a role with the given users and groups in the segment
     * @param aParentRoleName Name of parent to this role. Cannot be null
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegment XML representing the segment who will be in the new role. Cannot be null.
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName, List users, List groups,
        String aRoleSegment,
        P13nContextHandler aP13nContextHandler)
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		createRole(aParentRoleName, aRoleName, "", users, groups, aRoleSegment, aP13nContextHandler);
    }

    /**
     * Creates a role with the given users and groups in the segment
     * @param aParentRoleName Name of parent to this role. Cannot be null
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param aRoleDescription Description of this role 
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegment XML representing the segment who will be in the new role. Cannot be null.
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName, String aRoleDescription, List users, List groups,
        String aRoleSegment,
        P13nContextHandler aP13nContextHandler)
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		synchronized(obtainLock()) {

			createRole(aParentRoleName, aRoleName, aRoleDescription, users, groups, aRoleSegment, true, aP13nContextHandler);
		}
    }

    /**
     * Creates a role with the given users and groups in the segment
     * @param aParentRoleName Name of parent to this role. Cannot be null
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegment XML representing the segment who will be in the new role. Cannot be null.
     * @param customPredicateFlag Set to true if the segment is to be logically AND'ed
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName, List users, List groups,
        String aRoleSegment, boolean customPredicateFlag,
        P13nContextHandler aP13nContextHandler)
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		createRole(aParentRoleName, aRoleName, "", users, groups, aRoleSegment, customPredicateFlag, aP13nContextHandler);
    }

    /**
     * Creates a role with the given users and groups in the segment
     * @param aParentRoleName Name of parent to this role. Cannot be null
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param aRoleDescription Description of this role 
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegment XML representing the segment who will be in the new role. Cannot be null.
     * @param customPredicateFlag Set to true if the segment is to be logically AND'ed
     * @param aP13nContextHandler P13nContextHandler
     */
    static public void createRole(String aParentRoleName, String aRoleName, String aRoleDescription, List users, List groups,
        String aRoleSegment, boolean customPredicateFlag,
        P13nContextHandler aP13nContextHandler)
        	throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException {

		synchronized(obtainLock()) {

			boolean rolePolicyAlreadyExists = false;

			try {
				createRoleCheck(aParentRoleName, aRoleName, aP13nContextHandler);
				
			} catch (PolicyExistsException pexe) {
				rolePolicyAlreadyExists = true;

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			}
			
			if (rolePolicyAlreadyExists) {
				//do nothing
				return;
			}

			// The hierarchy node is added before the policy so the rollback below can remove it if
			// policy creation fails.
			DelegationHierarchyDelegate.addDelegationNode( aParentRoleName, aRoleName, aP13nContextHandler);

			// Same rollback scheme as the empty role variant: the hierarchy node added above is
			// removed again unless the role policy is created.
			boolean rollbackFailed = true;
			boolean rollback = true;
			try {
				try {

					DelegationRolePolicyDelegate.createRole( aRoleName, aRoleDescription, users, groups,
														 aRoleSegment, aP13nContextHandler, customPredicateFlag);
					rollback = false;
					rollbackFailed = false;

				} finally {
					// remove the hierarchy node again if the role policy was not created
					if (rollback == true) {
						DelegationLogger.sanitizingDARole(aRoleName);
						try {
							DelegationHierarchyDelegate.deleteDelegationNode( aRoleName, aP13nContextHandler);
							rollbackFailed = false;
						} catch (Throwable e) {
							DelegationLogger.sanitizeDAHierarchyException(aRoleName, e);
						}
					}
				}

			} catch (PolicyExistsException pexe) {
				throw new DelegationRoleManagementException(pexe);

			} catch (PolicyNotFoundException pnfe) { 
				throw new DelegationRoleManagementException(pnfe);

			} catch (PolicyCreateException pce) { 
				throw new DelegationRoleManagementException(pce);

			} catch (PolicyException pe) { 
				throw new DelegationRoleManagementException(pe);

			} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
				DelegationLogger.roleManagementException(aRoleName, e);
				// The inconsistent state is flagged only if removing the hierarchy node during
				// rollback also failed.
				e.setInconsistentState(rollbackFailed);
				throw e;
			}
		}
    }

    /**
     * utility check to verify if a role is empty or not. 
     * @param aRoleName The role name
     * @param aP13nContextHandler P13nContextHandler
     * @return boolean value for whether the role is empty or not.
     * @exception com.bea.p13n.entitlements.common.PolicyNotFoundException if a role with this name does not exist
     */
    static public boolean isEmptyRole(String aRoleName
    	, P13nContextHandler aP13nContextHandler) 
    		throws PolicyNotFoundException, DelegationRoleManagementException {

		synchronized(obtainLock()) {
		boolean result = false;
		
		checkForNullArg(aRoleName, "aRoleName");

		// An unknown role raises PolicyNotFoundException rather than reporting the role as empty.
		if (!doesRoleExist(aRoleName, aP13nContextHandler)) {
			throw new PolicyNotFoundException(new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
		}
		
		try {
			result = DelegationRolePolicyDelegate.isEmptyRole(aRoleName, aP13nContextHandler);

		} catch (PolicyException pe) {
			throw new DelegationRoleManagementException(pe);

		} catch (DelegationRolePolicyException drpde) {
			throw new DelegationRoleManagementException(drpde);
		}
			return result;
		}
    }

    static public void updateRole(RolePolicyItem aRolePolicyItem)
    	throws NodeNotFoundException,
    		DelegationRoleManagementException {

		synchronized(obtainLock()) {
			updateRole(aRolePolicyItem.getPolicyName(), aRolePolicyItem.getUserList(), aRolePolicyItem.getGroupList(),
				aRolePolicyItem.getRoleSegmentDoc(),
				aRolePolicyItem.getContextHandler(),
				aRolePolicyItem.getRoleSegmentLogicalAnd(),
				aRolePolicyItem.getDescription());
		}
    }

    /**
     * Updates an existing role with the given users and groups in the segment.
     * Role should exist in Role hierarchy as well as Security Role Groups
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegmentDocument XML representing the segment who will be in the new role. Cannot be null.
     * @param aP13nContextHandler P13nContextHandler
     * @param customPredicateAndFlag Set to true if the segment is to be logically AND'ed
     * @exception com.bea.p13n.delegation.management.NodeNotFoundException if a role with this name does not exist
     */
    static public void updateRole(String aRoleName, List users, List groups,
        String aRoleSegmentDocument, P13nContextHandler aP13nContextHandler, boolean customPredicateAndFlag)
    	throws NodeNotFoundException,
    		DelegationRoleManagementException {

		updateRole(aRoleName, users, groups, aRoleSegmentDocument, aP13nContextHandler, customPredicateAndFlag, null);
    }

    /**
     * Updates an existing role with the given users and groups in the segment.
     * Role should exist in Role hierarchy as well as Security Role Groups
     * @param aRoleName Name of the new role. Cannot be null or null.
     * @param users List of users who will be in the new role. Cannot be null
     * @param groups List of groups who will be in the new role. Cannot be null
     * @param aRoleSegmentDocument XML representing the segment who will be in the new role. Cannot be null.
     * @param aP13nContextHandler P13nContextHandler
     * @param customPredicateAndFlag Set to true if the segment is to be logically AND'ed
     * @param aRoleDescription Description of this role 
     * @exception com.bea.p13n.delegation.management.NodeNotFoundException if a role with this name does not exist
     */
    static public void updateRole(String aRoleName, List users, List groups,
        String aRoleSegmentDocument, P13nContextHandler aP13nContextHandler, boolean customPredicateAndFlag, String aRoleDescription)
    	throws NodeNotFoundException,
    		DelegationRoleManagementException {

		synchronized(obtainLock()) {
			
			try {
				updateRoleCheck(aRoleName, aP13nContextHandler);

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			}
			
			try {
				DelegationRolePolicyDelegate.updateRole( aRoleName, users, groups,
													 aRoleSegmentDocument, aP13nContextHandler, customPredicateAndFlag, aRoleDescription);
			
			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);

			} catch (PolicyExpressionException pexpe) {
				throw new DelegationRoleManagementException(pexpe);

			} catch (PolicyExistsException pexe) {
				throw new DelegationRoleManagementException(pexe);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);
			
			} catch (PolicyCreateException pce) {
				throw new DelegationRoleManagementException(pce);
			 
			} catch (DelegationRolePolicyException drpde) {
				throw new DelegationRoleManagementException(drpde);
			
			} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
				DelegationLogger.roleManagementException(aRoleName, e);
				// Any admin server failure during the update is always reported as a possibly
				// inconsistent state.
				e.setInconsistentState(true);
				throw e;
			}
		}
    }

    /** 
     * Rename a role. 
     * @param aOldRoleName a role to be renamed.
     * @param aNewRoleName a new name of a rename role. Should not exist.
     * @param aP13nContextHandler P13nContextHandler
     * @exception PolicyRefException
     * Thrown if high level policies are referred to the role in PolicyRoleItem.
     */
    static public void renameRole(String aOldRoleName, String aNewRoleName,
    	P13nContextHandler aP13nContextHandler)
    		throws PolicyRefException,
    		NodeNameNotUniqueException,
    		NodeNotFoundException,
    		DelegationRoleManagementException {
		
		synchronized(obtainLock()) {
			
			try {
				renameRoleCheck(aOldRoleName, aNewRoleName, aP13nContextHandler);

			} catch (PolicyRefException pre) {
				throw pre;

			} catch (PolicyExistsException peex) {
				throw new DelegationRoleManagementException(peex);
	
			} catch (PolicyNotFoundException pnfe ) {
				throw new DelegationRoleManagementException(pnfe);
			}
			
			// The policy is renamed first so that the hierarchy never names a role whose policy is
			// missing; if the hierarchy rename then fails, the policy keeps the new name.
			try {
				DelegationRolePolicyDelegate.renameRole( aOldRoleName, 
					aNewRoleName, aP13nContextHandler);
		
				// Role policy element should be successfully renamed before 
				// updating role hierarchy
				DelegationHierarchyDelegate.renameDelegationNode(aOldRoleName,
					aNewRoleName, aP13nContextHandler); 
		
			} catch (PolicyExistsException pexe) {
				throw new DelegationRoleManagementException(pexe);
		
			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
		
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);
		
			} catch (PolicyCreateException pce) {
				throw new DelegationRoleManagementException(pce);
		
			} catch (PolicyRemoveException pre) {
				throw new DelegationRoleManagementException(pre);

			} catch (DelegationRolePolicyException drpde) {
				throw new DelegationRoleManagementException(drpde);
			
			} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
				DelegationLogger.roleManagementException(aNewRoleName, e);
				e.setInconsistentState(true);

				//IMPT: DO NOT ROLLBACK DA HIERARCHY
				throw e;
			}
		}
    }

    static public RolePolicyItem getRolePolicy(String aRoleName, P13nContextHandler aP13nContextHandler) 	throws DelegationRoleManagementException {

		synchronized(obtainLock()) {

			checkForNullArg(aRoleName, "aRoleName");
		
			RolePolicyItem rpi = null;
			try {
				rpi = DelegationRolePolicyDelegate.getRolePolicy(aRoleName, aP13nContextHandler);
			
			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);
			}
			return rpi;
		}
    }

    /**
     * deletes a role.
     * @param aRoleName Role to be deleted
     * @param aP13nContextHandler P13nContextHandler
     * @exception NodeNotFoundException -roleName does not exist 
     *                                   ,PolicyRefException - Policy refs found 
     *                                   DelegationRoleManagementException - general exceptions
     */
    static public void deleteRole(String aRoleName, P13nContextHandler aP13nContextHandler)	throws NodeNotFoundException, PolicyRefException,	DelegationRoleManagementException {
		
		synchronized(obtainLock()) {

			// Deletes the subtree bottom up: each pass removes the delegatees that have none of
			// their own, then the hierarchy is read again, until the role has no delegatees left.
			while (true) {
			
				DelegationHierarchy dh = getHierarchy(aP13nContextHandler);			

				// A missing hierarchy or a role that is not in it ends the delete without error.
				if (dh == null) {
					return;
				}
			
				DelegationEntity de = dh.getDelegationEntity(aRoleName);

				if (de == null) {
					return;
				}
			
				List delegatees = de.getValidDelegatees();
			
				if (delegatees == null || delegatees.isEmpty()) {
					break;
				}
			
				if (DEBUG.ON) {
					DEBUG.out("calling deleteNoDelegateeRole() for:", aRoleName);					
				}
			
				deleteNoDelegateeRole(dh, delegatees, aRoleName, aP13nContextHandler);
			} //end while

			if (DEBUG.ON) {
				DEBUG.out("Deleting main role:", aRoleName);
			}

			// A PolicyRefException from any role in the subtree stops the delete, leaving the
			// roles already removed deleted.
			try {
				deleteRoleCheck(aRoleName, aP13nContextHandler);
			} catch (PolicyRefException pre){
				throw pre;
			}
			
			try {
				DelegationRolePolicyDelegate.deleteRole(aRoleName,  aP13nContextHandler, 2);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);
			
			} catch (PolicyRemoveException pre) {
				throw new DelegationRoleManagementException(pre);

			} catch (DelegationRolePolicyException drpde) {
				throw new DelegationRoleManagementException(drpde);
			
			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);

			} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
				DelegationLogger.roleManagementException(aRoleName, e);
				e.setInconsistentState(true);

				//IMPT: DO NOT ROLLBACK DA HIERARCHY
				throw e;
			}
							
			// The hierarchy node is removed only after its role policy is deleted; on an admin
			// server exception it is kept and the state is flagged inconsistent.
			DelegationHierarchyDelegate.deleteDelegationNode(aRoleName, aP13nContextHandler);
		}
    }

	public static void purgeRole(String aRoleName, P13nContextHandler aP13nContextHandler) throws DelegationRoleManagementException {
		
		synchronized(obtainLock()) {
		
			// Only callers in the admin role may purge; all others are logged and refused.
			if (!SecurityHelper.isAdminRole(aP13nContextHandler)) {
				String subject = Authentication.getCurrentSubject().toString();
				DelegationLogger.noAccessException(subject, "purgeRole()");
				throw new NoAccessException(subject, "purgeRole()");
			}
			
			try {
				DelegationHierarchy dh = getHierarchy(aP13nContextHandler);
				DelegationEntity de = dh.getDelegationEntity(aRoleName);
			
				if (de == null) {
					throw new DelegationRolePolicyException(new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
				}

				List delegatees = de.getValidDelegatees();
					
				// Purging skips the reference checks that deleteRole makes: each delegatee policy
				// and then the role policy are deleted outright, and the hierarchy node last.
				if (delegatees != null) {
				
					ListIterator delegateesIterator = delegatees.listIterator();
					while (delegateesIterator.hasNext()) {
						String aRoleItem = (String) delegateesIterator.next();
						DelegationRolePolicyDelegate.deleteRole(aRoleItem, aP13nContextHandler, 0);
					}
				}
							
				DelegationRolePolicyDelegate.deleteRole(aRoleName,  aP13nContextHandler, 0);

				DelegationHierarchyDelegate.deleteDelegationNode(aRoleName, aP13nContextHandler);
			
			} catch (Exception e) {
				DelegationLogger.roleManagementException(aRoleName, e);
				throw new DelegationRoleManagementException(e);
			}
		}
	}
	

    
    /** 
	 * Deletes all roles that have no delegatees.
	 * @param dh DelegationHierarchy
     * @param allChildren List of roles 
     * @param aRoleName role used when logging errors
     * @param aP13nContextHandler P13nContextHandler
     */
    
    private static void deleteNoDelegateeRole (DelegationHierarchy dh, List allChildren, String aRoleName,
			P13nContextHandler aP13nContextHandler)
			throws DelegationRoleManagementException,
			PolicyRefException,
			NodeNotFoundException 
	{

		if (allChildren == null || allChildren.isEmpty()) {
			if (DEBUG.ON) { DEBUG.out(new String("no more delegatees..")); }
			return;
		}
		
		// Only delegatees with no delegatees of their own are removed in this pass; the others are
		// skipped and handled in a later pass of deleteRole.
		ListIterator allChildrenIterator = allChildren.listIterator();
		   while (allChildrenIterator.hasNext()) {
				String aRoleItem = (String) allChildrenIterator.next();	
				
				//get delegatees for this role
				DelegationEntity de = dh.getDelegationEntity(aRoleItem);
				List delegatees = de.getValidDelegatees();
				if (delegatees != null && !delegatees.isEmpty()) {
					//there are still delegatees left
					continue;
				}
				
				if (DEBUG.ON) { DEBUG.out("deleting role policy:", aRoleItem); }

				try {
					deleteRoleCheck(aRoleItem, aP13nContextHandler);
				} catch (PolicyRefException pre){
					throw pre;
				}
				
				try {
					DelegationRolePolicyDelegate.deleteRole(aRoleItem, aP13nContextHandler, 2);
								
							} catch (PolicyNotFoundException pnfe) { 
								throw new DelegationRoleManagementException(pnfe);
								
							} catch (PolicyException pe) {
								throw new DelegationRoleManagementException(pe);
								
							} catch (PolicyRemoveException pre) {
								throw new DelegationRoleManagementException(pre);
								
							} catch (DelegationRolePolicyException drpde) {
								throw new DelegationRoleManagementException(drpde);
			
							} catch (com.bea.p13n.management.AdminServerNotRunningException e) {
								// The parent role name is logged, not the delegatee whose deletion
								// failed.
								DelegationLogger.roleManagementException(aRoleName, e);
								e.setInconsistentState(true);

								//IMPT: DO NOT ROLLBACK DA HIERARCHY
								throw e;
							}
				
			   if (DEBUG.ON) { DEBUG.out("deleting role node:", aRoleItem); }
			   DelegationHierarchyDelegate.deleteDelegationNode(aRoleItem, aP13nContextHandler);
		   }
		   return;
	}

    /** checks if a role exists.
     * @param aRoleName rolename to check
     * @param aP13nContextHandler P13nContextHandler
     * @return boolean true or false
     */
	
	static public boolean doesRoleExist(String aRoleName, P13nContextHandler aP13nContextHandler) {
		
		synchronized(obtainLock()) {
			checkForNullArg(aRoleName, "aRoleName");
			return DelegationRolePolicyDelegate.doesRoleExist(aRoleName,  aP13nContextHandler);
		}
    }

    /** 
     * Returns all of the rolenames that are role policies
     */
	static public Set getDelegatedAdminRoles(P13nContextHandler aP13nContextHandler) {
		
		synchronized(obtainLock()) {
			return DelegationRolePolicyDelegate.getDelegatedAdminRoles(aP13nContextHandler);
		}
    }

    /**
     * Gets the policy refs for this policy
     * 
     * if there are no ref's then an empty list will be 
     * returned
     *
     * @param aRoleName   Name of the role to get policy refs for
     * @param aP13nContextHandler P13nContextHandler
     * @exception PolicyNotFoundException - policy does not exist
     *             PolicyException - other unexpected exceptions
     */
    static public List getPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler)
    throws DelegationRoleManagementException {
		
		synchronized(obtainLock()) {

			checkForNullArg(aRoleName, "aRoleName");
		
			List refs = new ArrayList();

			try {
				refs = DelegationRolePolicyDelegate.getPolicyRefs(aRoleName, aP13nContextHandler);

			} catch (PolicyRefException pre) {
				throw new DelegationRoleManagementException(pre);

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);

			} catch (DelegationRolePolicyException drpe) {
				throw new DelegationRoleManagementException(drpe);
			}

			return refs;

		}
    }


	/**
	 * Get fine-tuned policy refs for this role
	 * @param aRoleName rolename to check
	 * @param aP13nContextHandler P13nContextHandler
	 * @param aSecurityPolicyItem SecurityPolicyItem item to check for
	 * @return true, if this role is referenced in aSecurityPolicyItem items
	 */
	static public boolean hasPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler, SecurityPolicyItem aSecurityPolicyItem)
    throws DelegationRoleManagementException {
		
		synchronized(obtainLock()) {
			boolean result = false;

			try {
				result = DelegationRolePolicyDelegate.hasPolicyRefs(aRoleName, aP13nContextHandler, aSecurityPolicyItem);

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);

			} catch (DelegationRolePolicyException e) {
				throw new DelegationRoleManagementException(e);
			}
			
			return result;
		}
	}

	/**
	 * Get fine-tuned policy refs for this role
	 * @param aRoleName rolename to check
	 * @param aP13nContextHandler P13nContextHandler
	 * @param policyRefs List of policyRefs
	 * @return List of policy refs for this role
	 */
	static public List getPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler, List policyRefs)
    throws DelegationRoleManagementException {
		
		synchronized(obtainLock()) {
			List refs = new ArrayList();
			try {
				refs = DelegationRolePolicyDelegate.getPolicyRefs(aRoleName, aP13nContextHandler, policyRefs);

			} catch (PolicyNotFoundException pnfe) {
				throw new DelegationRoleManagementException(pnfe);
			
			} catch (PolicyException pe) {
				throw new DelegationRoleManagementException(pe);

			} catch (DelegationRolePolicyException e) {
				throw new DelegationRoleManagementException(e);
			}
			return refs;
		}
	}

    /** delete API level errors.
     * check for policy refs.
     * check if this is a delegation role
     * @param aRoleName rolename to check
     * @param aP13nContextHandler P13nContextHandler
     * @throws PolicyRefException, NodeNotFoundException
     */
    	
	private static void deleteRoleCheck(String aRoleName, P13nContextHandler aP13nContextHandler)	throws PolicyRefException, NodeNotFoundException {
		
		checkForNullArg(aRoleName, "aRoleName");	
		
		// Name lookup in the hierarchy ignores case, so a role that differs only in case counts as
		// present.
		if (!doesRoleExistInDAHierarchy(aRoleName, aP13nContextHandler)) {
			throw new NodeNotFoundException(aRoleName);
		}
  		try {
			if (hasPolicyRefs(aRoleName, aP13nContextHandler, null)) {
				throw new PolicyRefException(new DelegationExceptionTextFormatter().policyRefsExist(aRoleName));
			}

		} catch (DelegationRoleManagementException drme){
			throw new PolicyRefException(new DelegationExceptionTextFormatter().policyRefsExist(aRoleName));
		}
	}
    

    /** rolename check helper 
     * @param aOldRoleName rolename to check
     * @param aNewRoleName new rolename check
     * @param aP13nContextHandler P13nContextHandler
     */
    	
	private static void renameRoleCheck(String aOldRoleName, String aNewRoleName, P13nContextHandler aP13nContextHandler) 
		throws PolicyRefException,
   			NodeNotFoundException,
   			NodeNameNotUniqueException,
   			PolicyExistsException,
   			PolicyNotFoundException {
   			
		checkForNullArg(aOldRoleName, "aOldRoleName");
		checkForNullArg(aNewRoleName, "aNewRoleName");
			
		try {
			if (hasPolicyRefs(aOldRoleName, aP13nContextHandler, null)) {
				throw new PolicyRefException(new DelegationExceptionTextFormatter().policyRefsExist(aOldRoleName));
			}
		} catch (DelegationRoleManagementException drme) {
			throw new PolicyRefException(new DelegationExceptionTextFormatter().policyRefsExist(aOldRoleName));
		}

		// Both the hierarchy and the role policies must agree: the old name must exist in each and
		// the new name in neither.
		if (!doesRoleExistInDAHierarchy(aOldRoleName, aP13nContextHandler)) {
			throw new NodeNotFoundException(aOldRoleName);
		}
		
		if (doesRoleExistInDAHierarchy(aNewRoleName, aP13nContextHandler)) {
			throw new NodeNameNotUniqueException(aNewRoleName); 
		}
		
   		if (!doesRoleExist(aOldRoleName, aP13nContextHandler)) {
			throw new PolicyNotFoundException(new DelegationExceptionTextFormatter().roleDoesNotExistsException(aOldRoleName));
		}

		if (doesRoleExist(aNewRoleName, aP13nContextHandler)) {
			throw new PolicyExistsException(new DelegationExceptionTextFormatter().roleExistsException(aNewRoleName));
		}
	}
	
    /** rolename check helper 
     * @param aRoleName rolename to check
     * @param aP13nContextHandler P13nContextHandler
     */

	private static void updateRoleCheck(String aRoleName, P13nContextHandler aP13nContextHandler) 
		throws NodeNotFoundException, PolicyNotFoundException {
			
		checkForNullArg(aRoleName, "aRoleName");
		
		if (!doesRoleExistInDAHierarchy(aRoleName, aP13nContextHandler)) {
			throw new NodeNotFoundException(aRoleName);
		}
		
   		if (!doesRoleExist(aRoleName, aP13nContextHandler)) {
			throw new PolicyNotFoundException(new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
		}
	}

    private static void createRoleCheck(String aParentRoleName, String aRoleName, 
    	P13nContextHandler aP13nContextHandler) throws NodeNotFoundException, NodeNameNotUniqueException,
    	  PolicyNotFoundException, PolicyExistsException {

		checkForNullArg(aParentRoleName, "aParentRoleName");
		checkForNullArg(aRoleName, "aRoleName");
		
		// The parent must exist and the new name must be free, first in the hierarchy and then
		// among role policies; the last check is the only one that makes createRole return
		// quietly.
		if (!doesRoleExistInDAHierarchy(aParentRoleName, aP13nContextHandler)) {
			throw new NodeNotFoundException(aParentRoleName);
		}
		if (doesRoleExistInDAHierarchy(aRoleName, aP13nContextHandler)) {
			throw new NodeNameNotUniqueException(aRoleName);
		}

   		if (!doesRoleExist(aParentRoleName, aP13nContextHandler)) {
			throw new PolicyNotFoundException(new DelegationExceptionTextFormatter().roleDoesNotExistsException(aParentRoleName));
		}
		
		if (doesRoleExist(aRoleName,  aP13nContextHandler)) {
			throw new PolicyExistsException(new DelegationExceptionTextFormatter().roleExistsException(aRoleName));
		}
	}


    /**
     * this method ensures that delegated admin hierarchy and role policies are in sync.
     * @param aP13nContextHandler P13nContextHandler
     * @throws Exception
     */
	public static void sanitize(P13nContextHandler aP13nContextHandler)	throws Exception
	{
		synchronized(obtainLock()) {
			
			// First pass: drop hierarchy nodes that have no role policy.
			DelegationHierarchy deh = getHierarchy(aP13nContextHandler);
			Map delegationEntities = deh.getDelegationEntities();
			Iterator it = delegationEntities.keySet().iterator();
			String aRoleName = null;
				
			while (it.hasNext()) {
				try {
					aRoleName = (String) it.next();
					if (doesRoleExist(aRoleName, aP13nContextHandler) == false) {
						DelegationLogger.sanitizingDARole(aRoleName);
						DelegationHierarchyDelegate.deleteDelegationNode(aRoleName, aP13nContextHandler);
					} 
				} catch (Exception e) {
					DelegationLogger.sanitizeDAHierarchyException(aRoleName, e);
					throw e;
				}
			}

			// Second pass: delete role policies that have no hierarchy node, retrying with a
			// different mode value when the first delete throws.
			Set daRoleSet = getDelegatedAdminRoles(aP13nContextHandler);
			Iterator daRolesIt = daRoleSet.iterator();
			while (daRolesIt.hasNext()) {
				String aRoleItem = (String) daRolesIt.next();
				//if the delegated admin is not in DA hierarchy then clean up the policy 
				if (doesRoleExistInDAHierarchy(aRoleItem, aP13nContextHandler) == false) {
					DelegationLogger.sanitizingDARole(aRoleItem);
					try {
							DelegationRolePolicyDelegate.deleteRole(aRoleItem,  aP13nContextHandler, 0);
					}
					catch (Throwable t)
					{
						try {
							DelegationLogger.sanitizeDAHierarchyException(aRoleItem, t);
							DelegationRolePolicyDelegate.deleteRole(aRoleItem,  aP13nContextHandler, 1);
						}
						catch (Exception e)
						{
							throw e;
						}
					}
				}
			}
			
		} // sync
	} // end sanitize()
	
    /**
     * Utility method to check for null arguments.
     * @param arg the argument to check
     * @param name name of the argument
	*/
   
	 
	private static void checkForNullArg(String arg, String name) {
		
		if (arg == null) {
				// Null names are refused with a NullPointerException before any store is read.
				throw new NullPointerException(new DelegationExceptionTextFormatter().nullArgumentException(String.class, name));
		}
	}
	
	private static boolean doesRoleExistInDAHierarchy(String aRoleName, P13nContextHandler aP13nContextHandler) {
		DelegationHierarchy deh = getHierarchy( aP13nContextHandler);
		Map delegationEntities = deh.getDelegationEntities();
		Iterator it = delegationEntities.keySet().iterator();

		String aRoleInDAHierarchy;

		while (it.hasNext()) {				
			aRoleInDAHierarchy = (String) it.next();
			// Case-insensitive, unlike a plain key lookup; for example "Admin" matches an entry
			// stored as "admin".
			if (aRoleInDAHierarchy.compareToIgnoreCase(aRoleName) == 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean doesGlobalDARoleExist(P13nContextHandler aP13nContextHandler) {
		// The global role is looked up by this fixed name.
		return DelegationRolePolicyDelegate.doesGlobalRoleExist(
			"PortalSystemAdministrator",aP13nContextHandler);
	}


	/**
	 * obtain a lock object.
	 */
	private static Object obtainLock() {
		// All public operations lock on this one shared object, so hierarchy and role policy
		// changes are serialized against each other; the monitor is reentrant, so public methods
		// can call each other while holding it.
		return SynchronizedLDAP.getInstance();		
	}

}
