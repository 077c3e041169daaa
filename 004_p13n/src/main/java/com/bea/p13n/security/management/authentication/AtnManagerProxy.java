/*
 * Routes user and group management calls for one WebLogic authentication provider to a
 * UserProvider and a GroupProvider created in the constructor. Before delegating, most methods
 * read the capability flags of the AtnProviderDescription passed in and throw
 * OperationNotSupportedException when the provider lacks the matching reader, editor, remover or
 * password-editor interface. Group reads need the group-reader flag, group edits the group-editor
 * flag, and user operations the corresponding user flags. The description is the shared state
 * every check reads, and setContextHandler pushes one handler into both delegates.
 */
package com.bea.p13n.security.management.authentication;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.internal.GroupProvider;
import com.bea.p13n.security.management.authentication.internal.UserProvider;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;

import java.util.List;

/**
 * <P>A proxy to access the functions of any WebLogic authentication Provider. This
 * proxy will delegate each call down to a <code>UserProvider</code> or <code>GroupProvider</code>.
 *
 */
public class AtnManagerProxy {

    /**
     * Never null after construction, since the constructor rejects a null description, and every
     * capability check reads it.
     */
    private AtnProviderDescription atnProviderDescription;
    /**
     * Delegates for user and group calls, created in the constructor; package-private, so code in
     * the same package can reach them directly.
     */
    UserProvider userProvider;
    GroupProvider groupProvider;
    /**
     * Derived once from the display name and version through AtnSecurityMgmtHelper and returned by
     * getUniqueName.
     */
    private String uniqueName;

    /** Constructs an instance from an AtnProviderDescription.
     * Creates a MBean cache of the MBean provider. */
    public AtnManagerProxy(AtnProviderDescription aProviderDescription) {
	// Defaults to building the delegates from the provider MBean rather than from name and
	// version.
	this(aProviderDescription, true);
    }

    public AtnManagerProxy(AtnProviderDescription aProviderDescription, boolean cacheAdminMBean) {

	// Checked first because the constructor body and every capability check in the other methods
	// dereference the description.
	if(aProviderDescription == null)
	    throw new IllegalArgumentException("The AtnProviderDescription param is null");

	this.atnProviderDescription = aProviderDescription;
	// With cacheAdminMBean false the delegates get only the display name and version; with true
	// they get the MBean object itself, which getProviderMBean looks up by display name if the
	// description's transient MBean reference is unset, as after deserialization.
	if(!cacheAdminMBean) {
	    userProvider =  new UserProvider(aProviderDescription.getDisplayName(),
			    aProviderDescription.getVersion());
	    groupProvider =  new GroupProvider(aProviderDescription.getDisplayName(),
			    aProviderDescription.getVersion());

	} else {
	    userProvider =  new UserProvider(aProviderDescription.getProviderMBean());
	    groupProvider =  new GroupProvider(aProviderDescription.getProviderMBean());
	}
	uniqueName = AtnSecurityMgmtHelper.getProviderUniqueName(atnProviderDescription.getDisplayName(), atnProviderDescription.getVersion());
    }

    public boolean groupExists (String groupName) throws OperationNotSupportedException {
	// Requires the group-reader flag, unlike groupExistsAtn below, which calls the same delegate
	// method with no check.
	if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
	return groupProvider.groupExists(groupName);
    }

    /** Checks the group without requiring a GroupReader provider. */
    public boolean groupExistsAtn(String groupName) throws OperationNotSupportedException {
	return groupProvider.groupExists(groupName);
    }

   public void createGroup(String groupName) throws GroupAlreadyExistsException,
      InvalidGroupnameException, OperationNotSupportedException {
	 // Passes an empty description, so the group-editor check happens in the two-argument form.
	 createGroup(groupName, "");
   }

   public void createGroup( String groupName, String description) throws GroupAlreadyExistsException,
        InvalidGroupnameException, OperationNotSupportedException {
	if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
	groupProvider.createGroup(groupName, description);
     }

   public void removeGroup( String groupName) throws InvalidGroupnameException, OperationNotSupportedException {
	// Group removal is gated by its own remover flag, not by the editor flag that the other group
	// changes use.
	if(!atnProviderDescription.isGroupRemoverImplemented()) throw new  OperationNotSupportedException();
	groupProvider.removeGroup(groupName);
    }

