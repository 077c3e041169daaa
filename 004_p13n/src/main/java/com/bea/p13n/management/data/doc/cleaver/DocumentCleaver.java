package com.bea.p13n.management.data.doc.cleaver;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.InitializationException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 *  This object represents a SAX stream cleaver and filter. This object cracks
 *  a single XML document into many individual documents which can be cataloged,
 *  updated, and maintained individually. The based XML document consists of
 *  two forms of information 1) &lt;master&gt; information and 2) &lt;detail&gt;
 *  information.
 *
 *  <pre>
 *  [Master documents]
 *  +------------+
 *  | FOO        |       +--------+
 *  |   Detail 1-+-----&gt;| BAR #1 |
 *  |   Detail 2-+--+   +--------+
 *  +------------+  |
 *  +--------+
 *  +--&gt;| BAR #2 |
 *  +--------+
 *
 *  [Detail documents]
 *  </pre>
 *
 *  An abstraction is created to alleviate this master-detail relationship.
 *  That is, an XML element filtering mechanism has been exposed that allows
 *  a single SAX event stream, although optimzed for namespaces, to be filtered
 *  into autonomous SAX event streams. Each of the autonomous streams reflect
 *  master and detail data that requires "resolution" or the flattening of
 *  the parent SAX event stream. In other words, the detail information in the
 *  root SAX event stream, once discovered via segmentation tags or namespace
 *  qualifiers, become resolved through the use of an interface.
 *
 *  Now, conceptualize the splitting of the original XML document back
 *  into their individual components.
 *  <pre>
 *  [Document for foobar.xml]
 *  +------------+
 *  | FOO        |
 *  +------------+
 *
 *  [Document for detail-1.xml]
 *
 *  +--------+
 *  | BAR #1 |
 *  +--------+
 *
 *  [Document for detail-2.xml]
 *
 *  +--------+
 *  | BAR #2 |
 *  +--------+
 *  </pre>
 *
 */
class DocumentCleaver implements ContentHandler {
    /*---------------------------------------------------------------------
    Constants
    ---------------------------------------------------------------------*/

    private static final Debug debug = Debug.getInstance(DocumentCleaver.class);
    private static final String CONFIG_RESOURCE = "/data-sync-compound-config.xml";
    private static final String CONFIG_NAMESPACE = "http://www.bea.com/servers/p13n"
                                                       + "/xsd/data-sync/compound-config/1.0.1";
    /**
     * Used when a namespace has no entry in the cleaver map, so every element below it stays in
     * its enclosing document.
     */
    private static final Set EMPTY_SET = Collections.unmodifiableSet(new HashSet());
    /**
     * Maps each primary namespace to the set of namespaces that get cleaved out of it; filled once
     * by the static initializer.
     */
    private static Map sCleaverMap;
    private static final String ROOT_NAMESPACE_RESOURCE = "/data-sync-cleaver-namespace.properties";
    // Namespace used as the data identifier link.
    static final String DOC_LINK_NAMESPACE = "http://www.bea.com/servers/p13n"
                                                 + "/xsd/data-sync/document-link/1.0.1";
    /**
     * Keyed by "qName@namespaceUri" of a root element; the value is written verbatim as extra
     * attributes on that root element.
     */
    private static final Properties rootNamespaceMap = new Properties();


    /*---------------------------------------------------------------------
    Fields
    ---------------------------------------------------------------------*/

    // URI that prefixes the names of all produced documents
    private String mRootDocumentUri;
    // Is the current element at the root of the document?
    private boolean mElementIsRoot;
    // Current list of namespaces to cleave
    private Set mCleavers;
    // The LIFO of all the documents well be writing.
    private LinkedList mDocumentContext;
    // Map of all DocumentBundle's
    private Map mDocumentMap;
    // Output to the current document context
    private StringWriter mCurrentDocument;
    // Namespace declarations written on each cleaved element
    private String mCleavingElemAttrs;
    // Current context of elements and their data-id's
    private LinkedList mNamingContext;
    /**
     * One entry per opened document: the cleaver set that was current when that document began.
     */
    private LinkedList mCleavingContext;
    /**
     * One Boolean per open element, TRUE where the element opened a new document; endElement pops
     * it so the stacks stay paired.
     */
    private LinkedList mCleavingContextPushContext;
    /**
     * Stack of in-scope schema-instance prefix mappings; the innermost one supplies the prefix
     * written on each cleaved element.
     */
    private LinkedList mXsiNsMappingContext;


