package com.bea.portal.admin.ejb.internal;

import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.license.LicensedComponent;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.IllegalArgumentException;
import com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.RealmNotWritableRemoveException;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.admin.ejb.DelegatedAdminManager;
import com.bea.portal.admin.ejb.DelegatedAdminManagerHome;
import com.bea.portal.common.PortalProduct;
import com.bea.portal.i18n.CommonAdminExceptionTextFormatter;
import com.bea.portal.i18n.DelegatedAdminManagerExceptionTextFormatter;
import com.bea.portal.i18n.VisitorUserManagerExceptionTextFormatter;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
 * This stateless session bean wraps the calls to the User Manager and Group
 * Manager SessionBeans.  It enforces security to ensure that a user is authorized
 * to view or edit user profile information and add/remove users to/from groups.
 * It also enforces that group and user names are valid for use in the WebLogic
 * Portal environment and provides convenience methods for working with WebLogic
 * Portal users and groups.  
 * 
 * This SessionBean is responsible for the <b>Visitor User Management</b> 
 * capability of delegated administration.
 */
public class VisitorUserManagerBean implements SessionBean
{
    private static final DelegatedAdminManagerExceptionTextFormatter DAMTextFormatter = new DelegatedAdminManagerExceptionTextFormatter();
    private static final VisitorUserManagerExceptionTextFormatter textFormatter = new VisitorUserManagerExceptionTextFormatter();
    private static final CommonAdminExceptionTextFormatter commonTextFormatter = new CommonAdminExceptionTextFormatter();

    /**
     * These are component-environment names, so the bean's deployment descriptor must declare
     * matching EJB references.
     */
    private static final String DELEGATED_ADMIN_MANAGER_EJB_REF = "java:comp/env/ejb/DelegatedAdminManager";
    private static final String USER_MANAGER_EJB_REF = "java:comp/env/ejb/UserManager";
    private static final String GROUP_MANAGER_EJB_REF = "java:comp/env/ejb/GroupManager";


    /**
     * Static fields initialize in textual order, so this line runs while
     * visitorUserManagerBeanClass is still null. The class loaded here stays in that field,
     * because its declaration further down has no initializer to overwrite it.
     */
    private static Debug debug = Debug.getInstance(VisitorUserManagerBean.visitorUserManagerBeanClass == null ?(VisitorUserManagerBean.visitorUserManagerBeanClass = loadClass("com.bea.portal.admin.ejb.internal.VisitorUserManagerBean")) : VisitorUserManagerBean.visitorUserManagerBeanClass);
    
    private SessionContext ctx;
    private UserManager um;
    private GroupManager gm;
    private DelegatedAdminManager dam;
    
    public VisitorUserManagerBean() 
    {
    	// Runs for every instance the container creates. setSessionContext has not run yet, so ctx
    	// is still null here.
    	LicenseHelper.getInstance().checkLicense(PortalProduct.CORE);
    }

    /**
     * Determines whether the security realm behind the caching realm can be
     * modified, i.e. whether its delegate class is a
     * <code>weblogic.security.acl.ManageableRealm</code>.
     *
     * @return true if the underlying realm is manageable, false otherwise.
     */
    public boolean isWritableRealm()
    {
    	// The cast assumes the installed realm is a CachingRealm; any other realm class throws
    	// ClassCastException here. The answer depends only on the delegate realm's class and is
    	// recomputed on every call.
    	CachingRealm realm = (CachingRealm)Security.getRealm();
        Class realmClass = realm.getDelegateClass();
        if (debug.ON)
        {
            debug.out("Realm class found: "+realmClass);
        }
        // The static cache is reached through this. Concurrent first calls may both load the
        // class, which only repeats the same lookup.
        Class manageableRealmClass = this.manageableRealmClass == null ?(this.manageableRealmClass = loadClass("weblogic.security.acl.ManageableRealm")) : this.manageableRealmClass;
        if (manageableRealmClass.isAssignableFrom(realmClass))
        {
            return true;
        }
        return false;
    }

