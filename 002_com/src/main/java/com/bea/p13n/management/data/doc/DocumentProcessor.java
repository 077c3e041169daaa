package com.bea.p13n.management.data.doc;

import com.bea.p13n.management.data.common.MessageCatalog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Abstract DocumentProcessor class.
 * <p/>
 * All document processing should go through this class. The elements of the
 * input/output list must represent "individually sync-able" XML documents.
 * <p/>
 * DocumentProcessors must follow thread safety guidlines since a single
 * instance will be re-used.
 * <p/>
 * Due to the complex nature of DocumentProcessor configurations, it is
 * strongly recommended that DocumentProcessors of type composite only have
 * child DocumentProcessors instanciated via the processors configuration file.
 */
public abstract class DocumentProcessor {

  /**
   * Document processors config file location
   */
  private static final String CONFIG_RESOURCE = "/data-sync-doc-processor.xml";
  private static final String CONFIG_NAMESPACE =
      "http://www.bea.com/servers/p13n/xsd/data-sync/doc-processor/1.0.1";
  /**
   * The single instance of the configured document processor
   */
  private static DocumentProcessor sInstance;

  /**
   * Should initialize this DocumentProcessor.
   */
  public void init(Map properties) {
    // A harmless default
  }

  /**
   * Processes the specified document.
   * This method may return an empty list.
   *
   * @param doc The Document to process.
   * @return A list of Document.
   * @throws DocumentProcessingException
   */
  public abstract List process(Document doc)
      throws DocumentProcessingException;

  public static Document[] processStream(String uri, InputStream in)
      throws IOException, DocumentProcessingException {
    if (uri == null) {
      throw new NullPointerException("uri");
    }
    if (in == null) {
      throw new NullPointerException("in");
    }
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    BufferedInputStream bin = new BufferedInputStream(in);
    // Reads the whole stream into memory one byte at a time; the buffer keeps this from hitting
    // the source per byte. The stream is not closed here.
    for (int c = bin.read(); c != -1; c = bin.read()) {
      bout.write(c);
    }
    Document doc = new Document(uri, bout.toByteArray());
    List results = getInstance().process(doc);
    // The array is sized to the result, so toArray fills it rather than allocating; an empty
    // result gives an empty array.
    Document[] docs = new Document[results.size()];
    return (Document[]) results.toArray(docs);
  }

  /**
   * Returns the single instance of the configured document processor
   * @return The DocumentProcessor that should be used for processing documents.
   * @throws InitializationException If an initialization error occurs.
   */
  public static synchronized DocumentProcessor getInstance() {
    // Runs only under the class lock, so the configuration is loaded once; if loading throws,
    // sInstance stays null and the next call retries.
    if (sInstance == null) {
      loadConfiguration();
    }
    return sInstance;
  }

  /**
   * Loads the document processor configuration from the configuration file.
   */
  private static void loadConfiguration() {
    String defaultParser = "weblogic.apache.xerces.parsers.SAXParser";
    SAXBuilder builder = new SAXBuilder(defaultParser, false);
    try {
      InputStream in = DocumentProcessor.class.getResourceAsStream(CONFIG_RESOURCE);
      if (in == null) {
        Object[] args = new Object[]{CONFIG_RESOURCE, CONFIG_NAMESPACE};
        String err = MessageCatalog.getExceptionMessage("doc.docproc.config.not.found",
            args);
        // Thrown inside the try, so the catch of Exception below rewraps it as an ill-configured
        // error.
        throw new InitializationException(err);
      }
      org.jdom.Document doc = builder.build(in);
      Element root = doc.getRootElement();
      Namespace ns = Namespace.getNamespace(CONFIG_NAMESPACE);
      // The root element must itself be a processor or composite-processor element.
      sInstance = loadProcessor(ns, root);
    }
    catch (JDOMException e) {
      Object[] args = new Object[]{CONFIG_RESOURCE, CONFIG_NAMESPACE};
      String err = MessageCatalog.getExceptionMessage("doc.config.resource.malformed", args);
      throw new InitializationException(err, e);
    }
    catch (Exception e) {
      Object[] args = new Object[]{CONFIG_RESOURCE, CONFIG_NAMESPACE};
      String err = MessageCatalog.getExceptionMessage("doc.config.resource.illconfigured", args);
      throw new InitializationException(err, e);
    }
  }

  private static DocumentProcessor loadProcessor(Namespace ns, Element elem)
      throws Exception {
    String procName = elem.getName();
    // The class is resolved by name and built through its no-argument constructor, so each
    // configured class needs one.
    String className = elem.getChildText("class", ns);
    List propertyElems = elem.getChildren("property", ns);
    Iterator it = propertyElems.iterator();
    Map props = new HashMap();
    while (it.hasNext()) {
      Element propertyElem = (Element) it.next();
      String key = propertyElem.getAttributeValue("key");
      String value = propertyElem.getAttributeValue("value");
      // A property missing key or value is stored with a null key or value; a repeated key keeps
      // its last value.
      props.put(key, value);
    }
    Class clazz = Class.forName(className);
    DocumentProcessor proc = (DocumentProcessor) clazz.newInstance();
    // A composite-processor element must name a CompositeDocumentProcessor class, or the cast
    // fails.
    if (procName.equals("composite-processor")) {
      proc = loadCompositeProcessor(ns, elem, (CompositeDocumentProcessor) proc, props);
    } else {
      proc.init(props);
    }
    return proc;
  }

  private static DocumentProcessor loadCompositeProcessor(Namespace ns,
                                                          Element elem, CompositeDocumentProcessor proc,
                                                          Map props) throws Exception {
    List procs = new LinkedList();
    // Children are taken in document order, which is the order the composite runs them; elements
    // other than processor and composite-processor are skipped, and nesting recurses.
    List procList = elem.getChildren();
    Iterator it = procList.iterator();
    while (it.hasNext()) {
      Element next = (Element) it.next();
      String name = next.getName();
      if (name.equals("processor") || name.equals("composite-processor")) {
        procs.add(loadProcessor(ns, next));
        continue;
      }
    }
    // Children are loaded before the composite's own init, so init sees a complete list.
    proc.init(props, procs);
    return proc;
  }
}
