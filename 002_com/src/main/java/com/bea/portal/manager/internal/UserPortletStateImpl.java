/*
 * Holds the computed state of one portlet on the user's current page, as filled in by
 * UserPortalStatePolicy. It carries the portlet identifier, its placeholder and position, the
 * minimized flag, capability flags and display name. The setters store values as given with no
 * validation.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.UserPortletState;

import java.io.Serializable;

public class UserPortletStateImpl extends AbstractResource
    implements UserPortletState, Serializable {

    /**
     * The key under which this state is stored in the page's portlet state map.
     */
    private PortletIdentifier       portletId;

    // user personalization
    private PlaceholderIdentifier   placeholderId;
    /**
     * Stays 0 until the policy sets it from the user or group personalization.
     */
    private int                     placeholderIndex = 0;
    private boolean                 minimized;

    // group personalization
    private boolean                 floatable;
    /**
     * These flags default to false until set; the policy derives them from the group
     * personalization, the deployed portlet and entitlement checks.
     */
    private boolean                 minimizable;
    private boolean                 helpable;
    private boolean                 maximizable;
    private boolean                 editable;
    private boolean                 removable;
    private String                  displayName;

    /**
     * Protected, so instances are created only within this package or by subclasses, as
     * UserPortalStatePolicy does.
     */
    protected UserPortletStateImpl() {
    }

    public PortletIdentifier getPortletIdentifier() {
        return portletId;
    }

    public PlaceholderIdentifier getPlaceholderIdentifier() {
        return placeholderId;
    }

    public int getPlaceholderIndex() {
        return placeholderIndex;
    }

    public boolean isMinimized() {
        return minimized;
    }

    /**
     * The identifier and placeholder setters are protected while the flag setters are public, so
     * code outside the package can change flags but not which portlet or placeholder this state
     * refers to.
     */
    protected void setPortletIdentifier(PortletIdentifier portletId) {
        this.portletId = portletId;
    }

    protected void setPlaceholderIdentifier(PlaceholderIdentifier placeholderId) {
        this.placeholderId = placeholderId;
    }

    /**
     * Sets the index of the portlet within the placeholder.
     */
    public void setPlaceholderIndex(int placeholderIndex) {
        this.placeholderIndex = placeholderIndex;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
    }

    public boolean isFloatable() {
        return floatable;
    }

    public void setMinimizable(boolean minimizable) {
        this.minimizable = minimizable;
    }

    public boolean isMinimizable() {
        return minimizable;
    }

    public void setHelpable(boolean helpable) {
        this.helpable = helpable;
    }

    public boolean isHelpable() {
        return helpable;
    }

    public void setMaximizable(boolean maximizable) {
        this.maximizable = maximizable;
    }

    public boolean isMaximizable() {
        return maximizable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isRemovable() {
        return removable;
    }
    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
