package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

import java.util.Iterator;
import java.util.List;

/**
 * The runtime state of a portal. It adds the current and per-page PageState on top of the portal
 * data.
 */
public interface PortalState {

  /**
   * Returns the PortalIdentifier of the Portal that this object models.
   *
   * @return The PortalIdentifier of the Portal that this PortalState pertains to.
   */
  public PortalIdentifier getPortalIdentifier();

  /**
   * The display name of the Portal.
   *
   * @return The display name of the Portal.
   */
  public String getDisplayName();

  /**
   * Gets the SkinIdentifier specifying the skin to be applied to the Portal.
   *
   * @return The SkinIdentifier for the current skin
   */
  public SkinIdentifier getSkin();

  /**
   * Returns the orientation of the NavBar
   * (i.e. NAVBAR_ORIENTATION_VERTICAL or
   * NAVBAR_ORIENTATION_HORIZONTAL)
   *
   * @return The orientation of the navbar.
   */
  public int getNavBarOrientation();

  /**
   * Gets the description of the Portal.
   *
   * @return The description of the Portal.
   */
  public String getDescription();

  /**
   * Returns the namespace of this Portal (or null if the Portal is not
   * part of an application).
   * @return the namespace the Portal resides in, or null
   */
  public String getWebflowNamespace();

  /**
   * Returns the URL as determined by the type parameter.
   * @param type The URL type requested, e.g. URL_HEADER
   */
  public String getUrl( int type );


  /**
   * Returns the Portlet that is associated with the given PortletIdentifier.
   *
   * @param portletIdentifier The PortletIdentifier identifying the requested Portlet.
   * @return A Portlet that matches the portlet identified by the portletIdentifier.
   */
  public Portlet getPortlet( PortletIdentifier portletIdentifier );

  /**
   * Returns an unmodifiable List of Portlets used in a portal.
   *
   * @return A List of portlets for a Portal.
   */
  public List getPortlets();

  /**
   * Gets a LayoutDefinition represented by the respective LayoutIdentifier.
   *
   * @param layoutIdentifier LayoutIdentifier that uniquely identifies a LayoutDefinition
   * @return LayoutDefinition identified by the LayoutIdentifier
   */
  public LayoutDefinition getLayout( LayoutIdentifier layoutIdentifier );

  /**
   * Gets an unmodifiable List of LayoutDefintions associated used with a Portal.
   *
   * @return A non-null List of LayoutDefintions.
   */
  public List getLayouts();

  /**
   * Gets the selected SkinDefinition for the Portal.
   *
   * @return The Skin currently being used by the Portal.
   */
  public SkinDefinition getSelectedSkin();

  /**
   * Gets the SkinDefinition specified by the given SkinIdentifier.
   *
   * @param skinId identifies the Skin being requested.
   * @return the SkinDefinition corresponding to the SkinIdentifier.
   */
  public SkinDefinition getSkin( SkinIdentifier skinId );

  /**
   * Gets an unmodifiable List of Skins associated used with a Portal.
   * Note that the implementation of this method should be careful to return
   * an unmodifiable, defensive copy of the Skins.
   *
   * @return A non-null List of SkinDefinitions.
   */
  public List getSkins();

  /**
   * Gets an unmodifiable list of property sets (allows to use property sets directly
   * on a Portal object).
   * 
   * @return The property set names for the Portal.
   */
  public List getPropertySets();

  /**
   * Gets the default identity for use with a portal.
   *
   * @return The default user identity.
   */
  public ProfileIdentity getDefaultIdentity();

  /**
   * Turned on when this Portal is initially suspended.
   *
   * @return true if this Portal is initially suspended
   */
  public boolean isInitiallySuspended();

  /**
   * Returns a PageState for the current Page selected in a Portal.
   *
   * @return The PageState for the current Page.
   */
  public PageState getCurrentPageState();

  /**
   * Returns the PageState for the Page specified by the PageIdentifier.
   * 
   * @param pageId PageIdentifier for the page being requested.
   * @return The PageState for the Page specified by pageId.
   */
  public PageState getPageState( PageIdentifier pageId );

  /**
   * Returns an Iterator of all PageStates for a Portal.
   *
   * @return An Iterator of PageState objects.
   */
  public Iterator getPageStates();
}
