package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.ast.PrintVisitor;
import com.bea.p13n.expression.internal.parser.ast.SaxAstBuilder;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.Reader;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX2-based Expression parser implementation.
 *
 */
public class ExpressionParserImpl extends XMLFilterImpl implements Parser
{
	/**
	 * The class literal is resolved once through classForName and cached in a static field; a
	 * missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	private static final Debug DEBUG  = Debug.getInstance( ExpressionParserImpl.expressionParserImplClass
				== null ? ( expressionParserImplClass = classForName( "com.bea.p13n.expression.internal.parser.ExpressionParserImpl" ) )
						: ExpressionParserImpl.expressionParserImplClass );
	
	private static final String  FEATURE_VALIDATE_XML         = "http://xml.org/sax/features/validation";
	private static final String  FEATURE_VALIDATE_XML_SCHEMA  = "http://xml.org/sax/features/validation/schema";
	
	protected SAXParser       mParser;
	protected SaxAstBuilder   mBuilder;
	protected ExpressionTransformVisitor mTransformer;
	protected boolean         mDumpIntermediates;
	
	/**
	 * Creates a new instance that uses the NodeSupport object registered for the
	 * 2.1.1 expressions namespace.
	 *
	 * @param parser A JAXP SAX2 SAXParser that we use to get a SAX2 XMLReader from
	 * @param hints Hints affecting how the parser works
	 * @param transformer Transformer (if present) is called to produce object that is
	 * eventually returned via <code>parse(String, Reader)</code> call.  If null, a default
	 * transformer is created.
	 */
	public ExpressionParserImpl(final SAXParser parser, final ParserHints hints,
		final ExpressionTransformVisitor transformer) throws SAXException
	{
		this(parser, hints, transformer,
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1");
	}
	
	/**
	 * Creates a new instance for a given Expression dialect.
	 *
	 * @param parser A JAXP SAX2 parser that we use to get a SAX2 XMLReader from
	 * @param hints Hints affecting how the parser works
	 * @param transformer Transformer (if present) is called to produce object that is
	 * eventually returned via <code>parse(String, Reader)</code> call.  If null, a default
	 * transformer is created.
	 * @param namespace XML namespace URI that represents the Expression dialect Expressions are
	 * expressed in.  It is used to look up the NodeSupport for building the AST.
	 */
	protected ExpressionParserImpl(final SAXParser parser, final ParserHints hints,
		final ExpressionTransformVisitor transformer, final String namespace) throws SAXException
	{
		super();
		
		if( DEBUG.ON )
			DEBUG.out ( "JAXP SAXParser: " + parser.getClass().getName()    );
		
		mParser         = parser;
		
		final XMLReader reader = parser.getXMLReader();
		
		// The entity resolver is set on this filter, not on the reader; XMLFilterImpl passes
		// itself to the parent when parsing, so resolution requests come back through here.
		this.setEntityResolver(DefaultEntityResolver.instance);
		
		if( DEBUG.ON )
			DEBUG.out ( "SAX2 XMLReader: " + reader.getClass().getName()    );
		
		// The parent must be set before hints run, because setFeature on a filter with no parent
		// fails with SAXNotRecognizedException, which would make the validation hint unsupported.
		this.setParent( reader );
		
		NodeSupport   nodeSupport = NodeSupport.getNodeSupport(namespace);
		mBuilder = new SaxAstBuilder(nodeSupport);
		// Verbose hints applied below wrap this handler, so the AST builder has to be installed
		// first and stays innermost.
		this.setContentHandler( mBuilder );
		
		// A null hints object means no hints; unsupported hints are dropped silently here because
		// setHint swallows HintNotSupportedException.
		if (hints != null)
		{
			for( Iterator i = hints.iterateHints(); i.hasNext(); )
			{
				final ParserHint hint = (ParserHint) i.next();
				setHint(hint);
			}
		}
		
		mTransformer = ( transformer == null ) ? new ExpressionTransformVisitor() : transformer;
	}
	
	/**
	 *
	 * @param name The name of the expression that will be parsed.  This is used to provide context when type,
	 * parsing, or other errors occur so that it is easier to track down the actual expression that caused the
	 * error.
	 * @param in A reader that the Expression as XML is read from.
	 */
	public Object parse(final String name, final Reader in) throws ParseException
	{
		if( name == null )
			throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass, "name"));
		
