package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface for managing profiles and their property values.
 */
public interface ProfileManager extends EJBObject {
    /**
     * Retrieves the value of a particular property.
     *
     * @param profileName the name of the profile
     * @param propertySet the group to which the property belongs
     * @param propertyName the name of the property
     * @return object that stores the value of the property
     * @throws ProfileNotFoundException profile does not exist
     */
    public Object getProperty(String profileName, String propertySet,
                              String propertyName) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves the value of a particular property as a string value.
     *
     * @param profileName the name of the profile
     * @param propertySet the group to which the property belongs
     * @param propertyName the name of the property
     * @return String value of the property
     * @throws ProfileNotFoundException profile does not exist
     */
    public String getPropertyAsString(String profileName, String propertySet,
                                      String propertyName) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves all of the properties for a profile.
     *
     * @param profileName the name of the profile
     * @return map of property names and values
     * @throws ProfileNotFoundException profile does not exist
     */
    public EntityPropertyCache getProperties(String profileName) throws
        RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves all of the properties in a particular property group.
     *
     * @param profileName the name of the profile
     * @param propertySet group to which these properties belong
     * @return map of property names and values
     * @throws ProfileNotFoundException profile does not exist
     */
    public EntityPropertyCache getProperties(String profileName,
                                             String propertySet) throws
        RemoteException, ProfileNotFoundException;

    /**
     * Method that returns the properties in a map for the given profile.
     *
     * @param profileName the name of the profile
     * @param propertyNames keys are the set names and the values are a set of property names in that set
     * @return map of property names and property values
     * @throws ProfileNotFoundException could not load database record
     */
    public EntityPropertyCache getProperties(String profileName,
                                             Set propertyNames) throws
        RemoteException,
        ProfileNotFoundException;

    /**
     * Method that returns a property for a given propertySet and propertyName. This method has the added functionality of
     * filling in default values if the value for propertyName is not stored in the database.
     *
     * @param profileName the name of the profile
     * @param propertySet the empty string can be used for the empty propertySet
     * @param propertyName name of the property
     * @param defaultValue value used if none is found in the database
     * @return Object property value
     * @throws ProfileNotFoundException could not load database record
     */
    public Object getProperty(String profileName, String propertySet,
                              String propertyName, String defaultValue) throws
        RemoteException,
        ProfileNotFoundException;

    /**
     * Indicates if a property value has been set for the given propertyName and propertySet of this profile. This method
     * checks for <b>only</b> database values. No default values are taken into account.
     *
     * @param profileName the name of the profile
     * @param propertySet set to which the property belongs
     * @param propertyName name of the property
     * @return boolean if true than a property value has been set for this propertySet and propertyName
     * @throws RemoteException remote error
     * @throws ProfileNotFoundException could not find profile
     */
    public boolean isPropertyValueSet(String profileName, String propertySet,
                                      String propertyName) throws
        RemoteException,
        ProfileNotFoundException;

    /**
     * This method gets the property value for the given propertySet and propertyName in the same way that the getProperty
     * does, except that the value is <b>always</b> converted to a String based on the following rules:
     *
     * <p><ul> <li> If the object stored in the database as a string type, return that string.</li> <li> If
     * defaultValue is a String, then return the default value.</li> <li> else call toString() on the object found in the
     * database.</li> </ul>
     *
     * @param profileName the name of the profile
     * @param propertySet the property set to which this property belongs.
     * @param propertyName the name of the property being retrieved.
     * @param defaultValue the default value for this property. This could be null.
     * @return String the property value or default.
     * @throws ProfileNotFoundException could not find profile
     */
    public String getPropertyAsString(String profileName, String propertySet,
                                      String propertyName, String defaultValue) throws
        RemoteException, ProfileNotFoundException;

