package com.soldarex.commerce.axiom.util;

import com.bea.p13n.util.debug.Debug;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An entity resolver which resolves entities using commerce properties
 */
public class P13NEntityResolver
    implements org.xml.sax.EntityResolver
{

    private static final Debug debug = Debug.getInstance(P13NEntityResolver.class);

    /**
     * A shared instance built with the configured base path.
     */
    private static final P13NEntityResolver instance = new P13NEntityResolver();

    public static EntityResolver getInstance()
    {
        return instance;
    }

    public static String getBasePath()
    {
        Properties p = CommercePropertiesHelper.getInstance();
        // Falls back to lib/dtd when the property is unset.
        return p.getProperty("commerce.xml.entity.basePath", "lib/dtd");
    }

    protected String basePath;

    /**
     * This Object can be used by a SAX parser as the basis for an {@link EntityResolver}.
     * It looks for systemId first in the provided basePath, and if it is not there, in the resources path
     * for the class.
     *
     * @param basePath where to look first.  If null, just use resources
     */
    public P13NEntityResolver(String basePath)
    {
        this.basePath = basePath;
        if (this.basePath == null)
        {
            // An empty base path makes new File(basePath, ...) resolve from the filesystem root,
            // and the resource paths start with "//".
            this.basePath = "";
        }
    }

    /**
     * This Object can be used by a SAX parser as the basis for an {@link EntityResolver}.
     * It looks for systemId first in the locally configured basePath, and if it is not there, in the resources path
     * for the class.
     *
     * The base path is specified by the commerce property 'commerce.xml.entity.basePath'.
     */
    public P13NEntityResolver()
    {
        this(getBasePath());
    }

    public InputSource resolveEntity(String publicId,
                                     String systemId)
        throws IOException, SAXException
    {
        debug.here();
        InputSource src;
        URL url = null;
        File f = null;
        // Returning null lets the parser use its default resolution.
        if (systemId == null) return null;
        /* Get file name if the systemId is a URL */
        String fileName = null;
        try
        {
            url = new URL(systemId);
            // Keeps only the last path segment so a DTD can be found by bare name when the full
            // URL path is not present locally.
            fileName = (new File(url.getFile())).getName();
        }
        catch (MalformedURLException e)
        {
        }
        // The parsed URL is reset so that only a located file or resource sets url below.
        url = null;
        /* Check to see if the DTD specifies the path */
        f = new File(basePath, systemId);
        if ( f.exists() && f.isFile() && f.canRead())
        {
            url = f.toURL();
        }
        /* Else check the base path for the bare file name */
        else if
            ( (fileName != null) &&
              ( (f = new File(basePath, fileName)).exists() &&
                f.isFile() &&
                f.canRead() ) )
        {
            url = f.toURL();
        }
        else
        {
            if (debug.ON)
            {
                debug.out("Not at "+f.toString());
                debug.out("f.exists()="+f.exists());
                debug.out("f.isFile()="+f.isFile());
                debug.out("f.canRead()="+f.canRead());
            }
            // With no local file, the classpath is searched, first under basePath and then at the
            // root.
            url = getClass().getResource("/"+basePath+"/"+systemId);
            if (url==null)
            {
                if (debug.ON)
                {
                    debug.out("Not at rsc:"+basePath+"/"+systemId);
                }
                url = getClass().getResource("/"+systemId);
            }
            // Bare-name lookups run only when systemId parsed as a URL with a non-empty final
            // segment.
            if (url==null && fileName!=null && fileName.length()>0)
            {
                url = getClass().getResource("/"+basePath+"/"+fileName);
            }
            if (url==null && fileName!=null && fileName.length()>0)
            {
                url = getClass().getResource("/"+fileName);
            }
        }
        if (url==null)
        {
            if (debug.ON)
            {
                debug.out("Could not find Entity "+systemId);
            }
            // Couldn't find it anywhere, so let's hope the default Entity Loader can figure it out
            return null;
        }
        src = new InputSource( url.openStream() );
        // url is never null here, so the system id is always the resolved location. Relative
        // references in the entity resolve against it.
        src.setSystemId( (url != null ? url.toString() : systemId ));
        if (publicId != null) {
            src.setPublicId(publicId);
        }
        return src;
    }
}
