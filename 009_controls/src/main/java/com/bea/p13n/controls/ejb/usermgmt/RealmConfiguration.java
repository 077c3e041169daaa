package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;

import weblogic.jws.control.Control;

/**
 * Defines the basic functions for interacting with a WebLogic
 * Authentication Realm.
 */
public interface RealmConfiguration
  extends Control
{ 
  /**
   *	cleanupMisconfiguredGroups
   *  this method is used to clean up all the misconfigured groups in
   *  this profile manager.
   */
  void      cleanupMisconfiguredGroups()
            throws P13nControlException;


  /**
   *	cleanupMisconfiguredUsers
   *  this method is used to clean up all the misconfigured users in
   *  this profile manager.
   */
  void      cleanupMisconfiguredUsers()
            throws P13nControlException;



  /**
   * Returns the group profile names.
   */
  String[]  getGroupProfileNames()
            throws P13nControlException;
  
  /**
   * returns the misconfigured groups that exist for this profile manager.
   */
  String[] getMisconfiguredGroups()
    throws P13nControlException;


  /**
   * returns the misconfigured users that exist for this profile manager.
   */
  String[] getMisconfiguredUsers()
    throws P13nControlException;

  /**
   * Returns a list of the group names in the security realm.
   */
  String[]  getRealmGroups()
            throws P13nControlException;
  
  /**
   * Returns a list of the user names in the security realm.
   */
  String[]  getRealmUsers()
            throws P13nControlException;

  /**
   * Returns the user profile names.
   */
  String[]  getUserProfileNames()
            throws P13nControlException;
  
  
  /**
   * Reports whether the realm can be managed; RealmConfigurationImpl takes the answer straight
   * from the EJB.
   */
  boolean   isManageableRealm() 
            throws P13nControlException;
}
