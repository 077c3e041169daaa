package com.bea.portal.model;

/**
 * A Portlet object represents a Portlet which can be
 * shown within the content area of a Page.  The portlet contains data
 * such as whether or not the portlet may be minimized.
 *
 * @see com.bea.portal.model.Page
 */

public interface Portlet extends PortalResource {

   /**
    * Portlet URL type codes for getUrl(int), running from 1 to 11. They overlap numerically with
    * Portal's 11 to 17 codes at 11.
    */
   public static final int URL_CONTENT = 1;
   public static final int URL_HEADER = 2;
   public static final int URL_FOOTER = 3;
   public static final int URL_ALTERNATE_HEADER = 4;
   public static final int URL_ALTERNATE_FOOTER = 5;
   public static final int URL_TITLEBAR = 6;
   public static final int URL_BANNER = 7;
   public static final int URL_EDIT = 8;
   public static final int URL_HELP = 9;
   public static final int URL_ICON = 10;
   public static final int URL_MAXIMIZE = 11;

  /**
   * Gets the PortletIdentifier for the Portlet.
   *
   * @return A PortletIdentifier for a Portlet.
   */
  public PortletIdentifier getIdentifier();

   /**
    * Takes one of the URL_* codes above.
    */
   public String getUrl( int type );

  /**
   * Gets the current namespace ID.
   *
   * @return The current namespace ID.
   */
  public String getWebflowNamespace();

  /**
   * Check if the portlet can be edited.
   * 
   * @return the editable attribute of portlet
   */
  public Boolean isEditable();

  /**
   * Check if the portlet is available to get rendered in the body of page,
   * content errors are independent to this value
   *
   * @return the availability of portlet
   */
  public Boolean isAvailable();

  /**
   * Check if the portlet is mandatory to end users.
   *
   * @return the mandatory attribute of portlet
   */
  public Boolean isMandatory();

  /**
   * Check if the portlet can be moved around.
   * @return the movable attribute of portlet
   */
  public Boolean isMovable();

  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isMinimizable();

  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isMaximizable();
  
  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isFloatable();
  
  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isVisible();
  
  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isDefaultStateMinimized();
  
  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isLoginRequired();
  
  /**
   * Returns a Boolean wrapper, so the value may be null as well as true or false.
   */
  public Boolean isHelpable();
}
