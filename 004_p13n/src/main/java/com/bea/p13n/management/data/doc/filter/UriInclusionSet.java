package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.management.data.doc.InitializationException;

import java.io.IOException;

/**
 * A class to read, interpret and determine presence for a set of URI inclusion
 * patterns using regex.  The definition present at construction is loaded
 * from a java resource.
 */
public abstract class UriInclusionSet
{
    /**
     * Indicate whether or not the given URI is in this set.
     *
     * @param uri the URI to test
     * @return true if the URI is in the set, otherwise false
     */
    public abstract boolean accept(String uri);


    /**
     * Create and return a new instance, initialized from the specified list of
     * inclusion patterns.
     *
     * @param configFileResource - the java resource of this server where the
     *     definition resides.
     */
    public static UriInclusionSet create(String configFileResource)
        throws InitializationException
    {
        UriInclusionSet set = null;
        try
        {
            // The default implementation is always returned; this is the single place to choose
            // another one.
            set = new DefaultUriInclusionSet(configFileResource);
        }
        catch (IOException ioe)
        {
            // IOException is wrapped so callers handle only InitializationException.
            throw new InitializationException(ioe);
        }

        return set;
    }

}
