package com.bea.portal.admin.ejb;

import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 
 * Remote interface for access to portal and portal personalization related
 * information.
 * 
 */
public interface AdminResourceManager extends EJBObject {

  
  /**
   * Gets a portal by portal id.
   * 
   * @param id
   *          portal id
   * @return Portal
   * @throws RemoteException
   */
  public Portal getPortal(PortalIdentifier id)
      throws RemoteException;


  /**
   * Return the portal instances found for this instance.
   * 
   * @return List of {@link Portal} objects
   * @throws RemoteException
   */
  public List getPortals()
      throws RemoteException;
  
  
  /**
   * Gets all the group portals associated with a specific  portal.
   * 
   * 
   * @param portalId a valid portal id
   * @return the group portals associated with this portal
   * @throws RemoteException
   */
  public List getGroupPortals(PortalIdentifier portalId) 
      throws RemoteException;
  

  /**
   * Returns <code>GroupPortal</code> for the given <code>portalId</code> and
   * <code>groupName</code> combination.
   * 
   * @param portalId
   * @param groupName
   * @return <code>GroupPortal</code>
   * @throws RemoteException
   */
  public GroupPortal getGroupPortal(PortalIdentifier portalId, String groupName)
      throws RemoteException;
  
  
  
  /**
   * Creates one-way personalization by setting a source group portal and a target group portal.
   * @param sourceGroupPortal
   * @param targetGroupPortal
   * @param allowRead
   * @param allowWrite
   * @return PortalPersonalization
   * @throws RealmNotWritableAddException
   * @throws RemoteException
   */

  public PortalPersonalization createPortalPersonalization(GroupPortal sourceGroupPortal, GroupPortal targetGroupPortal, boolean allowRead, boolean allowWrite)
  	throws RealmNotWritableAddException, RemoteException;


  /**
   * Get the source group portal personalization for the given source group portal
   * @param sourceGroupPortal
   * @return PortalPersonalization
   * @throws RemoteException
   */
  public PortalPersonalization getPortalPersonalization(GroupPortal sourceGroupPortal) 
  	throws RemoteException;
  
  /**
   * Set portal personalization.
   * @param personalization
   * @throws RemoteException
   */
  public void setPortalPersonalization(PortalPersonalization personalization) 
    	throws RemoteException;
  
  /**
   * Remove portal personalization.
   * @param sourceGroupPortal
   * @throws RemoteException
   */
  public List removePortalPersonalization(GroupPortal sourceGroupPortal) 
	  throws RemoteException;
  
  
  /**
   * Find the user groups of the given portal that are eligible for group portal
   * personalization.
   * 
   * @param portalId identifies a portal
   * @return eligible user groups
   * @throws RemoteException
   */
  public List getGroupPortalEligibleUserGroups(PortalIdentifier portalId) 
  throws RemoteException;
  
  
  /**
   * Return all the group portal records for the given portal.
   * 
   * @param portalId identifies a portal
   * @return a list with GroupPortal objects
   * @throws RemoteException
   */
  public List getAllGroupPortals(PortalIdentifier portalId)
      throws RemoteException;
}
