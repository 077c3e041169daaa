/*
 * Identifies a skin by portal and optional name, marking the identifier with resource type 104
 * after the base constructor runs.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.SkinIdentifier;

public class SkinIdentifierImpl extends AbstractNamedResourceIdentifier implements SkinIdentifier {


	protected SkinIdentifierImpl(PortalIdentifier portalId, String name) {
	    
	    super(portalId, name);
		// resource type code for skins
		setResourceType(104);
		
	}

	protected SkinIdentifierImpl(PortalIdentifier portalId) {
	    
	    super(portalId);
		setResourceType(104);
		
	}




}
