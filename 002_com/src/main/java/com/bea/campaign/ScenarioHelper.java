package com.bea.campaign;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Static helpers shared by the campaign and scenario parsers, goals and actions: XML parsing
 * and element access, the user and campaign carried by an event, and JDBC clean up.
 */
public class ScenarioHelper
{
    /**
     * Event attribute holding the user id (same key as the tracking events use).
     */
    public static final String USER_ID = "user-id";

    /**
     * Event attribute holding the unique id of the campaign an event belongs to.
     */
    public static final String CAMPAIGN_ID = "campaign-id";

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private ScenarioHelper() {
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Parsing
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Parses the document, validating it against the DTD it declares.
     */
    public static Document parse(InputSource src)
        throws SAXException, IOException
    {
        return parse(src, true);
    }

    public static Document parse(Reader in, boolean validate)
        throws SAXException, IOException
    {
        return parse(new InputSource(in), validate);
    }

    /**
     * Parses the document, namespace aware. When validate is true and the document declares a
     * DOCTYPE, it is validated against it and any validity error fails the parse; a document
     * without a DOCTYPE is only checked to be well-formed.
     */
    public static Document parse(InputSource src, boolean validate)
        throws SAXException, IOException
    {
        // keep the content so that the source can be read a second time to validate it
        InputSource buffered = buffer(src);
        // The first pass never validates: it only finds out whether a DOCTYPE is declared. A
        // validating parser given a document without one reports an error, which the handler below
        // would turn into a failed parse.
        Document doc = newBuilder(false).parse(buffered);
        if (validate && doc.getDoctype() != null) {
            // The first parse used up the buffered stream, so a fresh copy over the same content
            // is parsed.
            doc = newBuilder(true).parse(buffer(buffered));
        }
        return doc;
    }

    private static DocumentBuilder newBuilder(boolean validating)
        throws SAXException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(validating);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Warnings are dropped; errors, including validity errors, and fatal errors are
            // thrown, so any of them ends the parse with a SAXParseException.
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException ex) {
                }
                public void error(SAXParseException ex) throws SAXException {
                    throw ex;
                }
                public void fatalError(SAXParseException ex) throws SAXException {
                    throw ex;
                }
            });
            return builder;
        } catch (ParserConfigurationException ex) {
            throw new SAXException(ex);
        }
    }

    /**
     * Returns a source whose character or byte content is held in memory. A source given only by
     * its system id is returned as it is, since it can be opened again.
     */
    private static InputSource buffer(InputSource src)
        throws IOException
    {
        InputSource result = null;
        if (src.getCharacterStream() != null) {
            Reader in = src.getCharacterStream();
            // A BufferedSource keeps its content, so copying it avoids reading its stream again.
            if (in instanceof StringReader && src instanceof BufferedSource) {
                return ((BufferedSource)src).copy();
            }
            StringWriter out = new StringWriter();
            char[] buf = new char[4096];
            // Reads to the end of the stream, where read returns -1, holding the whole document in
            // memory; the given stream is left open.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            result = new BufferedSource(out.toString());
        } else if (src.getByteStream() != null) {
            if (src instanceof BufferedSource) {
                return ((BufferedSource)src).copy();
            }
            InputStream in = src.getByteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            result = new BufferedSource(out.toByteArray());
            // The declared encoding is kept so the parser decodes the bytes as before; character
            // content needs none.
            result.setEncoding(src.getEncoding());
        } else {
            // With neither stream set, the parser opens the system id itself each time, so there
            // is nothing to buffer.
            return src;
        }
        // The ids are kept so that a relative DTD reference still resolves against the document's
        // location.
        result.setSystemId(src.getSystemId());
        result.setPublicId(src.getPublicId());
        return result;
    }

    /**
     * An input source over content held in memory.
     */
    private static class BufferedSource extends InputSource
    {
        private String chars;
        private byte[] bytes;

        BufferedSource(String chars) {
            super(new StringReader(chars));
            this.chars = chars;
        }

        BufferedSource(byte[] bytes) {
            super(new ByteArrayInputStream(bytes));
            this.bytes = bytes;
        }

        /**
         * Each copy has its own new stream over the shared content, so one source can be parsed
         * any number of times.
         */
        BufferedSource copy() {
            BufferedSource result = (chars != null
                                     ? new BufferedSource(chars)
                                     : new BufferedSource(bytes));
            result.setEncoding(getEncoding());
            result.setSystemId(getSystemId());
            result.setPublicId(getPublicId());
            return result;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Element access
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the element's tag name without any namespace prefix.
     */
    public static String getTagName(Element e)
    {
        if (e == null)
            return null;
        // getLocalName is null for elements not built namespace aware, so the prefix is cut off by
        // hand: "camp:scenario" gives "scenario".
        String name = e.getLocalName();
        if (name == null) {
            name = e.getTagName();
            int colon = name.indexOf(':');
            if (colon >= 0)
                name = name.substring(colon + 1);
        }
        return name;
    }

    /**
     * Returns the value of a mandatory attribute.
     * @throws IllegalArgumentException if the element doesn't have the attribute
     */
    public static String getAttribute(Element e, String name)
        throws IllegalArgumentException
    {
        // hasAttribute is checked because getAttribute gives "" for a missing attribute; an
        // attribute present but empty is accepted and returns "".
        if (!e.hasAttribute(name)) {
            throw new IllegalArgumentException("<" + e.getTagName() + "> missing " +
                                               name + " attribute");
        }
        return e.getAttribute(name);
    }

    /**
     * Returns the value of an attribute that must be one of two values. A missing attribute
     * has the first (default) value.
     * @throws IllegalArgumentException if the value is neither of the two
     */
    public static String checkAttribute(Element e, String name,
                                        String defaultValue, String otherValue)
        throws IllegalArgumentException
    {
        // The match is exact and case-sensitive, and defaultValue must not be null. With "and" and
        // "or", a missing attribute gives "and" and "AND" throws.
        if (!e.hasAttribute(name))
            return defaultValue;
        String value = e.getAttribute(name);
        if (defaultValue.equals(value) || otherValue.equals(value))
            return value;
        throw new IllegalArgumentException("<" + e.getTagName() + "> attribute " + name +
                                           " must be '" + defaultValue + "' or '" +
                                           otherValue + "' (got '" + value + "')");
    }

    /**
     * Returns the text and CDATA content of the element, trimmed; an empty element gives "".
     */
    public static String getCharacterData(Element e)
    {
        StringBuffer buf = new StringBuffer();
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            // Only direct text and CDATA children count; text inside child elements, comments and
            // entity references is skipped. Joining happens before trimming, so "  a " and "b "
            // give "a b".
            if (node.getNodeType() == Node.TEXT_NODE ||
                node.getNodeType() == Node.CDATA_SECTION_NODE) {
                buf.append(node.getNodeValue());
            }
        }
        return buf.toString().trim();
    }

    /**
     * Returns the ISO 8601 time instant (xsd:dateTime) the element holds.
     * @throws IllegalArgumentException if the element holds no such time
     */
    public static Timestamp getISO8601Date(Element e)
        throws IllegalArgumentException
    {
        String charData = getCharacterData(e);
        try {
            // A value without a time zone is read in the JVM's default time zone. Any failure
            // here, even creating the DatatypeFactory, becomes the IllegalArgumentException below.
            return new Timestamp(DatatypeFactory.newInstance()
                .newXMLGregorianCalendar(charData).toGregorianCalendar()
                .getTimeInMillis());
        } catch (Exception ex) {
            throw new IllegalArgumentException("Element <" + e.getTagName() +
                "> does not contain a ISO 8601 formatted time instant (got '" +
                charData + "')");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Events and users
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the id of the user the event is about, or null.
     */
    public static String getUserId(Event evt)
    {
        if (evt == null)
            return null;
        Object o = evt.getAttribute(USER_ID);
        // The attribute may hold any object; its toString is taken as the id.
        return (o != null ? o.toString() : null);
    }

    /**
     * Returns the id of the campaign the event belongs to, or null if it doesn't name one.
     */
    public static String getCampaignId(Event evt)
    {
        if (evt == null)
            return null;
        Object o = evt.getAttribute(CAMPAIGN_ID);
        return (o != null ? o.toString() : null);
    }

    /**
     * Returns the profile of the user; the request is the one the event came with.
     */
    public static ProfileWrapper getUserProfileWrapper(String userId, Request req)
        throws ProfileNotFoundException, RemoteException
    {
        return ProfileFactory.getProfile(userId, null);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // JDBC
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Closes the connection, ignoring any error.
     */
    public static void close(Connection con)
    {
        // Accepts null and swallows errors, so it can be called in a finally block without hiding
        // the exception that got there.
        try { if (con != null) con.close(); } catch (Exception ignore) {}
    }

    public static void close(Statement stmt)
    {
        try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
    }

    public static void close(ResultSet rs)
    {
        try { if (rs != null) rs.close(); } catch (Exception ignore) {}
    }
}
