package com.bea.portal.model;

/**
 * Defines an identifier for a <code>PortletPersonalization</code> object.
 *
 * @see com.bea.portal.model.PortletPersonalization
 */
public interface PortletPersonalizationIdentifier
  extends PageScopedObject,
          PersonalizationIdentifier
{

  /**
   * The portlet this personalization applies to.
   */
  public PortletIdentifier getPortletIdentifier();

  /**
   * The page personalization that contains this portlet personalization.
   */
  public PagePersonalizationIdentifier getPagePersonalizationIdentifier();
}
