package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The public interface for an PortalPersonalization object.  An
 * PortalPersonalization override particular attributes of a portal for a given
 * user.
 */
public interface PortalPersonalization extends PersonalizedResource 
{


  /**
   * Gets the PortalPersonalizationIdentifier that identifies this PortalPersonalization.
   *
   * @return An PortalPersonalizationIdentifier identifying this PortalPersonalization.
   */
  public PortalPersonalizationIdentifier getIdentifier();

  /**
   * Gets the default Page to which the user should be taken.
   *
   * @return The default PageIdentifier for a user - points to the
   * respective Page in the PortalModel that this object pertains to
   */
  public PageIdentifier getHomePage();

  /**
   * Gets the currently selected SkinIdentifier (overrides
   * the skin identifier associated with the Portal that this object
   * reflects).
   *
   * @return The identifier for the selected skin.
   */
  public SkinIdentifier getSelectedSkin();

  /**
   * Gets the SkinDefinition specified by the given SkinIdentifier.
   *
   * @param skinId identifies the Skin being requested.
   * @return the SkinDefinition corresponding to the SkinIdentifier.
   */
  public SkinDefinition getSkin( SkinIdentifier skinId );

  /**
   * Gets a List of SkinDefintions which is guaranteed to be non-null.
   *
   * @return A List of SkinDefintions.
   */
  public List getSkins();

  /**
   * Gets a Map of SkinDefintions which is guaranteed to be non-null.
   *
   * @return A Map of SkinDefintions.
   */
  public Map getSkinMap();

  /**
   * Gets the LayoutDefinition specified by the given LayoutIdentifier.
   * 
   * @param layoutId identifies the LayoutDefinition being requested.
   * @return the LayoutDefinition corresponding to the LayoutIdentifier.
   */
  public LayoutDefinition getLayout( LayoutIdentifier layoutId );

  /**
   * Gets a List of LayoutDefintions which is guaranteed to be non-null.
   *
   * @return A List of LayoutDefintions.
   */
  public List getLayouts();

  /**
   * Gets a Map of LayoutDefintions which is guaranteed to be non-null.
   *
   * @return A Map of LayoutDefintions.
   */
  public Map getLayoutMap();

  /**
   * Returns the orientation of the NavBar
   * (i.e. NAVBAR_ORIENTATION_VERTICAL or
   * NAVBAR_ORIENTATION_HORIZONTAL)
   *
   * @return The orientation of the navbar.
   */
  public int getNavBarOrientation();

  /**
   * Gets the PagePersonalization that is associated with the given
   * PageIdentifier.  If no PagePersonalization exists for this
   * PageIdentifier null is returned.
   *
   * @param pageId The PageIdentifier of the Page to get a PagePersonalization for.
   * @return PagePersonalization for a Page.
   */
  public PagePersonalization getPagePersonalization( PageIdentifier pageId );

  /**
   * Returns the PagePersonalizations for a portal. A
   * PagePersonalization may be modified but this must be done for each individual
   * PagePersonalization via <code>getMutablePagePersonalization</code>.
   *
   * @return An Iterator of PagePersonalization objects.
   */
  public Iterator getPagePersonalizations();

  /**
   * Gets the GroupIdentifier associated with the Group that this portal personalization pertains too
   *
   * @return groupIdentifier identifying the group for group only personalization
   */
  public String getGroupIdentifier();
}
