package com.bea.campaign.webservice;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A web application of the enterprise application: the uri of its module and the context URI
 * it is served under. The web applications are the web modules that the application's
 * deployment descriptor, META-INF/application.xml, lists.
 */
public class WebAppInfo implements Serializable
{
    /** The application descriptor, found on the class path. */
    public static final String APPLICATION_DESCRIPTOR = "META-INF/application.xml";

    /** The module uri, for example "portal.war". */
    public String uri;

    /** The context URI, for example "/portal". */
    public String contextURI;

    public WebAppInfo(String uri, String contextURI)
    {
        this.uri = uri;
        this.contextURI = contextURI;
    }

    /**
     * Returns the web applications of this enterprise application, a Collection of WebAppInfo;
     * empty when the application has no descriptor.
     */
    public static Collection getWebAppInfo() throws Exception
    {
        Collection result = new ArrayList();
        // The class loader of this class finds the descriptor. If several are on the class path,
        // the one the loader returns first is used.
        InputStream in = WebAppInfo.class.getClassLoader().getResourceAsStream(APPLICATION_DESCRIPTOR);
        if (in == null)
            return result;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            // Every web element is read, in document order. Other module kinds in the descriptor
            // are skipped.
            NodeList webs = doc.getElementsByTagName("web");
            for (int i = 0; i < webs.getLength(); i++) {
                Element web = (Element)webs.item(i);
                String uri = getText(web, "web-uri");
                String contextURI = getText(web, "context-root");
                // The context URI is made to start with "/", so "portal" becomes "/portal". A
                // missing context-root stays null.
                if (contextURI != null && !contextURI.startsWith("/"))
                    contextURI = "/" + contextURI;
                result.add(new WebAppInfo(uri, contextURI));
            }
        } finally {
            // The stream is closed even when parsing fails, and the parse exception still
            // propagates.
            in.close();
        }
        return result;
    }

    private static String getText(Element e, String tagName)
    {
        NodeList kids = e.getElementsByTagName(tagName);
        // Uses the first matching descendant, trimmed, or null when there is none.
        return (kids.getLength() > 0 ? kids.item(0).getTextContent().trim() : null);
    }

    public String toString()
    {
        return "WebAppInfo[uri=" + uri + ",contextURI=" + contextURI + "]";
    }
}
