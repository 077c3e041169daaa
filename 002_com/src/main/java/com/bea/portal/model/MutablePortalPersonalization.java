package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * Defines a mutable modifier of a Portal. The portal modifier cannot change
 * the resources available to a Portal, only how the Portal itself should
 * appear.
 *
 * @see com.bea.portal.model.Portal
 */

public interface MutablePortalPersonalization extends PortalPersonalization, MutablePersonalizedObject
{
   /**
    * Sets the default Page an end user sees when he logs into the portal. This
    * PageIdentifier may be modified to allow authors to set the default page
    * of the Portal.
    *
    * @param homePage The PageIdentifier that identifies the Page to be set
    * as the default.
    */
   public void setHomePage( PageIdentifier homePage );

   /**
    * Sets the selected SkinIdentifier for the of the Portal that this object pertains
    * to (overrides the skin that the Portal that this object pertains is currently
    * using).
    *
    * @param skinId Identifier of the selected Skin for this portal.
    */
   public void setSelectedSkin( SkinIdentifier skinId );

   /**
    * Sets the List of skins which may be
    * used to style the look of the Portal.
    *
    * @param skins the skins to set.
    */
   public void setSkins( List skins );


   /**
    * Sets the List of layouts associated with the portal.
    *
    * @param layouts The portal layouts to be set.
    */
   public void setLayouts( List layouts );


   /**
    * Sets the selected SkinDefinition for the portal.
    *
    * @param skin A SkinDefinition object.
    */
   public void setSkin( SkinDefinition skin );


   /**
    * Sets the selected LayoutDefinition for the portal.
    *
    * @param layout A LayoutDefinition object.
    */
   public void setLayout( LayoutDefinition layout );

   /**
    * Sets the orientation of the navbar in a Portal,
    * horizontally or vertically.
    *
    * @param navBarOrientation The orientation of the Nav Bar
    * in the Portal
    */
   public void setNavBarOrientation( int navBarOrientation );

   /**
    * Sets the PagePersonalization for this Portal.
    *
    * @param pageP13n The PagePersonalization to set for the portal.
    */
   public void setPagePersonalization( PagePersonalization pageP13n );

   /**
    * Sets a List of PagePersonalizations for this Portal.  A PagePersonalization
    * is a personalized Page configuration for this Portal.  This method should
    * only be used by persistence mechanisms that are reading personalization
    * data from a data store.  This will replace the current set of
    * PagePersonalizations.
    *
    * @param pageP13ns a List of PagePersonalizations
    */
   public void setPagePersonalizations( List pageP13ns );

   /**
    * Gets the PagePersonalization that is associated with the given
    * PageIdentifier.  If no PagePersonalization exists for this
    * PageIdentifier null is returned.  This PagePersonalization may be modified
    * allowing personalization of the Page for this Portal.
    *
    * @param pageId the PageIdentifier to get a PagePersonalization for.
    * @return a PagePersonalization for a Page.
    */
   public MutablePagePersonalization getMutablePagePersonalization( PageIdentifier pageId );

   /**
    * Returns the PagePersonalizations for this Portal.  A
    * PagePersonalization may be modified but this must be done for each individual
    * PagePersonalization via <code>getMutablePagePersonalization</code>.
    *
    * @return An Iterator of PagePersonalization objects.
    */
   public Iterator getMutablePagePersonalizations();
}
