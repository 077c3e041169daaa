/*
 * Turns a contentQuery XML document into expression text and then into an Expression tree: parse
 * builds the DOM, createExpression walks it, and createExpressionTree hands the text to
 * ExpressionHelper.parse. Inside one contentPropertyComparison, each operator element becomes a
 * parenthesized group, and the groups are joined by that comparison's logic. The comparisons
 * themselves are joined by the root's logic and get no parentheses of their own. A right-hand
 * value comes either from literal text or from the PropertyProvider set in the constructor, and it
 * is converted to the comparison's declared type. Malformed input is reported as
 * IllegalArgumentException.
 */
package com.bea.p13n.content;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.DefaultEntityResolver;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class provides a way to parse a XML document which implements the ContentQuery
 * schema.
 *
 * The XML document is parsed into an Expression.
 *
 */
public class ContentQuery extends ContentQueryBase
{
    /**
     * Convenience method to parse a XML file into a Document.
     */
    public static Document parse(InputSource src)
        throws SAXException, IOException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // The factory is set up so that entity references are expanded and comments are dropped
        // from the tree, which means getCharacterData sees plain text nodes. No DTD or schema
        // validation is done, so structural checks happen later while the tree is walked.
        dbf.setExpandEntityReferences(true);
        dbf.setIgnoringComments(true);
        dbf.setIgnoringElementContentWhitespace(true);
        dbf.setValidating(false);
        DocumentBuilder parser = null;
        try
        {
            parser = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex)
        {
            // The configuration failure is rewrapped so that callers only have to handle the
            // SAXException and IOException that the method declares.
            throw new SAXException("Unable to get DocumentBuilder: " +
                ex.toString());
        }
        parser.setEntityResolver(DefaultEntityResolver.instance);
        // Both error and fatalError rethrow, so any recoverable or fatal parse error aborts parse
        // with that exception. Warnings are only printed to standard error.
        parser.setErrorHandler(new ErrorHandler()
        {

            public void error(SAXParseException ex) throws SAXException
            {
                throw ex;
            }

            public void fatalError(SAXParseException ex) throws SAXException
            {
                throw ex;
            }

            public void warning(SAXParseException ex)
            {
                //minimal error handling right now
                System.err.println("SAX Warning: " + ex.toString());
            }

        });