    /**
     * Retrieve the property with no default filling. Null is returned if no property value is found.
     *
     * <p>If the value found in the database for the property is a String, then an attempt is made to 'fill-in' the string
     * from the default value.</p>
     *
     * @param profileName the name of the profile
     * @param propertySet the name of the property set
     * @param propertyName the name of the property
     * @param defaultValue this should be a String value containing macro names.
     * @return Object
     * @throws ProfileNotFoundException could not find profile
     */
    public Object getPropertyNoDefault(String profileName, String propertySet,
                                       String propertyName,
                                       String defaultValue) throws
        RemoteException,
        ProfileNotFoundException;

    /**
     * Sets the value of a particular property.
     *
     * @param profileName the name of the profile
     * @param propertySet the group to which the property belongs
     * @param propertyName the name of the property
     * @param value a String, Double or other Serializable object to be stored in the database.
     * @throws PropertyValidationException illegal property value
     * @throws ProfileNotFoundException profile does not exist
     */
    public void setProperty(String profileName, String propertySet,
                            String propertyName,
                            Object value) throws PropertyValidationException,
        ProfileNotFoundException, RemoteException;

    /**
     * Removes and returns a particular property, if it exists.
     *
     * @param profileName the name of the profile
     * @param propertySet the group to which the property belongs
     * @param propertyName the name of the property
     * @return object that stores the value of the property
     * @throws ProfileNotFoundException profile does not exist
     */
    public Object removeProperty(String profileName, String propertySet,
                                 String propertyName) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieve the successor for the given property set.
     *
     * @param profileName name of profile used to store successors
     * @param propertySet the name of the successor property set
     * @return String profile name of the profile that is the successor
     * @throws ProfileNotFoundException profile does not exist
     */
    public String getSuccessor(String profileName,
                               String propertySet) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Removes the successor for the given property set.
     *
     * @param profileName name of profile used to store successors
     * @param propertySet the name of the successor property set
     * @throws ProfileNotFoundException profile does not exist
     */
    public void removeSuccessor(String profileName,
                                String propertySet) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Set the successor for the given property set on this profile.
     *
     * @param profileName name of profile used to store successors
     * @param propertySet the set name to which this successor will apply
     * @param successor the name of the profile that will be used as the successor
     * @throws RemoteException remote error
     * @throws ProfileNotFoundException could not load and update database record
     */
    public void setSuccessor(String profileName, String propertySet,
                             String successor) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves unique ID of a profile
     *
     * @param profileName Name of profile to lookup ID for
     * @return ID of profile
     * @throws RemoteException remote error
     * @throws ProfileNotFoundException profile does not exist
     */
    public long getUniqueId(String profileName) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves profile name based on passed in ID
     *
     * @param id Unique profile ID to base lookup on
     * @return profile name for passed in ID
     * @throws RemoteException remote error
     * @throws ProfileNotFoundException profile does not exist
     */
    public String getProfileName(long id) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Retrieves the JNDI name of this ProfileManager.
     *
     * @return JNDI name of this ProfileManager
     */
    public String getJNDIName() throws RemoteException;

    /**
     * Creates a new profile.
     *
     * @param profileName the name of the profile
     */
    public void createProfile(String profileName) throws RemoteException;

    /**
     * Deletes a profile.
     *
     * @param profileName the name of the profile
     * @throws RemoteException remote error
     * @throws ProfileNotFoundException profile does not exist
     */
    public void deleteProfile(String profileName) throws RemoteException,
        ProfileNotFoundException;

    /**
     * Checks for the existence of a profile in the database.
     *
     * @param profileName the name of the profile to check for
     * @return boolean, true if the profile exists
     * @throws RemoteException remote error
     */
    public boolean profileExists(String profileName) throws RemoteException;

    /**
     * Retrieves the names of all the profiles stored in the database.
     *
     * @return a String [] of profile names
     */
    public String[] getAllProfileNames() throws RemoteException;

    /**
     * Retrieves the profiles stored in the database but limited to a page of them.
     *
     * @param offset The page of profiles
     * @return a paged result of profile names and their property values
     */
    public PagedResult<ProfileValueCache> listAllProfiles(int offset) throws RemoteException;
}
