/*
 * Declares the group operations a control client calls: building and dismantling a group
 * hierarchy, assigning users to groups, and querying names, membership and group profiles.
 * GroupManagerImpl implements each method by forwarding the same arguments to a
 * GroupManagerEJBControl and wrapping any Exception it raises in a P13nControlException, so
 * callers catch one checked type for every failure.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

import weblogic.jws.control.Control;

/**
 * Control interface for the GroupManager. Contains all
 * the methods available on GroupManagerImpl.
 * @see GroupManagerImpl. 
 */
public interface GroupManager
  extends Control
{
  /**
   * Nesting takes the parent first and the child second; removeGroupFromGroup takes its arguments
   * in the same order.
   */
  void                  addGroupToGroup(String parentGroup, String childGroup) throws P13nControlException;
  void                  addUserToGroup(String groupname, String username) throws P13nControlException;
  ProfileWrapper        createGroup(String name) throws P13nControlException;
  /**
   * The raw List comes straight back from the EJB call, and the control adds no copy or element
   * type check.
   */
  List         			    getAllGroupNames() throws P13nControlException;
  List		              getChildGroupNames(String groupname) throws P13nControlException;  
  List	                getGroupNamesForUser(String username) throws P13nControlException;
  ProfileWrapper        getGroupProfile(String name) throws P13nControlException;
  ProfileManager        getGroupProfileManager(String name) throws P13nControlException;
  String                getParentGroupName(String groupname) throws P13nControlException;
  List 		              getTopLevelGroupNames() throws P13nControlException;   
  boolean               groupExists(String group) throws P13nControlException;
  boolean               isDeletableGroup(String groupName) throws P13nControlException;
  boolean               isDescendent(String ancestor, String descendent) throws P13nControlException;
  boolean               isMember(String groupname, String username) throws P13nControlException;
  void                  removeGroup(String groupname) throws P13nControlException;
  void                  removeGroupFromGroup(String parentGroup, String childGroup) throws P13nControlException;
  void                  removeUserFromGroup(String groupname, String username) throws P13nControlException;
  List                  getUsernamesForGroup(String groupname) throws P13nControlException;
  /**
   * Unlike getUsernamesForGroup, this forwards to the EJB's three-argument getUsernamesForGroup
   * and passes the search expression and limit through unchanged.
   */
  List                  getUsernamesForGroupLimited(String groupname, String searchExpression, int limit) throws P13nControlException;
}
