package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Portal;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.rmi.RemoteException;

/**
 * A tag to fetch a portlet's floatable property.
 */
public class IsPortletDefinedFloatableTag extends ArmTag
{
    /** Instantiate the cached logger (shared with GetPlaceablePortletsTag). */
    private static Debug debug = Debug.getInstance(GetPlaceablePortletsTag.class);

    private GroupPortal groupPortal = null;

    /**
     * Attribute, the bean id that should be put in the pageContext
     * once the bean is retrieved.
     */
    private String id = null;

    /**
     * Attribute, the identifier of the portlet whose floatable property
     * is fetched.
     */
    private PortletIdentifier portletId = null;

    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        groupPortal = null;
        portletId = null;
        id = null;
    }

    /**
     * Receive setter method to set the groupPortal bean attribute.
     */
    public void setGroupPortal(
        final GroupPortal groupPortal
    ) {
    	this.groupPortal = groupPortal;
    }

    /** Receive getter method for the groupPortal attribute. */
    public GroupPortal getGroupPortal() {
        return this.groupPortal;
    }
    
    /** Receive setter method to set the portletId attribute. */
    public void setPortletId(
        final PortletIdentifier portletId
    ) {
    	this.portletId = portletId;
    }
    /** Receive getter method for the portletId attribute. */
    public PortletIdentifier getPortletId() {
        return this.portletId;
    }    
    
    /** Receive setter method for setting the id attribute. */
    public void setId(final String id) {
        this.id = id;
    }

    /** Receive getter method for the id attribute. */
    public String getId() {
        return this.id;
    }

    /**
     * Invoke the manager logic and set the results in the page context.
     */
    public int doStartTag() {
        String logId = null;
        
        try {
            // groupPortal, portletId and id must all be set; a null portal or portlet throws
            // outside the catch below.
            Portal portal = this.arm.getPortal(groupPortal.getPortalIdentifier());
            Portlet portlet = portal.getPortlet(portletId);
            // The value stored is whatever isFloatable() returns, under the caller's id.
            pageContext.setAttribute(this.id,
                portlet.isFloatable());
        } catch (RemoteException e) {
            try {
                // Every server-side cause goes to the generic uncaught-exception logger; no cause
                // type is told apart here.
                throw e.detail;
            } catch (Throwable exc) {
                logId = CommonAdminLogger
                    .uncaughtException(exc.getMessage(), exc);
                // After a failure the id attribute is left unset and only "logId" is stored.
                pageContext.setAttribute("logId", logId);
            }
        }
        return SKIP_BODY;
    }
}
