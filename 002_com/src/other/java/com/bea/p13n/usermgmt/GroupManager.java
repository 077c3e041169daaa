/*
 * Declares the remote EJB interface for group administration: reading and creating group profiles,
 * removing groups, linking users and groups into groups, and querying names, hierarchy and
 * membership. Every method declares RemoteException, as the EJBObject supertype requires for
 * remote calls, and the list queries return raw Lists.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface GroupManager
  extends EJBObject
{
  public ProfileWrapper getGroupProfile(String paramString)
    throws RemoteException;
  
  public ProfileManager getGroupProfileManager(String paramString)
    throws RemoteException;
  
  public boolean groupExists(String paramString)
    throws RemoteException;
  
  /**
   * Returns the new group's ProfileWrapper and can also fail with GroupAlreadyExistsException or
   * InvalidGroupnameException.
   */
  public ProfileWrapper createGroup(String paramString)
    throws RemoteException, GroupAlreadyExistsException,
    InvalidGroupnameException;
  
  public boolean isDeletableGroup(String paramString)
    throws RemoteException;
  
  /**
   * Unlike the membership methods below, which declare only RemoteException, this one also
   * declares InvalidGroupnameException.
   */
  public void removeGroup(String paramString)
    throws RemoteException, InvalidGroupnameException;
  
  public void addUserToGroup(String paramString1, String paramString2)
    throws RemoteException;
  
  public void removeUserFromGroup(String paramString1, String paramString2)
    throws RemoteException;
  
  public void addGroupToGroup(String paramString1, String paramString2)
    throws RemoteException;
  
  public void removeGroupFromGroup(String paramString1, String paramString2)
    throws RemoteException;
  
  public List getTopLevelGroupNames()
    throws RemoteException;
  
  public List getAllGroupNames()
    throws RemoteException;
  
  public List getGroupNamesForUser(String paramString)
    throws RemoteException;
  
  public List getUsernamesForGroup(String paramString)
    throws RemoteException;
  
  public List getUsernamesForGroup(String paramString1, String paramString2,
                                   int paramInt)
    throws RemoteException;
  
  public List getChildGroupNames(String paramString)
    throws RemoteException;
  
  /**
   * Returns one name rather than a List, unlike getChildGroupNames.
   */
  public String getParentGroupName(String paramString)
    throws RemoteException;
  
  public boolean isDescendent(String paramString1, String paramString2)
    throws RemoteException;
  
  public boolean isMember(String paramString1, String paramString2)
    throws RemoteException;
}
