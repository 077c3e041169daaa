/*
 * Parses expression XML into an expression object in two stages. A SAX reader, wrapped by this
 * filter, feeds events to a SaxAstBuilder that builds an AST, and the transform visitor then turns
 * that AST into the result. Parser hints switch XML validation, verbose event logging through a
 * VerboseXmlFilter, and printing of the AST before transformation. Any SAX warning or error ends
 * the parse, and every failure inside parse surfaces as ParseException.
 */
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
 * JAXP based implementation of a Parser
 *
 */
public class ExpressionParserImpl extends XMLFilterImpl
    implements Parser
{
    private static final Debug DEBUG                        = Debug.getInstance( ExpressionParserImpl.class );

    private static final String FEATURE_VALIDATE_XML        = "http://xml.org/sax/features/validation";
    private static final String FEATURE_VALIDATE_XML_SCHEMA = "http://xml.org/sax/features/validation/schema";
    private static final String FEATURE_XERCES_VALIDATE_XML_SCHEMA = "http://apache.org/xml/features/validation/schema";

    protected SAXParser                                 mParser;
    protected SaxAstBuilder                            mBuilder;
    protected ExpressionTransformVisitor                   mTransformer;
    protected boolean                                   mDumpIntermediates;

    public ExpressionParserImpl( SAXParser parser, ParserHints hints, ExpressionTransformVisitor transformer )
        throws SAXException
    {
        // Uses the default expression schema namespace to pick the NodeSupport the AST builder
        // starts with.
        this( parser, hints, transformer, "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1" );
    }

    protected ExpressionParserImpl( SAXParser parser, ParserHints hints, ExpressionTransformVisitor transformer, String namespace )
        throws SAXException
    {
        if(DEBUG.ON)
            DEBUG.out("JAXP SAXParser: " + parser.getClass().getName());
        mParser = parser;
        XMLReader reader = parser.getXMLReader();
        setEntityResolver(DefaultEntityResolver.instance);

        if(DEBUG.ON)
            DEBUG.out("SAX2 XMLReader: " + reader.getClass().getName());
        // Order matters: the parent reader must be set before any setFeature call, because this
        // filter forwards features to its parent. The content handler must also be set before
        // hints are applied, so that a verbose filter wraps the builder.
        setParent(reader);

        NodeSupport defaultSupport = NodeSupport.getNodeSupport(namespace);
        mBuilder = new SaxAstBuilder(defaultSupport);
        setContentHandler(mBuilder);

        try {
            // Turns on schema validation for Xerces readers; readers that do not know the feature
            // throw, and they are left as they are.
            setFeature(FEATURE_XERCES_VALIDATE_XML_SCHEMA, true);
        } catch (Exception e) {
            // ignore - Xerces is not necessary
        }

        // now process parser hints (if any)
        if (hints != null) {
            for (Iterator it = hints.iterateHints(); it.hasNext(); ) {
                setHint((ParserHint) it.next());
            }
        }

        // A null transformer falls back to a default ExpressionTransformVisitor, so mTransformer
        // is never null.
        if (transformer == null) {
            // default
            transformer = new ExpressionTransformVisitor();
        }
        mTransformer = transformer;
    }

    public Object parse( String name, Reader in )
        throws ParseException
    {
        if (name == null) {
            throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(String.class, "name"));
        }
        if (in == null) {
            throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(Reader.class,"in"));
        }

        try {
            // XMLFilterImpl.parse installs this filter as the reader's handlers, so content
            // reaches mBuilder, possibly through a VerboseXmlFilter, and errors reach the
            // overrides below.
            parse(new InputSource(in));

            Node root = mBuilder.getAst();

            if (mDumpIntermediates) {
                PrintVisitor dumper = new PrintVisitor();
                dumper.print(root);
            }

            // The name and the AST root go to the transform, and an exception it throws is wrapped
            // the same way as a SAX failure.
            return mTransformer.transform(root, name);
        }
        catch(Exception e) {
            throw new ParseException(new ExpressionExceptionTextFormatter().fatalParserException(), e);
        }
    }

    /**
     * Unsupported hints are ignored here; requireHint is the variant that reports them.
     */
    public void setHint(ParserHint hint) {
        try {
            handleBooleanHint(hint, true);
        } catch (HintNotSupportedException e) {
            // swallow failed sets
        }
    }

    public void retractHint(ParserHint hint) {
        try {
            handleBooleanHint(hint, false);
        } catch (HintNotSupportedException e) {
            // swallow failed retracts
        }
    }

    public void requireHint(ParserHint hint)
        throws HintNotSupportedException
    {
        handleBooleanHint(hint, true);
    }
    //-----------------------------------------------------------------------
    // INTERFACE ErrorHandler
    // Warnings and errors are rethrown so that parsing stops

    public void warning( SAXParseException exception )
        throws SAXException
    {
        // Rethrowing even warnings makes any schema or well-formedness problem stop the parse, and
        // parse then wraps it in ParseException.
        throw exception;
    }

    public void error( SAXParseException exception )
        throws SAXException
    {
        throw exception;
    }

    public void fatalError( SAXParseException exception )
        throws SAXException
    {
        throw exception;
    }

    //-----------------------------------------------------------------------

    private void handleBooleanHint(ParserHint hint, boolean isOn)
        throws HintNotSupportedException
    {
        // isOn is true for set and require and false for retract. A hint outside the three known
        // ones, or a feature the reader rejects, becomes HintNotSupportedException.
        try {
            // The hint disables validation, so setting it turns both validation features off and
            // retracting it turns them back on.
            if (DisableXmlValidationHint.INSTANCE.equals(hint)) {
                // handle validation of xml is disabled
                setFeature(FEATURE_VALIDATE_XML, !isOn);
                setFeature(FEATURE_VALIDATE_XML_SCHEMA, !isOn);
            }

            else if (EnableVerboseParseEventsHint.INSTANCE.equals(hint)) {
                // handle verbose output is enabled
                if (isOn) {
                    ContentHandler handler = getContentHandler();

                    // Wraps the current handler only once, so setting the hint twice does not
                    // double the logging.
                    if (!(handler instanceof VerboseXmlFilter)) {
                        VerboseXmlFilter filter = new VerboseXmlFilter();
                        filter.setContentHandler(handler);
                        setContentHandler(filter);
                    }
                } else {
                    ContentHandler handler = getContentHandler();

                    // Retracting unwraps one layer, and only when the top handler is the verbose
                    // filter; otherwise nothing changes.
                    if (handler instanceof VerboseXmlFilter) {
                        ContentHandler next = ((VerboseXmlFilter)handler).getContentHandler();
                        setContentHandler(next);
                    }
                }
            }

            else if (EnableVerboseIntermediatesHint.INSTANCE.equals(hint)) {
                // handle verbose output is enabled - just pass it here
                mDumpIntermediates = isOn;
            }

            else {
                // unknown hint
                throw new HintNotSupportedException(hint);
            }
        } catch (SAXNotRecognizedException snre) {
            throw new HintNotSupportedException(hint, snre);
        } catch (SAXNotSupportedException snse) {
            throw new HintNotSupportedException(hint, snse);
        }
    }

}
