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
 * SAX IMPLEMENTATION SPECIFIC EXPRESSION PARSER
 *
 */
public class ExpressionParserImpl extends XMLFilterImpl
        implements Parser {

  //================
  // System Members
  //================

  // debugging
  private static final Debug DEBUG =
     Debug.getInstance(ExpressionParserImpl.class);

  //================
  // System Variables
  //================

  // sax features
  private static final String FEATURE_VALIDATE_XML = "http://xml.org/sax/features/validation";
  private static final String FEATURE_VALIDATE_XML_SCHEMA = "http://xml.org/sax/features/validation/schema";
  private static final String FEATURE_XERCES_VALIDATE_XML_SCHEMA = "http://apache.org/xml/features/validation/schema";


  //==========
  // Instances
  //==========

  // Parser used to build ast tree
  protected SAXParser mParser;

  // AST Builder
  protected SaxAstBuilder mBuilder;

  // AST transform
  protected ExpressionTransformVisitor mTransformer;

  // During parse request, the ast is dumped as an intermediate
  protected boolean mDumpIntermediates;

  //===============
  // Public Methods
  //===============

  /**
   * Expression Parser Implementation
   *
   * @param parser
   * @param hints
   * @param transformer
   * @exception SAXException
   */
  public ExpressionParserImpl(SAXParser parser, ParserHints hints, ExpressionTransformVisitor transformer)
          throws SAXException {

    // The default namespace picks the NodeSupport that is registered for it. The subclass
    // constructor lets a different namespace be chosen.
    this(parser, hints, transformer, "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1");
  }

  /**
   * @param parser
   * @param hints
   * @param transformer
   * @param namespace
   * @exception SAXException
   */
  protected ExpressionParserImpl(SAXParser parser, ParserHints hints, ExpressionTransformVisitor transformer, String namespace)
          throws SAXException {

    if ( DEBUG.ON ) DEBUG.out("JAXP SAXParser: " + parser.getClass().getName());
    mParser = parser;

    // set the SAX engine
    XMLReader reader = parser.getXMLReader();

    // Set on the filter, so the filter hands entity lookups from the parent reader to
    // DefaultEntityResolver.
    this.setEntityResolver(DefaultEntityResolver.instance);

    if ( DEBUG.ON ) DEBUG.out("SAX2 XMLReader: " + reader.getClass().getName());
    // setParent makes this filter forward parse calls to the reader and put its own handlers on it
    // during parse.
    setParent(reader);

    // retrieve the node support for the given namespace
    NodeSupport defaultSupport = NodeSupport.getNodeSupport(namespace);

    // always performed
    mBuilder = new SaxAstBuilder(defaultSupport);
    // The builder has to be the content handler before any hints are applied, because the verbose
    // hint wraps whatever handler is current.
    setContentHandler(mBuilder);

    // Attempt to set the default features.
    // failure here usually means the parser does not support these
    // settings
    try {
      // The Xerces schema feature is attempted on every parser. Parsers without it are left alone,
      // and a later disable hint uses the standard feature names.
      setFeature(FEATURE_XERCES_VALIDATE_XML_SCHEMA, true);
    }
    catch ( Exception e ) {
      // Ignore this from the client. Does not affect normal operation.
    }

    // set the preferences
    if ( hints != null ) {
      // Hints are applied with setHint, so any hint that is not supported is ignored here rather
      // than failing construction.
      Iterator it = hints.iterateHints();
      while ( it.hasNext() )
        setHint((ParserHint) it.next());
    }

    // if no transform was given, then the
    // transform shipped by p13n should be used by default.
    if ( transformer == null )
      transformer = new ExpressionTransformVisitor();

    // initialize the transform
    mTransformer = transformer;

  }

  /**
   * Parse Expression
   *
   * <p>Parse the expression and transform the resulting syntax tree.</p>
   *
   * @param name
   * @param in
   * @return
   * @exception ParseException
   * @exception NullPointerException name or reader was null
   */
  public Object parse(String name, Reader in)
          throws ParseException {

    if ( name == null )
      throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(String.class, "name"));

    if ( in == null )
      throw new NullPointerException(new ExpressionExceptionTextFormatter().nullArgument(Reader.class, "in"));

    try {

      // parse the expression
      parse(new InputSource(in));

      // retrieve the xml structure of the expression
      Node root = mBuilder.getAst();

      // print the intermediate
      if ( mDumpIntermediates ) {
        // The dump runs on the untransformed tree, before transform is called.
        PrintVisitor dumper = new PrintVisitor();
        dumper.print(root);
      }

      // The name is passed to the transform along with the tree. Each parse reuses the same
      // builder, so a parser should not run two parses at once.
      return mTransformer.transform(root, name);
    }
    catch ( Exception e ) {
      // Every failure, including SAX validation errors and transform errors, comes out as a single
      // ParseException that keeps the original cause.
      throw new ParseException(new ExpressionExceptionTextFormatter().fatalParserException(),e);
    }
  }

  /**
   * Set Preferences
   *
   * @param hint
   */
  public void setHint(ParserHint hint) {
    try {
      // Preferences fail quietly. Use requireHint to find out about unsupported hints.
      handleBooleanHint(hint, true);
    }
    catch ( HintNotSupportedException hnse ) {
      // ignore - this is not an error, strict parsing and preferences should be treated
      // differently.
    }
  }

  /**
   * Reverse Hint
   *
   * @param hint
   */
  public void retractHint(ParserHint hint) {
    try {
      handleBooleanHint(hint, false);
    }
    catch ( HintNotSupportedException e ) {
    }
  }

  /**
   * Require Preferences
   *
   * @param hint
   * @exception HintNotSupportedException
   */
  public void requireHint(ParserHint hint)
          throws HintNotSupportedException {

    // Same as setHint, but an unknown hint or a feature the parser rejects is passed to the
    // caller.
    handleBooleanHint(hint, true);
  }

  //========================
  // ErrorHandler Interface
  //========================

  /**
   * @param exception
   * @exception SAXException
   */
  public void warning(SAXParseException exception)
          throws SAXException {

    // warnings are treated as errors
    throw exception;
  }

  /**
   * @param exception
   * @exception SAXException
   */
  public void error(SAXParseException exception)
          throws SAXException {

    throw exception;
  }

  /**
   * @param exception
   * @exception SAXException
   */
  public void fatalError(SAXParseException exception)
          throws SAXException {

    throw exception;
  }

  //===============
  // Private Utility
  //===============

  /**
   * @param hint
   * @param isOn
   * @exception HintNotSupportedException
   */
  private void handleBooleanHint(ParserHint hint, boolean isOn)
          throws HintNotSupportedException {

    try {
      // SAX
      if ( DisableXmlValidationHint.INSTANCE.equals(hint) ) {
        // When the hint is on, both feature flags are set to false. Retracting the hint turns
        // validation back on.
        setFeature(FEATURE_VALIDATE_XML, !isOn);
        setFeature(FEATURE_VALIDATE_XML_SCHEMA, !isOn);
      }
      else if ( EnableVerboseParseEventsHint.INSTANCE.equals(hint) ) {
        if ( isOn ) {
          ContentHandler handler = getContentHandler();
          // The check stops a second wrapper being added when the hint is set twice. It only looks
          // at the current handler.
          if ( !(handler instanceof VerboseXmlFilter) ) {
            VerboseXmlFilter filter = new VerboseXmlFilter();
            filter.setContentHandler(handler);
            setContentHandler(filter);
          }
        }
        else {
          ContentHandler handler = getContentHandler();
          if ( handler instanceof VerboseXmlFilter ) {
            // Unwraps one layer and puts back the handler that was wrapped.
            ContentHandler next = ((VerboseXmlFilter) handler).getContentHandler();
            setContentHandler(next);
          }
        }
      }
      else if ( EnableVerboseIntermediatesHint.INSTANCE.equals(hint) ) {
        mDumpIntermediates = isOn;
      }
      else throw new HintNotSupportedException(hint);
    }
    catch ( SAXNotRecognizedException snre ) {
      // The SAX feature failures are turned into the checked hint exception so that requireHint
      // can report them.
      throw new HintNotSupportedException(hint, snre);
    }
    catch ( SAXNotSupportedException snse ) {
      throw new HintNotSupportedException(hint, snse);
    }
  }
}
