/*
 * Holds a skin's identifier and an optional display name, and takes the portal from the
 * identifier. Equality compares both fields, while hashing uses only the identifier.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.io.Serializable;

public class SkinDefinitionImpl implements SkinDefinition, Serializable {

	
	private SkinIdentifier identifier;
	private String displayName;
	
	
	protected SkinDefinitionImpl(SkinIdentifier id) {
	
		identifier = id;
	
	}
	
	public SkinIdentifier getIdentifier() {
		return identifier;
	}

	
	public PortalIdentifier getPortalIdentifier() {
		return identifier.getPortalIdentifier();
	}

	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String name) {
		displayName = name;
	}

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\nSkinDefinitionImpl");
        buf.append("\nIdentifier: " + getIdentifier());
        buf.append("\nDisplayName: " + displayName);
        buf.append("\n");

        return buf.toString();
    }
    
    /**
     * Equal objects share an identifier, so hashing on it alone stays consistent with equals; a
     * null identifier throws here and in equals.
     */
    public int hashCode() {
    	return identifier.hashCode();
    }
    
    public boolean equals(Object o) {
    
    	// instanceof is false for null, so equals(null) returns false.
    	if (! (o instanceof SkinDefinitionImpl)) {
    		return false;
    	}
    	
    	SkinDefinitionImpl other = (SkinDefinitionImpl) o;
    	if (! identifier.equals(other.identifier)) {
    		return false;
    	}
    	
    	// Two null display names count as equal; one null and one set do not.
    	if ((displayName == null && other.displayName != null)
    		|| (displayName != null && ! displayName.equals(other.displayName))) {
    		return false;
    	}

    	return true;
    
    }

}
