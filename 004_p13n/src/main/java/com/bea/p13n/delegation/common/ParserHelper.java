package com.bea.p13n.delegation.common;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  ParserHelper is a utility class for DOM and document level tasks
 *
 */
public class ParserHelper {


    public static final String UNICODE_ENCODING = "UTF-8";

    /*
     * Finds & returns only the Delegation Nodes that are immediate children of a given
     * node.
     *
     * @param node to be used in the search for children, if it is Delegation type
     * @return children of the node specified; returns empty list if none
     */
     public static List findImmediateChildDelegationNodes( Node node ) {
	      List l = new ArrayList();
	      findChildNodes( l, node, DelegatedAdminConstants.DELEGATION_NODE_TAG_NAME, false );
	      return l;
     }

     /*
      * Finds & returns all the Delegation Nodes that are children of a given
      * Delegation Node.
      *
      * It recursively looks at all the Delegation child nodes of this node and
      * returns this list.
      *
      * @param node to be used in the search for children, if it is Delegation type
      * @return children of the node specified; returns empty list if none
      */
     public static List findChildDelegationNodes( Node node ) {
         List l = new ArrayList();
         findChildNodes( l, node, DelegatedAdminConstants.DELEGATION_NODE_TAG_NAME, true );
         return l;
     }

     /*
      * Finds & returns the name of the Delegation Node
      *
      * @param node to be used in the search for attribute, if it is Delegation type
      * @return Delegation Name if present else null
      */

     public static String getDelegationNodeName( Node node ) {
    	 return getAttributeValue( node , DelegatedAdminConstants.DELEGATION_NODE_ID );
     }

    /*
     * Finds & returns Delegated Node with the given Name if present
     *
     * @param node to be used in the search for a child delegated node,if it is Delegation type
     * @param childname to be used in the search for a child delegated node,if it is Delegation type
     * @return Delegation node if present else null
     */
    public static Node findChildDelegationNodeByName( Node node, String childName )
	{
		// Searches all descendants, not only direct children, and returns the first match in
		// document order. A node with no name attribute makes value null and throws
		// NullPointerException.
		Node aNode = null;
        List nodes = findChildDelegationNodes(node );
		ListIterator li = nodes.listIterator() ;

		while (li.hasNext()) {
			aNode = (Node) li.next() ;
			String value = getDelegationNodeName(aNode);
			if (value.equals(childName))
				break ;
			else
				aNode = null;
		}
		return aNode;
	}


    /*
     * Updates the name of the Delegation Node
     *
     * @param node to be used in updating the attribute, if it is Delegation type
     * @param newName to use during updating the delegation name
     * @return none
     */

    public static void updateDelegationNodeName( Node node, String newName ) {
    	updateAttributeValue( node ,DelegatedAdminConstants.DELEGATION_NODE_ID, newName );
    }

    /*
     * Finds & returns the Delegation Node that is the immediate parent of a given
     * node.
     *
     * @param node to be used in the search for parent, if it is Delegation type
     * @return parent of the node specified; returns null if none
     */
    public static Node findImmediateParentDelegationNode(Node aNode) {
      List l = new ArrayList();
      findParentNodes(l, aNode, DelegatedAdminConstants.DELEGATION_NODE_TAG_NAME, false);
      // Without traversal only the direct parent can be added, so index 0 is the immediate parent.
      if (l.size() > 0) {
    	  return (Node)l.get(0);
   	  }
      return null;
    }

    /*
     * Finds & returns all the Delegation Nodes that are parents of a given
     * Delegation Node.
     *
     * It recursively looks at all the Delegation Nodes that are parents of a given node and
     * returns this list.
     *
     * @param node to be used in the search for parents, if it is Delegation Nodes type
     * @return parents of the node specified; returns empty list if none
     */
    public static List findParentDelegationNodes( Node aNode ) {
    	List l = new ArrayList();
    	findParentNodes( l, aNode, DelegatedAdminConstants.DELEGATION_NODE_TAG_NAME, true );
    	return l;
    }

