package com.bea.p13n.rules.internal.parser;

/**
 *  This is the Rule Sets implementation
 * of the parser, implementing the Parser interface.
 * <p>
 * This parser uses a SAX event stream to create the AST.
 *
 */
public class RuleSetParserImpl extends com.bea.p13n.expression.internal.parser.ExpressionParserImpl
{

    //==========================================================================
    // DATA MEMBERS:

    static java.lang.Class coreNodeSupportClass;

    // Loading CoreNodeSupport runs its static initializer, which registers it:
    static {
        // The result is unused; the lookup exists only to force CoreNodeSupport to initialize and
        // register itself before any parser of this type is built.
        java.lang.Class loadIt =
            (coreNodeSupportClass == null)?
            (coreNodeSupportClass = loadClass("com.bea.p13n.rules.internal.parser.core.CoreNodeSupport")):coreNodeSupportClass;
    }

    //==========================================================================
    // CONSTRUCTORS:

    public RuleSetParserImpl(final javax.xml.parsers.SAXParser         parser,
                             final com.bea.p13n.expression.internal.parser.ParserHints        hints,
                             final com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor transformVisitor)
        throws org.xml.sax.SAXException
    {

        // Construct using parent's constructor and
        // the core node support's NAME_SPACE:
        super(parser,
              hints,
              transformVisitor,
              com.bea.p13n.rules.internal.parser.core.CoreNodeSupport.NAME_SPACE);
    }

    //==========================================================================
    // PRIVATE METHODS:
    static final java.lang.Class loadClass(final java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError)(new java.lang.NoClassDefFoundError()).
                initCause(cnfe);
        }
    }
}
