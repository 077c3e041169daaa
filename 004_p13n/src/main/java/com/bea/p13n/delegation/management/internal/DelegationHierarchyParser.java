/*
 * Turns hierarchy XML into a DelegationHierarchy. It parses the string into a DOM and visits every
 * "node" element. For each one it records the names of its ancestors, descendants, immediate
 * parent, immediate children and peers in a DelegationEntity, keyed by the node's name in a table.
 * The result bundles the original string, the parsed document, that table and the entity of the
 * top-level node. Parse errors abort with an exception, while parser warnings are only printed.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.common.ParserHelper;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DelegationHierarchyParser
{
    private static final Debug DEBUG = Debug.getInstance(DelegationHierarchyParser.class);

    /**
     * Throws SAXException both for malformed XML and when no DocumentBuilder can be created from
     * the factory settings.
     */
    public static DelegationHierarchy getDelegationHierarchy(String aXMLString)
        throws IOException, SAXException {
        if (DEBUG.ON) DEBUG.out("xml string: ", aXMLString);

        // cache to hold DelegationEntity objects (value) along with the Delegation Node Name (key)
        Hashtable h = new Hashtable();

        // The string is encoded as UTF-8 bytes so the parser reads it as a byte stream.
        InputStream inputStream =
           new ByteArrayInputStream(aXMLString.getBytes("UTF-8"));

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setExpandEntityReferences(true);
        dbf.setIgnoringComments(true);
        dbf.setIgnoringElementContentWhitespace(true);
        dbf.setValidating(true);
        dbf.setNamespaceAware(true);

        DocumentBuilder db = null;
        final String JAXP_SCHEMA_SOURCE =
            "http://java.sun.com/xml/jaxp/properties/schemaSource";
        final String JAXP_SCHEMA_LANGUAGE =
            "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
        final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

        // keep external entities out of the parsed document
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException ignore) {
            // parser does not support these features
        }

        // The builder is created only after every factory setting, since it takes the settings in
        // effect at creation; the later setValidating(false) is the one that applies.
        try {
            dbf.setNamespaceAware(true);
            dbf.setValidating(false);
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException pce) {
            throw new SAXException("Unable to get DocumentBuilder: " +
                                   pce.toString());
        }

        // Entity references the parser meets are resolved through DefaultEntityResolver.
        db.setEntityResolver(DefaultEntityResolver.instance);
        // Errors and fatal errors are rethrown, so db.parse ends with that SAXParseException;
        // warnings are printed to standard error and parsing goes on.
        db.setErrorHandler(new ErrorHandler() {
                @Override
                public void error(SAXParseException ex) throws SAXException {
                    throw ex;
                }

                @Override
                public void fatalError(SAXParseException ex) throws
                    SAXException {
                    throw ex;
                }

                @Override
                public void warning(SAXParseException ex) {
                    System.err.println("SAX Warning: " + ex.toString());
                }
            });

        Document document = db.parse(inputStream);
        DelegationEntity aDelegationEntity = null;
        DelegationEntity aRootDelegationEntity = null;

        //get all delegation nodes
        NodeList myNodesList =
            document.getElementsByTagName("node");


        // getElementsByTagName lists every "node" element at any depth, in document order, so each
        // node gets its own entity whatever its nesting level.
        for (int i = 0; i < myNodesList.getLength(); i++) {
            Node aNode = myNodesList.item(i);
            String aNodeName = ParserHelper.getDelegationNodeName(aNode);
            if (DEBUG.ON) DEBUG.out("processing node:  ", aNodeName);

            // get all children of this node
            List children = ParserHelper.findChildDelegationNodes(aNode);
            ListIterator li = children.listIterator();
            // Names of all descendant delegation nodes, later used as the role's valid delegatees.
            List childrenNames = new ArrayList();
            while (li.hasNext()) {
                Node childNode = (Node)li.next();
                String childValue = ParserHelper.getDelegationNodeName(childNode);
                childrenNames.add(childValue);
                if (DEBUG.ON) DEBUG.out("child node:  ", childValue);
            }

            // get all parents of this node
            List parents = ParserHelper.findParentDelegationNodes(aNode);
            li = parents.listIterator();
            // Names of every enclosing delegation node, from which callers read the chain of
            // delegators.
            List parentNames = new ArrayList();
            while (li.hasNext()) {
                Node aParent = (Node)li.next();
                String parentValue =
                    ParserHelper.getDelegationNodeName(aParent);
                parentNames.add(parentValue);
                if (DEBUG.ON) DEBUG.out("parent node:  ", parentValue);
            }

            // Null for a top-level node, which is how the root is recognised below.
            Node immParentNode =
                ParserHelper.findImmediateParentDelegationNode(aNode);
                if (DEBUG.ON) DEBUG.out("immediate parent node:  ",
                                        ParserHelper.getDelegationNodeName(immParentNode));

            List immChildren =
                ParserHelper.findImmediateChildDelegationNodes(aNode);
            li = immChildren.listIterator();
            List immChildrenNames = new ArrayList();
            while (li.hasNext()) {
                Node aChild = (Node)li.next();
                String immChildValue =
                    ParserHelper.getDelegationNodeName(aChild);
                immChildrenNames.add(immChildValue);
                if (DEBUG.ON) DEBUG.out("immediate child node:  ",
                                        immChildValue);
            }

            //get the nodes at the same level
            List peers = new ArrayList();
            List peerNames = new ArrayList();
            // Peers are the parent's immediate children, the node included. For "Western Region"
            // in the sample they are "Western Region", "Eastern Region", "Corporate Salesman" and
            // "West Salesman", and a top-level node's only peer is itself.
            if (immParentNode != null) {
                peers = ParserHelper.findImmediateChildDelegationNodes(immParentNode);
                li = peers.listIterator();
                while (li.hasNext()) {
                    Node aPeer = (Node)li.next();
                    String aPeerValue = ParserHelper.getDelegationNodeName(aPeer);
                    peerNames.add(aPeerValue);
                }
            } else {
                peerNames.add(aNodeName);
            }
            if (DEBUG.ON) DEBUG.out("peers:  ", peerNames);

            // Constructor arguments in order: name, ancestor names, descendant names, immediate
            // parent name, immediate child names and peer names.
            aDelegationEntity = new DelegationEntity(aNodeName, parentNames,
                                                     childrenNames, ParserHelper.getDelegationNodeName(immParentNode),
                                                     immChildrenNames, peerNames );

            // Built as a separate object with the same data; when several top-level nodes exist,
            // the last one in document order becomes the root.
            if (immParentNode == null) {
                aRootDelegationEntity = new DelegationEntity(aNodeName, parentNames,
                     childrenNames, ParserHelper.getDelegationNodeName(immParentNode),
                     immChildrenNames, peerNames );

            }

            // A repeated name replaces the earlier entry, so the table keeps the last occurrence
            // in document order; "NY Stores" in the sample keeps only its second position.
            h.put(aNodeName, aDelegationEntity);
        }

        // The original string and document are kept with the entity table, so callers can clone
        // the DOM for edits.
        return new DelegationHierarchy(aXMLString, document, h, aRootDelegationEntity);
    }

}
