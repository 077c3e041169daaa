package com.bea.p13n.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves the external entities of XML documents (DTDs, schemas) from the
 * class path instead of the network: an entity is looked up by the file name
 * of its system id in a resource directory, then among the XML schemas.  An
 * entity not found there is left to the parser (null is returned).
 */
public class DefaultEntityResolver implements EntityResolver
{
    /** The resource directory of the shared resolver */
    public static final String DEFAULT_RESOURCE_PATH = "com/bea/p13n/xml/dtd";

    /** The resource directory of the XML schemas, looked in after the resolver's own */
    public static final String SCHEMA_RESOURCE_PATH = "schemas";

    /** The shared resolver */
    public static final DefaultEntityResolver instance = new DefaultEntityResolver();

    private final String resourcePath;

    public DefaultEntityResolver()
    {
        this(DEFAULT_RESOURCE_PATH);
    }

    /**
     * @param resourcePath the resource directory to look entities up in, such
     * as "com/bea/portal/schema/"
     */
    public DefaultEntityResolver(String resourcePath)
    {
        // One slash is trimmed at each end, so "com/bea/portal/schema/" becomes
        // "com/bea/portal/schema", which resolveEntity joins with "/".
        if (resourcePath.endsWith("/"))
            resourcePath = resourcePath.substring(0, resourcePath.length() - 1);
        if (resourcePath.startsWith("/"))
            resourcePath = resourcePath.substring(1);
        this.resourcePath = resourcePath;
    }

    public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException, IOException
    {
        if (systemId == null)
            return null;
        // Only the file name counts: "a/b/foo.dtd" is looked up as "foo.dtd", and directories in
        // the system id are ignored.
        String name = systemId.substring(systemId.lastIndexOf('/') + 1);
        // A system id ending in "/" names no file.
        if (name.length() == 0)
            return null;
        URL url = find(resourcePath + "/" + name);
        if (url == null)
            url = find(SCHEMA_RESOURCE_PATH + "/" + name);
        // Returning null leaves the parser to fetch the entity itself.
        if (url == null)
            return null;
        // The stream stays open for the parser to read and close.
        InputStream in = url.openStream();
        InputSource source = new InputSource(in);
        source.setPublicId(publicId);
        // The system id becomes the found URL, so relative references inside the entity resolve
        // against the class path copy.
        source.setSystemId(url.toString());
        return source;
    }

    private static URL find(String resource)
    {
        URL url = null;
        // The context loader is tried first, so application resources come before this class's
        // loader.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl != null)
            url = cl.getResource(resource);
        if (url == null)
            url = DefaultEntityResolver.class.getClassLoader().getResource(resource);
        return url;
    }
}
