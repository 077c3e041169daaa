package com.bea.portal.model;

/**
 * The public interface for an MutablePortletPersonalization object.  An
 * MutablePortletPersonalization override particular attributes of a Portlet for
 * a given user.
 */
public interface MutablePortletPersonalization extends PortletPersonalization, MutablePersonalizedObject {


  /**
   * Sets the PlaceholderIdentifier whose placeholder this Portlet will sit on
   * in the corresponding Page addressed by the PageIdentifier for this
   * PortletPersonalization.
   *
   * @param placeholder The PlaceholderIdentifier to set for this Portlet
   * personalization.
   */
  public void setPlaceholderIdentifier( PlaceholderIdentifier placeholder );

  /**
   * Sets the index of this portlet within it's placeholder.
   * @param index the placeholder index
   */
  public void setPlaceholderIndex( int index );

  /**
   * Sets the visual state of the Portlet as minimized or not.
   *
   * @param minimized
   */
  public void setMinimized( Boolean minimized ); 
  
  /**
   * Sets the availability of this Portlet. Even if a Portlet is available
   * to the body it may not be visible to an end-user.
   *
   * @param available
   */
  public void setAvailable( Boolean available );

  /**
   * Sets the visible state of this Portlet.
   *
   * @param visible if the Portlet should be displayed or not.
   */
  public void setVisible( Boolean visible );

  /**
   * Sets the mandatory attribute of this Portlet.  A mandatory Portlet may
   * not be removed from a Page by an end-user.
   *
   * @param mandatory
   */
  public void setMandatory( Boolean mandatory );

  /**
   * Sets whether the Portlet may be moved.
   * @param movable
   */
  public void setMovable(Boolean movable);

  public void setMinimizable( Boolean minimizable );
  
  public void setMaximizable( Boolean maximizable );
  
  public void setFloatable( Boolean floatable);
  
  public void setDefaultStateMinimized( Boolean defaultStateMinimized );

  /**
   * Sets whether or not this portlet can be removed from the portal.
   */
  public void setRemovable(Boolean removable);
}
