package com.bea.p13n.appflow.webflow.servlets.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.appflow.webflow.WebflowExecutor;
import com.bea.p13n.appflow.webflow.WebflowExecutorFactory;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Used to handle incoming requests into a Personalization Application Flow.
 */
public class WebflowServlet extends HttpServlet {
	/**
	 * The class is looked up by name once and cached in servletClass, so later loads of this field
	 * reuse the same Class object.
	 */
	private static Debug debug = Debug.getInstance(WebflowServlet.servletClass == null ? (servletClass = classForName("com.bea.p13n.appflow.webflow.servlets.internal.WebflowServlet")) : WebflowServlet.servletClass);

    private static final WebflowLogger logger = new WebflowLogger();
    public static final WebflowExceptionTextFormatter exFmt = new
        WebflowExceptionTextFormatter();

    public WebflowServlet() {
    }


    /**
     * Resolving the executor here moves its setup cost and any configuration failure to servlet
     * start instead of the first request.
     */
    public void init() throws ServletException {

       /**
        * First get the webapp name from the servlet context.
        */
        String webAppName = ApplicationHelper.getWebAppName(getServletContext());

       /**
        * Obtain the WebflowExecutor for this webapp so that it is set up
        * before the first request arrives.
        */
        WebflowExecutorFactory.getWebflowExecutor(webAppName);
        if ( debug.ON )
            debug.out("WebflowExecutor Initialized in WebApp : " + webAppName);
    }

    /**
     * Processes a webflow request and forwards or redirects the user to the
     * resulting URL.
     *
     * @param request - the HttpServletRequest passed in
     * @param response - the HttpServletResponse object that we give to the user
     *
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        WebflowExecutor executor = null;

        // get our servlet context
        ServletContext context = getServletContext();

        if ( debug.ON ) {
            debug.out("\n*****************\n*** NEW REQUEST ***\n*****************");
            debug.out("requestURI " + request.getRequestURI());
            debug.out("pathTranslated " + request.getPathTranslated());
            debug.out("queryString " + request.getQueryString());
        }

        try {
            /**
             * Obtain a WebflowExecutor that is configured for the WebApp
             * that the current thread belongs to.
             */
            String webAppName = WebflowExecutorImpl.getCurrentWebAppName();

            // The executor is looked up on every request by the calling thread's webapp name, not
            // the name resolved in init, so one servlet class serves whichever webapp the thread
            // belongs to.
            executor = WebflowExecutorFactory.getWebflowExecutor(webAppName);

            /**
             * Let the executor initialize the request before the webflow
             * is processed.
             */
            executor.initializeRequest(context,request, response);

            /**
             * Process the request; the returned WebflowResponse holds the
             * URL the user is sent to.
             */
            WebflowResponse newURL =
                executor.processWebflowRequest(context,request, response);

            RequestDispatcher rdis = null;

            /**
             * There is a flag passed in as a parameter named "redirect", that
             * if we find it we consult with it to determine whether or not
             * we should redirect or forward the user.
             */
            boolean doRedirect = false;
            // Boolean.valueOf is true only for "true" in any case; any other value, including an
            // empty string, forwards instead of redirecting.
            String doRedirectStr = request.getParameter("redirect");
            if ( doRedirectStr != null ) {
                doRedirect = Boolean.valueOf(doRedirectStr).booleanValue();
            }

            if ( doRedirect ) {
                if ( debug.ON )
                    debug.out("redirecting the user to " + newURL);
                // sendRedirect makes the browser issue a new request, so request attributes set
                // while processing the webflow are not carried to the target URL.
                response.sendRedirect(newURL.url());
            }
            else {
                if ( debug.ON )
                    debug.out("forwarding the user to " + newURL);
                // A forward keeps the same request and response, so the target sees the attributes
                // the executor set; the URL must be one this webapp can dispatch to.
                rdis = request.getRequestDispatcher(newURL.url());
                rdis.forward(request,response);
            }
        }catch(ConfigurationException excep) {
        	WebflowLogger.invalidConfiguration(request.getRequestURI(),request.getPathTranslated(),request.getQueryString(),excep);
        	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    	} catch (WebflowSecurityException se) {
    	  if ( debug.ON )
			  debug.out("Webflow Security Exception thrown");
        } finally {
            /**
             * How do we know if this server fault occured before or after the
             * executor.initializeRequest method was called?
             */
          	executor.teardownRequest(request);
        }
    }

    /**
     * A doPost request is handled the same way as a doGet request.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {

        // POST parameters are read through the same getParameter calls, so a "redirect" flag in a
        // form body acts as one in the query string.
        doGet(request,response);
    }

	/**
	 * Cached class reference and lookup helper used to initialize the debug instance.
	 */
	static Class servletClass;
        
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an Error, so static initialization of
	 * this servlet fails rather than continuing with a null class.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
