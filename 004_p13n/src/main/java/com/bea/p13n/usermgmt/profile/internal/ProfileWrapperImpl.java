package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *
 * <p>
 * Implementation class for ProfileWrapper interface.
 *
 */

public class ProfileWrapperImpl implements ProfileWrapper {

  private final ProfileType profileType = ProfileType.REGISTERED;

  /**
   * Appended to the application name to build the naming lookup key for the user manager home.
   */
  private final static String USER_MANAGER = ".BEA_personalization.UserManager";

  private final static String GROUP_MANAGER = ".BEA_personalization.GroupManager";

  // Cache the application name
  private static String appName = null;
  // Cache the user manager reference
  private static String umRef = null;
  // Cache the group manager reference
  private static String gmRef = null;

  private String primaryName = null;

  private String successorName = null;

  private ProfileIdentity profileIdentity = null;

  /**
   * Transient, so after deserialization it is null and gets looked up again on first use.
   */
  private transient ProfileManager profileManager = null;

  private final static ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
  private final static Debug debug =
      Debug.getInstance(ProfileWrapperImpl.class);

  /**
   * Default constructor.
   */
  public ProfileWrapperImpl() {
  }

  /**
   * Constructor for ProfileWrapper.
   *
   * @param id - ProfileIdentity for this profile wrapper. Cannot be null!
   * @throws IllegalArgumentException if the identity is null.
   */
  public ProfileWrapperImpl( ProfileIdentity id ) {
    // A null identity is rejected here. The default constructor leaves profileIdentity null, and
    // most methods then throw NullPointerException.
    if (id == null) {
      throw new IllegalArgumentException(textFormatter.profileWrapperNullIdentity());
    }
    this.profileIdentity = id;
  }

  /**
   * Check whether this profile wrapper is of the given type
   */
  public boolean isType( ProfileType type ) {
    return( profileType.equals( type ) );
  }

  public com.bea.p13n.usermgmt.profile.ProfileType getType() {
    return profileType;
  }

  /**
   * Provides a String representation of this ProfileWrapper instance
   */
  public String toString() {
    return super.toString() + "[id=" + profileIdentity + "]";
  }

  /**
   * Get the user name for this profile wrapper.
   *
   * @return String username - null if this is group profile.
   */
  public String getUsername() {
    return profileIdentity.getUsername();
  }


  /**
   * Gets property from this profile.
   *
   * @param propertySetName - set name
   * @param propertyName - name
   * @return Object property
   */
  public Object getProperty(String propertySetName, String propertyName)
    throws java.rmi.RemoteException, ProfileNotFoundException {
    return getProfileManager().getProperty(getPrimaryName(), propertySetName, propertyName,
        getSuccessorName());
  }


  /**
   * Gets all properties from this profile
   *
   * @return EntityPropertyCache property
   */
  public EntityPropertyCache getProperties()
    throws java.rmi.RemoteException, ProfileNotFoundException {
    String profileName = getPrimaryName();
    return getProfileManager().getProperties(profileName);
  }

  /**
   * Gets all properties from this profile for the specified property set name
   *
   * @return EntityPropertyCache property
   */
  public EntityPropertyCache getProperties(String propertySetName)
    throws java.rmi.RemoteException, ProfileNotFoundException {
    String profileName = getPrimaryName();
    return getProfileManager().getProperties(profileName, propertySetName);
  }


  /**
   * Gets specific properties from this profile
   *
   * @param propertyMapKeys - Set containing PropertyMapKey objects;
   *        a PropertyMapKey is uniquely identified by property set name
   *        and property name and is used to retrieve the property.
   * @return EntityPropertyCache containing values for the requested properties
   */
  public EntityPropertyCache getProperties(Set propertyMapKeys)
    throws java.rmi.RemoteException, ProfileNotFoundException {
    String profileName = getPrimaryName();
    return getProfileManager().getProperties(profileName, propertyMapKeys);
  }

  /**
  * Gets property as string from this profile.
  *
  * @param propertySetName - set name
  * @param propertyName - name
  * @return String property
  */
  public String getPropertyAsString(String propertySetName, String propertyName)
    throws java.rmi.RemoteException, ProfileNotFoundException {
    return getProfileManager().getPropertyAsString(getPrimaryName(), propertySetName, propertyName,
        getSuccessorName());
  }

  /**
  * Set property for this profile.
  *
  * @param propertySetName - set name
  * @param propertyName - name
  * @param propertyValue - value
  */
  public void setProperty( String propertySetName, String propertyName, Object propertyValue)
    throws com.bea.p13n.property.PropertyValidationException, RemoteException, ProfileNotFoundException {
    getProfileManager().setProperty(getPrimaryName(), propertySetName, propertyName, propertyValue);
  }

