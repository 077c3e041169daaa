/*
 * Rebuilds whole documents from data items that were split apart. For each item whose schema URI
 * is a key of DocumentCleaver.getCleaverMap(), mend SAX-parses its XML and re-serializes it. Each
 * data:data-link element is replaced by the linked item's content, which is fetched from the
 * DataRepository by instance URI and parsed recursively into the same output buffer. A URI-ordered
 * map, shared by all menders of one call, records which items were consumed, so linked items
 * appear only inside their mended root. Items never consumed are returned unchanged after the
 * mended ones.
 */
package com.bea.p13n.management.data.doc.cleaver;

import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class DataItemMender implements ContentHandler
{
	private static final Debug debug = Debug.getInstance(DataItemMender.class);

	/**
	 * Whole serialized output of one mend; a child mender built for a link shares its parent's
	 * writer, so linked content lands inline where the link was.
	 */
	private StringWriter docData;
	/**
	 * Target of SAX output: normally docData, but swapped for a fresh buffer while the text of
	 * data:schema-uri, data:instance-uri or data:instance-id is captured.
	 */
	private StringWriter currentData;

	/**
	 * Two distinct sentinels for map values, compared with ==, so only their identity matters.
	 */
	private static final Object UNUSED = new byte[0];
	private static final Object USED = new byte[0];

	private Map dataItemMap;
	/**
	 * True for a root mender until its first element, so the XML declaration is written once at
	 * the head of the mended document.
	 */
	private boolean isRootElement;

	public static DataItemResultSet mend(DataItemResultSet allDataItems, DataRepository dataRepository)
	{
		if (debug.ON)
			debug.out("mending", allDataItems.getDataItems().size());
		List mendedData = new LinkedList();

		// Keys compare only by URI, so input items with the same URI collapse into one entry and a
		// linked item fetched from the repository matches its input copy.
		Map dataItemMap = new TreeMap(new Comparator()
		{
			public int compare(Object d1, Object d2)
			{
				return ((DataItem) d1).getUri().compareTo(((DataItem) d2).getUri());
			}
		});

		Iterator itemIterator = allDataItems.getDataItems().iterator();
		// first pass, put all items in the map.
		while (itemIterator.hasNext())
		{
			DataItem d = (DataItem) itemIterator.next();
			dataItemMap.put(d, UNUSED);
		}
		debug.out("item map", dataItemMap.size());

		// scan all non-used on in the map.
		// if an item needs mending, we will follow datalinks and mark all items in the
		// dependency tree as being used. (by putting them into dataItemMap with a value of USED.

		Iterator keyIterator = dataItemMap.keySet().iterator();
		// Iterating the key set while parse writes values works because parse only replaces values
		// of existing keys and never adds one, which would structurally change the TreeMap.
		while (keyIterator.hasNext())
		{
			DataItem d = (DataItem) keyIterator.next();
			// An item consumed by an earlier root's link tree is skipped, so it is neither mended
			// again nor returned on its own.
			if (dataItemMap.get(d) == USED)
				continue;
			String ns = d.getSchemaUri();
			debug.out("looking at", d.getUri());
			debug.out("    ns", ns);
			if (DocumentCleaver.getCleaverMap().containsKey(ns))
			{
				debug.out("... needs mending");
				// A failed mend is only logged, and no mended item is added for this root.
				try
				{
					// if this is mendable, we will walk the tree from here and get all of it as a DataItem
					DataItem fullDoc = parseRootDocument(d, dataItemMap, dataRepository);
					mendedData.add(fullDoc);

				} catch (Exception e)
				{
					debug.out(e);
				}
			}
		}

		// now add all not-used items into the mendedData list.
		Iterator remainingIterator = dataItemMap.keySet().iterator();
		// Mendable roots are marked USED by their own parse, so only items that were neither
		// mended nor linked remain here, in URI order.
		while (remainingIterator.hasNext())
		{
			DataItem d = (DataItem) remainingIterator.next();
			if (dataItemMap.get(d) == USED)
				continue;
			mendedData.add(d);
		}

		return new DataItemResultSet(mendedData);
	}

	// this is a root item, we will mend its linked items into one document
	private static DataItem parseRootDocument(DataItem rootItem, Map dataItemMap, DataRepository dataRepository)
			throws IOException, SAXException, UnsupportedEncodingException, ParserConfigurationException
	{

		DataItemMender mender = new DataItemMender(dataItemMap, dataRepository);
		parse(rootItem, mender);

		DataItemImpl mendedItem = new DataItemImpl(rootItem, false);
		mendedItem.setSchemaUri(rootItem.getSchemaUri());
		mendedItem.setData(mender.docData.toString());

		return mendedItem;
	}

	/**
	 * The child mender writes into the parent's buffer and gets the link's instance id, which tags
	 * the first element it passes through.
	 */
	private void parseDataLink(DataItem linkedItem, String instanceId, DataItemMender parent)
			throws IOException, SAXException, ParserConfigurationException
	{

		// the child mender writes into the parent's docData
		DataItemMender mender = new DataItemMender(instanceId, parent);
		parse(linkedItem, mender);
	}

	private static void parse(DataItem dataItem, DataItemMender mender)
			throws IOException, SAXException, ParserConfigurationException
	{
		debug.out("parsing", dataItem.getUri());
		// Only existing keys are updated; linked items outside the input set are parsed but never
		// added to the map.
		if (mender.dataItemMap.containsKey(dataItem))
			mender.dataItemMap.put(dataItem, USED);
		//obtain the XMLReader from a SAXParseFactory
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(false);
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		XMLReader xml_reader = saxParser.getXMLReader();
		xml_reader.setEntityResolver(DefaultEntityResolver.instance);

		// Any warning or error ends the parse; from a nested parse it propagates through
		// endElement and aborts the whole root's mend.
		xml_reader.setErrorHandler(new ErrorHandler()
		{
			public void error(SAXParseException exception) throws SAXParseException
			{
				throw exception;
			}

			public void fatalError(SAXParseException exception) throws SAXParseException
			{
				throw exception;
			}

			public void warning(SAXParseException exception) throws SAXParseException
			{
				throw exception;
			}
		});

		xml_reader.setContentHandler(mender);

		// To get the XML data from the document
		ByteArrayInputStream in = new ByteArrayInputStream(((String) dataItem.getData()).getBytes("UTF-8"));
		InputSource inSource = new InputSource(in);

		// parse the input
		xml_reader.parse(inSource);
	}

	private String dataLinkInstanceId = null;
	private String dataLinkInstanceUri = null;
	private String dataLinkSchemaUri = null;
	private DataRepository dataRepository;
	private String instanceId = null;
	/**
	 * Set anew in each mender, so the first element of every linked item also declares the xsi
	 * namespace.
	 */
	private boolean firstNode = true;

	private DataItemMender(Map dataItemMap, DataRepository dataRepository)
	{
		this.docData = currentData = new StringWriter();
		this.dataItemMap = dataItemMap;
		isRootElement = true;
		this.dataRepository = dataRepository;
	}

	private DataItemMender(String instanceId, DataItemMender parent)
	{
		this.instanceId = instanceId;
		// A child mender shares the parent's buffer, map and repository and never writes a second
		// XML declaration.
		this.docData = currentData = parent.docData;
		this.dataItemMap = parent.dataItemMap;
		this.isRootElement = false;
		this.dataRepository = parent.dataRepository;
	}

	public void setDocumentLocator(Locator locator)
	{
	}

	public void startDocument() throws SAXException
	{
	}

	public void endDocument() throws SAXException
	{
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException
	{
	}

	public void endPrefixMapping(String prefix) throws SAXException
	{
	}

	public void startElement(String namespaceUri, String localName, String qName, Attributes atts) throws SAXException
	{
		debug.out("sartElement", namespaceUri);
		debug.out("localName", localName);
		debug.out("qName", qName);

		if (isRootElement)
		{
			debug.out("starting with", namespaceUri);
			currentData.write("<?xml version=\"1.0\"?>\n\n");
			isRootElement = false;
		}

		// These data: elements are matched by literal qualified name; the link element itself is
		// dropped, and its three children are captured instead of written.
		if (qName.equals("data:data-link"))
		{
			// do nothing
		} else if (qName.equals("data:schema-uri"))
		{
			// create a new writer for writing the ns.
			currentData = new StringWriter();
		} else if (qName.equals("data:instance-uri"))
		{
			// create a new writer for writing the name.
			currentData = new StringWriter();
		} else if (qName.equals("data:instance-id"))
		{
			// create a new writer for writing the name.
			currentData = new StringWriter();
		} else
		{
			// just pass through...
			currentData.write('<');
			currentData.write(qName);
			// Example: qName p:item with localName item gives index 2 and a length of 6, which
			// exceeds 5, so the prefix p is written as xmlns:p; plain item gives index 0 and a
			// default xmlns.
			int index = qName.lastIndexOf(localName);

			// A namespace-aware SAX parser does not report xmlns attributes by default, so each
			// element's declaration is regenerated here.
			currentData.write(" xmlns");
			if ((index > 0) && (qName.length() > 1 + localName.length()))
			{
				String prefix = qName.substring(0, index - 1);
				currentData.write(':');
				currentData.write(prefix);
			}
			currentData.write("=\"");
			currentData.write(namespaceUri);
			currentData.write("\"");

			// The instance id goes only on the first element a child mender passes through and is
			// then cleared.
			if (instanceId != null)
			{
				// add instance id and data name space
				currentData.write(" data:id=\"");
				currentData.write(instanceId);
				currentData.write("\" xmlns:data=\"");
				currentData.write("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1");
				currentData.write("\"");
				instanceId = null;
			}

			if (firstNode)
			{
				// write out the XML schema definition with the first tag
				currentData.write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
				firstNode = false;
			}

			int attLen = atts.getLength();
			for (int i = 0; i < attLen; i++)
			{
				if (debug.ON)
					debug.out(atts.getQName(i), atts.getValue(i));
				currentData.write(' ');
				currentData.write(atts.getQName(i));
				currentData.write("=\"");
				currentData.write(XmlHelper.xmlEscape(atts.getValue(i)));
				currentData.write('\"');
			}
			currentData.write('>');
		}
	}

	public void endElement(String namespaceUri, String localName, String qName) throws SAXException
	{

		// Closing a capture element stores its collected text and points output back at docData.
		if (qName.equals("data:schema-uri"))
		{
			// get the name from the current data and reset the current data
			dataLinkSchemaUri = currentData.toString();
			currentData = docData;
		} else if (qName.equals("data:instance-uri"))
		{
			// get the name from the current data and reset the current data
			dataLinkInstanceUri = currentData.toString();
			currentData = docData;
		} else if (qName.equals("data:instance-id"))
		{
			// get the name from the current data and reset the current data
			dataLinkInstanceId = currentData.toString();
			currentData = docData;
		} else if (qName.equals("data:data-link"))
		{
			currentData = docData;

			debug.out("Looking for datalink", dataLinkInstanceUri);
			debug.out(dataLinkInstanceId, dataLinkSchemaUri);

			try
			{
				final String matchUri = dataLinkInstanceUri;
				// Matches items whose URI equals the captured instance URI; the first match is
				// inlined, and an empty result raises an index error that is wrapped below.
				DataItemResultSet resultSet = dataRepository.getPersistenceManager().query(dataRepository, new DataItemQuery()
				{
					public boolean retrieveData()
					{
						return true;
					}

					public boolean filter(DataItem dataItem)
					{
						return dataItem.getUri().equals(matchUri);
					}

					public String getDescription()
					{
						return null;
					}

					public void xmlMarshal(XmlMarshallingContext xmlMarshallingContext)
					{
					}

					public void xmlUnmarshal(XmlUnmarshallingContext xmlUnmarshallingContext)
					{
					}

					public String getXmlName()
					{
						return null;
					}
				});
				DataItem linkedItem = (DataItem) resultSet.getDataItems().get(0);
				parseDataLink(linkedItem, dataLinkInstanceId, this);
			} catch (SAXException e)
			{
				// SAX failures, including those from nested link parses, pass up unchanged;
				// anything else is wrapped with its cause.
				throw e;
			} catch (Exception e)
			{
				debug.out(e);
				SAXException se = new SAXException("problem parsing datalink item");
				se.initCause(e);
				throw se;
			}

			// Cleared so the next link in this item starts with no leftover values.
			dataLinkInstanceId = null;
			dataLinkInstanceUri = null;
			dataLinkSchemaUri = null;
		} else
		{
			currentData.write("</");
			currentData.write(qName);
			currentData.write('>');
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may split one text node over several calls; the current writer accumulates them, so
		// captured link values arrive whole.
		char[] chars = new char[length];
		System.arraycopy(ch, start, chars, 0, length);
		String string = new String(chars);
		currentData.write(XmlHelper.xmlEscape(string));
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		// Whitespace is copied without escaping.
		currentData.write(ch, start, length);
	}

	public void processingInstruction(String target, String data) throws SAXException
	{
		// Processing instructions are only logged and never reach the mended output.
		debug.out(target, data);
	}

	public void skippedEntity(String name) throws SAXException
	{
		debug.out(name);
	}
}
