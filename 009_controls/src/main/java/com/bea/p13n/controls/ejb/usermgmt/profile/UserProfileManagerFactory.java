/*
 * A ControlFactory whose create method returns a UserProfileManager.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlFactory;

public interface UserProfileManagerFactory extends ControlFactory {
	public UserProfileManager create();
}
