package com.bea.p13n.entitlements.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Builds and reads the URIs that name the access decision rule sets:
 * <code>ad:application/partitionKey/resourceType</code>, each part URL-encoded.
 */
public class RuleSetURIUtil
{
    private static final String AD_SCHEME = "ad:";
    private static final String ENCODING = "UTF-8";

    private RuleSetURIUtil()
    {
    }

    /**
     * The URI of the access decision rule set of a resource type in a partition of an application.
     */
    public static String encodeAD(String applicationName, String partitionKey, String resourceType)
    {
        // Each part is URL-encoded, so a '/' inside a name becomes %2F and cannot split the URI.
        // For example, ("my app", "p", "Portlet") gives ad:my+app/p/Portlet.
        return AD_SCHEME + encode(applicationName) + "/" + encode(partitionKey) + "/" + encode(resourceType);
    }

    /**
     * The application name of a rule set URI made by encodeAD.
     *
     * @throws IllegalArgumentException if the URI was not made by encodeAD
     */
    public static String decodeAppName(String ruleSetURI)
    {
        // A URI with the scheme but no '/' is rejected as well.
        if (ruleSetURI == null || !ruleSetURI.startsWith(AD_SCHEME) || ruleSetURI.indexOf('/') < 0)
            throw new IllegalArgumentException("Not an access decision rule set URI: " + ruleSetURI);
        // The name is the text between the scheme and the first '/'; encoding keeps '/' out of it.
        return decode(ruleSetURI.substring(AD_SCHEME.length(), ruleSetURI.indexOf('/')));
    }

    private static String encode(String part)
    {
        try
        {
            // A null part becomes empty, so it decodes back as "" and not null.
            return part == null ? "" : URLEncoder.encode(part, ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            // The JVM always supports UTF-8, so this is not expected.
            throw new IllegalStateException(e.toString());
        }
    }

    private static String decode(String part)
    {
        try
        {
            return URLDecoder.decode(part, ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
