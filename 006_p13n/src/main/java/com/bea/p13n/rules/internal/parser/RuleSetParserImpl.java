/*
 * Parses rule sets in the core rules namespace by passing CoreNodeSupport.NAME_SPACE and a
 * CoreTransformVisitor to the expression parser base class.
 */
package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.ExpressionParserImpl;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.rules.internal.parser.core.CoreNodeSupport;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

/**
 * Parser for rule sets in the core rules namespace.
 */
public class RuleSetParserImpl 
    extends ExpressionParserImpl
{
    static {
        // Calling the empty init method forces CoreNodeSupport to initialize, so its static block
        // registers the core node support before any parser of this class exists.
        CoreNodeSupport.init();
    }

    /**
     * Constructs a new RuleSetParserImpl instance.
     */
    public RuleSetParserImpl( SAXParser parser, ParserHints hints, 
        CoreTransformVisitor trans )
        throws SAXException
    {
        super( parser, hints, trans, CoreNodeSupport.NAME_SPACE );
    }
}
