/*
 * Decides, per request, whether personalization work runs, then passes the request down the chain.
 * init reads the filter init parameters into the protected flags, publishes the tracking settings
 * as servlet context attributes, and compiles the comma-separated skip list into one regex
 * alternation. For requests that are not skipped, doFilter fetches or creates a profile through
 * SessionHelper and ProfileFactory, runs anonymous tracking when it is enabled, calls post-login
 * handling, and can store the request in RequestManager for the current thread. Whether a request
 * is skipped or not, the flags are copied onto request attributes before the chain runs, and the
 * RequestManager entry is removed in a finally block.
 */
package com.bea.p13n.servlets;

import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackableProfileWrapper;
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
import javax.servlet.http.HttpSession;

/**
 * Servlet Filter used to track <code>Anonymous</code> users
 */
public class PortalServletFilter implements Filter {

    /**
     * These flags are assigned in init and only read in doFilter and its helpers, so every request
     * through this filter instance sees the same configuration.
     */
    protected boolean fireLoginEvent = false;
    protected boolean trackAnonymousUsers = false;
    /**
     * Defaults to true, but init reads its parameter only when tracking is off; with tracking on,
     * doFilter creates a missing profile whatever this flag holds.
     */
    protected boolean createAnonymousProfile = true;
    /**
     * Passed to SessionHelper whenever the profile or session is looked up; init allows anonymous
     * tracking only while this is true.
     */
    protected boolean createSessionFlag = true;
    /**
     * Regex alternation built by setSkipRequests, such as "(/js/)|(/css/)"; it stays null until
     * init has run.
     */
    protected String skipRequestPattern;
    protected String defaultSkipPattern = "/js/, /css/, /image*/, /wlwdir, /ensureAppDeployment";
    /**
     * Starts as true, but init sets it to false when the useRequestManager parameter is absent, so
     * only an explicit true turns it on.
     */
    protected boolean useRequestManager = true;

    private static final Debug debug = Debug.getInstance(PortalServletFilter.class);
    /**
     * A separate debug channel named after the class plus ".showRequest", so per-request URI
     * logging can be switched on apart from the main debug output.
     */
    private static final Debug showRequestDebug = Debug.getInstance(PortalServletFilter.class.getName()
            + ".showRequest");

    /**
     * Request attribute names. doFilter sets the last four on every request, skipped or not, and
     * sets SKIPPED_REQUEST to true or false, so code later in the chain can read the filter's
     * decision and configuration.
     */
    public static final String SKIPPED_REQUEST = "com.bea.p13n.request_is_skipped";
    public static final String USE_REQUEST_MANAGER = "com.bea.p13n.use_request_manager";
    public static final String TRACK_ANONYMOUS_USERS = "com.bea.p13n.track_anonymous_users";
    public static final String CREATE_SESSION_FLAG = "com.bea.p13n.create_session_flag";
    public static final String CREATE_ANONYMOUS_PROFILE = "com.bea.p13n.create_anonymous_profile";

