package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * <p>The public interface for an PagePersonalization object.  An
 * PagePersonalization override particular attributes of a Page for a given
 * user</p>
 */
public interface PagePersonalization extends PersonalizedResource {

  /**
   * Gets the PagePersonalizationIdentifier object for this PagePersonalization.
   *
   * @return PagePersonalizationIdentifier identifier for a PagePersonalization.
   */
  PagePersonalizationIdentifier getIdentifier();

  /**
   * Gets the PageIdentifier for the page for which this PagePersonalization
   * applies.
   *
   * @return The PageIdentifier for the page to which this PagePersonalization pertains.
   */
  PageIdentifier getPageIdentifier();

  /**
   * The layout override for this page. The type alone does not show whether null means no
   * override.
   */
  public LayoutIdentifier getLayout();

  /**
   * Gets a list of string layouts (may be null). The string layouts may be used
   * by portlet jsp's to position their contained elements.
   *
   * @return The string layouts for a page personalization.
   */
  public List getLayouts();

  /**
   * Gets the index at which this page should appear within it's navbar.
   *
   * @return The index at which this Page appears within the navbar of the model.
   */
  public int getIndex();

  /**
   * Gets the PortletPersonalization that is associated with the given
   * PortletIdentifier.  If no PortletPersonalization exists for this
   * PortletIdentifier null is returned.
   *
   * @param portletId The PortletIdentifier to get a PortletPersonalization for.
   * @return PortletPersonalization for a Portlet.
   */
  public PortletPersonalization getPortletPersonalization( PortletIdentifier portletId );

  /**
   * Returns the PortletPersonalizations for a page.
   *
   * @return An Iterator of PortletPersonalization objects.
   */
  public Iterator getPortletPersonalizations();

  /**
   * The availability of this page, this is independent of whether or not
   * the content rendered within it is 'available'.
   */
  public Boolean isAvailable(); 

  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isMandatory();

  /**
   * If the Page is visible to the user interface or not.
   *
   * @return true if the Page is visible, false otherwise.
   */
  public Boolean isVisible();

   /**
    * Determines whether the Page is entitled for access.
    *
    * @return true if entitled.
    */
   public Boolean isEntitled();

  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isDisplayMutable();

  /**
   * One of Page.DISPLAY_TYPE_TEXT or DISPLAY_TYPE_IMAGE, returned as a plain String.
   */
  public String getDisplayType();
}
