package com.bea.portal.admin.ejb;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for delegated administration of portals and group portals. Every method may
 * throw RemoteException, so callers must handle transport failures separately from a false or
 * empty result. Add methods can also throw RealmNotWritableAddException, which callers can
 * anticipate by checking isWritableRealm first.
 */
public interface DelegatedAdminManager extends EJBObject {
  
  /**
   * Returns true if the administration realm is Writable.
   * @throws RemoteException
   */
  public boolean isWritableRealm() 
    throws RemoteException;
  
  /**
   * Returns the list of eligible administrators for a portal.
   *
   * @param portalId
   * @param searchFilter
   * @return List of users that can be administrator for a given portal
   * @throws RemoteException
   */
  public List getPortalAdminEligibleUsers( PortalIdentifier portalId, List searchFilter)
        throws RemoteException;
  
  /**
   * Returns the list of eligible group administrators for a portal.
   *
   * @param portalId
   * @param searchFilter
   * @return List of the eligible group administrators
   * @throws RemoteException
   */
  public List getPortalAdminEligibleGroupAdmins( PortalIdentifier portalId, List searchFilter)
        throws RemoteException;
  
  /**
   * Returns the list of eligible administrators for a group portal.
   *
   * @param groupPortalId
   * @return List of users that can be administrator for a given group portal
   * @throws RemoteException
   */
  public List getGroupAdminEligibleUsers( GroupPortal groupPortalId)
        throws RemoteException;
  
  
  /* Portal admin methods */
  
  
  /**
   * Returns the administrators for the given portal
   *
   * @param portalId
   * @return List of administrators for the portal instance
   */
  public List getPortalAdmins( PortalIdentifier portalId )
  throws RemoteException;
  
  /**
   * Add an administrator to a portal.
   *
   * @param adminPID
   * @param portalId
   * @param searchFilter
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   */
  public void addPortalAdmin( ProfileIdentity adminPID, PortalIdentifier portalId, List searchFilter) 
  throws RealmNotWritableAddException, RemoteException;

  /**
   * Remove administrator from the given portal.
   *
   * @param profileIdentity  The user or group to remove from being admin of the specified portal
   * @param portalId  The portal for which the user or group needs to be removed as admin
   * @throws RemoteException
   */
  public void removePortalAdmin( ProfileIdentity profileIdentity, PortalIdentifier portalId)
  throws RemoteException;
  
  
  /* Group admin methods */
  
  /**
   * Returns the administrators for the given group portal
   *
   * @param groupPortalId
   * @return List of administrators for the group portal
   */
  public List getGroupAdmins( GroupPortal groupPortalId )
  throws RemoteException;
  
  /**
   * Add an administrator to a group portal.
   *
   * @param profileIdentity  The user or group to add as an admin of the specified group portal
   * @param groupPortalId  The group portal on which the user or group needs to added as admin
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   */
  public void addGroupAdmin( ProfileIdentity profileIdentity, GroupPortal groupPortalId)
  throws RealmNotWritableAddException, RemoteException;

  /**
   * Remove administrator from the given group portal.
   *
   * @param profileIdentity  The user or group to remove from being admin of the specified group portal
   * @param groupPortalId  The group portal for which the user or group needs to be removed as admin
   * @throws RemoteException
   */
  public void removeGroupAdmin( ProfileIdentity profileIdentity, GroupPortal groupPortalId)
  throws RemoteException;
  

  /* Portal admin entitlements methods  */
  
    /**
     * @param profileIdentity
     * @param portalId
     * @param resource
     * @param action
     * @param scope
     * @return
     * @throws RemoteException
     */
    public boolean isPortalAdminAccessAllowed(ProfileIdentity profileIdentity, PortalIdentifier portalId, 
    		String resource, String action, String scope)
    throws RemoteException;

