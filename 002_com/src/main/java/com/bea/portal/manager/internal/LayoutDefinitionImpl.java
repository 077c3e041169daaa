package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;

/**
 * This is an implementation of the LayoutDefinition interface.  It contains
 * information describing a Layout.
 *
 */
public class LayoutDefinitionImpl implements LayoutDefinition, Serializable {

    /**
     * No name check happens here. Callers that need one go through
     * InternalFactory.createLayoutIdentifier.
     */
    protected LayoutDefinitionImpl(LayoutIdentifier layoutId) {
        identifier = layoutId;
    }

    /**
     * Inherited from LayoutDefinition.
     */
    public LayoutIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * Inherited from LayoutDefinition.
     */
    public PortalIdentifier getPortalIdentifier() {
        return identifier.getPortalIdentifier();
    }

    /**
     * Inherited from LayoutDefinition.
     */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}


    /**
     * Returns the identifier and display name of this object as a string.
     * @return some fields of this object as a string
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\nLayoutDefinitionImpl");
        buf.append("\nIdentifier: " + getIdentifier());
        buf.append("\nDisplayName: " + displayName);
        buf.append("\n");
        return buf.toString();
    }

    /**
     * Gets a hash code consistent with equals.
     */
    public int hashCode() {
        // Only the identifier is hashed, while equals also compares displayName. Objects that are
        // equal therefore always share a hash, which keeps the equals/hashCode contract.
        return identifier.hashCode();
    }

    /**
     * Defines equality of this object with an other.  This is defined
     * as equal if both objects are of the same type and have the
     * same identifier and display name.
     */
    public boolean equals(Object o) {
        // This instanceof test is not symmetric for subclasses. A subclass instance can equal a
        // base instance, with the outcome depending on which side's equals runs.
        if (! (o instanceof LayoutDefinitionImpl)) {
            return false;
        }
        LayoutDefinitionImpl other = (LayoutDefinitionImpl) o;

        if (!identifier.equals(other.getIdentifier())) {
            return false;
        }
        else if ((displayName == null && other.displayName != null) ||
                (displayName != null && !displayName.equals(other.displayName)) ) {
            return false;
        }
        return true;
    }

    private LayoutIdentifier identifier;
	private String displayName;
}
