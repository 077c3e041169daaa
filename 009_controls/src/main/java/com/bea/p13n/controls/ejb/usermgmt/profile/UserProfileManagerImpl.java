/*
 * Implements UserProfileManager by forwarding every call to the UserProfileManagerEJBControl
 * stored in a private field, in the same way GroupProfileManagerImpl does. Each method casts the
 * field to ProfileManager, passes its arguments through untouched, returns whatever the EJB
 * returns, and rethrows any Exception as a P13nControlException. The class validates nothing and
 * keeps no results, so null, empty or unknown names go straight to the EJB, and calls may come in
 * any order.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileManager;

import java.util.Set;

/**
 * Each method consists of one EJB call wrapped in an identical try/catch.
 */
public class UserProfileManagerImpl implements UserProfileManager, ControlSource {

	/**
	 * Java serialization looks this static final long up by name; altering it breaks reading of
	 * previously serialized forms.
	 */
	static final long serialVersionUID = 5308990920751021495L;
	

	/**
	 * define the control as a session EJB 
	 **/
	private UserProfileManagerEJBControl userProfileManagerEJB;
	ControlContext context;
	public UserProfileManagerImpl() {
	}

	/*================================================================
	 * 
	 * ProfileManager ejb Methods
	 * 
	 *================================================================*/
	public void createProfile(String profileName) throws P13nControlException {
		// Casting to ProfileManager is a widening conversion that cannot fail, because the field's
		// type extends ProfileManager along with ProfileManagerHome, SessionEJBControl and
		// ControlExtension.
		try {
			((ProfileManager) userProfileManagerEJB).createProfile(profileName);
		} catch (Exception pme) {
			// Wraps the failure with toString() as the message and the original as the cause.
			// Since Exception is caught, runtime exceptions are wrapped as well, while Errors
			// propagate; all following methods use this same wrapping.
			throw new P13nControlException(pme.toString(),pme);
		}
	}
	 

	/**
	 * No return value, so a normal return with no P13nControlException is the only sign of
	 * success.
	 */
	public void deleteProfile(String profileName) throws P13nControlException {
		try {
			((ProfileManager) userProfileManagerEJB).deleteProfile(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}
	
	/**
	 * The array comes back exactly as the EJB produced it; no empty-array substitution happens
	 * here.
	 */
	public String[] getAllProfileNames() throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getAllProfileNames();
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Bridges this control's getJndiName to the EJB's getJNDIName; the two spellings must stay
	 * linked if either is renamed.
	 */
	public String getJndiName() throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getJNDIName();
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Converts a long id to a name; getUniqueId performs the reverse through the same EJB.
	 */
	public String getProfileName(long profileId) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProfileName(profileId);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public EntityPropertyCache getProperties(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProperties(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Passing a String second argument resolves to the EJB's getProperties(String, String)
	 * overload.
	 */
	public EntityPropertyCache getPropertiesInPropertySet(String profileName,
																												String propertySetName) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProperties(profileName, propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}

	}

	/**
	 * Because propertyMapKeys is statically a Set, Java resolves this to the getProperties(String,
	 * Set) overload.
	 */
	public EntityPropertyCache getPropertiesForKeys(String profileName,
																												Set propertyMapKeys) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProperties(profileName, propertyMapKeys);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public Object getProperty(String profileName,
														String propertySet,
														String propertyName) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProperty(profileName, 
																												propertySet, 
																												propertyName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * Calls the four-argument getProperty overload, with successor added at the end.
	 */
	public Object getPropertyTrySuccessor(String profileName,
																				 String propertySet,
																				 String propertyName,
																				 String successor) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getProperty(profileName, 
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
			return ((ProfileManager) userProfileManagerEJB).getPropertyAsString(profileName, 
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
			return ((ProfileManager) userProfileManagerEJB).getPropertyAsString(profileName, 
																												propertySet, 
																												propertyName, 
																												successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}																											 

	}
	/**
	 * Delegates to an EJB method with its own distinct name, so overload resolution plays no part.
	 */
	public Object getPropertyNoDefault(String profileName,
																				 String propertySet,
																				 String propertyName,
																				 String successor)throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getPropertyNoDefault(profileName, 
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
			return ((ProfileManager) userProfileManagerEJB).getSuccessor(profileName, 
													propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	
	}
	public long getUniqueId(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).getUniqueId(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	/**
	 * A failure during the check surfaces as a P13nControlException, never as a false result.
	 */
	public boolean profileExists(String profileName) throws P13nControlException {
		try {
			return ((ProfileManager) userProfileManagerEJB).profileExists(profileName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}

	public Object removeProperty(String profileName,
																 	 String propertySet,
														 		   String propertyName) throws P13nControlException{
		try {
			return ((ProfileManager) userProfileManagerEJB).removeProperty(profileName, 
													propertySet, 
													propertyName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			

	public void removeSuccessor(String profileName, 
															String propertySetName )throws P13nControlException{
		try {
			((ProfileManager) userProfileManagerEJB).removeSuccessor(profileName, 
													propertySetName);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			


	/**
	 * value travels on as a plain Object; this class performs no type check on it.
	 */
	public void setProperty(String profileName, 
													String propertySet, 
													String propertyName, 
													Object value)throws P13nControlException{
		try {
			((ProfileManager) userProfileManagerEJB).setProperty(profileName, 
													propertySet, 
													propertyName, 
													value);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			
	
	/**
	 * Arguments are forwarded in the order received: profile name, property set name, successor.
	 */
	public void setSuccessor(String profileName, 
															String propertySetName,
															String successor)throws P13nControlException{
		try {
			((ProfileManager) userProfileManagerEJB).setSuccessor(profileName, 
													propertySetName,
													successor);
		} catch (Exception pme) {
			throw new P13nControlException(pme.toString(),pme);
		}
	}			

}
