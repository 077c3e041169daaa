package com.bea.portal.model;

import java.util.HashMap;
import java.util.List;

/**
 * This interface defines the User Specfic State of a Portal Page Resource.
 * The User Page State information is very dynamic and is defined per user-session.
 *
 */
public interface UserPageState extends PortalResource {
    /**
     * Returns the ResourceIdentifier of the Page that this UserPageState represents.
     */
    public PageIdentifier getPageIdentifier();

    /**
     * Returns the UserPageStateMetaData for this UserPageState.
     *
     * @return The UserPageStateMetaData for this UserPageState.
     */
    public UserPageStateMetadata getMetadata();

    /**
     * Returns the LayoutIdentifier for the Layout of the Page that this page UserDefinition represents.
     */
    public LayoutIdentifier getLayoutIdentifier();

    /**
     * Returns the UserPortletState for this UserPageState that represents
     * the specified PortletIdentifier.
     *
     * @param portletIdentifier The PortletIdentifier for the UserPortletState to return.
     */
    public UserPortletState getUserPortletState(PortletIdentifier portletIdentifier);

    /**
     * Returns a HashMap of the UserPortletStates for this UserPageState.  The name of the map
     * is the placeholderName  and the value is a List of UserPortletState objects (may be null).
     *
     * @return a HashMap of UserPortletStates, keyd by placeholder
     */
    public HashMap getUserPortletStates();

    /**
     * Returns a List of the UserPortletStates for this UserPageState
     * that are contained within the specified Placeholder
     *
     * @param placeholderName The name of the Placeholder to return UserPortletState objects for.
     * @return List of the UserPortletState objects contained within the specified Placeholder
     */
    List getPortletsForPlaceholder(String placeholderName);
}
