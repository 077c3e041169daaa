package com.bea.portal.admin.internal.persistence.delegate;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all delegation data in process memory, so nothing survives a restart. Lists are stored per
 * user name and may hold duplicates.
 */
public class InMemoryPersistenceManager implements PersistenceManager {

	private static Debug debug = Debug.getInstance(InMemoryPersistenceManager.class);

	public static InMemoryPersistenceManager _instance = null;

	//Map of Lists of PortalIdentifiers keyed on userName
	private Map _allPortalAssociations = Collections.synchronizedMap(new HashMap());
	//Map of Lists of GroupPortals keyed on userName
	private Map _allGroupPortalAssociations = Collections.synchronizedMap(new HashMap());

	/**
	 * Created lazily on first call.
	 */
	public static InMemoryPersistenceManager getInstance() {
		if (_instance == null) {
			_instance = new InMemoryPersistenceManager();
		}
		return _instance;
	}
	
	/**
	 * Adding the same portal twice leaves two entries, and one remove then deletes only one of
	 * them.
	 */
	public void addPortalAdmin(
		ProfileIdentity delegatorUser,
		ProfileIdentity delegateeUser,
		PortalIdentifier portalId)
		throws PersistenceException
	{
		List list = null;
		String userName = delegateeUser.getUsername();
		
		/****************************
		* currentPortals associated with delegateeUser
		* ************************/
		list = (List) _allPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
			//now put this list into the _allPortalAssociations hashMap, keyed on
			//userName
			_allPortalAssociations.put(userName, list);
		}
		//add the new portalAdmin to the list associated with the given user
		list.add(portalId);
		if(debug.ON)
			displayPortalList(list, userName);
	}

	/**
	 * An unknown user gets no list registered here, so isAssociated(user) stays false for that
	 * user.
	 */
	public void removePortalAdmin(ProfileIdentity delegateeUser, PortalIdentifier portalid) throws PersistenceException
	{
		List list = null;
		String userName = delegateeUser.getUsername();
		
		/****************************
		* PortalIdentifiers associated with delegateeUser
		* ************************/
		list = (List) _allPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
		}
		//remove the PortalAdmin from the list associated with the given user
		list.remove(portalid);
		if(debug.ON)
			displayPortalList(list, userName);
	}


	/**
	 * Entries are later located through GroupPortal.equals, which compares only group identifier
	 * and portal id.
	 */
	public void addGroupAdmin(ProfileIdentity delegatorUser, ProfileIdentity delegateeUser, GroupPortal groupPortal) throws PersistenceException {
		List list = null;
		String userName = delegateeUser.getUsername();
		
		/****************************
		* groupPortals associated with delegateeUser
		* ************************/
		list = (List) _allGroupPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
			//now put this list into the _allGroupPortalAssociations hashMap, keyed on
			//userName
			_allGroupPortalAssociations.put(userName, list);
		}
		//add the new groupPortal to the list associated with the given user
		list.add(groupPortal);
		if(debug.ON)
			displayGroupPortalList(list, userName);
	}

	/**
	 * Removes the first list entry equal to groupPortal by group identifier and portal id, not
	 * necessarily the same object.
	 */
	public void removeGroupAdmin(ProfileIdentity delegateeUser, GroupPortal groupPortal)
		throws PersistenceException
	{
		List list = null;
		String userName = delegateeUser.getUsername();
		
		/****************************
		* groupPortals associated with delegateeUser
		* ************************/
		list = (List) _allGroupPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
		}
		//remove the groupPortal from the list associated with the given user
		list.remove(groupPortal);
		if(debug.ON)
			displayGroupPortalList(list, userName);
	}
	
	/**
	 * The delegator is excluded from the result even if the delegator is associated. The returned
	 * list cannot be modified.
	 */
	public List getPortalAdmins(ProfileIdentity delegatorUser, PortalIdentifier portalId) throws PersistenceException {
		List adminList = Collections.synchronizedList( new ArrayList() );
		List list = null;
		Set users = null;
		users = _allPortalAssociations.keySet();
		String userName = null;

		// The key set comes from a synchronized map, so it is iterated while holding that map's
		// lock.
		synchronized (_allPortalAssociations) {
			for( Iterator iter = users.iterator(); iter.hasNext(); ) {
				userName = (String)iter.next();
				list = (List)_allPortalAssociations.get( userName );
				if( null != list ) {
					if( list.contains(portalId) && !userName.equals(delegatorUser.getUsername())) {
						adminList.add(userName);
					}
				}
			}
		}
		return Collections.unmodifiableList(adminList);
	}

	/**
	 * Group portal matching uses equals, so a different instance with the same group identifier
	 * and portal id counts.
	 */
	public List getGroupAdmins(ProfileIdentity delegatorUser, GroupPortal groupPortal) throws PersistenceException {
		List adminList = Collections.synchronizedList( new ArrayList() );
		List list = null;
		Set users = null;
		users = _allGroupPortalAssociations.keySet();
		String userName = null;

		synchronized (_allGroupPortalAssociations) {
			for( Iterator iter = users.iterator(); iter.hasNext(); ) {
				userName = (String)iter.next();
				list = (List)_allGroupPortalAssociations.get( userName );
				if( null != list ) {
					if( list.contains(groupPortal) && !userName.equals(delegatorUser.getUsername())) {
						adminList.add(userName);
					}
				}
			}
		}
		return Collections.unmodifiableList(adminList);
	}	

	/**
	 * Tells whether the given PortalIdentifier is associated with the
	 * delegatee user.
	 * @param delegateeUser
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser, PortalIdentifier portalId) throws PersistenceException {
		String userName = delegateeUser.getUsername();
		List list = null;
		
		/****************************
		* PortalIdentifiers associated with delegateeUser
		* ************************/
		list = (List) _allPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
		}
		if (list!=null && list.contains(portalId)) {
			return true;
		} else {
			return false;
		}			
	}
	
	/**
	 * Tells whether the given GroupPortal is associated with the
	 * delegatee user.
	 * @param delegateeUser
	 */	
	public boolean isAssociated(ProfileIdentity delegateeUser, GroupPortal groupPortal)	throws PersistenceException {
		String userName = delegateeUser.getUsername();
		List list = null;
		
		/****************************
		* GroupPortals associated with delegateeUser
		* ************************/
		list = (List) _allGroupPortalAssociations.get(userName);
		if (list == null) {
			//create a syncrhonized list
			list = Collections.synchronizedList(new ArrayList());
		}
		if (list!=null && list.contains(groupPortal)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A given PortalAdmin or GroupAdmin may not be associated with any
	 * artifacts
	 * @param delegateeUser
	 */	
	public boolean isAssociated(ProfileIdentity delegateeUser) throws PersistenceException {
		String userName = delegateeUser.getUsername();
		List pList = null;
		List gpList = null;
		
		/****************************
		* PortalIdentifiers and GroupPortal
		* associated with delegateeUser
		* ************************/
		pList = (List) _allPortalAssociations.get(userName);
		gpList = (List) _allGroupPortalAssociations.get(userName);		
		if ( (pList==null) && (gpList==null)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Each element must be a PortalIdentifier, or the cast throws ClassCastException.
	 */
	private void displayPortalList(List list, String userName) {
		debug.out("Begin printing out portals for userName:  " + userName );
		ListIterator iter = list.listIterator();
		while (iter.hasNext())
		{
			debug.out(
				userName
					+ "::"
					+ ((PortalIdentifier) iter.next()).getId());
		}
		debug.out("End printing out portals for userName:  " + userName );
	}
	
	private void displayGroupPortalList(List list, String userName) {
		debug.out("Begin printing out group portals for userName:  " + userName );
		ListIterator iter = list.listIterator();
		while (iter.hasNext())
		{
			debug.out(
				userName
					+ "::"
					+ ((GroupPortal) iter.next()).getGroupIdentifier());
		}
		debug.out("End printing out group portals for userName:  " + userName );
	}
	
	private InMemoryPersistenceManager() {
	}
}
