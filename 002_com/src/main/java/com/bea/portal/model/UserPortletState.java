package com.bea.portal.model;

/**
 * This interface defines the User Specific State of a Portal Portlet Resource.
 *
 */
public interface UserPortletState extends PortalResource {
    /**
     * Returns the PortletIdentifier of the Portlet that this UserPortletState represents.
     *
     * @return The PortletIdentifier for the Portlet that this UserPortletState represents.
     */
    public PortletIdentifier getPortletIdentifier();

    /**
     * Returns the PlaceholderIdentifier of the Placeholder that this UserPortletState is
     * currently contained within.
     *
     * @return The PlaceholderIdentifier
     */
    public PlaceholderIdentifier getPlaceholderIdentifier();

    /**
     * Returns the index of the placeholder that this UserPortletState is currently
     * contained within for the UserPageState that this UserPortletState is currently
     * within.
     *
     * @return The index within the placeholder for this UserPortletState.
     */
    public int getPlaceholderIndex();

    /**
     * Return true if this UserPortletState is currently in a minimized mode, and false otherwise.
     *
     * @return true if minimized
     */
    public boolean isMinimized();

    /**
     * Return true if this UserPortletState is currently floating mode.
     *
     * @return true if floatable
     */
    public boolean isFloatable();

    /**
     * Return true if this UserPortletState is currently minimizable mode.
     *
     * @return true if minimizable
     */
    public boolean isMinimizable();

    /**
     * Return true if this UserPortletState is currently helpable mode.
     *
     * @return true if helptable
     */
    public boolean isHelpable();

    /**
     * Return true if this UserPortletState is currently maximizable mode.
     *
     * @return true if maximizable
     */
    public boolean isMaximizable();

    /**
     * Return true if this UserPortletState is currently editable mode.
     *
     * @return true if editable
     */
    public boolean isEditable();

    /**
     * Return true if this UserPortletState is currently removable mode.
     *
     * @return true if removable
     */
    public boolean isRemovable();

    /**
     * Returns the Display Name for this UserPortletState.
     *
     * @return The Display Name for this UserPortletState
     */
    public String getDisplayName();
}
