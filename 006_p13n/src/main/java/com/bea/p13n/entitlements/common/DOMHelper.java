package com.bea.p13n.entitlements.common;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Helpers for reading the entitlement rule documents as DOM trees.
 */
public class DOMHelper
{
    private DOMHelper()
    {
    }

    /**
     * Finds the elements of the given (qualified) tag name below the node: its children, or with
     * recursion all its descendants, in document order.
     */
    public static ArrayList findChildNode(Node node, String tagName, boolean recursive)
    {
        ArrayList found = new ArrayList();
        // A null node yields an empty list, never null.
        if (node != null)
            findChildNode(node, tagName, recursive, found);
        return found;
    }

    private static void findChildNode(Node node, String tagName, boolean recursive, ArrayList found)
    {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                // Matches the qualified node name exactly, so a prefix must match as written.
                if (tagName.equals(child.getNodeName()))
                    found.add(child);
                // Descends into every element child, matched or not, so nested matches follow
                // their ancestor in document order.
                if (recursive)
                    findChildNode(child, tagName, true, found);
            }
        }
    }

    /**
     * Returns the text the node holds (the text of its text and CDATA children), or null for a
     * null node.
     */
    public static String getNodeValue(Node node)
    {
        if (node == null)
            return null;
        StringBuffer text = new StringBuffer();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Elements, comments and other children are skipped, so text of nested elements does
            // not count.
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(child.getNodeValue());
        }
        // A node holding only whitespace, or no text, returns the empty string rather than null.
        return text.toString().trim();
    }
}
