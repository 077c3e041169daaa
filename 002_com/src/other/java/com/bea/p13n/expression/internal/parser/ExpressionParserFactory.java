package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Factory to retrieve an Expression Parser.
 *
 */
public abstract class ExpressionParserFactory
{
    private static final String PROPERTY_FACTORY_IMPL = "com.bea.p13n.expression.internal.parser.ExpressionParserFactory";
    private static final String DEFAULT_FACTORY_IMPL = "com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl";

    private static ParserFactory sFactory;
    private static ParserCreationException sInitException;

    /**
     * Static initializer that loads a ParserFactory and registers it.
     */
    static {
        // A system property may name another factory class; otherwise the default implementation
        // is loaded.
        String factoryName = System.getProperty(PROPERTY_FACTORY_IMPL);
        if (factoryName == null) {
            factoryName = DEFAULT_FACTORY_IMPL;
        }

        // Loading the class runs its static initializer, which is expected to call register().
        try {
            // Load the factory implementation class.
            // The class will register itself.
            Class.forName(factoryName);
        } catch (ClassNotFoundException cnfe) {
            // Load failures are stored rather than thrown, so the class still initializes and each
            // createParser call reports the cause.
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassNotFound(factoryName), cnfe);
        } catch (Exception e) {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassLoadException(factoryName), e);
        }
    }

    /**
     * Creates a new parser
     */
    public static Parser createParser()
        throws ParserCreationException
    {
        return createParser(null);
    }

    /**
     * Creates a new parser with the specified hints
     * @param hints a parser processing hints
     */
    public static Parser createParser(ParserHints hints)
        throws ParserCreationException
    {
        // A stored static-init failure takes precedence over a missing factory.
        if (sInitException != null) {
            throw sInitException;
        }
        // This is reached when the loaded class never called register().
        if (sFactory == null) {
          throw new ParserCreationException(new ExpressionExceptionTextFormatter().nullParserFactory());
        }
        return sFactory.create(hints);
    }

  /**
     * Registers the factory used to produce new parsers.
     */
    public static void register(ParserFactory factory)
    {
        if (factory == null) {
            throw new NullPointerException();
        }
        // It locks on the class object, which is the same lock a static synchronized method of
        // this class would take.
        synchronized (expressionParserFactoryClass == null ? (expressionParserFactoryClass = loadClass("com.bea.p13n.expression.internal.parser.ExpressionParserFactory")) : expressionParserFactoryClass) {
            sFactory = factory;
        }
    }
     static Class expressionParserFactoryClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
