package com.bea.portal.entitlement.taxonomy;

/**
 * This class defines the grammar for taxonomy names for portal administration tasks.
 */
public class PortalAdminTaskTaxonomy extends PortalTaxonomyBase {
    
    /**
     * This constructor accepts the PortalName and PortalAdminTaskName arguments to
     * construct the taxonomy name.
     * @param aPortalName Portal Name
     * @param aTaskName Portal Admin Task Name
     * @param aPrincipalName The principal (User or Group) name to assign the privilege.
     */
    public PortalAdminTaskTaxonomy(String aPortalName, String aTaskName, String aPrincipalName) {
        // Portal-wide tasks use "AllGroups" as the group name.
        super(aPortalName, "AllGroups");
        // The group is fixed at "AllGroups" for the base class but does not appear in this
        // identifier, which is portal[/task][/principal].
        StringBuffer pt = new StringBuffer(aPortalName);
        if (aTaskName != null) {
            pt.append("/");
            pt.append(aTaskName);
        }
        if (aPrincipalName != null) {
            pt.append("/");
            pt.append(aPrincipalName);
        }
        taxonomyIdentifier = pt.toString();
    }
}
