/*
 * Default ParserFactory: its static initializer registers an instance with
 * ExpressionParserFactory, then loads the node-support classes and the transform class named in
 * the expression resources. Each create call first checks for a recorded load failure. It then
 * builds a fresh transform, fills it with type and method alias mappings from two resource
 * bundles, and wraps a new namespace-aware, validating SAX parser in an ExpressionParserImpl.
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
 * ParserFactory that creates default Parsers.
 *
 */
public class ExpressionParserFactoryImpl implements ParserFactory
{
    private static final Debug     DEBUG                = Debug.getInstance(ExpressionParserFactoryImpl.class);

    protected static final String          PROPERTY_TRANSFORM        = "parser.transform";
    protected static final String          PROPERTY_NODE_SUPPORT_LIST= "parser.node.support.list";
    private static final String RESOURCE_BUNDLE_TYPE              = "com/bea/p13n/expression/parser-mapping-type";
    private static final String RESOURCE_BUNDLE_METHOD            = "com/bea/p13n/expression/parser-mapping-method";

    private static final String CLASS_NODE_SUPPORT = "com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport";
    /**
     * Set by loadSupportClasses on the first load failure, and once set, every create call throws
     * it.
     */
    protected static ParserCreationException      sInitException;
    /**
     * Null whenever loading failed, in which case sInitException is also set.
     */
    protected static Class      sTransformClass;



    /**
     * Registration runs before the loads, so ExpressionParserFactory has a factory once this class
     * initializes. A load failure then shows up as sInitException from create rather than as a
     * missing factory.
     */
    static
    {
        // make sure the parser factory is set
        ExpressionParserFactory.register( new ExpressionParserFactoryImpl());

        // load nodesupport and transform classes
        sTransformClass = loadSupportClasses( ExpressionResourceManager.getString(PROPERTY_TRANSFORM), ExpressionResourceManager.getStringArray(PROPERTY_NODE_SUPPORT_LIST) );
    }

    /**
     * One JAXP factory per instance, and every create call asks it for a new SAXParser, so
     * separate parsers never reuse one SAX parser.
     */
    protected SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();

    protected ExpressionParserFactoryImpl()
    {
        mSaxFactory.setNamespaceAware(true);
        mSaxFactory.setValidating(true);
    }

    // @implements ParserFactory
    public Parser create(ParserHints hints)
        throws ParserCreationException
    {
        return(create(hints, sTransformClass));
    }

    protected Parser create(ParserHints hints, Class aTransformClass)
        throws ParserCreationException
    {
        if (sInitException != null)
        {
            throw sInitException;
        }

        // A fresh transform per parser, so the mappings added next belong to that parser alone.
        ExpressionTransformVisitor transform = createTransform(aTransformClass);

        addTransformMappings(transform);

        Parser parser = null;
        try
        {
           if(DEBUG.ON)
               DEBUG.out("JAXP SAXParserFactory: " + mSaxFactory.getClass().getName());
            SAXParser sax = mSaxFactory.newSAXParser();

            parser = createParser(sax, hints, transform);
        }
        catch(ParserConfigurationException pce)
        {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().jaxpConfigurationException(), pce);
        }
        catch(SAXException se)
        {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().saxException(), se);
        }

        return(parser);
    }

    protected Parser createParser(SAXParser parser, ParserHints hints, ExpressionTransformVisitor transform)
        throws SAXException
    {
        return(new ExpressionParserImpl(parser, hints, transform));
    }

    protected ExpressionTransformVisitor createTransform(Class aTransformClass)
        throws ParserCreationException
    {
        ExpressionTransformVisitor transform = null;
        try
        {
            // Requires an accessible no-argument constructor and a class that is an
            // ExpressionTransformVisitor; any failure, including a wrong type, becomes
            // ParserCreationException.
            transform = (ExpressionTransformVisitor)aTransformClass.newInstance();
        }
        catch(Exception e)
        {
            throw new ParserCreationException(new ExpressionExceptionTextFormatter().transformCreationException(aTransformClass), e);
        }

        return(transform);
    }

    /**
     * Reads the type-alias bundle and then the method-alias bundle. A missing bundle is logged and
     * skipped, so a parser can be built with no mappings at all.
     */
    protected void addTransformMappings(ExpressionTransformVisitor transform)
    {

        boolean loaded = true;

        ResourceBundle mappingBundle = null;
        try
        {
            mappingBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_TYPE);
        }
        catch (MissingResourceException mrbe)
        {
            loaded = false;
            // this is not fatal
            ExpressionLogger.missingTypeMappingFile( RESOURCE_BUNDLE_TYPE );
        }

        if (loaded)
        {
            Enumeration enumKey = mappingBundle.getKeys();
            String keyString = null;
            while(enumKey.hasMoreElements())
            {
                keyString = (String)enumKey.nextElement();
                // Each key is a type alias, and its value is the type name it maps to.
                transform.mapAliasToType(keyString, mappingBundle.getString(keyString));
            }
        }

        loaded = true;

        try
        {
            mappingBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_METHOD);
        }
        catch (MissingResourceException mrbe)
        {
            loaded = false;
            // this is not fatal
            ExpressionLogger.missingMethodMappingFile( RESOURCE_BUNDLE_METHOD );
        }

        if (loaded)
        {
            Enumeration enumKey = mappingBundle.getKeys();
            String keyString    = null;

            while(enumKey.hasMoreElements())
            {
                keyString = (String)enumKey.nextElement();

                // Method keys have the form typeAlias|methodAlias, and the bundle value is passed
                // as the mapping target. The first bar splits the key, so 'Date|now' gives type
                // 'Date' and method 'now', and 'a|b|c' gives type 'a' and method 'b|c'.
                int separatorIndex = keyString.indexOf("|");

                // Keys with no bar, or with the bar first or last, such as '|now' or 'Date|', are
                // skipped without any log message.
                if (separatorIndex > 0 && separatorIndex < keyString.length() - 1)
                {
                    String typeAlias   = keyString.substring(0, separatorIndex);
                    String methodAlias = keyString.substring(separatorIndex + 1, keyString.length());

                    transform.mapAliasToMethod(typeAlias, methodAlias, mappingBundle.getString(keyString));
                }
            }
        }
    }

    /**
     * Loads the built-in node-support class, then each listed class after trimming, then the
     * transform class. The first failure records sInitException with the failing class name and
     * returns null, so later classes are not tried. Only the transform class object is kept; the
     * others are loaded just so their static initializers run.
     */
    protected static Class loadSupportClasses( String transformClassName, String[] nodeSupportClassNames )
    {
        String className = null;
        try
        {
            className = CLASS_NODE_SUPPORT.trim();
            if(DEBUG.ON)
                DEBUG.out("loading " + className);
            Class.forName(className);

            for(int i = 0; i < nodeSupportClassNames.length; i++)
            {
                className = nodeSupportClassNames[i].trim();
                if(DEBUG.ON)
                    DEBUG.out("loading " + className);
                Class.forName(className);
            }
        }
        catch(ClassNotFoundException cnfe)
        {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassNotFound(className), cnfe);
            return null;
        }
        catch(Exception e)
        {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().nodeSupportClassLoadException(className), e);
            return null;
        }


        try
        {
            // Only ClassNotFoundException is caught here, so other failures from this load
            // propagate out of the method.
            return(Class.forName(transformClassName));
        }
        catch(ClassNotFoundException cnfe)
        {
            sInitException = new ParserCreationException(new ExpressionExceptionTextFormatter().transformClassNotFound(transformClassName), cnfe);
            return(null);
        }
    }
}
