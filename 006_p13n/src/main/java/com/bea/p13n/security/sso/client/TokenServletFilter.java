package com.bea.p13n.security.sso.client;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Generic servlet filter that can pull the SSO token details out of the http
 * request and pass them to a TokenValidator class to be verified.
 * 
 */
public class TokenServletFilter implements Filter {

    /** Name of the SSO Token */
    protected String tokenName;

    /** Whether to show verbose debug info */
    protected boolean debug = false;

    /** URL used to establish the remote connection to the token validation service */
    protected URL tokenValidatorURL;

    /** Millis before timing out when connecting to remote tokenValidatorURL */
    protected int connectTimeout = 10000;

    /** Millis before timing out when reading from remote tokenValidatorURL */
    protected int readTimeout = 10000;

    /**
     * Class used to validate the SSO token (via a remote call if necessary)
     */
    protected TokenValidator tokenValidator;

    /**
     * Optional; stays null unless the usernameCallbackClassName init param is given.
     */
    protected UsernameCallbackHandler usernameCallbackHandler;

    /**
     * Called by the web container to indicate to a filter that it is being
     * placed into service.
     * <p>
     * The servlet container calls the init method exactly once after
     * instantiating the filter. The init method must complete successfully
     * before the filter is asked to do any filtering work.
     * <p>
     * 
     * The web container cannot place the filter into service if the init method
     * either:
     * <ul>
     * <li>Throws a ServletException
     * <li>Does not return within a time period defined by the web container
     * </ul>
     */
    public void init(FilterConfig fc) throws ServletException {
        ServletContext servletContext = fc.getServletContext();
        // debugOutput is read first so the class-loading failures below can be reported.
        String debugString = fc.getInitParameter("debugOutput");
        if (debugString != null) {
            // Boolean.valueOf yields true only for "true" in any case; any other value turns debug
            // off.
            debug = Boolean.valueOf(debugString).booleanValue();
        }
        String tokenSvcName = fc.getInitParameter("tokenValidatorClassName");
        // The validator class is mandatory. Every other setting is read only inside this branch,
        // and its absence fails init below.
        if (tokenSvcName != null) {
            try {
                // Needs a public no-arg constructor. Any load, access or cast failure becomes a
                // ServletException, so the filter is never put in service.
                tokenValidator = (TokenValidator) Class.forName(tokenSvcName)
                        .newInstance();
            } catch (Exception e) {
                if (debug)
                    System.out
                            .println("The init parameter 'tokenValidatorClassName' "
                                    + "is set  on the TokenServletFilter in web.xml, but "
                                    + "class could not be dynamically loaded "
                                    + servletContext.getServletContextName());
                throw new ServletException(
                        "No auth TokenValidator set for TokenServletFilter", e);
            }
                // get the class name to callback for validated username
            String callbackSvcName = fc.getInitParameter("usernameCallbackClassName");
            // The callback is optional. An absent param leaves usernameCallbackHandler null, but a
            // named class that fails to load still aborts init.
            if (callbackSvcName != null){
                try {
                    usernameCallbackHandler = (UsernameCallbackHandler)(Class.forName(callbackSvcName).newInstance());
                } catch (Exception e) {
                    if (debug)
                        System.out
                                .println("The init parameter 'usernameCallbackClassName' "
                                        + "is set  on the TokenServletFilter in web.xml, but "
                                        + "class could not be dynamically loaded "
                                        + servletContext.getServletContextName());
                    throw new ServletException(
                            "No UsernameCallbackHandler set for TokenServletFilter", e);
                }
            }
            // AuthServletFilter and ServicesHelper read the same context param, so both ends agree
            // on the token name.
            String tName = servletContext
                    .getInitParameter("WLP-AquaLogic.SSO.TokenName");
            if (tName != null) {
                tokenName = tName;
            } else {
                // set to default
                tokenName = "com.bea.p13n.security.sso.Token";
            }
            String urlPropertyName = null;
            // derive the URL for consuming the token

            // first check if directly set in web.xml
            String urlName = fc.getInitParameter("tokenValidatorUrl");
            // A tokenValidatorUrl init param takes precedence. Only without it is the URL looked
            // up through a named System property; if both are missing, init fails.
            if (urlName == null) {
                // try to grab it as a System property
                urlPropertyName = fc
                        .getInitParameter("tokenValidatorUrlPropertyName");
                if (urlPropertyName == null)
                    throw new ServletException(
                            "No web.xml tokenValidatorUrlPropertyName set for TokenServletFilter");
                urlName = System.getProperty(urlPropertyName);
                if (urlName == null) {
                    throw new ServletException(
                            "No tokenValidatorUrlPropertyName set for TokenServletFilter set in System properties");
                }
            }
            try {
                tokenValidatorURL = new URL(urlName);
            } catch (MalformedURLException e) {
                // urlPropertyName is null in this message when the URL came directly from the
                // tokenValidatorUrl init param.
                throw new ServletException("Invalid System property URL name:value ["
                        + urlPropertyName
                        + ":"
                        + urlName
                        + "] for TokenServletFilter", e);
            }
            String duration = fc
                    .getInitParameter("readTimeout");
            if (duration != null){
                // Milliseconds, e.g. "5000" for five seconds. A non-numeric value throws
                // NumberFormatException out of init.
                readTimeout = Integer.parseInt(duration);
            }            
            duration = fc
                    .getInitParameter("connectTimeout");
            if (duration != null){
                // Same format as readTimeout; both default to 10000 ms when unset.
                connectTimeout = Integer.parseInt(duration);
            }
            if (debug)
                System.out
                        .println("TokenServletFilter debug: init with params: tokenName ["
                                + tokenName
                                + "] URL ["
                                + urlName
                                + "] readTimeout ["
                                + readTimeout
                                + "] connectTimeout ["
                                + connectTimeout + "]");
        } else {
            if (debug)
                System.out
                        .println("The init parameter 'tokenValidatorClassName' "
                                + "is not set  on the TokenServletFilter in web.xml for: "
                                + servletContext.getServletContextName());
            // No validator class is configured, so init always fails here.
            throw new ServletException(
                    "No auth TokenValidator set for TokenServletFilter");
        }
    }

