/*
 * A ControlFactory whose create method returns a UserProfileManagerEJBControl.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlFactory;

public interface UserProfileManagerEJBControlFactory extends ControlFactory {
	public UserProfileManagerEJBControl create();
}
