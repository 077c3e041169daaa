/*
 * VerboseXmlFilter sits between a SAX event source and the next content handler, writing each
 * ContentHandler callback and its arguments to the class's Debug channel and then passing the same
 * call on unchanged through XMLFilterImpl. ExpressionParserImpl puts it in front of its current
 * content handler when the verbose-parse-events hint is set, and removes it again when the hint is
 * retracted. The Locator handed to setDocumentLocator is kept and used to add line and column
 * numbers to later events. LexicalHandler callbacks are logged but not forwarded.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.util.debug.Debug;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Dumps verbose diagnostic information about callbacks
 * and information passed.
 *
 */
public class VerboseXmlFilter extends XMLFilterImpl implements LexicalHandler
{
	/**
	 * The Class is resolved once through classForName and cached in verboseXmlFilterClass, so
	 * later reads skip the lookup.
	 */
	private static final Debug DEBUG  = Debug.getInstance( VerboseXmlFilter.verboseXmlFilterClass
				== null ? ( verboseXmlFilterClass = classForName( "com.bea.p13n.expression.internal.parser.VerboseXmlFilter" ) )
						: VerboseXmlFilter.verboseXmlFilterClass );
	
	/**
	 * Stays null until setDocumentLocator runs; printLocation prints nothing while it is null.
	 */
	private Locator mLocator;
	
	public void characters( final char[] ch, final int start, final int length ) throws SAXException
	{
		// Copies only the reported slice of the parser's buffer; with start 5 and length 3 the
		// result holds ch[5], ch[6] and ch[7], and nothing outside that range is read.
		final char[] chars = new char[length];
		System.arraycopy(ch,start,chars,0,length);
		DEBUG.out      ( "<<Characters:"  );
		// The surrounding quotes make leading and trailing whitespace visible in the log.
		printProperty( "Chars", '"' + String.valueOf(chars) + '"' );
		DEBUG.out      ( ">>"             );
		// Forwarding after logging keeps the downstream handler receiving every event, so turning
		// on verbose output does not change the parse result.
		super.characters(ch,start,length);
	}
	
	public void endDocument() throws SAXException
	{
		DEBUG.out      ( "<<End Document:"  );
		printLocation( mLocator );
		DEBUG.out      ( ">>"             );
		super.endDocument();
	}
	
	public void endElement(final String  nameSpaceUri, final String localName, final String qName)
		throws SAXException
	{
		DEBUG.out      ( "<<End Element:"        );
		printProperty( "Namespace URI", nameSpaceUri  );
		printProperty( "Local Name   ", localName );
		printProperty( "QName        ", qName     );
		// The locator reports the parser's current position, which is roughly where this end tag
		// was read.
		printLocation( mLocator );
		DEBUG.out      ( ">>"              );
		super.endElement(nameSpaceUri,localName,qName);
	}
	
	public void endPrefixMapping(final String prefix) throws SAXException
	{
		DEBUG.out      ( "<<End Prefix Mapping: "  );
		printProperty( "Prefix", prefix           );
		printLocation( mLocator           );
		DEBUG.out      ( ">>"              );
		super.endPrefixMapping(prefix);
	}
	
	public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException
	{
		final char[] chars = new char[length];
		System.arraycopy(ch,start,chars,0,length);
		DEBUG.out      ( "<<Ignorable Whitespace:"  );
		printProperty( "Chars", '"' + String.valueOf(chars) + '"' );
		DEBUG.out      ( ">>"             );
		super.ignorableWhitespace(ch,start,length);
	}
	
	public void processingInstruction(final String target, final String data) throws SAXException
	{
		DEBUG.out      ( "<<Processing Instruction:" );
		printProperty( "Target", target              );
		printProperty( "Data", data                  );
		printLocation( mLocator              );
		DEBUG.out      ( ">>"              );
		super.processingInstruction(target,data);
	}
	
	public void setDocumentLocator(final Locator locator)
	{
		DEBUG.out      ( "<<!Document Locator Set!>>"  );
		// Storing the locator before forwarding lets every later callback print a position.
		mLocator = locator;
		super.setDocumentLocator(locator);
	}
	
	public void skippedEntity(final String name) throws SAXException
	{
		DEBUG.out      ( "<<Skipped Entity:"  );
		printProperty( "Name", name          );
		printLocation( mLocator      );
		DEBUG.out      ( ">>"             );
		super.skippedEntity(name);
	}
	
