package com.bea.p13n.security.sso.client;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Utility class that provides access to services parameters via an http cookie.
 * Typically the service parameter cookie is set by a server-side component and
 * propagated to the browser by way of the response to the browser request.
 * 
 */
public class ClientHelper {
    private static final String COOKIE_NAME = "com.bea.p13n.security.sso.ParamsCookie";

    private static final String NULL_PARAM = "com.bea.p13n.security.sso.NullParam";

    private static final String PARAM_DELIM = "!";

    public static String[] getServicesParams(HttpServletRequest aRequest) {
        return getServicesParams(aRequest.getCookies());
    }

    public static String[] getServicesParams(Cookie[] cookies) {
        String[] params = new String[0];
        String paramString = null;
        // first, see if the params cookie exists and if so grab it
        if (cookies != null) {
            int len = cookies.length;
            for (int i = 0; i < len; i++) {
                Cookie thisCookie = cookies[i];
                if (thisCookie.getName().equals(COOKIE_NAME)) {
                    paramString = thisCookie.getValue();
                    break;
                }
            }
            if (paramString == null)
                return params;
            return paramString.split(PARAM_DELIM);
        } else
            return params;
    }

    /**
     * Return the specified parameter, or null if none matches <code>paramNum</code>,
     * or if the parameter value is not set (in which case it has an internal default sentinal
     * value).
     */
    public static String getServicesParam(String[] aParams, int paramNum) {
        if (aParams == null || paramNum >= aParams.length) {
            return null;
        } else {
            return (!aParams[paramNum].equals(NULL_PARAM)) ? aParams[paramNum]
                    : null;
        }
    }

}
