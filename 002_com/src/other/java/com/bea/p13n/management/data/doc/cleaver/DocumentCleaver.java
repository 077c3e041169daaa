package com.bea.p13n.management.data.doc.cleaver;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.InitializationException;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This <code>ContentHandler</code> splits a compound XML document into a series of XML documents.
 * @exclude
 */
class DocumentCleaver implements ContentHandler
{
  private static final Debug debug = Debug.getInstance(DocumentCleaver.class);
  private static final String CONFIG_RESOURCE = "/data-sync-compound-config.xml";
  private static final String CONFIG_NAMESPACE = "http://www.bea.com/servers/p13n/xsd/data-sync/compound-config/1.0.1";
  /**
   * This unmodifiable set is shared by every instance that meets an unconfigured namespace.
   */
  private static final Set EMPTY_SET = Collections.unmodifiableSet(new HashSet());

  /**
   *
   * Map that maps a namespace to a set of child namespaces.
   * For example,
   *
   *   a.xsd --->  b.xsd
   *
   *
   */
  private static Map sCleaverMap;

  /**
   * The URI of the root (parent, outermost) XML document.
   */
  private String mRootDocumentUri;

  /**
   * Whether the next element to start is the root element of the document.
   */
  private boolean mElementIsRoot;

  /**
   * mCleavers contains a list of elements that will get their own documents.
   */
  private Set mCleavers;
  /**
   * Context for data cleaving.
   */
  private LinkedList mDocumentContext;

  /**
   * Map of DocumentBundles instances, keyed by <schema-namespace-uri>!<document-ref-name>.
   */
  private Map mDocumentMap;

  /**
   * Current document.
   */
  private StringWriter mCurrentDocument;

  /**
   * Attributes pertaining to xsi namespace mappings for the cleaving element
   */
  private String mCleavingElemAttrs;

  /**
   * This <code>LinkedList</code> keeps track of the data ids of the open elements.
   * It is used to create the document reference name.
   */
  private LinkedList mNamingContext;

  /**
   * Processing context.
   */
  private LinkedList mCleavingContext;

  /**
   * Processing context of the caller of <code>startElement</code>.
   */
  private LinkedList mCleavingContextPushContext;

  /**
   * Processing context for prefix mappings of the xsi namespace.
   */
  private LinkedList mXsiNsMappingContext;


  DocumentCleaver(String rootDocumentUri)
    throws DocumentProcessingException
  {
    if (rootDocumentUri == null)
    {
      String err = MessageCatalog.getExceptionMessage("doc.cleaver.null.document.uri");

      throw new DocumentProcessingException(err);
    }

    mRootDocumentUri = rootDocumentUri;
    // The configuration is shared by all instances and loaded once. The class lock makes
    // concurrent constructors wait rather than load it twice.
    synchronized (DocumentCleaver.class)
    {
      if (sCleaverMap == null)
        loadCleavingConfiguration();
    }
  }

