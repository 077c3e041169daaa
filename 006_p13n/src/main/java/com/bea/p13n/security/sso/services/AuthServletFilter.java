package com.bea.p13n.security.sso.services;

import com.bea.p13n.util.RegEx;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This filter protects remote resources from unauthorized access.
 * 
 */
public class AuthServletFilter implements Filter   {

    /** Name of the SSO token */
    protected String tokenName;
    /** URI patterns to be ignored (i.e., skipped) by the filter */
    protected String skipRequestPattern;
    /** Implementation of TokenService used to generate and validate login tokens */
    protected TokenService tokenService;
    /** milliseconds for which the login token will be valid */
    protected long tokenDurationMillis = 3600000; // an hour
    /** The default URI patterns to be ignored (i.e., skipped) by the filter */
    protected String defaultSkipPattern = "/js/, /css/, /image*/, /wlwdir, /ensureAppDeployment";

    /**
     * Debug output goes through this logger; debug.ON guards the costlier request and header
     * dumps.
     */
    private static final Debug debug = Debug.getInstance(AuthServletFilter.class);

    /**
     * Called by the web container to indicate to a filter that it is being placed into service.
     *
     * <p>The servlet container calls the init method exactly once after instantiating the
     * filter. The init method must succeed before the filter does any filter work.
     *
     * <p>Logs a debug message when called to indicate service initialization
     *
     * @param  fc The filter configuration object used by the servlet container to pass
     *            information to the filter during initialization
     * @exception javax.servlet.ServletException If an exception has occurred that interferes
     *            with the filter's normal operation
     */
    public void init(FilterConfig fc) throws ServletException {
       ServletContext servletContext = fc.getServletContext();
       debug.out("Initializing for web app: ",servletContext.getServletContextName());

       // derive the token name
       // first, try the context param
        String tName = servletContext.getInitParameter("WLP-AquaLogic.SSO.TokenName");
        // This is the same context param the client filter reads, so both sides use one token
        // name.
        if (tName != null) {
            tokenName = tName;
        } else {
            // set to default
            tokenName = ServicesHelper.TOKEN_NAME;
        }
        // check if a request patter to no do security check was set
        String noDo = fc.getInitParameter("skipRequestPattern");
        // A comma-separated URI pattern list where * is a wildcard; without the param,
        // defaultSkipPattern applies.
        if (noDo != null)
              setSkipRequests(noDo);
        else {
              debug.out("The init parameter 'skipRequestPattern' is not set  on the " +
               "PortalServletFilter in web.xml for: " +
               servletContext.getServletContextName()+". Defaulting to "+defaultSkipPattern);
               setSkipRequests(defaultSkipPattern);
        }
        debug.out("Skip request regEx pattern: " + skipRequestPattern);
        String tokenSvcName = fc.getInitParameter("tokenServiceClassName");
        if (tokenSvcName != null) {
           try {
              // Needs a public no-arg constructor. A load or cast failure aborts init, so the
              // filter never runs without a TokenService.
              tokenService = (TokenService) Class.forName(tokenSvcName).newInstance();
           } catch(Exception e) {
              debug.out( "The init parameter 'tokenServiceClassName' is set  on the " +
               "AuthServletFilter in web.xml, but class could not be dynamically loaded " +
               servletContext.getServletContextName());
              throw new ServletException( "No auth TokenService set for AuthServletFilter", e);
           }
        } else {
            debug.out( "The init parameter 'tokenServiceClassName' is not set  on the " +
             "AuthServletFilter in web.xml for: " +
             servletContext.getServletContextName());
            throw new ServletException(
                "No auth TokenService set for AuthServletFilter");
        }
        String tokenDuration = fc.getInitParameter("tokenServiceValidMillis");
        if (tokenDuration != null){
            // Parsed as int, so text above 2147483647 (about 24.8 days in ms) or non-numeric text
            // throws NumberFormatException out of init. The default is 3600000 = 60 * 60 * 1000.
            tokenDurationMillis = Integer.parseInt(tokenDuration);
        }
	}

    /**
     * Called by the web container to indicate to a filter that it is being taken out of service.
     *
     * <p>The servlet container calls this method exactly once after all threads within the filter
     * have exited or a timeout has been exceeded. After the filter's destroy method is called,
     * the servlet container will not place it into service again without reinstantiating it,
     * and this will trigger calling the init method.
     *
     */
    public void destroy() {
    }

    /**
     * The doFilter method of the Filter is called by the container each time a request/response
     * pair is passed through the chain due to a client request for a resource at the end of the
     * chain. The FilterChain passed in to this method allows the Filter to pass on the request
     * and response to the next entity in the chain.
     *
     * <p>In the simplest case, a filter simply performs some processing on the request or the
     * response. A more sophisticated Filter can intervene and modify the request or the response
     * by wrapping them with customized versions of javax.servlet.ServletRequest and
     * javax.servlet.ServletResponse and passing those wrapped objects to FilterChain.doFilter().
     *
     * <p>The ways a Filter can intervene in the request processing include the following:
     * <ul>
     *   <li>Examine the request's headers and take various actions such as
     *   <ul>
     *    <li>Attach an attribute to the servlet request for use by downstream servlets
     *    <li>Determine if the requester is entitled to access the resource requested.
     *	  If not, it may then take any of the following actions:
     *     <ul>
     *      <li>Reject the request, sending back an appropriate response to the browser
     *	    <li>Redirect the request to a login page
     *	    <li>Wrap the response with customized versions of printwriter and outputSteam which buffers
     *         the response and allows the Filter to hold the response back from previously authorized
     *         content that it may not want the current requester to see. This would allow content to
     *         be &quot;backed out&quot; and replaced with other content to the browser.
     *     </ul>
     *   </ul>
     *   <li>Modify the requests headers and data. You do this by providing a customized version of the request.
     *   <li>Modify the response headers and data.
     *   <li>Interact with external resources.
     * </ul>
     *
     * <p>Note that a filter that modifies a response must have a response wrapper which
     * substitutes an implementation of ServletOutputStream or PrintWriter that buffers the output
     * of the response. The point in the filter chain at which the response is used determines whether
     * the response can be modified. It will be modifiable if
     * <ul>
     *  <li>No response has been committed downstream.
     *  <li>there is a response wrapper in the rear of the filter chain that buffers content
     *      so that it can be modified by filters when they &quot;unwrap&quot; the chain content
     * </ul>
     *
     * <p>The incoming request and response are not guaranteed to be the same request and response
     * as those passed by the filter upstream in the chain.
     *
     */
    public void doFilter(ServletRequest req,
             ServletResponse res,
             FilterChain chain)
              throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;