    /**
     * @param profileIdentity
     * @param groupPortalId
     * @param resource
     * @param action
     * @param scope
     * @return
     * @throws RemoteException
     */
    public boolean isGroupAdminAccessAllowed(ProfileIdentity profileIdentity, GroupPortal groupPortalId, String resource, String action, String scope)
    throws RemoteException;
            
    /**
     * Grants or revokes a user's or group's permission to administer a resource of a portal.
     *
     * @param profileIdentity
     * @param portal
     * @param resource
     * @param action
     * @param scope
     * @param allowResource
     * @throws RemoteException
     */
    public void setPortalAdminAccessAllowed(ProfileIdentity profileIdentity, PortalIdentifier portal, 
    		String resource, String action, String scope, boolean allowResource)
    throws RemoteException;

    /**
     * Grants or revokes a user's or group's permission to administer a resource of a group portal.
     *
     * @param profileIdentity
     * @param groupPortalId
     * @param resource
     * @param action
     * @param scope
     * @param allow
     * @throws RemoteException
     */
    public void setGroupAdminAccessAllowed(ProfileIdentity profileIdentity, GroupPortal groupPortalId, String resource, String action, String scope, boolean allow)
    throws RemoteException;
            
    /**
     * Copies the admin entitlements held by copyFrom on the portal from onto the portal to. Both
     * portal identifiers refer to portals, not group portals; use copyGroupAdminEntitlements for
     * those.
     */
    public void copyPortalAdminEntitlements(ProfileIdentity copyFrom,PortalIdentifier from,  PortalIdentifier to)
    throws RemoteException;
            
    /**
     * Group portal counterpart of copyPortalAdminEntitlements: copies copyFrom's entitlements from
     * one group portal to another.
     */
    public void copyGroupAdminEntitlements(ProfileIdentity copyFrom,GroupPortal from, GroupPortal to)
    throws RemoteException;
    
    /**
     * Removes the entitlements of admin on the given portal. Unlike the add methods, it declares
     * no realm-writability exception, so only RemoteException signals failure.
     */
    public void removePortalAdminEntitlements(ProfileIdentity admin, PortalIdentifier portal)
    throws RemoteException;
            
    /**
     * Group portal counterpart of removePortalAdminEntitlements.
     */
    public void removeGroupAdminEntitlements(ProfileIdentity admin, GroupPortal groupPortal)
    throws RemoteException;
            
    /* boolean methods to check on status of items */
    
    /**
     * Check if a user has DelegatedAdmin privileges on a portal
     * @param adminPID Identifies user
     * @param portalId Portal to be verified for access
     */
    public boolean canDelegatePortalAdmin(ProfileIdentity adminPID, PortalIdentifier portalId)
    throws RemoteException;
            
    /**
     * Check if a user has DelegatedAdmin privileges on a group portal
     * @param adminPID Identifies user
     * @param groupPortalId Group portal to be verified for access
     */
    public boolean canDelegateGroupAdmin (ProfileIdentity adminPID, GroupPortal groupPortalId)
    throws RemoteException;
            
    /**
     * Returns whether adminPID may administer the portal; a false result is distinct from a
     * RemoteException.
     */
    public boolean canAdministerPortal(ProfileIdentity adminPID, PortalIdentifier portalId)
    throws RemoteException;
            
    /**
     * Group portal counterpart of canAdministerPortal.
     */
    public boolean canAdministerGroupPortal(ProfileIdentity adminPID, GroupPortal groupPortalId)
    throws RemoteException;
            
    /**
     * Takes a group name as a plain String rather than a ProfileIdentity.
     */
    public boolean isAdminGroup(String groupName)
    throws RemoteException;
            
    /**
     * Returns whether the given identity is an administrator.
     */
    public boolean isAdmin(ProfileIdentity admin)
    throws RemoteException;
            
    /**
     * Both user and group are passed by name as Strings, not as ProfileIdentity.
     */
    public boolean isMemberOf(String user, String groupName)
    throws RemoteException;
            
}