    /*
     * Finds & returns the Delegated Node attribute value provided by the given name
     *
     * @param node to be used in the search for a child delegated node,if it is Delegation type
     * @param attribute to be used in the search for a child delegated node,if it is Delegation type
     * @return Attribute Value if present else null
     */
    public static String getAttributeValue( Node node , String attribute)
    {
	    String attributeValue =  null;
	    if ( node != null )
        {
           // The cast fails with ClassCastException for any node that is not an Element.
           Element e = (Element)node;
           attributeValue = e.getAttribute(attribute);
           // An empty attribute is returned as null, so callers can treat a missing name and a
           // blank name the same way.
           if ( attributeValue != null && attributeValue.length() == 0 ) {
        	   return null;
           }
        }
        return attributeValue;
   }

    /*
     * Updates the Delegated Node attribute value when provided by the given attribute name
     *
     * @param node to be used in the updation of a child delegated node,if it is Delegation type
     * @param attribute to be used in updating the child delegated node,if it is Delegation type
     * @param newValue to use during updating for attribute value
     * @return none
     */
    public static void updateAttributeValue( Node node , String attribute, String newValue) {
        if ( node != null )
        {
           Element e = (Element)node;
           e.setAttribute(attribute, newValue);
        }
   }

    public static void findChildNodes( List l, Node node, String name, boolean traverse ) {
	    if ( node == null ) {
	       return;
	    }
	    // A list created here is local and is lost to the caller; pass a real list to get results.
	    if ( l == null ) {
	       l = new ArrayList();
	    }
		NodeList children = node.getChildNodes();
		for ( int i = 0; children != null && i < children.getLength(); i++ ) {
		   Node child = children.item(i);
		   if ( child.getNodeName().equals(name) ) {
		      l.add( child );
		   }

		   // Recursion runs into every child, matching or not, so nodes are collected depth-first
		   // in document order.
		   if ( traverse ) {
              findChildNodes( l, child, name, traverse );
		   }
	    }
    }

    public static void findParentNodes( List l, Node node, String name, boolean traverse ) {
	    if ( node == null ) {
	       return;
	    }
	    if ( l == null ) {
	       l = new ArrayList();
	    }
		Node parent = node.getParentNode();
		if ( parent == null ) {
		   return;
		  }

		   // Matches the node tag constant, not the name argument, so the name parameter has no
		   // effect here.
		   if ( parent.getNodeName().equals(DelegatedAdminConstants.DELEGATION_NODE_TAG_NAME) ) {
		      l.add( parent );
		   }

		   if ( traverse ) {
			  findParentNodes( l, parent, name, traverse );
		   }
	    }

    public static String docToString( Document doc )
    throws TransformerException
    {
        // The stream is decoded as UTF-8, the transformer's default output encoding for the xml
        // method; serialize sets UTF-8 on both ends.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = tf.newTransformer();
        t.setOutputProperty( OutputKeys.INDENT, "yes" );
        // Indent amount for the Xalan-based transformer; other transformers may ignore this
        // property.
        t.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "3"  );
        t.setOutputProperty( OutputKeys.METHOD, "xml" );
        // Only the document element is serialized.
        Source src = new DOMSource( doc.getDocumentElement() );
        Result res = new StreamResult( o );
        t.transform( src, res );
        try {
         return o.toString( UNICODE_ENCODING );
        } catch (UnsupportedEncodingException e) {
          throw new Error(e);
        }
    }

    /**
     * Serializes a document to String
     * @param doc the document to serialize
     * @return the String representation of the document
     */
    public static String serialize( Document doc ) {
        if ( doc == null )
        { return null; }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
          TransformerFactory tf = TransformerFactory.newInstance();
          Transformer t = tf.newTransformer();
          t.setOutputProperty( OutputKeys.INDENT, "yes" );
          t.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "3"  );
          t.setOutputProperty( OutputKeys.ENCODING, UNICODE_ENCODING );
          t.setOutputProperty( OutputKeys.METHOD, "xml" );
          Source src = new DOMSource( doc.getDocumentElement() );
          Result res = new StreamResult( o );
          t.transform( src, res );
        } catch (TransformerException te) {
           // Transformer failures are rethrown as Error, so callers get no checked exception.
           throw new Error(te);
        }
        try {
         return o.toString( UNICODE_ENCODING );
        } catch (UnsupportedEncodingException e) {
          throw new Error(e);
        }
      }
}
