/*
 * Holds a serializable link between a portal and a user group, with a display name, a
 * personalization identifier and a default flag. Every field has a public setter, so instances are
 * mutable. Equality looks only at the group identifier and the portal's id.
 */
package com.bea.portal.admin.internal;

import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

public class GroupPortalImpl implements GroupPortal, java.io.Serializable {

	private PortalPersonalizationIdentifier portalPersonalizationIdentifier;
	private PortalIdentifier portalIdentifier;
	private String userGroupIdentifier;
	private String displayName;
	private boolean isDefault;
	
	/**
	 * The constructor runs each value through its public setter, so any override of a setter in a
	 * subclass also applies during construction.
	 */
	protected GroupPortalImpl(PortalIdentifier portalIdentifier,
							  String userGroupIdentifier,
                              String displayName,
							  PortalPersonalizationIdentifier portalPersonalizationIdentifier,
							  boolean isDefault) {
		super();
		this.setPortalIdentifier(portalIdentifier);
		this.setGroupIdentifier(userGroupIdentifier);
		this.setDisplayName(displayName);		
		this.setPortalPersonalizationIdentifier(portalPersonalizationIdentifier);
		this.setDefault(isDefault);
	}

	public PortalPersonalizationIdentifier getPortalPersonalizationIdentifier() {
		return portalPersonalizationIdentifier;
	}

	public PortalIdentifier getPortalIdentifier() {
		return portalIdentifier;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getGroupIdentifier() {
		return userGroupIdentifier;
	}

    public boolean isDefault() {
        return isDefault;
    }
    
	public void setDisplayName( String name ) {
		this.displayName = name;
	}

	public void setPortalIdentifier(PortalIdentifier portalIdentifier) {
		this.portalIdentifier = portalIdentifier;
	}

	public void setPortalPersonalizationIdentifier(PortalPersonalizationIdentifier aPortalPersonalizationIdentifier) {
			this.portalPersonalizationIdentifier = aPortalPersonalizationIdentifier;
	}

	public void setGroupIdentifier(String userGroupIdentifier) {
		this.userGroupIdentifier = userGroupIdentifier;
	}

    public void setDefault( boolean isDefault ) {
        this.isDefault = isDefault;
    }
	
	public boolean equals( Object obj ) {
		// Returns false when this object's group identifier or portal id is missing, so such an
		// object is not even equal to itself. It also returns false when obj is not a GroupPortal.
		if( null == this.getGroupIdentifier() ||
			null == this.getPortalIdentifier() ||
			null == ((Identifier)this.getPortalIdentifier()).getId() ||
			!(obj instanceof GroupPortal)		
		  ) {
			return false;
		}
		GroupPortal gp = (GroupPortal)obj;
		// The display name, the personalization identifier and isDefault are ignored here. For
		// example, two instances with group "g1" and portal id "p1" but different names are equal.
		// Both portal identifiers must also implement Identifier, because they are cast to it.
		if( gp.getGroupIdentifier().equals(this.getGroupIdentifier()) &&
			((Identifier)gp.getPortalIdentifier()).getId().equals(((Identifier)this.getPortalIdentifier()).getId())
			) {
				return true;
		}		
		return false;
	}
			
}
