package com.bea.portal.manager.internal;

import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;

/**
 * Implementation of <code>PlaceholderIdentifier</code>.
 */
public class PlaceholderIdentifierImpl extends AbstractResourceIdentifier implements PlaceholderIdentifier
{

    /** The page identifier. */
    private PageIdentifier pageId;

    /** The name of the placeholder. */
    private String placeholderName;

    /**
     * Creates a new PlaceholderIdentifierImpl instance.
     *
     * @param pageId The page identifier.
     * @param placeholderName The name of the placeholder.
     */
    protected PlaceholderIdentifierImpl(PageIdentifier pageId, String placeholderName) {
        super(pageId.getPortalIdentifier());
        setPageIdentifier(pageId);
        // The page identifier must be set first, because setName regenerates the identifier and
        // constructIdentifier reads pageId.
        setName(placeholderName);
        // The resource type is set after the name, so any generateIdentifier inside setName runs
        // before it.
        setResourceType(106);
    }

    /**
     * Returns the page identifier.
     *
     * @return The page identifier.
     */
    public PageIdentifier getPageIdentifier() {
        return pageId;
    }

    /**
     * Returns the placeholder name.
     *
     * @return The placeholder name.
     */
    public String getName() {
        return placeholderName;
    }


    /**
     * Sets the identifier of the page that this placeholder is on.
     *
     * @param pageId The page identifier.
     */
    protected void setPageIdentifier(PageIdentifier pageId) {
        this.pageId = pageId;
    }

    /**
     * Sets the placeholder name.
     *
     * @param placeholderName name of this placeholder
     */
    public void setName(String placeholderName) {
        this.placeholderName = placeholderName;
        generateIdentifier();
    }


    protected String constructIdentifier() {
        // The placeholder identifier is the base identifier followed by "/page/placeholder"; for
        // example, the page "home" and placeholder "left" add "/home/left".
        return super.constructIdentifier() + "/" + pageId.getName() + "/" + getName();
    }
}
