/*
 * Passes every SAX content event on to the next content handler unchanged and, when debug output
 * is on, first prints each one to standard error with the locator's line and column where one is
 * known. ExpressionParserImpl places it in front of its AST builder when the verbose parse events
 * hint is set and unwraps it when the hint is retracted, so the built tree is the same with or
 * without it. The locator recorded by setDocumentLocator is the only state shared across calls,
 * and it is read by the start, end, skipped entity and processing instruction printers. The
 * lexical handler callbacks only print; they forward nothing.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.util.debug.Debug;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * VERBOSE XML FILTER
 *
 */
public class VerboseXmlFilter extends XMLFilterImpl
        implements LexicalHandler {

  /**
   * Gates every print in this class; the super calls that forward content events run whether or
   * not it is on.
   */
  private static final Debug debug = Debug.getInstance(VerboseXmlFilter.class);

  // hold onto the document locator
  private Locator mLocator;
  

  //===============
  // Content Filter
  //===============

  public void characters(char[] ch, int start, int length)
          throws SAXException {

    // utility variables
    char[] chars = new char[length];
    // Only the slice the parser reported is copied, because the buffer can hold more than this
    // event's text; for start 4 and length 3 the copy is ch[4] to ch[6].
    System.arraycopy(ch, start, chars, 0, length);
    String text = String.valueOf(chars).trim();

    // Chunks that trim to nothing, such as the line breaks between elements, are not printed but
    // are still forwarded below.
    if ( debug.ON && text.length() > 0 ) {
      System.err.println("<<Characters:");
      printProperty("Chars", "\"" + text + "\"");
      System.err.println(">>");
    }

    // super
    super.characters(ch, start, length);
  }

  public void endDocument()
          throws SAXException {

    if ( debug.ON ) {
      System.err.println("<<End Document:");
      printLocation(mLocator);
      System.err.println(">>");
    }

    // super
    super.endDocument();
  }

  public void endElement(String nameSpaceUri, String localName, String name)
          throws SAXException {

    if ( debug.ON ) {
      // The locator stays null if the parser never called setDocumentLocator, so the header then
      // falls back to a label with no position.
      if ( mLocator != null )
        System.err.print("<< End Element [" + mLocator.getLineNumber() + ":" + mLocator.getColumnNumber() + "]");
      else
        System.err.print("<<End Element:");

      System.err.print("\t" + name);
      System.err.println(">>");
    }

    // super
    super.endElement(nameSpaceUri, localName, name);
  }

  /**
   * Prefix mappings are forwarded without printing.
   */
  public void endPrefixMapping(String prefix)
          throws SAXException {

    // super
    super.endPrefixMapping(prefix);
  }

  public void ignorableWhitespace(char[] ch, int start, int length)
          throws SAXException {

    // utility variables
    char[] chars = new char[length];
    System.arraycopy(ch, start, chars, 0, length);

    if ( debug.ON ) {
      System.err.println("<<Ignorable Whitespace:");
      printProperty("Chars","\"" + String.valueOf(chars) + "\"");
      System.err.println(">>");
    }

    // super
    super.ignorableWhitespace(ch, start, length);
  }

  public void processingInstruction(String target, String data)
          throws SAXException {

    if ( debug.ON ) {
      System.err.println("<<Processing Instruction:");
      printProperty("Target", target);
      printProperty("Data", data);
      printLocation(mLocator);
      System.err.println(">>");
    }

    // super
    super.processingInstruction(target, data);
  }

  /**
   * The locator is stored even when debug is off, so that events after this one can report
   * positions if printing is turned on.
   */
  public void setDocumentLocator(Locator locator) {

    if ( debug.ON )
      System.err.println("<<!Document Locator Set!>>");

    // always record this
    mLocator = locator;

    // super
    super.setDocumentLocator(locator);
  }

  public void skippedEntity(String name)
          throws SAXException {

    if ( debug.ON ) {
      System.err.println("<<Skipped Entity:");
      printProperty("Name",name);
      printLocation(mLocator);
      System.err.println(">>");
    }

    // super
    super.skippedEntity(name);
  }

  public void startDocument()
          throws SAXException {

    if ( debug.ON ) {
      System.err.println("<<Start Document:");
      printLocation(mLocator);
      System.err.println(">>");
    }

    // super
    super.startDocument();
  }

  public void startElement(String nameSpaceUri, String localName, String name, Attributes atts)
          throws SAXException {

    if ( debug.ON ) {
      if ( mLocator != null )
        System.err.print("<< Start Element [" + mLocator.getLineNumber() + ":" + mLocator.getColumnNumber() + "]");
      else
        System.err.print("<< Start Element");

      System.err.print("\t" + name);
      printAttributes(atts);
      System.err.println(">>");
    }

    // super
    super.startElement(nameSpaceUri, localName, name , atts);
  }

  public void startPrefixMapping(String prefix, String uri)
          throws SAXException {

    // super
    super.startPrefixMapping(prefix, uri);
  }

  //=================
  // Lexical Handler
  //=================

  public void comment(char[] ch, int start, int length)
          throws SAXException {

    // utility variables
    char[] chars = new char[length];
    System.arraycopy(ch, start, chars, 0, length);

    // Comments are printed only and never handed to a downstream handler, unlike the content
    // events above.
    if ( debug.ON ) {
      System.err.println("<<Comment:");
      printProperty("Chars","\"" + String.valueOf(chars) + "\"");
      System.err.println(">>");
    }
  }

  public void endCDATA()
          throws SAXException {

    if ( debug.ON ) {
      System.err.println("<<End CDATA:");
      System.err.println(">>");
    }
  }

  public void endDTD() {

    if ( debug.ON ) {
      System.err.println("<<End DTD:");
      System.err.println(">>");
    }
  }

  public void endEntity(String name) {

    if ( debug.ON ) {
      System.err.println("<<End Entity:");
      printProperty("Name", name);
      System.err.println(">>");
    }
  }

  public void startCDATA() {
    if ( debug.ON ) {
      System.err.println("<<Start CDATA:");
      System.err.println(">>");
    }
  }

  public void startDTD(String name, String publicId, String systemId) {

    if ( debug.ON ) {
      System.err.println("<<Start DTD:");
      printProperty("Name     ",name);
      printProperty("Public Id", publicId);
      printProperty("System Id", systemId);
      System.err.println(">>");
    }
  }

  public void startEntity(String name) {
    if ( debug.ON ) {
      System.err.println("<<Start Entity:");
      printProperty("Name", name);
      System.err.println(">>");
    }
  }


  //======================
  // Private Utility
  //======================

  private void printProperty(String name, String value) {
    // A null prefix is printed as an empty string, so the line reads name = value.
    printProperty(null, name, value);
  }

  private void printProperty(String prefix, String name, String value) {
    // For example, printProperty("Attribute:", "id", "7") prints two tabs followed by Attribute:id
    // = 7.
    System.err.println("\t\t" + ((prefix == null) ? "" : prefix) + name + " = " + value);
  }

  private void printAttributes(Attributes atts) {
    // The attribute count is read once before the loop, and each attribute is printed by its
    // qualified name.
    for ( int i = 0, len = atts.getLength(); i < len; ++i ) {
      printProperty("Attribute:", atts.getQName(i), atts.getValue(i));
    }
  }

  private void printLocation(Locator locator) {
    // With no locator the location line is left out entirely, not printed as unknown.
    if ( locator != null ) {
      System.err.println("\t\t" + "line:" + locator.getLineNumber() + "  column:" + locator.getColumnNumber());
    }
  }

} // VerboseXmlFilter
