package com.bea.p13n.controls.securityProvider;

import com.bea.control.ControlFactory;

/**
 * Factory methods for creating instances of UserProviderControl.
 *  
 * For example with control annotation:
 *    <pre>
 * 	 &#x40;control
 * 	 &#x40;withUserProviderControl_myUserProviderControl_controlAnnotation
 * 	 private UserProviderControl userProviderControl;
 *    </pre>
 * 
 *  Or using ControlFactory.newControl()
 *    <pre>
 *    UserProviderControl instance =
 *      (UserProviderControl) newControl(UserProviderControl.class); 
 *    </pre>
 *  
 * Or using control -srccreate with wlc and &#x40;controlFactory annotation:
 *  <pre>
 *  &#x40;controlFactory(name="myUserProviderControlFactory")
 * 	UserProviderControlFactory myUserProviderControlFactory;
 *  ...
 *  UserProviderControl x = myUserProviderControlFactory.create();
 *  </pre>
 * or not using ControlFactory
 *    <pre>     
 *    ControlContext ctx = ControlFactoryGlobals.newControlContext();
 *    ((ControlContext)ctx).addAnnotations(new control("UserProviderControl", com.bea.p13n.controls.securityProvider.UserProviderControlImpl.class));                 
 *    UserProviderControl ctrl = (UserProviderControl) ControlFactoryGlobals.newControl(UserProviderControlImpl.class, ctx);                 
 *    </pre>
 */

public interface UserProviderControlFactory extends ControlFactory
{
	/**
	 * Factory method to instantiate new controls.  
	 */
	UserProviderControl create();
}
