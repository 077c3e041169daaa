package com.bea.portal.admin.ejb.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.ejb.DelegatedAdminManager;
import com.bea.portal.admin.ejb.DelegatedAdminManagerHome;
import com.bea.portal.admin.ejb.VisitorUserManager;
import com.bea.portal.admin.ejb.VisitorUserManagerHome;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.common.PortalProduct;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.AdminResourceManagerExceptionTextFormatter;
import com.bea.portal.i18n.CommonAdminExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.PortalManagerDelegate;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.MutablePersonalizedObject;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalScopedObject;
import com.bea.portal.model.Portlet;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The AdminResourceManager Stateless bean provides the underlying services
 * for administering group portals.
 * <p>
 * 
 * This bean provides a set of methods to do the following tasks:
 * 
 * <ul>
 *   <li> Creating, Retreiving, Updating, and Removing 
 *        Portal Group Personalizations/Group Portals,
 *        which is the linkage between a visitor user group and a portal
 *   <li> Getting Portals and Group Portals
 *   <li> Copying Portal Personalizations, to include Entitlements and Admin Privileges
 *   <li> Checking license
 *   <li> Managing a portals entitlements and admin privileges when a group
 *        portal is deleted
 *   <li> Checking user access (entitlements or admin) against actions
 * </ul>
 */

public class AdminResourceManagerBean implements SessionBean {
    //Constants
    private static Debug debug = Debug.getInstance(AdminResourceManagerBean.class);
    
	private static final String DELEGATED_ADMIN_MANAGER_EJB_REF =
	    "java:comp/env/ejb/DelegatedAdminManager";
    private static final String VISITOR_USER_MANAGER_EJB_REF =
        "java:comp/env/ejb/VisitorUserManager";

    //Attributes
    private SessionContext ctx;
    private PortalManagerDelegate pm;
    private DelegatedAdminManager dam;
    private VisitorUserManager vum;

    // Exception Handling
    private static final AdminResourceManagerExceptionTextFormatter textFormatter =
        new AdminResourceManagerExceptionTextFormatter();
    private static final CommonAdminExceptionTextFormatter commonTextFormatter =
        new CommonAdminExceptionTextFormatter();

    /**
     * Runs for every bean instance the container creates, before setSessionContext.
     */
    public AdminResourceManagerBean() {
        //check for correct license
        LicenseHelper.getInstance().checkLicense(PortalProduct.CORE);
   }

   /**
	 * Gets the portal of the caller's choice.
	 * @param portalId  the id of the portal of the caller's choice
	 * @return the portal of the caller's choice
	 */
   public Portal getPortal(PortalIdentifier portalId)
    {
        if (portalId == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
            
        // The caller is represented as a user-only identity with no group part. The security
        // checks throughout this bean use this form.
        ProfileIdentity pi =
            ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);
        
        // security check here
        try {
            // Access is granted if the caller administers the whole portal, or can administer at
            // least one of its group portals. An empty filtered list means neither holds.
            if (!getDelegatedAdminManager().canAdministerPortal(pi, portalId)) {
                List groupPortals = getGroupPortals(portalId);
                // A portal with no group portals visible to the caller is treated as not
                // accessible.
                if (groupPortals.size() == 0)
                    throw new DelegatedAdminSecurityException(
                        textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(), portalId.getId()),
                        ctx.getCallerPrincipal().getName(), portalId.getId());
            } 
         return getPortalManager().getPortal(portalId);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }
    
    
    /**
	 * Gets all the portals within the product that the admin can address.
	 * @return a list of portals that are deployed
	 */
    public List getPortals()
    {	
        try {
            ProfileIdentity pi =
                ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);
            // Copied into a new list so the removals below leave the portal manager's list
            // unchanged. The elements are PortalIdentifier values, not Portal objects.
            List portals = new ArrayList(getPortalManager().getDeployedPortals());

            ListIterator iter = portals.listIterator();
            PortalIdentifier portalId = null;
            List groupPortals = null;
            
            while (iter.hasNext()) {
                portalId = (PortalIdentifier) iter.next();
                // security check here
                if (!getDelegatedAdminManager().canAdministerPortal(pi, portalId)) {
                    groupPortals = getGroupPortals(portalId);
                    if (groupPortals.size() == 0)
                        iter.remove();
                }
            }
            // Callers get a read-only view, so they cannot add back filtered-out entries.
            return Collections.unmodifiableList(portals);
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
     }
    
