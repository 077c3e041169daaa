package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.expression.internal.ExpressionResourceManager;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.i18n.ExpressionLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * EXPRESSION PARSER FACTORY IMPLEMENTATION
 *
 * <p>Registers itself with {@link ExpressionParserFactory} when loaded and
 * creates SAX based expression parsers.</p>
 *
 * <p>The following are loaded by the static initializer. If an error occurs,
 * it is kept and thrown when a parser is created.</p>
 *
 * <ul>
 *   <li>all of the intermediate node support classes loaded from properties defined by
 *       {@link ExpressionResourceManager} class</li>
 *   <li>the transform class, determined last</li>
 * </ul>
 */
public class ExpressionParserFactoryImpl implements ParserFactory {

  //================
  // System Members
  //================

  // debugging
  private static final Debug DEBUG =
     Debug.getInstance(ExpressionParserFactoryImpl.class);


  //================
  // System Variables
  //================

  // property - transform visitor class name
  protected static final String PROPERTY_TRANSFORM = "parser.transform";

  // property - node class names
  protected static final String PROPERTY_NODE_SUPPORT_LIST = "parser.node.support.list";

  // resource bundle - the system folder location of the resource bundle containing the xml type namespace mappings
  private static final String RESOURCE_BUNDLE_TYPE = "com/bea/p13n/expression/parser-mapping-type";

  // resource bundle - the system folder location of the resource bundle containing the xml method namespace mappings
  private static final String RESOURCE_BUNDLE_METHOD = "com/bea/p13n/expression/parser-mapping-method";

  // class - default node support
  private static final String CLASS_NODE_SUPPORT = "com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport";


  //================
  // Static Member
  //================

  // Exception thrown while initializing the factory. If this is not null
  // then regardless of the factory state, an exception will be
  // thrown when the client tries to obtain a parser.
  protected static ParserCreationException sInitException;

  // transform visitor class. If an error occurs while loading this class,
  // an exception is thrown when the client tries to create a parser.
  protected static final Class sTransformClass;

  //=======
  // Set-up
  //=======

  static {
    // set the parser for use by the factory
    ExpressionParserFactory.register(new ExpressionParserFactoryImpl());

    // load the node support classes and the transform class
    sTransformClass = loadSupportClasses(ExpressionResourceManager.getString(PROPERTY_TRANSFORM),
            ExpressionResourceManager.getStringArray(PROPERTY_NODE_SUPPORT_LIST));
  }

  // JAXP factory used to create the SAX parsers
  protected SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();

  //=====================
  // Protected Constructor
  //=====================

