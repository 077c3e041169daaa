package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

import weblogic.jws.control.Control;

/**
 * Provides methods for managing groups and their
 * memberships.
 */
public interface GroupProviderControl extends Control
{

	/**
	 * Search all groups for direct parent groups of <code>groupname</code>.
	 * Parent groups are the groups that included 
	 * <code>groupname</code> as one of their members. 
	 * @param groupname the group to search membership for.
	 * @return a list of group names that <code>groupname</code> is a member of.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	List getParentGroupNames(String groupname) throws OperationNotSupportedException;
	 
	 
	/**
	 * Returns a list of all group names.
	 * @return a list of all group names.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	List getAllGroupNames() throws OperationNotSupportedException;
	
	
	/**
	 * Search all groups for all groups that <code>username</code> is a member of.
	 * This method returns all groups that <code>username</code> is a member of,
	 * directly or through a nested group.
	 * @param username name of the user to search group membership for.
	 * @return a list of group names that <code>username</code> is a member of.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 		     supported.
	 */
	List getGroupNamesForUser(String username)  throws OperationNotSupportedException;
		

	/**
	 * Adds a group as a member of another group.
	 * @param parentGroup parent group to add <code>childGroup</code> to.
	 * @param childGroup child group to add to <code>parentGroup</code>.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	void addGroupToGroup(String parentGroup, String childGroup) throws OperationNotSupportedException;
	
	
	/**
	 * Adds a user as member directly to a group.
	 * @param groupname group to add <code>username</code> to as a member.
	 * @param username the member to add to <code>groupname</code>.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	void addUserToGroup(String groupname, String username) throws OperationNotSupportedException;



	/**
	 * Creates a new group.
	 * @param name name of a new group.
	 * @return the profile of the new group.
	 * @exception GroupAlreadyExistsException thrown if group already exists.
	 * @exception InvalidGroupnameException thrown if groupname is not valid.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 * @exception P13nControlException thrown if the group profile cannot be retrieved.
	 */
	ProfileWrapper createGroup(String name)
	throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException;
	
	
	/**
	 * Returns a list of child group names at the level of
	 * <code>groupname</code>.
	 * @param groupname
	 * @return a list of child group names
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	List getChildGroupNames(String groupname) throws OperationNotSupportedException;
	

	/**
	 * Returns a list of the names of groups that have no parent group.
	 * @return a list of top level group names.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	List getTopLevelGroupNames() throws OperationNotSupportedException;


	/**
	 * Whether a certain group exists.
	 * @param group name
	 * @return true if group exists, false otherwise.
	 */
	boolean groupExists(String group)  throws OperationNotSupportedException;
	
	
	/**
	 * Returns whether the given group is deletable.
	 * @param groupName Name of the group.
	 * @return true if the group is deletable, false otherwise.
	 */
	boolean isDeletableGroup(String groupName) throws OperationNotSupportedException;
	
	
	/**
	 * Returns true if <code>ancestor</code> has <code>descendent</code> as a member,
	 * otherwise false. 
	 * @param ancestor name of a ancestor.
	 * @param descendent name of a descendent.
	 * @return true if <code>ancestor</code> has <code>descendent</code> as a member
	 * 			of a group, directly or indirectly; otherwise false.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	boolean isDescendent(String ancestor, String descendent) throws OperationNotSupportedException;
	
	
	/**
	 * Checks if a user is a direct or indirect member of a group. 
	 * @param groupname name of a group.
	 * @param username name of a user to search membership for. 
	 * @param recurse whether to search membership recursively within nested groups. 
	 * @return true if <code>username</code> is a member of <code>groupname</code>, otherwise false.
	 * @throws OperationNotSupportedException
	 */
	boolean isMemberOfGroup(String groupname, String username, boolean recurse) throws OperationNotSupportedException;
	
	
	/**
	 * Deletes a group.
	 * @param groupname group to be deleted.
	 * @exception InvalidGroupnameException thrown if group name is not valid.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	void removeGroup(String groupname)  throws InvalidGroupnameException, OperationNotSupportedException;
	
	
	/**
	 * Removes a group membership from another group. 
	 * 
	 * @param parentGroup name of a parent group.
	 * @param childGroup name of a child group.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	void removeGroupFromGroup(String parentGroup, String childGroup) throws OperationNotSupportedException;
	
	
	/**
	 * Removes a user from the membership of a group.
	 * 
	 * @param groupname name of a group.
	 * @param username name of a user.
	 * @exception OperationNotSupportedException thrown if operation not
	 * 			    supported. 
	 */
	void removeUserFromGroup(String groupname, String username) throws OperationNotSupportedException;
	
	
	/**
	 * Gets the usernames of all members of a group.
	 * @param groupname A name of group.
	 * @return A list of user names.
	 */
	List getUsernamesForGroup(String groupname) throws OperationNotSupportedException;
	
	
	/**
	 * Gets the user names of a limited number of members of a group.
	 * @param group The group name
	 * @param searchExpression A search string to filter results.
	 * @param limit The maximum number of results to return.
	 * @return A list of the matching usernames.
	 */
	List getUsernamesForGroupLimited(String group, String searchExpression, int limit) throws OperationNotSupportedException;

}
