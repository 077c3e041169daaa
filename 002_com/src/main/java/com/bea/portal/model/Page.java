package com.bea.portal.model;

import java.util.HashMap;
import java.util.List;

/**
 * A Page object represents a web page in a portal. It can contain 0 or
 * more portlets. Within a page the portlets may be arranged based on a page
 * layout.
 *
 * @see com.bea.portal.model.Portal
 * @see com.bea.portal.model.Portlet
 */

public interface Page extends PortalResource {

  /**
   * Image type codes passed to getImageName. MAX_IMAGES (3) is the count of the types 0 through 2,
   * not a valid type.
   */
  static final int IMAGE_DEFAULT = 0;
  static final int IMAGE_SELECTED = 1;
  static final int IMAGE_ROLLOVER = 2;
  static final int MAX_IMAGES = 3;

  /**
   * Page state codes in the 200 range. These values also appear in PortalConstants as entity key
   * codes, so the two sets must not be mixed.
   */
  static final int PAGE_AVAILABLE = 201;
  static final int PAGE_VISIBLE = 202;
  static final int PAGE_MANDATORY = 203;

  /**
   * Display type values for the navbar. PageState and PagePersonalization return them as plain
   * Strings.
   */
  public static final String DISPLAY_TYPE_TEXT = "Text";
  public static final String DISPLAY_TYPE_IMAGE = "Image";

  public PageIdentifier getIdentifier();

   /**
    * Returns the name of an image corresponding to the given image type.
    *
    * @param type The type of image requested, e.g. image applied to the <code>Page</code>
    * representation on the navbar when it is currently the selected page.
    */
   public String getImageName( int type );


  /**
   * Gets a List of String layout names that may be used to style
   * or position the Portlets contained in a page.
   *
   * @return A List of layouts
   */
  public List getLayouts();

  /**
   * Returns a List of <code>Portlets</code> contained in this page.
   *
   * @return A list of Portlets
   * @see com.bea.portal.model.Portlet
   */
  public List getPortlets();

   /**
    * Looks up one portlet on this page, unlike Portal.getPortlet, which searches the whole portal.
    * The result for an unknown id is not declared here.
    */
   public Portlet getPortlet( PortletIdentifier portletId );

  /**
   * Returns a HashMap of <code>Portlets</code> contained in this page.
   *
   * @return A HashMap of Portlets
   * @see com.bea.portal.model.Portlet
   */
  public HashMap getPortletMap();

}
