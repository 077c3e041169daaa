package com.bea.portal.model;

/**
 * A LayoutDefinition object describes a layout that can be applied to
 * a portal and its pages.
 *
 * @see com.bea.portal.model.Portal
 * @see com.bea.portal.model.Page
 */
public interface LayoutDefinition extends PortalScopedObject
{
   /**
    * Returns the LayoutIdentifier that uniquely identifies the LayoutDefinition.
    *
    * @return A LayoutIdentifier
    */
   public LayoutIdentifier getIdentifier();

   /**
    * Returns the display name for this layout.
    *
    * @return The display name for this layout
    */
   public String getDisplayName();
   
   /**
    * Sets the display name of this layout.
    *
    * @param displayName The display name of this layout.
    */
   public void setDisplayName( String displayName );
}
