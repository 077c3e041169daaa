package com.bea.portal.manager.internal;

import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalizationIdentifier;

import java.io.Serializable;

/**
 * Implementation of the editable portlet personalization interface.
 * A <code>MutablePortletPersonalization</code> object configures a portlet for 
 *  a particular portal for a particular user.
 * @exclude
 */
public class PortletPersonalizationImpl
extends AbstractPersonalizedResource
implements MutablePortletPersonalization, Serializable
{
    /**************************************************************************
     * Member Variables
     **************************************************************************/
    private PortletPersonalizationIdentifier identifier;
    private PlaceholderIdentifier placeholderId;
    /**
     * -1 means no position in a placeholder has been assigned.
     */
    private int placeholderIndex = -1;
    /**
     * Boolean objects rather than primitives, so null can stand for a state that was never set.
     */
    private Boolean available;
    private Boolean mandatory;
    private Boolean movable;
    private Boolean minimizable;
    private Boolean maximizable;
    private Boolean floatable;
    private Boolean visible;
    private Boolean defaultStateMinimized;
    private Boolean removable;
    private Boolean minimized;
    private Boolean entitled;

    /**************************************************************************
     * Constructors
     **************************************************************************/
    /**
     * PortletPersonalizationImpl constructor
     */
    protected PortletPersonalizationImpl()
    {
    }

    protected PortletPersonalizationImpl(PortletPersonalizationIdentifier identifier)
    {
        // Takes profile and portal from the identifier, so a null identifier fails here with a
        // NullPointerException.
        super(identifier.getProfileIdentity(),
            identifier.getPortalIdentifier());
        setPortletPersonalizationIdentifier(identifier);
    }
    
    /**************************************************************************
     * Public Methods
     **************************************************************************/
    /**
     * Gets the identifier of this portlet personalization.<br>
     * @return the identifier of this portlet personalization.
     */
    public PortletPersonalizationIdentifier getIdentifier()
    {
        return identifier;
    }


    /**
     * Gets the PortletIdentifier of this portlet personalization.<br>
     * @return the PortletIdentifier of this portlet personalization.
     */
    public PortletIdentifier getPortletIdentifier()
    {
        return identifier.getPortletIdentifier();
    }

    /**
     * Gets the identifier of the placeholder for this portlet.<br>
     * @return the identifier of the placeholder for this portlet.
     */
    public PlaceholderIdentifier getPlaceholderIdentifier()
    {
        return placeholderId;
    }

    /**
     * Gets the index of this portlet in its placeholder.
     * @return the index of this portlet in its placeholder.
     */
    public int getPlaceholderIndex()
    {
        return placeholderIndex;
    }


    /**
     * Gets whether this portlet is minimized.
     * @return whether this portlet is minimized.
     */
    public Boolean isMinimized()
    {
        return minimized;
    }

    /**
     * Sets the portlet personalization identifier ( portlet id + portal id
     * + page id ) in this portlet personalization.
     * @param identifier the Id of personalized portlet
     */
    public void setPortletPersonalizationIdentifier(PortletPersonalizationIdentifier identifier)
    {
        this.identifier = identifier;
    }


    /**
     * Sets the identifier of the placeholder for this portlet.<br>
     * @param placeholderId the PlaceholderIdentifier for this portlet 
     * personalization.
     */
    public void setPlaceholderIdentifier(PlaceholderIdentifier placeholderId)
    {
        this.placeholderId = placeholderId;
    }


    /**
     * Sets the index of this portlet in the ordered set of portlets for 
     * the given placeholder.
     * @param placeholderIndex the index for this portlet personalization.
     */
    public void setPlaceholderIndex(int placeholderIndex)
    {
        this.placeholderIndex = placeholderIndex;
    }


    /**
     * Sets the minimized state for this portlet personalization.
     * @param minimized the minimized state for this portlet personalization.
     */
    public void setMinimized(Boolean minimized)
    {
        this.minimized = minimized;
    }



    /**
     * Clones the PortletPersonalizationImpl object.
     * @return the cloned PortletPersonalizationImpl.
     */
    public Object clone()
    {
        // Goes through copy with the same identifier, so the clone carries only the fields that
        // copy carries over.
        PortletPersonalizationImpl clone =
            copy(this.identifier);
        return clone;
    }

    /**
     * Copies the PortletPersonalizationImpl object.
     * @param id the PortletPersonalizationId of the new Portlet Personalization.
     * @return the copied PortletPersonalizationImpl.
     */
    public PortletPersonalizationImpl copy(PortletPersonalizationIdentifier id)
    {
        // Removable is not copied, so a copy starts with it unset.
        PortletPersonalizationImpl copy = new PortletPersonalizationImpl(id);
        copy.setAvailable(isAvailable());
        copy.setMandatory(isMandatory());
        copy.setMovable(isMovable());
        copy.setMinimizable(isMinimizable());
        copy.setMaximizable(isMaximizable());
        copy.setFloatable(isFloatable());
        copy.setVisible(isVisible());
        copy.setEntitled(isEntitled());
        copy.setDefaultStateMinimized(isDefaultStateMinimized());
        copy.setPlaceholderIdentifier(placeholderId);
        copy.setPlaceholderIndex(placeholderIndex);
        copy.setDisplayName(getDisplayName());
        copy.setMinimized(isMinimized());

        return copy;
    }

    /**
     * String representation of this class.
     * @return the string representation of this class.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer(250);
        buf.append("PortletPersonalization: " + getIdentifier());
        buf.append("\nDisplayName: " + getDisplayName());
        buf.append("\nPlaceholder: " + placeholderId);
        buf.append("\nPlaceholderIndex: " + placeholderIndex);
        buf.append("\nMinimized: " + isMinimized());
        buf.append("\n");
        return buf.toString();
    }


    /**
     * Compares two PortletPersonalizationImpl objects.
     * @return whether the two objects are the same.
     */
    public boolean compare(Object obj)
    {
        // Field-by-field comparison in which two nulls count as equal. Default-minimized and
        // removable are not compared.
        if (obj == null || !(obj instanceof PortletPersonalizationImpl))
            return false;
        PortletPersonalizationImpl object = (PortletPersonalizationImpl) obj;
        // Assumes this object's identifier is set; a null one throws here.
        if (!this.identifier.equals(object.identifier))
            return false;
        if ((displayName == null && object.displayName != null)
                || (displayName != null && !displayName.equals(object.displayName)))
            return false;
        if ((placeholderId == null && object.placeholderId != null)
                || (placeholderId != null && !placeholderId.equals(object.placeholderId)))
            return false;
        if (placeholderIndex != object.placeholderIndex)
            return false;
        if ((available == null && object.available != null)
                || (available != null && !available.equals(object.available)))
            return false;
        if ((mandatory == null && object.mandatory != null)
                || (mandatory != null && !mandatory.equals(object.mandatory)))
            return false;
        if ((movable == null && object.movable != null)
                || (movable != null && !movable.equals(object.movable)))
            return false;
        if ((minimizable == null && object.minimizable != null)
                || (minimizable != null && !minimizable.equals(object.minimizable)))
            return false;
        if ((maximizable == null && object.maximizable != null)
                || (maximizable != null && !maximizable.equals(object.maximizable)))
            return false;
        if ((floatable == null && object.floatable != null)
                || (floatable != null && !floatable.equals(object.floatable)))
            return false;
        if ((visible == null && object.visible != null)
                || (visible != null && !visible.equals(object.visible)))
            return false;
        if ((minimized == null && object.minimized != null)
                || (minimized != null && !minimized.equals(object.minimized)))
            return false;
        if ((entitled == null && object.entitled != null)
                || (entitled != null && !entitled.equals(object.entitled)))
            return false;

        return true;
    }

    /**
     * Gets whether this portlet is available for display.
     * @return whether this portlet is available for display.
     */
    public Boolean isAvailable()
    {
        return available;
    }


    /**
     * Gets whether this portlet must always be available for display.
     * @return whether this portlet must always be available for display.
     */
    public Boolean isMandatory()
    {
        return mandatory;
    }


    /**
     * Gets whether this portlet is movable.
     * @return whether this portlet is movable.
     */
    public Boolean isMovable()
    {
        return movable;
    }
    

    /**
     * Gets whether this portlet is minimizable.
     * @return whether this portlet is minimizable.
     */
    public Boolean isMinimizable()
    {
        return minimizable;
    }
    
    
    /**
     * Gets whether this portlet is maximizable.
     * @return whether this portlet is maximizable.
     */
    public Boolean isMaximizable()
    {
        return maximizable;
    }
    

    /**
     * Gets whether this portlet is floatable.
     * @return whether this portlet is floatable.
     */
    public Boolean isFloatable()
    {
        return floatable;
    }


    /**
     * Gets whether this portlet is visible.
     * @return whether this portlet is visible.
     */
    public Boolean isVisible()
    {
        return visible;
    }


    /**
     * Gets whether this portlet is entitled.
     * @return whether this portlet is entitled.
     */
    public Boolean isEntitled()
    {
        return entitled;
    }

    /**
     * Gets whether this portlet is minimized by default.
     * @return whether this portlet is minimized by default.
     */
    public Boolean isDefaultStateMinimized()
    {
        return defaultStateMinimized;
    }


    /**
     * Gets whether this portlet is removable.
     * @return whether this portlet is removable.
     */
    public Boolean isRemovable()
    {
        return removable;
    }

    /**
     * Sets the available state for this portlet.
     * @param available the available state.
     */
    public void setAvailable(Boolean available)
    {
        this.available = available;
    }


    /**
     * Sets the mandatory state for this portlet.
     * @param mandatory the mandatory state.
     */
    public void setMandatory(Boolean mandatory)
    {
        this.mandatory = mandatory;
    }


    /**
     * Sets the movable state for this portlet.
     * @param movable the movable state.
     */
    public void setMovable(Boolean movable)
    {
        this.movable = movable;
    }


    /**
     * Sets the minimizable state for this portlet..
     * @param minimizable the minimizable state.
     */
    public void setMinimizable(Boolean minimizable)
    {
        this.minimizable = minimizable;
    }

    public void setMaximizable(Boolean maximizable)
    {
        this.maximizable = maximizable;
    }


    /**
     * Sets the floatable state for this portlet.
     * @param floatable the floatable state.
     */
    public void setFloatable(Boolean floatable)
    {
        this.floatable = floatable;
    }

    /**
     * Sets the visible state for this portlet.
     * @param visible the visible state.
     */
    public void setVisible(Boolean visible)
    {
        this.visible = visible;
    }


    /**
     * Sets the entitled state for this portlet.
     * @param entitled the entitled state.
     */
    public void setEntitled(Boolean entitled)
    {
        this.entitled = entitled;
    }


    /**
     * Sets whether this portlet is minimized by default.
     * @param defaultStateMinimized the default minimized state.
     */
    public void setDefaultStateMinimized(Boolean defaultStateMinimized)
    {
        this.defaultStateMinimized = defaultStateMinimized;
    }


    /**
     * Sets the removable state for this portlet.
     * @param removable the removable state.
     */
    public void setRemovable(Boolean removable)
    {
        this.removable = removable;
    }

}
