/*
 * Hands out rule-set parsers through a single registered ParserFactory. When this class
 * initializes, it loads the implementation class named by a system property, or the default
 * RuleSetParserFactoryImpl, whose own static initializer calls register. A load failure is stored
 * and thrown from every later createParser call. register replaces the factory whenever it is
 * called, so the last registration wins.
 */
package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.EnableVerboseParseEventsHint;
import com.bea.p13n.expression.internal.parser.Parser;
import com.bea.p13n.expression.internal.parser.ParserCreationException;
import com.bea.p13n.expression.internal.parser.ParserFactory;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

public abstract class RuleSetParserFactory
{  
    private static final Debug debug = Debug.getInstance(RuleSetParserFactory.class);

    /**
     * The system property key is this class's own fully qualified name.
     */
    private static final String PROPERTY_FACTORY_IMPL = 
        "com.bea.p13n.rules.internal.parser.RuleSetParserFactory";
    private static final String DEFAULT_FACTORY_IMPL = 
        "com.bea.p13n.rules.internal.parser.RuleSetParserFactoryImpl";

    static {
        String factoryName = System.getProperty(PROPERTY_FACTORY_IMPL);
        if(factoryName == null) {
            factoryName = DEFAULT_FACTORY_IMPL;
        }

        try {
            // Class.forName also initializes the loaded class, running its static blocks; that is
            // where the default implementation registers itself.
            Class.forName(factoryName);

        } catch(ClassNotFoundException cnfe) {
            sInitException = new ParserCreationException(
                new RulesExceptionTextFormatter().parserFactoryClassNotFound(factoryName), cnfe);

        } catch(Exception e) {
            sInitException = new ParserCreationException(
                new RulesExceptionTextFormatter().parserFactoryClassLoadException(factoryName), e);
        }
    }

    /**
     * Creates a parser with default characteristics.
     */
    public static Parser createParser()
        throws ParserCreationException
    {
        ParserHints hints = null;

        // Only in debug mode do parsers get the verbose parse events hint; otherwise the hints
        // passed on stay null.
        if(debug.ON) {
            debug.out("Creating a verbose parser");
            hints = new ParserHints();
            hints.addHint(EnableVerboseParseEventsHint.INSTANCE);
        }
        
        return createParser(hints);
    }
    
    /**
     * Creates a parser with the specified characteristics.
     */
    public static Parser createParser(ParserHints hints)
        throws ParserCreationException
    {
        // The failure recorded during class loading is rethrown on every call, as the same
        // exception instance each time.
        if(sInitException != null) {
            throw sInitException;
        }

        // Reached when the class loaded without error but nothing has called register.
        if(sFactory == null) {
            throw new ParserCreationException(
                new RulesExceptionTextFormatter().nullParserFactory());
        }

        return sFactory.create(hints);
    }
    
    public static void register(ParserFactory factory)
    {
        if(factory == null) {
            throw new NullPointerException(
                new RulesExceptionTextFormatter().nullArgument(ParserFactory.class, "factory"));
        }
        // The write is made while holding the class monitor.
        synchronized(RuleSetParserFactory.class) {
            sFactory = factory;
        }
    }
    
    private static ParserFactory sFactory;
    private static ParserCreationException sInitException;
}