    /**
     * Read filter init params, among them:
     * <p>
     * fireSessionLoginEvent - turn on/off session binding events for each user
     * <p>
     * enableTrackedAnonymous - whether we are trying to track anonymous users
     */
    public void init(FilterConfig fc) throws ServletException {
        ServletContext servletContext = fc.getServletContext();

        debug.out("Initializing for web app: ", servletContext.getServletContextName());

        // Only an explicit parameter reaches SessionHelper; when it is absent, fireLoginEvent
        // stays false and the context-level setting is left alone.
        String fire = fc.getInitParameter("fireSessionLoginEvent");
        if (fire != null) {
            fireLoginEvent = Boolean.parseBoolean(fire);
            debug.out("Firing login events", fireLoginEvent);
            SessionHelper.setFireLoginEvent(servletContext, fireLoginEvent);
        }
        String sessionCreate = fc.getInitParameter("createSession");
        // A missing parameter means true; any value other than a case-insensitive "true", such as
        // "yes", gives false.
        createSessionFlag = sessionCreate == null || Boolean.parseBoolean(sessionCreate);
        debug.out("Create new HTTP session if not exists already: " + createSessionFlag);
        String trackAnon = fc.getInitParameter("enableTrackedAnonymous");
        // Tracking depends on a session, so enableTrackedAnonymous is ignored when createSession
        // is false and trackAnonymousUsers stays false.
        if (trackAnon != null && createSessionFlag) {
            trackAnonymousUsers = Boolean.parseBoolean(trackAnon);
            debug.out("Tracking anonymous users: ", trackAnonymousUsers);
            if (trackAnonymousUsers) {
                // make this visible to SessionHelper
                servletContext.setAttribute("EnableTrackAnonymous", true);

                // default tracking duration
                int threshold = 60;
                // Falls back to 60 when the parameter is unset; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException out of init.
                String duration = fc.getInitParameter("trackedAnonymousVisitDuration");
                if (duration != null)
                    threshold = Integer.parseInt(duration);
                servletContext.setAttribute("TrackAnonymousVisitDuration", threshold);
                debug.out("Tracking duration", threshold);
            }
        }
        //createAnonymousProfile matters only if tracking is off
        if (!trackAnonymousUsers) {
            String createAnonymous = fc.getInitParameter("createAnonymousProfile");
            if (createAnonymous != null) {
                createAnonymousProfile = Boolean.parseBoolean(createAnonymous);
            }
            debug.out("Creating anoynomous profiles: ", createAnonymousProfile);
        }
        // Either branch sets skipRequestPattern, which skipRequest then uses on every request; the
        // built-in list is used when the parameter is missing.
        String noDo = fc.getInitParameter("skipRequestPattern");
        if (noDo != null) {
            setSkipRequests(noDo);
        } else {
            debug.out("The init parameter 'skipRequestPattern' is not set  on the PortalServletFilter in web.xml for: "
                    + servletContext.getServletContextName() + ". Defaulting to " + defaultSkipPattern);
            setSkipRequests(defaultSkipPattern);
        }
        //allow ANY manner of regExp's for skipping.
        debug.out("Skip request regEx pattern: " + skipRequestPattern);

        String requestManagerFlag = fc.getInitParameter("useRequestManager");
        if (requestManagerFlag == null) {
            useRequestManager = false;
        } else {
            useRequestManager = Boolean.parseBoolean(requestManagerFlag);
        }
        debug.out("Store request information in RequestManager: " + useRequestManager);
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        try {
            // Only HTTP requests are handled; for any other request type this cast throws
            // ClassCastException.
            HttpServletRequest request = (HttpServletRequest) req;
            // Skipped requests, such as those under /js/ or with a wsdl query, get no profile
            // lookup, tracking, postLogin or RequestManager storage; they only receive the marker
            // and flag attributes.
            if (!skipRequest(request)) {
                if (showRequestDebug.ON) showRequest(request);

	              /* Mark the request as not skipped. */
                request.setAttribute(SKIPPED_REQUEST, false);

                // Passes createSessionFlag through to SessionHelper; a null result leads to the
                // anonymous-profile creation below when it is enabled.
                ProfileWrapper profile = SessionHelper.getProfile(request, createSessionFlag);
                try {
                    // A profile is created only when none exists and tracking or anonymous-profile
                    // creation is on; with both off, profile can stay null, and the tracking step
                    // is skipped because trackAnonymousUsers is false.
                    if ((profile == null) && (trackAnonymousUsers || createAnonymousProfile)) {
                        profile = ProfileFactory.createAnonymousProfile(request, (HttpServletResponse) res);
                        // bind the new profile
                        SessionHelper.bindProfile(request, profile);
                        debug.out("Created new profile, type ", profile.getType().toString());
                    }

                    // Requests that carry the include URI attribute fail isTrackable, so the
                    // tracking step runs only for requests that are not includes.
                    if (trackAnonymousUsers &&
                            isTrackable(profile, request)) {
                        doTrackAnonymousUsers(profile, request, (HttpServletResponse) res);
                    }

                    // post-login processing, only for requests that are not skipped.
                    SessionHelper.postLogin(request);

                } catch (Exception e) {
                    // Any failure in profile creation, tracking or postLogin is wrapped in a
                    // ServletException, and the chain is not invoked for this request; the finally
                    // block still runs.
                    throw new ServletException(e.toString(), e);
                }

                if (useRequestManager) {
                    // Binds the request to the current thread; the finally block removes it, so it
                    // does not stay bound after this request ends.
                    RequestManager.set(request);

                    // Debug-only check: it builds an EntitlementRequest from the thread's request,
                    // compares it with the one stored under the entitlementRequest attribute, and
                    // logs a mismatch and whether that request's profile is anonymous. An
                    // EntitlementsException here is swallowed so that it does not fail the
                    // request.
                    if (debug.ON) {
                        debug.out("Thread.currentThread().getId(): "
                                + Thread.currentThread().getId());
                        debug.out("RequestManager.get() set to: \n" + RequestManager.get());
                        int hashCode = 0;
                        try {
                            HttpServletRequest rtl = RequestManager.get();
                            EntitlementRequest threadEntRequest = null;
                            if (rtl != null) {
                                threadEntRequest = EntitlementHelper
                                        .createEntitlementRequest(rtl);
                            }
                            EntitlementRequest reqEntRequest = (EntitlementRequest) req.getAttribute("com.bea.p13n.entitlements.common.entitlementHelper.entitlementRequest");
                            if (threadEntRequest != null
                                    && reqEntRequest != null) {
                                if (!threadEntRequest.equals(reqEntRequest)) {
                                    debug.out("Thread and HttpRequest mismatch for EntitlementRequest object");
                                }
                                ProfileWrapper profileWrapper = reqEntRequest.getProfileWrapper();
                                if (profileWrapper instanceof AnonymousProfileWrapper) {
                                    debug.out("Processing request with AnonymousProfileWrapper");
                                } else {
                                    debug.out("Processing request with logged-in ProfileWrapper");
                                }
                            }
                            // The hash, or 0 when no EntitlementRequest was built, is logged here
                            // and again after the chain, so the start and end lines for one
                            // request can be matched.
                            hashCode = (threadEntRequest != null) ? threadEntRequest.hashCode()
                                    : 0;
                            debug.out("filter start++++" + hashCode);
                        } catch (EntitlementsException e) {
                        }
                    }
                }
            } else {
                request.setAttribute(SKIPPED_REQUEST, true);
            }

            // Make the state information visible to the jsp.

            request.setAttribute(USE_REQUEST_MANAGER, useRequestManager);
            request.setAttribute(TRACK_ANONYMOUS_USERS, trackAnonymousUsers);
            request.setAttribute(CREATE_ANONYMOUS_PROFILE, createAnonymousProfile);
            request.setAttribute(CREATE_SESSION_FLAG, createSessionFlag);

            // Timing covers only the rest of the chain. The elapsed milliseconds are logged only
            // when debug is on and a second call to skipRequest finds the request is not skipped.
            long before = System.currentTimeMillis();
            chain.doFilter(req, res);
            if (debug.ON && !skipRequest(request)) {
                long after = System.currentTimeMillis();
                String name = "";
                if (request instanceof HttpServletRequest)
                    name = request.getRequestURI();
                debug.out(name + ": " + (after - before) + "ms");
                // Repeats the EntitlementRequest hash after the chain has run, as "filter end", to
                // pair with the earlier "filter start" line.
                if (useRequestManager) {
                    int hashCode = 0;
                    try {
                        HttpServletRequest rtl = RequestManager.get();
                        EntitlementRequest entitlementRequest = null;
                        if (rtl != null) {
                            entitlementRequest = EntitlementHelper.createEntitlementRequest(rtl);
                        }
                        hashCode = (entitlementRequest != null) ? entitlementRequest
                                .hashCode() : 0;
                        debug.out("filter end++++" + hashCode);
                    } catch (EntitlementsException e) {
                    }
                }
            }
        } finally {
            // release the request stored for this thread
            if (useRequestManager) RequestManager.remove();
        }
    }

