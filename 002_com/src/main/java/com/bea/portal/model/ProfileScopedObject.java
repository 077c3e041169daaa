/*
 * Marks an object that reports the profile identity it is scoped to.
 */
package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

public interface ProfileScopedObject {

   public ProfileIdentity getProfileIdentity();
}
