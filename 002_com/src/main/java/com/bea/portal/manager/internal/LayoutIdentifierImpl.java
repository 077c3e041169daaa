package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PortalIdentifier;

/**
 * This just extends AbstractNamedResourceIdentifier which does all the work.  We
 * extend this kind of class only to give it the appropriate class name so that
 * we can code appropriately.
 *
 */
public class LayoutIdentifierImpl extends AbstractNamedResourceIdentifier
    implements LayoutIdentifier {

    // 105 is the layout definition resource type
	protected LayoutIdentifierImpl(PortalIdentifier portalId,
		String layoutName) {
		super(portalId, layoutName);
        // The resource type is set after super, so it overrides any default type the base
        // constructor may assign.
        setResourceType(105);
	}

	/**
	 * The name-less form still gets the layout resource type 105.
	 */
	protected LayoutIdentifierImpl(PortalIdentifier portalId) {
		super(portalId);
        setResourceType(105);
	}
}
