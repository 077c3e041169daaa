package com.bea.p13n.management.data.doc;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Passes a document through unchanged, marking it with the namespace URI of its root element as
 * its schema URI (see {@link CommonDocumentAttributes#SCHEMA_URI}).
 */
public class DefaultDocumentProcessor extends DocumentProcessor {

  public List process(Document doc) throws DocumentProcessingException {
    if (doc == null) {
      throw new NullPointerException("doc");
    }
    // A one-element array, so the anonymous handler below can store the URI.
    final String[] rootNamespace = new String[1];
    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setValidating(false);
      spf.setNamespaceAware(true);
      SAXParser saxParser = spf.newSAXParser();
      XMLReader reader = saxParser.getXMLReader();
      // never load external entities
      reader.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      reader.setContentHandler(new DefaultHandler() {
        public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
          // Only the root element is read; the rest of the document is not needed.
          rootNamespace[0] = uri;
          // Throwing here stops the parse at the first element. The ROOT_FOUND message marks this
          // as success, not failure.
          throw new SAXException(ROOT_FOUND);
        }
      });
      reader.parse(new InputSource(new ByteArrayInputStream(doc.getData())));
    }
    catch (SAXException se) {
      // Only the sentinel is swallowed. Any other SAX error fails the document.
      if (!ROOT_FOUND.equals(se.getMessage())) {
        throw new DocumentProcessingException(se.getMessage(), se);
      }
    }
    catch (Exception e) {
      throw new DocumentProcessingException(e.getMessage(), e);
    }
    // A root element without a namespace leaves the attribute unset.
    if (rootNamespace[0] != null && rootNamespace[0].length() > 0) {
      doc.setAttribute(CommonDocumentAttributes.SCHEMA_URI, rootNamespace[0]);
    }
    // Always a one-element list holding the same Document that was passed in.
    List docs = new LinkedList();
    docs.add(doc);
    return docs;
  }

  private static final String ROOT_FOUND = "root element found";
}