  /**
   * Retrieve the generated DocumentBundle instances from the DocumentMap.
   * <em>Call this method only after parsing an XML document.</em>
   * */
  DocumentBundle[] getDocumentBundles()
  {
    // mDocumentMap is created by startDocument, so a parse must come first. It also holds the root
    // bundle, in no defined order.
    DocumentBundle[] bundles = new DocumentBundle[mDocumentMap.size()];
    return (DocumentBundle[]) mDocumentMap.values().toArray(bundles);
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of the beginning of the document.
   *
   * @see org.xml.sax.ContentHandler#startDocument
   */
  public void startDocument() throws SAXException
  {
    // intialize objects
    mElementIsRoot = true;
    // Per-parse state is reset here, so one instance can handle successive parses, while the
    // static configuration is kept.
    mDocumentContext = new LinkedList();
    mDocumentMap = new HashMap();
    mCleavingElemAttrs = null;
    mNamingContext = new LinkedList();
    mCleavingContext = new LinkedList();
    mCleavingContextPushContext = new LinkedList();
    mXsiNsMappingContext = new LinkedList();
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of the end of the document.
   *
   * @see org.xml.sax.ContentHandler#endDocument
   */
  public void endDocument() throws SAXException
  {}

  private void mapNamespaces()
    throws SAXException
  {
    StringBuffer buf = new StringBuffer();
    buf.append("xmlns:data=\"http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1\"");
    buf.append(' ');
    buf.append("xmlns");
     // Without an xsi mapping in scope, the cleaving element's namespace attributes cannot be
     // built.
     if ( mXsiNsMappingContext.size()==0)
    {
      //  cant be zero
      String err = MessageCatalog.getExceptionMessage("doc.cleaver.no.xsi.namespace");

      throw new SAXException(err);
    }
    else
    {
      PrefixMapping mapping = (PrefixMapping)mXsiNsMappingContext.getLast();
      // An empty prefix yields the default form xmlns="...", otherwise xmlns:prefix="...". The
      // innermost xsi mapping is used.
      buf.append(mapping.prefix.trim().length() == 0 ? "":
                 new StringBuffer().append(":").append(mapping.prefix).toString());
      buf.append("=\"");
      buf.append("http://www.w3.org/2001/XMLSchema-instance");
      buf.append("\"");
      mCleavingElemAttrs = buf.toString();
    }
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of the beginning of an element.
   *
   * @see org.xml.sax.ContentHandler#startElement
   */
  public void startElement(String namespaceUri,
                           String localName,
                           String qName,
                           Attributes atts)
    throws SAXException
  {
    DocumentBundle bundle = null;
    boolean cleaver = false;
    String namespace = null;

    // generate a new bundle if we're dealing with a new document root
    if (mElementIsRoot ||
        (namespaceUri != null && mCleavers.contains(namespaceUri)))
    {
      StringWriter out = new StringWriter();
      // Each bundle is a standalone document with its own declaration.
      out.write("<?xml version=\"1.0\"?>\n\n");

      // Every document root, the outermost element included, needs a non-blank namespace because
      // it selects the cleaving set.
      if (namespaceUri == null || namespaceUri.trim().length() == 0)
      {
        //  cant be zero
        String err = MessageCatalog.getExceptionMessage("doc.cleaver.no.xml.namespace");

        throw new SAXException(err);
      }

      namespace = namespaceUri;
      // Nested cleaving is decided by the innermost document's namespace. A namespace without an
      // entry gets the empty set and cleaves nothing further.
      mCleavers =  (Set)sCleaverMap.get(namespace);
      if (mCleavers == null)
      {
        mCleavers = EMPTY_SET;
      }
      // This is pushed once per document, while mCleavingContextPushContext gets one entry per
      // element. endElement relies on both staying in step with the parse.
      mCleavingContext.addLast(mCleavers);
      bundle = new DocumentBundle(namespace, out);

      // add the document to the document context
      mDocumentContext.addLast(bundle);
      cleaver = true;

      mElementIsRoot = false;
      mCleavingContextPushContext.addLast(Boolean.TRUE);
    }
    else
    {
      mCleavingContextPushContext.addLast(Boolean.FALSE);
    }

    // write into the innermost open document
    mCurrentDocument = ((DocumentBundle)mDocumentContext.getLast()).getDataOut();

    mCurrentDocument.write('<');
    mCurrentDocument.write(qName);

    // declare the element's namespace on the element
    if (localName != null)
    {
      // The prefix comes from qName: "p:item" with localName "item" gives index 2 and prefix "p".
      // Unprefixed names fall to the default-namespace branch.
      int index = qName.indexOf(localName);
      if (index > 0 && qName.length() > 1 + localName.length())
      {

        String prefix = qName.substring(0, index - 1);
        mCurrentDocument.write(" xmlns:");
        mCurrentDocument.write(prefix);
        mCurrentDocument.write("=\"");
        mCurrentDocument.write(namespaceUri);
        mCurrentDocument.write("\"");
      }
      else if (namespaceUri != null && namespaceUri.trim().length() > 0)
      {
        mCurrentDocument.write(" xmlns=\"");
        mCurrentDocument.write(namespaceUri);
        mCurrentDocument.write("\"");
      }

      //we should get the id of this element if it has one
      String dataId = null;
      int attLen = atts.getLength();
      int docStackSize = mDocumentContext.size();

      for (int i = 0; i < attLen; i++)
      {
        // While only the root document is open, every attribute needs an xsi prefix mapping in
        // scope, because mapNamespaces throws when none is.
        if (docStackSize == 1)
          mapNamespaces();

        // The document-link id is taken only from elements that start a document. On any other
        // element it is copied through like an ordinary attribute.
        if (cleaver &&
            atts.getURI(i).equals("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1") &&
            atts.getLocalName(i).equals("id"))
        {
          dataId = atts.getValue(i);
          mapNamespaces();
        }
        else
        {
          mCurrentDocument.write(' ');
          mCurrentDocument.write(atts.getQName(i));
          mCurrentDocument.write("=\"");
          mCurrentDocument.write(XmlHelper.xmlEscape(atts.getValue(i)));
          mCurrentDocument.write('\"');
        }
      }

      // One entry is pushed per element, null when there is no id, so endElement can pop one per
      // element. Nulls are skipped in the name: ids "a", none, "b" give "/a/b".
      mNamingContext.addLast(dataId);
      if (cleaver)
      {
        StringBuffer idBuf = new StringBuffer();
        String fragment;

        for (int i = 0; i < mNamingContext.size(); i++)
        {
          fragment = (String)mNamingContext.get(i);
          if (fragment != null)
          {
            idBuf.append("/").append(fragment);
          }
        }
        bundle.setName(idBuf.toString());
        mCurrentDocument.write(' ');
        // This writes whatever the last mapNamespaces call produced, which may come from an
        // earlier element. The data id attribute itself is consumed above and never copied.
        mCurrentDocument.write(mCleavingElemAttrs);
        // The map key uses the name before the root URI is prefixed, e.g. "ns!/a/b". A second
        // cleaved element with the same namespace and id path replaces the earlier bundle.
        mDocumentMap.put(new StringBuffer().append(namespaceUri).append("!").append(bundle.getName()).toString(), bundle);
        // the bundle's final name is prefixed with the root document URI
        String bundleName = bundle.getName();
        // With root URI "root.xml" and name "/a/b" the final name is "root.xml/a/b". An element
        // with no ids on its path gets the root URI alone.
        bundle.setName(new StringBuffer().append(mRootDocumentUri).append(bundleName != null ? bundleName:"").toString());
      }


      mCurrentDocument.write('>');

      // link the new document from its parent document
      if (cleaver && docStackSize > 1 )
      {
         StringWriter parent =
           ( (DocumentBundle) mDocumentContext.get(docStackSize - 2)).getDataOut();

         parent.write("<data:data-link>");
         parent.write("<data:schema-uri>");
         parent.write(XmlHelper.xmlEscape(namespaceUri));
         parent.write("</data:schema-uri>");
         parent.write("<data:instance-uri>");
         parent.write(XmlHelper.xmlEscape(bundle.getName()));
         parent.write("</data:instance-uri>");
         parent.write("<data:instance-id>");
         parent.write(XmlHelper.xmlEscape(dataId));
         parent.write("</data:instance-id>");
         parent.write("</data:data-link>");
      }

    }
    else
    {
      // An element reported without a local name is rejected.
      String err = MessageCatalog.getExceptionMessage("doc.cleaver.undefined.xml.namespace");

      throw new SAXException(err);
    }
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of the end of an element.
   *
   * @see org.xml.sax.ContentHandler#endElement
   */
  public void endElement(String namespaceUri, String localName, String qName)
    throws SAXException
  {
    // pop element off naming context
    if (mNamingContext.size() > 0)
    {
      mNamingContext.removeLast();
    }

    // The end tag is written before any pop, so it lands in the document being closed.
    mCurrentDocument.write("</");
    mCurrentDocument.write(qName);
    mCurrentDocument.write('>');

    // close the current document if this element started it
    int ccSize = mCleavingContext.size();
    // A document closes only when this element's namespace is a cleaver of the enclosing document
    // and its own start pushed TRUE. Since ccSize must exceed 1, the root document is never popped
    // and stays current after the root element ends.
    if (namespaceUri != null && namespaceUri.trim().length() > 0 && ccSize > 1 &&
        ((Set)mCleavingContext.get(ccSize -2)).contains(namespaceUri) && mCleavingContextPushContext.getLast().equals(Boolean.TRUE))
    {
      mCleavingContext.removeLast();
      if (ccSize -1 > 0)
      {
        mCleavers = (Set)mCleavingContext.getLast();
      }
      else
      {
        mCleavers = null;
      }
      mDocumentContext.removeLast();
      if (mDocumentContext.size() > 0)
      {
        mCurrentDocument = ((DocumentBundle)mDocumentContext.getLast()).getDataOut();
      }
      else {
        mCurrentDocument =  null;
      }
    }
    // This balances the one entry pushed per startElement.
    mCleavingContextPushContext.removeLast();
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of character data inside an element.
   *
   * @see org.xml.sax.ContentHandler#characters
   */
  public void characters(char[] ch,
                         int start,
                         int length)
    throws SAXException
  {
    // The range is copied out and escaped, since character data may contain markup characters.
    char[] chars = new char[length];
    System.arraycopy(ch, start, chars, 0, length);
    String str = new String(chars);

    mCurrentDocument.write(XmlHelper.xmlEscape(str));
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of any ignorable whitespace.
   *
   * @see org.xml.sax.ContentHandler#ignorableWhitespace
   */
  public void ignorableWhitespace(char[] ch,
                                  int start,
                                  int length)
    throws SAXException
  {
    // Whitespace needs no escaping, so it is written directly.
    mCurrentDocument.write(ch, start, length);
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of a processing instruction (PI).
   *
   * @see org.xml.sax.ContentHandler#processingInstruction
   */
  public void processingInstruction(String target,
                                    String data)
    throws SAXException
  {
    System.err.println("Unexpected event: processingInstruction:");
    System.err.println("                      target: " + target);
    System.err.println("                      data  : " + data);
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of a skipped, unresolved, entity.
   *
   * @see org.xml.sax.ContentHandler#skippedEntity
   */
  public void skippedEntity(String name)
    throws SAXException
  {
    System.err.println("Unexpected event: skippedEntity:");
    System.err.println("                      name: " + name);
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of prefix mapping declaration of the xsi namespace.
   *
   * @see org.xml.sax.ContentHandler#startPrefixMapping
   */
  public void startPrefixMapping(String prefix, String namespace) throws SAXException
  {
//    push state if defined
    if (namespace.equals("http://www.w3.org/2001/XMLSchema-instance"))
    {
      if (mXsiNsMappingContext.size() > 0 )
      {
        ListIterator it = mXsiNsMappingContext.listIterator();
        PrefixMapping mapping;
        while (it.hasPrevious())
        {
          mapping  = (PrefixMapping)it.previous();
          if (mapping.prefix.equals(prefix) && mapping.namespace.equals(namespace))
          {
            String err =
               MessageCatalog.getExceptionMessage("doc.cleaver.illegal.xsi.remapping");
            throw new SAXException(err);
          }
        }
      }
      // Mappings stack in nesting order, and mapNamespaces reads the innermost.
      PrefixMapping mapping = new PrefixMapping();
      mapping.prefix = prefix;
      mapping.namespace = namespace;
      mXsiNsMappingContext.addLast(mapping);
    }
  }

  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Receive notification of end prefix mapping declaration.
   *
   * @see org.xml.sax.ContentHandler#endPrefixMapping
   */
  public void endPrefixMapping(String prefix) throws SAXException
  {
    if (mXsiNsMappingContext.size() > 0 )
    {
      PrefixMapping mapping = (PrefixMapping)mXsiNsMappingContext.getLast();
      // The top xsi mapping is popped only when the ending prefix matches its prefix.
      if (mapping.prefix.equals(prefix))
      {
        mXsiNsMappingContext.removeLast();
      }
    }
  }


  /**
   *
   * <p><b>Warning</b>: Do <b>not</b> use this ContentHandler method. It is
   * not meant to be used directly by clients.
   *
   * <p>Allow an application to register a document locator. Not applicable here.
   *
   * @see org.xml.sax.ContentHandler#setDocumentLocator
   */
  public void setDocumentLocator(Locator locator)
  {}

  /**
   * Loads the document cleaving configuration from the <code>CONFIG_RESOURCE</code> resource, using an internal SAXParser.
   */
  private static void loadCleavingConfiguration()
    throws DocumentProcessingException
  {

    String defaultParser = "weblogic.apache.xerces.parsers.SAXParser";

    SAXBuilder builder = new SAXBuilder(defaultParser, false);

    try {
      InputStream in = DocumentCleaver.class.getResourceAsStream(CONFIG_RESOURCE);

      // getResourceAsStream returns null when the resource is missing. The leading slash resolves
      // the name from the classpath root.
      if (in == null) {

        Object[] args = { CONFIG_RESOURCE };

        String err = MessageCatalog.getExceptionMessage("doc.cleaver.config.not.found", args);

        throw new DocumentProcessingException(err);
      }

      Document doc = builder.build(in);

      // Entries are keyed by the primary-namespace text, and a repeated primary namespace replaces
      // the earlier set.
      sCleaverMap = new HashMap();
      Namespace ns = Namespace.getNamespace(CONFIG_NAMESPACE);

      // compound-document element
      List compounds = doc.getRootElement().getChildren(
          "compound-document", ns
      );
      int size = compounds.size();
      Element compoundDoc;
      List children;
      int size2;
      String primary;
      Set cleavers;

      for (int i=0; i<size; i++) {

        compoundDoc = (Element) (compounds.get(i));
        children = compoundDoc.getChildren();
        size2 = children.size();
        primary = compoundDoc.getChildText("primary-namespace", ns);
        String cleaver;

        cleavers = new HashSet();

        // the first child is skipped; the remaining children name the cleaved namespaces
        for (int j=1;j < size2; j++)
        {
          cleaver = ((Element)children.get(j)).getText();
          cleavers.add(cleaver);
        }
        sCleaverMap.put(primary, cleavers);
      }
    }
    catch (JDOMException e) {

      Object[] args = { CONFIG_RESOURCE, e.getMessage() };

      String err = MessageCatalog.getExceptionMessage("doc.cleaver.error.reading.config", args);

      throw new InitializationException(err);
    }
  }

}
