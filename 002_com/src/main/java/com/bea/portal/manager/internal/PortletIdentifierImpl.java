/*
 * Identifies a portlet by its portal plus a string id; both constructors tag it with resource type
 * 103, and the one-argument form supplies only the portal.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

/**
 * PortletIdentifier implementation.
 *
 */
public class PortletIdentifierImpl extends AbstractNamedResourceIdentifier
    implements PortletIdentifier
{
    protected PortletIdentifierImpl(PortalIdentifier portalId,
				   String portletId)
    {
	super(portalId, portletId);
	setResourceType(103);
    }
    
    protected PortletIdentifierImpl(PortalIdentifier portalId) {	
	super(portalId);
	setResourceType(103);
    }
}
