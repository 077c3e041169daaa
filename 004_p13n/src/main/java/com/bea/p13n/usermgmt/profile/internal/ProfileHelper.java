package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.internal.SqlBundle;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * This class wrap the Profile Managers for the different Profile Types
 */
public class ProfileHelper
{
  /**
   * Debugging instance.
   */
  private static final Debug debug = Debug.getInstance(ProfileHelper.class);
  /**
   * Eagerly created singleton; the private constructor means getInstance() is the only way to get
   * it.
   */
  private static ProfileHelper instance = new ProfileHelper();
  static private final UsermgmtExceptionTextFormatter textFormatter =
          new UsermgmtExceptionTextFormatter();

  private SqlBundle sqlBundle = null;

  private ProfileHelper() {
  }

  static public ProfileHelper getInstance() {
    return instance;
  }

  public ProfileWrapper createGroupProfile(String groupName) throws RemoteException {
    if (!groupProfileExists(groupName)) {
      ProfileManager pm = getGroupProfileManager();
      pm.createProfile(groupName);
    }
    // Returns the profile even when it already existed; creation is skipped rather than treated as
    // an error.
    return getProfile(null, groupName);
  }

  /**
   * Create a profile for the user specified. The profile, if already exists, is not created.
   *
   * @param username - username whose profile has to be created.
   */
  public ProfileWrapper createUserProfile(String username) throws RemoteException {
    if (!userProfileExists(username)) {
      getUserProfileManager().createProfile(username);
    }

    // At this point, the profile should exist, except if something is wrong by the DB.
    // If there is something weird, we prefer to fail fast
    try {
      // Unlike the group and custom variants, this path throws when the new profile cannot be read
      // back, instead of returning null.
      return ProfileFactory.getProfile(username, null, false);
    } catch (ProfileNotFoundException somethingWrong) {
      throw new UserManagementException("Fail to retrieve newly created profile for user: " + username);
    }
  }

  public ProfileWrapper createUserProfile(String username, String groupName) throws RemoteException {
    if (!userProfileExists(username)) {
      getUserProfileManager().createProfile(username);
    }
    if (!groupProfileExists(groupName)) {
      getGroupProfileManager().createProfile(groupName);
    }
    return getProfile(username, groupName);
  }

  /**
   * Create Profile for Entity specified. If the profile exist, it is not recreated.
   *
   * @param id - the primary and seconday entity identification object.
   */
  /*
    * todo: assess the usefulness of this method
    */
  public ProfileWrapper createCustomProfile(CustomProfileIdentity id) throws RemoteException {
    // The primary and secondary entities are each created only when missing; a null secondary is
    // skipped.
    if (!customProfileExists(id.getPrimaryEntity())) {
      getCustomProfileManager().createProfile(id.getPrimaryEntity());
    }
    if (id.getSecondaryEntity() != null && !customProfileExists(id.getSecondaryEntity())) {
      getCustomProfileManager().createProfile(id.getSecondaryEntity());
    }

    // construct identity without type. type is only set after profile is read in from db
    CustomProfileIdentity customProfileIdentity = new CustomProfileIdentity(id.getPrimaryEntity(), id.getSecondaryEntity());

    // The returned phantom identity has no type yet; the type is set only when the profile is read
    // from the database.
    return ProfileFactory.getPhantomProfile(customProfileIdentity);
  }

  /**
   * Create Mixed profile for identity specified. If the profile exist, it is not recreated.
   *
   * @param id mixed profile identity
   */
  /*
    * todo: assess the usefulness of this method
    */
  public ProfileWrapper createMixedProfile(MixedProfileIdentity id) throws RemoteException {
    // The primary entity is a user and the secondary a custom entity, so they are checked against
    // different managers.
    if (!userProfileExists(id.getPrimaryEntity())) {
      getUserProfileManager().createProfile(id.getPrimaryEntity());
    }
    if (id.getSecondaryEntity() != null && !customProfileExists(id.getSecondaryEntity())) {
      getCustomProfileManager().createProfile(id.getSecondaryEntity());
    }

    MixedProfileIdentity mixedProfileIdentity = new MixedProfileIdentity(ProfileType.REGISTERED, id.getPrimaryEntity(), id.getSecondaryEntity());

    return ProfileFactory.getPhantomProfile(mixedProfileIdentity);
  }

  /**
   * Create Profile for Entity specified. If the profile exist, it is not recreated.
   *
   * @param entityName - Entity name whose profile needs to be created.
   */
  public ProfileWrapper createCustomProfile(String entityName) throws RemoteException {
    if (!customProfileExists(entityName)) {
      getCustomProfileManager().createProfile(entityName);
    }

    // At this point, the profile should exist, except if something is wrong by the DB.
    return getCustomProfile(entityName);
  }

