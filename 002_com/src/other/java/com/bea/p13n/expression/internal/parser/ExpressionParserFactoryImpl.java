/*
 * Builds expression parsers. Loading this class registers one instance with
 * ExpressionParserFactory and then loads the node support classes, keeping any load failure in
 * sInitException. Each create call rethrows that failure if it is set. Otherwise it builds a fresh
 * transform from the configured class, fills it with type and method aliases from two resource
 * bundles, and wraps a new SAX parser from the shared namespace-aware, validating JAXP factory in
 * an ExpressionParserImpl. createParser and createTransform are protected steps a subclass can
 * override.
 */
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
 * A ParserFactory Implementation.
 *
 */
public class ExpressionParserFactoryImpl implements ParserFactory
{
    private static final Debug DEBUG = Debug.getInstance(ExpressionParserFactoryImpl.expressionParserFactoryImplClass == null ? (ExpressionParserFactoryImpl.expressionParserFactoryImplClass = loadClass("com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl")) : ExpressionParserFactoryImpl.expressionParserFactoryImplClass);

    /**
     * Keys read through ExpressionResourceManager: one gives the transform class name, the other
     * the list of node support class names.
     */
    protected final static String PROPERTY_TRANSFORM = "parser.transform";
    protected final static String PROPERTY_NODE_SUPPORT_LIST = "parser.node.support.list";

    /**
     * Base names for ResourceBundle.getBundle; the type bundle maps aliases to types, and the
     * method bundle's keys take the form typeAlias|methodAlias.
     */
    private final static String RESOURCE_BUNDLE_TYPE = "com/bea/p13n/expression/parser-mapping-type";
    private final static String RESOURCE_BUNDLE_METHOD = "com/bea/p13n/expression/parser-mapping-method";

    private final static String CLASS_NODE_SUPPORT = "com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport";

    /**
     * Set during static initialization when a support class fails to load; after that, create
     * refuses to build any parser for as long as the class is loaded.
     */
    protected static ParserCreationException sInitException;

    static {
        // Instantiate and register this factory.
        ExpressionParserFactory.register(new ExpressionParserFactoryImpl());

        // Load the node support classes for the expression rules to be parsed.
        loadSupportClasses(ExpressionResourceManager.getStringArray(PROPERTY_NODE_SUPPORT_LIST));
    }

    protected SAXParserFactory mSaxFactory;

    /**
     * Create a new ExpressionParserFactoryImpl.
     */
    protected ExpressionParserFactoryImpl()
    {
        // Every parser made later comes from this one factory, so both settings apply to all of
        // them; setValidating(true) makes those parsers validate the documents they read.
        mSaxFactory = SAXParserFactory.newInstance();
        mSaxFactory.setNamespaceAware(true);
        mSaxFactory.setValidating(true);
    }

    public Parser create(ParserHints hints)
        throws ParserCreationException
    {
        // The factory is registered even when support loading failed, so that failure is reported
        // here on each call rather than when the class loads.
        if (sInitException != null) {
            throw sInitException;
        }

        // Create the AST transform from the configured class
        ExpressionTransformVisitor transform = createTransform();
        // The alias mappings are applied again to each new transform, since no transform is shared
        // between parsers.
        addTransformMappings(transform);

        Parser parser = null;
        try {
            if (DEBUG.ON) {
                DEBUG.out("JAXP SAXParserFactory: " + mSaxFactory.getClass().getName());
            }
            SAXParser sax = mSaxFactory.newSAXParser();
            // Both checked JAXP exceptions below are wrapped in ParserCreationException with a
            // localized message, so callers handle a single exception type.
            parser = createParser(sax, hints, transform);
        } catch (ParserConfigurationException pce) {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().jaxpConfigurationException(), pce);
        } catch (SAXException se) {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().saxException(), se);
        }
        return parser;
    }

    /**
     * Creates a ExpressionParserImpl instance
     */
    protected Parser createParser(SAXParser parser, ParserHints hints,
                                  ExpressionTransformVisitor transform)
        throws SAXException
    {
        return new ExpressionParserImpl(parser, hints, transform);
    }

    protected ExpressionTransformVisitor createTransform()
        throws ParserCreationException
    {
        ExpressionTransformVisitor transform = null;
        Class transformClass = null;
        try {
            // Any failure is wrapped, whether a bad class name, a class that is not an
            // ExpressionTransformVisitor, or one without a usable no-argument constructor;
            // transformClass is still null in the message when the lookup itself failed.
            String transformClassName = ExpressionResourceManager.getString(PROPERTY_TRANSFORM);
            transformClass = Class.forName(transformClassName);
            transform = (ExpressionTransformVisitor) transformClass.newInstance();
        } catch (Exception e) {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().transformCreationException(transformClass), e);
        }

        return transform;
    }

    /**
     * Add the type and method alias mappings to the transform.
     */
    protected void addTransformMappings(ExpressionTransformVisitor transform)
    {
        ResourceBundle mappingBundle = null;
        boolean loaded = true;

        // Add type mappings
        try {
            // A missing bundle is logged and skipped, leaving the transform without those aliases
            // rather than failing parser creation.
            mappingBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_TYPE);
        } catch (MissingResourceException mrbe) {
            loaded = false;
            ExpressionLogger.missingTypeMappingFile(RESOURCE_BUNDLE_TYPE);
        }
        if (loaded) {
            Enumeration enumKey = mappingBundle.getKeys();
            while (enumKey.hasMoreElements()) {
                String key = (String)enumKey.nextElement();
                transform.mapAliasToType(key, mappingBundle.getString(key));
            }
        }

        // Add method mappings
        loaded = true;
        // loaded was reset just above, so a missing type bundle does not also suppress the method
        // mappings.
        try {
            mappingBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_METHOD);
        } catch (MissingResourceException mrbe) {
            loaded = false;
            ExpressionLogger.missingMethodMappingFile(RESOURCE_BUNDLE_METHOD);
        }
        if (loaded) {
            Enumeration enumKey = mappingBundle.getKeys();
            while (enumKey.hasMoreElements()) {
                String key = (String)enumKey.nextElement();
                // Key is typeAlias|methodAlias
                int index = key.indexOf("|");
                // The key is split at the first '|': Text|size gives type alias Text and method
                // alias size, while keys with no '|', or with it first or last, are skipped.
                if (index > 0 && index < key.length() - 1) {
                    String typeAlias = key.substring(0, index);
                    String methodAlias = key.substring(index + 1, key.length());
                    transform.mapAliasToMethod(typeAlias, methodAlias, mappingBundle.getString(key));
                }
            }
        }
    }

    /**
     * Load the support classes.
     * Invoked during the registration of the ExpressionParserFactoryImpl.
     */
    protected static void loadSupportClasses(String[] nodeSupportClassNames)
    {
        String className = null;
        try {
            // Load the node support class first.
            className = CLASS_NODE_SUPPORT;
            // The base support class is loaded before the listed ones, and loading stops at the
            // first failure; className then names the class that failed in the stored exception.
            Class.forName(className);

            // Now, make sure that each listed support class is loaded.
            for (int i = 0; i < nodeSupportClassNames.length; i++) {
                className = nodeSupportClassNames[i];
                Class.forName(className);
            }
        } catch (ClassNotFoundException cnfe) {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassNotFound(className), cnfe);
        } catch (Exception e) {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassLoadException(className), e);
        }
    }
    /**
     * Holds this class's Class object once loadClass has found it by name, so the lookup runs only
     * once.
     */
    static Class expressionParserFactoryImplClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
