package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

/**
 * An object personalized for one profile identity. A profile identity with a null user name marks
 * a group personalization in ValidatingPersistenceManager.
 */
public interface PersonalizedObject
{
  /**
   * Gets the profile identity this object is personalized for.
   */
  public ProfileIdentity getProfileIdentity();

  /**
   * Gets the display name for this personalized object.
   *
   * @return The display name of this object.
   */
  public String getDisplayName();

}