  protected ExpressionParserFactoryImpl() {
    // set the default parser
    mSaxFactory.setNamespaceAware(true);
    // Validation is on by default. Only DisableXmlValidationHint turns it off for each parser.
    mSaxFactory.setValidating(true);

    // do not resolve external entities
    try {
      // These features stop the parser from loading external entities. A parser that does not
      // recognise them throws, and then it is left on its own defaults.
      mSaxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      mSaxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch ( Exception e ) {
      // parser does not support these features
    }
  }


  //=================
  // Public Interface
  //=================

  /**
   * Create Parser
   *
   * <p>Create and obtain the public interface to the parser.</p>
   *
   * @param hints List of parser constraints for the parser
   * @return Parser that given the specified hints is able to create abstract syntax trees.
   * @throws ParserCreationException Exception if any had occurred initializing the factory.
   */
  public Parser create(ParserHints hints)
          throws ParserCreationException {

    // create the parser
    Parser parser = create(hints, sTransformClass);

    // return
    return parser;
  }

  /**
   * Create Parser
   *
   * @param hints
   * @param aTransformClass transform class to instantiate
   * @return Parser with the appropriate hints and transform
   * @throws ParserCreationException Error creating the parser
   */
  protected Parser create(ParserHints hints, Class aTransformClass)
          throws ParserCreationException {

    // if there was an initialization exception, then throw it now.
    if ( sInitException != null )
      throw sInitException;

    // The transform is created and the aliases are loaded before the SAX parser, so a failure
    // there makes a ParserCreationException without building a parser.
    Parser parser = null; // return object

    // create the implementation details of the parser and return the
    // implementation
    ExpressionTransformVisitor transform = createTransform(aTransformClass);
    // The mapping bundles are read again for every parser, so each transform instance gets its own
    // copy of the aliases.
    addTransformMappings(transform);

    try {
      if ( DEBUG.ON ) DEBUG.out("JAXP SAXParserFactory: " + mSaxFactory.getClass().getName());

      // create the parser
      SAXParser sax = mSaxFactory.newSAXParser();

      // create an instance of the parser
      parser = createParser(sax, hints, transform);
    }
    catch ( ParserConfigurationException pce ) {
      // JAXP and SAX failures are wrapped so that callers only need to handle
      // ParserCreationException.
      throw new ParserCreationException(new ExpressionExceptionTextFormatter().jaxpConfigurationException(),pce);
    }
    catch ( SAXException se ) {
      throw new ParserCreationException(new ExpressionExceptionTextFormatter().saxException(),se);
    }

    // return parser
    return parser;
  }


  /**
   * Create Parser Instance
   *
   * <p>Isolates the creation of a parser. Subclasses can use this method
   * to modify the JAXP sax parser and pass to another parser subclass.</p>
   *
   * @param parser
   * @param hints
   * @param transform
   * @return
   */
  protected Parser createParser(SAXParser parser, ParserHints hints, ExpressionTransformVisitor transform)
          throws SAXException {

    // create an instance of the parser
    return new ExpressionParserImpl(parser, hints, transform);
  }

  /**
   * Create Transform
   *
   * <p>Create the visitor used to create an alternative form of the abstract
   * syntax tree.</p>
   *
   * @param aTransformClass transform class created from system settings.
   * @return Visitor class instance used to transform the parser's AST.
   * @throws ParserCreationException Error creating the class
   */
  protected ExpressionTransformVisitor createTransform(Class aTransformClass)
          throws ParserCreationException {

    // create an instance of the transform through its no-argument constructor
    ExpressionTransformVisitor transform = null;
    try {
    // Needs a public no-argument constructor. A null class, which means loading failed, also ends
    // up here as a creation error unless sInitException was thrown earlier.
    transform = (ExpressionTransformVisitor) aTransformClass.newInstance();
    }
    catch ( Exception e ) {
      throw new ParserCreationException(new ExpressionExceptionTextFormatter().transformCreationException(aTransformClass), e);
    }
    return transform;
  }


  /**
   * Add Transform Mappings
   *
   * @param transform
   */
  protected void addTransformMappings(ExpressionTransformVisitor transform) {

    ResourceBundle mappingBundle = null;
    Enumeration enumKey;
    boolean loaded = true;

    // add type aliases
    // a missing file is logged and no type aliases are added
    try {
      // A missing bundle is logged, not thrown, so the parser still works without aliases.
      mappingBundle = ResourceBundle.getBundle(
              RESOURCE_BUNDLE_TYPE);
    }
    catch ( MissingResourceException mrbe ) {
      loaded = false;
      ExpressionLogger.missingTypeMappingFile(RESOURCE_BUNDLE_TYPE);
    }

    // parse
    if ( loaded ) {
      enumKey = mappingBundle.getKeys();

      while ( enumKey.hasMoreElements() ) {
        String key = (String) enumKey.nextElement();
        transform.mapAliasToType(key, mappingBundle.getString(key));
      }
    }

    // add method aliases
    // a missing file is logged and no method aliases are added
    loaded = true;
    try {
      mappingBundle = ResourceBundle.getBundle(
              RESOURCE_BUNDLE_METHOD);
    }
    catch ( MissingResourceException mrbe ) {
      // The method mappings are handled on their own, so a missing method bundle does not drop the
      // type aliases already added.
      loaded = false;
      ExpressionLogger.missingMethodMappingFile(RESOURCE_BUNDLE_METHOD);
    }

    if ( loaded ) {
      enumKey = mappingBundle.getKeys();

      while ( enumKey.hasMoreElements() ) {

        String key = (String) enumKey.nextElement();

        // find the separator character
        int separatorIndex = key.indexOf("|");

        // key has the form typeAlias|methodAlias with both parts non-empty
        if ( (separatorIndex > 0) &&
                (separatorIndex < (key.length() - 1)) ) {

          // Splits at the first "|". For example, "str|len" gives type "str" and method "len".
          // Keys like "|x", "x|" or ones with no "|" are skipped silently. A key like "a|b|c"
          // becomes type "a" and method "b|c".
          String typeAlias = key.substring(0, separatorIndex);
          String methodAlias = key.substring(separatorIndex + 1, key.length());

          transform.mapAliasToMethod(typeAlias, methodAlias, mappingBundle.getString(key));
        }
      }
    }

  }

  /**
   * Load Classes
   * <p>This is a part of static initialization so if any errors occur, they
   * are kept and thrown when a parser is created.</p>
   *
   * @return The transform class, null if some error occurred
   *  while loading the node support or transform classes.
   */
  protected static Class loadSupportClasses(String transformClassName,
          String[] nodeSupportClassNames) {

    // support classes
    Class transformClass = null;
    // Kept outside the try so that the catch blocks can name the class that failed.
    String className = null;
    try {

      // force load the default node support class
      className = CLASS_NODE_SUPPORT.trim();
      if ( DEBUG.ON ) DEBUG.out("loading " + className);
      // The default node support class always loads first, ahead of the configured list. Loading
      // is done for the side effects of each class's static initializer.
      Class.forName(className);

      // attempt to load the node classes
      for ( int i = 0; i < nodeSupportClassNames.length; i++ ) {

        // A null list throws here, which the catch below stores as a load exception. A null entry
        // does the same when it is trimmed.
        className = nodeSupportClassNames[i];

        // trim white space
        className = className.trim();

        if ( DEBUG.ON ) DEBUG.out("loading " + className);
        Class.forName(className);
      }
    }
    catch ( ClassNotFoundException cnfe ) {
      sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassNotFound(className),cnfe);
      // Returning null after sInitException is set means create throws before it uses the null
      // transform class.
      return null;
    }
    catch ( Exception e ) {
      sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassLoadException(className),e);
      return null;
    }

    // attempt to load the transform class
    try {
      // This catch covers only ClassNotFoundException. Any other throwable from loading the
      // transform class is not kept and escapes the static initializer.
      transformClass = Class.forName(transformClassName);
    }
    catch ( ClassNotFoundException cnfe ) {
      sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().transformClassNotFound(transformClassName),cnfe);
      return null;
    }

    // return the transform class
    return transformClass;
  }

} // ExpressionParserFactoryImpl