    /**
     * Add the specified user to the Group corresponding to specified
     *  {@link GroupPortal}.
     * @param user The {@link ProfileIdentity} representing the User to be added
     *  to the {@link Group}
     * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
     * Group}
     *  to which the User will be added.
     * @throws IllegalArgumentException
     *         if a required argument is null.
     * @throws RealmNotWritableAddException
     *         if the underlying user realm is not writable.
     * @throws VisitorUserSystemException
     *         if any runtime error occurs which is not caused 
     * by the caller or environment.  
     * e.g., the group is an administrator group
     * @throws DelegatedAdminSecurityException if the invoking user is not 
     * authorized 
     * to manage portal <code>Visitor Users</code> for the specified group portal.
     */
    public void addUserToGroup(ProfileIdentity user, GroupPortal groupPortal)
        throws RealmNotWritableAddException
    {
        if (user == null || user.getUsername() == null)
        {
            // This is the imported portal admin IllegalArgumentException, not
            // java.lang.IllegalArgumentException, throughout the class.
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }

        String userName =  user.getUsername();
        // groupName comes from the identity, not from the group portal. In this method it only
        // feeds the realm exception message.
        String groupName = user.getGroupname();

        if (groupPortal.isDefault())
        {
            // The default group portal is refused before any remote lookup. Here, in
            // removeUserFromGroup and in createUser the refusal is a
            // DelegatedAdminSecurityException. The other methods use VisitorUserSystemException
            // for the same case.
            throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
        }
        
        // Remote failures are wrapped in a VisitorUserSystemException.
        try
        {
            // Admin groups are refused as a system error, not a security error. The test comes
            // before the realm check, so an admin group is reported first even on a read-only
            // realm.
            if (getDelegatedAdminManager().isAdminGroup(groupPortal.getGroupIdentifier()))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            if (!this.isWritableRealm())
            {
                // The resource text in these messages is the portal id, a slash and the group
                // identifier. For example, portal id "p1" and group "sales" give "p1/sales".
                throw new RealmNotWritableAddException(commonTextFormatter.realmNotWritableAddAdminException(userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName), userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName);
            }

            // The caller identity is built from the container principal with a null group name.
            // Both permission checks use it, and both must pass.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            // Every method of this bean passes the same three literals; change them together.
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            this.getGroupManager().addUserToGroup(groupPortal.getGroupIdentifier(), userName);
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
    * Remove the specified user from the Group corresponding to the specified
    *  {@link GroupPortal}
    * @param user The {@link ProfileIdentity} representing the user to be removed
    *  from the {@link Group}
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * Group}
    *  from which the specified User should be removed.
    * @throws IllegalArgumentException
    *         if a required argument is null.
    * @throws RealmNotWritableRemoveException
    *         if the underlying user realm is not writable.
    * @throws VisitorUserSystemException
    *         if any runtime error occurs which is not caused 
    * by the caller or environment.
    *         e.g. User isn't a member of specified {@link Group}
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    */
    public void removeUserFromGroup(ProfileIdentity user, GroupPortal groupPortal)
        throws RealmNotWritableRemoveException
    {
        if (user == null || user.getUsername() == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }

        String userName =  user.getUsername();
        String groupName = user.getGroupname();

        if (groupPortal.isDefault())
        {
            throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
        }

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupPortal.getGroupIdentifier()))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            // Membership is checked before writability, so a non-member gets the membership error
            // even on a read-only realm.
            if (! this.isMemberOf(groupPortal.getGroupIdentifier(), userName))
            {
                throw new VisitorUserSystemException(textFormatter.userNotAssociatedWithUserGroupException(userName, groupPortal.getGroupIdentifier()));
            }