  /**
   * Set multiple properties for this profile.
   *
   * @param epc - contains a map of PropertyMapKeys as keys and
   * associated objects stored as values.
   */
  public void setProperties( EntityPropertyCache epc )
    throws java.rmi.RemoteException, ProfileNotFoundException {

    // A null or empty cache is a no-op and makes no remote call.
    if(epc != null && !epc.isEmpty()) {

      Map properties = epc.getMap();
      Iterator keys = properties.keySet().iterator();
      // set all the contained property values in the property cache
      while(keys.hasNext()) {
        PropertyMapKey key = (PropertyMapKey) keys.next();
        String psName = key.getPropertySetName();
        String property = key.getPropertyName();
        Object value = properties.get(key);
        try {
          // ProfileManager manages the validation of the property
          debug.out("Setting property set: " + psName + ", property: " +
                     property + ", value " + value);
          // Each property is written separately. A validation failure skips only that entry.
          // RemoteException and ProfileNotFoundException stop the loop, leaving earlier entries
          // already written.
          setProperty(psName,property,value);
        } catch (com.bea.p13n.property.PropertyValidationException pve) {
          // Property "psName" may no longer be defined for the
          // repository. Skip it.
          if(debug.ON) {
            debug.out("Invalid property set " + psName +
                          ", property " + property + ", continuing...", pve);
          }
        }
      }
    } else {
      // no properties set
      debug.out("No properties in cache");
    }
  }


  /**
    * Removes property from this profile.
    *
    * @param propertySetName - set name
    * @param propertyName - name
    */
  public Object removeProperty( String propertySetName, String propertyName )
    throws java.rmi.RemoteException, ProfileNotFoundException {
    return getProfileManager().removeProperty(getPrimaryName(), propertySetName, propertyName);
  }


  /**
   * Gets property from this profile.
   *
   * @param propertySetName - set name
   * @param propertyName - name
   * @param instanceName - successor profile name
   * @return Object property
   */
  public Object getProperty(String propertySetName,
                            String propertyName,
                            String instanceName)
    throws java.rmi.RemoteException, ProfileNotFoundException {
    return getProfileManager().getProperty(getPrimaryName(), propertySetName, propertyName,
        instanceName);
  }

  /**
   * Gets property as string from this profile.
   *
   * @param propertySetName - set name
   * @param propertyName - name
   * @param instanceName - successor profile name
   * @return String property
   */
  public String getPropertyAsString(String propertySetName,
                                    String propertyName,
                                    String instanceName)
    throws java.rmi.RemoteException, ProfileNotFoundException {

    return getProfileManager().getPropertyAsString(getPrimaryName(), propertySetName, propertyName,
        instanceName);

  }


  /**
    * Get the successor group, if any.
    *
    * @return String the successor group name
    */
  public String getSuccessor( String propertySetName )
    throws java.rmi.RemoteException, ProfileNotFoundException{
    return getProfileManager().getSuccessor(getPrimaryName(), propertySetName);
  }

  /**
   * Remove the successor for this Property Set
   */
  public void removeSuccessor( String propertySetName )
    throws java.rmi.RemoteException, ProfileNotFoundException {
    getProfileManager().removeSuccessor(getPrimaryName(),propertySetName);
  }

  /**
   * Set the successor group for this property set for this Profile
   */
  public void setSuccessor( String propertySetName, String groupName )
    throws java.rmi.RemoteException, ProfileNotFoundException {
    getProfileManager().setSuccessor(getPrimaryName(), propertySetName, groupName);
  }

  /**
   * Get the ProfileIdentity that this ProfileWrapper represents.
   *
   * @return the ProfileIdentity
   */
  public ProfileIdentity getProfileIdentity() {

    return profileIdentity;
  }



  /**
   * This method is used to validate the profile represented by the
   * current wrapper. For any registered
   * profiles this means to check whether or not a profile still exists
   * for the primary ProfileIdentity of the profile. If it does not
   * exist, this method will throw a ProfileNotFoundException. If the
   * primary profile does exist and there is a secondary group profile
   * for the same username, that secondary profile will be checked for
   * existance. If the secondary profile is also present, everything is
   * fine.  If the secondary profile is not found, a
   * SuccessorNotFoundException is thrown.
   *
   * If everything checks out ok, i.e. both the primary and secondary
   * Profiles exist as needed, this method returns with no Exception.
   *
   * @throws ProfileNotFoundException
   * @throws SuccessorNotFoundException
   */
  public void validateProfile()
    throws java.rmi.RemoteException, ProfileNotFoundException, SuccessorNotFoundException {

    // get the primary profile manager and make sure a profile exists
    if ( ! getProfileManager().profileExists(getPrimaryName())) {
      throw new ProfileNotFoundException(getPrimaryName());
    }

    // check for a secondary profile
    if (getSuccessorName() != null) {
       // there is indeed a secondary ProfileIdentity, so try to get its ProfileManager
       try {
         GroupManagerHome home =
          (GroupManagerHome) PortableRemoteObject.narrow((new InitialContext()).lookup(getGroupManagerRef()), GroupManagerHome.class);
         GroupManager gm = home.create();
         ProfileManager gpm = gm.getGroupProfileManager(getSuccessorName());

         // found the group profile manager, so make sure the group profile exists
         if ( ! gpm.profileExists(getSuccessorName()) ) {
           throw new SuccessorNotFoundException(getSuccessorName());
         }
       } catch ( NamingException ne ) {
         // Lookup and creation failures become ProfileSystemException, so callers only see the
         // remote and profile exceptions this method declares.
         throw new ProfileSystemException(textFormatter.errorGettingProfileManager(), ne);
       } catch (CreateException ce) {
         throw new ProfileSystemException(textFormatter.errorGettingProfileManager(), ce);
       }
    }
  }

