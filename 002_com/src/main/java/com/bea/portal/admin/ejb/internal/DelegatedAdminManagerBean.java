package com.bea.portal.admin.ejb.internal;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.license.LicensedComponent;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.IllegalArgumentException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.internal.persistence.delegate.PersistenceException;
import com.bea.portal.admin.internal.persistence.delegate.PersistenceManager;
import com.bea.portal.admin.internal.persistence.delegate.PersistenceManagerFactory;
import com.bea.portal.common.PortalProduct;
import com.bea.portal.entitlement.taxonomy.GroupAdminTaskTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortalAdminTaskTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.CommonAdminExceptionTextFormatter;
import com.bea.portal.i18n.DelegatedAdminManagerExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.PortalManagerDelegate;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.Security;

/**
 * This EJB is responsible for providing methods for the management of
 * Portal Administrators.
 *
 */
public class DelegatedAdminManagerBean implements SessionBean
{
	/**
	 * For stand-alone testing of the bean, set this flag to false to turn off
	 * the securityChecks.
	 */
	private boolean stutesman = true;


	///////////////////////////////////////////////////////////////////////
	//////////////// Bean Implementation Specific Fields ///////////////////////
	///////////////////////////////////////////////////////////////////////
	private SessionContext ctx;
	/**
	 * These three are cached per bean instance and filled lazily by their getters.
	 */
	private GroupManager gm;
	private PortalManagerDelegate pm;
	private PersistenceManager persistenceMgr;
	/**
	 * Resolved under java:comp/env, so the bean's deployment must declare a matching EJB
	 * reference.
	 */
	private final static String GROUP_MANAGER_EJB_REF =
		"java:comp/env/ejb/GroupManager";
	private final static DelegatedAdminManagerExceptionTextFormatter textFormatter =
	    new DelegatedAdminManagerExceptionTextFormatter();
        private final static CommonAdminExceptionTextFormatter commonTextFormatter =
	    new CommonAdminExceptionTextFormatter();
	/**
	 * Looked up through class$, so a missing class fails class initialisation with an Error.
	 */
	private static Debug debug = Debug.getInstance(class$("com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean"));


	////////////////////////////////////////////////////////////////////////
	////////////////  DelegatedAdminManager Methods ////////////////////////////
	////////////////////////////////////////////////////////////////////////

	public boolean     isWritableRealm()
	{
		boolean	 foundIt = false;
		CachingRealm cachingRealm = null;

		// The realm must be a CachingRealm; any other realm makes this cast throw
		// ClassCastException.
		cachingRealm = (CachingRealm) Security.getRealm();
		// the realm is writable if its delegate class is a
		// weblogic.security.acl.ManageableRealm
		Class realmClass = cachingRealm.getDelegateClass();
    if (debug.ON) debug.out("Realm class found: " + realmClass);

		// Resolved once and kept in a static field. Concurrent first calls may both resolve it,
		// but they get the same Class object.
		if (manageableRealmClass == null)
		{
			manageableRealmClass = class$("weblogic.security.acl.ManageableRealm");
		}
		// isAssignableFrom accepts ManageableRealm itself and any subclass or implementer.
		if (manageableRealmClass.isAssignableFrom(realmClass))
		{
			foundIt = true;
		}

		return foundIt;
		
	}


