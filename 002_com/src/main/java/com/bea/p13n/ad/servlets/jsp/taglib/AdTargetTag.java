package com.bea.p13n.ad.servlets.jsp.taglib;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.usermgmt.SessionHelper;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag outputs AdContent based on the current request.
 */
public class AdTargetTag
    extends TagSupport
{
    /**
     * The query used to get content for this Ad
     */
    private String query = null;

    /**
     * The height of the ad, expressed in pixels; 0 by default.
     */
    private int height = 0;

    /**
     * The width of the ad, expressed in pixels; 0 by default.
     */
    private int width = 0;

    /**
     * Sets the query string.
     * @param query the query used to get the ad content
     */
    public void setQuery( String query )
    {
        this.query = query;
    }

    /**
     * Sets height of the ad, in pixels.
     * @param inVal the height in pixels
     */
    public void setHeight( int inVal )
    {
        this.height = inVal;
    }

    /**
     * Sets width of the ad, in pixels.
     * @param inVal the width in pixels
     */
    public void setWidth( int inVal )
    {
        this.width = inVal;
    }

    /**
     *  This tag allows you to include the ad content created by this query. 
     *  The content returned by the query is printed to the page output.
     * 
     * @throws JspException 
     *  Thrown in the following situations:
     *  <ul>
     *    <li>
     *      The ad content for the query could not be retrieved.</li>
     *    <li>
     *      When IOException occurs while writing to the JspWriter.</li>
     *    <li>
     *      An error occurs retrieving the AdService session bean.</li>
     *  </ul>
     */
    public int doStartTag()
        throws JspException
    {
        try
        {
            HttpServletRequest req = (HttpServletRequest)super.pageContext
                .getRequest();
            // The Request wrapper is built from the same servlet request that supplies the user id
            // and context path, so all three describe one request.
            Request request = new Request( req, true );

            String userPortalId = getUserInfo( req );
            JspWriter out = super.pageContext.getOut();

            AdService as = AdHelper.getAdService( "java:comp/env/ejb/AdService" );

            // The 0L and three nulls are passed through unchanged, and the height and width
            // default to 0 when the tag attributes are not set.
            String content = AdHelper.getAdContent(
                query, 0L, null, null, null, userPortalId, req.getContextPath(),
                request, as, height, width );
            // Output is written before SKIP_BODY is returned; an IOException here becomes a
            // JspTagException that carries only the query, while the writer's message goes to the
            // log.
            out.print( content );
        }
        catch( AdContentException ace )
        {
            // The query is concatenated as is, so a null query appears as "null" in both the
            // message and the log.
            String msg = "Failed to get Ad Content for query:" + query
                + " Error:" + ace.getMessage();
            AdLogger.adContentQueryFailed( query, ace.getMessage() );

            throw new JspTagException( msg );
        }
        catch( CreateException e )
        {
            // Lookup failures for the AdService bean are logged and rethrown with only the cause's
            // message, so the original exception type and stack trace are not kept.
            AdLogger.adTargetError( e.getMessage() );
            throw new JspTagException( e.getMessage() );

        }
        catch( NamingException e )
        {
            AdLogger.adTargetError( e.getMessage() );
            throw new JspTagException( e.getMessage() );

        }
        catch( IOException ioe )
        {
            String msg = "Error outputting Ad content (Query:" + query + ")";
            AdLogger.adContentOutError( query, ioe.getMessage() );

            throw new JspTagException( msg );
        }

        /*
         * All good, no need to process tag body out put so... SKIP_BODY!
         */
        return SKIP_BODY;
    }

    /**
     * @param req the HttpServletRequest
     * @return String the userPortalId
     */
    private String getUserInfo( HttpServletRequest req )
    {
        //Find the UserId in the session
        return SessionHelper.getUserId( req );
    }

    /**
     * Release all allocated resources.
     * Reset all tag member variables to their defaults.
     */
    public void release()
    {
        // Resetting these fields keeps a pooled tag instance from carrying one page's query and
        // size into the next use.
        super.release();
        query = null;
        height = 0;
        width = 0;
    }

}