    /*---------------------------------------------------------------------
    Static Initialization Block used as default configuration
    ---------------------------------------------------------------------*/

    static {
        // Root namespace extras load before the cleaver map; a missing properties file is allowed,
        // but a missing or unparsable config file throws InitializationException and the class
        // fails to initialise.
        loadRootNamespaceMap();
        loadCleavingConfiguration();
    }


    /*---------------------------------------------------------------------
    Interface
    ---------------------------------------------------------------------*/

    /**
     *  Creates a cleaver whose documents are named below the given URI.
     */
    DocumentCleaver(String rootDocumentUri)
                 throws DocumentProcessingException {
        // Null is rejected here because every bundle name is built by prefixing this URI.
        if(rootDocumentUri == null) {
            throw new DocumentProcessingException
                             (DataSyncExceptionTextFormatter.getInstance().docCleaverNullDocumentUri());

        }
        this.mRootDocumentUri = rootDocumentUri;
    }


    /**
     *
     *  @return all documents produced by the last parse
     */
    DocumentBundle[] getDocumentBundles() {
        // Valid only after a parse; before startDocument the map is null.
        DocumentBundle[] bundles = new DocumentBundle[mDocumentMap.size()];
        return (DocumentBundle[]) mDocumentMap.values().toArray(bundles);
    }


    /*---------------------------------------------------------------------
    ContentHandler Event Handling Methods
    ---------------------------------------------------------------------*/

