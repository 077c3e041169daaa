package com.bea.p13n.entitlements.common;

import java.io.Serializable;
import java.security.Principal;

/**
 * Role is a Principal object that represents the role being used in authorizing 
 * user access to a particular Resource.
 * @see java.security.Principal
 *
 */
public class Role implements Principal, Serializable {

	private String name;
	
    /**
	 * Role name
	 */
	public static final String EVERYONE = "EVERYONE";
	
    /**
     * Constructs a new Role object.
     */
    public Role() {}

    /**
     * Constructs a new Role object with the specified name.
     *
     * @param newName - Name of the role.
     */
    public Role(String newName) {
        name = newName;
    }
    
    /**
     * Check to see if the two Role objects are referrring to the same Role.
     * @param obj The object to be compared to this Role object.
     * @return true if the Role objects are referring to the same role alias
     * false if not.
     */
    public boolean equals(Object obj) {
    	if (obj instanceof Role) {
    		Role newRole = (Role)obj;
    		// Equality compares toString(), so two roles match when their names match, and two
    		// roles with null names are equal because both render as "Role:null".
    		if (this.toString().equals(newRole.toString())) return true;
    	}
    	return false;
    }
    
    /**
     * Called by the garbage collector on an object when garbage collection
     * determines that there are no more references to the object.
     */
    protected void finalize() throws Throwable {
    	super.finalize();
    }
    
    /**
     * Returns the name for this Role. 
     *
     * @return Role name
     */
    public String getName() {
        return name;
    }
    
    /**
     * Returns a hashcode for this Role. 
     *
     * @return a hashCode value for the role.
     * @see java.lang.Object#hashCode
     */
    public int hashCode() {
    	// Hashes the same "Role:"-prefixed text that equals compares, which keeps hashCode
    	// consistent with equals, including for a null name.
    	return toString().hashCode();
    }
    
    /**
     * Sets the name for this Role.
     *
     * @param newName - New role name to be set.
     */
    public void setName(String newName) {
        // Changing the name changes equals and hashCode, so a Role must not be renamed while it
        // sits in a hash-based set or map.
        name = newName;
    }

    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	// A null name appends as "null" rather than throwing, which is what lets equals and
    	// hashCode work on an unnamed role.
    	sb.append("Role:").append(getName());
    	
    	return sb.toString();
    }
}
