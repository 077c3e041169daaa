package com.soldarex.commerce.axiom.util.helper;

import com.soldarex.commerce.axiom.util.TypedProperties;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the commerce properties, read once from the resource <code>commerce.properties</code> on
 * the class path. Without that resource the properties are empty and every caller uses its
 * defaults.
 */
public class CommercePropertiesHelper
{
    /** The class path resource the commerce properties are read from. */
    public static final String COMMERCE_PROPERTIES = "commerce.properties";

    /**
     * Set once by getInstance under the class lock and never replaced afterwards.
     */
    private static TypedProperties instance = null;

    private CommercePropertiesHelper()
    {
    }

    /**
     * Returns the commerce properties, reading them on first use.
     */
    public static synchronized TypedProperties getInstance()
    {
        if (instance == null)
        {
            TypedProperties props = new TypedProperties();
            InputStream in = CommercePropertiesHelper.class.getClassLoader()
                .getResourceAsStream(COMMERCE_PROPERTIES);
            if (in != null)
            {
                try
                {
                    props.load(in);
                }
                catch (IOException ex)
                {
                    // Throwing here leaves instance null, so a later call reads the resource
                    // again.
                    throw new IllegalStateException("Unable to read " + COMMERCE_PROPERTIES + ": " + ex);
                }
                finally
                {
                    // A close failure is ignored so it cannot hide the outcome of the load.
                    try { in.close(); } catch (IOException ignore) {}
                }
            }
            instance = props;
        }
        return instance;
    }
}
