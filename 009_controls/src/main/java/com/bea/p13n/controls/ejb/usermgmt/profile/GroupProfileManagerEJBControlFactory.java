/*
 * A ControlFactory whose create method returns a GroupProfileManagerEJBControl.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.control.ControlFactory;

public interface GroupProfileManagerEJBControlFactory extends ControlFactory {
	public GroupProfileManagerEJBControl create();
}