    /**
     * Called by the web container to indicate to a filter that it is being
     * taken out of service.
     * <p>
     * The servlet container calls this method exactly once after all threads
     * within the filter have exited or a timeout has been exceeded.
     * <p>
     * After the filter's destroy method is called, the servlet container will
     * not place it into service again without reinstantiating it, and this will
     * trigger calling the
     * {@link javax.servlet.Filter#init(javax.servlet.FilterConfig)} method.
     */
    public void destroy() {
    }

    /**
     * The doFilter method of the Filter is called by the container each time a
     * request/response pair is passed through the chain due to a client request
     * for a resource at the end of the chain. The FilterChain passed in to this
     * method allows the Filter to pass on the request and response to the next
     * entity in the chain.
     * <p>
     * In the simplest case, a filter simply performs some processing on the
     * request or the response. A more sophisticated Filter can intervene and
     * modify the request or the response by wrapping them with customized
     * versions of javax.servlet.ServletRequest and
     * javax.servlet.ServletResponse and passing those wrapped objects to
     * FilterChain.doFilter().
     * <p>
     * The ways a Filter can intervene in the request processing include the
     * following:
     * <ul>
     * <li>Examine the request's headers and take various actions such as
     * <ul>
     * <li>Attach an attribute to the servlet request for use by downstream
     * servlets
     * <li>Determine if the requester is entitled to access the resource
     * requested. If not, it may then take any of the following actions:
     * <ul>
     * <li>Reject the request, sending back an appropriate response to the
     * browser
     * <li>Redirect the request to a login page
     * <li>Wrap the response with customized versions of printwriter and
     * outputSteam which buffers the response and allows the Filter to hold the
     * response back from previously authorized content that it may not want the
     * current requester to see. This would allow content to be &quot;backed
     * out&quot; and replaced with other content to the browser.
     * </ul>
     * </ul>
     * <li>Modify the requests headers and data. You do this by providing a
     * customized version of the request.
     * <li>Modify the response headers and data.
     * <li>Interact with external resources.
     * </ul>
     * <p>
     * Note that a filter that modifies a response must have a response
     * wrapper which substitutes an implementation of ServletOutputStream or
     * PrintWriter that buffers the output of the response. The point in the
     * filter chain at which the response is used determines whether the response
     * can be modified. It will be modifiable if
     * <ul>
     * <li>No response has been committed downstream.
     * <li>there is a response wrapper in the rear of the filter chain that
     * buffers content so that it can be modified by filters when they
     * &quot;unwrap&quot; the chain content
     * </ul>
     * <p>
     * The incoming request and response are not guaranteed to be the same
     * request and response as those passed by the filter upstream in the chain.
     */
    public void doFilter(ServletRequest req, ServletResponse res,
            FilterChain chain) throws IOException, ServletException {
        // Assumes an HTTP request; any other ServletRequest fails with ClassCastException.
        HttpServletRequest request = (HttpServletRequest) req;

        if (debug) {
            showRequest((HttpServletRequest) req);
            showHeaders((HttpServletRequest) req);
        }
        // grab the sso cookie
        Cookie tokenCookie = findCookie(tokenName, request.getCookies());
        // A missing token cookie answers 401, while a present but rejected token answers 403.
        // Neither case reaches the rest of the chain.
        if (tokenCookie == null) {
            // no token present: reject as unauthorized
            if (debug)
                System.out
                        .println("TokenServletFilter debug: No token attribute found in HttpRequest");
            ((HttpServletResponse) res).setStatus(401);
            // Flushing commits the status, so nothing later can change it.
            res.flushBuffer();
        } else if (validateToken(tokenCookie, request, res)) {
            if (debug)
                System.out
                        .println("TokenServletFilter debug:  token validation successful HttpRequest");
            // Only a validated token lets the request continue down the chain.
            chain.doFilter(req, res);
        } else {
            if (debug)
                System.out
                        .println("TokenServletFilter debug:  token validation failed HttpRequest");
            ((HttpServletResponse) res).setStatus(403);
            res.flushBuffer();
        }
    }

