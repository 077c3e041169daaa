package com.bea.p13n.controls.createUser;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * A Control to assist in the creation of users in the personalization system.
 * The CreateUser control is used to both create the naming entry in the
 * personalization system and to Assist setting the appropriate values
 * into session to create one of the various UserContext types. This
 * Control simply automates the process of creating a new user for use
 * in the personalization system.
 * <p>
 * It also takes a flag named <code>doPostProcess</code> which indicates
 * whether the steps necessary to change the flow of the originating request
 * will be carried out.  For a description of these steps please see
 * @see <a href="{@docRoot}/com/bea/p13n/usermgmt/SessionHelper.html#postCreateUser%28javax.servlet.http.HttpServletRequest%2C+java.lang.String%2C+java.lang.String%2C+boolean%2C+boolean%2C+boolean%29"> SessionHelper.postCreateUser(...) </a>
 */

public interface CreateUserControl extends Control
{
	/**
	 * Create a user with userName and password after either looking up
	 * an existing profile in session or creating an anon profile.
         *
	 * @param userName the name of the new user
	 * @param password the password of the new user
     * @see javax.servlet.http.HttpServletRequest
	 */
	public ProfileWrapper createUser(String userName, String password, HttpServletRequest request)
		throws P13nControlException;
}
