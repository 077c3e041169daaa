/*
 * Reads an XML schema-definition file into a list of DocumentSchemaDef objects. getSchemas(String)
 * turns the location into a URL string and parses it with a JAXP DocumentBuilder that uses the
 * shared static entity resolver and error handler. It then picks a reader by root tag: the two
 * data-capture root names go to getIWSchemas (ruleset/item elements), and "doc-schemas" goes to
 * getSchemas(uri, Element) (doc-schema/attribute elements). Each child becomes a
 * DefaultDocumentSchema through getSchema or getIWSchema, which add properties through addProperty
 * or addIWProperty. A child that fails validation is left out of the list rather than failing the
 * file. main prints the sorted result.
 */
package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentSchemaDef;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

/**
 * Utility to load datacapture documents definitions into refs.
 *
 */
public class RefSchemaGenerator {
    /**
     * Logger used by the error handler and for doc-schema elements that are skipped.
     */
    private static final Debug debug = Debug.getInstance(RefSchemaGenerator.class);
    /**
     * A single resolver and a single handler are shared by every parse and set on each new builder
     * in getSchemas.
     */
    private static final EntityResolver entityResolver = new RefEntityResolver();
    private static final org.xml.sax.ErrorHandler errorHandler = new RefErrorHandler();

    /**
     * Errors and warnings are only logged, so the parse carries on. Fatal errors are rethrown,
     * which ends the parse and reaches getSchemas' SAXParseException catch with position details.
     */
    static class RefErrorHandler implements ErrorHandler {
        public void error(SAXParseException ex) throws SAXException {
            print("ERROR", ex);
        }

        public void fatalError(SAXParseException ex) throws SAXException {
            throw ex;
        }

        public void warning(SAXParseException ex) {
            print("WARNING", ex);
        }

        /**
         * The location prefers the system id and falls back to the public id, giving output such
         * as "SAX WARNING[file:/x.xml:3,7]: message".
         */
        private void print(String type, SAXParseException ex) {
            String id = ex.getSystemId();
            if (id == null) {
                id = ex.getPublicId();
            }
            debug.out("SAX " + type + "[" + id
                    + ":" + ex.getLineNumber() + "," + ex.getColumnNumber() + "]: " + ex.getMessage());
        }
    }

    /**
     * Entity lookup asks the shared DefaultEntityResolver.instance first and uses this instance's
     * own resource path only when that returns null.
     */
    static class RefEntityResolver extends DefaultEntityResolver implements EntityResolver {
        public RefEntityResolver() {
            super("com/bea/p13n/content/document/ref/dtd");
        }

        public InputSource resolveEntity(String publicId, String systemId)
                throws IOException, SAXException {
            InputSource src = DefaultEntityResolver.instance.resolveEntity(publicId, systemId);
            if (src != null) {
                return src;
            }
            return super.resolveEntity(publicId, systemId);
        }
    }

    /**
     * Get a list of DocumentSchemaDef objects from an xml file with the schema definition.
     *
     * @param uri  Location of file
     * @return  a list of {@link com.bea.p13n.content.document.spi.DocumentSchemaDef} objects
     */
    public static List getSchemas(String uri) throws DocumentException {
        // Called outside the try, so a DocumentException from builder creation reaches the caller
        // unwrapped.
        DocumentBuilder parser = getDocumentBuilder();
        Document doc = null;
        try {
            parser.setEntityResolver(entityResolver);
            parser.setErrorHandler(errorHandler);
            // If the string already parses as a URL it is kept. Otherwise it is treated as a file
            // path, so "schemas/a.xml" becomes an absolute "file:" URL. If both attempts fail, the
            // original string is used unchanged, including in error messages.
            try {
                uri = new URL(uri).toString();
            }
            catch (MalformedURLException ignore) {
                try {
                    uri = new File(uri).toURL().toString();
                }
                catch (MalformedURLException ignore2) {}
            }
            // The input source is given only a system id, so the parser opens the location itself
            // and relative references resolve against it.
            doc = parser.parse(new InputSource(uri));
        }
        catch (SAXParseException ex) {
            // The id is taken from the exception, so it can name an included entity rather than
            // the top-level uri.
            String id = ex.getSystemId();
            if (id == null) {
                id = ex.getPublicId();
            }
            throw new DocumentException("Unable to parse schema xml in " + uri + " [" + id + ", line=" +
                    ex.getLineNumber() + ", col=" + ex.getColumnNumber() + "]", ex);
        }
        catch (Exception ex) {
            // Any other failure, such as I/O or resolver errors, is wrapped without position
            // details.
            throw new DocumentException("Unable to parse schema xml in " + uri, ex);
        }

        // doc is non-null here because every catch above throws.
        Element root = doc.getDocumentElement();
        if ("datacapture".equals(root.getTagName()) || "data-capture-requirements".equals(root.getTagName())) {
            try {
                return getIWSchemas(uri, root);
            }
            catch (DocumentException ex) {
                // Rewrapped only to prefix the uri to the message, keeping the original cause.
                throw new DocumentException("[" + uri + "]: " + ex.getMessage(), ex.getCausingException());
            }
        }
        else if ("doc-schemas".equals(root.getTagName())) {
            try {
                return getSchemas(uri, root);
            }
            catch (DocumentException ex) {
                throw new DocumentException("[" + uri + "]: " + ex.getMessage(), ex.getCausingException());
            }
        }
        else {
            throw new DocumentException("Unknown root tag name (" + root.getTagName() + ") in uri " + uri);
        }
    }


