/*
 * Hands out Parser instances from one registered ParserFactory. The static initializer loads the
 * factory implementation class named by a system property, or the default implementation. Loading
 * that class runs its static code, which calls register. A load failure is kept and rethrown by
 * every createParser call.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * This class serves to create Parsers used to parse Expressions
 *
 */
public abstract class ExpressionParserFactory
{
    private static final String PROPERTY_FACTORY_IMPL    = "com.bea.p13n.expression.internal.parser.ExpressionParserFactory";
    private static final String DEFAULT_FACTORY_IMPL     = "com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl";

    private static ParserFactory          sFactory;
    private static ParserCreationException sInitException;

    static
    {
        String factoryName = System.getProperty(PROPERTY_FACTORY_IMPL);
        if(factoryName == null)
        {
            factoryName = DEFAULT_FACTORY_IMPL;
        }

        try
        {
            // Loading the class only triggers its static initialization, and registration into
            // sFactory happens inside that class, not here.
            Class.forName(factoryName);
        }
        catch(ClassNotFoundException cnfe)
        {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassNotFound(factoryName), cnfe);
        }
        catch(Exception e)
        {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().parserFactoryClassLoadException(factoryName), e);
        }
    }

    /**
     * Creates a parser.
     */
    public static Parser createParser() throws ParserCreationException
    {
        // Same as passing null hints.
        return(createParser(null));
    }

    /**
     * Creates a parser.
     */
    public static Parser createParser(ParserHints hints) throws ParserCreationException
    {
        if (sInitException != null)
        {
            throw sInitException;
        }
        // Reached when the implementation class loaded but never registered a factory.
        if (sFactory == null)
        {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().nullParserFactory());
        }
        return(sFactory.create(hints));
    }

    /**
     * Register a Factory to create Parsers.
     */
    public static void register(ParserFactory factory)
    {
        if (factory == null)
        {
            throw new NullPointerException();
        }
        // A later registration replaces the earlier one for all subsequent createParser calls.
        synchronized (ExpressionParserFactory.class)
        {
            // set factory
            sFactory = factory;
        }
    }
}
