package com.bea.portal.model;

/**
 * <p>The public interface for an PortletPersonalization object.  An
 * PortletPersonalization override particular attributes of a Portlet for
 * a given user</p>
 */
public interface PortletPersonalization
  extends PersonalizedResource 
{
  /**
   * The identifier of this personalization, which is distinct from the portlet's own identifier.
   */
  public PortletPersonalizationIdentifier getIdentifier();

  /**
   * ValidatingPersistenceManager uses this value to check that the portlet still exists in the
   * portal.
   */
  public PortletIdentifier getPortletIdentifier();

  /**
   * Returns the PlaceholderIdentifier for the placeholder that this Portlet
   * is situated on.  A PortletPersonalization is for a Portlet and the location
   * at which it is placed on a Page.  The Portlet may be moved between Placeholders
   * during the course of end-user personalization.
   *
   * @return the PlaceholderIdentifier of the placeholder
   */
  public PlaceholderIdentifier getPlaceholderIdentifier();

  /**
   * Returns the index of this portlet within it's placeholder.
   * @return the placeholder index
   */
  public int getPlaceholderIndex();

  /**
   * Returns the visual state of this portlet as minimized or not.
   *
   * @return true if the Portlet is minimized
   */
  public Boolean isMinimized();
  
  /**
   * Checks the availability of this portlet. A portlet may be available but
   * not visible.
   *
   * @return true if the Portlet is available
   */
  public Boolean isAvailable();

  /**
   * Checks the visibility of this portlet. A portlet may be visible but
   * not available.
   *
   * @return true If the Portlet is visible.
   */
  public Boolean isVisible();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isMandatory();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isMovable();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isMinimizable();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isMaximizable();

   /**
    * Wrapper Booleans may be null as well as true or false.
    */
   public Boolean isFloatable();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isDefaultStateMinimized();

  /**
   * Wrapper Booleans may be null as well as true or false.
   */
  public Boolean isEntitled();
}
