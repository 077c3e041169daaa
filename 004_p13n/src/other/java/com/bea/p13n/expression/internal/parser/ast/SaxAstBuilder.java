/*
 * A SAX filter that builds an AST from element and character events while passing those events on.
 * It keeps two stacks: the NodeSupport in effect, with the default support at the bottom, and the
 * chain of open nodes. startElement picks a support, creates a node, attaches it to the open
 * parent (or makes it the root) and pushes it; endElement turns any collected text into a TextNode
 * and pops. getAst returns the root once parsing ends.
 */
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
 *
 * XMLFilter that extracts AST information as SAX events pass through.
 */
public class SaxAstBuilder extends XMLFilterImpl
{
  private static final Debug debug = Debug.getInstance( SaxAstBuilder.class );

  public SaxAstBuilder( NodeSupport defaultSupport )
  {
    // The default support is required because elements without a namespace are created from it.
    if ( defaultSupport == null ) throw new NullPointerException( new ExpressionExceptionTextFormatter().nullArgument( NodeSupport.class, "defaultSupport" ) );

    mDefaultSupport = defaultSupport;

    mSupportStack = new LinkedList();
    mNodeStack = new LinkedList();
  }

  public Node getAst() { return mRoot; }

  //
  // XMLFilterImpl/XMLReader overrides.
  //

  public void setDocumentLocator(Locator locator)
  {
    // The locator is not forwarded. startElement, endElement and characters read it without a null
    // check, so one must be set before those events arrive.
    mLocator = locator;
  }

  public void startDocument()
  {
    mRoot = null;
    // The default support forms the bottom of the stack, so an element with no namespace at the
    // top level still has a factory.
    mSupportStack.addLast( mDefaultSupport );
  }

  public void endDocument()
  {
    mSupportStack.removeLast();
  }

  public void startElement(String nameSpaceUri, String localName, String qName, Attributes atts) throws SAXException
  {
    NodeSupport currentSupport;

    // An element with a namespace pushes that namespace's support. An element without one inherits
    // the support at the top of the stack.
    if ( nameSpaceUri != null && nameSpaceUri.length() > 0 )
    {
      NodeSupport support = NodeSupport.getNodeSupport( nameSpaceUri );

      if ( support == null )
      {
        // No support registered for this namespace

        ParseException root = new ParseException( new ExpressionExceptionTextFormatter().namespaceNotSupported( nameSpaceUri ) );
        root.fillInStackTrace();

        throw new ChainedSaxException( root );
      }
      else
      {
        mSupportStack.addLast( support );
      }

      currentSupport = support;
    }
    else
    {
      // Use whatever is at the top of the stack

      currentSupport = (NodeSupport)mSupportStack.getLast();
    }

    CompositeNode node;

    try
    {
      // The element's local name, not its qualified name, is handed to the factory.
      node = currentSupport.createNode( localName );
    }
    catch ( NodeCreationException nce )
    {
      throw new ChainedSaxException( nce );
    }

    node.setSourceLineNumber( mLocator.getLineNumber() );
    node.setSourceColumnNumber( mLocator.getColumnNumber() );

    int len = atts.getLength();

    for ( int i = 0; i < len; ++i )
    {
      Attribute attribute = new Attribute( atts.getURI( i ), atts.getLocalName( i ), atts.getValue( i ) );

      node.setAttribute( attribute );
    }

    // When no element is open, this node is the first element and becomes the root.
    if ( mNodeStack.size() > 0 )
    {
      CompositeNode parentNode = (CompositeNode)mNodeStack.getLast();

      parentNode.addChild( node );
    }
    else
    {
      mRoot = node;
    }

    mNodeStack.addLast( node );

    // Text is reset whenever a child starts. In <a>x<b/>y</a>, the "x" is discarded and only "y"
    // becomes a's TextNode.
    elementText = null;
    elementTextLine = 0;
    elementTextColumn = 0;

    super.startElement( nameSpaceUri, localName, qName, atts );
  }

  public void endElement(String nameSpaceUri, String localName, String qName) throws SAXException
  {
   // Text made only of whitespace is dropped, but non-blank text is stored untrimmed.
   if ( elementText != null && elementText.trim().length() != 0)
   {
      debug.out("Text node", elementText);
      TextNode tnode = new TextNode(elementText);
      tnode.setSourceLineNumber(elementTextLine);
      tnode.setSourceColumnNumber(elementTextColumn);

      CompositeNode parentNode = (CompositeNode)mNodeStack.getLast();
      parentNode.addChild(tnode);
    }

    elementText = null;
    elementTextLine = 0;
    elementTextColumn = 0;

    String currentNameSpace = ((NodeSupport)mSupportStack.getLast()).getNameSpace();

    // The support is popped only when the closing element's namespace matches the top entry, which
    // is the one its startElement pushed.
    if ( nameSpaceUri != null && nameSpaceUri.equals( currentNameSpace ) )
    {
      mSupportStack.removeLast();
    }

    // The node's end position is recorded when it is popped.
    CompositeNode node = (CompositeNode)mNodeStack.removeLast();
    node.setSourceEndLineNumber(mLocator.getLineNumber());
    node.setSourceEndColumnNumber(mLocator.getColumnNumber());

    super.endElement( nameSpaceUri, localName, qName );
  }

  public void characters(char[] chars, int start, int length) throws SAXException
  {
    // A parser may deliver one run of text over several calls, so the pieces are joined and the
    // position comes from the first piece.
    final String textString = String.valueOf(chars, start, length);

    if(debug.ON) debug.out("Chars string \"" + textString + "\"" );

    if (elementText == null)
    {
      elementText = textString;
      elementTextLine = mLocator.getLineNumber();
      elementTextColumn = mLocator.getColumnNumber();
    }
    else
    {
      elementText = elementText + textString;
    }

    super.characters( chars, start, length );
  }

  /**
   * These fields hold the text collected since the last element boundary and where that text
   * began.
   */
  private String elementText = null;
  private int elementTextLine = 0;
  private int elementTextColumn = 0;

  private Locator mLocator;

  private CompositeNode mRoot;

  private NodeSupport mDefaultSupport;

  /**
   * A stack of the NodeSupport in effect for each open namespaced element.
   */
  private LinkedList mSupportStack;
  /**
   * A stack of the open CompositeNodes, where the last entry is the parent of the next child.
   */
  private LinkedList mNodeStack;
}
