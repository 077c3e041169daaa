package com.bea.portal.model;

import java.util.HashMap;

/**
 * This interface defines the User Specfic State of a Portal Resource.
 * The User Portal State information is very dynamic and is defined per user-session, and is related to the dynamic
 * information about the portal.
 *
 */
public interface UserPortalState extends PortalResource {
    /**
     * Returns the PortalIdentifier for this UserPortalState
     *
     * @return The PortalIdentifier for this UserPortalState
     */
    public PortalIdentifier getPortalIdentifier();

    /**
     * Returns the Display Name for this UserPortalState.
     *
     * @return The Display Name for this UserPortalState
     */
    public String getDisplayName();

    /**
     * Returns the currently selected Skin Resource for this UserPortalState.
     *
     * @return The currently selected Skin Resource for this UserPortalState.
     */
    public SkinDefinition getSkin();

    /**
     * Returns the Navigation Bar Orientation for this UserPortalState.
     *
     * @return The Navigation Bar Orientation for this UserPortalState.
     */
    public int getNavBarOrientation();

    /**
     * Returns the currently selected UserPageState.
     *
     * @return The currently selected UserPageState
     */
    public UserPageState getCurrentUserPageState();

    /**
     * Returns the UserPageStateMetadata for this UserPortalState and the specified PageIdentifier
     *
     * @param pageIdentifier The identifier of the Page to return UserPageStateMetadata for.
     * @return The UserPageStateMetadata for this UserPortalState and the specified PageIdentifier
     */
    public UserPageStateMetadata getUserPageStateMetadata(PageIdentifier pageIdentifier);

    /**
     * Returns the a map containing the UserPageStateMetadata for this UserPortalState.
     *
     * @return The a HashMap containing the UserPageStateMetadata for this UserPortalState.
     */
    public HashMap getUserPageStateMetadata();
}
