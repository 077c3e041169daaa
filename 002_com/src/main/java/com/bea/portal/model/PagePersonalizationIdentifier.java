package com.bea.portal.model;

/**
 * Defines an identifier for a single <code>PagePersonalization</code> object. An
 * <code>PagePersonalizationIdentifier</code> is used to fully qualify an
 * object within a Portal so that it is uniquely identified.
 *
 * @see com.bea.portal.model.PortalIdentifier
 * @see com.bea.portal.model.PagePersonalization
 */

public interface PagePersonalizationIdentifier extends PersonalizationIdentifier {
   /**
    * PageId is the identifier of a page.
    *
    * @return A PageIdentifier identifying a Page
    */
   PageIdentifier getPageIdentifier();

   /**
    * Gets the identifier for the PortalPersonalizationIdentifier that holds
    * this PagePersonalization.
    *
    * @return The identifier for the PortalPersonalizationIdentifier associated with
    * the PagePersonalization represented by this identifier.
    */
   PortalPersonalizationIdentifier getPortalPersonalizationIdentifier();
}