    /**
     * Perform anonymous user tracking.
     */
    private void doTrackAnonymousUsers(ProfileWrapper profile, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // checkProfileType throws for plain anonymous or unknown profiles and expires the tracked
        // cookie for registered ones; only a TRACKABLE profile goes further.
        ProfileType type = checkProfileType(profile, request, response);
        if (type.equals(ProfileType.TRACKABLE)) {
            HttpSession session = SessionHelper.getSession(request, createSessionFlag);
            // This cast depends on the TRACKABLE check just above.
            TrackableProfileWrapper tpw = (TrackableProfileWrapper) profile;
            // thresholdExceeded logic is embedded in TrackableProfileWrapper.
            if (tpw.thresholdExceeded() && !SessionHelper.userIsRegistered(session)) {
                // convert a TrackableProfileWrapper to a TrackedProfileWrapper.
                if (!tpw.isCookieGiven(request, response)) {
                    // Conversion spans requests. Once the threshold is passed for an unregistered
                    // user, the first request only gives the cookie, and a later request that
                    // finds the cookie written converts the profile to tracked in the session.
                    tpw.giveCookie(request, response);
                } else if (tpw.isCookieWritten(request)) {
                    tpw.convertToTracked(session, true);
                }
            }
        }
    }

    /**
     * Checks a profile before tracking and returns its type. ANONYMOUS and UNKNOWN profiles throw
     * ServletException because they cannot be tracked. A REGISTERED profile has its tracked cookie
     * removed as a side effect, and any other type is returned without further action.
     */
    protected ProfileType checkProfileType(ProfileWrapper profile, HttpServletRequest request,
                                           HttpServletResponse response)
            throws ServletException {

        if (profile.isType(ProfileType.ANONYMOUS)) {
            // Can't track an anonymous profile.
            throw new ServletException(
                    "Non-trackable anonymous profile found! Make " +
                            "sure no other component is putting " +
                            " an anonymous profile in session.");
        } else if (profile.isType(ProfileType.UNKNOWN)) {
            throw new ServletException(
                    "Unknown profile type found! Make sure no " +
                            "other component is putting " +
                            " an unknown profile in session.");
        } else if (profile.isType(ProfileType.REGISTERED)) {
            // expire the tracked cookie for a registered user
            // (a cookie is an identifier to track an anonymous user).
            SessionHelper.removeTrackedCookie(request, response);
        }

        return profile.getType();
    }

