package com.bea.portal.model;

/**
 * A GroupPortal object is a mapping to a Portal.
 *
 */
public interface GroupPortal
{
   /**
    * Returns the user groups display name associated with the portal.
    *
    * @return display name
    */
   public String getDisplayName();

   /**
    * Returns the portal associated with the group Portal.
    *
    * @return portal identifier
    */
   public PortalIdentifier getPortalIdentifier();

   /**
    * Returns the user groups identifier associated with the portal id.
    *
    * @return group identifier
    */
   public String getGroupIdentifier();

   /**
    * Gets the PortalPersonalizationIdentifier that is associated with this
    * Group Portal. 
    *
    * @return PortalPersonalizationIdentifier for the group's PortalPersonalization.
    */
   public PortalPersonalizationIdentifier getPortalPersonalizationIdentifier();

   /**
    * Determines if the portal is the default Portal for the Group.
    *
    * @return true if this portal is the default for the Group.
    */
   public boolean isDefault();

   /**
    * Sets the display name for this portal. 
    *
    * @param displayName The display name of the portal.
    */
   public void setDisplayName ( String displayName );

   /**
    * Sets the portal identifier.
    *
    * @param portalId The portal that the GroupPortal is for.
    */
   public void setPortalIdentifier ( PortalIdentifier portalId );

   /**
    * Sets the identifier of the group associated with this GroupPortal.
    *
    * @param groupId The group that the GroupPortal is for.
    */
   public void setGroupIdentifier ( String groupId );

   /**
    * Sets the PortalPersonalizationIdentifier that is associated with the
    * GroupPortal.
    *
    * @param portalP13nId The identifier of the group's PortalPersonalization.
    */
   public void setPortalPersonalizationIdentifier ( PortalPersonalizationIdentifier portalP13nId );
   
}