	/**
	 * Provides a <code>List</code> of usernames eligible for use as
	 * Portal Administrators of the specified Portal.  This list has
	 * already been checked against the user's authorization to view
	 * the Portal, as well as the configurations regarding the
	 * assignment of Portal and Group Administrators.
	 *
	 * @param portalId A PortalIdentifier object identifying the subject 
	 * Portal.
	 *
	 * @param groupPortals A List object containing GroupPortal
	 * objects defining the Groups and their respective Portal.
	 *
	 * @return A List of usernames as Strings.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public List     getPortalAdminEligibleUsers(PortalIdentifier portalId,
                                                  List groupPortals)
	{
               	if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortals == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
		if ( stutesman )
		{
			if (!canAdministerPortal(pi, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
					  (this.ctx.getCallerPrincipal()).getName(),
					  portalId.getId()),
					(this.ctx.getCallerPrincipal()).getName(),
					portalId.getId());
			}
		}

		// If everything else is ok, get the list of all potential
		// users and exclude the portal admins and group admins

		List portalAdmins = null;
		List groupAdmins = null;
		List usersList = null;
		try
		{
			// getPortalAdmins repeats the caller check and passes the caller identity to
			// persistence.
			portalAdmins = getPortalAdmins(portalId);
			// Start from every AdminEligible user and subtract admins. Example: AdminEligible [a,
			// b, c, d], portal admins [b], group admins [d] gives [a, c]. removeAll drops every
			// occurrence of each admin name.
			usersList =  getGroupManager().getUsernamesForGroup("AdminEligible");
			usersList.removeAll(portalAdmins);
			// Default group portals are skipped because getGroupAdmins throws for them when
			// stutesman is set.
			ListIterator iter = groupPortals.listIterator();
			GroupPortal gp = null;
			while(iter.hasNext())
			{
				gp = (GroupPortal) iter.next();
				if (!gp.isDefault())
				{
					groupAdmins = getGroupAdmins(gp);
					usersList.removeAll(groupAdmins);
				}
			}
			// Returned read-only, so callers cannot add or remove names.
			return Collections.unmodifiableList(usersList);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}			
	}	


	/**
	 * Provides a <code>List</code> of usernames eligible 
	 * as Group Administrators of the subject Portal.
	 *
	 * @param portalId A PortalIdentifier object identifying the subject 
	 * Portal.
	 *
	 * @param groupPortals A List object containing GroupPortal
	 * objects defining the Groups and their respective Portal.
	 *
	 * @return A List of usernames as Strings.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public List     getPortalAdminEligibleGroupAdmins(PortalIdentifier portalId,
                                                  List groupPortals)
	{
               	if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortals == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
		if ( stutesman )
		{
			if (!canAdministerPortal(pi, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
					  (this.ctx.getCallerPrincipal()).getName(),
					  portalId.getId()),
					(this.ctx.getCallerPrincipal()).getName(),
					portalId.getId());
			}
		}

		// Collect the group admins of all non-default group portals

		HashSet eligibleAdminUsers = new HashSet();
		GroupPortal gp = null;
		List groupAdmins = null;
		// Default group portals are skipped because getGroupAdmins throws for them when stutesman
		// is set.
		ListIterator iter = groupPortals.listIterator();
		while(iter.hasNext())
		{
			gp = (GroupPortal) iter.next();
			if (!gp.isDefault())
			{
				groupAdmins = getGroupAdmins(gp);
				eligibleAdminUsers.addAll(groupAdmins);
			}
		}

		// The set merges users who administer several group portals. Its iteration order decides
		// the list order, which is therefore unspecified.
		return Collections.unmodifiableList(new ArrayList(eligibleAdminUsers));
	}	

	
	/**
	 * Provides a <code>List</code> of usernames eligible for use as
	 * a Group Administrator of the specified Group Portal.  This 
	 * list has already been checked against the user's authorization to
	 * view the affected Group Portal, as well as the configurations
	 * regarding the assignment of Group and Portal Administrators.
	 *
	 * @param groupPortal A GroupPortal object identifying the subject 
	 * Group Portal.
	 *
	 * @return A List of usernames as Strings.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public List     getGroupAdminEligibleUsers(GroupPortal groupPortal)
	{
               	if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		ProfileIdentity pi = null;
		pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		if ( stutesman )
		{
			if (!canAdministerGroupPortal(pi, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
					  (this.ctx.getCallerPrincipal()).getName(),
					  ((groupPortal.getPortalIdentifier()).getId()) + "/" + 
					  (groupPortal.getGroupIdentifier())),
					(this.ctx.getCallerPrincipal()).getName(),
					((groupPortal.getPortalIdentifier()).getId()) + "/" + 
					  (groupPortal.getGroupIdentifier()));
         		}
         		// Default group portals are refused only when stutesman is set.
         		if (groupPortal.isDefault())
			{
				throw new DelegatedAdminSystemException(
						textFormatter.cannotPerformActionOnDefaultGroupPortal(
						((groupPortal.getPortalIdentifier()).getId()) + "/" + 
						(groupPortal.getGroupIdentifier())));
			}
		}

		// If everything else is ok, get the list of all potential
		// users and exclude those who can already administer the group portal

		List usersList = null;
		try
		{
			usersList =  getGroupManager().getUsernamesForGroup("AdminEligible");
			// Removes everyone canAdministerGroupPortal already accepts: system administrators,
			// DelegatedAdministrators associated with the containing portal, and existing group
			// admins of this group portal. pi is reused here, since the caller identity is no
			// longer needed. Each user costs several group manager and persistence calls.
			ListIterator iter = usersList.listIterator();
			String userName = null;
			while(iter.hasNext())
			{
				userName= (String) iter.next();
				pi = ProfileFactory.createProfileIdentity(userName, null);
				if (canAdministerGroupPortal(pi,	groupPortal))
					iter.remove();
			}
			return Collections.unmodifiableList(usersList);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}			
	}

	/**
	 * Provides a <code>List</code> of usernames of current Portal
	 * Administrators for the specified Portal.
	 *
	 * @param portalId A PortalIdentifier object identifying the subject
	 * Portal.
	 *
	 * @return A List of usernames as Strings.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public List     getPortalAdmins(PortalIdentifier portalId)
	{
               	if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		if ( stutesman )
		{
			if (!canAdministerPortal(pi, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
					  (this.ctx.getCallerPrincipal()).getName(),
					  portalId.getId()),
					(this.ctx.getCallerPrincipal()).getName(),
					portalId.getId());
			}
                }
	
		try
		{
			// The caller identity is passed along to persistence.
			return getPersistenceManager().getPortalAdmins(pi, portalId);
                }
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Adds a Portal Administrator for the specified Portal.
	 *
	 * @param delegateeUser The user that is to be made a Portal 
	 *        Administrator
	 *
	 * @param portalId A PortalIdentifier object identifying the subject 
	 * Portal.
	 *
	 * @param groupPortals A List object containing GroupPortal
	 * objects defining the Groups and their respective Portal that
	 * should lose their respective administrator if this user is 
	 * made a Portal Administrator.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws RealmNotWritableAddException
	 */
	public void     addPortalAdmin(ProfileIdentity delegateeUser,
					      PortalIdentifier portalId,
					      List groupPortals)
                                              throws RealmNotWritableAddException
	{
		if ((delegateeUser == null) || 
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortals == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		
		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.
		String userName = delegateeUser.getUsername();
		// A realm that cannot be written cannot take the group membership added below. In that
		// case the user must already be in DelegatedAdministrator, or canAdministerPortal would
		// never treat them as an admin.
		if ((!isWritableRealm()) && (!isMemberOf("DelegatedAdministrator", userName)))
		{
			throw new RealmNotWritableAddException(commonTextFormatter.realmNotWritableAddAdminException(
				userName, ((portalId.getId())), "DelegatedAdministrator"), userName, portalId.getId(), "DelegatedAdministrator");
		}

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		try
		{
			if ( stutesman )
			{
				if (!canAdministerPortal(pi, portalId))
				{
					throw new DelegatedAdminSecurityException(
						textFormatter.delegatedAdminSecurityException(
						  (this.ctx.getCallerPrincipal()).getName(),
						  portalId.getId()),
						(this.ctx.getCallerPrincipal()).getName(),
						portalId.getId());
				}
				// Users who already qualify are refused. This includes system administrators, for
				// whom canAdministerPortal is always true.
				if (canAdministerPortal(delegateeUser, portalId))
				{
					throw new DelegatedAdminSystemException(
						textFormatter.userAlreadyAdminException(
						(delegateeUser.getUsername()),
						(portalId.getId()))
					);
				}
				else
				{
					// Only members of AdminEligible can be promoted.
					if (!isAdminEligible(userName))
					{
						throw new DelegatedAdminSystemException(
								textFormatter.userNotAdminEligibleException(
								(delegateeUser.getUsername()),
								(portalId.getId()), "AdminEligible")
							);
					}		
				}
         		}

			// A portal admin already covers every group portal of the portal, so any group admin
			// role the user holds there is dropped: entitlements first, then the record. Default
			// group portals are skipped because removeGroupAdminEntitlements rejects them when
			// stutesman is set.
			GroupPortal gp = null;
			ListIterator iter = groupPortals.listIterator();
			while(iter.hasNext())
			{
				gp = (GroupPortal) iter.next();
				if (!gp.isDefault() && canAdministerGroupPortal(delegateeUser, gp))
				{
					removeGroupAdminEntitlements(delegateeUser, gp);
					getPersistenceManager().removeGroupAdmin(delegateeUser, gp);
				}
			}

			if (isWritableRealm())
			{
				getGroupManager().addUserToGroup("DelegatedAdministrator",
					userName);
			}
			// The persistence record is written after the group membership. If this call fails,
			// the DelegatedAdministrator membership added just above stays in place.
			getPersistenceManager().addPortalAdmin(pi, delegateeUser, portalId);
			if (debug.ON)
			{
				displayUserGroups(userName);
			}
		}
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	/**
	 * Removes a Portal Administrator for the specified Portal.
	 *
	 * @param delegateeUser The user who is to lose Portal 
	 *        Administrator status.
	 *
	 * @param portalId A PortalIdentifier object identifying the subject 
	 * Portal.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     removePortalAdmin(ProfileIdentity delegateeUser,
				PortalIdentifier portalId)
	{
		if ((delegateeUser == null) || 
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		String userName = delegateeUser.getUsername();

		try
		{
			// Determine what if any security checks to perform
			// This of course is dependent on whether we're in "multi-tenant"
			// mode or not.

			if ( stutesman )
			{
				ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
				// Only the delegatee's status is checked here; the caller's right is checked
				// inside removePortalAdminEntitlements.
				if (!canAdministerPortal(delegateeUser, portalId))
				{
					throw new DelegatedAdminSystemException(
							textFormatter.userNotAdminException(
							(delegateeUser.getUsername()),
							(portalId.getId()))
						);
				}
         		}

			// When stutesman is set, removePortalAdminEntitlements re-checks canAdministerPortal
			// for the delegatee, and that check reads the association from persistence. The
			// entitlements must therefore go before the record; removing the record first would
			// make that check fail and throw.
			removePortalAdminEntitlements(delegateeUser, portalId);

			getPersistenceManager().removePortalAdmin(delegateeUser, portalId);
			// The user leaves DelegatedAdministrator only when isAdmin finds no portal or group
			// association left. A user who still administers elsewhere needs that membership,
			// because canAdministerPortal and canAdministerGroupPortal require it.
			if ((isWritableRealm()) && (!isAdmin(delegateeUser)) &&
				(isMemberOf("DelegatedAdministrator", userName)))
			{
				getGroupManager().removeUserFromGroup("DelegatedAdministrator",
					userName);
			}
			if (debug.ON)
			{
				displayUserGroups(userName);
			}
		}
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	/**
	 * Provides a <code>List</code> of usernames of current Group
	 * Administrators for the specified Group Portal.
	 *
	 * @param groupPortal A GroupPortal object identifying the subject 
	 * Group Portal.
	 *
	 * @return A List of usernames as Strings.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public List     getGroupAdmins(GroupPortal groupPortal)
	{
               	if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		if ( stutesman )
		{
         		// Default group portals have no group admins of their own and are refused when
         		// stutesman is set.
         		if (groupPortal.isDefault())
			{
				throw new DelegatedAdminSystemException(
						textFormatter.cannotPerformActionOnDefaultGroupPortal(
						((groupPortal.getPortalIdentifier()).getId()) + "/" + 
						(groupPortal.getGroupIdentifier())));
			}
		}
	
		try
		{
			// The caller identity is passed along to persistence.
			return getPersistenceManager().getGroupAdmins(pi, groupPortal);
                }
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Adds a Group Administrator for the specified Group Portal
	 *
	 * @param delegateeUser The user that is to be made a Group 
	 *        Administrator
	 *
	 * @param groupPortal A GroupPortal object identifying the subject 
	 * Group Portal.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws RealmNotWritableAddException
	 */
	public void     addGroupAdmin(ProfileIdentity delegateeUser,
		GroupPortal groupPortal)
                                              throws RealmNotWritableAddException
	{
		if ((delegateeUser == null) || 
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		
		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.
		String userName = delegateeUser.getUsername();
		// As in addPortalAdmin, a read-only realm needs the user to already be in
		// DelegatedAdministrator, since this bean cannot add them.
		if ((!isWritableRealm()) && (!isMemberOf("DelegatedAdministrator", userName)))
		{
			throw new RealmNotWritableAddException(commonTextFormatter.realmNotWritableAddAdminException(
				userName,
				((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				(groupPortal.getGroupIdentifier()),
				"DelegatedAdministrator"),
				userName,
				((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				(groupPortal.getGroupIdentifier()),
				"DelegatedAdministrator");
		}

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		try
		{
			if ( stutesman )
			{
         			if (groupPortal.isDefault())
				{
					throw new DelegatedAdminSystemException(
							textFormatter.cannotPerformActionOnDefaultGroupPortal(
							((groupPortal.getPortalIdentifier()).getId()) + "/" + 
							(groupPortal.getGroupIdentifier())));
				}

				// Users who already qualify are refused, including system administrators and
				// admins of the containing portal.
				if (canAdministerGroupPortal(delegateeUser, groupPortal))
				{
					throw new DelegatedAdminSystemException(
						textFormatter.userAlreadyAdminException(
						(delegateeUser.getUsername()),
						(((groupPortal.getPortalIdentifier()).getId())
							+ "/" + (groupPortal.getGroupIdentifier())))
					);
				}
				else
				{
					// Only members of AdminEligible can be promoted.
					if (!isAdminEligible(userName))
					{
						throw new DelegatedAdminSystemException(
								textFormatter.userNotAdminEligibleException(
								(delegateeUser.getUsername()),
								(((groupPortal.getPortalIdentifier()).getId())
									+ "/" + (groupPortal.getGroupIdentifier())),
								"AdminEligible")
							);
					}		
				}
         		}

			if (isWritableRealm())
			{
				getGroupManager().addUserToGroup("DelegatedAdministrator", userName);
			}
			// Written after the group membership; a failure here leaves that membership in place.
			getPersistenceManager().addGroupAdmin(pi, delegateeUser, groupPortal);
			if (debug.ON)
			{
				displayUserGroups(userName);
			}
		}
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	/**
	 * Removes a Group Administrator for the specified Group Portal.
	 *
	 * @param delegateeUser The user who is to lose Group 
	 *        Administrator status.
	 *
	 * @param groupPortal A GroupPortal object identifying the subject 
	 * Group Portal.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     removeGroupAdmin(ProfileIdentity delegateeUser,
				GroupPortal groupPortal)
	{
		if ((delegateeUser == null) || 
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		String userName = delegateeUser.getUsername();

		try
		{
			// Determine what if any security checks to perform
			// This of course is dependent on whether we're in "multi-tenant"
			// mode or not.

			if ( stutesman )
			{
         			if (groupPortal.isDefault())
				{
					throw new DelegatedAdminSystemException(
							textFormatter.cannotPerformActionOnDefaultGroupPortal(
							((groupPortal.getPortalIdentifier()).getId()) + "/" + 
							(groupPortal.getGroupIdentifier())));
				}

				ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
				// Only the delegatee's status is checked here; the caller's right is checked
				// inside removeGroupAdminEntitlements.
				if (!canAdministerGroupPortal(delegateeUser, groupPortal))
				{
					throw new DelegatedAdminSystemException(
							textFormatter.userNotAdminException(
							(delegateeUser.getUsername()),
							((groupPortal.getPortalIdentifier()).getId()) + "/" + 
							(groupPortal.getGroupIdentifier()))
						);
				}
         		}

			// When stutesman is set, removeGroupAdminEntitlements re-checks
			// canAdministerGroupPortal for the delegatee against the stored association. That is
			// why entitlements are removed before the persistence record.
			removeGroupAdminEntitlements(delegateeUser, groupPortal);

			getPersistenceManager().removeGroupAdmin(delegateeUser, groupPortal);
			// Same rule as for portal admins: the membership is kept while any other portal or
			// group association remains.
			if ((isWritableRealm()) && (!isAdmin(delegateeUser)) &&
				(isMemberOf("DelegatedAdministrator", userName)))
			{
				getGroupManager().removeUserFromGroup("DelegatedAdministrator",
					userName);
			}
			if (debug.ON)
			{
				displayUserGroups(userName);
			}
		}
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	
	/**
	 * Adds the permissions of a Portal Administrator of one Portal 
	 * to the taxonomy for that Administrator and a second Portal.
	 *
	 * @param delegateeUser The user who is to gain the additional 
	 * Portal Administrator permissions.
	 *
	 * @param sourcePortalId A PortalIdentifier object identifying the 
	 * Portal containing the desired Portal Administrator's permissions.
	 *
	 * @param destinationPortalId A PortalIdentifier object identifying 
	 * the Portal whose taxonomy is to be updated with the desired
	 * permissions.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     copyPortalAdminEntitlements(
	    ProfileIdentity delegateeUser, PortalIdentifier sourcePortalId,
	    PortalIdentifier destinationPortalId)
	{
		if (delegateeUser == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (sourcePortalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (destinationPortalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			// The caller must administer the source portal, and the delegatee must already
			// administer the destination. With stutesman false nothing is checked.
			ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
			if (!canAdministerPortal(pi, sourcePortalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
					                (ctx.getCallerPrincipal()).getName(),
							(sourcePortalId.getId())),
			                         (ctx.getCallerPrincipal()).getName(),
			                         sourcePortalId.getId());
			}
			if (!canAdministerPortal(delegateeUser, destinationPortalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (ctx.getCallerPrincipal()).getName(),
							(destinationPortalId.getId())),
			                         delegateeUser.getUsername(),
			                         destinationPortalId.getId());
         		}
		}
		
		String userName = delegateeUser.getUsername();

		// Each task is copied by its own call, so a failure part-way leaves the earlier tasks
		// already copied to the destination.
		PortalAdminTaskTaxonomy sourceTaxonomy = null;
		PortalAdminTaskTaxonomy destinationTaxonomy = null;
	
		// copy PortalAdminTask taxonomies...

		// manage_users
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		    "manage_users", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		    destinationPortalId.getId(), 
		    "manage_users", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_skins
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		    "manage_skins", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		    destinationPortalId.getId(), 
		    "manage_skins", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_portal_pages
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "manage_portal_pages", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "manage_portal_pages", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_portlets
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "manage_portlets", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "manage_portlets", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_users
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "delegate_manage_users", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "delegate_manage_users", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_skins
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "delegate_manage_skins", userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "delegate_manage_skins", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_portal_pages
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "delegate_manage_portal_pages",
		 userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "delegate_manage_portal_pages",
		 userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_portlets
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "delegate_manage_portlets",
		 userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "delegate_manage_portlets", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// copy PortalEntitlement taxonomies...

		// entitle_portal_pages
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "entitle_portal_pages",
		 userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "entitle_portal_pages", userName);
		// The two entitle_ tasks live under the PortalEntitlement resource type; the eight above
		// use PortalAdminTask.
		copyEntitlement("PortalEntitlement",
				sourceTaxonomy, destinationTaxonomy);

		// entitle_portlets
		sourceTaxonomy = new PortalAdminTaskTaxonomy(sourcePortalId.getId(),
		 "entitle_portlets",
		 userName);
		destinationTaxonomy = new PortalAdminTaskTaxonomy(
		 destinationPortalId.getId(), 
		 "entitle_portlets", userName);
		copyEntitlement("PortalEntitlement",
				sourceTaxonomy, destinationTaxonomy);


	}

	
	/**
	 * Removes all entitlements for the delegateeUser relating to the
	 * Portal specified by portalId.
	 *
	 * @param delegateeUser The user who whose entitlements are to be
	 * removed.
	 *
	 * @param portalId A PortalIdentifier object identifying the subject 
	 * Portal.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     removePortalAdminEntitlements(
	    ProfileIdentity delegateeUser, PortalIdentifier portalId)
	{
		if (delegateeUser == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			// Both the caller and the delegatee must administer the portal. That is why
			// removePortalAdmin calls this before dropping the association.
			ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
			if (!canAdministerPortal(pi, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                          (ctx.getCallerPrincipal()).getName(),
						  (portalId.getId())),
			                ctx.getCallerPrincipal().getName(),
			                         portalId.getId());
			}
			if (!canAdministerPortal(delegateeUser, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
						  (delegateeUser.getUsername()),
						  (portalId.getId())),
			                         delegateeUser.getUsername(),
			                         portalId.getId());
         		}
		}
		
		String userName = delegateeUser.getUsername();

		// Identifiers are collected so that each resource type is removed in one batch: eight
		// PortalAdminTask entries, then two PortalEntitlement entries.
		List taxonomyList = new ArrayList();
		PortalAdminTaskTaxonomy taxonomy = null;
	
		// remove the following PortalAdminTask entitlements...

		// manage_users
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "manage_users",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// manage_skins
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "manage_skins",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// manage_portal_pages
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "manage_portal_pages",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// manage_portlets
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "manage_portlets",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// delegate_manage_users
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "delegate_manage_users",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// delegate_manage_skins
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		   "delegate_manage_skins",
	           userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// delegate_manage_portal_pages
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		 "delegate_manage_portal_pages",
	         userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		// delegate_manage_portlets
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		    "delegate_manage_portlets",
	            userName);
	        taxonomyList.add((taxonomy.getIdentifier()));

		if (debug.ON)
 		{
			debug.out("removing entitlements [ " + taxonomyList + " ]");
		}
		// removeEntitlements uses only getPortalWithGroupName of this argument. Every identifier
		// in the list belongs to the same portal, so the last taxonomy built serves for the whole
		// batch.
		removeEntitlements(
			"PortalAdminTask",
			taxonomy,
			taxonomyList);

		// A new list for the PortalEntitlement resource type
		taxonomyList = new ArrayList();

		// remove the following PortalEntitlement entitlements...
	
		// entitle_portal_pages
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		 "entitle_portal_pages",
		 userName);
		taxonomyList.add(taxonomy.getIdentifier());

		// entitle_portlets
		taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
		 "entitle_portlets",
		 userName);
		taxonomyList.add(taxonomy.getIdentifier());
		if (debug.ON)
 		{
			debug.out("removing entitlements [ " + taxonomyList + " ]");
		}
		removeEntitlements(
			"PortalEntitlement",
			taxonomy,
			taxonomyList);

	}

	
	/**
	 * Adds the permissions of a Group Administrator of one Group Portal 
	 * to the taxonomy for that Administrator and a second Group Portal.
	 *
	 * @param delegateeUser The user who is to gain the additional 
	 * Group Administrator permissions.
	 *
	 * @param sourceGroupPortal A GroupPortal object identifying the 
	 * Group Portal containing the desired Group Administrator's 
	 * permissions.
	 *
	 * @param destinationGroupPortal A GroupPortal object identifying 
	 * the Group Portal whose taxonomy is to be updated with the desired
	 * permissions.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     copyGroupAdminEntitlements(
	    ProfileIdentity delegateeUser, GroupPortal sourceGroupPortal,
	    GroupPortal destinationGroupPortal)
	{
		if (delegateeUser == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (sourceGroupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (destinationGroupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
         		// Both source and destination must be non-default group portals.
         		if (sourceGroupPortal.isDefault())
			{
				throw new DelegatedAdminSystemException(
						textFormatter.cannotPerformActionOnDefaultGroupPortal(
						((sourceGroupPortal.getPortalIdentifier()).getId()) + "/" + 
						(sourceGroupPortal.getGroupIdentifier())));
			}
         		if (destinationGroupPortal.isDefault())
			{
				throw new DelegatedAdminSystemException(
						textFormatter.cannotPerformActionOnDefaultGroupPortal(
						((destinationGroupPortal.getPortalIdentifier()).getId()) + "/" + 
						(destinationGroupPortal.getGroupIdentifier())));
			}
			// The caller must administer the source group portal, and the delegatee the
			// destination one.
			ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
			if (!canAdministerGroupPortal(pi, sourceGroupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                          (ctx.getCallerPrincipal()).getName(),
						  ((sourceGroupPortal.getPortalIdentifier()).getId()) + "/" + 
						  (sourceGroupPortal.getGroupIdentifier())),
			                         (ctx.getCallerPrincipal()).getName(),
			                         ((sourceGroupPortal.getPortalIdentifier()).getId()) + "/" + 
					         (sourceGroupPortal.getGroupIdentifier()));
         		}
         		if (!canAdministerGroupPortal(delegateeUser, destinationGroupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                          	      delegateeUser.getUsername(),
			                         	      ((destinationGroupPortal.getPortalIdentifier()).getId()) + "/" + 
					                       (destinationGroupPortal.getGroupIdentifier())),
			                                delegateeUser.getUsername(),
			                                ((destinationGroupPortal.getPortalIdentifier()).getId()) + "/" + 
					                       (destinationGroupPortal.getGroupIdentifier()));

			}
		}
		
		String userName = delegateeUser.getUsername();

		// Group taxonomies use the same PortalAdminTask and PortalEntitlement resource types as
		// portal ones. Each copy is a separate call, so a failure part-way leaves earlier tasks
		// copied.
		GroupAdminTaskTaxonomy sourceTaxonomy = null;
		GroupAdminTaskTaxonomy destinationTaxonomy = null;
	
		// copy PortalAdminTask taxonomies...

		// manage_users
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		"manage_users", userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		"manage_users", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_skins
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		"manage_skins", userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		"manage_skins", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_portal_pages
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		"manage_portal_pages", userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		 "manage_portal_pages", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// manage_portlets
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		"manage_portlets", userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		"manage_portlets", userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);


		// delegate_manage_users
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
				    "delegate_manage_users",
				    userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
				    "delegate_manage_users",
				    userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_skins
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
				    "delegate_manage_skins",
				    userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
				    "delegate_manage_skins",
				    userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_portal_pages
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
				    "delegate_manage_portal_pages",
				    userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
				    "delegate_manage_portal_pages",
				    userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// delegate_manage_portlets
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
				    "delegate_manage_portlets",
				    userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
				    "delegate_manage_portlets",
				    userName);
		copyEntitlement("PortalAdminTask",
				sourceTaxonomy, destinationTaxonomy);

		// copy PortalEntitlement taxonomies...

		// entitle_portal_pages
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		"entitle_portal_pages", userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		"entitle_portal_pages", userName);
		copyEntitlement("PortalEntitlement",
				sourceTaxonomy, destinationTaxonomy);

		// entitle_portlets
		sourceTaxonomy = new GroupAdminTaskTaxonomy(sourceGroupPortal.getPortalIdentifier().getId(),
					    sourceGroupPortal.getGroupIdentifier(),
		    		 "entitle_portlets",
	    		  userName);
		destinationTaxonomy = new GroupAdminTaskTaxonomy(destinationGroupPortal.getPortalIdentifier().getId(),
					    destinationGroupPortal.getGroupIdentifier(),
		    		 "entitle_portlets",
			    userName);
		copyEntitlement("PortalEntitlement",
				sourceTaxonomy, destinationTaxonomy);


	}


	
	/**
	 * Removes all entitlements for the delegateeUser relating to the
	 * Portal Group specified by groupPortal.
	 *
	 * @param delegateeUser The user who whose entitlements are to be
	 * removed.
	 *
	 * @param groupPortal A GroupPortal object identifying the subject 
	 * Group Portal.
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     removeGroupAdminEntitlements(
	    ProfileIdentity delegateeUser, GroupPortal groupPortal)
	{
		if (delegateeUser == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			if (groupPortal.isDefault())
			{
					throw new DelegatedAdminSystemException(
							textFormatter.cannotPerformActionOnDefaultGroupPortal(
							((groupPortal.getPortalIdentifier()).getId()) + "/" + 
							(groupPortal.getGroupIdentifier())));
			}
			// Both the caller and the delegatee must administer the group portal. That is why
			// removeGroupAdmin calls this before dropping the association.
			ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);
			if (!canAdministerGroupPortal(pi, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                          (ctx.getCallerPrincipal()).getName(),
						  ((groupPortal.getPortalIdentifier()).getId()) + "/" + 
						  (groupPortal.getGroupIdentifier())),
			                ctx.getCallerPrincipal().getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
			                         );
			}
			if (!canAdministerGroupPortal(delegateeUser, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
						  (delegateeUser.getUsername()),
						  ((groupPortal.getPortalIdentifier()).getId()) + "/" + 
						  (groupPortal.getGroupIdentifier())),
			                         delegateeUser.getUsername(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
			                         );
         		}
		}
		
		String userName = delegateeUser.getUsername();

		List taxonomyList = new ArrayList();
		GroupAdminTaskTaxonomy taxonomy = null;
	
		// remove the following PortalAdminTask entitlements...

		// manage_users
		taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
					    groupPortal.getGroupIdentifier(),
		    "manage_users",
				  userName);
	        taxonomyList.add(taxonomy.getIdentifier());

		// manage_skins
		taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
					    groupPortal.getGroupIdentifier(),
			     "manage_skins",
			     userName);
	        taxonomyList.add(taxonomy.getIdentifier());

		// manage_portal_pages
		taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
					    groupPortal.getGroupIdentifier(),
		     "manage_portal_pages",
	             userName);
  	      taxonomyList.add(taxonomy.getIdentifier());

		// manage_portlets
	    taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		    "manage_portlets",
	            userName);
  	  taxonomyList.add(taxonomy.getIdentifier());

		// delegate_manage_users
	    taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		    "delegate_manage_users",
	             userName);
  	      taxonomyList.add(taxonomy.getIdentifier());

		// delegate_manage_skins
   	 taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		   "delegate_manage_skins",
	           userName);
  	      taxonomyList.add(taxonomy.getIdentifier());

		// delegate_manage_portal_pages
	    taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		 "delegate_manage_portal_pages",
	         userName);
  	        taxonomyList.add(taxonomy.getIdentifier());

		// delegate_manage_portlets
	    taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		    "delegate_manage_portlets",
	            userName);
  	      taxonomyList.add(taxonomy.getIdentifier());

		// Only the portal-with-group name of this taxonomy is used, and all eight identifiers
		// share it, so the last one built is enough.
		removeEntitlements(
			"PortalAdminTask",
			taxonomy,
			taxonomyList);

		// A new list for the PortalEntitlement resource type
		taxonomyList = new ArrayList();

		// remove the following PortalEntitlement entitlements...
	
		// entitle_portal_pages
	    taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
				    groupPortal.getGroupIdentifier(),
		 "entitle_portal_pages",
		 userName);
			taxonomyList.add(taxonomy.getIdentifier());

		// entitle_portlets
				 taxonomy = new GroupAdminTaskTaxonomy(groupPortal.getPortalIdentifier().getId(),
							    groupPortal.getGroupIdentifier(),
				 				"entitle_portlets",
				 				userName);
			taxonomyList.add(taxonomy.getIdentifier());

		// Same as above: both identifiers share the group portal, so the last taxonomy stands for
		// the batch.
		removeEntitlements(
			"PortalEntitlement",
			taxonomy,
			taxonomyList);

	}

	/**
	 * Returns <code>true</code> if the Portal Administrator has the subject 
	 * permission for the specified Portal; <code>false</code> otherwise.
	 *
	 * @param delegateeUser The user for whom to determine the permissions.
	 *
	 * @param portalId A PortalIdentifier object identifying the 
	 * Portal containing the desired Portal Administrator's permissions.
	 *
	 * @param resourceType The String value of the resource type to check.
	 *
	 * @param adminTask The String value of admin task to check.
	 *
	 * @param capabilityKey The String value of the capability key to check.
	 *
	 * @return boolean
	 *          True of permission is present.
	 *          False if permission isn't present.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean     isPortalAdminAccessAllowed(ProfileIdentity delegateeUser,
                                              PortalIdentifier portalId,
                                              String resourceType,
				              String adminTask,
				              String capabilityKey)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
               	if (resourceType == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (adminTask == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (capabilityKey == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		String userName = delegateeUser.getUsername();

		// System administrators get true without any entitlement lookup, for any task and
		// capability.
		if (isMemberOf("SystemAdministrator", userName))
		{
			return true;
		}

		// Check to make sure that the proposed delegatee is
		// a Portal Administrator for the current Portal
		if (!canAdministerPortal(delegateeUser, portalId))
		{
			return false;
		}

		PortalAdminTaskTaxonomy taxonomy;

		String capabilityValue;
		try
		{
			taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
				adminTask,
				userName);
			if (debug.ON)
			{
				debug.out(
        "is'ing for resourceType, [" + resourceType + "], " +
        "username [" + userName + "] of taxonomy [ " +
        taxonomy + " ], capabilityKey [ " + capabilityKey +
        " ]\n");
 			}


			List entitlements = EntitlementHelper.getEntitlement(
			resourceType,
		      	taxonomy);

			// Only the first definition returned is inspected; any further definitions for the
			// same taxonomy are ignored.
			if (entitlements != null && entitlements.size() != 0)
			{
				EntitlementDefinition entitlement =
					(EntitlementDefinition) entitlements.get(0);
				List capabilities = entitlement.getCapabilities();

				if (capabilities != null && capabilities.size() != 0)
				{
					capabilityValue = null;  // modified by iterator
					Capability tmpCapability = null;
					ListIterator iter = capabilities.listIterator();
					while (iter.hasNext())
					{
						tmpCapability =
							(Capability) iter.next();
						// Names compare case-sensitively and the first match wins.
						if (tmpCapability.getName().equals(capabilityKey))
						{
							capabilityValue = tmpCapability.getValue();
							break;
						}
					}
					// A capability key missing from the definition means no permission.
					if (capabilityValue == null)
					{
				 		if (debug.ON) debug.out("false: " +
							" "  + "capabilityValue null");
						return false;
					}
					// Only the exact value GRANT allows access; DENY, ABSTAIN or any other value
					// yields false.
					if (capabilityValue.equals("GRANT"))
					{
				 		if (debug.ON) debug.out("true: " +
							" " + "Capability.GRANT");
						return true;
					}
					else
					{
				 		if (debug.ON) debug.out("false: " +
							" " + "Capability.DENY " +
								"or ABSTAIN");
						return false;
					}
				}
				else
				{
				 	if (debug.ON) debug.out("false: " +
						" "  + "capabilities null or 0 length");
					return false;
				}
			}
			else
			{
			 	if (debug.ON) debug.out("false: " +
					" " + "entitlements null or 0 length");
				return false;
			}

                }
		catch (EntitlementHelperException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (EntitlementsException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (ApplicationException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Returns <code>true</code> if the Group Administrator has the subject 
	 * permission for the specified Group Portal; <code>false</code> otherwise.
	 *
	 * @param delegateeUser The user for whom to determine the permissions.
	 *
	 * @param groupPortal A GroupPortal object identifying the 
	 * Group Portal containing the desired Group Administrator's permissions.
	 *
	 * @param resourceType The String value of the resource type to check.
	 *
	 * @param adminTask The String value of admin task to check.
	 *
	 * @param capabilityKey The String value of the capability key to check.
	 *
	 * @return boolean
	 *          True of permission is present.
	 *          False if permission isn't present.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean     isGroupAdminAccessAllowed(ProfileIdentity delegateeUser,
                                              GroupPortal groupPortal,
                                              String resourceType,
				              String adminTask,
				              String capabilityKey)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
               	if (resourceType == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (adminTask == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (capabilityKey == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

         	// Default group portals are rejected here whether or not stutesman is set.
         	if (groupPortal.isDefault())
		{
			throw new DelegatedAdminSystemException(
					textFormatter.cannotPerformActionOnDefaultGroupPortal(
					((groupPortal.getPortalIdentifier()).getId()) + "/" + 
					(groupPortal.getGroupIdentifier())));
		}

		String userName = delegateeUser.getUsername();

		// System administrators get true without any entitlement lookup.
		if (isMemberOf("SystemAdministrator", userName))
		{
			return true;
		}

		// Check to make sure that the proposed delegatee can
		// administer the current Group Portal
		if (!canAdministerGroupPortal(delegateeUser, groupPortal))
		{
			return false;
		}

		// Check to see if the delegatee is also a "Portal" Administrator
		// for the portal containing the desired group and if they
		// have the desired entitlement.  If this is the case
		// they are a "de facto" Group Administrator.
		if ((canAdministerPortal(delegateeUser, groupPortal.getPortalIdentifier())) && 
			(isPortalAdminAccessAllowed(delegateeUser,
		                              groupPortal.getPortalIdentifier(),
		                              resourceType,
				              adminTask,
				              capabilityKey)))
		{
			return true;
		}


		// A portal admin who lacks the permission at portal level still falls through to the group
		// taxonomy. A GRANT at either level is enough.
		GroupAdminTaskTaxonomy taxonomy;

		String capabilityValue;
		try
		{
			taxonomy = new GroupAdminTaskTaxonomy(((groupPortal.getPortalIdentifier()).getId()),
					    groupPortal.getGroupIdentifier(),
				adminTask,
				userName);
			if (debug.ON)
			{
				debug.out(
        "is'ing for resourceType, [" + resourceType + "], " +
        "username [" + userName + "] of taxonomy [ " +
        taxonomy + " ], capabilityKey [ " + capabilityKey +
        " ]\n");
 			}


			List entitlements = EntitlementHelper.getEntitlement(
			resourceType,
		      	taxonomy);

			// Only the first definition is inspected, as in the portal variant.
			if (entitlements != null && entitlements.size() != 0)
			{
				EntitlementDefinition entitlement =
					(EntitlementDefinition) entitlements.get(0);
				List capabilities = entitlement.getCapabilities();

				if (capabilities != null && capabilities.size() != 0)
				{
					capabilityValue = null;  // modified by iterator
					Capability tmpCapability = null;
					ListIterator iter = capabilities.listIterator();
					while (iter.hasNext())
					{
						tmpCapability =
							(Capability) iter.next();
						if (tmpCapability.getName().equals(capabilityKey))
						{
							capabilityValue = tmpCapability.getValue();
							break;
						}
					}
					if (capabilityValue == null)
					{
				 		if (debug.ON) debug.out("false: " +
							" "  + "capabilityValue null");
						return false;
					}
					// Only the exact value GRANT allows access.
					if (capabilityValue.equals("GRANT"))
					{
				 		if (debug.ON) debug.out("true: " +
							" " + "Capability.GRANT");
						return true;
					}
					else
					{
				 		if (debug.ON) debug.out("false: " +
							" " + "Capability.DENY " +
								"or ABSTAIN");
						return false;
					}
				}
				else
				{
				 	if (debug.ON) debug.out("false: " +
						" "  + "capabilities null or 0 length");
					return false;
				}
			}
			else
			{
			 	if (debug.ON) debug.out("false: " +
					" " + "entitlements null or 0 length");
				return false;
			}

                }
		catch (EntitlementHelperException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (EntitlementsException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (ApplicationException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Sets the permission for the Portal Administrator of the specified
	 * Portal.
	 *
	 * @param delegateeUser The user for whom to set the permissions.
	 *
	 * @param portalId A PortalIdentifier object identifying the 
	 * Portal containing the desired Portal Administrator's permissions.
	 *
	 * @param resourceType The String value of the resource type to set.
	 *
	 * @param adminTask The String value of admin task to set.
	 *
	 * @param capabilityKey The String value of the capability key to set.
	 *
	 * @param capabilityValue The value for the capability key.  If true,
	 * then set the value to "GRANT"; else set the value to "DENY".
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     setPortalAdminAccessAllowed(ProfileIdentity delegateeUser,
                                              PortalIdentifier portalId,
                                              String resourceType,
				              String adminTask,
				              String capabilityKey,
				              boolean capabilityValue)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
               	if (resourceType == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (adminTask == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (capabilityKey == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// The caller (grantor) must hold the same capability on the same task. For the manage_ and
		// entitle_ tasks the caller also needs the matching DELEGATEABLE or ENTITLEABLE right.
		// Example: for adminTask manage_skins and key K, the caller needs K on manage_skins and
		// DELEGATEABLE on delegate_manage_skins. These grant checks run even when stutesman is
		// false; only the two canAdministerPortal checks depend on it.
		String userName = delegateeUser.getUsername();

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			if (!canAdministerPortal(delegateeUser, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (delegateeUser.getUsername()),
				      			(portalId.getId())),
			                          delegateeUser.getUsername(),
			                         portalId.getId());
			}
			if (!canAdministerPortal(pi, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (ctx.getCallerPrincipal()).getName(),
			                                portalId.getId()
						),
			                        (ctx.getCallerPrincipal()).getName(),
	     		               		portalId.getId());
			}
		}
		
		// Determine if the grantor has permission to grant the
		// requested access
		if (!isPortalAdminAccessAllowed(pi, portalId, resourceType, adminTask, capabilityKey))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
						(portalId.getId())),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}


		// Determine if the grantor has permission to delegate the
		// requested access
		if (adminTask.equals("manage_users") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "delegate_manage_users",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
						(portalId.getId())),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}
		if (adminTask.equals("manage_skins") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "delegate_manage_skins",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
						(portalId.getId())),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}
		if (adminTask.equals("manage_portal_pages") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "delegate_manage_portal_pages",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
						(portalId.getId())),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}
		if (adminTask.equals("manage_portlets") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "delegate_manage_portlets",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
						(portalId.getId())),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}
		// The entitle_ tasks check ENTITLEABLE on the task itself, not on a separate delegate_
		// task.
		if (adminTask.equals("entitle_portal_pages") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "entitle_portal_pages",
                          "ENTITLEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
				(ctx.getCallerPrincipal()).getName(),
				portalId.getId()),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}
		if (adminTask.equals("entitle_portlets") 
		 && !isPortalAdminAccessAllowed(pi, portalId, resourceType,
		  "entitle_portlets",
                          "ENTITLEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
				(ctx.getCallerPrincipal()).getName(),
				portalId.getId()),
			                        (ctx.getCallerPrincipal()).getName(),
	     		                         portalId.getId());
		}

		PortalAdminTaskTaxonomy taxonomy;

		try
		{
			taxonomy = new PortalAdminTaskTaxonomy(portalId.getId(),
				adminTask,
				userName);
			if (debug.ON)
			{
				debug.out(
        "setting for [" + userName + "] " +
        "of taxonomy [ " +
        taxonomy + " ] value = [ " + capabilityValue +
        "]\n");
			}

			// The definition names role EVERYONE; the user name enters only through the taxonomy
			// built above.
			Role everyoneRole = new Role("EVERYONE");
			ArrayList capabilities = new ArrayList(1);

			Capability capability = new Capability(capabilityKey);
			// False writes an explicit DENY rather than leaving the capability out, and
			// isPortalAdminAccessAllowed then answers false for it.
			if (capabilityValue)
			{
				capability.setValue("GRANT");
			}
			else
			{
				capability.setValue("DENY");
			}
			capabilities.add(capability);

			EntitlementDefinition entDef =
				new EntitlementDefinition(
				taxonomy.getIdentifier(),
				everyoneRole,
				capabilities);

			List entList = new ArrayList(1);
			entList.add(entDef);

			EntitlementHelper.setEntitlement(
			resourceType,
		      	taxonomy,
		      	entList);

                }
		catch (Exception exc)
		{
			// Every failure in this block, runtime ones included, leaves as
			// DelegatedAdminSystemException.
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Sets the permission for the Group Administrator of the specified
	 * Group Portal.
	 *
	 * @param delegateeUser The user for whom to set the permissions.
	 *
	 * @param groupPortal A GroupPortal object identifying the 
	 * Group Portal containing the desired Group Administrator's permissions.
	 *
	 * @param resourceType The String value of the resource type to set.
	 *
	 * @param adminTask The String value of admin task to set.
	 *
	 * @param capabilityKey The String value of the capability key to set.
	 *
	 * @param capabilityValue The value for the capability key.  If true,
	 * then set the value to "GRANT"; else set the value to "DENY".
	 *
	 * @return None
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public void     setGroupAdminAccessAllowed(ProfileIdentity delegateeUser,
                                              GroupPortal groupPortal,
                                              String resourceType,
				              String adminTask,
				              String capabilityKey,
				              boolean capabilityValue)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
               	if (resourceType == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (adminTask == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (capabilityKey == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

         	// Default group portals are rejected whether or not stutesman is set.
         	if (groupPortal.isDefault())
		{
			throw new DelegatedAdminSystemException(
					textFormatter.cannotPerformActionOnDefaultGroupPortal(
					((groupPortal.getPortalIdentifier()).getId()) + "/" + 
					(groupPortal.getGroupIdentifier())));
		}
		// Same grant and delegate rules as setPortalAdminAccessAllowed, checked through
		// isGroupAdminAccessAllowed. A right the caller holds at the containing portal level also
		// satisfies them.
		String userName = delegateeUser.getUsername();

		ProfileIdentity pi = ProfileFactory.createProfileIdentity((ctx.getCallerPrincipal()).getName(), null);

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			if (!canAdministerGroupPortal(delegateeUser, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (delegateeUser.getUsername()),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())),
			                          delegateeUser.getUsername(),
			                         ((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
			                         );
			}
			if (!canAdministerGroupPortal(pi, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  			),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
					);
			}
		}
		
		// Determine if the grantor has permission to grant the
		// requested access
		if (!isGroupAdminAccessAllowed(pi, groupPortal, resourceType, adminTask, capabilityKey))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}


		// Determine if the grantor has permission to delegate the
		// requested access
		if (adminTask.equals("manage_users") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "delegate_manage_users",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}
		if (adminTask.equals("manage_skins") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "delegate_manage_skins",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}
		if (adminTask.equals("manage_portal_pages") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "delegate_manage_portal_pages",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}
		if (adminTask.equals("manage_portlets") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "delegate_manage_portlets",
                          "DELEGATEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
		                                (ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}
		// The entitle_ tasks check ENTITLEABLE on the task itself, not on a delegate_ task.
		if (adminTask.equals("entitle_portal_pages") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "entitle_portal_pages",
                          "ENTITLEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
				(ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}
		if (adminTask.equals("entitle_portlets") 
		 && !isGroupAdminAccessAllowed(pi, groupPortal, resourceType,
		  "entitle_portlets",
                          "ENTITLEABLE"))
		{
			throw new DelegatedAdminSecurityException(
				textFormatter.delegatedAdminSecurityException(
				(ctx.getCallerPrincipal()).getName(),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())
				  	),
			                        (ctx.getCallerPrincipal()).getName(),
                         		((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
				);
		}

		GroupAdminTaskTaxonomy taxonomy;

		try
		{
			taxonomy = new GroupAdminTaskTaxonomy(((groupPortal.getPortalIdentifier()).getId()),
					    groupPortal.getGroupIdentifier(),
				adminTask,
				userName);
			if (debug.ON)
			{
				debug.out(
        "setting for [" + userName + "] " +
        "of taxonomy [ " +
        taxonomy + " ] value = [ " + capabilityValue +
        "]\n");
			}

			Role everyoneRole = new Role("EVERYONE");
			ArrayList capabilities = new ArrayList(1);

			Capability capability = new Capability(capabilityKey);
			// False writes an explicit DENY, which the access check reads as not allowed.
			if (capabilityValue)
			{
				capability.setValue("GRANT");
			}
			else
			{
				capability.setValue("DENY");
			}
			capabilities.add(capability);

			EntitlementDefinition entDef =
				new EntitlementDefinition(
				taxonomy.getIdentifier(),
				everyoneRole,
				capabilities);

			List entList = new ArrayList(1);
			entList.add(entDef);

			EntitlementHelper.setEntitlement(
			resourceType,
		      	taxonomy,
		      	entList);

                }
		catch (Exception exc)
		{
			// Every failure in this block, runtime ones included, leaves as
			// DelegatedAdminSystemException.
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Returns <code>true</code> if the Portal Administrator has any permission
	 * available for subsequent delegation
	 *
	 * @param delegateeUser The the Portal Administrator being evaluated
	 *
	 * @param portalId A PortalIdentifier object identifying the Portal
	 *
	 * @return True if the Portal Administrator has any permission available
	 * for subsequent delegation; false otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public boolean     canDelegatePortalAdmin(ProfileIdentity delegateeUser,
                                              PortalIdentifier portalId)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// True as soon as any of the four delegate_ tasks carries GRANT for DELEGATEABLE; the
		// entitle_ tasks are not consulted. A system administrator passes on the first check.
		String userName = delegateeUser.getUsername();

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
			if (!canAdministerPortal(delegateeUser, portalId))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (delegateeUser.getUsername()),
				      			(portalId.getId())),
			                        delegateeUser.getUsername(),
	     		               		portalId.getId());
			}
		}

		// Determine the Delegatee has any permissions that might be 
		// available for delegation
		if (isPortalAdminAccessAllowed(delegateeUser, portalId, 
			"PortalAdminTask", 
	                "delegate_manage_users",
                	"DELEGATEABLE"))
		{
			return true;
		}
		if (isPortalAdminAccessAllowed(delegateeUser, portalId, 
		 "PortalAdminTask", 
	         "delegate_manage_skins",
                 "DELEGATEABLE"))
		{
			return true;
		}
		if (isPortalAdminAccessAllowed(delegateeUser, portalId, 
		 "PortalAdminTask", 
	         "delegate_manage_portal_pages",
                 "DELEGATEABLE"))
		{
			return true;
		}
		if (isPortalAdminAccessAllowed(delegateeUser, portalId, 
		 "PortalAdminTask", 
	         "delegate_manage_portlets",
                 "DELEGATEABLE"))
		{
			return true;
		}

		// If you get here, the delegatee has no permissions to delegate to
		// others.
		return false;
	}

	/**
	 * Returns <code>true</code> if the Group Administrator has any permission
	 * available for subsequent delegation
	 *
	 * @param delegateeUser The the Group Administrator being evaluated
	 *
	 * @param groupPortal A GroupPortal object identifying the Group Portal
	 *
	 * @return True if the Group Administrator has any permission available
	 * for subsequent delegation; false otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 * @throws DelegatedAdminSecurityException
	 */
	public boolean     canDelegateGroupAdmin(ProfileIdentity delegateeUser,
                                              GroupPortal groupPortal)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}

		// Each check can also succeed through the containing portal's taxonomy, as
		// isGroupAdminAccessAllowed allows.
		String userName = delegateeUser.getUsername();

		// Determine what if any security checks to perform
		// This of course is dependent on whether we're in "multi-tenant"
		// mode or not.

		if ( stutesman )
		{
         		// Default group portals are refused here only when stutesman is set;
         		// isGroupAdminAccessAllowed rejects them anyway.
         		if (groupPortal.isDefault())
			{
				throw new DelegatedAdminSystemException(
						textFormatter.cannotPerformActionOnDefaultGroupPortal(
						((groupPortal.getPortalIdentifier()).getId()) + "/" + 
						(groupPortal.getGroupIdentifier())));
			}
			if (!canAdministerGroupPortal(delegateeUser, groupPortal))
			{
				throw new DelegatedAdminSecurityException(
					textFormatter.delegatedAdminSecurityException(
			                                (delegateeUser.getUsername()),
				      			((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  			(groupPortal.getGroupIdentifier())),
			                        delegateeUser.getUsername(),
			                         ((groupPortal.getPortalIdentifier()).getId()) + "/" + 
				  (groupPortal.getGroupIdentifier())
	     		              		);
			}
		}
		
		// Determine the Delegatee has any permissions that might be 
		// available for delegation

		if (isGroupAdminAccessAllowed(delegateeUser, groupPortal, 
		  "PortalAdminTask", 
	          "delegate_manage_users",
                  "DELEGATEABLE"))
		{
			return true;
		}
		if (isGroupAdminAccessAllowed(delegateeUser, groupPortal, 
		  "PortalAdminTask", 
                  "delegate_manage_skins",
                  "DELEGATEABLE"))
		{
			return true;
		}
		if (isGroupAdminAccessAllowed(delegateeUser, groupPortal, 
		  "PortalAdminTask", 
                  "delegate_manage_portal_pages",
                 "DELEGATEABLE"))
		{
			return true;
		}
		if (isGroupAdminAccessAllowed(delegateeUser, groupPortal, 
		  "PortalAdminTask", 
                  "delegate_manage_portlets",
                 "DELEGATEABLE"))
		{
			return true;
		}

		// If you get here, the delegatee has no permissions to delegate to
		// others.
		return false;
	}

	/**
	 * Returns <code>true</code> if the user is a Portal Administrator
	 *
	 * @param delegateeUser The the user being evaluated
	 *
	 * @param portalId A PortalIdentifier object identifying the Portal
	 *
	 * @return True if the user qualifies as a Portal Administrator; 
	 *         false otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean     canAdministerPortal(ProfileIdentity delegateeUser,
                                              PortalIdentifier portalId)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (portalId == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		// System administrators qualify for every portal. Anyone else needs both
		// DelegatedAdministrator membership and a stored association with this portal; either
		// alone gives false.
		String userName = delegateeUser.getUsername();

		// System Administrators qualify as Portal Administrators
		if (isMemberOf("SystemAdministrator", userName))
		{
			return true;
		}

		// Check to make sure that the proposed delegatee is
		// associated with the current Portal
		if (isMemberOf("DelegatedAdministrator", userName) &&
                   	(isAssociated(delegateeUser, portalId)))
		{
			return true;
		}
		else
		{
			return false;
		}	

	}

	/**
	 * Returns <code>true</code> if the user is a Portal Administrator for
	 * the Portal associated with the GroupPortal, or if they are a 
	 * GroupAdministrator of the GroupPortal.
	 *
	 * @param delegateeUser ProfileIdentity of the delegatee user being
	 *	evaluated
	 *
	 * @param groupPortal A GroupPortal object identifying the Group Portal
	 *
	 * @return True if the user qualifies as a Group Administrator or a
	 *         Portal Administrator for the containing Portal. 
	 *         False Otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean     canAdministerGroupPortal(ProfileIdentity delegateeUser,
                                              GroupPortal groupPortal)
	{
               	if ((delegateeUser == null) ||
                    (delegateeUser.getUsername() == null))
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (groupPortal == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		// System administrators qualify for every group portal without any association.
		String userName = delegateeUser.getUsername();

		// System Administrators qualify as Group Administrators
		if (isMemberOf("SystemAdministrator", userName))
		{
			return true;
		}

		// Order matters here. Portal-level association is tested before the default check, so an
		// admin of the containing portal can administer its default group portal. A group-level
		// association never counts for a default one.
		boolean daMember = isMemberOf("DelegatedAdministrator", userName);

		// Check to make sure that the proposed delegatee is
		// a Portal Administrator for the current Portal
		if (daMember && (isAssociated(delegateeUser, groupPortal.getPortalIdentifier())))
		{
			return true;
		}

		// Default group portals can only be administered at the portal level
		if (daMember && (groupPortal.isDefault()))
		{
			return false;
		}

		// Check to make sure that the proposed delegatee is
		// a Group Administrator of the current Group Portal
		if (daMember && (isAssociated(delegateeUser, groupPortal)))
		{
			return true;
		}
		else
		{
			return false;
		}	
	}

	/**
	 * Returns <code>true</code> if the userGroup name is either
	 * SystemAdministrator, DelegatedAdministrator, Administrator, or
	 * AdminEligible.  Returns false otherwise.
	 *
	 * @param userGroup The group name to check for administrative status
	 *
	 * @return True if the Group is an "adminstrative" group.
	 *
	 * @throws javax.ejb.EJBException
	 */
	public boolean isAdminGroup (String userGroup)
	{
               	// Exact, case-sensitive match against the four group names.
               	if (userGroup == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (userGroup.equals("AdminEligible") || 
			userGroup.equals("SystemAdministrator") ||
                        userGroup.equals("DelegatedAdministrator") ||
                        userGroup.equals("Administrator"))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Returns <code>true</code> if the user is an Administrator of any
	 * kind and <code>false</code> otherwise.
	 *
	 * @param delegateeUser The the user being evaluated
	 *
	 * @return True if the user is associated as an Administrator; 
	 *         false otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean isAdmin(ProfileIdentity delegateeUser)
	{
               	if (delegateeUser == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		try
		{
			// True for any stored portal or group association; group membership alone does not
			// count.
			return getPersistenceManager().isAssociated(delegateeUser);
                }
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	/**
	 * Returns <code>true</code> if the user is a member of the Administrator
	 * group specified by userGroupName, <code>false</code> otherwise.
	 *
	 * @param userGroupName The name of the Administrator group, consisting
	 *  of "SystemAdministrator", "DelegatedAdministrator", 
	 * "Administrator", and "AdminEligible".
	 *
	 * @param userName The name of the user
	 *
	 * @return True if the user is a member the Administrator group; 
	 *         false otherwise.
	 *
	 * @throws javax.ejb.EJBException
	 * @throws DelegatedAdminSystemException
	 */
	public boolean     isMemberOf(String userGroupName,
			String userName)
	{
               	if (userGroupName == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		if (userName == null)
               	{
               		throw new IllegalArgumentException(commonTextFormatter.nullArgumentException()); 
               	}
		// Ask the group manager whether the user belongs to the group
		try
		{
			// Remote failures from the group manager become DelegatedAdminSystemException.
			return getGroupManager().isMember(userGroupName, 
				userName);
                }
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	///////////////////////////////////////////////////////////////////////
	////////////////////////// Support Methods ////////////////////////////////
	///////////////////////////////////////////////////////////////////////


	
	private boolean isAssociated(ProfileIdentity delegateeUser, 
		PortalIdentifier portalId)
		 throws DelegatedAdminSystemException
	{
		String username = delegateeUser.getUsername();

		try
		{
			// Portal-level association only; group portal associations are checked by the overload
			// below.
			return getPersistenceManager().isAssociated(delegateeUser, portalId);
                }
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	
	private boolean isAssociated(ProfileIdentity delegateeUser, GroupPortal groupPortal)
		 throws DelegatedAdminSystemException
	{
		String username = delegateeUser.getUsername();

		try
		{
			// Association with this specific group portal, not with its containing portal.
			return getPersistenceManager().isAssociated(delegateeUser, groupPortal);
                }
		catch (PersistenceException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	
	private boolean isAdminEligible(String userName)
		 throws DelegatedAdminSystemException
	{
		try
		{
			// Membership in AdminEligible is the prerequisite for becoming a portal or group
			// admin.
			return getGroupManager().isMember("AdminEligible", userName);
                }
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}

	
	/**
	 * Callers invoke this only when debug is on; the method itself writes unconditionally.
	 */
	private void	displayUserGroups(String userName)
		throws DelegatedAdminSystemException
	{
		try
		{
			List groupNames = getGroupManager().getGroupNamesForUser(userName);
        		debug.out("Displaying user groups for " + userName + "...");
        		ListIterator iter = groupNames.listIterator();
        		String groupName = null;
        		while(iter.hasNext())
        		{
        			groupName = (String) iter.next();
        			debug.out("..." + groupName);
			}
                }
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
	}


	private void copyEntitlement(String resourceType,
		PortalTaxonomyBase sourceTaxonomy,
		PortalTaxonomyBase destinationTaxonomy)
		 throws DelegatedAdminSystemException
	{
		// copy entitlements from the source taxonomy to the
		// destination taxonomy
		if (debug.ON)
		{
			debug.out(
        "copying entitlements from taxonomy [ " +
        sourceTaxonomy + " ] to [ " + destinationTaxonomy + " ]\n");
		}

		try
		{
			// All entitlement and remote failures are wrapped in DelegatedAdminSystemException.
			EntitlementHelper.copyEntitlement(
			resourceType,
		      	sourceTaxonomy,
		      	destinationTaxonomy);
                }
		catch (EntitlementHelperException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (EntitlementsException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (ApplicationException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	private void removeEntitlements(String resourceType,
	    PortalTaxonomyBase taxonomyBase,
	    List taxonomyList)
		 throws DelegatedAdminSystemException
	{
		if (debug.ON)
		{
			debug.out("removing entitlements [ " + taxonomyList + " ]");
		}

		// An EntitlementsException from the removal is swallowed, and the caller carries on as
		// though the removal succeeded. All other failures are wrapped in
		// DelegatedAdminSystemException.
		try
		{
			EntitlementHelper.removeEntitlements(
			resourceType,
		      	taxonomyBase.getPortalWithGroupName(),
		      	taxonomyList);
                }
		catch (EntitlementHelperException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (EntitlementsException exc)
		{;}
		catch (ApplicationException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}
		catch (RemoteException exc)
		{
			throw new DelegatedAdminSystemException(exc.getMessage(), exc);
		}

	}

	/**
	 * Created once per bean instance; a PersistenceException propagates and the public methods
	 * wrap it.
	 */
	private PersistenceManager getPersistenceManager()
		throws PersistenceException
	{
		if (persistenceMgr == null)
		{
			persistenceMgr = PersistenceManagerFactory.getPersistenceManager();
		}
		return persistenceMgr;
	}

	/**
	 * Created once per bean instance. Naming, create and remote failures all map to the same
	 * message, with the cause kept.
	 */
	private GroupManager getGroupManager()
	{

		// Lazily look up the Group Manager
           	if (gm == null) 
           	{
               		try 
               		{
				    GroupManagerHome home =
					    (GroupManagerHome)PortableRemoteObject.narrow(
					            (new InitialContext()).lookup(GROUP_MANAGER_EJB_REF),
					            GroupManagerHome.class);

                   	    gm = home.create();

               		}
			catch (NamingException exc)
			{
                     	      throw new DelegatedAdminSystemException(commonTextFormatter.noGroupManagerDefinedException(), exc);
			}
			catch (CreateException exc)
			{
                     	      throw new DelegatedAdminSystemException(commonTextFormatter.noGroupManagerDefinedException(), exc);
			}
			catch (RemoteException exc)
			{
                     	      throw new DelegatedAdminSystemException(commonTextFormatter.noGroupManagerDefinedException(), exc);
			}
               	}
		return gm;

	}

	private PortalManagerDelegate getPortalManager()
	{
		if (pm == null)
		{
			pm = PortalFactory.createPortalManagerDelegate();
		}
		return pm;
	}


	///////////////////////////////////////////////////////////////////////
	//////////////// Default EJB SessionBean Implementation ///////////////////////
	///////////////////////////////////////////////////////////////////////
	public void ejbActivate ()
	{
	}


	public void ejbRemove ()
	{
	}


	public void ejbPassivate ()
	{
	}


	public void setSessionContext (SessionContext ctx)
	{
		// Every business method reads the caller principal from this context.
		this.ctx = ctx;
	}


	public void ejbCreate () throws CreateException
	{
	}

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that none of the catch
     * clauses here intercept.
     */
    static Class class$(String s){
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }



    //-------------------------------------------------------------------------- 

    static class Core extends LicensedComponent
    { 
        private static final String CORE_COMPONENT = "Core Server";
        private final DelegatedAdminManagerBean owner;
        
        private Core(DelegatedAdminManagerBean owner)
        { 
             super("WebLogic Personalization Server", "3.5", CORE_COMPONENT);
             this.owner = owner; 
        }  
    }

    { LicenseHelper.getInstance().checkLicense(PortalProduct.CORE); } 

	// weblogic.security.acl.ManageableRealm, resolved on first use
	static Class manageableRealmClass;


}
