package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * The runtime view of a page inside a PortalState, with portlet placement and per-request edited
 * and maximized portlets. PageStateComparator sorts instances of this type by getIndex.
 */
public interface PageState {

  /**
   * Returns the PageIdentifier for the Page that this PageState is for.
   */
  public PageIdentifier getPageIdentifier();

  /**
   * The display name of the Page.
   *
   * @return the display name of the page
   */
  public String getDisplayName();

  /**
   * The type currently being displayed for the Page (Text or Image).
   *
   * @return the display type of the page
   */
  public String getDisplayType();

  /**
   * Whether or not the display type of the Page may be changed (via page editing).
   * If mutable, then an individual user may change the display type from the default
   * that is set for the underlying Page.
   *
   * @return true if the Page may be edited for display type.
   */
  public Boolean isDisplayMutable();

  /**
   * Gets the number to be used for ordering the Page's place in the
   * navigation bar that it is associated with.  This is a ranking
   * relative to other Pages in this navbar.
   *
   * @return the number to be used to order this page in the navigation bar
   */
  public int getIndex();

   /**
    * Gets the identifier for the Layout to use for the Portlets/Placeholders
    */
   public LayoutIdentifier getLayoutIdentifier();
  
  /**
   * Gets a List of PortletStates. List is guaranteed to be non-null, but may be
   * empty.
   *
   * @param toplace The name of the placeholder to return PortletStates for.
   * @return non-null list of PortletStates for a placeholder.
   */
  public List getPortletsForPlaceholder( String toplace );

  /**
   * Returns the PortletState for the PortletIdentifier provided or null if
   * the Portlet is not associated with the Page.
   *
   * @param portletId The identifier of the Portlet to get PortletState for.
   * @return PortletState for the PortletIdentifier or null.
   */
  public PortletState getPortletState( PortletIdentifier portletId );

  /**
   * Returns all PortletStates for this Page.
   *
   * @return all PortletStates for this Page.
   */
  public Iterator getPortletStates();

  /**
   * Returns the name of an image corresponding to a selected state (e.g. image applied to the
   * Page representation on the navbar when it is selected).
   *
   * @param type The type of image requested.
   */
  public String getImageName( int type );

   /**
    * Returns a List of layout identifiers, which may be used to style/rearrange the Portlets
    * for this page.
    *
    * @return List of layouts for a page.
    */
   public List getLayouts();

  /**
   * Returns an unmodifiable List of PortletIdentifiers that are associated with
   * the Page that this PageState is for.
   *
   * @return A List of PortletIdentifier objects.
   */
  public List getPortlets();

  /**
   * Sets the PortletIdentifier for the edited Portlet.
   * @param portletIdentifier the portletIdentifier for the edited portlet
   */
  public void setEditedPortlet(PortletIdentifier portletIdentifier );

  /**
   * Returns the PortletIdentifer of the currently edited Portlet.
   */
  public PortletIdentifier getEditedPortlet();

  /**
   *
   * Sets the PortletIdentifer of maximized portlet
   */
  public void setMaximizedPortlet( PortletIdentifier portletIdentifier );

  /**
   *
   * Returns the PortletIdentifer of maximized portlet
   */
  public PortletIdentifier getMaximizedPortlet();
}
