package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

/**
 * A control implementation that wraps the functionality available
 * on the GroupManagerEJB.
 */
public class GroupManagerImpl
  implements GroupManager, ControlSource
{
  /**
   * Keep this value fixed so that serialized instances of this control stay compatible.
   */
  static final long serialVersionUID = 38254765042387614L;
  
  /**
   * The group manager object.
   * @common:control
   */
  private GroupManagerEJBControl groupManagerEJB;

  /**
   * Context for this control; none of the methods below read it.
   */
  ControlContext context;

  /**
   * Adds the child group to the parent group.
   */
  public void addGroupToGroup(String parentGroup, String childGroup)
    throws P13nControlException
  {
    // Each method follows the same pattern: one call to the EJB, and any Exception from it,
    // checked or runtime, comes back as a P13nControlException whose message is e.toString() and
    // whose cause is e.
    try
    {
      groupManagerEJB.addGroupToGroup(parentGroup, childGroup);
    }
    catch (Exception e) {
      // The original exception is kept as the cause, so callers can still inspect the EJB or
      // remote failure.
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * Adds the username to the group.
   */
  public void addUserToGroup(String groupname, String username)
    throws P13nControlException
  {
    try
    {
      groupManagerEJB.addUserToGroup(groupname, username);
    }
    catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Creates a Group with the given name.
   *   @see com.bea.p13n.usermgmt.GroupManager#createGroup
   */
   public ProfileWrapper createGroup(String name)
     throws P13nControlException
   {
     try
     {
       // The ProfileWrapper from the EJB is returned as is.
       return groupManagerEJB.createGroup(name);
     }
     catch (Exception e)
     {
       throw new P13nControlException(e.toString(), e);
     }
   }


  /**
   * Returns a List of the names of all groups.
   * @return a List of all the group names 
   */
  public List getAllGroupNames()
  	throws P13nControlException
  {
  	try
    {
      // The List is returned exactly as the EJB gives it; any filtering or copying is up to the
      // caller.
      return groupManagerEJB.getAllGroupNames();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Returns a List of all the child group names that directly belong
   * to the specified group.
   * @return a List of all the child group names.
   */
  public List getChildGroupNames(String groupname)
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getChildGroupNames(groupname);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }  


  /**
   * Returns a List of the names of all the top-level groups managed
   * by this GroupManager. Top level groups are those groups that are not
   * children of other groups.
   * @return a List of the top-level group names.
   */
  public List getTopLevelGroupNames()
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getTopLevelGroupNames();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  
  
  /**
   * Returns a List of all the group names to which the specified user 
   * belongs.
   *
   * @param username the name of the user to return group names for.
   *
   * @return a List of the group names that the given user belongs to.
   */
  public List getGroupNamesForUser(String username)
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getGroupNamesForUser(username);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }  
  
   
  /**
   * Returns the Profile for the given group name.
   * 
   * @return the ProfileWrapper associated with the group.
   */
  public ProfileWrapper getGroupProfile(String name)
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getGroupProfile(name);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }  
  
  
  /**
   * Returns the ProfileManager the EJB associates with the named group; the EJB decides the
   * result.
   */
  public ProfileManager getGroupProfileManager(String name)
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getGroupProfileManager(name);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * Returns the parent group name for the given group, or null if there is no parent.
   * 
   * @return the name of the parent group for this group, or null if there is no parent
   */ 
  public String getParentGroupName(String groupname)
    throws P13nControlException
  {
    try
    {
      // Null means the group has no parent; callers must check for it.
      return groupManagerEJB.getParentGroupName(groupname);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * This method exists under a distinct name because the control interface would otherwise
   * overload getUsernamesForGroup; it forwards to the EJB's overload with the search expression
   * and limit unchanged.
   */
  public List getUsernamesForGroupLimited(String groupname, String searchExpression, int limit)
    throws P13nControlException
  {
    try
    {
      return groupManagerEJB.getUsernamesForGroup(groupname, searchExpression, limit);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  
  
  /**
   * Determines if a group by the given name already exists.
   *
   * @param group the name of the group to check for the existence of
   * 
   * @return true if the given group exists, false otherwise
   */
  public boolean groupExists(String group)
   throws P13nControlException
  {
    try
    {
      return groupManagerEJB.groupExists(group);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  

  /**
   *	Return true if the given group can be removed using the 
   *	removeGroup() method; otherwise return false.
   *
   *	@param groupName the group name whose 'deletability' is being checked.
   *
   *	@return true if the group can be removed using removeGroup.
   */
  public boolean isDeletableGroup(String groupName)
    throws P13nControlException
  {
    try
    {
      // Check this before calling removeGroup, which otherwise throws a wrapped exception for a
      // group that cannot be removed.
      return groupManagerEJB.isDeletableGroup(groupName);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * Returns true if the given descendent group is directly or transitively
   * a child of the given ancestor group.
   *
   * @param ancestor The name of the ancestor group name
   * @param descendent the name of the descendent group name
   *
   * @return true if the given descendent group is a child, or the descendent itself.
   */
  public boolean isDescendent(String ancestor, String descendent)
    throws P13nControlException
  {
    try
    {
      // Argument order matters: ancestor first, then descendent.
      return groupManagerEJB.isDescendent(ancestor, descendent);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * Return a boolean value indicating whether the user is a direct
   * member of the given group.
   * 
   * @return true if the user is a direct member of the given group, false otherwise
   */
  public boolean isMember(String groupname, String username)
    throws P13nControlException
  {
    try
    {
      // Only direct membership counts; membership inherited through a child group is not covered.
      return groupManagerEJB.isMember(groupname, username);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   *  Removes the given group from this GroupManager.
   *
   *  @param groupname the name of the group to remove
   */
  public void removeGroup(String groupname)
  	throws P13nControlException
  {
    try
    {
      groupManagerEJB.removeGroup(groupname);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Removes the child group from the parent group.
   */
  public void removeGroupFromGroup(String parentGroup, String childGroup)
    throws P13nControlException
  {
    try
    {
      groupManagerEJB.removeGroupFromGroup(parentGroup, childGroup);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Removes the username from the group.
   */
  public void removeUserFromGroup(String groupname, String username)
    throws P13nControlException
  {
    try
    {
      groupManagerEJB.removeUserFromGroup(groupname, username);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Returns a List of all the user names that directly belong
   * to the specified group.
   * @return a List of all the user names.
   */
  public List getUsernamesForGroup(String groupname)
    throws P13nControlException
  {
    try
    {
      // The one-argument EJB overload, without search expression or limit.
      return groupManagerEJB.getUsernamesForGroup(groupname);
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
}
