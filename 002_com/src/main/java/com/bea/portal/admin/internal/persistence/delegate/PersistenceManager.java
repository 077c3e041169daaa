package com.bea.portal.admin.internal.persistence.delegate;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.util.List;

/**
 * <code>PersistenceManager</code> is a persistence interface
 * to provide mapping from various persistence domains to
 * portal model objects. Various implementations of
 * <code>PersistenceManager</code> will read/write from/to
 * the specified domain and return appropriate portal objects.
 * <p>
 * If any of the persistence related operations fail, a 
 * <code>PersistenceException</code> is thrown indicating that there 
 * was a problem.
 *
 */
public interface PersistenceManager {

	/**
	 * Associates a user with a portal.
	 * 
	 * @param delegatorUser the <code>ProfileIdentity</code> of the delegator
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public void addPortalAdmin(ProfileIdentity delegatorUser, 
                               ProfileIdentity delegateeUser, 
                               PortalIdentifier portalId) 
      throws PersistenceException;

	/**
	 * Remove an association <code>user</code> with a portal.
	 * 
	 * @param delegateeUser the user <code>ProfileIdentitiy</code> to remove the association for
	 * @param portalId the <code>PortalIdentifier</code> of the association
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public void removePortalAdmin(ProfileIdentity delegateeUser, PortalIdentifier portalId) 
      throws PersistenceException;


	/**
	 * Add an association <code>ProfileIdentity</code> with a portal group.
	 * 
     * @param delegatorUser the <code>ProfileIdentity</code> of the
     *                      delegator.
	 * @param delegateeUser the user <code>ProfileIdentitiy</code> to 
     *                      add to the association
	 * @param groupPortal the <code>GroupPortal</code> to make the 
     *                    delegated entry.
	 * 
	 * @exception PersistenceException If a problem occurs with the addition.
	 */
	public void addGroupAdmin(ProfileIdentity delegatorUser,
                              ProfileIdentity delegateeUser, 
                              GroupPortal groupPortal)
        throws PersistenceException;
    
	/**
	 * Remove an association <code>ProfileIdentity</code> with a portal group
	 * 
     * @param delegateeUser the user <code>ProfileIdentitiy</code> to remove
     *                      the association for.
	 * @param groupPortal the <code>GroupPortal</code> key of the association
	 * 
	 * @exception PersistenceException If a problem occurs with the removal.
	 */
	public void removeGroupAdmin(ProfileIdentity delegateeUser, 
                                 GroupPortal groupPortal)
        throws PersistenceException;
    
	/**
	 * Get an unmodifiable list of a portal's delegated admins users.
	 * 
	 * @param delegator the <code>ProfileIdentity</code> of the delegator
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @return a <code>List</code> of user names
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public List getPortalAdmins(ProfileIdentity delegator, PortalIdentifier portalId) 
      throws PersistenceException;

	/**
	 * Get an unmodifiable list of a portal group's delegated admins users.
	 * 
	 * @param delegator the <code>ProfileIdentity</code> of the delegator.
	 * @param groupPortal the <code>GroupPortal</code> of the container.
	 * 
	 * @return a <code>List</code> of user names
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public List getGroupAdmins(ProfileIdentity delegator, GroupPortal groupPortal)
      throws PersistenceException;

	/**
	 * Determines if a delegated entry exists for the user provided for the given 
	 * <code>portal</code>.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @return <code>true</code> if the resource and user are associated
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser, PortalIdentifier portalId) 
      throws PersistenceException;

	/**
	 * Determines if a delegated entry exists for the user provided for the given 
	 * portal group.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param groupPortal the <code>GroupPortal</code> of the container
	 * 
	 * @return <code>true</code> if the resource and user are associated
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser, GroupPortal groupPortal)
      throws PersistenceException;

	/**
	 * Determines if a delegated entry exists for the user provided for any 
	 * resource.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * 
	 * @return <code>true</code> if the user is associated with any resources
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser) 
      throws PersistenceException;
}
