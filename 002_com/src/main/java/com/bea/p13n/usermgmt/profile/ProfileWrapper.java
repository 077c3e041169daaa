package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Set;

/**
 * Serializable, so implementations must keep their fields serializable or transient.
 */
public interface ProfileWrapper
  extends Serializable
{    
    public ProfileIdentity getProfileIdentity ();
    
    /**
     * Get the value for a given property of this profile. All values depend on three factors:
     * the profile, the profile type and the property name. 
     * 
     * @param type the property set type
     * @param name the property name
     * @return Object the object representation of the property
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public Object getProperty (String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value as a String for a given property of this profile. All values depend on three factors:
     * the profile, the profile type and the property name. 
     * 
     * @param type the property set type
     * @param name the property name
     * @return String the string representation of the property
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public String getPropertyAsString (String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Set the value for a property (create if it doesn't already exist).
     * 
     * @param type the property set type
     * @param name the property name
     * @param value the new value of the property
     * @throws PropertyValidationException if this property value or set of values is invalid
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public void setProperty (String type, String name, Object value)
      throws PropertyValidationException, RemoteException, ProfileNotFoundException;
    
    /**
     * Remove someones profile settings for a property . This sets the value
     * back to the default as if the property had never been set.
     * 
     * @param type the property set type
     * @param name the property name
     * @throws ProfileNotFoundException if this profile does not exist
     * @return Object the old value of the property
     */

    public Object removeProperty (String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    
    /**
     * Get the value for a given property of this profile. All values depend on three factors:
     * the profile, the profile type and the property name. 
     *
     * @param type the profile type
     * @param name the property name
     * @param successor the successor
     * @return Object the object representation of the property
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public Object getProperty (String type, String name, String successor)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value as a string for a given property of this profile. All values depend on three factors:
     * the profile, the profile type and the property name. 
     * 
     * @param type the profile type
     * @param name the property name
     * @param successor the successor
     * @return String the string representation of the property
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public String getPropertyAsString (String type, String name, String successor)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the successor for this profile based on profile type
     * 
     * @param type the profile type
     * @return String the successor
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public String getSuccessor (String type)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Removes the successor from that Profile.
     * 
     * @param type the profile type
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public void removeSuccessor (String type)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Sets the successor for a given profile type
     * 
     * @param type the profile type
     * @param successor the successor
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public void setSuccessor (String type, String successor)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Validate this profile mapping.
     * @throws ProfileNotFoundException if this profile does not exist
     */
    
    public void validateProfile ()
      throws RemoteException, ProfileNotFoundException, SuccessorNotFoundException;


    /**
     * Returns the name of the user this profile belongs to, or null for a group profile.
     */
    public String getUsername ();

    /**
     * Returns the type of this profile.
     */
    public ProfileType getType ();

    /**
     * Returns true if this profile is of the given type.
     */
    public boolean isType (ProfileType type);

    /**
     * Returns all properties of this profile.
     */
    public EntityPropertyCache getProperties ()
      throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the properties of this profile in the given property set.
     */
    public EntityPropertyCache getProperties (String propertySetName)
      throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the properties of this profile named by the given PropertyMapKeys.
     */
    public EntityPropertyCache getProperties (Set propertyMapKeys)
      throws RemoteException, ProfileNotFoundException;

    /**
     * Sets all the properties of the given cache on this profile.
     */
    public void setProperties (EntityPropertyCache epc)
      throws RemoteException, ProfileNotFoundException;
}
