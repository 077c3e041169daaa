/*
 * A ControlFactory whose create method returns a GroupProfileManager.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlFactory;

public interface GroupProfileManagerFactory extends ControlFactory {
	public GroupProfileManager create();
}
