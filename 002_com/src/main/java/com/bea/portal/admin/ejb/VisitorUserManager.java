package com.bea.portal.admin.ejb;

import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.RealmNotWritableRemoveException;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for managing visitor users and their groups within group portals.
 * Operations that change the realm declare RealmNotWritableAddException or
 * RealmNotWritableRemoveException, which callers can anticipate with isWritableRealm. Lookups and
 * changes that take a groupPortalToVerify, portalId and searchFilter also declare
 * PrincipalNotExclusivelyManagedByAdminException, which is distinct from a missing profile
 * (ProfileNotFoundException). The two createUser overloads differ only in whether a password is
 * supplied; both declare InvalidPasswordException, so callers of the password-less form must
 * handle it too. List-returning methods that take maxResults bound the size of the result by that
 * argument. canAdminManageUser takes the same portal and searchFilter context as the other
 * portal-scoped methods and returns a boolean rather than throwing
 * PrincipalNotExclusivelyManagedByAdminException.
 */
public interface VisitorUserManager extends EJBObject {

  /**
   * Returns true if the realm is writable
   * 
   * @throws RemoteException
   */
  public boolean isWritableRealm() 
    throws RemoteException;
  
  /**
   * Adds a user to a group.
   *
   * @param adminPID  Identifies the user.
   * @param groupPortal  The group to which to add the user
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   */
  public void addUserToGroup(ProfileIdentity adminPID,GroupPortal groupPortal) 
    throws RealmNotWritableAddException, RemoteException;

  /**
   * Removes a user from a group.
   *
   * @param adminPID The user to remove.
   * @param groupPortal
   * @throws RealmNotWritableRemoveException
   * @throws RemoteException
   */
  public void removeUserFromGroup(ProfileIdentity adminPID,GroupPortal groupPortal)
    throws RealmNotWritableRemoveException, RemoteException;


  /**
   * Create a new user with given name and password. Also supports associating
   * the user with a group.
   * 
   * @param adminPID
   * @param userName
   * @param password
   * @param groupPortalToAssociate
   * @throws UserAlreadyExistsException
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   * @throws InvalidPasswordException
   *           Exception thrown if the proposed password is invalid.
   * @throws InvalidUsernameException
   *           Exception thrown if the proposed username is invalid.
   */
  public ProfileWrapper createUser( ProfileIdentity adminPID, String userName,String password, GroupPortal groupPortalToAssociate)
    throws UserAlreadyExistsException,InvalidUsernameException,InvalidPasswordException,
    RealmNotWritableAddException, RemoteException;
  
  /**
   * Create a new user with given name. Also supports associating
   * the user with a group.
   * 
   * @param adminPID
   * @param userName
   * @param groupPortalToAssociate
   * @throws UserAlreadyExistsException
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   * @throws InvalidPasswordException
   * @throws InvalidUsernameException
   *           Exception thrown if the proposed username is invalid.
   */
  public ProfileWrapper createUser( ProfileIdentity adminPID, String userName,GroupPortal groupPortalToAssociate)
    throws UserAlreadyExistsException,InvalidUsernameException,InvalidPasswordException,
    RealmNotWritableAddException, RemoteException;

  /**
   * Sets a password for a user.
   * 
   * @param adminPID
   * @param password
   * @param groupPortalToVerify
   * @param portalId Portal context
   * @param searchFilter
   * @throws PrincipalNotExclusivelyManagedByAdminException
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   * @throws InvalidPasswordException
   *           Exception thrown if the proposed password is invalid.
   */
  public void setPassword( ProfileIdentity adminPID, String password, 
      GroupPortal groupPortalToVerify, PortalIdentifier portalId, List searchFilter )
    throws PrincipalNotExclusivelyManagedByAdminException,InvalidPasswordException,
    RealmNotWritableAddException, RemoteException;

  
 
  /**
   * Removes a portal user.
   * @param adminPID
   * @param groupPortalToVerify
   * @param portalId Portal context
   * @param searchFilter
   * @throws PrincipalNotExclusivelyManagedByAdminException
   * @throws RealmNotWritableRemoveException
   * @throws RemoteException
   */
  public void removeUser( ProfileIdentity adminPID, GroupPortal groupPortalToVerify,
      PortalIdentifier portalId, List searchFilter )
    throws PrincipalNotExclusivelyManagedByAdminException,
    RealmNotWritableRemoveException, RemoteException;

  /**
   * Returns the user profile.
   * 
   * @param adminPID
   * @param groupPortalToVerify
   * @param portalId
   * @param searchFilter
   * @throws RemoteException
   * @return ProfileWrapper containing the profile of the user
   * @throws PrincipalNotExclusivelyManagedByAdminException
   * @throws ProfileNotFoundException if the user could not be found
   */
  public ProfileWrapper getUserProfile( ProfileIdentity adminPID, GroupPortal groupPortalToVerify,
      PortalIdentifier portalId, List searchFilter )
    throws ProfileNotFoundException,PrincipalNotExclusivelyManagedByAdminException,RemoteException;

  /**
   * Returns the group profile.
   * 
   * @param groupPortalToVerify
   * @throws RemoteException
   * @return ProfileWrapper containing the profile of the group
   * @throws ProfileNotFoundException if the group profile could not be found
   * @throws PrincipalNotExclusivelyManagedByAdminException
   */
  public ProfileWrapper getGroupProfile( GroupPortal groupPortalToVerify)
    throws ProfileNotFoundException,PrincipalNotExclusivelyManagedByAdminException,RemoteException;

  /**
   * Returns the list of users in the visitor user group
   * @param groupPortalToVerify
   * @param userNameFilter to filter the users
   * @param maxResults Maximum number of users to fetch
   * @throws RemoteException
   * @return List
   */
  public List getUsernamesForVisitorUserGroup( GroupPortal groupPortalToVerify, String userNameFilter, int maxResults)
    throws RemoteException;

  /**
   * Returns the list of users in the sub groups of the visitor user group
   * 
   * @param groupPortalToVerify
   * @param userNameFilter Used to filter the users
   * @param groupNameFilter Used to filter the groups
   * @param maxResults Maximum number of users to fetch
   * @throws RemoteException
   * @return List
   */
  public List getUsernamesForVisitorUserGroupSubGroups (GroupPortal groupPortalToVerify, String userNameFilter, 
      String groupNameFilter, int maxResults)
      throws RemoteException;

  /**
   * Returns the names of the visitor user groups of a user.
   * @param ownerPID identifies the user
   * @throws RemoteException
   * @return List
   */
  public List getVisitorUserGroupNamesForUser ( ProfileIdentity ownerPID)
    throws RemoteException;

  /**
   * Gets the list of eligible visitor users for a group portal.
   * @param groupPortalToVerify identifies  a group  portal
   * @param userFilter the filter by which a subset of the group members will be selected
   * @param maxResults the maximum number of entries to return
   * @throws RemoteException
   * @return List
   */
  public List getGroupPortalEligibleVisitorUsers(GroupPortal groupPortalToVerify, String userFilter, int maxResults)
    throws RemoteException;
  

  /**
   * Get all known visitor user groups.
   * @throws RemoteException
   * @return list
   */
  public List getAllVisitorUserGroups()
    throws RemoteException; 
 
  
  /**
   * Checks whether the administrator can manage the user.
   * 
   * @param adminPID
   * @param userPID
   * @param portalId
   * @param searchFilter
   * @throws RemoteException
   * @return
   */
  public boolean canAdminManageUser (ProfileIdentity adminPID, ProfileIdentity userPID, PortalIdentifier portalId, List searchFilter) 
  throws RemoteException;
 
}
