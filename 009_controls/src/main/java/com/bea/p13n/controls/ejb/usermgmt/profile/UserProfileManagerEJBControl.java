/*
 * Merges ProfileManagerHome, ProfileManager, SessionEJBControl and ControlExtension into one type;
 * UserProfileManagerImpl calls ProfileManager methods through it.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlExtension;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import weblogic.jws.control.SessionEJBControl;

public interface UserProfileManagerEJBControl extends ProfileManagerHome, ProfileManager, SessionEJBControl, ControlExtension  {
}
