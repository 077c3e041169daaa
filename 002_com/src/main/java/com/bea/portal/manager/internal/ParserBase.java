package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.i18n.PortalManagerLogger;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Base class for the XML parsers.
 */
abstract class ParserBase {

  /** The <code>PortalManagerLogger</code>. */
  private static final PortalManagerLogger logger =
    new PortalManagerLogger();
  
  /** The <code>PortalManagerExceptionTextFormatter</code>. */
  private static final PortalManagerExceptionTextFormatter textFormatter =
    new PortalManagerExceptionTextFormatter();
  
  /** The parser to use by default. */
  protected static final String defaultParser = "weblogic.apache.xerces.parsers.SAXParser";

  protected static boolean parseBoolean(String boolText) {
  
    // Null or any text other than a case-insensitive "true" gives false.
    return (boolText != null) ? boolText.equalsIgnoreCase("true") : false;
  }
  
  protected static Boolean parseBooleanObject(String boolText) {
    boolean value = parseBoolean(boolText);
    // A new Boolean is built on every call, so the results must be compared with equals rather
    // than ==.
    return new Boolean(value);
  }
  
  protected int parseNaturalNumber(String numberText) {

    // Throws NumberFormatException for null or non-numeric text; negative numbers are not
    // rejected.
    return Integer.parseInt(numberText);  
  }

  /**
   * Determines whether or not a portal.xml document is complete or is 
   * an update set.
   *
   * @param reader The reader for the portal.xml document.
   * @param url The namespace URI.
   * @return Whether or not this is a complete portal.xml document.
   */
  static boolean isComplete(Reader reader, String url) {

    SAXBuilder builder = 
      new SAXBuilder(defaultParser, false);
    // Never resolve external entities or DTDs.
    builder.setEntityResolver(new EntityResolver() {
      // Every external entity or DTD reference resolves to empty input, so nothing is fetched
      // while parsing.
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });

    try {
      Document doc = builder.build(reader);
      Element root = doc.getRootElement();
      Namespace ns = Namespace.getNamespace(url);
      // A missing is-complete element gives null text, which counts as not complete.
      String boolText = root.getChildTextTrim("is-complete", ns);
      return parseBoolean(boolText);
    }
    catch (JDOMException ex) {
      // The failure is logged before it is rethrown as an unchecked IllegalArgumentException, so
      // callers do not need to handle JDOMException or IOException.
      PortalManagerLogger.errorReadingXmlFile(ex);
      throw new IllegalArgumentException(textFormatter.errorReadingXmlFile());
    }
    catch (IOException ex) {
      PortalManagerLogger.errorReadingXmlFile(ex);
      throw new IllegalArgumentException(textFormatter.errorReadingXmlFile());
    }
  }

}
