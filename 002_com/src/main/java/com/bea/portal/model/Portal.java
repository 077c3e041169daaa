package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

import java.util.HashMap;
import java.util.List;

/**
 * A Portal object represents a container of portal resources. A portal
 * resource is a piece of content or application. Examples of portal
 * resources include <code>Pages</code>, <code>Portlets</code>,
 * <code>CMS Content</code>, etc.. Each of these portal resources, in
 * turn, can be added to the descriptor for a Portal to provide a
 * complete user experience.
 *
 * @see com.bea.portal.model.PortalResource
 * @see com.bea.portal.model.Page
 * @see com.bea.portal.model.Portlet
 */
public interface Portal extends PortalResource {

   // display name of a group portal that has not been customized
   public static final String DEFAULT_GROUP_PORTAL_DISPLAY_NAME_UNCUSTOMIZED = "default";

   /**
    * The unspecified orientation is 0 here, but ORIENTATION_UNSPECIFIED in PortalConstants is 10.
    * Check which constant set a given value comes from before comparing.
    */
   public static final int NAVBAR_ORIENTATION_UNSPECIFIED = 0;
   /**
    * One of the constants to define the orientation of the nav bar.  Used to set
    * the orientation of the navbar to be horizontal.
    */
   public static final int NAVBAR_ORIENTATION_HORIZONTAL = 1;
   /**
    * One of the constants to define the orientation of the nav bar.  Used to set
    * the orientation of the navbar to be vertical.
    */
   public static final int NAVBAR_ORIENTATION_VERTICAL = 2;

   /**
    * URL type codes for getUrl(int). Portal uses 11 to 17, while Portlet uses 1 to 11, so
    * Portal.URL_CONTENT (11) equals Portlet.URL_MAXIMIZE.
    */
   public static final int URL_CONTENT = 11;
   public static final int URL_HEADER = 12;
   public static final int URL_FOOTER = 13;
   public static final int URL_SUSPENDED = 14;
   public static final int URL_NAVBAR_VERTICAL = 15;
   public static final int URL_NAVBAR_HORIZONTAL = 16;
   public static final int URL_START_PAGE = 17;

   /**
    * Returns the unique identifier for this portal.
    *
    * @return PortalIdentifier the identifier for the portal
    * @see com.bea.portal.model.PortalIdentifier
    */
   public PortalIdentifier getIdentifier();

   /**
    * Free text describing the portal. Whether it may be null is not declared.
    */
   public String getDescription();

   /**
    * The webflow namespace this portal uses.
    */
   public String getWebflowNamespace();

   /**
    * Takes one of the URL_* codes above. Passing a Portlet URL code picks the wrong entry.
    */
   public String getUrl( int type );

   /**
    * Returns a portal content resource managed by this portal
    * based on the identifier for the resource provided.
    *
    * @param pageIdentifier identifier for the page
    * @return a page for a portal
    */
   public Page getPage( PageIdentifier pageIdentifier );

   /**
    * Gets an unmodifiable List of pages contained in this portal.  In general
    * a page should be retrieved using <code>getPage(PageIdentifier)</code>
    * and this method should be used for iterative purposes.
    *
    * @return an unmodifiable list of pages.
    */
   public List getPages();

   /**
    * Returns a portal content resource managed by this portal
    * based on the identifier for the resource provided.
    *
    * @param portletIdentifier identifier for the portlet
    * @return a portlet for a portal
    */
   public Portlet getPortlet( PortletIdentifier portletIdentifier );

   /**
    * Gets an unmodifiable List of portlets contained in this portal.  In general
    * a portlet should be retrieved using <code>getPortlet(PortletIdentifier)</code>
    * and this method should be used for iterative purposes.
    *
    * @return an unmodifiable list of portlets.
    */
   public List getPortlets();

  /**
   * Gets a HashMap of Portlets for this portal. Note that the implementation
   * of this method should be careful to return a defensive copy of the HashMap
   *
   * @return A HashMap of Portlets used in this portal.
   */
  public HashMap getPortletMap();

   /**
    * Looks up a single layout by its identifier.
    */
   public LayoutDefinition getLayout(LayoutIdentifier layoutIdentifier);

  /**
   * Returns an unmodifiable List of available LayoutDefinitions, which can be applied to a page. 
   * Implementations of this method should be careful to return a defensive copy of the layouts.
   *
   * @return a non-null List of LayoutDefintions
   */
   public List getLayouts();

  /**
   * Returns a non-null List of SkinDefinitions for this portal.
   * Implementations of this method should be careful to return a defensive copy of the skins.
   * @return A non-null List of SkinDefinitions.
   */
   public List getSkins();

  /**
   * Gets a non-null list of PropertySet names for the Portal.
   *
   * @return The PropertySet names for the Portal.
   */
  public List getPropertySets();

  /**
   * Gets the default user identity for this model.
   *
   * @return The default user identity.
   */
  public ProfileIdentity getDefaultIdentity();

  /**
   * Returns this portal's default configuration e.g it's <code>PortalPersonalization</code>.
   * @return the default configuration for this portal
   */
  public PortalPersonalization getDefaultConfiguration();

  /**
   * Turned on when this Portal is initially suspended.
   * @return true if this Portal is initially suspended
   */
  public boolean isInitiallySuspended();
}
