package com.bea.p13n.placeholder.internal;

import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.placeholder.PlaceholderConstants;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads placeholder documents (&lt;placeholder&gt; with its name, description,
 * type, mixGlobals and the expressions of its content queries) into
 * PlaceholderInfo.
 */
public class PlaceholderParser
{
    private static final Debug debug = Debug.getInstance(PlaceholderParser.class);

    private final boolean validate;

    /**
     * @param validate whether a document missing its placeholder element or
     * type is refused
     */
    public PlaceholderParser(boolean validate)
    {
        this.validate = validate;
    }

    /**
     * Parses a placeholder document.
     * @param uri the URI the document is deployed under
     * @param xml the document
     */
    public PlaceholderInfo parse(String uri, String xml)
        throws SAXException, IOException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed for getElementsByTagNameNS below, and so that getLocalName gives names without
        // their prefixes.
        dbf.setNamespaceAware(true);
        dbf.setIgnoringComments(true);
        DocumentBuilder builder;
        try {
            builder = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex) {
            throw new SAXException("Unable to get DocumentBuilder: " + ex.toString());
        }
        Document doc = builder.parse(new InputSource(new StringReader(xml)));
        Element root = doc.getDocumentElement();
        // Without validate, any root element is read as a placeholder.
        if (validate && !"placeholder".equals(localName(root)))
            throw new SAXException("Expected <placeholder> in " + uri + ", found <" + root.getTagName() + ">");

        PlaceholderInfo info = new PlaceholderInfo();
        info.uri = uri;
        info.name = childText(root, "name");
        info.description = childText(root, "description");
        info.type = childText(root, "type");
        // True only for the text "true" in any case. A missing element or any other text gives
        // false.
        info.mixGlobals = Boolean.valueOf(childText(root, "mixGlobals")).booleanValue();
        // An empty type element gives "" rather than null, so both are refused.
        if (validate && (info.type == null || info.type.length() == 0))
            throw new SAXException("Placeholder " + uri + " has no type");
        Element queries = child(root, "contentQueries");
        // Matched only in the placeholder namespace, at any depth under contentQueries. child()
        // matches by local name in any namespace.
        NodeList definitions = (queries == null) ? null
            : queries.getElementsByTagNameNS(PlaceholderConstants.PLACEHOLDER_NAMESPACE, "queryDefinition");
        int count = (definitions == null) ? 0 : definitions.getLength();
        info.queries = new String[count];
        info.weights = new int[count];
        for (int i = 0; i < count; i++) {
            Element definition = (Element)definitions.item(i);
            // child() gives null when the definition has no contentQuery element.
            info.queries[i] = new ContentQuery(null).createExpression(child(definition, "contentQuery"));
            String priority = childText(definition, "queryPriority");
            // A missing or unknown priority gives weight 1, the same as low.
            info.weights[i] = "high".equals(priority) ? 3 : "medium".equals(priority) ? 2 : 1;
        }
        if (debug.ON) debug.out("Parsed ", info);
        return info;
    }

    private static String localName(Node n)
    {
        // getLocalName is null for nodes made without namespaces. The part after the first colon
        // is used instead, so q:name gives name.
        String name = n.getLocalName();
        if (name == null) {
            name = n.getNodeName();
            int i = name.indexOf(':');
            if (i >= 0) name = name.substring(i + 1);
        }
        return name;
    }

    private static String childText(Element parent, String name)
    {
        Element child = child(parent, name);
        // Text of all descendants, trimmed. An empty element gives "", and a missing one gives
        // null.
        return (child == null) ? null : child.getTextContent().trim();
    }

    private static Element child(Element parent, String name)
    {
        // Only direct children are searched. The first match wins, whatever its namespace.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
                return (Element)n;
        }
        return null;
    }
}
