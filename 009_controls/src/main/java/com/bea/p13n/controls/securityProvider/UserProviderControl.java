package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;

import java.util.List;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * Provides methods for accessing users
 */
public interface UserProviderControl extends Control
{
	/**
	 * Check whether a user exists.
	 * @param username the username of the user that you want to check
	 * @return true if the user of username exists in this user source. 
	 */
	boolean userExists(String username) throws OperationNotSupportedException;
	
	
	/**
	 * Retrieves user names existing in this user source.
	 * @param searchExpression is the search pattern. 
	 * @param limit number defining the maximum number of user names to be retrieved.
	 * @return a list of all matching users
	 */
	List getUserNames(String searchExpression, int limit) throws OperationNotSupportedException;
	

	/**
	 * Create a new user and, depending on the control's attributes, perform P13n post process.
	 * @param username this new user's name.
	 * @param password this new user's password.
	 * @param request the request used for the post process.
	 * @exception UserAlreadyExistsException thrown if the user already exists in this UserSource.
	 * @exception InvalidUsernameException thrown if the username is invalid. 
	 * @exception InvalidPasswordException thrown if the password is invalid.
	 */
	void createUser(String username, String password, HttpServletRequest request) throws UserAlreadyExistsException, InvalidUsernameException, LoginException, InvalidPasswordException, OperationNotSupportedException;

	
	/**
	 * Create a new user but not perform P13n post process.
	 * @param username this new user's name.
	 * @param password this new user's password.
	 */
	void createUserSimple(String username, String password) throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException, OperationNotSupportedException;
	
	/**
	 * Delete a user with username.
	 * @param username username delete for. 
	 * @exception InvalidUsernameException thrown if the username is invalid. 
	 */
	void removeUser(String username) throws InvalidUsernameException, OperationNotSupportedException;

	
	/**
	 * Set the password associated with the given user.
	 * @exception InvalidPasswordException thrown if the password is invalid.
	 */
	void setPassword(String username, String newPassword) throws InvalidPasswordException, OperationNotSupportedException;

}
