package com.bea.portal.model;

/**
 * This interface defines the information about a skin that is visible to end-users and administrators. Skins should
 * be created to either satisfy the look-and-feel requirements of a particular JSP application or to emulate an
 * existing look-and-feel from an application or web site.
 * The Skin is the definition of the rendered HTML for a portal scoped object such as a Portlet, Portal, etc.
 * On an individual basis, users can select a Skin to use.
 *
 */
public interface SkinDefinition extends PortalScopedObject {
    /**
     * Returns the SkinIdentifier for this SkinDefinition.
     *
     * @return The SkinIdentifier for this SkinDefinition.
     */
    public SkinIdentifier getIdentifier();

    /**
     * Returns the Display Name for this SkinDefinition.
     *
     * @return The Display Name for this SkinDefinition.
     */
    public String getDisplayName();

    /**
     * Sets the Display Name for this SkinDefinition.
     *
     * @param displayName The Display Name for this SkinDefinition.
     */
    public void setDisplayName(String displayName);
}
