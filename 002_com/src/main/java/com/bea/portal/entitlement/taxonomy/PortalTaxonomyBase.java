package com.bea.portal.entitlement.taxonomy;

/**
 * This class defines the base grammar for taxonomy names.
 */
public class PortalTaxonomyBase {
    
    private String portalIdentifier;
    private String portalGroupIdentifier;
    protected String taxonomyIdentifier;
    
    /**
     * This constructor stores the portal name, without the part up to the first '/',
     * and the group name.
     * @param aPortalName Portal Name
     * @param aPortalGroupName  Group Name
     */
    public PortalTaxonomyBase(String aPortalName, String aPortalGroupName) {
        // For example "app/portal" is stored as "portal". A name with no slash is kept whole,
        // because indexOf gives -1.
        portalIdentifier = aPortalName.substring(aPortalName.indexOf("/") + 1);
        portalGroupIdentifier = aPortalGroupName;
    }
    
   
    /**
     * Method to fetch the PortalName part of the PortalTaxonomy
     * @return PortalName portion of the PortalTaxonomy
     */
    public String getPortalName() {
        return portalIdentifier;
    }

    /**
     * Method to fetch the Portal Group part of the PortalTaxonomy
     * @return Portal Group portion of the PortalTaxonomy
     */
    public String getGroupName() {
        return portalGroupIdentifier;
    }

    /**
     * Method to fetch the PortalName/PortalGroup part of the PortalTaxonomy
     * @return PortalName/PortalGroup portion of the PortalTaxonomy
     */
    public String getPortalWithGroupName() {
        // This joins the stored, trimmed portal name, so it can differ from the start of
        // getIdentifier().
        return portalIdentifier + "/" + portalGroupIdentifier;
    }
    
    /**
     * Method to fetch the complete PortalTaxonomy
     * @return The complete PortalTaxonomy
     */
    public String getIdentifier() {
        return taxonomyIdentifier;
    }
    
    /**
     * Method to fetch the complete PortalTaxonomy
     * @return The complete PortalTaxonomy
     */
    public String toString() {
        return taxonomyIdentifier;
    }
    
    
}