        // Skipped URIs and wsdl requests pass straight through with no token check.
        if (!skipRequest(request)) {
            if (debug.ON) {
                showRequest((HttpServletRequest) req);
                showHeaders((HttpServletRequest) req);
            }

            Object tokenValue = getRequestToken(request,tokenName);
            if (tokenValue == null) {
                debug.out("The token '"+tokenName+"' is not set in the HttpRequest");
                // A request without the token header is not rejected; it continues down the chain.
                chain.doFilter(req, res);
            } else {
                // With a token present, this filter answers the request itself and never calls the
                // chain: 200 with the username in a header named tokenName, or 403.
                // UsernameTokenValidator reads exactly that header and status.
                String tokenUserName = tokenService.validateToken((String) tokenValue, tokenDurationMillis);
                if (tokenUserName != null) {
                    ((HttpServletResponse)res).setHeader(tokenName, tokenUserName);
                    ((HttpServletResponse)res).setStatus(HttpServletResponse.SC_OK);
                } else {
                    // token did not pass validation by the token service
                    ((HttpServletResponse)res).setStatus(HttpServletResponse.SC_FORBIDDEN);
                }
                // Flushing commits the status and header before any later component can alter
                // them.
                res.flushBuffer();
            }
        } else {
            chain.doFilter(req,res);
        }
    }

    /**
     * Show basic debug info about the request.
     *
     * @param request
     */
    protected void showRequest(HttpServletRequest request) {
        boolean isInclude = (request.getAttribute("javax.servlet.include.request_uri") != null)?true:false;
        debug.out("Request uri: " + request.getRequestURI() + (isInclude?", is INCLUDE":", not an INCLUDE"));
    }

    /**
     * Returns the first value of the named request header, or null if absent.
     *
     * @param request
     * @param name header name
     * @return header value or null
     */
    protected Object getRequestToken(HttpServletRequest request, String name) {
        // Header names are compared with exact case, and only the first value of the matching
        // header is returned.
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String headerName = (String) headerNames.nextElement();
            if (headerName.equals(name)){
                Enumeration headers = request.getHeaders(headerName);
                if (headers.hasMoreElements()) {
                    return (String) headers.nextElement();
                }
            }
        }
        return null;

    }

    /**
     * Show the headers in the http request.
     *
     * @param request
     */
    protected void showHeaders(HttpServletRequest request) {
        debug.out("\nHeaders for request uri: ",request.getRequestURI());
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String headerName = (String) headerNames.nextElement();
            debug.out("Header name: " + headerName);
            Enumeration headers = request.getHeaders(headerName);
            while (headers.hasMoreElements()) {
                String header = (String) headers.nextElement();
                debug.out("Header: " + header);
            }
        }
    }

    /**
     * Determine how to transform the request filter pattern argument to transform for RegEx.
     *
     * <p>Takes a comma-separated list of filter pattern values, and transforms them to be easily
     * usable in RegEx. Sets the resulting String to <code>skipRequestPattern</code>.
     *
     * @param noDo comma-separated list of filter pattern values
     */
    protected void setSkipRequests(String noDo) {
        if (debug.ON){
          debug.out("Original filter pattern: ",noDo);
        }
        StringTokenizer st = new StringTokenizer(noDo, ",");
        StringBuffer buf = new StringBuffer();

        while (st.hasMoreTokens()) {
          try {
              String ss = st.nextToken().trim();
                  // \x2A is the regex escape for a literal '*'. Other regex characters in an entry
                  // pass through unescaped.
                  ss = ss.replaceAll("\\x2A",".*");

              String s = new StringBuffer("(").append(ss).toString().concat(")|");
              buf.append(s);
          } catch (NoSuchElementException ignore) {}
        }

        String patterns = buf.toString();
        // Drops the trailing '|'. noDo needs at least one entry; otherwise buf is empty and
        // substring throws StringIndexOutOfBoundsException.
        skipRequestPattern = patterns.substring(0,patterns.length()-1);
    }

    /**
     * Check if current HttpRequest should be skipped by the filter
     *
     * @param request
     * @return true if the request URI matches the skip pattern or the query string is "wsdl"
     */
    protected boolean skipRequest(HttpServletRequest request) {
        // The query string must be exactly "wsdl" ignoring case, e.g. "?WSDL"; "?wsdl&x=1" is
        // still checked.
        return (RegEx.contains(request.getRequestURI(), skipRequestPattern) ||
                 (request.getQueryString() != null && "wsdl".equalsIgnoreCase(request.getQueryString())));
    }
}
