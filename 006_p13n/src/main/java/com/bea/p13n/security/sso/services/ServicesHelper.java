package com.bea.p13n.security.sso.services;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Utility class to aid in common tasks for using cookies in servlets.
 * 
 *
 */
public class ServicesHelper {
    private static final String COOKIE_NAME = "com.bea.p13n.security.sso.ParamsCookie";

    private static final String NULL_PARAM = "com.bea.p13n.security.sso.NullParam";

    private static final String PARAM_DELIM = "!";

    /** Common weblogic cookie name, but may be explicitly set via context-param */
    public static final String TOKEN_NAME = "com.bea.p13n.security.sso.Token";

    /** init-param name for the enterprise app name */
    public static final String ENT_APP_NAME = "EnterpriseAppName";

    /** init-param name for the web app name */
    public static final String WEB_APP_NAME = "WebAppName";

    // our rather simplistic method for passing back parameter to the client
    public static Cookie setClientParams(String[] aParams, HttpServletRequest aRequest, HttpServletResponse aResponse) {
        StringBuilder paramValue = new StringBuilder();
        for (int i = 0; i < aParams.length; i++) {
            String param = aParams[i];
            param = (param != null) ? param : NULL_PARAM;
            if (i > 0) paramValue.append(PARAM_DELIM);
            paramValue.append(param);
        }
        // first, get the domain name so we can pass it around for sharing between apps
        // explicitly set the cookie domain name or
        // default to the server name
        String cookieDomain =
                aRequest.getSession().getServletContext().getInitParameter("WLP-AquaLogic.SSO.DomainName");
        if (cookieDomain == null) {
            cookieDomain = getServerDomain(aRequest);
        }

        // previous param cookies are wiped out by this one
        // use this default max age -- don't want this cookie lasting beyond the session
        return ServicesHelper.setEncryptedCookie(COOKIE_NAME,
                                                 paramValue.toString(),
                                                 aRequest.getCookies(),
                                                 "/",
                                                 cookieDomain,
                                                 aResponse,
                                                 -1);
    }

    /**
     * Convenience method to deduce the domain from the server name.
     *
     * @param aRequest
     * @return domain
     */
    public static String getServerDomain(HttpServletRequest aRequest) {
        String serverName = aRequest.getServerName();
        String[] substrings = serverName.split(".");
        if (serverName.indexOf(".") == -1)
            return serverName;
        else {
            if (substrings.length == 1)
                return substrings[0];
            else {
                return serverName.substring(serverName.indexOf("."));
            }
        }
    }


    /**
     * Method for creating or updating a cookie without an explicit domain.
     *
     * @param aName name of cookie
     * @param aValue value of cookie
     * @param cookies array of cookies
     * @param aPath path URL to server cookie
     * @param aResponse response to add cookie to
     * @param aMaxAge max seconds cookie will survive or -1 if only valid in this session
     */
    public static Cookie setEncryptedCookie(
            String aName, String aValue, Cookie[] cookies, String aPath, HttpServletResponse aResponse, int aMaxAge) {
        return setEncryptedCookie(aName, aValue, cookies, aPath, null, aResponse, aMaxAge);
    }

    /**
     * Sets the token cookie, named by the servlet context's init param value
     * if set, <code>TOKEN_NAME</code> otherwise. The cookie lasts for the
     * session and its domain is set to the server domain.
     *
     * @param value val
     * @param aRequest
     * @param aResponse
     * @return cookie
     */
    public static Cookie setEncryptedCookie(String value, HttpServletRequest aRequest, HttpServletResponse aResponse) {
        ServletContext servletContext = aRequest.getSession().getServletContext();
        // see if a different name is used for WL security
        String tName = servletContext.getInitParameter("WLP-AquaLogic.SSO.TokenName");
        String tokenName;
        if (tName != null) {
            tokenName = tName;
        } else {
            // set to default
            tokenName = ServicesHelper.TOKEN_NAME;
        }
        Cookie c = findCookie(tokenName, aRequest.getCookies());
        if (c != null) {
            c.setValue(value);
        } else {
            c = new Cookie(tokenName, value);
        }
        c.setMaxAge(-1);
        c.setDomain(getServerDomain(aRequest));
        aResponse.addCookie(c);
        return c;
    }

    /**
     * Method for creating or updating a cookie. Cookies are sent to the server when a request for a URL is made where
     *   a) the domain name matches the one associated with the cookie and
     *   b) the path of the request is contained within the path specified when the cookie was set.
     * For example, if domain=.example.com and path=/myApp/myportlet/soapRouter, the cookie will be associated with following
     * conditions:
     * All urls in domains three.two.one.example.com (any subdomain in example.com).
     * All urls in path /myApp/myportlet/soapRouter and recursively deeper such as
     * /myApp/myportlet/soapRouter/crud;
     *
     *
     * @param aName name of cookie
     * @param aValue value of cookie
     * @param cookies array of cookies
     * @param aPath or null
     * @param aDomain or null
     * @param aResponse response to add cookie to
     * @param aMaxAge max seconds cookie will survive or -1 if only valid in this session
     * @return cookie
     */
    public static Cookie setEncryptedCookie(String aName,
                                            String aValue,
                                            Cookie[] cookies,
                                            String aPath,
                                            String aDomain,
                                            HttpServletResponse aResponse,
                                            int aMaxAge) {
        assert aValue != null;
        Cookie c = findCookie(aName, cookies);
        if (c != null) {
            c.setValue(aValue);
        } else {
            c = new Cookie(aName, aValue);
        }
        c.setMaxAge(aMaxAge);
        if (aPath != null) {
            c.setPath(aPath);
        }
        if (aDomain != null) {
            c.setDomain(aDomain);
        }
        aResponse.addCookie(c);
        return c;
    }

    /**
     * Convenience method to find the <code>aName</code> cookie
     * within the array of cookies.
     *
     * @param aName name of cookie to find
     * @param cookies array of cookies
     * @return String value of <code>aName</code> cookie if exists,
     *         <code>null</code> if not present
     */
    public static String getEncryptedCookieValue(String aName, Cookie[] cookies) {
        String s = null;
        Cookie c = findCookie(aName, cookies);
        if (c != null) {
            s = c.getValue();
        }
        return s;
    }

    /**
     * Returns whether the specified cookie is set.
     * @param aName name of cookie to check for
     * @param aRequest request
     * @return if it exists
     */
    public static boolean cookieExists(String aName, HttpServletRequest aRequest) {
        Cookie[] cookies = aRequest.getCookies();
        if (cookies != null) {
            int len = cookies.length;
            for (int i = 0; i < len; i++) {
                Cookie thisCookie = cookies[i];
                if (thisCookie.getName().equals(aName)) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Convenience method to find specific cookie by name in array of cookies.
     * @param aName cookie name
     * @param cookies array of cookies
     * @return cookie if present, null otherwise
     */
    private static Cookie findCookie(String aName, Cookie[] cookies) {
        Cookie cookie = null;
        if (cookies != null) {
            int len = cookies.length;
            for (int i = 0; i < len; i++) {
                Cookie thisCookie = cookies[i];
                if (thisCookie.getName().equals(aName)) {
                    cookie = thisCookie;
                    break;
                }

            }
            return cookie;
        } else return cookie;
    }

}
