package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Interface for EJB that manages users in PortalRealm.
 */
public interface UserManager extends EJBObject {

//==============================================================================
// Authentication method
//==============================================================================

  /**
   * User authentication method.
   *
   * @throws AuthenticationException   If authentication fails.
   */
  public void authenticate(String username, String password)
    throws AuthenticationException, RemoteException;

//==============================================================================
// Get methods that return User info
//==============================================================================

  /**
   * Gets the profile for a user.
   */
  public ProfileWrapper getUserProfile(String username)
    throws RemoteException;


  /**
   * Gets the profile manager for a user.
   */
  public ProfileManager getUserProfileManager(String username)
    throws RemoteException;


  /**
   * Returns true if a user exists; returns false otherwise.
   */
  public boolean userExists(String username)
    throws RemoteException;


//==============================================================================
// Create / Set / Remove methods
//==============================================================================

  /**
   * Creates a user of a certain profile type.
   *
   * @param username Name of user to create
   * @param password Password to assign to user
   * @param profileType Type of profile to create
   * @return The profile for the new user.
   * @throws UserAlreadyExistsException If user already exists.
   * @throws InvalidUsernameException If username is not valid.
   * @throws InvalidPasswordException If password is not valid.
   */
  public ProfileWrapper  createUser(String username, String password, String profileType)
    throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException, RemoteException;

  /**
   * Creates a user.
   *
   * @param username Name of user to create
   * @param password Password to assign to user
   * @return The profile for the new user.
   *
   * @throws UserAlreadyExistsException If user already exists.
   * @throws InvalidUsernameException If username is not valid.
   * @throws InvalidPasswordException If password is not valid.
   */
  public ProfileWrapper  createUser(String username, String password)
    throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException, RemoteException;

  /**
   * Changes a user's password.
   *
   * @throws    InvalidPasswordException    If password is not valid.
   */
  public void setPassword(String username, String password)
    throws InvalidPasswordException, RemoteException;


  /**
   * Removes a user.
   */
  public void removeUser(String username)
    throws InvalidUsernameException, RemoteException;


//==============================================================================
// Get names methods
//==============================================================================

  /**
   * Returns a list of usernames by filter.
   *
   * @param filter       Filter that specifies the usernames to return.
   * @param maxResults         Maximum number of usernames to return.
   */
  public List getUserNames(String filter, int maxResults)
    throws RemoteException;

  /**
   * Returns an array of names of profile types supported by this portal realm.
   */
  public String[] getProfileTypeNames()
    throws RemoteException;

}
