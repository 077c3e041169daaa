/*
 * Holds a provider's version, short description and display name, set once in the constructor and
 * read through getters; being Serializable, it can be written with Java serialization.
 */
package com.bea.p13n.security.management;

import java.io.Serializable;

public class ProviderDescription implements Serializable {
    private String version;
    private String shortDescription;
    private String displayName;

    public ProviderDescription(String theVersion, String aDescription, String aDisplayName) {
        this.version = theVersion;
        this.shortDescription = aDescription;
        this.displayName = aDisplayName;
    }

    public String getVersion() {                        
        return version;
    }

    /**
     * Returns the constructor's second argument, stored as shortDescription.
     */
    public String getDescription() {    
        return shortDescription;
    }
    
    public String getDisplayName() {    
        return displayName;
    }
}
