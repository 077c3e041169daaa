package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * EXPRESSION PARSER FACTORY
 *
 * The factory determination occurs when the class is loaded.
 * The factory keeps an exception if errors occurred instantiating
 * the parser factory. It will be raised when the client code tries
 * to obtain a parser. For example, all exceptions that occur while
 * attempting to find and load the parser factory
 * will be caught and re-thrown when the code tries to obtain a parser instance.
 * Errors while instantiating individual parsers will also be
 * thrown to the client calling the create.
 *
 */
public abstract class ExpressionParserFactory {
  //=================
  // System Variables
  //=================

  // class - property name
  private static final String PROPERTY_FACTORY_IMPL =
          "com.bea.p13n.expression.internal.parser.ExpressionParserFactory";

  // class - default, name of factory class shipped with p13n
  private static final String DEFAULT_FACTORY_IMPL =
          "com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl";

  //================
  // Static State
  //================

  // SINGLETON FACTORY
  private static ParserFactory sFactory;

  // INIT EXCEPTION
  // Exception thrown while initializing the factory. If this is not null
  // then regardless of the factory state, an exception will be
  // thrown when the client tries to obtain a parser.
  private static ParserCreationException sInitException;

  //========
  // Loading
  //========

  /**
   * Static Initialization
   *
   * <p>Find the implementation of the parser factory. The find order is: <ol>
   *   <li>Find the implementation of the parser from properties known by {@link System#getProperty(String)}</li>
   *   <li>Attempt to load factory shipped with p13n</li>
   * </ol></p>
   */
  static {
    String factoryName = null;

    // Attempt to load implementation from system properties
    factoryName = System.getProperty(PROPERTY_FACTORY_IMPL);

    // Attempt to load default implementation shipped with p13n
    if ( factoryName == null )
      factoryName = DEFAULT_FACTORY_IMPL;

    // Loading the class runs its static initializer, and that initializer is expected to call
    // register. If it does not, sFactory stays null and createParser reports a null factory.
    try {
      // Attempt to load and initialize the factory
      Class.forName(factoryName);
    }
    catch ( ClassNotFoundException cnfe ) {
      // Kept rather than thrown, so a failure while this class loads does not abort loading. Every
      // later createParser call rethrows this same instance.
      sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassNotFound(factoryName), cnfe);
    }
    catch ( Exception e ) {
      sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassLoadException(factoryName), e);
    }
  }


  //=================
  // Public Accessors
  //=================

  /**
   * Create Parser
   *
   * <p>Create and obtain the public interface to the parser.</p>
   *
   * @return Public interface to the parser
   * @throws ParserCreationException Exception if an error occurs creating the
   * parser.
   */
  public static Parser createParser()
          throws ParserCreationException {

    // A null hints object means no hints are applied, because the parser constructor skips a null
    // hints object.
    return createParser(null);
  }

  /**
   * Create Parser
   *
   * <p>Create and obtain the public interface to the parser.</p>
   *
   * @param hints List of preferences of the parser.
   * @return Public interface to the parser
   * @throws ParserCreationException Exception if an error occurs creating the
   * parser.
   */
  public static Parser createParser(ParserHints hints)
          throws ParserCreationException {

    // if this has been set, then an error occurred trying to create the factory
    // during parser factory initialization
    if ( sInitException != null )
      throw sInitException;

    // Should be set when the factory class is loaded by the static initializer.
    // However, if it isn't then this is an internal error
    if ( sFactory == null )
      throw new ParserCreationException(new ExpressionExceptionTextFormatter().nullParserFactory());

    // Reached only when class loading succeeded and a factory was registered. Creation errors from
    // the factory go straight to the caller.
    return sFactory.create(hints);
  }

  /**
   * Register Factory
   *
   * <p>Register a new factory</p>
   *
   * @param factory
   */
  public static void register(ParserFactory factory) {

    // A null factory is rejected here, so a later create would never fail on a null factory
    // registered through this method.
    if ( factory == null )
      throw new NullPointerException();

    // The last registration wins, and it replaces the factory loaded by the static initializer.
    synchronized(ExpressionParserFactory.class) {
      // only one thread registers a factory at any one time
      sFactory = factory;
    }
  }
}
