/*
 * A SAX filter that, when debug is on, prints a bracketed trace of each event to standard error.
 * Content events are then passed on to the parent handler through XMLFilterImpl. The Locator
 * received in setDocumentLocator is kept so that later events can print line and column, and each
 * use of it checks for null first. The LexicalHandler callbacks (comment, CDATA, DTD and entity)
 * only print and are not forwarded.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.util.debug.Debug;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLFilterImpl;

public class VerboseXmlFilter extends XMLFilterImpl implements LexicalHandler
{
  private static final Debug debug = Debug.getInstance( VerboseXmlFilter.class );

  /** Creates a new instance of VerboseXmlFilter */
  public VerboseXmlFilter()
  {

  }

  /**
   * Only the slice from start to start+length belongs to this event, so it is copied out of the
   * parser's buffer before it is turned into a String.
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    final char[] chars = new char[length];
    System.arraycopy( ch, start, chars, 0, length );
    // Trimming only affects the trace: for "  abc \n" the trace shows "abc", and a run made only
    // of whitespace prints nothing at all.
    String stuff = String.valueOf( chars ).trim();

    if ( debug.ON && stuff.length() > 0)
    {
      System.err.println("<<Characters:");
      printProperty( "Chars", "\"" + stuff + "\"" );
      System.err.println(">>");
    }

    // The untrimmed original range is forwarded, so later handlers see the exact text.
    super.characters( ch, start, length );
  }

  public void endDocument() throws SAXException
  {
    if ( debug.ON )
    {
      System.err.println("<<End Document:");
      printLocation( mLocator );
      System.err.println(">>");
    }

    super.endDocument();
  }

  public void endElement(String nameSpaceUri, String localName, String qName) throws SAXException
  {
    if ( debug.ON )
    {
      // The line:column prefix appears only once a locator has been supplied.
      if ( mLocator != null )
      {
        System.err.print("<< End Element [" +  mLocator.getLineNumber() + ":" + mLocator.getColumnNumber() + "]");
      }
      else
      {
        System.err.print("<<End Element:");
      }

      System.err.print("\t" + qName);

      System.err.println(">>");
    }

    super.endElement( nameSpaceUri, localName, qName);
  }

  public void endPrefixMapping(String prefix) throws SAXException
  {
    super.endPrefixMapping( prefix );
  }

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
  {
    // The copy is not trimmed, so the trace shows the whitespace itself between the quotes.
    final char[] chars = new char[length];
    System.arraycopy( ch, start, chars, 0, length );

    if ( debug.ON )
    {
      System.err.println("<<Ignorable Whitespace:");
      printProperty( "Chars", "\"" + String.valueOf( chars ) + "\"" );
      System.err.println(">>");
    }

    super.ignorableWhitespace( ch, start, length );
  }

  public void processingInstruction(String target, String data) throws SAXException
  {
    if ( debug.ON )
    {
      System.err.println("<<Processing Instruction:");
      printProperty( "Target", target );
      printProperty( "Data", data );
      printLocation( mLocator );
      System.err.println(">>");
    }

    super.processingInstruction( target, data );
  }

  public void setDocumentLocator(Locator locator)
  {
    if ( debug.ON )
    {
      System.err.println("<<!Document Locator Set!>>");
    }

    // The locator is stored before it is forwarded; until this runs, mLocator is null and the
    // location output is skipped.
    mLocator = locator;
    super.setDocumentLocator( locator );
  }

  public void skippedEntity(String name) throws SAXException
  {
    if ( debug.ON )
    {
      System.err.println("<<Skipped Entity:");
      printProperty( "Name", name );
      printLocation( mLocator );
      System.err.println(">>");
    }

    super.skippedEntity( name );
  }

  public void startDocument() throws SAXException
  {
    if ( debug.ON )
    {
      System.err.println("<<Start Document:");
      printLocation( mLocator );
      System.err.println(">>");
    }

    super.startDocument();
  }

  /**
   * The tag name comes first and is followed by one indented line per attribute.
   */
  public void startElement(String nameSpaceUri, String localName, String qName, Attributes atts) throws SAXException
  {
    if ( debug.ON )
    {
      if ( mLocator != null )
      {
        System.err.print("<< Start Element [" +  mLocator.getLineNumber() + ":" + mLocator.getColumnNumber() + "]");
      }
      else
      {
        System.err.print("<< Start Element");
      }

      System.err.print("\t" + qName);

      printAttributes( atts );

      System.err.println(">>");
    }

    super.startElement( nameSpaceUri, localName, qName, atts );
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException
  {
    super.startPrefixMapping( prefix, uri );
  }


  /**
   * The text is printed but not handed to any other handler.
   */
  public void comment(char[] ch, int start, int length) throws SAXException
  {
    final char[] chars = new char[length];
    System.arraycopy( ch, start, chars, 0, length );

    if ( debug.ON )
    {
      System.err.println("<<Comment:");
      printProperty( "Chars", "\"" + String.valueOf( chars ) + "\"" );
      System.err.println(">>");
    }
  }

  /**
   * Like the other lexical callbacks below, this only writes to the trace when debug is on.
   */
  public void endCDATA() throws SAXException
  {
    if ( debug.ON )
    {
      System.err.println("<<End CDATA:");
      System.err.println(">>");
    }
  }

  public void endDTD()
  {
    if ( debug.ON )
    {
      System.err.println("<<End DTD:");
      System.err.println(">>");
    }
  }

  public void endEntity(String name)
  {
    if ( debug.ON )
    {
      System.err.println("<<End DTD:");
      printProperty( "Name", name );
      System.err.println(">>");
    }
  }

  public void startCDATA()
  {
    if ( debug.ON )
    {
      System.err.println("<<Start CDATA:");
      System.err.println(">>");
    }
  }

  public void startDTD(String name, String publicId, String systemId)
  {
    if ( debug.ON )
    {
      System.err.println("<<Start DTD:");
      printProperty( "Name     ", name );
      printProperty( "Public Id", publicId );
      printProperty( "System Id", systemId );
      System.err.println(">>");
    }
  }

  public void startEntity(String name)
  {
    if ( debug.ON )
    {
      System.err.println("<<Start DTD:");
      System.err.println( "Name" + name);
      System.err.println(">>");
    }
  }

  /**
   * Passes a null prefix, which prints as nothing, e.g. "\t\tName = foo".
   */
  private void printProperty(String name, String value)
  {
    printProperty(null, name, value);
  }

  private void printProperty(String prefix, String name, String value)
  {
    // Output is two tabs, then the prefix if any, then the name, " = " and the value, e.g.
    // ("Attribute:", "id", "7") gives "\t\tAttribute:id = 7".
    System.err.println("\t\t" + (prefix == null ? "" : prefix) + name + " = " + value);
  }

  private void printAttributes(Attributes atts)
  {
    int len = atts.getLength();

    // Attributes are printed by qualified name in the order the parser reports them.
    for ( int i = 0; i < len; ++i )
    {
      printProperty("Attribute:", atts.getQName(i), atts.getValue(i));
    }
  }

  private void printLocation(Locator locator)
  {
    // Without a locator nothing is printed, so the event still produces a trace.
    if ( locator != null )
    {
      System.err.println("\t\t" + "line:" + locator.getLineNumber() + "  column:" + locator.getColumnNumber());
    }
  }

  private Locator mLocator;
}
