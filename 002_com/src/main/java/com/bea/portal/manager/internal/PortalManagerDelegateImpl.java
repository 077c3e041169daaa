/*
 * Answers portal and personalization requests by combining portals from DeploymentManager with
 * personalizations stored through a PersistenceManager, and uses a GroupManager EJB for group
 * membership. The constructor fetches the persistence manager, creates the UserPortalStatePolicy
 * and initializes DeploymentManager with that persistence manager. getUserPortalState resolves a
 * group personalization, falling back to the everyone group, plus an optional user
 * personalization, and hands both to the policy. A personalization lookup that misses yields a new
 * personalization for an identity with a username but rethrows for a group-only identity. Saving a
 * personalization removes any stored one with the same identifier and then adds the new one.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.PortalFinderException;
import com.bea.portal.manager.PortalManagerDelegate;
import com.bea.portal.manager.internal.persistence.PersistenceManager;
import com.bea.portal.manager.internal.persistence.PersistenceManagerFactory;
import com.bea.portal.manager.internal.persistence.jdbc.EntityNotFoundException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.UserPortalState;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PortalManagerDelegateImpl implements PortalManagerDelegate {

    /**
     * Local EJB reference looked up in getGroupManager to reach the GroupManager home.
     */
    private static final String GROUP_MANAGER_EJB_REF =
       "java:comp/env/ejb/GroupManager";
	   
	private static final String GROUP_MANAGER_JNDI_NAME =
       "portal.BEA_personalization.GroupManager";

	private static final PortalManagerExceptionTextFormatter textFormatter =
		new PortalManagerExceptionTextFormatter();

   	/**
   	 * Debug channel keyed by this class; the Class object is cached in a static field and loaded
   	 * through classForName on first use.
   	 */
   	private static Debug debug =
   		Debug.getInstance(PortalManagerDelegateImpl.portalManagerDelegateImplClass == null ?
			(PortalManagerDelegateImpl.portalManagerDelegateImplClass = classForName("com.bea.portal.manager.internal.PortalManagerDelegateImpl")) :
			PortalManagerDelegateImpl.portalManagerDelegateImplClass);

	private PersistenceManager persistenceManager;
	/**
	 * GroupManager created lazily by getGroupManager and reused afterwards.
	 */
	private GroupManager gm;
	private UserPortalStatePolicy policy = null;

    public PortalManagerDelegateImpl() {
       persistenceManager = PersistenceManagerFactory.getPersistenceManager();
       policy = new UserPortalStatePolicy();

       // initialize the deployment manager
       DeploymentManager.initialize(persistenceManager);
    }

    /**
     * A null id is rejected before DeploymentManager is asked for the portal.
     */
    public Portal getPortal(PortalIdentifier portalId) throws PortalException {
    	if (debug.ON) debug.out("Calling getPortal() for Portal id: "+portalId);
        if (portalId == null) {
            throw new IllegalArgumentException(textFormatter.portalIdNotSpecified());
        }

        return DeploymentManager.getPortal(portalId);
    }

    public List getDeployedPortals() throws PortalException {
        if (debug.ON) debug.out("Calling getDeployedPortals()");
        return DeploymentManager.getDeployedPortals();
    }

    public UserPortalState getUserPortalState(ProfileIdentity identity, PortalIdentifier portalId, PageIdentifier pageId,
    		EntitlementRequest entitlementRequest)	throws PortalException {

    	if (debug.ON) {
    		debug.out("Calling getPortalState() for Portal: "+ portalId + ", Identity: " + identity + ", Page: " + pageId);
        	debug.out("EntitlementReqst null? " + (entitlementRequest == null? true: false));
        }

        if (portalId == null) {
            throw new IllegalArgumentException(textFormatter.portalIdNotSpecified());
        }

        Portal portal = findPortal(portalId);
		if (portal == null) {
			throw new IllegalArgumentException(textFormatter.portalNotDeployed(
					portalId.toString()));
		}

        // Identity with no username and the everyone group name; it stands in for a null identity
        // and for an identity that has no group.
        ProfileIdentity defaultIdentity = ProfileFactory.createProfileIdentity(null, UserManagerConstants.EVERYONE_USERGROUP_NAME);
        if (identity == null) {
        	identity = defaultIdentity;
        }

        // make sure identity does not point to user and
        // that group property is set so that we can query db on both
        // portal and group personalizations.
        ProfileIdentity groupIdentity = null;
        // For example, an identity with a username but no group yields a group identity of (no
        // user, everyone group).
        if (identity.getGroupname() == null) {
        	groupIdentity = ProfileFactory.createProfileIdentity(null, defaultIdentity.getGroupname());
        }
        else {
        	groupIdentity = ProfileFactory.createProfileIdentity(null, identity.getGroupname());
        }

        // get the group p13n - *cannot be null*
        PortalPersonalizationImpl groupPP = (PortalPersonalizationImpl)getPortalPersonalization(groupIdentity, portalId);

        // get the user p13n - may be null
        PortalPersonalizationImpl userPP = null;
        // Only identities with a username get a user personalization; otherwise userPP stays null.
        if (identity.getUsername() != null) {
        	userPP = (PortalPersonalizationImpl)getPortalPersonalization(identity, portalId);
        }

        // call the policy getportalstate with entitlement ref, group p13n and user p13n, page id
        UserPortalState ups = policy.generateUserPortalState(groupPP, userPP, pageId, entitlementRequest, identity);

        return ups;

		/**
		 * For returned UPS (UserPortalState), if did not supply a userIdentity, then userPP will
		 * be null but groupPP will be valid and equivalent to calling
		 * getPortalPersonalization([group identity], portalId).
		 */
    }

    /**
     * Returns the mutable personalization typed as the read-only interface.
     */
    public PortalPersonalization getPortalPersonalization(ProfileIdentity identity, PortalIdentifier portalId) throws PortalException
    {
        return getMutablePortalPersonalization(identity, portalId);
    }

    public MutablePortalPersonalization getMutablePortalPersonalization(ProfileIdentity identity,
                                                                                PortalIdentifier portalId)throws PortalException
    {
        if (debug.ON) debug.out("Calling getPortalPersonalization() for portal: "+ portalId + ", Identity: " + identity);

        // A null identity falls back to the default identity of the deployed portal.
        if(identity == null)
            identity = findPortal(portalId).getDefaultIdentity();

        // lookup the PortalPersonalization
        MutablePortalPersonalization pp = null;
        // Both not-found exceptions are handled the same way: an identity with a username gets a
        // personalization newly created by InternalFactory, while a group-only identity rethrows.
        try {
            pp = persistenceManager.getPortalPersonalization(identity, portalId);
        } catch (PortalFinderException ex) {
            if (identity.getUsername() == null) {
                throw ex;
            }
            pp = InternalFactory.createPortalPersonalization(identity, portalId);
        } catch (EntityNotFoundException ex) {
            if (identity.getUsername() == null) {
                throw ex;
            }
            pp = InternalFactory.createPortalPersonalization(identity, portalId);
        }
        return pp;
    }

    /**
     * Returns every stored personalization for the portal from the persistence manager; client
     * plays no part in the result.
     */
    public List getAllPortalPersonalizations(ProfileIdentity client, PortalIdentifier portalId) throws PortalException {

         if (debug.ON) debug.out("Calling getAllPortalPersonalization() for portal: "+ portalId);
         return persistenceManager.getPortalPersonalizations(portalId);
    }

        /**
     * Add or edit user/group customization.
     *
     * @param identity: profile identity with user/group membership; must not be null.
     * @param portalPersonalization: portal object to persist
     */
    public void setMutablePortalPersonalization(ProfileIdentity identity,PortalPersonalization portalPersonalization) throws PortalException
    {
    	if (debug.ON)
        {
    		debug.out(" - Calling setPortalPersonalization() for Portal: "+ portalPersonalization.getPortalIdentifier() + ", Identity: " + identity);
        }

    	// A null identity stands for an anonymous user, whose personalization cannot be stored.
    	if (identity == null) {
            throw new IllegalArgumentException(textFormatter.canNotPersistPersonalizationForAnonymousUser());	
    	}

        PortalPersonalization p13nToSet = null;

        //Check if identity same in the PP object as the one param identity, passed-in
        //If it is same, do update/create p13n with the object passed-in
        //If it is not same, create a copy
        if(identity.equals(portalPersonalization.getProfileIdentity()))
        {
            if(debug.ON) debug.out("Update/Create personalization");

            p13nToSet = portalPersonalization;
        }
        else
        {
            if(debug.ON) debug.out("Copy personalization");

            //Create a copy
            PortalIdentifier portalId = portalPersonalization.getPortalIdentifier();

            // The copy keeps the source's portal but is bound to the given identity, so saving it
            // never touches the source's own record.
            PortalPersonalizationIdentifier ppIdentifier = PortalFactory.createPortalPersonalizationIdentifier(identity, portalId);
            p13nToSet      = PortalFactory.createPortalPersonalization(ppIdentifier, portalPersonalization);
        }

        if(debug.ON)
           debug.out("Persisting PP with id " + p13nToSet.getIdentifier());

        PortalPersonalization existingP13n = null;
        try
        {
            existingP13n = persistenceManager.getPortalPersonalization(
                p13nToSet.getIdentifier().getProfileIdentity(),
                p13nToSet.getIdentifier().getPortalIdentifier());
        }
        catch(PortalFinderException ex) {} // not a problem, just meaning there is no existing pp
        catch(EntityNotFoundException ex) {}

        try
        {
            // Removing first turns the add into a replace; a PortalFinderException, raised when
            // nothing is stored yet, is ignored.
            persistenceManager.removePortalPersonalization( p13nToSet.getIdentifier() );
        } catch(PortalFinderException e) {}

        persistenceManager.addPortalPersonalization(p13nToSet);
    }


    /**
     * Remove user/group customization.
     *
     * @param identity: profile identity with user/group membership or null if anonymous.
     * @param portalId: portal identifier
     */
    public void removePortalPersonalization(ProfileIdentity identity, PortalIdentifier portalId) throws PortalException
    {
       // Builds the personalization identifier from identity and portal and removes the stored
       // personalization it names.
       PortalPersonalizationIdentifier portalP13nId = InternalFactory.createPortalPersonalizationIdentifier(identity, portalId);
       if (debug.ON) debug.out("removePortalPersonalization");

       persistenceManager.removePortalPersonalization(portalP13nId);
   }

   /**
    * Returns a group-portal entry for each stored group personalization of the portal whose group
    * the user belongs to, leaving out the everyone group. A RemoteException on any one group
    * aborts the whole call with a PortalException.
    */
   public List getGroupPortalMembership(ProfileIdentity identity, PortalIdentifier portalId) throws PortalException
   {
   	 	if (debug.ON) debug.out("Calling getGroupMembership: "+ identity + ", " + portalId);

        List pps = getAllPortalPersonalizations(identity, portalId);

        // Fetched once before the loop; the first call triggers the EJB lookup.
        GroupManager gm = getGroupManager();

        List portalGroups = new ArrayList();

        for (Iterator ppsIter = pps.iterator(); ppsIter.hasNext();)
        {
            PortalPersonalization pp = (PortalPersonalization)ppsIter.next();
            String groupName = pp.getProfileIdentity().getGroupname();

            //Do not add EVERYONE
            if (!UserManagerConstants.EVERYONE_USERGROUP_NAME.equals(groupName))
            {
                try
                {
                    // Membership is checked by username, so identity must not be null here.
                    if(gm.isMember(groupName, identity.getUsername()))
                    {
                        if (debug.ON) debug.out("Adding group <" + groupName +"> to list.");

                        portalGroups.add(com.bea.portal.admin.internal.InternalFactory.createGroupPortal(pp));
                    }
                }
                catch(RemoteException re)
                {
                    throw new PortalException(textFormatter.unableToDetermineIfUserIsMemberOfGroup(
                    									identity.getUsername(), groupName));
                }
            }
        }

        if (debug.ON) debug.out("Number of selectable groups: "+ portalGroups.size());
        return portalGroups;
   }

   /**
    * Returns whatever DeploymentManager returns, possibly null, which getUserPortalState checks
    * for.
    */
   private Portal findPortal(PortalIdentifier portalId) throws PortalException {

   		// check if there is a portal identifier to find
		if (portalId == null) {
			throw new IllegalArgumentException(textFormatter.portalIdentifierMustBeSpecified());
		}

		return DeploymentManager.getPortal(portalId);
   }

   /**
    * On first use, looks up the home through JNDI, narrows it, and creates the GroupManager.
    * Naming, create and remote failures each become a PortalException carrying only the original
    * message. gm stays null after a failure, so the next call tries again.
    */
   private GroupManager getGroupManager() throws PortalException {

      if(gm == null)
      {
   	      try
	      {
   	        GroupManagerHome home =
                (GroupManagerHome)PortableRemoteObject.narrow(new InitialContext().lookup(GROUP_MANAGER_EJB_REF),
                                                              groupManagerHomeClass == null ?
			                                                      groupManagerHomeClass = classForName("com.bea.p13n.usermgmt.GroupManagerHome") :
			                                                      groupManagerHomeClass);
            gm = home.create();
          }
          catch(NamingException ex)
          {
              throw new PortalException(ex.getMessage());
          }
          catch(CreateException ex)
          {
              throw new PortalException(ex.getMessage());
          }
          catch(RemoteException ex)
          {
              throw new PortalException(ex.getMessage());
          }
      }
      return gm;
    }

    /**
     * Cached Class objects, each filled by classForName on first use.
     */
    static Class portalManagerDelegateImplClass;
    static Class groupManagerHomeClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static initializers
     * and getGroupManager need no checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
     }   
}
