package com.bea.p13n.rules.internal.parser;

/**
 *  This parser factory registers itself with RuleSetParserFactory, then delegates
 * to ExpressionParserFactoryImpl.
 *
 */
public class RuleSetParserFactoryImpl extends com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl
{

    //==========================================================================
    // DATA MEMBERS:

    /**
     *  These are used by all parsers.
     */
    protected static java.lang.Class rsTransformClass;

    //==========================================================================
    // STATIC INITIALIZATION:

    /**
     *  Associate this parser factory as the one we'll use.
     */
    static
    {
        // Registering first means createParser can find this factory even if the resource lookups
        // below throw; those would still fail this class's initialization.
        com.bea.p13n.rules.internal.parser.RuleSetParserFactory.register(new com.bea.p13n.rules.internal.parser.RuleSetParserFactoryImpl());

        // Build data that can be shared by all parsers:
        // transformClass (lookup then baseline):
        java.lang.String defTransformRsrc =
            com.bea.p13n.rules.internal.RulesResourceManager.getString("parser.transform");

        // A supplemental resource, when present, replaces the default transform class named in the
        // rules resources.
        java.lang.String transformResource = com.bea.p13n.rules.internal.ResourceManager
            .getSupplementalResource("parser.transform", defTransformRsrc);

        java.lang.String[] supportListResource = com.bea.p13n.rules.internal
            .ResourceManager.getAggregateResource("parser.node.support.list");

        // Build the Class reference:
        rsTransformClass = loadSupportClasses(transformResource, supportListResource);

    }

    protected RuleSetParserFactoryImpl()
    {
    }

    /**
     *  Create a new parser that uses SAX to do the parsing.
     *
     */
    public com.bea.p13n.expression.internal.parser.Parser create(com.bea.p13n.expression.internal.parser.ParserHints hints)
        throws com.bea.p13n.expression.internal.parser.ParserCreationException
    {
        // Every parser shares the transform class resolved once at class initialization.
        return super.create(hints, rsTransformClass);
    }

    //==========================================================================
    // PROTECTED METHODS:

    /**
     *  Creates a RuleSetParserImpl instead of the baseline
     * ExpressionParserImpl.
     *
     */
    protected com.bea.p13n.expression.internal.parser.Parser createParser(final javax.xml.parsers.SAXParser parser,
                                                                          final com.bea.p13n.expression.internal.parser.ParserHints          hints,
                                                                          final com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor transformVisitor)
                        throws org.xml.sax.SAXException
    {
        // The cast assumes the transform class configured above yields a CoreTransformVisitor; any
        // other visitor type fails here with ClassCastException.
        final com.bea.p13n.rules.internal.parser.RuleSetParserImpl rspi = new com.bea.p13n.rules.internal.parser.RuleSetParserImpl(parser,
                                                                                                   hints,
                                                                                                   (com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor)transformVisitor);
        return rspi;
    }
}
