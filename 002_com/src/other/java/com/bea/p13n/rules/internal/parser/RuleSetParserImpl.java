/*
 * Specializes the expression parser for rule set documents by passing it the rules core namespace
 * and a transform typed as CoreTransformVisitor.
 */
package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.ExpressionParserImpl;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

/**
 * Parser for rule set documents in the rules core name space.
 */
public class RuleSetParserImpl extends ExpressionParserImpl {

    public RuleSetParserImpl(SAXParser parser,
                             ParserHints options,
                             CoreTransformVisitor transformer)
            throws SAXException {
        // This namespace matches CoreNodeSupport.NAME_SPACE, the namespace that node support is
        // constructed with.
        super(parser, options, transformer, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
    }
}
