package com.bea.portal.model;

/**
 * A portlet as placed on a page. PortletStateComparator orders these by placeholder name, then by
 * placeholder index.
 */
public interface PortletState {

  /**
   * The portlet this state belongs to.
   */
  public PortletIdentifier getPortletIdentifier();

  /**
   * May be null. The comparator treats a null placeholder as equal to anything.
   */
  public PlaceholderIdentifier getPlaceholderIdentifier();

  /**
   * The position of this portlet within its placeholder, used as the tie breaker when sorting.
   */
  public int getPlaceholderIndex();

  /**
   * Gets the url of the given type
   *
   * @return The url of the given type
   */
  public String getUrl( int type );

  /**
   * Sets the url based on the type and value
   *
   * @param type The type of url to set
   */
  public void setUrl( int type, String value );

  public String getWebflowNamespace();

  /**
   * Plain booleans, unlike the Boolean wrappers in the personalization types, so null is not
   * possible.
   */
  public boolean isMinimized();

  public boolean isFloatable();

  public boolean isMinimizable();

  public boolean isHelpable();

  public boolean isMaximizable();

  public boolean isEditable();
  
  public boolean isRemovable();
 
  /**
   * The only state flag that can be changed here.
   */
  public void setMinimized( boolean minimized );
  
  /**
   * The display name of this portlet.
   */
  public String getDisplayName ();
}
