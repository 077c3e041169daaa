/*
 * Implements the group management control by sending each call to an authentication manager proxy
 * found by the provider name held in atnProvider. That name is set only in context_onCreate, so
 * the control's creation callback must run before any other method. Every method looks the proxy
 * up again on each call rather than keeping it. Most methods pass their arguments straight to the
 * proxy. Parent and top level group lookups go through AtnProviderUtilities, the deletable check
 * goes through AtnSecurityMgmtHelper, and createGroup also reads the new group's profile through
 * ProfileHelper.
 */
package com.bea.p13n.controls.securityProvider;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.List;

public class GroupProviderControlImpl implements  GroupProviderControl, ControlSource 
	{
		/**
		 * Provider name read from the group-security-provider attribute; it stays null until
		 * context_onCreate runs.
		 */
		private String atnProvider;
		/**
		 * Resolves the class object on first use and stores it in implClass. Because implClass is
		 * declared later with no initializer, the value assigned here is kept through class
		 * initialization. A failed lookup raises NoClassDefFoundError, so class initialization
		 * fails.
		 */
		private static final Debug debug = Debug.getInstance(GroupProviderControlImpl.implClass != null ? GroupProviderControlImpl.implClass : (GroupProviderControlImpl.implClass = classForName("com.bea.p13n.controls.securityProvider.GroupProviderControlImpl")));
		/**
		 * Source of the attributes read in context_onCreate; nothing in this class assigns it.
		 */
		ControlContext context;

	
		public boolean isMemberOfGroup(String groupname, String username, boolean recurse) throws OperationNotSupportedException
		{
			// The recurse flag reaches the proxy unchanged, so the proxy decides whether nested
			// groups are searched.
			return AtnProxyHelper.getAtnProxy(atnProvider).isMemberUser(groupname, username, recurse);
		}
		public List getAllGroupNames() throws OperationNotSupportedException
		{
			return AtnProxyHelper.getAtnProxy(atnProvider).getAllGroupNames();		
		}
		public List getGroupNamesForUser(String username) throws OperationNotSupportedException
		{
			return AtnProxyHelper.getAtnProxy(atnProvider).getGroupNamesForUser(username);		
		}
		public void addGroupToGroup(String parentGroup, String childGroup) throws OperationNotSupportedException
		{
			 AtnProxyHelper.getAtnProxy(atnProvider).addGroupToGroup(parentGroup, childGroup);
		}
		public void addUserToGroup(String groupname, String username) throws OperationNotSupportedException
		{
			 AtnProxyHelper.getAtnProxy(atnProvider).addUserToGroup(groupname, username);
		}
		public ProfileWrapper createGroup(String name) throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException
		{
		  // The group is created before its profile is read. If the profile lookup throws
		  // RemoteException, the group still exists and the caller gets a P13nControlException
		  // that carries the remote error's text.
		  AtnProxyHelper.getAtnProxy(atnProvider).createGroup(name);
		  try {
		    return ProfileHelper.getInstance().getGroupProfile(name);
		  } catch (RemoteException e) {
		    throw new P13nControlException(e.toString(), e);
		  }
		}
		public List getChildGroupNames(String groupname) throws OperationNotSupportedException
		{
			return AtnProxyHelper.getAtnProxy(atnProvider).getChildGroupNames(groupname);
		}
		public List getParentGroupNames(String groupname) throws OperationNotSupportedException
		{
			AtnManagerProxy atn = AtnProxyHelper.getAtnProxy(atnProvider);
			// Parent groups are worked out by AtnProviderUtilities from the proxy rather than
			// asked of the proxy directly.
			return AtnProviderUtilities.getParentGroupNames(atn, groupname);
		}
		public List getTopLevelGroupNames() throws OperationNotSupportedException
		{
			AtnManagerProxy atn = AtnProxyHelper.getAtnProxy(atnProvider);
			return AtnProviderUtilities.getTopLevelGroupNames(atn);
		}
		public boolean groupExists(String group) throws OperationNotSupportedException
		{
		     return AtnProxyHelper.getAtnProxy(atnProvider).groupExists(group);
		}
		
		public boolean isDeletableGroup(String groupName) throws OperationNotSupportedException
		{
		  AtnManagerProxy proxy = AtnProxyHelper.getAtnProxy(atnProvider);
          // The helper gets the proxy's own reported name, not atnProvider, to identify the
          // provider.
          return AtnSecurityMgmtHelper.isDeletableGroup(proxy.getName(), groupName);
		}
		
		public boolean isDescendent(String ancestor, String descendent) throws OperationNotSupportedException
		{
		   return AtnProxyHelper.getAtnProxy(atnProvider).isDescendent(ancestor, descendent);
		}
		public void removeGroup(String groupname)  throws InvalidGroupnameException, OperationNotSupportedException
		{
			 AtnProxyHelper.getAtnProxy(atnProvider).removeGroup(groupname);
		}	
		public void removeGroupFromGroup(String parentGroup, String childGroup) throws OperationNotSupportedException
		{
			 AtnProxyHelper.getAtnProxy(atnProvider).removeGroupFromGroup(parentGroup, childGroup);
		}	
		public void removeUserFromGroup(String groupname, String username) throws OperationNotSupportedException
		{
			 AtnProxyHelper.getAtnProxy(atnProvider).removeUserFromGroup(groupname, username);
		}	
		public List getUsernamesForGroup(String groupname) throws OperationNotSupportedException
		{
		    return AtnProxyHelper.getAtnProxy(atnProvider).getUsernamesForGroup(groupname);
		}
	
		public List getUsernamesForGroupLimited(String groupname, String searchExpression, int limit) throws OperationNotSupportedException 
		{
		    // Calls the three-argument overload of the proxy's getUsernamesForGroup;
		    // searchExpression and limit are passed on without checks.
		    return AtnProxyHelper.getAtnProxy(atnProvider).getUsernamesForGroup(groupname, searchExpression, limit);
		}


          // Reads the authentication provider name from the control's attributes.
          public void context_onCreate() {
	  	// The value is stored as returned, with no null check, unlike the required flags in the
	  	// user control.
	  	atnProvider = context.getControlAttribute("group-security-provider", "atnProvider");
	  	if ( debug.ON )
    		debug.out("Using provider "+atnProvider);
  	}
	static final long serialVersionUID = -6156016703441076999L; 
      /**
       * Turns the checked ClassNotFoundException into an Error so that the static debug
       * initializer can call it.
       */
      static Class classForName(String className) {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cls;
    }

    static Class implClass;
}
