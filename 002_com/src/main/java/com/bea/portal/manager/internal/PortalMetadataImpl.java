package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalMetadata;

import java.io.Serializable;

/**
 * The display name and description of a portal object; both start out null.
 */
public class PortalMetadataImpl implements PortalMetadata, Serializable {

    /**
     * Both fields stay null until set, and the getters return them as stored.
     */
    private String displayName = null;
    private String description = null;

    public PortalMetadataImpl() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Unset fields print as the word null, for example
     * "PortalMetadata[displayName=null,description=null]".
     */
    public String toString() {
        return "PortalMetadata[displayName=" + displayName + ",description=" + description + "]";
    }
}