  /**
   * Remove group profile specified
   *
   * @param groupName - Group name whose profile has to be removed.
   */
  public void removeGroupProfile(String groupName) throws RemoteException {
    // A profile that does not exist is not an error; the delete becomes a no-op that may write a
    // debug message.
    ProfileManager pm = getGroupProfileManager();
    try {
      pm.deleteProfile(groupName);
    } catch (ProfileNotFoundException e) {
      if (debug.ON) {
        debug.out("Profile does not exist for group " + groupName);
      }
    }
  }

  /**
   * Remove user profile specified
   *
   * @param username - username whose profile has to be removed.
   */
  public void removeUserProfile(String username) throws RemoteException {
    ProfileManager pm = getUserProfileManager();

    try {
      pm.deleteProfile(username);
    } catch (ProfileNotFoundException e) {
      if (debug.ON) {
        debug.out("Profile does not exist for user " + username);
      }
    }
  }

  /**
   * Remove custom profile for the specified entity
   *
   * @param entityName - Entity name whose profile needs to be removed.
   */
  public void removeCustomProfile(String entityName) throws RemoteException {
    ProfileManager pm = getCustomProfileManager();

    try {
      pm.deleteProfile(entityName);
    } catch (ProfileNotFoundException e) {
      if (debug.ON) {
        debug.out("Profile does not exist for user " + entityName);
      }
    }
  }

  /**
   * Returns null when no profile exists, rather than throwing.
   */
  public ProfileWrapper getUserProfile(String username) throws RemoteException {

    ProfileWrapper pw = null;

    if (userProfileExists(username)) {
      pw = ProfileFactory.getPhantomProfile(username, null);
    }
    return pw;
  }

  /* todo: check the need for this freestanding call
    */
  public ProfileWrapper getCustomProfile(String entityName) throws RemoteException {

    ProfileWrapper pw = null;

    if (customProfileExists(entityName)) {
      // construct identity without type. type is only set after profile is read in from db
      CustomProfileIdentity customProfileIdentity = new CustomProfileIdentity(entityName, null);
      pw = ProfileFactory.getPhantomProfile(customProfileIdentity);
    }
    return pw;
  }



  public ProfileManager getUserProfileManager() throws RemoteException{
    return getProfileManager(".BEA_personalization.UserProfileManager");

  }

  public boolean userProfileExists(String username) throws RemoteException {
    return getUserProfileManager().profileExists(username);
  }

  public boolean groupProfileExists(String groupname) throws RemoteException {
    return getGroupProfileManager().profileExists(groupname);
  }

  public boolean customProfileExists(String entityName) throws RemoteException {
    return getCustomProfileManager().profileExists(entityName);
  }

  public ProfileWrapper getGroupProfile(String groupname) throws RemoteException {

    ProfileWrapper pw = null;
    if (groupProfileExists(groupname)) {
      pw = ProfileFactory.getPhantomProfile(null, groupname);
    }

    return pw;
  }

  public ProfileManager getGroupProfileManager() throws RemoteException{
    return getProfileManager(".BEA_personalization.GroupProfileManager");
  }

  public ProfileManager getCustomProfileManager() throws RemoteException{
    return getProfileManager(".BEA_personalization.CustomProfileManager");
  }

  /**
   * Get the MIXED profile manager.
   * @return  profile manager
   * 
   */
  public ProfileManager getMixedProfileManager() throws RemoteException{
    return getProfileManager(".BEA_personalization.MixedProfileManager");
  }


  public ProfileWrapper getProfile(String username, String groupname) throws RemoteException {

    // todo: add a call to the Member Manager to trigger group resolution for users

    ProfileWrapper pw = null;
    // A profile is returned if either the user or the group exists; with both names null the
    // result is always null.
    if((username != null && userProfileExists(username)) || (groupname != null && groupProfileExists(groupname)))
      pw = ProfileFactory.getPhantomProfile(username, groupname);
    return pw;
  }

  /**
   * Returns a profile manager for the reference passed in
   *
   * @param ref the referenced Profile Manager
   * @return profile manager
   */
  ProfileManager getProfileManager(String ref) throws RemoteException{
    // ref starts with a dot, so the JNDI name becomes "<versioned app
    // name>.BEA_personalization.<Manager>".
    String ejbRef = ApplicationHelper.getVersionedAppName() + ref;
    ProfileManager pm = null;
    try {
      // Every call performs a JNDI lookup and creates a new EJB; nothing is cached.
      ProfileManagerHome home = (ProfileManagerHome) JndiHelper.lookupNarrow(ejbRef, ProfileManagerHome.class);
      pm =  home.create(); 
    }
    catch (NamingException e) {
      if (debug.ON) {
        debug.out("No profile manager found for EJB ref " + ref);
      }
      // Naming and create failures are both turned into UserManagementException.
      throw new UserManagementException("Profile Manager " + ref + " not found ", e);
    }
    catch (CreateException e) {
      throw new UserManagementException("Profile Manager " + ref + " cannot be created ", e);
    }
    return pm;
  }







}
