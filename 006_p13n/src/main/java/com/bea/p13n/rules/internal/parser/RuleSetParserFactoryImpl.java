/*
 * Supplies RuleSetParserImpl instances to RuleSetParserFactory. Initializing this class registers
 * one instance. create passes the transform class chosen at load time to the inherited create, and
 * that path reaches createParser with a SAX parser, the hints and a transform visitor. The
 * transform class comes from the parser.transform resource value, looked up again as a
 * supplemental resource, together with the aggregate parser.node.support.list.
 */
package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl;
import com.bea.p13n.expression.internal.parser.Parser;
import com.bea.p13n.expression.internal.parser.ParserCreationException;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.rules.internal.ResourceManager;
import com.bea.p13n.rules.internal.RulesResourceManager;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

/**
 * A structural factory for instances of RuleSetParserImpl.  This factory
 * class registers itself with RuleSetParserFactory, and will be used to
 * create parsers.
 */
public class RuleSetParserFactoryImpl 
    extends ExpressionParserFactoryImpl
{
    static {
        // Registers a configured instance with RuleSetParserFactory as the
        // factory to be used to return parser instances.
        RuleSetParserFactory.register(new RuleSetParserFactoryImpl());
    }

    /**
     * The constructor is protected, so outside this package and its subclasses, code reaches the
     * factory through the registered instance.
     */
    protected RuleSetParserFactoryImpl()
    {
    }

    protected Parser createParser( SAXParser parser, ParserHints hints,
        ExpressionTransformVisitor transform )
        throws SAXException
    {
        // The transform must be a CoreTransformVisitor, or this cast throws ClassCastException.
        Parser rspi = new RuleSetParserImpl( parser, hints,
            (CoreTransformVisitor)transform );
        return rspi;
    }

    public Parser create( ParserHints hints )
        throws ParserCreationException
    {
        return super.create( hints, rsTransformClass );
    }

    /**
     * Java runs static blocks in text order, so the instance above is registered before this field
     * is assigned; the constructor must not rely on it.
     */
    protected static final Class rsTransformClass;
    static {
        String defTransformRsrc = RulesResourceManager.getString( "parser.transform" );
        String transformResource =
            ResourceManager.getSupplementalResource( "parser.transform", defTransformRsrc );
        String[] supportListResource = ResourceManager.getAggregateResource( "parser.node.support.list" );
        rsTransformClass = loadSupportClasses( transformResource, supportListResource );
    }
}