  /**
   * The name is resolved once and cached. A user name wins over a group name, so an identity with
   * both is treated as a user profile.
   */
  protected String getPrimaryName() {
    if (primaryName == null) {
      // user or group
      primaryName = profileIdentity.getUsername();
      if (primaryName == null) {
        primaryName = profileIdentity.getGroupname();
      }
    }
    return primaryName;
  }

  protected String getSuccessorName() {
    // only user's have group overrides, we presume
    if (successorName == null && profileIdentity.getUsername() != null) {
      successorName = profileIdentity.getGroupname();
    }
    return successorName;
  }

  /**
   * Get the ProfileManager for this ProfileWrapper.
   *
   * @return the ProfileManager
   */
  protected ProfileManager getProfileManager()
    throws java.rmi.RemoteException, ProfileNotFoundException {

    // Resolved once per wrapper. Concurrent first calls may each perform the lookup, and the last
    // assignment wins.
    if (profileManager == null) {
        try {
          if (profileIdentity.getUsername() != null) {
            UserManagerHome home =
              (UserManagerHome) PortableRemoteObject.narrow((new InitialContext()).lookup(getUserManagerRef()), UserManagerHome.class);
            UserManager um = home.create();

            try{
              profileManager = um.getUserProfileManager(profileIdentity.getUsername());
            } catch (java.rmi.RemoteException re) {
              /*
                * Check for the nested exception and translate if necessary.
                */
              Throwable cause = re.getCause();
              // A user-management cause inside the RemoteException means the user is unknown, so
              // it becomes ProfileNotFoundException. Any other remote failure is rethrown as is.
              if(cause instanceof com.bea.p13n.usermgmt.UserManagementException)
              {
                throw new ProfileNotFoundException(getPrimaryName());
              } else {
                throw re;
              }
            }

          } else { // it must be a group!
            GroupManagerHome home =
              (GroupManagerHome) PortableRemoteObject.narrow((new InitialContext()).lookup(getGroupManagerRef()), GroupManagerHome.class);
            GroupManager gm = home.create();
            // Checked before the manager is fetched, so a missing group is reported as
            // ProfileNotFoundException rather than whatever the group manager would raise.
            if (! gm.groupExists(profileIdentity.getGroupname()) ) {
              throw new ProfileNotFoundException(getPrimaryName());
            }
            profileManager = gm.getGroupProfileManager(profileIdentity.getGroupname());
          }
        } catch (NamingException ne) {
            throw new ProfileSystemException(textFormatter.errorGettingProfileManager(), ne);
        } catch (CreateException ce) {
            throw new ProfileSystemException(textFormatter.errorGettingProfileManager(), ce);
        }
    }
    return profileManager;
  }

  protected String getApplicationName() {

    if(appName == null) {
      // get the application name
      appName = ApplicationHelper.getApplicationName();
    }
    return appName;
  }

  /**
   * For example, an application named "app" gives the lookup name
   * "app.BEA_personalization.UserManager".
   */
  protected String getUserManagerRef() {
    if(umRef == null) {
      umRef = getApplicationName() + USER_MANAGER;
    }
    return umRef;
  }

  /**
   * Same construction as getUserManagerRef, using the group manager suffix.
   */
  protected String getGroupManagerRef() {
    if(gmRef == null) {
      gmRef = getApplicationName() + GROUP_MANAGER;
    }
    return gmRef;
  }

  /**
   * Returns a hash code for the value of this object.
   */
  public int hashCode() {
    // Hashing and equality both come from HashEqualsUtils, so equal wrappers get equal hash codes.
    // Change the two together.
    return HashEqualsUtils.doHash( this );
  }

  /**
   * Returns true if this object is equal to the specified object.
   */
  public boolean equals( Object o ) {
    boolean areEqual = false;
    // Instances of other classes are never equal, even if they wrap the same identity.
    if( o instanceof ProfileWrapperImpl ) {
      ProfileWrapperImpl pwi = (ProfileWrapperImpl)o;
      areEqual = HashEqualsUtils.doEquals( this, pwi );
    }
    return areEqual;
  }

}
