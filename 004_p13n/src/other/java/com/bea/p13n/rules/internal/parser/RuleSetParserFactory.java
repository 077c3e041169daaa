package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.util.debug.Debug;

/**
 *  The RuleSetParserFactory is used to create a rule set parser.
 *  The default implementation of rule set
 *  parsers will be used, unless the system property
 *  (
 *   "com.bea.p13n.rules.internal.parser.RuleSetParserFactory"
 *  )
 *   is set, which lets you specify a custom parser factory implementation.
 */
public abstract class RuleSetParserFactory {

    //==========================================================================
    // DIAGNOSTICS:

    /**
     *  Debug with static utility class.
     *  @exclude
     */
    private static final Debug debug =
        Debug.getInstance(RuleSetParserFactory.ruleSetParserFactoryClass == null? (RuleSetParserFactory.ruleSetParserFactoryClass = loadClass("com.bea.p13n.rules.internal.parser.RuleSetParserFactory")): RuleSetParserFactory.ruleSetParserFactoryClass);

    //==========================================================================
    // CONSTANTS:

    /**
     *  Constant for Rule Engine.
     *  @exclude
     */
    private static final java.lang.String PROPERTY_FACTORY_IMPL =
        "com.bea.p13n.rules.internal.parser.RuleSetParserFactory";
    /**
     *  Constant for Rule Engine.
     *  @exclude
     */
    private static final java.lang.String DEFAULT_FACTORY_IMPL =
        "com.bea.p13n.rules.internal.parser.RuleSetParserFactoryImpl";

    //==========================================================================
    // DATA MEMBERS:

    /**
     *  The singleton parser factory we'll use.
     */
    private static com.bea.p13n.expression.internal.parser.ParserFactory sFactory;

    //==========================================================================
    // DATA MEMBERS:

    /**
     * Any exception raised while loading the factory implementation class.
     *
     */
    private static com.bea.p13n.expression.internal.parser.ParserCreationException sInitException;

    //==========================================================================
    // STATIC INITIALIZATION:

    /**
     *  Choose the default parser factory - note this can be
     * overridden by the system property named by PROPERTY_FACTORY_IMPL.
     *
     */
    static {
        // A system property, when set, wins over the default, and it must be set before this class
        // is first initialized to have any effect.
        java.lang.String factoryName = java.lang.System.getProperty(PROPERTY_FACTORY_IMPL);
        if (factoryName == null) {
            factoryName = DEFAULT_FACTORY_IMPL;
        }
        // Loading the class only runs its static initializer; the factory is expected to call
        // register from there, and nothing here sets sFactory itself.
        try {
            // Ensure the implementation class is initialized and has registered
            // itself with this RuleSetParserFactory:
            java.lang.Class.forName(factoryName);

        } catch (java.lang.ClassNotFoundException cnfe) {
            // The failure is kept rather than thrown, so class loading still succeeds and every
            // later createParser call rethrows this same exception.
            sInitException = new com.bea.p13n.expression.internal.parser.ParserCreationException(
                new com.bea.p13n.i18n.RulesExceptionTextFormatter().parserFactoryClassNotFound(
                    factoryName), cnfe);

        } catch (java.lang.Exception e) {
            sInitException = new com.bea.p13n.expression.internal.parser.ParserCreationException(
                new com.bea.p13n.i18n.RulesExceptionTextFormatter().parserFactoryClassLoadException(
                    factoryName), e);
        }
    }

    //==========================================================================
    // PUBLIC METHODS:

    /**
     *  Create a new parser we can use to parse a rule set into the AST.
     * <p>
     *  When debugging is on, the parser is created with the
     * EnableVerboseParseEventsHint.
     *
     * @return    The parser.
     *  @exception com.bea.p13n.expression.internal.parser.ParserCreationException    Some parser creation problem occurred.
     */
    public static com.bea.p13n.expression.internal.parser.Parser createParser() throws com.bea.p13n.expression.internal.parser.ParserCreationException {
        com.bea.p13n.expression.internal.parser.ParserHints hints = null;

        // Creating a verbose parser?  If so,
        if (debug.ON) {
            debug.out("Creating a verbose parser");

            // Create the hints to pass to the parser:
            hints = new com.bea.p13n.expression.internal.parser.ParserHints();

            // Add the EnableVerboseParseEventsHint argument
            hints.addHint(com.bea.p13n.expression.internal.parser.EnableVerboseParseEventsHint.INSTANCE);
        }

        // Delegate the rest to createParser(ParserHints).
        return RuleSetParserFactory.createParser(hints);
    }
    //--------------------------------------------------------------------

    /**
     *  Creates a new parser we can use to parse a rule set into the AST,
     * using the registered rule set parser factory.
     *
     * @return The parser.
     * @param hints Hints passed on to the parser factory; may be null.
     * @exception com.bea.p13n.expression.internal.parser.ParserCreationException    The factory could not be
     * loaded, none is registered, or some parser creation problem occurred.
     */
    public static com.bea.p13n.expression.internal.parser.Parser createParser(com.bea.p13n.expression.internal.parser.ParserHints hints) throws com.bea.p13n.expression.internal.parser.ParserCreationException {
        // A load failure is reported before the null check, so the caller sees the cause rather
        // than a generic missing-factory error.
        if (sInitException != null) {
            throw sInitException;
        }
        // Reached when the implementation class loaded but never called register.
        if (sFactory == null) {
            throw new com.bea.p13n.expression.internal.parser.ParserCreationException(new
                com.bea.p13n.i18n.RulesExceptionTextFormatter().nullParserFactory());
        }
        return sFactory.create(hints);
    }

    //--------------------------------------------------------------------

    /**
     *  Registers the parser factory that createParser will use.
     *
     */
    public static void register(com.bea.p13n.expression.internal.parser.ParserFactory parserFactory) {
        if (parserFactory == null) {
            throw new java.lang.NullPointerException(new
                com.bea.p13n.i18n.RulesExceptionTextFormatter().nullArgument(RuleSetParserFactory.class,
                    "factory"));
        }

        java.lang.Class c;

        // Lock on the RuleSetParserFactory class:
        if (ruleSetParserFactoryClass == null) {
            c = loadClass("com.bea.p13n.rules.internal.parser.RuleSetParserFactory");
            ruleSetParserFactoryClass = c;

        } else {
            c = ruleSetParserFactoryClass;
        }

        // Locks on the same Class object as any static synchronized code of this class, so the
        // assignment is ordered with those; readers in createParser do not take this lock.
        synchronized (c) {
            sFactory = parserFactory;
        }
    }
    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
     * original as the cause, so static field initializers can call it.
     */
    static final java.lang.Class loadClass(final java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError)(new java.lang.NoClassDefFoundError()).
                initCause(cnfe);
        }
    }
    static java.lang.Class ruleSetParserFactoryClass;
}
