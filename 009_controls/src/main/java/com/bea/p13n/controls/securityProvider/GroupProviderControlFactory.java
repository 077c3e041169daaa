package com.bea.p13n.controls.securityProvider;

import com.bea.control.ControlFactory;

/**
 * Factory methods for creating instances of GroupProviderControl.
 *  
 * For example with control annotation:
 *    <pre> 
 *    &#x40;control
 *    &#x40;withGroupProviderControl_myGroupProviderControl_controlAnnotation
 *    private GroupProviderControl groupProviderControl;
 *    </pre>
 * 
 *  Or using ControlFactory.newControl()
 *    <pre>  
 *    GroupProviderControl instance =
 *      (GroupProviderControl) newControl(GroupProviderControl.class); 
 *    </pre>
 *  
 * Or using control -srccreate with wlc and &#x40;controlFactory annotation:
 *  <pre>
 *  &#x40;controlFactory(name="myGroupProviderControlFactory")
 *  GroupProviderControlFactory myGroupProviderControlFactory;
 *  ...
 *  GroupProviderControl x = myGroupProviderControlFactory.create();
 *  </pre>
 * or not using ControlFactory
 *    <pre>     
 *    ControlContext ctx = ControlFactoryGlobals.newControlContext();
 *    ((ControlContext)ctx).addAnnotations(new control("GroupProviderControl", com.bea.p13n.controls.securityProvider.GroupProviderControlImpl.class));                 
 *    GroupProviderControl ctrl = (GroupProviderControl) ControlFactoryGlobals.newControl(GroupProviderControlImpl.class, ctx);                 
 *    </pre>
 */

public interface GroupProviderControlFactory extends ControlFactory
{

	/**
	 * Factory method to instantiate new controls.  Each instance of {@link GroupProviderControl}  
	 * can be used to interact with the service
	 */
	GroupProviderControl create();




}