            if (!this.isWritableRealm())
            {
                throw new RealmNotWritableRemoveException(commonTextFormatter.realmNotWritableRemoveAdminException(userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName), userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName);
            }
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }

            this.getGroupManager().removeUserFromGroup(groupPortal.getGroupIdentifier(), userName);
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }        
    }

   /**
    * Creates a new user with the specified password and assigns that user to the
    * {@link Group} corresponding to the specified {@link GroupPortal}.  
    * This method is equivalent to the following code sequence:
    * <pre>
    * createUser(user, password, null, groupPortal);
    * </pre>
    * @param user The {@link ProfileIdentity} representing the user to be created
    * @param password The new password for the user.
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * Group}
    *  to which the specified User should be added.
    * @throws IllegalArgumentException
    *         if a required argument is null.
    * @throws UserAlreadyExistsException if the user exists
    * @throws InvalidUsernameException if the username is invalid
    * @throws InvalidPasswordException if the password is invalid
    * @throws RealmNotWritableAddException
    *         if the underlying user realm is not writable.
    * @throws VisitorUserSystemException
    *         if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    * @return a <code>BEAProfile</code> instance for the new user.
    */
    public ProfileWrapper createUser(ProfileIdentity user, String password, GroupPortal groupPortal)
        throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException,
               RealmNotWritableAddException
    {
	    // Passes a null profile type to the four-argument overload, which hands it to the user
	    // manager unchanged.
	    return createUser(user, password, null, groupPortal);
    }

   /**
    * Creates a new user with the specified password and assigns that user to the
    * {@link Group} corresponding to the specified {@link GroupPortal}.  
    * @param user The {@link ProfileIdentity} representing the user to be created
    * @param password The new password for the user.
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * Group}
    *  to which the specified User should be added.
    * @throws IllegalArgumentException
    *         if a required argument is null.
    * @throws UserAlreadyExistsException if the user exists
    * @throws InvalidUsernameException if the username is invalid
    * @throws InvalidPasswordException if the password is invalid
    * @throws RealmNotWritableAddException
    *         if the underlying user realm is not writable.
    * @throws VisitorUserSystemException
    *         if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    * @return a <code>BEAProfile</code> instance for the new user.
    */
    public ProfileWrapper createUser(ProfileIdentity user, String password, String profileType, GroupPortal groupPortal)
        throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException,
               RealmNotWritableAddException
    {
        // Unlike addUserToGroup, this also requires a group name on the identity and a non-null
        // password.
        if (user == null || user.getUsername() == null)
        {
           throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (user.getGroupname() == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (password == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }

        String userName =  user.getUsername();
        String groupName = user.getGroupname();

        // A caller may not act on an account with their own username. The comparison uses
        // String.equals, so it is case-sensitive.
        if (ctx.getCallerPrincipal().getName().equals(userName))
        {
            throw new VisitorUserSystemException(textFormatter.callerEqualsTargetException(ctx.getCallerPrincipal().getName(), userName));
        }

        if (groupPortal.isDefault())
        {
            throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
        }

        try
        {
            // This admin group test uses the group name carried by the identity. addUserToGroup,
            // called below, tests groupPortal's own group and repeats the realm and permission
            // checks.
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            if (!this.isWritableRealm())
            {
                throw new RealmNotWritableAddException(commonTextFormatter.realmNotWritableAddAdminException(userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName), userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName);
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }

            // The user is created first and only then added to the group. The profile returned is
            // the one from creation. profileType may be null, as the three-argument overload
            // passes it.
            ProfileWrapper profile = null;
            if (! this.getUserManager().userExists(user.getUsername()))
            {
                // create the user
                profile = this.getUserManager().createUser(user.getUsername(), password, profileType);
            }
            else
            {
                // UserAlreadyExistsException is not a RemoteException, so it skips the catch below
                // and reaches the caller unwrapped.
                throw new UserAlreadyExistsException();
            }

            // Add the new user into the specified group
            this.addUserToGroup(user, groupPortal);

            // Return the profile instance
            return profile;
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

   /**
    * Delete the specified user from the system.
    * If the user is a portal administrator or group portal administrator,
    * the corresponding portal-level and group-level permissions are
    * removed as well.
    *
    * @param user The {@link ProfileIdentity} representing the {@link GroupPortal}
    * user to be removed.
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link
    * GroupPortal} user to be removed.
    * @param portalId a given {@link PortalIdentifier}.
    * @param groupPortals list of group portals that can be managed by portal
    * administrator.
    * @throws RealmNotWritableRemoveException if the underlying user realm is not
    *  writable.
    * @throws PrincipalNotExclusivelyManagedByAdminException
    *  if the user is not an exclusive principal of this administrator
    * @throws IllegalArgumentException if a required argument is null.
    * @throws VisitorUserSystemException if any runtime error occurs which is not
    *  caused by the caller or environment.
    *         e.g. User isn't a member of specified {@link GroupPortal}
    * @throws DelegatedAdminSecurityException if the invoking user is not
    * authorized
    * to manage users for the specified group portal.
    */
    public void removeUser(ProfileIdentity user, GroupPortal groupPortal, PortalIdentifier portalId, List groupPortals)
        throws PrincipalNotExclusivelyManagedByAdminException, RealmNotWritableRemoveException
    {
        if (user == null || user.getUsername() == null)
        {
           throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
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
        

        String userName =  user.getUsername();
        String groupName = user.getGroupname();

        // Same rule as in createUser: an administrator cannot remove their own account through
        // this bean.
        if (ctx.getCallerPrincipal().getName().equals(userName))
        {
            throw new VisitorUserSystemException(textFormatter.callerEqualsTargetException(ctx.getCallerPrincipal().getName(), userName));
        }

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        try
        {
            // This admin group test uses the group name carried by the identity.
            // removeUserFromGroup, called below, tests groupPortal's own group.
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            if (! this.isMemberOf(groupPortal.getGroupIdentifier(), userName))
            {
                throw new VisitorUserSystemException(textFormatter.userNotAssociatedWithUserGroupException(userName, groupPortal.getGroupIdentifier()));
            }

            if (!this.isWritableRealm())
            {
                throw new RealmNotWritableRemoveException(commonTextFormatter.realmNotWritableRemoveAdminException(userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName), userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName);
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            
            // Nothing is changed until every check above has passed. After this, the group is left
            // before the user record is removed, because removeUserFromGroup repeats the
            // membership check from above. It also repeats the realm and permission checks.
            if (! this.canAdminManageUser(user, pi, portalId, groupPortals))
            {
                throw new PrincipalNotExclusivelyManagedByAdminException(textFormatter.principalNotExclusivelyManagedByAdminException(userName, ctx.getCallerPrincipal().getName()), userName, ctx.getCallerPrincipal().getName());
            }
            // Remove user from specified usergroup.
            this.removeUserFromGroup(user, groupPortal);
            // Remove user from user profile
            this.getUserManager().removeUser(user.getUsername());
            // If user had any portal-level permissions, remove them.
            if (this.getDelegatedAdminManager().canAdministerPortal(user, portalId))
            {
                // Portal-level rights are removed only when the user still has them for portalId.
                this.getDelegatedAdminManager().removePortalAdmin(user, portalId);
            }
            // If user had any group-level permission, remove them
            ListIterator iter = groupPortals.listIterator();
            // Group-level rights are removed only for non-default portals in the supplied list.
            // Rights on portals outside groupPortals are not touched here.
            GroupPortal gp = null;
            while (iter.hasNext())
            {
                gp = (GroupPortal)iter.next();
                // canAdministerGroupPortal is asked about the removed user, not the caller. It
                // decides which group-level rights to drop.
                if (! gp.isDefault() && getDelegatedAdminManager().canAdministerGroupPortal(user, gp))
                {
                    this.getDelegatedAdminManager().removeGroupAdmin(user, gp);
                }
            }
                    
        }
        catch (InvalidUsernameException e)
        {
            throw new VisitorUserSystemException(e.getMessage(), e);
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
     * Sets the password for a user, if the user is currently a group member of
     * the specified {@link GroupPortal}.
     *
     * @param user The {@link ProfileIdentity} representing the user whose
     * password will be set
     * @param password The password to be set for this user
     * @param groupPortal The {@link GroupPortal} corresponding to the {@link
     * Group} of which the specified User must be a member.
     * @param portalId a given {@link PortalIdentifier}.
     * @param groupPortals list of group portals that can be managed by portal
     * administrator.
     * @throws RealmNotWritableAddException if the underlying user realm is not
     * writable.
     * @throws PrincipalNotExclusivelyManagedByAdminException
     * if the user is not an exclusive principal of this administrator
     * @throws InvalidPasswordException if the password is invalid
     * @throws IllegalArgumentException if a required argument is null.
     * @throws VisitorUserSystemException if any runtime error occurs which is not
     * caused by the caller or environment.
     * e.g. User isn't a member of specified {@link GroupPortal}
     * @throws DelegatedAdminSecurityException if the invoking user is not
     * authorized
     * to manage users for the specified group portal.
     */
    public void setPassword(ProfileIdentity user, String password, GroupPortal groupPortal, PortalIdentifier portalId, List groupPortals)
        throws PrincipalNotExclusivelyManagedByAdminException, InvalidPasswordException, RealmNotWritableAddException

    {
        if ((user == null) || (user.getUsername() == null))
        {
           throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (user.getGroupname() == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (password == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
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
        
        String userName =  user.getUsername();
        String groupName = user.getGroupname();

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            if (! this.isMemberOf(groupPortal.getGroupIdentifier(), userName))
            {
                throw new VisitorUserSystemException(textFormatter.userNotAssociatedWithUserGroupException(userName, groupPortal.getGroupIdentifier()));
            }

            if (!this.isWritableRealm())
            {
                // A read-only realm is reported with RealmNotWritableAddException here, even
                // though nothing is added. Its message comes from the update formatter.
                throw new RealmNotWritableAddException(commonTextFormatter.realmNotWritableUpdateAdminException(userName), userName, ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier(), groupName);
            }
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            // Beyond the group permission, the caller must also be allowed to manage this
            // particular user, as decided by canAdminManageUser.
            if (! this.canAdminManageUser(user, pi, portalId, groupPortals))
            {
                throw new PrincipalNotExclusivelyManagedByAdminException(textFormatter.principalNotExclusivelyManagedByAdminException(userName, ctx.getCallerPrincipal().getName()), userName, ctx.getCallerPrincipal().getName());
            }
            this.getUserManager().setPassword(user.getUsername(), password);
        } 
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

   /**
    * Retrieves the <code>ProfileWrapper</code> for a user, if that user is
    *  currently a member of the specified {@link GroupPortal}.
    * @param user The {@link ProfileIdentity} representing the user for whom
    *  the <code>ProfileWrapper</code> will be retrieved
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link
    * GroupPortal}
    * @param portalId a given {@link PortalIdentifier}.
    * @param groupPortals list of group portals that can be managed by portal
    * administrator.
    * @throws ProfileNotFoundException if a profile cannot be found for
    * <code>user</code>.
    * @throws PrincipalNotExclusivelyManagedByAdminException
    *  if the user is not an exclusive principal of this administrator
    * @throws IllegalArgumentException
    *         if a required argument is null.
    * @throws VisitorUserSystemException
    *         if any runtime error occurs which is not caused
    * by the caller or environment.
    *         e.g. User isn't a member of specified {@link GroupPortal}
    * @throws DelegatedAdminSecurityException if the invoking user is not
    * authorized
    * to view portal <code>Visitor Users</code> profiles for the
    * specified group portal.
    */
    public ProfileWrapper getUserProfile(ProfileIdentity user, GroupPortal groupPortal, PortalIdentifier portalId, List groupPortals)
        throws ProfileNotFoundException, PrincipalNotExclusivelyManagedByAdminException
    {
        if (user == null || user.getUsername() == null)
        {
           throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (user.getGroupname() == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }


        String userName =  user.getUsername();
        String groupName = user.getGroupname();

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            if (! this.isMemberOf(groupPortal.getGroupIdentifier(), userName))
            {
                throw new VisitorUserSystemException(textFormatter.userNotAssociatedWithUserGroupException(userName, groupPortal.getGroupIdentifier()));
            }
            // No writability check is made because nothing is changed. A null portalId or
            // groupPortals is not tested above; it reaches canAdminManageUser, which throws the
            // same IllegalArgumentException.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                // This message names the target user rather than the portal and group resource
                // used by the check before it.
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), user.getUsername()), ctx.getCallerPrincipal().getName(), user.getUsername());
            }
            if (! this.canAdminManageUser(user, pi, portalId, groupPortals))
            {
                throw new PrincipalNotExclusivelyManagedByAdminException(textFormatter.principalNotExclusivelyManagedByAdminException(userName, ctx.getCallerPrincipal().getName()), userName, ctx.getCallerPrincipal().getName());
            }
            return this.getUserManager().getUserProfile(user.getUsername());
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
    * Retrieves the <code>ProfileWrapper</code> for the user group corresponding
    *  to the specified {@link GroupPortal}.
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * GroupPortal}
    *  from which the User Group BEAProfile will be retrieved.
    * @throws IllegalArgumentException
    *         if a required argument is null.
    * @throws ProfileNotFoundException
    *         If there is no profile for this user group.
    * @throws VisitorUserSystemException
    *         if any runtime error occurs which is not caused 
    * by the caller or environment.    
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to view portal <code>Visitor Users</code> profiles for the specified group portal.
    */
    public ProfileWrapper getGroupProfile(GroupPortal groupPortal) 
        throws ProfileNotFoundException
    { 
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        String groupName = groupPortal.getGroupIdentifier();

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), pi.getUsername()), ctx.getCallerPrincipal().getName(), pi.getUsername());
            }
            // Reading a profile needs no writable realm, so that check is left out.
            return this.getGroupManager().getGroupProfile(groupName);
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
    * List the usernames of (and only of) the users who are directly assigned to the specified 
    * {@link GroupPortal} and whose usernames contain the specified search 
    * expression.  At most <code>limit</code> usernames will be returned.
    *
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * GroupPortal}
    *  from which the usernames will be retrieved.
    * @param searchExpression Only the users whose usernames contain this expression will be returned.
    * The wildcard character * will match any sequence of characters.  For example, the search 
    * expression user* will find user1 and user2.
    * @param limit The maximum number of usernames to return, must be &gt; 0.
    * @throws IllegalArgumentException if a null argument was specified or
    * the limit was less than 1.
    * @throws VisitorUserSystemException if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    * @return a list of usernames, where each username is of type String.
    */
    public List getUsernamesForVisitorUserGroup(GroupPortal groupPortal, String searchExpression, int limit)
    {
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (searchExpression == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        // Zero and negative limits are refused before any remote call.
        if (limit <= 0)
        {
            throw new IllegalArgumentException(textFormatter.invalidLimitArgumentException(limit));
        }

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        String groupName = groupPortal.getGroupIdentifier();
            
        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), pi.getUsername()), ctx.getCallerPrincipal().getName(), pi.getUsername());
            }
            // limit is passed through unchanged. Members of subgroups are not included;
            // getUsernamesForVisitorUserGroupSubGroups covers those.
            return this.getGroupManager().getUsernamesForGroup(groupName, searchExpression, limit);
            
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
    * List the usernames of (and only of) the users who are assigned to the sub groups of specified 
    * {@link GroupPortal} and whose usernames contain the specified search 
    * expression.  At most <code>limit</code> usernames will be returned per group.
    *
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * GroupPortal}
    *  from which the usernames will be retrieved.
    * @param groupName The name of the group whose sub groups' member usernames will be retrieved.
    * @param searchExpression Only the users whose usernames contain this expression will be returned.
    * The wildcard character * will match any sequence of characters.  For example, the search 
    * expression user* will find user1 and user2.
    * @param limit The maximum number of usernames to return, must be &gt; 0.
    * @throws IllegalArgumentException if a null argument was specified or
    * the limit was less than 1.
    * @throws VisitorUserSystemException if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    * @return a list of usernames, where each username is of type String.
    */
    public List getUsernamesForVisitorUserGroupSubGroups(GroupPortal groupPortal, String groupName, String searchExpression, int limit)
    {
        if (groupName == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (searchExpression == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        // The same limit rule as getUsernamesForVisitorUserGroup applies here, but the limit is
        // enforced per group below.
        if (limit <= 0)
        {
            throw new IllegalArgumentException(textFormatter.invalidLimitArgumentException(limit));
        }

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupName));
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), pi.getUsername()), ctx.getCallerPrincipal().getName(), pi.getUsername());
            }
            // groupName must be the group portal's own group or a descendant of it. isSubGroupOf
            // returns false for the parent itself, which is why the equals test comes first.
            if (! groupName.equals(groupPortal.getGroupIdentifier()) && ! this.isSubGroupOf(groupPortal.getGroupIdentifier(), groupName))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            List users = new ArrayList();
            // now get the group names of sub groups 
            Iterator subGroups = this.getGroupManager().getChildGroupNames(groupName).iterator();
            while (subGroups.hasNext())
            {
                // Reusing the parameter is harmless because the subgroup check above has already
                // run for the original value. Each recursive call repeats the admin group,
                // permission and subgroup checks for the child.
                groupName = (String)subGroups.next();
                users.addAll(this.getGroupManager().getUsernamesForGroup(groupName, searchExpression, limit));
                // The recursion walks the whole subtree below each child. The limit applies to
                // each group separately, so the combined list can exceed it. Example: limit 10
                // with three child groups and no deeper levels can return 30 names. A user in
                // several subgroups appears once per group. Direct members of the group passed in
                // are not included.
                users.addAll(getUsernamesForVisitorUserGroupSubGroups(groupPortal, groupName, searchExpression, limit));  
            }             
            
            return users; 
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }
    
    /**
    * List the names of the user groups to which the given user is directly assigned.
    *
    * @param user The {@link ProfileIdentity} representing the user whose
    * associate user groups will be retrieved
    * @throws IllegalArgumentException
    *         if a null argument was specified.
    * @throws VisitorUserSystemException if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @return a list of user group names, where a usergroup name is of type String.

    */
    public List getVisitorUserGroupNamesForUser(ProfileIdentity user)
    {
        if (user == null || user.getUsername() == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }

        try
        {
            // No group portal or permission check applies here; only admin groups are filtered out
            // of the result.
            List groupNames = this.getGroupManager().getGroupNamesForUser(user.getUsername());
            ListIterator iter = groupNames.listIterator();
            String groupName = null;
            while (iter.hasNext())
            {
                groupName = (String)iter.next();
                if (getDelegatedAdminManager().isAdminGroup(groupName))
                {
                    // Removing through the iterator needs a modifiable list from the group
                    // manager. The caller gets that same list with the admin groups taken out.
                    iter.remove();
                }
            }
            return groupNames;
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }
    /**
    * Retrieves the names of those users in the user realm who are not already assigned to the given {@link GroupPortal}.
    *
    * @param groupPortal The {@link GroupPortal} corresponding to the {@link 
    * Group}
    *  from which the usernames will be retrieved.
    * @param searchExpression Only the users whose usernames contain this expression will be returned.
    * The wildcard character * will match any sequence of characters.  For example, the search 
    * expression user* will find user1 and user2.
    * @param limit The maximum number of usernames to return, must be &gt; 0.
    * @throws IllegalArgumentException if a null argument was specified or
    * the limit was less than 1.
    * @throws VisitorUserSystemException if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @throws DelegatedAdminSecurityException if the invoking user is not 
    * authorized 
    * to manage portal <code>Visitor Users</code> for the specified group portal.
    * @return a list of usernames, where each username is of type String.
    */
    public List getGroupPortalEligibleVisitorUsers(GroupPortal groupPortal, String searchExpression, int limit)
    {
        if (groupPortal == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (searchExpression == null)
        {
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (limit <= 0)
        {
            throw new IllegalArgumentException(textFormatter.invalidLimitArgumentException(limit));
        }

        if (groupPortal.isDefault())
        {
            throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
        }

        String groupName = groupPortal.getGroupIdentifier();

        try
        {
            if (getDelegatedAdminManager().isAdminGroup(groupName))
            {
                throw new VisitorUserSystemException(textFormatter.invalidVisitorUserGroupException(groupPortal.getGroupIdentifier()));
            }

            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.ctx.getCallerPrincipal().getName(), null);
            if (! this.getDelegatedAdminManager().canAdministerGroupPortal(pi, groupPortal))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(), ((Identifier)groupPortal.getPortalIdentifier()).getId()+"/"+groupPortal.getGroupIdentifier());
            }
            if (! this.getDelegatedAdminManager().isGroupAdminAccessAllowed(pi, groupPortal, "PortalAdminTask", "manage_users", "MANAGEABLE"))
            {
                throw new DelegatedAdminSecurityException(textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), pi.getUsername()), ctx.getCallerPrincipal().getName(), pi.getUsername());
            }
            // Each list is cut to limit before filtering, so the result can hold fewer than limit
            // names even when more eligible users exist. Example: with limit 5, if the first five
            // matching names all belong to the group, the result is empty.
            List userNames = this.getUserManager().getUserNames(searchExpression, limit);
            // This goes through the public method, so the default, admin group and permission
            // checks run a second time.
            List groupUserNames = this.getUsernamesForVisitorUserGroup(groupPortal, searchExpression, limit);
            ListIterator iter = userNames.listIterator();
            String userName = null;
            while (iter.hasNext())
            {
                userName = (String)iter.next();
                if (groupUserNames.contains(userName))
                {
                    iter.remove();
                }
            }
            // The same list object returned by the user manager comes back with the group's
            // members removed.
            return userNames;
        }
        catch (RemoteException exc) 
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }
	
    /**
    * List the names of all user groups that can contain Visitor Users. 
    * 
    * @throws VisitorUserSystemException if any runtime error occurs which is not caused 
    * by the caller or environment.
    * @return a list of user group names, where a usergroup name is of type String.

    */

    public List getAllVisitorUserGroups()
    {
        try
        {
            List userGroups =  this.getGroupManager().getAllGroupNames();
            ListIterator iter = userGroups.listIterator();
            String userGroup = null;
            while (iter.hasNext())
            {
                userGroup = (String)iter.next();
                // The everyone group is dropped along with the admin groups.
                if (getDelegatedAdminManager().isAdminGroup(userGroup) || userGroup.equals(UserManagerConstants.EVERYONE_USERGROUP_NAME))
                {
                    iter.remove();
                }
            }
            // The result is a read-only view, so an attempt to change it throws
            // UnsupportedOperationException.
            return Collections.unmodifiableList(userGroups);
        }
        catch (RemoteException exc)
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }

    /**
    * Return true if an administrator can manage a given
    * principal.
    *
    * @param user The <code>ProfileIdentity</code> for the user
    * @param admin The <code>ProfileIdentity</code> for the admin
    * @param portalId a given {@link PortalIdentifier}.
    * @param groupPortals list of group portals that can be managed by portal
    * administrator.
    * @return a boolean flag that indicates if a given admin can
    * manage a given principal.
    */
    public boolean canAdminManageUser(ProfileIdentity user, ProfileIdentity admin, PortalIdentifier portalId, List groupPortals)
    {
        if (user == null || user.getUsername() == null)
        {
           throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        }
        if (admin == null || admin.getUsername() == null)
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


        try
        {
            String userName =  user.getUsername();
            String adminUserName = admin.getUsername();
            // The checks have a fixed precedence. An admin in SystemAdministrator wins even when
            // the target is an administrator. A target in SystemAdministrator or
            // DelegatedAdministrator is refused to everyone else. Portal-level rights are tested
            // before group-level ones.
            if (isMemberOf("SystemAdministrator", adminUserName))
            {
                // If admin is SysAdmin, return true, do not need to check group.
                return true;
            }
            // These group names are matched literally against the target's memberships.
            if (isMemberOf("SystemAdministrator", userName) || isMemberOf("DelegatedAdministrator", userName))
            {
            // A system administrator or delegated administrator cannot be managed here.
                return false;
            }
            // Portal-level rights of the admin for portalId cover any remaining target, whatever
            // groups that target is in.
            if (getDelegatedAdminManager().canAdministerPortal(admin, portalId))
            {
            // If administrator can manage portal, return true; otherwise test group-level permission
                return true;
            }
            List groupAdmins = null;
            List groupNames = this.getGroupManager().getGroupNamesForUser(userName);
            ListIterator iter = groupPortals.listIterator();
            GroupPortal gp = null;
            while (iter.hasNext())
            {
                gp = (GroupPortal)iter.next();
                // This if has no braces, so the next if is its whole body. Default group portals
                // are skipped entirely and can never make the result false.
                if (! gp.isDefault())
                if (groupNames.contains(gp.getGroupIdentifier()))
                {
                    if (getDelegatedAdminManager().canAdministerGroupPortal(admin, gp))
                    {
                        continue;
                    }
                    return false;
                }
            }
            // Reached when admin can administer every non-default group portal in the list that
            // the user belongs to. That includes a user in none of them and an empty list.
            // Example: the user is in groups "a" and "b", the list holds portals for both, and
            // admin can administer only "a"; the loop returns false at "b".
            return true;
        }
        catch (RemoteException exc)
        {
            throw new VisitorUserSystemException(exc.getMessage(), exc);
        }
    }
    
    private GroupManager getGroupManager()
	    throws DelegatedAdminSystemException
    {
        // The stub is cached per bean instance. If the lookup or create fails, gm stays null and
        // the next call tries again. Naming, create and remote failures all produce the same
        // message, with the original as cause.
        if (gm == null)
        {
            try
            {
                // This local ctx is a JNDI context and shadows the session context field inside
                // this block.
                InitialContext ctx = new InitialContext();
                GroupManagerHome home = (GroupManagerHome) PortableRemoteObject.narrow(ctx.lookup(GROUP_MANAGER_EJB_REF), groupManagerHomeClass == null ?(groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass);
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

    private UserManager getUserManager()
       throws DelegatedAdminSystemException
    {
        // Same lazy, per-instance caching as getGroupManager. um stays null after any failure.
        if (um == null)
        {
            try 
            {
                InitialContext ctx = new InitialContext();
                UserManagerHome home = (UserManagerHome) PortableRemoteObject.narrow(ctx.lookup(USER_MANAGER_EJB_REF), userManagerHomeClass == null ?(userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")) : userManagerHomeClass);
                um = home.create();
            }
            catch (NamingException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noUserManagerDefinedException(), exc);
            }
            catch (CreateException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noUserManagerDefinedException(), exc);
            }
            catch (RemoteException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noUserManagerDefinedException(), exc);
            }
        }
        return um;
    }

    private DelegatedAdminManager getDelegatedAdminManager()
       throws DelegatedAdminSystemException
    {
        // Same lazy, per-instance caching as getGroupManager. dam stays null after any failure.
        if (dam == null)
        {
            try
            {
                InitialContext ctx = new InitialContext();
                DelegatedAdminManagerHome home = (DelegatedAdminManagerHome) PortableRemoteObject.narrow(ctx.lookup(DELEGATED_ADMIN_MANAGER_EJB_REF), delegatedAdminManagerHomeClass == null ?(delegatedAdminManagerHomeClass = loadClass("com.bea.portal.admin.ejb.DelegatedAdminManagerHome")) : delegatedAdminManagerHomeClass);
                dam = home.create();
            }
            catch (NamingException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            }
            catch (CreateException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            }
            catch (RemoteException exc)
            {
                throw new DelegatedAdminSystemException(commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            }
        }
        return dam;
    }

    /**
    * Checks to see if the specified username is a member of the specified WebLogic group.
    * @param userGroupName The user group
    * @param userName The username
    * @return Returns true if the username is a member of the group, and returns false otherwise.
    * @throws DelegatedAdminSystemException if the group manager cannot be
    * reached.
    */
    private boolean isMemberOf(String userGroupName, String userName)
        throws DelegatedAdminSystemException
    {
        try
        {
            // RemoteException is turned into DelegatedAdminSystemException here. The
            // RemoteException catch blocks in the callers never see it.
            return (this.getGroupManager().isMember(userGroupName, userName));
        }
        catch (RemoteException exc)
        {
            throw new DelegatedAdminSystemException(exc.getMessage(), exc);
        }
    }

    /**
     * Depth-first search over all descendants of parentName, not only its direct children. It
     * returns false when groupName equals parentName. RemoteException is left for the caller to
     * wrap.
     */
    private boolean isSubGroupOf(String parentName, String groupName)
        throws RemoteException
    {
        Iterator children = this.getGroupManager().getChildGroupNames(parentName).iterator();
        while (children.hasNext())
        {
            String child = (String)children.next();
            if (child.equals(groupName) || isSubGroupOf(child, groupName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * There is no per-client state to save or restore. Cached manager stubs live as long as the
     * instance.
     */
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
        // ctx is the only source of the caller's identity. Every permission check reads
        // getCallerPrincipal from it.
        this.ctx = ctx;
    }

    public void ejbCreate()
        throws CreateException
    {
    }
    
    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an Error. It is therefore not caught by
     * any of this bean's catch blocks for checked exceptions.
     */
    static Class loadClass(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
    
    static class Core extends LicensedComponent {
    	/**
    	 * Only the component name is stored here; the product name and version string are passed
    	 * straight to LicensedComponent.
    	 */
    	private static final String CORE_COMPONENT = "Core Server";
    	
		private Core() {
			super("WebLogic Personalization Server", "3.5", CORE_COMPONENT);
		}
	}
    
    static Class visitorUserManagerBeanClass;
    static Class manageableRealmClass;
    static Class groupManagerHomeClass;
    static Class userManagerHomeClass;
    static Class delegatedAdminManagerHomeClass;
}