	public void startDocument() throws SAXException
	{
		DEBUG.out      ( "<<Start Document:"  );
		printLocation( mLocator              );
		DEBUG.out      ( ">>"              );
		super.startDocument();
	}
	
	public void startElement( final String uri, final String localName, final String qName, final Attributes  atts ) throws SAXException
	{
		DEBUG.out               ( "<<Start Element:"    );
		printProperty       ( "Namespace URI", uri  );
		printProperty       ( "Local Name   ", localName );
		printProperty       ( "QName        ", qName      );
		printAttributes     ( atts                   );
		printLocation       ( mLocator                    );
		DEBUG.out               ( ">>"              );
		super.startElement(uri,localName,qName,atts);
	}
	
	public void startPrefixMapping(final String prefix, final String uri) throws SAXException
	{
		DEBUG.out      ( "<<Start Prefix Mapping:" );
		printProperty( "Prefix", prefix            );
		printProperty( "URI   ", uri               );
		printLocation( mLocator            );
		DEBUG.out      ( ">>"              );
		super.startPrefixMapping(prefix,uri);
	}
	
	// LexicalHandler interface
	public void comment(final char[] ch, final int start, final int length) throws SAXException
	{
		// None of the LexicalHandler methods calls super, so these events are written to the log
		// and nothing downstream receives them.
		final char[] chars = new char[length];
		System.arraycopy(ch,start,chars,0,length);
		DEBUG.out      ( "<<Comment:"  );
		printProperty( "Chars", '"' + String.valueOf(chars) + '"' );
		DEBUG.out      ( ">>"             );
	}
	
	public void endCDATA() throws SAXException
	{
		DEBUG.out      ( "<<End CDATA:"  );
		DEBUG.out      ( ">>"             );
	}
	
	public void endDTD()
	{
		DEBUG.out      ( "<<End DTD:"  );
		DEBUG.out      ( ">>"        );
	}
	
	public void endEntity(final String name)
	{
		DEBUG.out      ( "<<End Entity:"  );
		printProperty( "Name", name          );
		DEBUG.out      ( ">>"        );
	}
	
	public void startCDATA()
	{
		DEBUG.out      ( "<<Start CDATA:"   );
		DEBUG.out      ( ">>"             );
	}
	
	public void startDTD(final String name, final String publicId, final String systemId)
	{
		DEBUG.out         ( "<<Start DTD:"    );
		printProperty ( "Name     " , name     );
		printProperty ( "Public Id", publicId );
		printProperty ( "System Id", systemId );
		DEBUG.out         ( ">>"              );
	}
	
	public void startEntity(final String name)
	{
		DEBUG.out      ( "<<Start Entity:"  );
		DEBUG.out      ( "Name", name          );
		DEBUG.out      ( ">>"        );
	}
	
	// Helper methods
	private void printProperty( final String prefix, final String name, final String value )
	{
		// A null prefix becomes empty so the two strings join directly;
		// printProperty("Attribute:", "id", "x") prints "    Attribute:id = x". The four-space
		// indent sets these lines below their event header.
		DEBUG.out( "    " + ( prefix == null ? "" : prefix ) + name + " = " + value );
	}
	
	private void printProperty( final String name, final String value )
	{
		printProperty( null, name, value );
	}
	
	private void printAttributes( final Attributes atts )
	{
		// With no attributes the length is 0 and the loop prints nothing.
		int len = atts.getLength();
		
		for( int i = 0; i < len; i++ )
			printProperty( "Attribute:", atts.getQName(i), atts.getValue(i) );
	}
	
	private void printLocation( final Locator locator )
	{
		// Location output is skipped when the parser has not supplied a locator yet.
		if( locator != null )
		{
			// Under the SAX Locator contract, -1 is printed when the parser cannot tell the
			// position.
			printProperty( "Event Column Number", String.valueOf( locator.getColumnNumber() ) );
			printProperty( "Event Line Number  ", String.valueOf( locator.getLineNumber()   ) );
		}
	}
	
	// Class variables
	static Class verboseXmlFilterClass;
	
	// Implementation
	static Class classForName( String className )
	{
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so this
		// method can be called inside the static DEBUG field's initializer.
		try
		{
			return Class.forName(className);
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
