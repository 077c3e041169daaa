package com.bea.p13n.tracking.internal.xml;

import com.bea.p13n.util.DefaultEntityResolver;

import org.xml.sax.Attributes;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Class for handling the XML, and any
  * entity and DTD retrievals
  *
  */
class XMLHandler extends DefaultHandler implements EntityResolver, DTDHandler, ErrorHandler
{
  /** Error was left on previous parse.  */
  private boolean parsingError = false;


  /** Returns true if the previous parse had an error.
    * This method also resets the error flag.
    */
  public boolean getParsingError() {
    // The read also resets the flag, so one handler instance can be reused across parses without
    // an old error failing a new one.
    boolean ret = parsingError;
    parsingError = false;
    return ret;
  }


  // EntityResolver methods //////////////////////////////////

  /** Resolve the entity.  */

  public InputSource resolveEntity(String publicId, String systemId) {
    InputSource inputSource = null;
    try {
      // Any exception from the shared resolver is printed and swallowed, and null is returned.
      // Under SAX, null asks the parser to open the system id itself.
      inputSource = DefaultEntityResolver.instance.resolveEntity(publicId, systemId);
    }
    catch (Exception e) {
      System.err.println("Error accessing entity resolver");
      e.printStackTrace();
    }
    return inputSource;
  }

  // DTDHandler methods //////////////////////////////////


  /** Notation declaration. */
  public void notationDecl(String name, String publicId, String systemId) {

  }

  /** Unparsed entity decl. */
  public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) {

  }



  // ContentHandler methods  /////////////////////////////

  /** set document locator. */
  public void setDocumentLocator(Locator locator) {
  }


  /** Start document.  */
  public void startDocument() {

  }

  /** End document.  */
  public void endDocument() {

  }

  /** Start element.  */
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
  }

  /** End element.  */
  public void endElement(String name) {
  }

  /** Characters. */
  public void characters(char[] ch, int start, int length) {
  }

  /** White space is ignorable.  */
  public void ignorableWhitespace(char[] ch, int start, int length) {
    // ignore
  }

  /** Processing instruction is ignored.  */

  public void processingInstruction(String target, String data) {
  }


  // ErrorHandler methods ///////////////////////////////////

  /** Warning.*/
  public void warning(SAXParseException exception) {
    // Warnings also mark the parse as failed, so a document that only draws warnings still fails
    // validation.
    parsingError = true;
    System.out.println("Warning: " + exception.getMessage() +  " (" +
                       exception.getSystemId() + ':' +
                       exception.getLineNumber() + ',' +
                       exception.getColumnNumber() + ')');

  } // warning(SAXParseException)

  /** Error.*/
  public void error(SAXParseException exception) {
    // Returning without throwing lets the parser keep going and report further errors in the same
    // document. Every one of them is printed, and the flag stays set.
    parsingError = true;
    System.out.println("Recoverable Error: " + exception.getMessage() +  " (" +
                       exception.getSystemId() + ':' +
                       exception.getLineNumber() + ',' +
                       exception.getColumnNumber() + ')');

  } // error(SAXParseException)

  /** Fatal error.  */
  public void fatalError(SAXParseException exception) {
    // The flag is set here before the parser stops. The parse call then returns or throws, and
    // validate still sees the failure.
    parsingError = true;
    System.out.println("Fatal Error: " + exception.getMessage() +  " (" +
                       exception.getSystemId() + ':' +
                       exception.getLineNumber() + ',' +
                       exception.getColumnNumber() + ')');

  } // fatalError(SAXParseException)

}