    /**
     * Returns true if the request URI matches the skip pattern or the query
     * string is "wsdl".
     *
     * @param request HttpServletRequest
     * @return boolean
     */
    protected boolean skipRequest(HttpServletRequest request) {
        // True when the URI matches the skip pattern or the whole query string equals wsdl in any
        // case; for example, "?WSDL" is skipped but "?wsdl&x=1" is not.
        return ((request.getRequestURI() != null && RegEx.contains(request.getRequestURI(), skipRequestPattern)) ||

                (request.getQueryString() != null && "wsdl".equalsIgnoreCase(request.getQueryString())));
    }

    /**
     * False for a null profile or when the javax.servlet.include.request_uri attribute is present,
     * which the servlet container sets on included requests.
     */
    protected boolean isTrackable(ProfileWrapper profile, HttpServletRequest request) {
        return (profile != null) &&
                ((String) request.getAttribute("javax.servlet.include.request_uri") == null);
    }

    /**
     * Splits on commas, trims each token, replaces matches of the \x2A pattern with ".*", wraps
     * the token in a group and joins the groups with "|". For example, "/js/, /css/" gives
     * "(/js/)|(/css/)". Tokens are otherwise used as raw regex, so characters such as "." or "?"
     * keep their regex meaning.
     */
    protected void setSkipRequests(String noDo) {
        if (debug.ON) debug.out("Original filter pattern: ", noDo);
        StringTokenizer st = new StringTokenizer(noDo, ",");
        StringBuffer buf = new StringBuffer();
        while (st.hasMoreTokens()) {
            try {
                String ss = st.nextToken().trim();
                ss = ss.replaceAll("\\x2A", ".*");
                // wrap each pattern in a group, joined with '|'
                String s = new StringBuffer().append("(").append(ss).toString().concat(")|");
                buf.append(s);
            } catch (NoSuchElementException ignore) {
            }
        }
        String alternatives = buf.toString();
        // chop last delimiter '|'
        skipRequestPattern = alternatives.substring(0, alternatives.length() - 1);
    }

    /**
     * Logs one line with the URI, whether the request is an include and whether skipRequest would
     * skip it; doFilter calls it only for requests it has already decided to process.
     */
    protected void showRequest(HttpServletRequest request) {
        boolean isInclude = request.getAttribute("javax.servlet.include.request_uri") != null;
        debug.out("Request uri: "
                + request.getRequestURI()
                + (isInclude ? ", is INCLUDE" : ", not an INCLUDE")
                + (skipRequest(request) ? ", SKIPPING" : ", PROCESSING"));
    }

    /**
     * Logs each header name followed by each of its values, reading repeated headers through
     * getHeaders.
     */
    protected void showHeaders(HttpServletRequest request) {
        debug.out("\nHeaders for request uri: ", request.getRequestURI());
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
}
