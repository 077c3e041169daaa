package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * The public interface for an MutablePagePersonalization object.  An
 * MutablePagePersonalization override particular attributes of a Page for a
 * given user.
 */

public interface MutablePagePersonalization extends PagePersonalization, MutablePersonalizedObject {

   /**
    * Sets the layout identifier for the layout for this page (overrides
    * the layout of the page that this object pertains to).
    *
    * @param layout - The layout identifier for this page personalization
    */
   public void setLayout( LayoutIdentifier layout );


   /**
    * Sets the List of layouts which
    * may be used to style/rearrange the Portlets (overrides the layouts of the
    * page that this object pertains to).
    *
    * @param layouts
    */
   public void setLayouts( List layouts );

   /**
    * Sets the ordering of the page within the navigational bar.
    *
    * @param index The new index of the page.
    */
   public void setIndex( int index );

   /**
    * A Boolean wrapper, so null is a possible third value distinct from true and false.
    */
   public void setVisible( Boolean visible );

   /**
    * Takes a Boolean, so null is allowed besides true and false.
    */
   public void setAvailable( Boolean available );

   /**
    * Takes a Boolean, so null is allowed besides true and false.
    */
   public void setMandatory( Boolean mandatory );

   /**
    * Sets the PortletPersonalization that this PagePersonalization has.
    *
    * @param portletP13n The PortletPersonalization that this PagePersonalization holds.
    */
   public void setPortletPersonalization( PortletPersonalization portletP13n );

   /**
    * The display type of the page on the navigational bar.
    *
    * @param displayType
    */
   public void setDisplayType( String displayType );

   /**
    * Determines whether the display of the page may be changed by the user.
    *
    * @param isDisplayMutable
    */
   public void setDisplayMutable( Boolean isDisplayMutable );

   /**
    * Sets the descriptive display name of the page.
    *
    * @param displayName
    */
   public void setDisplayName( String displayName );
                                            
   /**
    * Sets a List of PortletPersonalizations for this PagePersonalization.
    * A PortletPersonalization is a personalized Portlet configuration for this
    * Page.  This method should only be used by persistence mechanisms
    * that are reading personalization data from a data store.
    *
    * @param portletPersonalizations the list of PortletPersonalizations
    */
   public void setPortletPersonalizations( List portletPersonalizations );

   /**
    * Gets the PortletPersonalization that is associated with the given
    * PortletIdentifier.  If no PortletPersonalization exists for this
    * PortletIdentifier null is returned.  The PortletPersonalization may
    * be modified.
    *
    * @param portletId The identifier of the Portlet to get a PortletPersonalization for.
    * @return PortletPersonalization for a Portlet or null.
    */
   public MutablePortletPersonalization getMutablePortletPersonalization ( PortletIdentifier portletId );

   /**
    * Returns the PortletPersonalizations for a page.  A
    * PortletPersonalization may be modified but this must be done for each individual
    * PortletPersonalization via <code>getMutablePortletPersonalization</code>.
    *
    * @return An <code>Iterator</code> of PortletPersonalizations.
    */
   public Iterator getMutablePortletPersonalizations();
}
