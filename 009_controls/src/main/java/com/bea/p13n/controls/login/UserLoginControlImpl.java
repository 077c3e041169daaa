/*
 * Logs users in by authenticating against the servlet request and then reading the profile through
 * the user manager control. Logout passes straight to Authentication. Login failures and remote
 * failures are both rethrown as P13nControlException naming the user.
 */
package com.bea.p13n.controls.login;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.usermgmt.UserManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

/**
 * UserLoginControlImpl
 */
public class UserLoginControlImpl implements UserLoginControl, ControlSource
{

    static final long serialVersionUID = -4253104171525351349L;

	/**
	 * login casts this to UserManager to read the profile, so the bound object must implement that
	 * interface.
	 */
	private UserManagerEJBControl userManager;

	ControlContext context;
	

    /**
     * Authenticates the user and returns the user's profile.
     * @param username
     * @param password
     * @param req
     * @return The user's profile
     * @throws P13nControlException
     */
    public ProfileWrapper login(String username, String password, HttpServletRequest req) 
    		throws P13nControlException{
    	
        try {
            // Authentication runs first, so the profile is read only after the credentials are
            // accepted; a LoginException skips the lookup.
            Authentication.login(username,password,req);
    		return ((UserManager) userManager).getUserProfile(username);

        } catch(LoginException ae) {
            throw new P13nControlException("Cannot log in user: "+username, ae);
        } catch(RemoteException re) {
            throw new P13nControlException("Remote exceptions getting user " + " profile for user "+username, re);
        }
    }
    
    public void logout(HttpServletRequest req) {	
		Authentication.logout(req);
    }
}