		if( in == null )
			throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(readerClass == null ? ( readerClass = classForName( "java.io.Reader" ) ) : readerClass, "in"));
		
		try
		{
			// Parsing goes through the filter, so the reader's callbacks pass through this
			// object's handlers, including the rethrowing warning, error and fatalError.
			super.parse(new InputSource(in));
			
			// The builder is shared across calls, so this instance handles one parse at a time and
			// reads the AST of the parse just finished.
			final Node ast = mBuilder.getAst();
			if( mDumpIntermediates )
			{
				final PrintVisitor pv = new PrintVisitor();
				
				pv.print(ast);
			}
			
			return mTransformer.transform(ast,name);
		}
		catch( Exception e )
		{
			// Every failure, including SAX errors and transformer errors, is wrapped in a
			// ParseException with the original as its cause; the null checks above run outside the
			// try and stay NullPointerExceptions.
			throw new ParseException(new ExpressionExceptionTextFormatter().fatalParserException(),e);
		}
	}
	
	/**
	 * Best effort: a hint this parser does not know, or a feature the reader rejects, is ignored.
	 */
	public void setHint( final ParserHint hint )
	{
		try
		{
			handleBooleanHint(hint,true);
		}
		catch( HintNotSupportedException hnse ) {}
	}
	
	public void retractHint( final ParserHint hint )
	{
		try
		{
			handleBooleanHint(hint,false);
		}
		catch( HintNotSupportedException hnse ) {}
	}
	
	/**
	 * Unlike setHint, this reports an unsupported hint to the caller.
	 */
	public void requireHint( final ParserHint hint ) throws HintNotSupportedException
	{
		handleBooleanHint(hint,true);
	}
	
	/**
	 * Rethrows every reported problem, including warnings.
	 */
	public void warning(  final SAXParseException saxparseexception ) throws SAXException { throw saxparseexception; }
	/**
	 * Treating recoverable errors as fatal stops parsing of any expression that fails validation.
	 */
	public void error(    final SAXParseException saxparseexception ) throws SAXException { throw saxparseexception; }
	public void fatalError( final SAXParseException saxparseexception ) throws SAXException { throw saxparseexception; }
	
	/**
	 * Handles the processing of a hint that is turned on if "on" is true and turned
	 * off if "on" is false.
	 */
	private void handleBooleanHint( final ParserHint hint, final boolean on ) throws HintNotSupportedException
	{
		try
		{
			if( DisableXmlValidationHint.INSTANCE.equals( hint ) )
			{
				// The hint disables validation, so turning it on sets both validation features to
				// false and retracting it sets them back to true.
				this.setFeature(FEATURE_VALIDATE_XML,!on);
				this.setFeature(FEATURE_VALIDATE_XML_SCHEMA,!on);
			}
			else if( EnableVerboseParseEventsHint.INSTANCE.equals( hint ) )
			{
				if( on )
				{
					ContentHandler contentHandler = this.getContentHandler();
					// The check keeps a repeated set from stacking a second verbose wrapper.
					if( !( contentHandler instanceof VerboseXmlFilter ) )
					{
						VerboseXmlFilter vx = new VerboseXmlFilter();
						vx.setContentHandler(contentHandler);
						this.setContentHandler(vx);
					}
				}
				else
				{
					ContentHandler  contentHandler  = this.getContentHandler();
					if( contentHandler instanceof VerboseXmlFilter )
					{
						// Only one wrapper layer is removed, restoring the handler that was
						// current when the wrapper was added.
						ContentHandler  newHandler = ( (VerboseXmlFilter) contentHandler ).getContentHandler();
						this.setContentHandler(newHandler);
					}
				}
			}
			else if( EnableVerboseIntermediatesHint.INSTANCE.equals( hint ) )
			{
				mDumpIntermediates = on;
			}
			else
				throw new HintNotSupportedException(hint);
		}
		catch( SAXNotRecognizedException snre )
		{
			throw new HintNotSupportedException(hint,snre);
		}
		catch( SAXNotSupportedException snse )
		{
			throw new HintNotSupportedException(hint,snse);
		}
	}
	// Class variables
	static Class expressionParserImplClass;
	static Class stringClass;
	static Class readerClass;
	
	
	// Implementation
	static Class classForName( String className )
	{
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
