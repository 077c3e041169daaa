package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.campaign.webservice.WebAppInfo;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.i18n.CommonAdminLogger;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Looks up the DEFAULT_USER_PROFILE_TYPE init parameter of the web application whose uri matches
 * portalName and stores it under id. On any failure the log id is stored in "logId" and id is left
 * unset.
 */
public class GetDefaultProfileTypeTag
    extends TagSupport
{
    // PRIVATE DATA MEMBERS

    // the id to place the found String inside.
    private String id = null;

    // Name of the portal for which to find the default profile type.
    private String portalName = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        super.release();

        id          = null;
        portalName  = null;
    }


    // SETTER/GETTERS ----------------------------------------------------------

    /**
     * Sets the name identifying the portal whose default profile type should be found.
     */
    public void setPortalName( String newPortalName )
    {
        portalName = newPortalName;
    }

    /**
     * Gets the portal name property.
     */
    public String getPortalName()
    {
        return portalName;
    }

    /**
     * Sets the id that this tag's info will reside in
     */
    public void setId( String newId )
    {
        id = newId;
    }

    /**
     * Gets the id that this tag's info will reside in
     */
    public String getId()
    {
        return id;
    }


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    public int doStartTag()
    {
        String logId = null;
        // If no web application matches, the empty context URI is used for the lookup below.
        String contextURI = "";
        WebAppInfo webApp = null;
        try {
            //Find the context URI for this portal application
            Collection webAppCollection = WebAppInfo.getWebAppInfo();
            Iterator webAppIterator = webAppCollection.iterator();
            while (webAppIterator.hasNext() ) {
                webApp = (WebAppInfo)webAppIterator.next();
                // A null portalName throws NullPointerException here, which is logged by the
                // Throwable catch.
                if (portalName.equals(webApp.uri)) {
                    contextURI = webApp.contextURI;
                    // Stops at the first match, so with duplicate uris the earliest entry wins.
                    break;
                }
            }
            //Access the portal webapp context property and return the default profile type.
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            ServletContext context = ApplicationHelper.getServletContext(request);
            // getContext may return null for an unknown or cross-context-restricted path, and the
            // next call then throws into the catch.
            ServletContext webAppContext = context.getContext(contextURI);
            String value = webAppContext.getInitParameter("DEFAULT_USER_PROFILE_TYPE");
            // A missing init parameter stores null under id.
            pageContext.setAttribute( id, value );
            return SKIP_BODY;

        } catch (Throwable exc) {
            logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }

        return SKIP_BODY;
    }

}