    /**
     * Get a list of DocumentSchemaDef objects from an xml file with
     * the schema definition.
     *
     * @param uri  Location of file
     * @param schemaRoot  The xml definition of the schema
     * @return  a list of {@link com.bea.p13n.content.document.spi.DocumentSchemaDef} objects
     */
    public static List getSchemas(String uri, Element schemaRoot) throws DocumentException {
        // Only "doc-schema" children are read; other element names are ignored. A doc-schema that
        // throws is logged and dropped, so the list can be shorter than the number of doc-schema
        // elements. No children yields an empty list.
        NodeList kids = schemaRoot.getChildNodes();
        int len = kids.getLength();
        if (len <= 0)
            return new LinkedList();

        // len counts every child node, including text, so it is only an upper bound on the size.
        List schemas = new ArrayList(len);
        for(int i = 0; i < len; i ++) {
            Node kid = kids.item(i);
            if (kid.getNodeType() != Node.ELEMENT_NODE)
                continue;

            Element e = (Element) kid;
            if ("doc-schema".equals(e.getTagName())) {
                try {
                    schemas.add(getSchema(e));
                }
                catch (DocumentException ignore) {
                    debug.out("Invalid <doc-schema> found:", ignore);
                }
            }
        }
        return schemas;
    }


    /**
     * Convert a doc-schema element into a schema.
     * @param e Schema element
     * @return DefaultDocumentSchema
     */
    public static DefaultDocumentSchema getSchema(Element e) throws DocumentException {
        String name = e.getAttribute("name");
        // DOM getAttribute returns an empty string for an absent attribute, so the length test is
        // what rejects a missing name.
        if (name == null || name.length() <= 0) {
            throw new DocumentException("doc-schema missing name");
        }

        DefaultDocumentSchema schema = new DefaultDocumentSchema(name);
        NodeList kids = e.getChildNodes();
        int len = kids.getLength();
        if (len <= 0) {
            return schema;
        }

        Node node;
        for (int i = 0; i < len; i ++)
        {
            Node kid = kids.item(i);
            if (kid.getNodeType() != Node.ELEMENT_NODE)
                continue;

            // The parameter is reused for the current child; the doc-schema element is not needed
            // after its name is read.
            e = (Element) kid;
            // Only the first child node is read, and it must be Text. The builder is coalescing,
            // so that node holds the whole text. An empty description leaves the schema's
            // description unset, a later description overwrites an earlier one, and the text is
            // not trimmed here.
            if ("description".equals(e.getTagName())) {
                node = kid.getFirstChild();
                if (node != null) {
                    if (!(node instanceof Text)) {
                        throw new DocumentException("description of doc-schema " + schema.getName() + " is invalid");
                    }
                    schema.setDescription(node.getNodeValue());
                }
            }
            else {
                // Every non-description element must be an "attribute". Anything else makes
                // addProperty throw, which fails the whole doc-schema.
                addProperty(e, schema);
            }
        }
        return schema;
    }

