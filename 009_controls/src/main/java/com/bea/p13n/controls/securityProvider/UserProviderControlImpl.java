/*
 * Implements the user management control by sending calls to the authentication manager proxy
 * named by atnProvider, which is looked up on every call. context_onCreate must run first: it sets
 * the provider name and four flags from the user-security-provider attributes, and it throws
 * ControlException if any flag attribute is null. createUser is the only method that reads the
 * flags. It runs SessionHelper.postCreateUser after the user is created when the flags call for
 * it. createUserSimple, removeUser and setPassword go to the proxy alone.
 */
package com.bea.p13n.controls.securityProvider;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlSource;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

public class UserProviderControlImpl implements  UserProviderControl, ControlSource 
	{
		private String atnProvider;
		/**
		 * Turns on the default post process with every option on; it is consulted only when all
		 * three option flags are true.
		 */
		private boolean doPostProcess;
		/**
		 * This flag, fireEvent and login are passed to postCreateUser. If any of them is false,
		 * they decide the post process instead of doPostProcess.
		 */
		private boolean saveAnonymous;
		private boolean fireEvent;
		private boolean login;
		/**
		 * Resolves and stores implClass on first use. implClass has no initializer, so the value
		 * set here is kept.
		 */
		private static final Debug debug = Debug.getInstance(UserProviderControlImpl.implClass != null ? UserProviderControlImpl.implClass : (UserProviderControlImpl.implClass = classForName("com.bea.p13n.controls.securityProvider.UserProviderControlImpl")));
		ControlContext context;

	
		public boolean userExists(String username) throws OperationNotSupportedException
		{
			return  AtnProxyHelper.getAtnProxy(atnProvider).userExists(username);
		}
		public List getUserNames(String searchExpression, int limit) throws OperationNotSupportedException
		{
		return  AtnProxyHelper.getAtnProxy(atnProvider).getUserNames(searchExpression, limit);
		}
		public void createUser(String username, String password,HttpServletRequest request) throws UserAlreadyExistsException, InvalidUsernameException, LoginException, InvalidPasswordException, OperationNotSupportedException
		{
			// The user is created before any post process runs, so an exception from
			// postCreateUser leaves the new user in place.
			AtnProxyHelper.getAtnProxy(atnProvider).createUser(username, password);
			// Example: saveAnonymous true, fireEvent false and login true give postCreateUser(...,
			// true, false, true), even when doPostProcess is false. With all three true and
			// doPostProcess false, no post process runs. When all three are true, the else branch
			// passes the same values the flags already hold, so doPostProcess matters only in that
			// case.
			if (overridePostProcess()) {
				SessionHelper.postCreateUser(request,username,password,saveAnonymous,fireEvent,login);
			} 
			else if (doPostProcess) {
				SessionHelper.postCreateUser(request,username,password, true, true, true);
			}	
	  	}
	  	public void createUserSimple(String username, String password) throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException, OperationNotSupportedException
	  	{
			AtnProxyHelper.getAtnProxy(atnProvider).createUser(username, password);
	  	}
	  	
		public void removeUser(String username) throws InvalidUsernameException, OperationNotSupportedException
		{
		  AtnProxyHelper.getAtnProxy(atnProvider).removeUser(username);
		}
		
		public void setPassword(String username, String newPassword) throws InvalidPasswordException, OperationNotSupportedException
		{
		  AtnProxyHelper.getAtnProxy(atnProvider).setPassword(username, newPassword);
		}

	// Reads the provider name and the post process flags from the control's attributes.
	public void context_onCreate()
	{
		// Unlike the four flags, the provider name is not checked for null.
		atnProvider = context.getControlAttribute("user-security-provider", "atnProvider");
		if ( debug.ON )
		    debug.out("Using provider "+atnProvider);
		// Each flag attribute is required. Boolean parsing gives true only for "true" in any
		// letter case, so a value such as "yes" becomes false rather than an error.
		String dppStr = context.getControlAttribute("user-security-provider", "doPostProcess");
		if (dppStr == null) {
			throw new ControlException("doPostProcess property cannot be null. ");
		}
		doPostProcess = (new Boolean(dppStr)).booleanValue();
		String saveAnon = context.getControlAttribute("user-security-provider", "saveAnonymous");
		if (saveAnon == null) {
			throw new ControlException("saveAnonymous property cannot be null. ");
		}
		saveAnonymous = (new Boolean(saveAnon)).booleanValue();
		String fire = context.getControlAttribute("user-security-provider", "fireEvent");
		if (fire == null) {
			throw new ControlException("fireEvent property cannot be null.");
		}
		fireEvent = (new Boolean(fire)).booleanValue();
		String loginStr = context.getControlAttribute("user-security-provider", "login");
		if (loginStr == null) {
			throw new ControlException("loginStr property cannot be null.");
		}
		login = (new Boolean(loginStr)).booleanValue();
	}
	
	// True if any of the post process flags is switched off.
	private boolean overridePostProcess() {
		if (debug.ON) {
			debug.out("savAnonymous: " + saveAnonymous + ", fireEvent: "+fireEvent+", login: "+login);
		}
		// Example: saveAnonymous false with the other two true returns true, so createUser runs
		// the post process with saveAnonymous off.
		return (!saveAnonymous || !fireEvent || !login);
	}
	
	static final long serialVersionUID = 790533113230399284L; 
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so that the static debug initializer,
	 * which cannot throw a checked exception, can use it.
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
