package com.bea.portal.model;

/**
 * This interface defines the User Specific Metadata of a Portal Page Resource.
 *
 */
public interface UserPageStateMetadata {
    /**
     * Returns the PageIdentifier for this UserPageStateMetadata
     *
     * @return The PageIdentifier for this UserPageState
     */
    public PageIdentifier getPageIdentifier();

    /**
     * Return the Display Name for this UserPageStateMetadata.
     *
     * @return The Display Name for this UserPageStateMetadata
     */
    public String getDisplayName();

    /**
     * Return the Display Type for this UserPageStateMetadata.
     *
     * @return The Display Type for this UserPageStateMetadata
     */
    public String getDisplayType();

    /**
     * Returns true if the user can change the Display Type for the Page represented by this UserPageStateMetadata.
     *
     * @return True if Display Type is mutable, false otherwise.
     */
    public Boolean isDisplayMutable();

    /**
     * Returns the Index of this UserPageStateMetadata within the tabs.
     *
     * @return The Index of this UserPageStateMetadata
     */
    public int getIndex();
}
