/*
 * Loads entitlement resource group definitions once, when the class is initialized, and serves
 * them by resource type. The static block creates the singleton and then reads numbered keys from
 * a resource bundle. Each key names a document, which is parsed into a ResourceGroupDef and stored
 * in a shared static map under its resource type. The bundle itself is loaded lazily on the first
 * key lookup. After class initialization, getResourceGroup only reads the map and throws when a
 * type is absent.
 */
package com.bea.p13n.entitlements.resource;

import com.bea.p13n.entitlements.resource.internal.ResourceParser;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This singleton class is used to manage all {@link EntitlementResource} objects.
 */
public class EntitlementResourceService {
    
    /**
     * Keyed by ResourceGroupDef.getResourceType(), so a later document with the same type replaces
     * the earlier entry.
     */
    private static HashMap resourceMap = new HashMap(); 
    private static Debug debug = Debug.getInstance(EntitlementResourceService.class);
    /**
     * Stays null until load() succeeds, which getAttributeValue calls before every lookup.
     */
    private static ResourceBundle resourceBundle = null;
    
    // hard coded file name of mapping file
    private static final String MAPPING_FILE_NAME = "entitlements-resource-groups";
    private static final String MAPPING_PREFIX = "entitlement.resource.group.";
    
    private static boolean loaded = false;
    
    // statically create singleton
    private static final EntitlementResourceService instance;
    
    static {
        if (debug.ON) debug.out("EntitlementResourceService: initializing as singleton.");

        instance = new EntitlementResourceService();
        
        // Static initializers run in textual order, so the fields above are already set when this
        // runs. Moving the block above them would let resourceMap be replaced by an empty map and
        // loaded be reset to false afterwards.
        initResources();
    }
    
    private static void initResources() {
        String resourceFileName = "";
        
        // read numbered entries until the first missing or empty one
        for (int i = 1; i != 0; i++) {
            // Keys run entitlement.resource.group.1, .2 and so on; if only keys 1 and 2 exist, key
            // 3 returns null and ends the loop.
            resourceFileName = getAttributeValue(MAPPING_PREFIX + Integer.toString(i));
                         
            if (debug.ON) debug.out("EntitlementResourceService: init file [" + resourceFileName + "]");
            
            if (resourceFileName == null || resourceFileName.length() == 0) {
                // The loop's i++ turns -1 into 0, which fails the i != 0 test and exits.
                i = -1;
            } else {
                addResourcetoHash(resourceFileName);
            }
        }
    }
    
    /**
     * Load all of the entry in the resource-groups file.
     */
    private static void load() throws MissingResourceException {
        if (!loaded) {
           
            if(debug.ON) debug.out("EntitlementResourceService: init file [" + MAPPING_FILE_NAME + "]");
            // If the bundle cannot be found, getBundle throws and loaded stays false, so the next
            // call tries again. During static initialization that exception escapes and class
            // initialization fails.
            resourceBundle = ResourceBundle.getBundle(MAPPING_FILE_NAME);
            loaded = true;
        }
    }
    
    /**
     * Get the value of the Attribute for the specified key.
     */
    public static String getAttributeValue(String attributeKey) throws MissingResourceException {
        load();
        String attrValue = null;
        try {
            attrValue = resourceBundle.getString(attributeKey);
            if (debug.ON) debug.out("EntitlementResourceService: bundle getting [" + attributeKey + "] returned [" + attrValue + "]");
        } catch (MissingResourceException mre) {
            // fail silently
            attrValue = null;
        }
        // A missing key gives null instead of an exception, which is how initResources finds the
        // end of the numbered list.
        return attrValue;
    }
    
    /**
     * Returns the instance of EntitlementResourceService
     */
    public static EntitlementResourceService getInstance() {
    	return instance;
    }
    
    /**
     * Internal method used to lookup resource type in resource map hash.
     */
    private ResourceGroupDef getResourceFromHash(String aResourceType) throws EntitlementResourceException {
        ResourceGroupDef rgd = (ResourceGroupDef)resourceMap.get(aResourceType);
        
        // Never returns null; a miss is reported by throwing.
        if (rgd == null) {
            if (debug.ON) debug.out("EntitlementResourceService: didn't find in hash [" + aResourceType + "]");

            throw new EntitlementResourceException("No entitlement resource type found in hash");
        } else {
            if (debug.ON) debug.out("EntitlementResourceService: found in hash [" + aResourceType + "]");
        }
        
        return rgd;
    }

    /**
     * Internal method used to add resource to resource map hash.
     */
    private static ResourceGroupDef addResourcetoHash(String aResourceGroupInstanceDoc) {
        // A null parse result is only logged, so that resource type is absent from the map and
        // later lookups for it throw.
        ResourceGroupDef rgd = ResourceParser.parseResourceGroup(aResourceGroupInstanceDoc);
        
        if (rgd != null) {
            resourceMap.put(rgd.getResourceType(),rgd);
        } else {
            if (debug.ON) debug.out("EntitlementResourceService: cannot find resource group doc[" + aResourceGroupInstanceDoc + "]");
        }
        
        return rgd;
    }
    
    /**
     * Retrieve a specific resource type from the mapping file.
     */
    public EntitlementResource getResourceGroup(String aResourceType) throws EntitlementResourceException {
        // A null type is rejected before the map is consulted.
        if (aResourceType == null) {
            throw new EntitlementResourceException("No entitlement resource type specified");
        }
        
        ResourceGroupDef rgd = getResourceFromHash(aResourceType);
        
        if (rgd != null) {
            return rgd;
        } else {
            throw new EntitlementResourceException("No matching entitlement resource type of [" + aResourceType + "]");
        }
    }
    
    /*
     * Main use for test purpose.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("Accessing EntitlementResourceService...");
        // Touching the class here runs its static initializer, so the map is filled before this
        // lookup.
        EntitlementResource er = EntitlementResourceService.getInstance().getResourceGroup("Portlet");
        
        er = EntitlementResourceService.getInstance().getResourceGroup("Portlet");
        
        System.out.println("\tOutputing EntitlementResource info:");
        System.out.println("\tResourceType:" + er.getResourceType());
        System.out.println("\tDefaultPermission():" + er.getDefaultPermission());
        
        Iterator it = er.getResourceCapabilitySet().iterator();
        
        while (it.hasNext()) {
            String capName = (String)it.next();
            System.out.println("\tResourceCapabilitySet:" + capName);
        }
    }
}
