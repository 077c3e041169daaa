package com.bea.portal.manager.internal;

import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;

/**
 * This just extends AbstractNamedResourceIdentifier which does all the work.  We
 * extend this kind of class only to give it the appropriate class name so that
 * we can code appropriately.
 *
 */
public class PageIdentifierImpl extends AbstractNamedResourceIdentifier
    implements PageIdentifier {

    // 102 is the page resource type
	protected PageIdentifierImpl(PortalIdentifier portalId, String pageName) {
		super(portalId, pageName);
        // The resource type is set after super so that page identifiers always carry 102, in both
        // constructors.
        setResourceType(102);
	}

	protected PageIdentifierImpl(PortalIdentifier portalId) {
		super(portalId);
        setResourceType(102);
	}
}
