// Stand-in for the application server's bundled XML parser: a namespace-aware DOM parser. It hands
// the parse to the platform's own document builder and keeps the document it builds.
package weblogic.apache.xerces.parsers;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import weblogic.apache.xerces.framework.XMLParser;

public class DOMParser extends XMLParser {
  private final DocumentBuilder builder;
  private Document document;

  public DOMParser() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      builder = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setEntityResolver(EntityResolver resolver) {
    builder.setEntityResolver(resolver);
  }

  public void parse(InputSource source) throws SAXException, IOException {
    document = builder.parse(source);
  }

  public Document getDocument() {
    return document;
  }
}
