package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.Parser;
import com.bea.p13n.expression.internal.parser.ParserCreationException;
import com.bea.p13n.expression.internal.parser.ParserFactory;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;

/**
 * A factory for creating RuleSet parsers.
 */
public abstract class RuleSetParserFactory {

    // factory class
    private static final String PROPERTY_FACTORY_IMPL =
            "com.bea.p13n.rules.internal.parser.RuleSetParserFactory";
    private static final String DEFAULT_FACTORY_IMPL =
            "com.bea.p13n.rules.internal.parser.RuleSetParserFactoryImpl";
    private static ParserFactory sFactory;
    private static ParserCreationException sInitException;

    // loading the factory class lets its static initializer register itself
    static {
        // A system property named after this class can name another factory; without it the
        // default implementation is loaded.
        String factoryProperty = System.getProperty(PROPERTY_FACTORY_IMPL);
        if (factoryProperty == null) {
            factoryProperty = DEFAULT_FACTORY_IMPL;
        }
        try {
            // Loading the class only matters for its static initializer, which is expected to call
            // register; a class that does not register leaves sFactory null.
            Class.forName(factoryProperty);
        }
        catch (ClassNotFoundException cnfe) {
            // Failures are kept rather than thrown so class loading of this factory succeeds and
            // every createParser call reports the same cause.
            sInitException = new ParserCreationException(
                    new RulesExceptionTextFormatter()
                            .parserFactoryClassNotFound(factoryProperty),
                    cnfe);
        }
        catch (Exception x) {
            sInitException = new ParserCreationException(
                    new RulesExceptionTextFormatter()
                            .parserFactoryClassLoadException(factoryProperty),
                    x);
        }
    }

    /**
     * Creates a new default instance of a RuleSet parser.
     * @return A default RuleSet parser.
     * @throws ParserCreationException If the parser instance cannot be
     *      created for any reason.
     */
    public static Parser createParser() throws ParserCreationException {
        return createParser(null);
    }

    /**
     * Creates a new instance of a RuleSet parser.
     * @param options Parsing options.
     * @return A RuleSet parser.
     * @throws ParserCreationException If the parser instance cannot be
     *      created for any reason.
     */
    public static Parser createParser(ParserHints options)
            throws ParserCreationException {
        // A stored load failure takes precedence over the missing-factory error, so the root cause
        // is reported.
        if (sInitException != null) {
            throw sInitException;
        } else if (sFactory == null) {
            throw new ParserCreationException(new RulesExceptionTextFormatter().nullParserFactory());
        }
        // The options may be null, as createParser() passes.
        return sFactory.create(options);
    }

    /**
     * Registers a RuleSet parser factory implementation.
     * The factory will be used by any code interested in calling
     * {@link #createParser}.
     * @throws NullPointerException If <code>factory</code> is null.
     */
    public static void register(ParserFactory factory) {
        if (factory == null) {
            throw new NullPointerException(
                    new RulesExceptionTextFormatter().nullArgument(RuleSetParserFactory.class, "factory"));
        }
        // Locks on this class object, the same monitor a static synchronized method would use; the
        // Class is looked up once and cached.
        synchronized (ruleSetParserFactoryClass == null
                ? ruleSetParserFactoryClass =
                loadClass("com.bea.p13n.rules.internal.parser.RuleSetParserFactory")
                : ruleSetParserFactoryClass) {
            // A later registration replaces the earlier factory; only the last one is used.
            sFactory = factory;
        }
    }

    static Class ruleSetParserFactoryClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