        return parser.parse(src);
    }

    //**************************************** CONSTRUCTOR *******************************

    public ContentQuery(PropertyProvider pp)
    {
        // A null provider falls back to PropertyProviderImpl, so propProvider is never null when
        // getProperty uses it.
        propProvider = (pp != null) ? pp : new PropertyProviderImpl();
    }

    /**
     * Create an Expression tree for a root Element.
     */
    public Expression createExpressionTree(Element root)
        throws IllegalArgumentException
    {
        return ExpressionHelper.parse(createExpression(root));
    }

    /**
     * Create the actual Expression for a Query root Element
     */
    public String createExpression(Element root)
        throws IllegalArgumentException
    {
        // Only the local part of the tag is compared, so both contentQuery and any prefixed form
        // such as q:contentQuery are accepted.
        if (!stripNamespace(root.getTagName()).equals("contentQuery"))
        {
            throw new IllegalArgumentException("Unknown root tag name <" +
                root.getTagName() + ">");
        }

        StringBuffer expression = new StringBuffer();

        //get logic type
        String logic =
            getLogic(getAttribute(root, "logic", true));

        //process the children
        NodeList kids = root.getChildNodes();
        // The operator goes only between two appended comparisons, never before the first one. A
        // root with no comparison children therefore yields an empty string.
        boolean applyLogic = false;
        for (int i = 0; i < kids.getLength(); ++i)
        {
            Node node = kids.item(i);
            // Text, comment and other non-element children, such as whitespace between tags, fall
            // through the switch and are skipped.
            switch (node.getNodeType())
            {
                case Node.ELEMENT_NODE:
                {
                    Element elem = (Element)node;
                    if (stripNamespace(elem.getTagName()).equals("contentPropertyComparison"))
                    {
                        if (applyLogic) expression.append(" ").append(logic).append(" ");

                        processPropertyComparison(expression, elem);
                        applyLogic = true;
                    }
                    else throw new IllegalArgumentException(
                        "Unexpected child of <contentQuery>:"+elem.getTagName());
                    break;
                }
            }
        }

        return expression.toString();
    }

    /**
     * Create the Expression for a PropertyComparison element
     */
    private void processPropertyComparison(StringBuffer expression, Element e)
        throws IllegalArgumentException
    {
        // All three attributes are resolved before any child is processed, so a missing name, type
        // or logic throws even when the element has no children.
        String logic = getLogic(getAttribute(e, "logic", true));
        int type = getType(getAttribute(e, "type", true));
        String name = getName(e);
        NodeList kids = e.getChildNodes();
        boolean applyLogic = false;
        for (int i = 0; i < kids.getLength(); ++i)
        {
            Node node = kids.item(i);
            switch (node.getNodeType())
            {
                case Node.ELEMENT_NODE:
                {
                    Element childElem = (Element)node;
                    if (applyLogic) expression.append(" ").append(logic).append(" ");

                    // Each operator child gets its own parentheses. For example, equals and gt
                    // children under logic or give (A == x) || (B > y).
                    expression.append("(");
                    createExpression(expression, name, logic, type, childElem);
                    expression.append(")");

                    applyLogic = true;
                    break;
                }
            }
        }
    }

    /**
     * Create a sub-expression Expression
     */
    private void createExpression(StringBuffer expression, String name,
        String logic, int type, Element e)
    {
        //process the operator
        boolean contains = false;
        // The contains operator is rewritten to like, and the contains flag later makes createRHS
        // wrap the string value in * wildcards.
        String operator = getOperator(stripNamespace(e.getTagName()));
        if ("contains".equals(operator))
        {
            operator = "like";
            contains = true;
        }

        //if a literal, just use it, else resolve the property
        //into a value first
        NodeList kids = e.getChildNodes();
        boolean applyLogic = false;
        Element kid = null;
        Node node = null;
        for (int i = 0; i < kids.getLength(); ++i)
        {
            node = kids.item(i);
            switch (node.getNodeType())
            {
                case Node.ELEMENT_NODE:
                {
                    kid = (Element)node;
                    String tagName = stripNamespace(kid.getTagName());
                    Object value = null;

                    if (tagName.equals("literal")) value = getLiteral(kid);
                    else if (tagName.equals("property")) value = getProperty(kid);
                    else throw new IllegalArgumentException("Invalid <" + tagName + "> found..expected <literal> or <property>");

                    //only the first element of a Collection is used
                    if (value != null && (value instanceof Collection))
                    {
                        Iterator vals = ((Collection)value).iterator();
                        if (vals.hasNext()) value = vals.next();
                        else value = null;
                    }

                    // Several literal or property children under one operator are joined with the
                    // comparison's logic inside the single pair of parentheses that
                    // processPropertyComparison adds.
                    if (applyLogic)expression.append(" ").append(logic).append(" ");
                    expression.append(name).append(" ");
                    expression.append(operator).append(" ");
                    createRHS(expression, value, type, contains);
                    applyLogic = true;

                    break;
                }
            }
        }

    }

    /**
     * Create the right-hand-side part of the Expression
     */
    private void createRHS(StringBuffer expression, Object value, int type,
        boolean contains)
        throws IllegalArgumentException
    {
        // The value is converted to the declared type first, so the branches below can cast it
        // without checking. A null value, such as an empty Collection, is written as the keyword
        // null.
        value = getValueAsType(value, type);
        if (value == null) expression.append("null");
        else if (type == TYPE_DATE)
        {
            Timestamp ts = (Timestamp)value;
            // A date is written as toDate('<pattern>', '<text>'), where the text is produced by
            // the shared dateFormat using that same pattern, so the expression can read it back.
            expression.append("toDate('").append(dateFormatStr).append("', '");
            expression.append(ExpressionHelper.toStringLiteral(dateFormat.format(ts)))
                      .append("')");
        }
        else if (type == TYPE_STRING)
        {
            expression.append("'");
            if (!contains) expression.append(ExpressionHelper.toStringLiteral((String)value));
            else
            {
                // The wildcards are checked on the escaped text. For example, abc becomes '*abc*',
                // *abc becomes '*abc*', and an empty string stays ''.
                String str = ExpressionHelper.toStringLiteral((String)value);
                int len = str.length();
                if (len > 0)
                {
                    if (str.charAt(0) != '*') expression.append("*");
                    expression.append(str);
                    if (str.charAt(len-1) != '*') expression.append("*");
                }
            }

            expression.append("'");
        }
        else expression.append(value.toString());
    }

    /**
     * Get the value for a literal element
     */
    private Object getLiteral(Element e)
        throws IllegalArgumentException
    {
        return getCharacterData(e);
    }

    /**
     * Get value for a property element
     */
    private Object getProperty(Element e)
        throws IllegalArgumentException
    {
        NodeList kids = e.getChildNodes();
        // An element with no children at all throws. Whitespace-only children pass this check but
        // set none of the three names.
        if (kids.getLength() <= 0)
            throw new IllegalArgumentException("<property> does not contain children");

        String propertySetType = null;
        String propertySet     = null;
        String propertyName    = null;
        // A child that is missing leaves its name null, and a repeated child overwrites the
        // earlier value. All three, null or not, are passed to the provider.
        for (int i = 0; i < kids.getLength(); ++i)
        {
            Node node = kids.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element childElem = (Element)node;
                if (stripNamespace(childElem.getTagName()).equals("propertySetType"))
                    propertySetType = getCharacterData(childElem);
                else if (stripNamespace(childElem.getTagName()).equals("propertySet"))
                    propertySet = getCharacterData(childElem);
                else if (stripNamespace(childElem.getTagName()).equals("propertyName"))
                    propertyName = getCharacterData(childElem);
                else throw new IllegalArgumentException("Unknown element type:" + childElem.getTagName());
            }
        }

        return propProvider.getProperty(propertySetType, propertySet, propertyName);
    }

    /**
     * Build the Expression name string
     */
    private String getName(Element elem)
    {
        // The name attribute is required, so name is never null here, while propertySet is
        // optional and is left out of the call when absent.
        String name = getAttribute(elem, "name", true);
        String propertySet = getAttribute(elem, "propertySet", false);
        String retName = "toProperty(";

        if (propertySet != null)
        {
            // For example, a propertySet P with name N yields toProperty('P', 'N'), and with no
            // propertySet it yields toProperty('N'), with each part passed through
            // toStringLiteral.
            retName += "'" + ExpressionHelper.toStringLiteral(propertySet) + "', ";
        }
        retName += "'" + ExpressionHelper.toStringLiteral(name) + "')";
        return retName;
    }

    //**************************************** STATIC ************************************

    public static String getCharacterData(Element e)
        throws IllegalArgumentException
    {
        // normalize merges adjacent text nodes, so the first child holds the whole text unless
        // other nodes are mixed in with it.
        e.normalize();

        NodeList kids = e.getChildNodes();
        // An empty element such as <literal/> yields the empty string and not null.
        if (kids.getLength() <= 0) return "";

        Node kid = kids.item(0);
        // CDATA sections are accepted because they are CharacterData, but comments are rejected
        // even though they are CharacterData too.
        if (!(kid instanceof CharacterData) ||
            (kid instanceof Comment))
        {
            throw new IllegalArgumentException("Element <" + e.getTagName() +
                "> does not contain only character data (found a ");
        }

        return ((CharacterData)kid).getData();
    }

    private String getAttribute(Element elem, String name, boolean required)
        throws IllegalArgumentException
    {
        // DOM getAttribute returns an empty string for an absent attribute, so absent and empty
        // are treated the same: a required one throws, and an optional one becomes null.
        String ret = elem.getAttribute(name);
        if (required && ret.length() == 0)
        {
            throw new IllegalArgumentException("Required Attribute: "+name+" not found on Element:"+elem.getTagName());
        }
        return (ret.length() > 0) ? ret : null;
    }

    private String stripNamespace(String name)
    {
        // Only the text after the first colon is kept. For example, x:literal becomes literal, and
        // a name with no colon is returned unchanged.
        int pos = name.indexOf(':');
        if (pos < 0) return name;
        else return name.substring(pos + 1);
    }

    private PropertyProvider propProvider;
}
