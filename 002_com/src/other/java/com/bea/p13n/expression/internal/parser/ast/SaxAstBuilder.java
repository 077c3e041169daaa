/*
 * SAX filter that builds an AST from parse events while passing element and text events on to the
 * next handler. Two stacks follow element nesting: one of NodeSupport factories, seeded with the
 * default in startDocument, picks the factory for each element's local name, and one of open nodes
 * gives each new node its parent. The first element becomes the root returned by getAst, and the
 * Locator supplies start and end positions, so setDocumentLocator must come before startElement.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.expression.internal.parser.ChainedSaxException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

public class SaxAstBuilder extends XMLFilterImpl {


  private NodeSupport mDefaultSupport;
  private LinkedList mSupportStack;
  private LinkedList mNodeStack;
  private Locator mLocator;
  private CompositeNode mRoot;


  public SaxAstBuilder(NodeSupport defaultSupport) {

    if (defaultSupport == null) {
      throw new NullPointerException(new ExpressionExceptionTextFormatter()
                                           .nullArgument(nodeSupportClass != null ? nodeSupportClass : (nodeSupportClass = classForName("com.bea.p13n.expression.internal.parser.ast.NodeSupport")), "defaultSupport"));
    }
    mDefaultSupport = defaultSupport;

    mSupportStack = new LinkedList();
    mNodeStack = new LinkedList();

  }

  public Node getAst() {

    return(mRoot);

  }

  public void setDocumentLocator(Locator locator) {

    mLocator = locator;

  }

  public void startDocument() {

    // Clears the previous root so getAst returns null until the first element starts.
    mRoot = null;
    mSupportStack.addLast(mDefaultSupport);

  }

  public void endDocument() {

    mSupportStack.removeLast();

  }

  public void startElement(String nameSpaceUri, String localName, String qName,
                           Attributes atts)
    throws SAXException {

    // Only an element with a namespace pushes a factory; one without reuses the enclosing
    // element's, or the default at top level.
    if (nameSpaceUri != null && nameSpaceUri.length() > 0) {

      NodeSupport support = NodeSupport.getNodeSupport(nameSpaceUri);
      if (support == null) {
        // An unregistered namespace aborts parsing, wrapped in ChainedSaxException.
        ParseException nsuException = new ParseException(new ExpressionExceptionTextFormatter()
                                                               .namespaceNotSupported(nameSpaceUri));
        nsuException.fillInStackTrace();
        throw new ChainedSaxException(nsuException);
      }
      mSupportStack.addLast(support);

    }


    NodeSupport currentSupport = (NodeSupport)mSupportStack.getLast();
    CompositeNode node;


    try {
      node = currentSupport.createNode(localName);
    } catch (NodeCreationException nce) {
      throw new ChainedSaxException(nce);
    }
    node.setSourceLineNumber(mLocator.getLineNumber());
    node.setSourceColumnNumber(mLocator.getColumnNumber());

    int len = atts.getLength();
    for (int i=0; i<len; i++) {
      Attribute attribute = new Attribute(atts.getURI(i), atts.getLocalName(i), atts.getValue(i));
      node.setAttribute(attribute);
    }
    // An empty node stack means this is the outermost element.
    if (mNodeStack.size() > 0) {
      ((CompositeNode)mNodeStack.getLast()).addChild(node);
    } else {
      mRoot = node;
    }
    mNodeStack.addLast(node);

    super.startElement(nameSpaceUri, localName, qName, atts);

  }

  public void endElement(String nameSpaceUri, String localName, String qName)
    throws SAXException {

    String currentNameSpace = ((NodeSupport)mSupportStack.getLast()).getNameSpace();

    // Pops only when the element's namespace matches the top factory's, which mirrors the push in
    // startElement because registered factories are keyed by their own namespace.
    if (nameSpaceUri != null && nameSpaceUri.equals(currentNameSpace)) {
      mSupportStack.removeLast();
    }
    CompositeNode node = (CompositeNode)mNodeStack.removeLast();
    // The end position is wherever the parser reports being at the end tag.
    node.setSourceEndLineNumber(mLocator.getLineNumber());
    node.setSourceEndColumnNumber(mLocator.getColumnNumber());

    super.endElement(nameSpaceUri, localName, qName);

  }

  public void characters(char[] chars, int start, int length)
    throws SAXException {

    String textString = String.valueOf(chars, start, length);
    // Zero-length chunks are skipped; other text, whitespace included, becomes one TextNode per
    // call, so a text run split across calls yields several nodes.
    if (textString.length() > 0) {

      TextNode node = new TextNode(textString);
      node.setSourceLineNumber(mLocator.getLineNumber());
      node.setSourceColumnNumber(mLocator.getColumnNumber());
      ((CompositeNode)mNodeStack.getLast()).addChild(node);

      super.characters(chars, start, textString.length());

    }

  }
    static Class nodeSupportClass;

    static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

}
