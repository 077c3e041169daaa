/*
 * Implements GroupProfileManager by passing every call to the GroupProfileManagerEJBControl held
 * in a private field. Each method casts that field to ProfileManager, hands its arguments on
 * unchanged, returns the EJB's result as it comes, and turns any Exception into a
 * P13nControlException. Nothing is checked or cached here, so null, empty or unknown names reach
 * the EJB, and no method relies on another having been called first.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileManager;

import java.util.Set;

/**
 * Every method body is one delegated call inside the same try/catch shape.
 */
public class GroupProfileManagerImpl implements GroupProfileManager, ControlSource {

	/**
	 * Java serialization reads this static final long by name, so changing it makes forms
	 * serialized earlier unreadable.
	 */
	static final long serialVersionUID = -2743668030624102348L;
	

	/**
	 * define the control as a session EJB 
	 **/
	private GroupProfileManagerEJBControl groupProfileManagerEJB;
	ControlContext context;
	public GroupProfileManagerImpl() {
	}

	/*================================================================
	 * 
	 * ProfileManager ejb Methods
	 * 
	 *================================================================*/
	public void createProfile(String profileName) throws P13nControlException {
		// The cast selects the ProfileManager view of a field whose type also extends
		// ProfileManagerHome, SessionEJBControl and ControlExtension; it is a widening conversion
		// and cannot throw.
		try {
			((ProfileManager) groupProfileManagerEJB).createProfile(profileName);
		} catch (Exception pme) {
			// Keeps the original as the cause and its toString() text as the message, so callers
			// deal with one checked type. Catching Exception also wraps unchecked exceptions,
			// while Errors pass through; every method below repeats this pattern.
			throw new P13nControlException(pme.toString(),pme);
		}
	}
	 

	/**
	 * Returns nothing, so success shows only as the absence of a P13nControlException.
	 */
	public void deleteProfile(String profileName) throws P13nControlException {
		try {
			((ProfileManager) groupProfileManagerEJB).deleteProfile(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}
	
	/**
	 * The EJB's array is returned as-is; an empty or null result is not converted here.
	 */
	public String[] getAllProfileNames() throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getAllProfileNames();
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Maps this control's getJndiName onto the EJB's differently cased getJNDIName; a rename on
	 * either side must keep this link.
	 */
	public String getJndiName() throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getJNDIName();
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Name lookup by long id; getUniqueId maps the other way through the same EJB.
	 */
	public String getProfileName(long profileId) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProfileName(profileId);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public EntityPropertyCache getProperties(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProperties(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * The second String argument selects the EJB's getProperties(String, String) overload rather
	 * than the Set overload.
	 */
	public EntityPropertyCache getPropertiesInPropertySet(String profileName,
																												String propertySetName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProperties(profileName, propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}

	}

	/**
	 * The static Set type of propertyMapKeys makes Java pick getProperties(String, Set) instead of
	 * the String overload.
	 */
	public EntityPropertyCache getPropertiesForKeys(String profileName,
																												Set propertyMapKeys) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProperties(profileName, propertyMapKeys);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public Object getProperty(String profileName,
														String propertySet,
														String propertyName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProperty(profileName, 
																												propertySet, 
																												propertyName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Forwards to the four-argument getProperty overload, adding successor as the last argument.
	 */
	public Object getPropertyTrySuccessor(String profileName,
																				 String propertySet,
																				 String propertyName,
																				 String successor) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getProperty(profileName, 
																												propertySet, 
																												propertyName, 
																												successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public String getPropertyAsString(
					String profileName,
					String propertySet,
					String propertyName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getPropertyAsString(profileName, 
																												propertySet, 
																												propertyName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public String getPropertyAsStringTrySuccessor(
													String profileName,
													String propertySet,
													String propertyName,
													String successor) throws P13nControlException{
		try {
			return ((ProfileManager) groupProfileManagerEJB).getPropertyAsString(profileName, 
																												propertySet, 
																												propertyName, 
																												successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}																											 

	}
	/**
	 * The EJB method here has its own name, getPropertyNoDefault, so no overload choice is
	 * involved.
	 */
	public Object getPropertyNoDefault(String profileName,
																				 String propertySet,
																				 String propertyName,
																				 String successor)throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getPropertyNoDefault(profileName, 
													propertySet, 
													propertyName, 
													successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	
	}
	public String getSuccessor(String profileName,
																		String propertySetName)throws P13nControlException{
		try {
			return ((ProfileManager) groupProfileManagerEJB).getSuccessor(profileName, 
													propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	
	}
	public long getUniqueId(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).getUniqueId(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * If the check itself throws, the caller gets a P13nControlException rather than false.
	 */
	public boolean profileExists(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) groupProfileManagerEJB).profileExists(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public Object removeProperty(String profileName,
																 	 String propertySet,
														 		   String propertyName) throws P13nControlException{
		try {
			return ((ProfileManager) groupProfileManagerEJB).removeProperty(profileName, 
													propertySet, 
													propertyName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			

	public void removeSuccessor(String profileName, 
															String propertySetName )throws P13nControlException{
		try {
			((ProfileManager) groupProfileManagerEJB).removeSuccessor(profileName, 
													propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			


	/**
	 * value is passed on typed as Object, with no type check in this class.
	 */
	public void setProperty(String profileName, 
													String propertySet, 
													String propertyName, 
													Object value)throws P13nControlException{
		try {
			((ProfileManager) groupProfileManagerEJB).setProperty(profileName, 
													propertySet, 
													propertyName, 
													value);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			
	
	/**
	 * The strings reach the EJB in the order received: profile name, property set name, successor.
	 */
	public void setSuccessor(String profileName, 
															String propertySetName,
															String successor)throws P13nControlException{
		try {
			((ProfileManager) groupProfileManagerEJB).setSuccessor(profileName, 
													propertySetName,
													successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			

}