    public static void addProperty(Element e, DefaultDocumentSchema schema) throws DocumentException {
        if (!"attribute".equals(e.getTagName()))
            throw new DocumentException("Invalid element (" + e.getTagName() + ") found in doc-schema " + schema.getName());

        String name = e.getAttribute("name");
        if (name == null || name.length() <= 0)
            throw new DocumentException("Attribute element in doc-schema " + schema.getName() + " is missing name");

        // An empty "default" is treated as no default, because an absent attribute also reads as
        // empty.
        String defValue = e.getAttribute("default");
        if (defValue != null && defValue.length() <= 0)
            defValue = null;

        String description = null;
        NodeList kids = e.getChildNodes();
        Node node;
        List values = null;
        int elementCount = 0;
        for (int i = 0, len = kids.getLength(); i < len; i ++) {
            node = kids.item(i);
            // Whitespace-only text between the children is skipped; any other non-element node
            // fails the whole attribute.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                if (node instanceof Text && node.getNodeValue().trim().length() == 0)
                    continue;
                // i + 1 is the 1-based position among all child nodes, including whitespace text,
                // not among elements only.
                throw new DocumentException("Child " + (i + 1) + " of attribute " + name + " of doc-schema " + schema.getName() + " is invalid");
            }

            Element kid = (Element) node;
            // A description is accepted only as the first element child; anywhere else it falls
            // through to the unknown-tag error below.
            if (elementCount++ == 0 && "description".equals(kid.getTagName())) {
                node = kid.getFirstChild();
                if (node != null) {
                    if (!(node instanceof Text))
                        throw new DocumentException("description of attribute " + name +  " of doc-schema " + schema.getName() + " is invalid");
                    // Unlike the doc-schema description, an attribute description is trimmed.
                    description = node.getNodeValue().trim();
                }
            }
            else if ("value".equals(kid.getTagName())) {
                // Each non-empty value element adds one possible value, untrimmed, in document
                // order, and duplicates are kept. For example,
                // <value>a</value><value/><value>b</value> gives [a, b]. values stays null when
                // none are found.
                node = kid.getFirstChild();
                if (node != null) {
                    if (!(node instanceof Text))
                        throw new DocumentException("value of attribute " + name + " of doc-schema " + schema.getName() + " is invalid");
                    if (values == null)
                        values = new LinkedList();
                    values.add(node.getNodeValue());
                }
            }
            else {
                throw new DocumentException("Uknown tag (" + kid.getTagName() + ") on child " + (i + 1)
                        + " of attribute " + name + " of doc-schema " + schema.getName());
            }
        }
        // Every attribute is stored with the same fixed arguments 3 and false; only the name,
        // default, values and description vary.
        schema.setProperty(name, 3, defValue, false, values, description);
    }


    /**
     * Get a list of schema objects from an Interwoven data capture requirement definition.
     *
     * @param uri  The location where the schemas came from
     * @param dcRoot  The data capture root element.
     * @return  a list of {@link com.bea.p13n.content.document.spi.DocumentSchemaDef} objects
     */
    public static List getIWSchemas(String uri, Element dcRoot) throws DocumentException {
        // Only "ruleset" children are read. A ruleset that throws is dropped silently, without the
        // logging the doc-schema path does.
        NodeList kids = dcRoot.getChildNodes();
        int len = kids.getLength();
        if (len <= 0)
            return new LinkedList();

        List schemas = new ArrayList(len);
        for (int i = 0; i < len; i ++) {
            Node kid = kids.item(i);
            if (kid.getNodeType() != Node.ELEMENT_NODE)
                continue;

            Element e = (Element) kid;
            if ("ruleset".equals(e.getTagName())) {
                try {
                    schemas.add(getIWSchema(e));
                }
                catch (DocumentException ignore) {
                }
            }
        }
        return schemas;
    }

    /**
     * A ruleset's description is trimmed, "item" children become properties, and other element
     * tags are ignored rather than rejected. One failing item fails the whole ruleset.
     */
    public static DocumentSchemaDef getIWSchema(Element e) throws DocumentException {
        String name = e.getAttribute("name");
        if (name == null || name.length() <= 0) {
            throw new DocumentException("Interwoven datacapture ruleset missing name");
        }
        DefaultDocumentSchema schema = new DefaultDocumentSchema(name);

        NodeList kids = e.getChildNodes();
        Node n;
        int len = kids.getLength();
        if (len <= 0) {
            return schema;
        }
        for (int i = 0; i < len; i ++)
        {
            Node kid = kids.item(i);
            if (kid.getNodeType() != Node.ELEMENT_NODE)
                continue;

            e = (Element) kid;
            if ("description".equals(e.getTagName())) {
                n = kid.getFirstChild();
                if (n != null) {
                    if (!(n instanceof Text))
                        throw new DocumentException("description of ruleset " + schema.getName() + " is invalid");

                    schema.setDescription(n.getNodeValue().trim());
                }
            }
            else if ("item".equals(e.getTagName())) {
                addIWProperty(e, schema);
            }
        }
        return schema;
    }
    public static void addIWProperty(Element e, DefaultDocumentSchema schema) throws DocumentException {
        String name = e.getAttribute("name");
        if (name == null || name.length() <= 0) {
            throw new DocumentException("Item element in ruleset " + schema.getName() + " is missing name");
        }
        String description = e.getAttribute("description");
        if (description != null) {
            description = description.trim();
        }
        // An absent or blank description attribute ends up null, since getAttribute yields an
        // empty string when absent.
        if (description.length() <= 0) {
            description = null;
        }
        // Items carry no default and no possible values, only a name and description, with the
        // same fixed 3 and false.
        schema.setProperty(name, 3, null, false, null, description);
    }


    /**
     * Tries the SAX ParserFactory default first, which reads the org.xml.sax.parser system
     * property, then each named class in turn. It throws only after all three attempts fail.
     */
    public static Parser createParser() throws DocumentException {
        try {
            return ParserFactory.makeParser();
        }
        catch (Exception ignore) {
            try {
                return ParserFactory.makeParser("weblogic.apache.xerces.parsers.SAXParser");
            }
            catch (Exception ignore1) {
                try {
                    return ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
                }
                catch (Exception ignore2) {
                    throw new DocumentException("Unable to load parser");
                }
            }
        }
    }


    // Helper to create a JAXP DocumentBuilder.
    public static DocumentBuilder getDocumentBuilder()
            throws DocumentException {
        // Coalescing merges CDATA and adjacent text so getFirstChild sees the whole text. Dropping
        // comments and expanding entity references keeps Comment and EntityReference nodes out of
        // attribute children, which addProperty would reject as invalid non-element nodes.
        DocumentBuilderFactory dbf = null;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setCoalescing(true);
            dbf.setExpandEntityReferences(true);
            dbf.setIgnoringComments(true);
            dbf.setIgnoringElementContentWhitespace(true);
            dbf.setValidating(false);

            return dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex) {
            // The failure is only logged so the second attempt below can run.
            debug.out("Error using configured DocumentBuilderFactory:", ex);
        }

        // Fall back to a factory with default settings.
        try {
            // Only validation is set here, so this builder keeps its default handling of comments,
            // CDATA and entity references.
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            return dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex1) {
            throw new DocumentException("Unable to create XML parser: " + ex1.toString());
        }
    }

    /**
     * Reads the schemas at args[0], sorts them and prints each one with its attributes in name
     * order. Collections.sort requires the returned schema objects to be mutually comparable.
     */
    public static void main (String[] args) throws Exception {
        List schemaList = RefSchemaGenerator.getSchemas(args[0]);
        DocumentSchemaDef schema = null;
        String typeName = null;
        String name = null;
        List l = null;
        List valueList = null;
        Collections.sort(schemaList);
        for(Iterator schemas=schemaList.iterator(); schemas.hasNext();) {
            schema = (DocumentSchemaDef)schemas.next();
            System.out.println("=======================================");
            System.out.println("Schema name=" + schema.getName());
            System.out.println("Description=" + schema.getDescription());
            l = new ArrayList(schema.getAttributeNames());
            Collections.sort(l);
            for(Iterator i=l.iterator(); i.hasNext();) {
                name = (String)i.next();
                typeName = "Unknown";
                // Maps the listed numeric type codes to labels; any other code prints "Unknown".
                switch (schema.getAttributeType(name)) {
                    case 0:
                        typeName = "Boolean"; break;
                    case 1:
                        typeName = "Integer"; break;
                    case 2:
                        typeName = "Floating-Point Number"; break;
                    case 4:
                        typeName = "Date/Time"; break;
                    case 5:
                        typeName = "User-defined"; break;
                }
                System.out.println();
                System.out.println("Attribute name=" + name);
                System.out.println("  type=" + typeName);
                System.out.println("  defvalue=" + schema.getAttributeDefaultValue(name));
                System.out.println("  desc=" + schema.getAttributeDescription(name));
                System.out.println("  isMultiValued=" + schema.isAttributeMultiValued(name));
                valueList = schema.getAttributePossibleValues(name);
                if (valueList != null && valueList.size() > 0) {
                    System.out.print("  values=");
                    // j counts printed values. The first follows "  values=", and later ones are
                    // indented with nine spaces, the width of that label, so they line up under
                    // it.
                    int j = 0;
                    for(Iterator values=valueList.iterator(); values.hasNext(); j ++) {
                        if (j != 0)
                            System.out.print("         ");
                        System.out.println(values.next());
                    }
                }
            }
        }
    }
}