    public void addUserToGroup( String groupName, String userName)
            throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
       groupProvider.addUserToGroup(groupName, userName);
    }


   public void removeUserFromGroup( String groupName, String userName)
        throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
       groupProvider.removeUserFromGroup(groupName, userName);
   }

    public void addGroupToGroup( String parentGroup, String childGroup) throws OperationNotSupportedException {
	    if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
        groupProvider.addGroupToGroup(parentGroup, childGroup);
    }

    public void removeGroupFromGroup( String parentGroup, String childGroup)
            throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
        groupProvider.removeGroupFromGroup(parentGroup, childGroup);
    }

    /**
     * The search expression, top-level flag and hint limit go to the delegate unchanged.
     */
    public List<String> getGroupNames(  String searchExpression, boolean topLevelOnly, int hintLimit)
	    throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
       return groupProvider.getGroupNames(searchExpression, topLevelOnly, hintLimit);
    }

    public List<String> getAllGroupNames() throws OperationNotSupportedException {
	// The only check here that puts a message in the exception, naming the provider through
	// getName.
	if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException(this.getName() + " doesn't implement GroupReader");
	return groupProvider.getAllGroupNames();
    }

    public List<String> getGroupNamesForUser( String userName) throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
       return groupProvider.getGroupNamesForUser(userName);
    }

    public List<String> getUsernamesForGroup( String groupName) throws OperationNotSupportedException {
        // Listing a group's users needs both the group-reader and user-reader flags; the
        // group-reader check runs first, so a provider lacking both fails on it.
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        if(!atnProviderDescription.isUserReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.getUsernamesForGroup(groupName);
    }

    public List<String> getUsernamesForGroup( String groupName, String searchExpression, int hintsLimit)
            throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        if(!atnProviderDescription.isUserReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.getUsernamesForGroup(groupName, searchExpression, hintsLimit);
    }

    public List<String> getParentGroupNames( String groupName) throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.getParentGroupNames(groupName);
    }

    public List<String> getChildGroupNames( String groupName) throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.getChildGroupNames(groupName);
    }

    public boolean isDescendent( String ancestor, String descendent) throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.isDescendent(ancestor, descendent);
    }

    /**
     * isComprehensive is passed through unchanged; the proxy adds only the group-reader check.
     */
    public boolean  isMemberUser( String groupName, String userName, boolean isComprehensive) throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.isMemberUser(groupName, userName, isComprehensive);
    }

    public  boolean isMemberGroup( String groupNameParent, String groupNameChild, boolean isComprehensive)
            throws OperationNotSupportedException {
        if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
        return groupProvider.isMemberGroup(groupNameParent, groupNameChild, isComprehensive);
    }

    public boolean userExists( String userName) throws OperationNotSupportedException {
       if(!atnProviderDescription.isUserReaderImplemented()) throw new  OperationNotSupportedException();
	   return userProvider.userExists(userName);
    }

    public void createUser( String userName, String password) throws UserAlreadyExistsException,
        InvalidUsernameException, InvalidPasswordException, OperationNotSupportedException {
              // Passes an empty description, so only the three-argument form checks the
              // user-editor flag.
              createUser(userName, password, "");

    }

    public void createUser( String userName, String password, String description) throws UserAlreadyExistsException,
        InvalidUsernameException, InvalidPasswordException, OperationNotSupportedException {
        if(!atnProviderDescription.isUserEditorImplemented()) throw new  OperationNotSupportedException();
	    userProvider.createUser(userName, password, description);

    }

    public void setPassword( String userName, String password) throws InvalidPasswordException, OperationNotSupportedException {
        // Password changes are gated by the password-editor flag, separate from the user-editor
        // flag that createUser and setUserDescription need.
        if(!atnProviderDescription.isUserPasswordEditorImplemented()) throw new  OperationNotSupportedException();
        userProvider.setPassword(userName, password);
    }

    public void removeUser( String userName) throws InvalidUsernameException, OperationNotSupportedException {
       if(!atnProviderDescription.isUserRemoverImplemented()) throw new  OperationNotSupportedException();
   	   userProvider.removeUser(userName);
    }

    public List<String> getUserNames( String searchExpression, int hintLimit) throws OperationNotSupportedException {
       if(!atnProviderDescription.isUserReaderImplemented()) throw new  OperationNotSupportedException();
   	    return userProvider.getUserNames(searchExpression, hintLimit);
    }

    /**Returns the provider's display name */
    public String getName() {
	    // Falls back to UNKNOWN when there is no description; getAllGroupNames puts this name in
	    // its exception message.
	    return atnProviderDescription!=null?atnProviderDescription.getDisplayName():"UNKNOWN";
    }

    public String getUniqueName() {
	return uniqueName;
    }

    /**
     * Changing a description counts as an edit, so it needs the user-editor flag, while
     * setGroupDescription below needs the group-editor flag.
     */
    public void setUserDescription(String userName, String desc) throws OperationNotSupportedException {
       if(!atnProviderDescription.isUserEditorImplemented()) throw new  OperationNotSupportedException();
	    userProvider.setUserDescription(userName, desc);
    }

    public void setGroupDescription(String groupName, String desc) throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupEditorImplemented()) throw new  OperationNotSupportedException();
	   groupProvider.setGroupDescription(groupName, desc);
    }

    /**
     * Reading a description needs the matching reader flag: user-reader here, group-reader in
     * getGroupDescription.
     */
    public String getUserDescription(String userName) throws OperationNotSupportedException {
       if(!atnProviderDescription.isUserReaderImplemented()) throw new  OperationNotSupportedException();
	   return userProvider.getUserDescription(userName);
    }

    public String getGroupDescription(String groupName) throws OperationNotSupportedException {
       if(!atnProviderDescription.isGroupReaderImplemented()) throw new  OperationNotSupportedException();
      	return groupProvider.getGroupDescription(groupName);
    }


    /**
     * Sets the same handler on both delegates, so user and group calls made afterwards share it;
     * no capability flag is checked.
     */
    public void setContextHandler(P13nContextHandler contextHandler) {
	userProvider.setContextHandler(contextHandler);
	groupProvider.setContextHandler(contextHandler);
    }

}
