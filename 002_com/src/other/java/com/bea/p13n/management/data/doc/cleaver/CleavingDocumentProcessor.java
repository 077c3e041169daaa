/*
 * Parses the document's bytes with a namespace-aware, non-validating SAX parser whose content
 * handler is a DocumentCleaver built from the document's URI. The bundles the cleaver collects
 * each become a new Document, with the bundle's namespace stored as its schema URI attribute. Any
 * failure, including a parser warning, is rethrown as a DocumentProcessingException, and a new
 * parser is built on every call.
 */
package com.bea.p13n.management.data.doc.cleaver;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.util.DefaultEntityResolver;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * A DocumentProcessor that uses a DocumentCleaver to &quot;cleave&quot; an XML
 * document containing multiple documents of different types into an
 * XML document of each type.
 */
public class CleavingDocumentProcessor extends DocumentProcessor {

  // Override
  public List process(Document doc) throws DocumentProcessingException {
    LinkedList docs = new LinkedList();
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(false);
      factory.setNamespaceAware(true);
      // External general entities, external parameter entities and external DTD loading are
      // switched off, so parsing reads only the document's own bytes.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser parser = factory.newSAXParser();
      XMLReader reader = parser.getXMLReader();
      reader.setEntityResolver(new DefaultEntityResolver());
      // All three callbacks rethrow, so even a warning stops the parse and reaches the catch
      // below, and no partial list is returned.
      reader.setErrorHandler(new ErrorHandler() {
        public void error(SAXParseException exception) throws SAXParseException {
          throw exception;
        }

        public void fatalError(SAXParseException exception)
            throws SAXParseException {
          throw exception;
        }

        public void warning(SAXParseException exception)
            throws SAXParseException {
          throw exception;
        }
      });
      DocumentCleaver cleaver = new DocumentCleaver(doc.getUri());
      reader.setContentHandler(cleaver);
      ByteArrayInputStream in = new ByteArrayInputStream(doc.getData());
      InputSource inSource = new InputSource(in);
      reader.parse(inSource);
      DocumentBundle[] bundles = cleaver.getDocumentBundles();
      for (int i = 0; i < bundles.length; i++) {
        // The bundle name becomes the new Document's URI, which Document.equals compares; in a
        // composite chain, bundles with the same name merge into one result.
        Document d = new Document(bundles[i].getName(),
            bundles[i].getData().getBytes("UTF-8"));
        String ns = bundles[i].getNamespace();
        d.setAttribute(CommonDocumentAttributes.SCHEMA_URI, ns);
        docs.add(d);
      }
      return docs;
    }
    catch (Exception e) {
      String err = MessageCatalog.getExceptionMessage(
          "doc.cleaving.processor.failure");
      throw new DocumentProcessingException(err, e);
    }
  }

}