    /**
     * Gets all the GroupPortals for the caller's choice of portalId.
      * @param portalId  the id of the portal of the caller's choice
    * @return  a List of GroupPortals for the caller's choice of portalId
    */
    public List getGroupPortals(PortalIdentifier portalId)
    {
        if (portalId == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        
            // Each call builds a new list, so removing entries here does not touch any shared
            // list.
            List groupPortals = getAllGroupPortals(portalId);   
            ProfileIdentity pi =
                ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);

            ListIterator iter = groupPortals.listIterator();
            GroupPortal gp = null;
         try {
            while (iter.hasNext()) {
                gp = (GroupPortal) iter.next();    
                // security check here
                if (!getDelegatedAdminManager().canAdministerGroupPortal(pi,gp))
                    iter.remove();
            }
            // The result may be empty when the caller can administer none of the group portals.
            // getPortal and getPortals treat empty as no access.
            return Collections.unmodifiableList(groupPortals);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }

   /**
    * Gets the Group Portal for the portalId and User Group Name (user groupId) combiniation passed in
     * @param portalId  the id of the portal of the caller's choice
     * @param userGroupIdentifier  the id of user group name, not using ctx.getCallerPrincial().getName()
    * @return  a GroupPortal for this portalId and user group combination
    */
    public GroupPortal getGroupPortal(PortalIdentifier portalId, String userGroupIdentifier)  {
        if (portalId == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        if (userGroupIdentifier == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());    
        try {
            // The personalization is looked up by group identity, not by the caller. The caller is
            // checked only after the GroupPortal is built, because the check needs the
            // GroupPortal.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(null, userGroupIdentifier);
            PortalPersonalization pp = getPortalManager().getPortalPersonalization(pi, portalId);
            GroupPortal groupPortal;
            // set up the target Group Portal associated with caller's identity to be acted upon
            groupPortal = InternalFactory.createGroupPortal(pp);
                
            // security check here
            ProfileIdentity caller =
                ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);
            if (!getDelegatedAdminManager().canAdministerGroupPortal(caller,groupPortal)) 
                throw new DelegatedAdminSecurityException(
                    textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                          groupPortal.getPortalIdentifier().getId() + "/" + groupPortal.getGroupIdentifier()),
                        ctx.getCallerPrincipal().getName(), groupPortal.getPortalIdentifier().getId() 
                          + "/" + groupPortal.getGroupIdentifier());
            return groupPortal;
            } catch (PortalException exc) {
              throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }

    /**
     * Creates and persists a copy of a portal personalization. 
     * 
     * Also copy those wishing to have Entitlements and Admin Privileges copied
     * <p>
     * Upon success, the returned PortalPersonalization is guaranteed
     * to have the same values as the passed-in "sourcePortalPersonalization" except:
     * <ul>
     * <li> the GroupIdentifier value for destinationGroupPortal inside the 
     * destination PortalPersonalization] </li>
     * <li> the displayName value inside [see {@link PortalPersonalization}]
     * will always equal destinationGroupPortal.getDisplayName() </li>
     * </ul>
     *  
     * @param destinationGroupPortal  - Destination GroupPortal (includes Visitor User Group Name, DisplayName and PortalID)
     *  @param sourceGroupPortal  -  Source GroupPortal (includes Visitor User Group Name, DisplayName and PortalId) that is being Copied from
     * @param copyEntitlements   Boolean if filled, then copy Entitlements from another Group Portal
     * @param  copyAdmins  Boolean if filled, then copy other Admins from another Group Portal
     * @return      new GroupPortal Personalization
     *
     * @throws   RealmNotWritableAddException
     */
    public PortalPersonalization createPortalPersonalization(GroupPortal destinationGroupPortal,
            GroupPortal sourceGroupPortal, boolean copyEntitlements, boolean copyAdmins)
            throws RealmNotWritableAddException {
        
        if (debug.isOn())  {
            debug.out("createPortalPersonalization: " + destinationGroupPortal);
            debug.out("copyEntitlements: " + copyEntitlements);
            debug.out("copyAdmins: " + copyAdmins);
        }
        if (sourceGroupPortal == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        if (destinationGroupPortal == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        // The destination group identifier is required because it builds destinationIdentity
        // below. The source group identifier is not checked here.
        if (destinationGroupPortal.getGroupIdentifier() == null)
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
            
        // fill in the profileIdentity for the caller
        ProfileIdentity pi =  ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);
        
        // make sure caller can administer the sourceGroupPortal
        try {
            // The caller must be able to administer the source group portal before anything is
            // read from it or copied.
            if (!getDelegatedAdminManager().canAdministerGroupPortal(pi,sourceGroupPortal))
                throw new DelegatedAdminSecurityException(
                    textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                          sourceGroupPortal.getPortalIdentifier().getId() + "/" + sourceGroupPortal.getGroupIdentifier()),
                          ctx.getCallerPrincipal().getName(), sourceGroupPortal.getPortalIdentifier().getId() 
                          + "/" + sourceGroupPortal.getGroupIdentifier());
        }  catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
               
        // make sure caller is not trying to change the local default
        if (destinationGroupPortal.isDefault())
            throw new DelegatedAdminSecurityException(
                textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                destinationGroupPortal.getPortalIdentifier().getId() + "/"
                + destinationGroupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(),
                destinationGroupPortal.getPortalIdentifier().getId() + "/"
                + destinationGroupPortal.getGroupIdentifier());

        PortalPersonalization destinationPersonalization = null;
        String groupAdmin = null;
        ProfileIdentity admin = null;

        try {
            // set up the source PProfileIdentity (group) for the sourceGroupPortal
            ProfileIdentity sourceIdentity = ProfileFactory.createProfileIdentity(null, sourceGroupPortal.getGroupIdentifier());
                
            // get the source portal personalization using the source profile identity (group info)
            MutablePortalPersonalization sourcePersonalization =
                getPortalManager().getMutablePortalPersonalization(sourceIdentity,
                sourceGroupPortal.getPortalIdentifier());
 
            // change the displayName of the source PortalPersonalization
            ((MutablePersonalizedObject) sourcePersonalization).setDisplayName(
                   destinationGroupPortal.getDisplayName());
                
                
            // set up the destination PProfileIdentity (group) for the destinationGroupPortal
            ProfileIdentity destinationIdentity = ProfileFactory.createProfileIdentity(null,
                destinationGroupPortal.getGroupIdentifier());
            
            //copy the personalization with new displayName to the destination 
            // portal personalization identified by the destinationPortal Group   
            // and the copied portal Id,
            //create the persisted destination portal personalization.
            getPortalManager().setMutablePortalPersonalization(destinationIdentity, sourcePersonalization);
            
            // get the new destination portal personalization to return and make sure
            // that it was created with the setMutable...
            destinationPersonalization = getPortalManager().getPortalPersonalization(destinationIdentity,
               sourceGroupPortal.getPortalIdentifier());
            
            if (debug.isOn()) 
                debug.out("Created new portal personalization: "
                    + destinationPersonalization.getDisplayName());

            	if (copyEntitlements) {  //check if copy additional entitlements
                    // Copies page and portlet entitlements from the source group's taxonomy to the
                    // destination group's. It uses each personalization's own portal id and group
                    // identifier.
                    this.copyAllResourceEntitlements(sourcePersonalization, destinationPersonalization);                            
				}

                if (copyAdmins)  {  //check if copy admins
                    // get list of admins for the source group portal
                    List sourceGroupAdmins = getDelegatedAdminManager().getGroupAdmins(sourceGroupPortal);

                    ListIterator iter = sourceGroupAdmins.listIterator();

                    // create a destinatation group admin from the source group admin                          
                    while (iter.hasNext()) {
                        groupAdmin = (String) iter.next();
                        // Each source admin is added to the destination group portal by user name
                        // only, and only then are that admin's source entitlements copied across.
                        admin = ProfileFactory.createProfileIdentity(groupAdmin, null);
                        // setting up the group admin
                        getDelegatedAdminManager().addGroupAdmin(
                            admin, destinationGroupPortal);
                        // grant the entitlements already on the source admin to 
                        // the destination admin        
                        getDelegatedAdminManager().copyGroupAdminEntitlements(admin, 
                            sourceGroupPortal, destinationGroupPortal);                        
                    }
                }

            return destinationPersonalization;   
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }
    
    
    /**
     * Gets the PortalPersonalization for the groupPortal
      * @param groupPortal  the group portal group personalization of the caller's choice, 
      * so we can get to the portal Id and the user or user group. 
    *            Note even though it can be user or user group, doing this at user group level
    * @return  the PortalPersonalization for the GroupPortal identified
    */
    public PortalPersonalization getPortalPersonalization(GroupPortal groupPortal)
    {
        if (groupPortal == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        // get the profile identity for the administrator
        ProfileIdentity pi =
            ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);

        try {
            // check if user has access to get the portal personalization of this group portal
            if (!getDelegatedAdminManager().canAdministerGroupPortal(pi,groupPortal))
                throw new DelegatedAdminSecurityException(
                    textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                          groupPortal.getPortalIdentifier().getId() + "/" + groupPortal.getGroupIdentifier()),
                          ctx.getCallerPrincipal().getName(), groupPortal.getPortalIdentifier().getId() 
                          + "/" + groupPortal.getGroupIdentifier());
        }  catch (RemoteException exc) {
               throw new AdminResourceSystemException(exc.getMessage(), exc);
        }

        // The personalization is fetched with a group-only identity built from the group portal,
        // not with the caller's identity used for the check.
        ProfileIdentity identity =
            ProfileFactory.createProfileIdentity(null, groupPortal.getGroupIdentifier());
        
        // get the portal personalization from this portal Id and groupID  
        try {
            return getPortalManager().getPortalPersonalization(identity, groupPortal.getPortalIdentifier());
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }
    
    /**
     * Updates the PortalPersonalization that refers to the portal, visitor user group    
     * @param portalPersonalization  the portal personalization object to be updated
    */
    public void setPortalPersonalization(PortalPersonalization portalPersonalization) {
        if (portalPersonalization == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
               
        // set up the target Group Portal associated with caller's identity to be acted upon
        GroupPortal groupPortal = InternalFactory.createGroupPortal(portalPersonalization);
        ProfileIdentity pi =
            ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);

        // check access, then save the portal personalization
        try {
            if (!getDelegatedAdminManager().canAdministerGroupPortal(pi,groupPortal))
                throw new DelegatedAdminSecurityException(
                    textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                          groupPortal.getPortalIdentifier().getId() + "/" + groupPortal.getGroupIdentifier()),
                          ctx.getCallerPrincipal().getName(), groupPortal.getPortalIdentifier().getId() 
                          + "/" + groupPortal.getGroupIdentifier());

            // setting "mutable" or updating this personalization
            getPortalManager().setMutablePortalPersonalization(portalPersonalization.
                    getProfileIdentity(), portalPersonalization);
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }

    /**
     * Removes the portal personalization of a group portal, together with its
     * page and portlet entitlements and the admin rights on it.
  * @param groupPortal the identity information of the portal and  group name 
  *       for which you want to remove a portal personalization of the callers choice.  
  *       <p>
  *  The default group portal can never be removed.
  *  </p><p>
  *  Removing a group portal may generate a list of users who no longer have
  *  admin roles associated with them. This information can be used by some external
  *  party to remove these roles when the realm is not writable.
  *  </p>
  * @return the list of usernames which may have their administrative role removed if they are no longer admins in anything.
  * @throws AdminResourceSystemException
  */
    public List removePortalPersonalization(GroupPortal groupPortal) {
        if (groupPortal == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
               
        ProfileIdentity pi =
            ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);

        // The default group portal is refused before any permission check, so no caller can remove
        // it, whatever rights they hold.
        if (groupPortal.isDefault())  //check if trying to remove the local default group portal
            throw new DelegatedAdminSecurityException(
                textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                groupPortal.getPortalIdentifier().getId()  
                + "/" + groupPortal.getGroupIdentifier()), ctx.getCallerPrincipal().getName(),
                groupPortal.getPortalIdentifier().getId() + "/" + groupPortal.getGroupIdentifier());
        try {
            if (!getDelegatedAdminManager().canAdministerGroupPortal(pi,groupPortal))
                throw new DelegatedAdminSecurityException(
                    textFormatter.delegatedAdminSecurityException(ctx.getCallerPrincipal().getName(),
                          groupPortal.getPortalIdentifier().getId() + "/" + groupPortal.getGroupIdentifier()),
                          ctx.getCallerPrincipal().getName(), groupPortal.getPortalIdentifier().getId() 
                          + "/" + groupPortal.getGroupIdentifier());
        }  catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }

        String groupAdmin = null;
        // getting the profileIdentity for the UserGroup of the GroupPortal
        ProfileIdentity admin =
            ProfileFactory.createProfileIdentity(null, groupPortal.getGroupIdentifier());
        
        try {
            // The admin list is read before the entitlements and the personalization are removed.
            // The loop below works from this snapshot, not from a fresh read.
            List groupAdmins = getDelegatedAdminManager().getGroupAdmins(groupPortal);
            List manualRemoveAdminUserList = new ArrayList();

            ListIterator iter = groupAdmins.listIterator();
            
            PortalPersonalization portalPersonalization = null;
            // retrieving profileIdentity for group portal     
            portalPersonalization = 
                getPortalManager().getPortalPersonalization(admin, groupPortal.getPortalIdentifier());
            if (debug.ON) 
                debug.out("portalPersonalization user group:  " + portalPersonalization.getGroupIdentifier());
            
            // remove all the entitlements associated with this personalization
            removeAllResourceEntitlements(portalPersonalization) ;
            
            // removing the portal personalization for the group
            getPortalManager().removePortalPersonalization(groupPortal.
                getPortalPersonalizationIdentifier().getProfileIdentity(), 
                groupPortal.getPortalPersonalizationIdentifier().getPortalIdentifier());
                
            //remove corresponding group admin entitlements, then the group admins  
            while (iter.hasNext()) {
                groupAdmin = (String) iter.next();
                // Inside this loop, admin identities carry both the user name and the group
                // portal's group identifier. In createPortalPersonalization they carry only the
                // user name.
                admin = ProfileFactory.createProfileIdentity(groupAdmin, groupPortal.getGroupIdentifier());
                getDelegatedAdminManager().removeGroupAdminEntitlements(admin, groupPortal);   

                // The caller is skipped here and removed once below with a user-only identity, so
                // the caller keeps group admin rights until all other admins are processed.
                if (!groupAdmin.equals(ctx.getCallerPrincipal().getName()))
                    getDelegatedAdminManager().removeGroupAdmin(admin, groupPortal);

                // build the list of users whose admin roles will have to be revoked in the 
                // writable realm from an external party (if we are not setting the realm to "writable")
                if (!getDelegatedAdminManager().isWritableRealm() &&
                        !getDelegatedAdminManager().isAdmin(admin) &&
                        getDelegatedAdminManager().isMemberOf("DelegatedAdministrator", groupAdmin))
                        manualRemoveAdminUserList.add(groupAdmin);
            }
            // Removes the caller as group admin whether or not the caller was in the admin list
            // read above. The identity here has no group part, unlike the per-admin identities
            // built in the loop.
            getDelegatedAdminManager().removeGroupAdmin(pi, groupPortal);
            // build the list of users whose admin roles will have to be revoked in the 
            // writable realm from an external party (if we are not setting the realm to "writable")
            if (!getDelegatedAdminManager().isWritableRealm() &&
                        !getDelegatedAdminManager().isAdmin(pi) &&
                        getDelegatedAdminManager().isMemberOf("DelegatedAdministrator", ctx.getCallerPrincipal().getName()))
                        manualRemoveAdminUserList.add(ctx.getCallerPrincipal().getName());   
            
            return Collections.unmodifiableList(manualRemoveAdminUserList);           
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }
    
    /**
     * This gets a list of the groups that can be used to create a Group Portal 
     * <ul>
       * <li> look up the visitor user groups that are eligible for creation 
       * of new Group Portals
       * <li> given the portalId, exclude the visitor user groups that 
       *    link to a Group Portal already for the same portalID
   * </ul>
     * 
  * @param portalId  the id of the portal of the caller's choice
  * @return a list of identities of eligible visitor user groups within this realm
  */
    public List getGroupPortalEligibleUserGroups(PortalIdentifier portalId) {
        if (portalId == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        
        try { 
            ProfileFactory.createProfileIdentity(ctx.getCallerPrincipal().getName(), null);
          
            // Unfiltered list. Filtering it by caller rights would leave groups with hidden group
            // portals looking eligible.
            List existingGPs = getAllGroupPortals(portalId);         
            if (debug.ON)   
                debug.out("existing GPs:  " + existingGPs);
            
            List existingVisitorUserGroups = new ArrayList();
            ListIterator iter = existingGPs.listIterator();
            // Collects only the group identifiers of existing group portals, for the membership
            // test below.
            while (iter.hasNext()) {
                existingVisitorUserGroups.add(((GroupPortal)(iter.next())).getGroupIdentifier());
            }
            if (debug.ON)
                debug.out("existing Visitor User Groups:  " + existingVisitorUserGroups);
            
            // Copied so the removals below do not change the list returned by the visitor user
            // manager.
            List eligibleVisitorUserGroups = 
                new ArrayList(getVisitorUserManager().getAllVisitorUserGroups());
            if (debug.ON)
                debug.out("starting eligibleVisitorUserGroups:  " + eligibleVisitorUserGroups);
            
            iter = eligibleVisitorUserGroups.listIterator();
            String userGroupName = null;
            while (iter.hasNext()) {
                userGroupName = (String)iter.next();
                // Every group that already has a group portal for this portal is excluded. That
                // includes groups the caller cannot administer, which is why the unfiltered
                // getAllGroupPortals is used.
                if (existingVisitorUserGroups.contains(userGroupName))
                    iter.remove();
            }

            if (debug.ON)   
                debug.out("filtered VisitorUserGroups:  " + eligibleVisitorUserGroups);
                      
            // Read-only view; an empty list means every visitor user group already has a group
            // portal for this portal.
            return Collections.unmodifiableList(eligibleVisitorUserGroups);
        } catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }


    // ---------- Internal stuff nothing to do with SessionBean ------------
    /**
     * Copies the page and portlet entitlements on the source person to the 
     * destination pp represents the copied portal personalization
     * 
     * @param sourcePP The pp to copy entitlements from
     * @param destinationPP The pp to copy the entitlements to
     * @throws AdminResourceSystemException
     */
    private void copyAllResourceEntitlements(PortalPersonalization sourcePP,
            PortalPersonalization destinationPP)  throws AdminResourceSystemException{
    
        // Both personalizations are cast to PortalScopedObject to reach their portal ids. Source
        // and destination may name different portals.
        PortalIdentifier sourcePortalId = 
            ((PortalScopedObject)sourcePP).getPortalIdentifier();
        PortalIdentifier destinationPortalId = 
            ((PortalScopedObject)destinationPP).getPortalIdentifier();

        Portal sourcePortal = null;
        Iterator pageIter = null;
        
        try {
             sourcePortal = getPortalManager().getPortal(sourcePortalId);
             pageIter = sourcePortal.getPages().iterator();
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }

        Iterator portletIter = null;

        PortalPageTaxonomy sourcePageTaxonomy = null;
        PortalPageTaxonomy destPageTaxonomy = null;

        PortletTaxonomy sourcePortletTaxonomy = null;
        PortletTaxonomy destPortletTaxonomy = null;

        Page page = null;
        Portlet portlet = null;
        
        // Pages come from the source portal. Page and portlet names are the same on both sides;
        // only the portal id and the group identifier differ. For example, 3 pages with 2 portlets
        // each make 3 + 6 = 9 copyEntitlement calls.
        while (pageIter.hasNext()) {
            page = (Page) pageIter.next();
            sourcePageTaxonomy =  new PortalPageTaxonomy(
                ((Identifier)sourcePortalId).getId(), 
                sourcePP.getGroupIdentifier(),
                ((NamedIdentifier)page.getIdentifier()).getName());
            destPageTaxonomy =  new PortalPageTaxonomy(
               ((Identifier)destinationPortalId).getId(), 
                destinationPP.getGroupIdentifier(),
                ((NamedIdentifier)page.getIdentifier()).getName());            
            //copy entitlements for the page
            copyEntitlement("PortalPage", 
                (PortalTaxonomyBase)sourcePageTaxonomy, 
                (PortalTaxonomyBase) destPageTaxonomy);
            //copy entitlements for any portlets on that page
            portletIter = page.getPortlets().iterator();
            while (portletIter.hasNext()) {
                portlet = (Portlet) portletIter.next();
                
                sourcePortletTaxonomy =  new PortletTaxonomy(
                   ((Identifier)sourcePortalId).getId(), 
                    sourcePP.getGroupIdentifier(),
                    ((NamedIdentifier)page.getIdentifier()).getName(), 
                    ((NamedIdentifier)portlet.getIdentifier()).getName());
                destPortletTaxonomy =  new PortletTaxonomy(
                    ((Identifier)destinationPortalId).getId(), 
                    destinationPP.getGroupIdentifier(),
                    ((NamedIdentifier)page.getIdentifier()).getName(), 
                    ((NamedIdentifier)portlet.getIdentifier()).getName());     

                //copy entitlements for the portlet
                copyEntitlement("Portlet", 
                    (PortalTaxonomyBase)sourcePortletTaxonomy, 
                    (PortalTaxonomyBase) destPortletTaxonomy);               
                
            }
        }
    }

    /**
     * Removes the page and portlet entitlements associated with 
     * one portal personalization relating to the portal and the visitor user group,
     * so that no entitlements are left behind when the portal personalization
     * is removed.
     * 
     * @param pp The pp for the resource
     * @throws AdminResourceSystemException
     */
    private void removeAllResourceEntitlements(PortalPersonalization pp) 
            throws AdminResourceSystemException{
            
        // The portal is read by this personalization's portal id, so its current pages and
        // portlets decide which entitlements are removed.
        PortalIdentifier portalId = 
            ((PortalScopedObject)pp).getPortalIdentifier();
        
        Portal portal = null;
        Iterator pageIter = null;
        List pages = null;
        
        try {
            portal = getPortalManager().getPortal(portalId);
            pages =  portal.getPages();
            pageIter = pages.iterator();
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }

        Iterator portletIter = null;
        Page page=null;
        Portlet portlet = null;
        String pageTaxonomy = null;
        String portletTaxonomy = null;
        PortalPageTaxonomy portalPageTaxonomy = null;
        PortletTaxonomy portalPortletTaxonomy = null;
        // lists will be passed to remove entitlements
        List pageTaxonomyList = new ArrayList();
        List portletTaxonomyList = new ArrayList();
        List portletList = null;

        // Identifiers are collected across all pages first and removed in two batch calls below,
        // one per resource type, instead of one call per page.
        while (pageIter.hasNext()) {
            page = (Page) pageIter.next();
            portletList = page.getPortlets();
            // build onto the list of page Taxonomies and portlet Taxonomoies
            portalPageTaxonomy = 
                new PortalPageTaxonomy(((Identifier)portalId).getId(), 
                pp.getGroupIdentifier(),
                ((NamedIdentifier)page.getIdentifier()).getName());
            pageTaxonomy = ((PortalTaxonomyBase)portalPageTaxonomy).getIdentifier(); 
            pageTaxonomyList.add(pageTaxonomy);  
            portletIter = portletList.iterator();
            while (portletIter.hasNext()) {
                portlet = (Portlet) portletIter.next();
                portalPortletTaxonomy = 
                    new PortletTaxonomy(((Identifier)((PortalScopedObject)pp).
                    getPortalIdentifier()).getId(), pp.getGroupIdentifier(),
                    ((NamedIdentifier)page.getIdentifier()).getName(), 
                    ((NamedIdentifier)portlet.getIdentifier()).getName());
                portletTaxonomy = ((PortalTaxonomyBase)portalPortletTaxonomy).getIdentifier();
                portletTaxonomyList.add(portletTaxonomy);
            }
        }
        //remove entitlements for the pages list
        if (portalPageTaxonomy != null)
            removeEntitlements("PortalPage", 
                 ((PortalTaxonomyBase)portalPageTaxonomy).getPortalWithGroupName(), pageTaxonomyList);
        //remove entitlements for any portlets in that page list
        if (portalPortletTaxonomy != null)
            removeEntitlements("Portlet",
                ((PortalTaxonomyBase)portalPortletTaxonomy).getPortalWithGroupName(), portletTaxonomyList);          
    }

    /**
     * Copies the entitlements of one taxonomy to another.
     */
    private void copyEntitlement(String resourceType, PortalTaxonomyBase sourceTaxonomy, 
            PortalTaxonomyBase destinationTaxonomy) throws AdminResourceSystemException {
        
        if (debug.ON)   
            debug.out("copying entitlements from taxonomy [ "+sourceTaxonomy+
                " ] to [ "+destinationTaxonomy +" ]\n");

        // All four checked exceptions are wrapped in the unchecked AdminResourceSystemException,
        // keeping the original as the cause.
        try {
            EntitlementHelper.copyEntitlement(resourceType, sourceTaxonomy, destinationTaxonomy);
        }  catch (EntitlementHelperException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (EntitlementsException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        } catch (ApplicationException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }  catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }

    }
    /**
     * Removes Entitlements
     */
    private void removeEntitlements(String resourceType, String groupName, List taxonomyList) 
        throws AdminResourceSystemException {
        
        if (debug.ON)   
            debug.out("removing entitlements [ "+taxonomyList+" ]");            

        try {
            EntitlementHelper.removeEntitlements(resourceType, groupName, taxonomyList);
        }  catch (EntitlementHelperException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc); 
        } catch (EntitlementsException exc) {
        } catch (ApplicationException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }  catch (RemoteException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }       
 
    /**
     * Returns a new modifiable list of every group portal for this portal id, with no caller
     * filter applied. getGroupPortals and getGroupPortalEligibleUserGroups rely on being able to
     * change it in place. A personalization list of size 0 gives an empty list.
     */
    public List getAllGroupPortals(PortalIdentifier portalId) throws AdminResourceSystemException {
        if (portalId == null) 
            throw new IllegalArgumentException(commonTextFormatter.nullArgumentException());
        try {
            List gps;
            // The group name in this identity is a fixed literal, not taken from the caller or
            // from portalId.
            ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, "groupname");
            if (debug.ON)
                debug.out("retrieving gp's for portal:  " + portalId.getId());
            List pps = getPortalManager().getAllPortalPersonalizations(identity, portalId);
            gps = new ArrayList(pps.size());
            ListIterator iter = pps.listIterator();
            GroupPortal gp = null;
            while (iter.hasNext()) {
                gp = InternalFactory.createGroupPortal((PortalPersonalization)iter.next());
                if (debug.ON)
                    debug.out("gp:  " + gp.getGroupIdentifier());
                gps.add(gp);
            }
            return gps;
        } catch (PortalException exc) {
            throw new AdminResourceSystemException(exc.getMessage(), exc);
        }
    }

   
    /**
     * Created on first use and kept for this bean instance.
     */
    private PortalManagerDelegate getPortalManager() {
        if (pm == null)
            pm = PortalFactory.createPortalManagerDelegate();
        return pm;
    }
    
    private DelegatedAdminManager getDelegatedAdminManager()
        throws AdminResourceSystemException {
        // The looked-up manager is cached in this instance after the first success. A failed
        // lookup or create leaves it null, so the next call tries again.
        if (dam == null) {
            try {
                // This local ctx is a JNDI context and shadows the session context field of the
                // same name.
                Context ctx = new InitialContext();
                Object obj = ctx.lookup(DELEGATED_ADMIN_MANAGER_EJB_REF);
                DelegatedAdminManagerHome home =
                    (DelegatedAdminManagerHome) PortableRemoteObject.narrow(obj,
                    DelegatedAdminManagerHome.class);

                // Naming, create and remote failures are all reported with the same "no manager
                // defined" message; the cause is kept as the chained exception.
                dam = home.create();
            } catch (NamingException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            } catch (CreateException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            } catch (RemoteException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noDelegatedAdminManagerDefinedException(), exc);
            }
        }
        return dam;
    }