    /**
     *
     *  @see org.xml.sax.ContentHandler#startDocument()
     */
    public void startDocument() throws SAXException {

        // Reset the parsing state
        mElementIsRoot = true;
        // Every stack is recreated so one instance can be reused across parses without leaking
        // state.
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
     *  @see org.xml.sax.ContentHandler#endDocument()
     */
    public void endDocument() throws SAXException {
    }


    /**
     *  Builds the data-link and schema-instance namespace declarations
     *  using the innermost schema-instance prefix.
     */
    private void mapNamespaces()
                        throws SAXException {

        StringBuffer buf = new StringBuffer();
        buf.append("xmlns:data=\"");
        buf.append(DOC_LINK_NAMESPACE);
        buf.append("\" ");
        buf.append("xmlns");

        // A cleaved document must declare the schema-instance namespace; with no mapping in scope
        // the parse fails.
        if (mXsiNsMappingContext.size() == 0) {
            throw new SAXException(DataSyncExceptionTextFormatter.getInstance()
                                       .docCleaverNoXsiNamespace());
        }

        PrefixMapping mapping = (PrefixMapping) (mXsiNsMappingContext.getLast());
        // An empty or blank prefix yields the default declaration "xmlns=..." instead of
        // "xmlns:prefix=...".
        buf.append(mapping.prefix.trim().length() == 0 ? "" : (":" + mapping.prefix));
        buf.append("=\"");
        buf.append("http://www.w3.org/2001/XMLSchema-instance");
        buf.append("\"");
        mCleavingElemAttrs = buf.toString();
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#startElement
     *       (java.lang.String, java.lang.String, java.lang.String, Attributes)
     */
    public void startElement(String namespaceUri, String localName,
                             String qName, Attributes atts)
                      throws SAXException {

        // Declare some utility objects
        StringWriter fout;
        DocumentBundle bundle = null;
        boolean cleaver = false;
        String namespace = null;
        // Captured before the branch below clears mElementIsRoot, so the root-only namespace
        // extras still apply to this element.
        boolean processingRootElement = mElementIsRoot;

        // A new document starts at the root and at any element whose namespace the current cleaver
        // set lists; any other element joins the innermost open document.
        if((mElementIsRoot) || ((namespaceUri != null) && (mCleavers.contains(namespaceUri)))) {
            fout = new StringWriter();
            fout.write("<?xml version=\"1.0\"?>\n\n");

            // Every element that starts a document must carry a namespace, since that namespace
            // selects its cleaver set and keys the document map.
            if((namespaceUri == null) || (namespaceUri.trim().length() == 0)) {
                throw new SAXException
                              (DataSyncExceptionTextFormatter.getInstance().docCleaverNoXmlNamespace());
            }

            namespace = namespaceUri;
            // The new document's own namespace determines which of its children get cleaved
            // further.
            mCleavers = (Set) sCleaverMap.get(namespace);

            if (mCleavers == null) {
                mCleavers = EMPTY_SET;
            }

            mCleavingContext.addLast(mCleavers);  // remember it
            bundle = new DocumentBundle(namespace, fout);
            mDocumentContext.addLast(bundle);
            cleaver = true;
            mElementIsRoot = false;
            mCleavingContextPushContext.addLast(Boolean.TRUE);

        } else {
            mCleavingContextPushContext.addLast(Boolean.FALSE);
        }

        // Output document element detail
        mCurrentDocument = ((DocumentBundle) mDocumentContext.getLast()).getDataOut();
        mCurrentDocument.write('<');
        mCurrentDocument.write(qName);

        if(localName != null) {
            int index = qName.indexOf(localName);

            // Detects a prefixed name: for "ns:item" with local "item", index is 3 and the prefix
            // is "ns". An unprefixed name gives index 0 and falls through.
            if((index > 0) && (qName.length() > (localName.length() + 1))) {
                String prefix = qName.substring(0, index - 1);
                mCurrentDocument.write(" xmlns:");
                mCurrentDocument.write(prefix);
                mCurrentDocument.write("=\"");
                mCurrentDocument.write(namespaceUri);
                mCurrentDocument.write("\"");

                if (processingRootElement) {
                    String key = qName + "@" + namespaceUri;
                    String extraNsInfo = rootNamespaceMap.getProperty(key);
                    debug.out(key, extraNsInfo);

                    if (extraNsInfo != null) {
                        mCurrentDocument.write("\n     ");
                        mCurrentDocument.write(extraNsInfo);
                        mCurrentDocument.write("\n     ");
                    }
                }
            } else if((namespaceUri != null) && (namespaceUri.trim().length() > 0)) {
                mCurrentDocument.write(" xmlns=\"");
                mCurrentDocument.write(namespaceUri);
                mCurrentDocument.write("\"");

                if (processingRootElement) {
                    String key = qName + "@" + namespaceUri;
                    String extraNsInfo = rootNamespaceMap.getProperty(key);
                    debug.out(key, extraNsInfo);

                    if (extraNsInfo != null) {
                        mCurrentDocument.write("\n     ");
                        mCurrentDocument.write(extraNsInfo);
                        mCurrentDocument.write("\n     ");
                    }
                }
            }

            String dataId = null;
            int attLen = atts.getLength();
            int docStackSize =  mDocumentContext.size();

            for(int i = 0; i < attLen; i++) {
                // Only in the root document: the data and xsi declarations are rebuilt before
                // every attribute, so an element with no attributes skips this.
                if (docStackSize == 1) {
                    mapNamespaces();
                }

                // The data-link id attribute is consumed, not copied; it names the document and
                // goes into the master's link.
                if(cleaver &&
                        atts.getURI(i).equals(DOC_LINK_NAMESPACE) &&
                        atts.getLocalName(i).equals("id")) {
                    dataId = atts.getValue(i);
                    mapNamespaces();
                    continue;
                }

                mCurrentDocument.write(' ');
                mCurrentDocument.write(atts.getQName(i));
                mCurrentDocument.write("=\"");
                mCurrentDocument.write(XmlHelper.xmlEscape(atts.getValue(i)));
                mCurrentDocument.write('"');
            }

            // Update the context state
            mNamingContext.addLast(dataId);

            if(cleaver) {
                // Build the detail document's name from the data ids found
                // along the current element path.
                StringBuffer idBuf = new StringBuffer();

                // Null ids are skipped, so elements with ids "a", none and "b" along the path give
                // the name "/a/b".
                for(int j = 0; j < mNamingContext.size(); j++) {
                    String frag = (String) mNamingContext.get(j);

                    if(frag != null) {
                        idBuf.append("/");
                        idBuf.append(frag);
                    }
                }

                bundle.setName(idBuf.toString());
                // Write out document specific information
                mCurrentDocument.write(' ');
                // Built here if no id attribute was seen and the root document had no attributes.
                if (mCleavingElemAttrs == null) {
                    mapNamespaces();
                }
                mCurrentDocument.write(mCleavingElemAttrs);
                // Keyed by namespace plus relative name; two documents with the same namespace and
                // id path replace each other.
                mDocumentMap.put(namespaceUri + "!" + bundle.getName(), bundle);
                String bundleName = bundle.getName();
                // The bundle's final name is the root URI followed by the id path, or just the
                // root URI when no ids were found.
                bundle.setName(mRootDocumentUri + ((bundleName != null) ? bundleName : ""));
            }

            mCurrentDocument.write('>');

            // Detail documents leave a data-link in their parent document, which is one below the
            // top of the document stack.
            if(cleaver && (docStackSize > 1)) {
                // We need to put the rendezvous point in for the current element
                // so that another process can add this data into the XML stream
                StringWriter master = ((DocumentBundle) mDocumentContext.get(docStackSize - 2)).getDataOut();
                master.write("<data:data-link>");
                master.write("<data:schema-uri>");
                master.write(XmlHelper.xmlEscape(namespaceUri));
                master.write("</data:schema-uri>");
                master.write("<data:instance-uri>");
                master.write(XmlHelper.xmlEscape(bundle.getName()));
                master.write("</data:instance-uri>");
                master.write("<data:instance-id>");
                // Escaped whatever its value; it is null when the cleaved element carried no id.
                master.write(XmlHelper.xmlEscape(dataId));
                master.write("</data:instance-id>");
                master.write("</data:data-link>");
            }

        } else {
            // Reached when the element has no local name.
            throw new SAXException(DataSyncExceptionTextFormatter.getInstance()
                                       .docCleaverUndefinedXmlNamespace());
        }
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#endElement
     *       (java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceUri, String localName,
                           String qName)
                    throws SAXException {

        // Let's put this in a context sensitive view of the data and consider
        // that the next elements in the stream may also have a different
        // namspace in which this current parser isn't interested in.
        if(mNamingContext.size() > 0) {
            // Guarded because an element may throw in startElement before pushing its naming
            // entry.
            mNamingContext.removeLast();
        }

        // Output the current element
        mCurrentDocument.write("</");
        mCurrentDocument.write(qName);
        mCurrentDocument.write('>');
        int ccSize = mCleavingContext.size();

        // Stash the document frame, but remember not to erase across another
        // naming space!
        if ((namespaceUri != null) && (namespaceUri.trim().length() > 0) &&
                (ccSize > 1) && (((Set) mCleavingContext.get(ccSize - 2))
                                     .contains(namespaceUri)) &&
                (mCleavingContextPushContext.getLast().equals(Boolean.TRUE))) {
            // Remove the context information for the detail namespace
            mCleavingContext.removeLast();    // Do this first!

            if((ccSize - 1) > 0) {
                mCleavers = (Set) mCleavingContext.getLast();
            } else {
                mCleavers = null;
            }

            mDocumentContext.removeLast();

            if(mDocumentContext.size() > 0) {
                mCurrentDocument = ((DocumentBundle) mDocumentContext.getLast()).getDataOut();
            } else {
                mCurrentDocument = null;
            }
        }

        mCleavingContextPushContext.removeLast();
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#characters
     *       (char[], int, int)
     */
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        // Copied because SAX may reuse the buffer after this call returns.
        char[] chars = new char[length];
        System.arraycopy(ch, start, chars, 0, length);
        String text = new String(chars);
        mCurrentDocument.write(XmlHelper.xmlEscape(text));
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
                             throws SAXException {
        // Written unescaped; whitespace needs no escaping.
        mCurrentDocument.write(ch, start, length);
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String, java.lang.String)
     */
    public void processingInstruction(String target, String data)
                               throws SAXException {
        System.err.println("Unexpected event: processingInstruction:");
        System.err.println("                      target: " + target);
        System.err.println("                      data  : " + data);
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
     */
    public void skippedEntity(String name)
                       throws SAXException {
        System.err.println("Unexpected event: skippedEntity:");
        System.err.println("                      name: " + name);
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#startPrefixMapping
     *       java.lang.String, java.lang.String)
     */
    public void startPrefixMapping(String prefix, String namespace)
                            throws SAXException {

        if (namespace.equals("http://www.w3.org/2001/XMLSchema-instance")) {
            if (mXsiNsMappingContext.size() > 0) {
                // Walks the stack from the end; the iterator starts at the front, so hasPrevious
                // is false at once and no mapping is checked.
                for (ListIterator i =
                            mXsiNsMappingContext.listIterator(); i.hasPrevious();) {
                    PrefixMapping mapping = (PrefixMapping) (i.previous());

                    if (mapping.prefix.equals(prefix) &&
                            mapping.namespace.equals(namespace)) {
                        throw new SAXException(DataSyncExceptionTextFormatter.getInstance()
                                                   .docCleaverIllegalXsiRemapping());
                    }
                }
            }

            // Only schema-instance mappings are tracked; other prefixes are ignored.
            PrefixMapping mapping = new PrefixMapping();
            mapping.prefix = prefix;
            mapping.namespace = namespace;
            mXsiNsMappingContext.addLast(mapping);
        }

    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
     */
    public void endPrefixMapping(String prefix) throws SAXException {

        if (mXsiNsMappingContext.size() > 0) {
            PrefixMapping mapping = (PrefixMapping) (mXsiNsMappingContext.getLast());

            // Pops only when the ending prefix matches the innermost xsi mapping, so other
            // prefixes' end events leave the stack unchanged.
            if (mapping.prefix.equals(prefix)) {
                mXsiNsMappingContext.removeLast();
            }
        }
    }


    /**
     *
     *  @see org.xml.sax.ContentHandler#setDocumentLocator(Locator)
     */
    public void setDocumentLocator(Locator locator) {
    }


    /*---------------------------------------------------------------------
    Private Methods
    ---------------------------------------------------------------------*/

    private static void loadCleavingConfiguration ()
    {
        // Non-validating parse with the default parser.
        SAXBuilder builder = new SAXBuilder(null, false);

        try {
            // reads a file that describes the appropriate cleaver(s) for a namespace.
            InputStream in = DocumentCleaver.class.getResourceAsStream(CONFIG_RESOURCE);

            if (in == null) {
                throw new InitializationException(DataSyncExceptionTextFormatter
                                                      .getInstance().docCleaverConfigNotFound(CONFIG_RESOURCE));
            }

            Document doc = builder.build(in);
            sCleaverMap = new HashMap();
            Namespace ns = Namespace.getNamespace(CONFIG_NAMESPACE);
            List compounds = doc.getRootElement().getChildren("compound-document", ns);
            int size = compounds.size();

            // iterate through the list of compound-document configuration elements
            // and build up the static Map object containing the set of cleaver
            // namespaces for each primary namespace.
            for (int i = 0; i < size; i++) {
                Element compoundDoc = (Element) (compounds.get(i));
                List children = compoundDoc.getChildren();
                int size2 = children.size();
                // Null if the element is missing, which stores the cleaver set under a null key.
                String primary = compoundDoc.getChildText("primary-namespace", ns);
                Set cleavers = new HashSet();

                // the first child is the primary namespace; the rest are cleavers
                for (int j = 1; j < size2; j++) {
                    String cleaver = ((Element) (children.get(j))).getText();
                    cleavers.add(cleaver);
                }

                sCleaverMap.put(primary, cleavers);
            }

        } catch (JDOMException | java.io.IOException e) {
            throw new InitializationException(DataSyncExceptionTextFormatter
                                                  .getInstance()
                                                  .docCleaverErrorReadingConfig(CONFIG_RESOURCE,
                                                                                e.getMessage()),
                                              e);
        }

    }


    private static void loadRootNamespaceMap() {
        InputStream in =
            DocumentCleaver.class.getResourceAsStream(ROOT_NAMESPACE_RESOURCE);

        if (in != null) {
            // Cleared only when the resource exists, so a missing file leaves the map empty rather
            // than failing.
            rootNamespaceMap.clear();

            try {
                // A read error keeps whatever entries loaded before it.
                rootNamespaceMap.load(in);
            } catch (IOException ioe) {
                // ignore
            }
        }

        debug.out("rootNamespaceMap:", rootNamespaceMap);
    }


    /**
     * Returns the shared mutable map; changes affect every cleaver.
     */
    static Map getCleaverMap () {
        return sCleaverMap;
    }
}
