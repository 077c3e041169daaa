/*
 * Declares the user-account operations offered as a control: creating, checking, authenticating
 * and removing users, changing passwords, and reaching user profiles. UserManagerImpl forwards
 * each call to a UserManagerEJBControl and reports any failure as a P13nControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

import weblogic.jws.control.Control;

/**
 * Control interface for the UserManager. Contains all
 * the methods available on UserManagerImpl.
 * @see UserManagerImpl. 
 */
public interface UserManager
  extends Control
{
  ProfileWrapper createUser(String username, String password) throws P13nControlException;
  /**
   * Forwarded to the EJB's three-argument createUser, with the profile type name as the last
   * argument.
   */
  ProfileWrapper createUserOfProfileType(String username, String password, String profileTypeName) throws P13nControlException;
  boolean  userExists(String username) throws P13nControlException;
  void  setPassword(String username, String newPassword) throws P13nControlException;
  /**
   * Returns nothing, so any exception from the EJB reaches the caller as a P13nControlException.
   */
  void  authenticate(String username, String password) throws P13nControlException;
  String []  getProfileTypeNames() throws P13nControlException;
  ProfileManager  getUserProfileManager(String username) throws P13nControlException;
  List  getUserNames(String searchExpression, int limit) throws P13nControlException;
  ProfileWrapper  getUserProfile(String username) throws P13nControlException;
  void  removeUser(String username) throws P13nControlException;
  
}