    private VisitorUserManager getVisitorUserManager()
        throws AdminResourceSystemException{
        // Same lazy lookup and caching as getDelegatedAdminManager, using the VisitorUserManager
        // reference.
        if (vum == null) {
            try {
                Context ctx = new InitialContext();
                Object obj = ctx.lookup(VISITOR_USER_MANAGER_EJB_REF);
                VisitorUserManagerHome home =
                    (VisitorUserManagerHome) PortableRemoteObject.narrow(obj,
                    VisitorUserManagerHome.class);
                vum = home.create();
            } catch (NamingException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noVisitorUserManagerDefinedException(), exc);
            } catch (CreateException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noVisitorUserManagerDefinedException(), exc);
            } catch (RemoteException exc) {
                throw new AdminResourceSystemException(
                    commonTextFormatter.noVisitorUserManagerDefinedException(), exc);
            }
        }
        return vum;
    }

    /* (non-Javadoc)
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() {
    }
    /* (non-Javadoc)
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() {
    }
    /* (non-Javadoc)
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }
    /* (non-Javadoc)
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    public void setSessionContext(SessionContext ctx) {
        // Every business method reads the caller principal from this context. The container sets
        // it before any business method runs.
        this.ctx = ctx;
    }
    public void ejbCreate() throws CreateException {
        return;
    }

}