    /**
     * Delegates to TokenValidator class to validate the token.
     * @param tokenCookie cookie holding the token
     * @param req request
     * @param res response
     * @return true if the token was validated
     */
    protected boolean validateToken(Cookie tokenCookie, ServletRequest req, ServletResponse res) throws IOException {
        // An IOException from the validator, such as a connect or read timeout, propagates out of
        // doFilter instead of producing 403.
        String username = tokenValidator.validateToken(
                tokenValidatorURL,
                tokenName,
                tokenCookie.getValue(),
                connectTimeout,
                readTimeout,
                debug);
        // A null username is the only failure signal. The callback runs only after success, and
        // anything it throws stops the request.
        if (username == null)
            return false;
        else {
            // the callback handler is optional
            if (usernameCallbackHandler != null)
                usernameCallbackHandler.setUsername(username,req, res);
            return true;
        }
    }

    /**
     * Convenience method to find specific cookie by name in array of cookies.
     * 
     * @param aName cookie name
     * @param cookies array of cookies
     * @return named cookie if present, null otherwise
     */
    protected Cookie findCookie(String aName, Cookie[] cookies) {
        Cookie cookie = null;
        if (debug) {
            int num = (cookies == null) ? 0 : cookies.length;
            System.out.println("Number of cookies " + num);
        }

        if (cookies != null) {
            int len = cookies.length;
            for (int i = 0; i < len; i++) {
                Cookie thisCookie = cookies[i];
                if (debug) {
                    System.out.println("Evaluating cookie ["
                            + thisCookie.getName() + "]");
                }
                // The first cookie with an exactly matching name wins and later duplicates are
                // ignored; a null array gives null.
                if (thisCookie.getName().equals(aName)) {
                    cookie = thisCookie;
                    break;
                }
            }
            return cookie;
        } else
            return cookie;
    }

    /**
     * Show basic debug info about the request.
     * 
     * @param request
     */
    protected void showRequest(HttpServletRequest request) {
        // The container sets this attribute only while the request is served through
        // RequestDispatcher.include.
        boolean isInclude = (request
                .getAttribute("javax.servlet.include.request_uri") != null) ? true
                : false;
        System.out
                .println("TokenServletFilter debug: Request uri: "
                        + request.getRequestURI()
                        + (isInclude ? ", is INCLUDE" : ", not an INCLUDE"));
    }

    /**
     * Show the headers in the http request.
     * 
     * @param request
     */
    protected void showHeaders(HttpServletRequest request) {
        System.out
                .println("\nTokenServletFilter debug: Headers for request uri: "
                        + request.getRequestURI());
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String headerName = (String) headerNames.nextElement();
            System.out.println("TokenServletFilter debug: Header name: "
                    + headerName);
            // A header with several values prints one line per value.
            Enumeration headers = request.getHeaders(headerName);
            while (headers.hasMoreElements()) {
                String header = (String) headers.nextElement();
                System.out
                        .println("TokenServletFilter debug: Header: " + header);
            }
        }
    }
}
