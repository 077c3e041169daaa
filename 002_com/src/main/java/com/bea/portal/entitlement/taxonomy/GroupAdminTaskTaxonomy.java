package com.bea.portal.entitlement.taxonomy;

/**
 * This class defines the grammar for taxonomy names for group administration tasks.
 */
public class GroupAdminTaskTaxonomy extends PortalTaxonomyBase {
    
    /**
     * This constructor accepts the PortalName, GroupName, GroupAdminTaskName and
     * PrincipalName arguments to construct the taxonomy name.
     * @param aPortalName Portal Name
     * @param aPortalGroupName Group Name
     * @param aTaskName Group Admin Task Name
     * @param aPrincipalName The Principal (user or group id) to assign the privilege
     * to. If this value is null, it is left out of the taxonomy name. 
     */
    public GroupAdminTaskTaxonomy(String aPortalName, String aPortalGroupName, 
                                  String aTaskName, String aPrincipalName) {
        // The base class keeps only the part of the portal name after its first slash. The
        // identifier built below still starts with the full portal name.
        super(aPortalName, aPortalGroupName);
        // Null parts are skipped, so the identifier is portal[/group][/task][/principal] and there
        // are never empty segments.
        StringBuffer pt = new StringBuffer(aPortalName);
        if (aPortalGroupName != null) {
            pt.append("/");
            pt.append(aPortalGroupName);
        }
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
