package com.soldarex.commerce.util;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.foundation.exception.ApplicationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers that read elements, text and attributes from DOM nodes.
 */
public class DOMHelper
{

  /*
   * Helper function to extract by tagName the direct child element
   * of the given node. Returns null if there is no such child.
   */
  public static Node extractNodeByTag(Node node, String tag)
    throws ApplicationException
  {
    Element e;
    NodeList nodeList;
    Node parent;
    Node correspondingNode;
    int nodeCount = 0;

    correspondingNode = null;
    /*
     * Is the node the type element
     */
    if ((node != null) && (node.getNodeType() == node.ELEMENT_NODE))
      {
        e = (Element)node;
        // getElementsByTagName searches all descendants, so the parent check below narrows the
        // result to direct children only.
        nodeList = e.getElementsByTagName(tag);

        /*
         * Make sure that the node list has a single element exactly
         * one level deep of the <node>
         */
        for (int i=0; i < nodeList.getLength(); i++)
          {
            parent = nodeList.item(i).getParentNode();
            if (node == parent)
              {
                nodeCount++;
                // With exactly one direct child, this is the node returned. With more than one,
                // the exception below is thrown first.
                correspondingNode = nodeList.item(i);
              }
          }

        /*
         * We got more than one direct child element of the given name.
         * This is an error!
         */
        if (nodeCount > 1)
          {
            String[] params = { tag,
                                node.getNodeName()};

            throw new ApplicationException("util",
                                           "domhelper.xml.multinode.failure",
                                           params);
          }

      }

    return correspondingNode;
  }

  public static NodeList extractNodeListByTag(Node node, String tag)
    throws ApplicationException
  {
    Element e;
    NodeList nodeList;

    nodeList = null;
    /*
     * Is the node the type element
     */
    if ((node != null))
      {
        if (node.getNodeType() != Node.ELEMENT_NODE)
          {
            throw new ApplicationException("util",
                                           "domhelper.xml.node.not.element",
                                           node.getNodeName());
          }

        e = (Element)node;
        nodeList = e.getElementsByTagName(tag);
      }

    return nodeList;
  }


  /**
   * Get the string value of the given DOM Node.
   *
   * @param   node   the node in which the value is to be extracted.
   *
   * @return         the value of the given node.
   *
   */
  public static String extractNodeValue(Node node)
    throws ApplicationException
  {
    Node textNode;
    String textNodeValue;
    NodeList nodeList;
    int nodeListLength;

    textNodeValue = null;

    if (node != null)
      {

        // Exactly one child is required, and it must be a Text node. Comments, CDATA or split text
        // make the node count as invalid.
        nodeList = node.getChildNodes();

        nodeListLength = nodeList.getLength();

        if (nodeListLength > 1)
          {
            /*
             * The node should have a single Text element.
             * If it has more than one child node it is invalid.
             */
            throw new ApplicationException("util",
                                           "domhelper.xml.node.composite.invalid",
                                           node.getNodeName());
          }
        else if (nodeListLength == 0)
          {
            /*
             * Node value is missing. Log the case and return null.
             */
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "Node <" + node.getNodeName() +
                                     "> does not have any value");
          }
        else
          {
            textNode = nodeList.item(0);

            if (textNode.getNodeType() != Node.TEXT_NODE)
              {
                throw new ApplicationException("util",
                                               "domhelper.xml.node.missing.text",
                                               node.getNodeName());
              }

            textNodeValue = textNode.getNodeValue();
          }
      }

    return textNodeValue;
  }

  /**
   * Get the value of the given attribute of  the DOM Node.
   *
   * @param   node   The node in which the attribute is to be searched.
   * @param   attribute   The name of the attribute whose value is to be
   *                      returned.
   *
   * @return         the value of the given attribute.
   *
   */
  public static String extractAttributeValue(Node node, String attribute)
    throws ApplicationException
  {
    Element e;
    String attributeValue;

    attributeValue = null;

    if (node != null)
      {
        if (node.getNodeType() != Node.ELEMENT_NODE)
          {
            throw new ApplicationException("util",
                                           "domhelper.xml.node.not.element",
                                           node.getNodeName());
          }

        e = (Element)node;
        attributeValue = e.getAttribute(attribute);

        // An absent attribute and an empty one are both returned as null, so callers cannot tell
        // them apart.
        if ((attributeValue != null) && (attributeValue.length() == 0))
          {
            return null;
          }
      }

    return attributeValue;
  }

  /**
   * Get the tag name of the given element.  Returns the local name if
   * one is available, otherwise the tag name with any namespace prefix
   * removed.
   *
   * @param   e   The node in which the tag name is to be found.
   *
   * @return         The name of the specified element.
   *
   */
  public static String getTagName(Element e)
  {
    String name = e.getLocalName();
    if (name != null)
      {
        return name;
      }

    name = e.getTagName();
    // Only the first colon splits the name, so "a:b:c" yields "b:c".
    int index = name.indexOf(":");
    if (index < 0)
      {
        return name;
      }

    return name.substring(index + 1);
  }

}
