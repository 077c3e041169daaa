package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This is a general profile system interface framework for application specific profile managers.
 *
 */

public interface ProfileManager
  extends EJBObject
{
    /**
     * Get the value for a given property.
     *
     * @param profileName the unique name of a profile
     * @param type the property set type
     * @param name the property name
     * @return Object the object representation of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public Object getProperty (String profileName, String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value as a String for a given property.
     * 
     * @param profileName the unique name of a profile
     * @param type the property set type
     * @param name the property name
     * @return String the string representation of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public String getPropertyAsString (String profileName, String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value for a given property based on the profile and a successor.
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param name the property name
     * @param successor the successor
     * @return Object the object representation of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public Object getProperty (String profileName, String type, String name, String successor)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value as a string for a given property based on the profile and a successor
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param name the property name
     * @param successor the successor
     * @return String the string representation of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public String getPropertyAsString (String profileName, String type, String name, String successor)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the value for a given property based on the profile and a successor. The result
     * does not fall back to the default property value.
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param name the property name
     * @param successor the successor
     * @return Object the object representation of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public Object getPropertyNoDefault (String profileName, String type, String name, String successor)
      throws RemoteException, ProfileNotFoundException;
    
   /**
     * Set the value for a property (create if it doesn't already exist).
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param name the property name
     * @param value the new value of the property
     * @throws PropertyValidationException if this property value or set of values is invalid.
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */

    public void setProperty (String profileName, String type, String name, Object value)
      throws PropertyValidationException, ProfileNotFoundException, RemoteException;
    
    /**
     * Remove someones profile settings for a property. This sets the value
     * back to the default as if the property had never been set.
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param name the property name
     * @return Object the old value of the property
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public Object removeProperty (String profileName, String type, String name)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Get the successor for a profile based on profile type
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @return String the successor
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public String getSuccessor (String profileName, String type)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Removes the successor from that Profile.
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public void removeSuccessor (String profileName, String type)
      throws RemoteException, ProfileNotFoundException;
    
    /**
     * Sets the successor for a given profile type.
     *
     * @param profileName the unique name of a profile
     * @param type the profile type
     * @param successor the successor
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public void setSuccessor (String profileName, String type, String successor)
      throws RemoteException, ProfileNotFoundException;
    
       
    /**
     * Gets the uniqueID for a profile given a profile name.
     * 
     * @param profileName the unique name of a profile
     * @return the unique id for that profile
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */
    
    public long getUniqueId (String profileName)
      throws RemoteException, ProfileNotFoundException;

    /**
     * Gets the profile name for a profile from a given profileId
     *
     * @param profileId the unique ID of a profile
     * @return the profile name for that profile
     * @throws ProfileNotFoundException if a profile for that combination of identities does not exist.
     */

    public String getProfileName (long profileId)
        throws RemoteException, ProfileNotFoundException;
    
        /**
     * Returns the jndi mapping name for this home.
     *
     * @return JNDI name
     */
    public String getJndiName ()
      throws RemoteException;
      
      /**
         * Create a profile.
         *
         */
    public void createProfile(String profileId)
      throws RemoteException;

    /**
     * Deletes a profile.
     *
     */
    public void deleteProfile(String profileId)
      throws RemoteException, ProfileNotFoundException;

   /**
     * Looks to see if a profile exists.
     *
     */
  public boolean profileExists(String profileId)
    throws RemoteException;

    /**
     * Get an array of all of the Profile Names that exist for a given profileManager
     *
     */
    public String[] getAllProfileNames()
      throws RemoteException;

}
