package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageScopedObject;
import com.bea.portal.model.PersonalizedResourceIdentifier;
import com.bea.portal.model.PortalIdentifier;

public abstract class AbstractPageScopedPersonalizedResourceIdentifier
        extends AbstractPersonalizedResourceIdentifier
        implements PageScopedObject, PersonalizedResourceIdentifier {

    private static final PortalManagerExceptionTextFormatter textFormatter =
            new PortalManagerExceptionTextFormatter();
    private PageIdentifier pageId;

    /**
     * Creates a PortalObject for this portalId in the context of this
     * principal's profileIdentity.
     *
     * @param identity the identity that is looking at this portalObject
     * @param portalId the identifier for the portal object.
     * @param pageId the identifier of the page that scopes this resource.
     */
    protected AbstractPageScopedPersonalizedResourceIdentifier(
            ProfileIdentity identity, PortalIdentifier portalId,
            PageIdentifier pageId) {

        // The superclass constructor does not generate the identifier, so checking pageId after it
        // leaves no half-built identifier behind.
        super(identity, portalId);
        if (pageId == null) {
            throw new IllegalArgumentException(
                    textFormatter.pageScopedResourceMustHaveNonNullPage());
        }
        // The page id has to be set before generateIdentifier is called, because
        // constructIdentifier dereferences pageId.
        setPageIdentifier(pageId);
    }


    /**
     * The identifier of the page that scopes this resource.
     * @return the id of the page that scopes this resource.
     */
    public PageIdentifier getPageIdentifier() {
        return this.pageId;
    }

    /**
     * Set the identifier for the page that scopes this resource.
     * @param pageId the identifier for the page that scopes this resource
     */
    protected void setPageIdentifier(PageIdentifier pageId) {
        this.pageId = pageId;
    }

    /**
     * The page id is appended after the portal, group and user parts, so for example
     * "p1/admins/joe/page7"; it throws NullPointerException if the identifier is generated before
     * pageId is set.
     */
    protected String constructIdentifier() {
        return new StringBuffer()
                .append(super.constructIdentifier())
                .append(SEPARATOR).append(pageId.getId())
                .toString();
    }
}
