/*
 * Keeps one PipelineSession per HTTP request as a request attribute, building it on first demand
 * from user-session data held in the HTTP session. getPipelineSession reads the attribute and,
 * when it is absent, createPipelineSession builds a new session. It copies in each HTTP-session
 * attribute whose name has the p13n_webflow_us_ prefix as a UserSessionImpl, then stores the
 * result on the request so later lookups in that request reuse it. setPipelineSession overwrites
 * the stored session, as PipelineProcessor does with the session a pipeline returns.
 */
package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.common.internal.UserSessionImpl;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.webflow.SessionManager;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionManagerImpl implements SessionManager{
    /**
     * Request attribute name under which the request's PipelineSession is kept; the create, both
     * get and the set methods all read or write this one key.
     */
    private static final String PIPELINE_SESSION_ATTRIBUTE_NAME = "p13n_webflow_pipeline_session";
    private static Debug debug = Debug.getInstance(SessionManagerImpl.class);
    private static final WebflowLogger logger = new WebflowLogger();
    private static SessionManager instance = null;

    private SessionManagerImpl()
    {
        if (debug.ON)
            debug.out("Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterward; the
     * constructor is private, so this is the only way to obtain one.
     */
    public static SessionManager getInstance()
    {
        if (instance == null)
        {
            instance = new SessionManagerImpl();
        }
        return instance;
    }

    public PipelineSessionImpl createPipelineSession(HttpServletRequest request)
    {
        // getSession() with no argument creates an HTTP session when the request has none, so the
        // attribute scan below always has a session to read.
        HttpSession session = request.getSession();

        if (debug.ON)
            debug.out("creating a new PipelineSession.");
        PipelineSessionImpl pSession = new PipelineSessionImpl();

        // look for existing user-session attributes stored in the HTTP session and populate
        // pSession with them
        
        Enumeration attributes = session.getAttributeNames();

        if (attributes != null)
        {
                while (attributes.hasMoreElements())
                {
                    String attributeName = (String) attributes.nextElement();
                    // Each matching attribute is expected to hold a Hashtable whose
                    // p13n_namespace_name entry names the namespace, and that name keys the
                    // UserSessionImpl inside the pipeline session.
                    if (attributeName.startsWith("p13n_webflow_us_"))
                    {
                        Hashtable attrs = (Hashtable) session.getAttribute(attributeName);
                        Object namespaceName = attrs.get("p13n_namespace_name");
                        UserSessionImpl us = new UserSessionImpl(namespaceName);
                        try
                        {
                            us.setSessionScopedAttributeMap(attrs);
                            pSession.addUserSession(namespaceName,us);
                        } catch (InvalidArgumentException iae) {
                            logger.problemUserSessions(namespaceName, attributeName, iae);
                        }
                    }
                }
        }
        // Storing the new session on the request makes later getPipelineSession calls in the same
        // request return it instead of rebuilding it from the HTTP session.
        request.setAttribute( PIPELINE_SESSION_ATTRIBUTE_NAME, pSession);
        return pSession;
    }


    public PipelineSession getPipelineSession( HttpServletRequest request )
    {
        PipelineSession pSession = null;
        Object attribute = null;
        attribute =
            (PipelineSession)request.getAttribute( PIPELINE_SESSION_ATTRIBUTE_NAME );
        if (attribute == null)
        {
            attribute = createPipelineSession( request );
        }
        pSession = (PipelineSession)attribute;
        return pSession;
    }

    
    public PipelineSession getPipelineSession( HttpServletRequest request, boolean create )
    {
        PipelineSession pSession = null;
        Object attribute = null;
        attribute =
            (PipelineSession)request.getAttribute( PIPELINE_SESSION_ATTRIBUTE_NAME );
        // With create false and nothing stored, null is returned and no session is built.
        if (attribute == null && create) 
            attribute = createPipelineSession( request );
        pSession = (PipelineSession)attribute;
        return pSession;
    }

    public void setPipelineSession( HttpServletRequest request,
            PipelineSession pSession )
    {
                request.setAttribute( PIPELINE_SESSION_ATTRIBUTE_NAME, pSession);
    }
    
}
