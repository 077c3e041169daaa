package com.bea.p13n.entitlements.resource;

import com.bea.p13n.entitlements.common.Capability;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Class defining a resource in the entitlement resource set mapping file.
 * Resources include a capabilitySet which is a list of {@link Capability}
 * objects.  In addition, this class maintains the resourceType for the
 * resource, and the default permission (granted/denied) string.<br>
 */
public class ResourceGroupDef implements EntitlementResource {
    /**
     * A HashSet, so adding an equal Capability twice keeps one copy. The getter returns this same
     * set, and callers can change it.
     */
    private Set capabilitySet = new HashSet();
    protected String defaultPermission;
    protected String resourceType = "";
    
    /**
     * Empty resource ctor.
     */
    public ResourceGroupDef() {
    }
    
    /**
     * ctor with resource type.
     */
    public ResourceGroupDef(String aResourceType) {
        resourceType = aResourceType;
    }
    
    /**
     * @see EntitlementResource#getResourceCapabilitySet
     */
    public Set getResourceCapabilitySet() {
        return capabilitySet;
    }
    
    /**
     * @see EntitlementResource#getDefaultPermission
     */
    public String  getDefaultPermission() {
        return defaultPermission;
    }
    
    /**
     * Add a capability object to this Resource object
     * @param aCapability Java bean Capability object to be added.
     */
    public void addResourceCapability(Capability aCapability) {
        // Null capabilities are ignored, so the set never holds null.
        if (aCapability != null) {
            capabilitySet.add(aCapability);
        }
    }
    
    /**
     * Add a collection of capability objects to this EntitlemnentResource object
     * @param aCapabilityList Collection of Capability objects to be 
     * added.
     */
    public void addResourceCapability(Collection aCapabilityList) {
        if (aCapabilityList != null) {
            // addAll adds every element as it is, including nulls; only the single-item overload
            // filters them.
            capabilitySet.addAll(aCapabilityList);
        }
    }
    
    /**
     * Set the default permission for the resource to be used when no rights
     * mapping exists for a user trying to access resource.
     */
    public void setDefaultPermission(String aPermission) {
        defaultPermission = aPermission;
    }
    
    /**
     * Return the type of the resource
     */
    public String getResourceType() {
        return resourceType;
    }

    /**
     * Set the resource type for the resource
     */
    public void setResourceType(String aResourceType) {
        resourceType = aResourceType;
    }
    
    /**
     * Checks to see if the capability name does exist within this 
     * resource's capability set.
     */
    public boolean isCapabilityName(String aCapabilityName) {
        // check each set item in turn for name match
        Iterator it = this.capabilitySet.iterator();
        while(it.hasNext()) {
            // Each element is compared against the name string using the element's own equals, so
            // a match depends on how Capability.equals treats a String argument.
            if(it.next().equals(aCapabilityName)) return true;                   
        }
        
        return false;
    }
}
