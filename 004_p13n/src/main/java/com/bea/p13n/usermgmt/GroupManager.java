package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Interface for EJB that manages groups in PortalRealm.
 */
public interface GroupManager extends EJBObject {

//==============================================================================
// Group Profile Manager methods
//==============================================================================

  /**
   * Gets the profile for a group.
   */
  public ProfileWrapper getGroupProfile(String groupName)
    throws RemoteException;


  /**
   * Gets the profile manager for a group.
   */
  public ProfileManager getGroupProfileManager(String groupName)
    throws RemoteException;


//==============================================================================
// Get methods that return Group info
//==============================================================================

  /**
   * Returns true if a group exists; returns false otherwise.
   */
  public boolean groupExists(String groupName)
    throws RemoteException;


//==============================================================================
// Create / Delete methods
//==============================================================================

  /**
   * Creates a group.
   *
   * @return    The profile for the new group.
   *
   * @throws    GroupAlreadyExistsException    If group already exists.
   * @throws    InvalidGroupnameException      If group name is not valid.
   */
  public ProfileWrapper  createGroup(String groupName)
    throws GroupAlreadyExistsException, InvalidGroupnameException, RemoteException;


  /**
   * Returns true if the group is deletable.
   */
  public boolean isDeletableGroup(String groupName)
    throws RemoteException;


  /**
   * Removes a group.
   *
   * @param groupName  Name of group to be removed.
   */
  public void removeGroup(String groupName)
    throws RemoteException, InvalidGroupnameException;


//==============================================================================
// Add/Remove member from group methods
//==============================================================================

  /**
   * Adds User to group.
   */
  public void addUserToGroup(String username, String groupName)
    throws RemoteException;


  /**
   * Removes User from group.
   */
  public void removeUserFromGroup(String username, String groupName)
    throws RemoteException;


  /**
   * Adds subgroupName as a member of parentGroup.
   */
  public void addGroupToGroup(String subgroupName, String parentGroup)
    throws RemoteException;


  /**
   * Removes subgroup from parentGroup.
   */
  public void removeGroupFromGroup(String subgroupName, String parentGroup)
    throws RemoteException;


//==============================================================================
// Get Group Names
//==============================================================================

  /**
   * Returns list of group names that are not nested in any other group.
   */
  public List getTopLevelGroupNames()
    throws RemoteException;


  /**
   * Returns a list of group names that match the criteria.
   *
   * @param filter               Filter string, which may contain wildcards '*'
   * @param onlyTopLevelGroups   If true, list contains only top level groups.
   *                             Otherwise, list contains all group names.
   * @param maxResults           Maximum number of names to be returned.
   */
  public List getGroupNames(String filter, boolean onlyTopLevelGroups, int maxResults)
    throws RemoteException;


  /**
   * Unlike getGroupNames, this takes no filter and no result limit. Like every method here, it can
   * throw RemoteException, since the interface extends EJBObject.
   */
  public List getAllGroupNames()
    throws RemoteException;

//==============================================================================
// Get Member info
//==============================================================================


  /**
   * Returns a list of group names of which <code>username</code> is a member.
   */
  public List getGroupNamesForUser(String username)
    throws RemoteException;


  /**
   * Returns a list of members usernames for a group.
   */
  public List getUsernamesForGroup(String groupName)
    throws RemoteException;


  /**
   * Returns a list of users that are members of a group and also match
   * the specified filter criterion.
   *
   * @param filter     Filter that specifies the usernames to return.
   * @param maxResults       Maximum number of members to return.
   *
   */
  public List getUsernamesForGroup(String groupName, String filter, int maxResults)
    throws RemoteException;


  /**
   * Returns a list of group names that are immediate subgroups of this group.
   */
  public List getChildGroupNames(String groupName)
    throws RemoteException;


  /**
   * Returns name of group that directly contains groupName as a nested group.
   */
  public String getParentGroupName(String groupName)
    throws RemoteException;


  /**
   * Returns true if descendant is a descendant of parent.
   */
  public boolean isDescendent(String descendant, String parent)
    throws RemoteException;


  /**
   * Returns true if user is a member of the group.
   */
  public boolean isMember(String groupName, String username)
    throws RemoteException;
}
