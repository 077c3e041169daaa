package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalizationIdentifier;

/**
 * Identifier for a portlet personalization.<br>
 * A portlet personalization is a portlet in a given portal and page.
 * The identifier of a portlet personalization is made out of its portlet identifier 
 * and the portal and page identifier.
 * <br> See PortalIdentifier , PagePersonalizationIdentifier , PortletPersonalization
 * @exclude
 */
public class PortletPersonalizationIdentifierImpl
       extends AbstractPageScopedPersonalizedResourceIdentifier
       implements PortletPersonalizationIdentifier
{
    /**************************************************************************
     * Member Variables
     **************************************************************************/
    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();

    /**
     * Never null once constructed; setPortletIdentifier rejects null.
     */
    private PortletIdentifier portletId;

    /**************************************************************************
     * Constructors
     **************************************************************************/
    /**
     *  Create a PortletPersonalizationIdentifier for the user identified by
     * <code>ProfileIdentity</code> given, representing the
     * family of portals and pages from where the identified personalized
     * portlet is being viewed
     *
     * @param identity the ProfileIdentity of the user that is personalizing
     * the portlet
     * @param portalId the PortalIdentifier of the portal where the view of the
     * personalized portlet is being seen
     * @param pageId the PageIdentifier of the page where the view of the
     * personalized portlet is being seen
     * @param portletId the PortletId of the portlet being
     * personalized
     */
    protected PortletPersonalizationIdentifierImpl(ProfileIdentity identity,
                                           PortalIdentifier portalId,
                                           PageIdentifier pageId,
                                           PortletIdentifier portletId)
    {
        // The portlet id must be set before generateIdentifier, because constructIdentifier reads
        // it.
        super(identity, portalId, pageId);
        setPortletIdentifier(portletId);
        generateIdentifier();
    }

    /**************************************************************************
     * Public Methods
     **************************************************************************/
    /**
     * Returns the PortletIdentifier of this PortletPersonalizationIdentifier
     * @return the PortletIdentifier of this PortletPersonalizationIdentifier
     */
    public PortletIdentifier getPortletIdentifier()
    {
        return portletId;
    }

    /**
     * Returns the PagePersonalizationIdentifier for the
     * PagePersonalization from which the
     * personalized portlet is being viewed
     * <br> See PagePersonalizationIdentifier
     * @return the PagePersonalizationIdentifier where this portlet
     * personalization is being viewed.
     */
    public PagePersonalizationIdentifier getPagePersonalizationIdentifier()
    {
        // Builds a fresh identifier from this identifier's profile, portal and page on every call.
        return InternalFactory.createPagePersonalizationIdentifier(
                                       getProfileIdentity(),
                                       getPortalIdentifier(),
                                       getPageIdentifier());
    }

    protected void setPortletIdentifier(PortletIdentifier portletId)
    {
        if (portletId == null)
            throw new IllegalArgumentException(textFormatter.
                                               portalIdentifierMustBeSpecified());
        else
            this.portletId = portletId;
    }

    /**
     * Constructs a string representation of this identifier
     * <br> See Identifier
     * @return a string representation of this identifier
     */
    protected String constructIdentifier()
    {
        // Appends the portlet id to the parent's identifier; for example a parent string "P" and
        // portlet id "x" give "P/x".
        return new StringBuffer().
        	append(super.constructIdentifier())
        	.append("/")
        	.append(portletId.getId())
        	.toString();
    }
}
