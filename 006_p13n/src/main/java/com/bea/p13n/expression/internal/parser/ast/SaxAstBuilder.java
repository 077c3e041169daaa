package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.expression.internal.parser.ChainedSaxException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * A SAX filter to create an AST. The SAX filter can be used in a SAX parser to
 * produce an AST from an XML document. The traditional SAX events occur but
 * instead of  being directly passed to the content handlers installed,
 * this filter assembles these events generating an AST tree.
 * <br><br>
 * Once the {@link #parse} method has been called on an XML input source, call
 * {@link #getAst} to obtain a reference to the XML document parsed as an AST.
 * <br><br>
 * This class must be used carefully. In particular, make sure objects of
 * this class are created for each new parse; they should <b>not</b> be
 * reused.
 */
public class SaxAstBuilder extends XMLFilterImpl {
  /**
   * Debug output goes to its own channel, separate from PrintVisitor's.
   */
  private static final Debug debug = Debug.getInstance(SaxAstBuilder.class);

  // Private /////////////////////////////////////////////////////////////////

  private NodeSupport mDefaultSupport;
  private LinkedList mSupportStack;
  private LinkedList mNodeStack;
  private Locator mLocator;
  private CompositeNode mRoot;
  /**
   * Text is buffered here until endElement, because SAX may split one text run across several
   * characters calls.
   */
  private String elementText = null;
  /**
   * The position of the first chunk of text, recorded when the buffer was null.
   */
  private int elementTextLine = 0;
  private int elementTextColumn = 0;

  // Constructors //////////////////////////////////////////////////////////////////
  // /////////////////////////////////////////////

  /**
   * Creates an AST builder SAX filter.
   * @param defaultSupport The default node support, used when a nameSpace URI
   * is not specified at the XML source element.
   */
  public SaxAstBuilder(NodeSupport defaultSupport) {
    // Validate argument
    if (defaultSupport == null) {
      // This fails early, since startElement would otherwise reach the support stack with no
      // fallback.
      throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(NodeSupport.class, "defaultSupport"));
    }

    mDefaultSupport = defaultSupport;
    mSupportStack = new LinkedList();
    mNodeStack = new LinkedList();
  }

  // Public Methods //////////////////////////////////////////////////////////////////
  // /////////////////////////////////////////

  /**
   * Returns the node generated as a result of SAX parse calls. If
   * the SAX parser has not been successfully run with this XMLFilter
   * installed, the method will return <code>null</code>.
   * @return The node generated as a result of SAX parse calls.
   */
  public Node getAst() {
    return mRoot;
  }

  /**
   * Sets the locator object to be used to obtain line and column information
   * for documents under parse.
   * @param locator The document locator object to use.
   */
  public void setDocumentLocator(Locator locator) {
    mLocator = locator;
  }

  // ContentHandler Methods ////////////////////////////////////////////////

  /**
   * Starts a document, setting default namespace support.
   */
  public void startDocument() {
    // Clear the AST result
    mRoot = null;

    // The default support sits at the bottom of the stack, so getLast in startElement always finds
    // a support.
    mSupportStack.addLast(mDefaultSupport);
  }

  /**
   * Ends the document, removing the initial namespace support.
   */
  public void endDocument() {
    // This removes the default that was pushed in startDocument.
    mSupportStack.removeLast();
  }

  /**
   * Processes the given SAX XML element. Elements whose namespace has no
   * registered support cause an exception.
   * @param nameSpaceUri The element's URI namespace.
   * @param localName The element's local name.
   * @param rawName The element's raw name.
   * @param atts The element's attributes.
   * @throws SAXException If an error occurs assembling the AST.
   */
  public void startElement(String nameSpaceUri, String localName, String rawName,
                           Attributes atts)
          throws SAXException {
    // A support is pushed only for a non-empty URI; elements without a namespace inherit the
    // support of their enclosing element.
    if ((nameSpaceUri != null) && (nameSpaceUri.length() > 0)) {
      // If available, register the current node support for the given namespace
      NodeSupport support = NodeSupport.getNodeSupport(nameSpaceUri);
      if (support == null) {
        // Namepace support not available for URI
        ParseException root = new ParseException(new ExpressionExceptionTextFormatter().namespaceNotSupported(nameSpaceUri));
        // The exception is wrapped so it can travel through SAX's SAXException-only contract.
        root.fillInStackTrace();
        throw new ChainedSaxException(root);
      } else {
        // This must match the pop in endElement, which compares namespaces to decide whether to
        // pop.
        mSupportStack.addLast(support);
      }
    }

    // Create the node using the current support
    NodeSupport cSupport = (NodeSupport) mSupportStack.getLast();
    CompositeNode node;
    try {
      // The local name is passed to the support, and the support decides how to map it to a node
      // type.
      node = cSupport.createNode(localName);
    } catch (NodeCreationException nce) {
      throw new ChainedSaxException(nce);
    }

    // Set the line and column information for the new node
    node.setSourceLineNumber(mLocator.getLineNumber());
    node.setSourceColumnNumber(mLocator.getColumnNumber());

    // Set the node attributes with the given nameSpace Uris
    int len = atts.getLength();
    // Attributes without a namespace get an empty URI from SAX, and same-named attributes collide
    // in the node.
    for (int i = 0; i < len; ++i) {
      Attribute attribute = new Attribute(atts.getURI(i), atts.getLocalName(i), atts.getValue(i));
      node.setAttribute(attribute);
    }

    // Add the node to the AST tree
    if (mNodeStack.size() > 0) {
      // There is already a node current
      CompositeNode tnode = (CompositeNode) mNodeStack.getLast();
      // The child is attached before being pushed, so the tree is in place before any nested
      // element arrives.
      tnode.addChild(node);
    } else {
      // This is the root node of the AST
      mRoot = node;
    }

    // Set the node just created as the current node
    mNodeStack.addLast(node);

    // clear the text element
    this.elementText = null;
    this.elementTextColumn = 0;
    this.elementTextLine = 0;
    // Events are still forwarded so that downstream handlers see the document too.
    super.startElement(nameSpaceUri,localName,rawName,atts);
  }

  /**
   * Ends an XML element.
   * @param nameSpaceUri The element's URI namespace.
   * @param localName The element's local name.
   * @param rawName The element's raw name.
   * @throws SAXException If an error occurs assembling the AST.
   */
  public void endElement(String nameSpaceUri, String localName, String rawName)
          throws SAXException {

    // Whitespace-only text is dropped; non-blank text is kept untrimmed.
    if (elementText != null && elementText.trim().length() != 0) {

      // if there was any characters encountered they were sent by
      // characters() and then stored in the global variable elementText
      // so lets add it to the current node
      debug.out("Text node", elementText);
      // The text node is added to the element that is ending, after any child elements.
      TextNode tnode = new TextNode(elementText);
      tnode.setSourceLineNumber(elementTextLine);
      tnode.setSourceColumnNumber(elementTextColumn);
      ((CompositeNode)mNodeStack.getLast()).addChild(tnode);
    }

    // clear the text element
    this.elementText = null;
    this.elementTextColumn = 0;
    this.elementTextLine = 0;

    // Remove the node support for this namespace, if any
    String currentNameSpace = ((NodeSupport) (mSupportStack.getLast())).getNameSpace();
    // The support is popped only if this element's URI matches the top of the stack. A nested
    // element repeating its parent's namespace pushed a second entry, and this pop balances it.
    if ((nameSpaceUri != null) && (nameSpaceUri.equals(currentNameSpace))) {
      // Remove the support that was installed at the SAX startElement call
      mSupportStack.removeLast();
    }
    // Remove the current node
    CompositeNode node = (CompositeNode) mNodeStack.removeLast();

    // Set end node information, including line and column info
    node.setSourceEndLineNumber(mLocator.getLineNumber());
    node.setSourceEndColumnNumber(mLocator.getColumnNumber());
    super.endElement(nameSpaceUri,localName,rawName);
  }


  /**
   * Processes text inside an element. Text events are accumulated in
   * elementText; the accumulated text becomes a TextNode of the current
   * node when the element ends. elementText is cleared at the start and
   * end of each element.
   * @param chars The characters.
   * @param start The start index of the characters from the array.
   * @param len The length of the characters in the array.
   * @throws SAXException If an error occurs assembling the AST.
   */
  public void characters(char[] chars, int start, int len) throws SAXException {
    // The string returned by the SAX parser for the text may not contain all
    // the text data supplied in the element. The SAX specs for characters
    // method imply this so it needs to be addressed.

    String textString = String.valueOf(chars, start, len);
    if (debug.ON) {
      debug.out("Chars string \"" + textString + "\"");
    }
    // The first chunk fixes the position of the text node; later chunks are only appended.
    if (elementText == null) {
      // at the start of the element so lets set the text and the line and
      // col number. This will continue to be appended to until endElement
      // is called. If there are no further characters, then it will not
      // be added to the AST.
      elementText = textString;
      elementTextLine = mLocator.getLineNumber();
      elementTextColumn = mLocator.getColumnNumber();
    } else {

      // set the elementText to all the characters
      elementText = elementText + textString;
    }

    // The characters are passed on unchanged to the next handler in the chain.
    super.characters(chars,start,len);
  }
}
