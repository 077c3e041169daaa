package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.expression.internal.parser.ExpressionParserFactoryImpl;
import com.bea.p13n.expression.internal.parser.Parser;
import com.bea.p13n.expression.internal.parser.ParserCreationException;
import com.bea.p13n.expression.internal.parser.ParserHints;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.rules.internal.RulesResourceManager;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

/**
 * The default <code>RuleSetParserFactory</code> that uses Java APIs.
 */
public class RuleSetParserFactoryImpl extends ExpressionParserFactoryImpl {

    // register this factory
    static {
        // Runs when RuleSetParserFactory loads this class by name, so the registration happens
        // before any parser is requested.
        RuleSetParserFactory.register(new RuleSetParserFactoryImpl());
        // The node support classes listed in the resource are loaded so their own static
        // initializers can register them with NodeSupport.
        loadSupportClasses(RulesResourceManager.getStringArray("parser.node.support.list"));
    }

    // protected constructor; the instance is created and registered by the
    // static initializer above.
    protected RuleSetParserFactoryImpl() {
    }

    /**
     * Creates the transform whose class is named by the
     * <code>parser.transform</code> resource.
     */
    protected ExpressionTransformVisitor createTransform() throws ParserCreationException {
        ExpressionTransformVisitor transform = null;
        Class transformClass = null;
        try{
            String transformClassName = RulesResourceManager.getString("parser.transform");
            // The transform class must have a public no-argument constructor and extend
            // ExpressionTransformVisitor, or creation fails here.
            transformClass = Class.forName(transformClassName);
            transform =(ExpressionTransformVisitor)transformClass.newInstance();
            return transform;
        }
        catch(Exception e){
            // transformClass is still null when the name lookup itself failed, so the message may
            // carry no class.
            throw new ParserCreationException(
                    new ExpressionExceptionTextFormatter().transformCreationException(transformClass),
                    e);
        }
    }

    /**
     * Creates the parser instance with the given construction parameters.
     *
     * @param parser    The underlying Java parser that may be used for SAX parsing.
     * @param options   Parsing options.
     * @param transform The transform visitor to apply to the parsed AST tree.
     * @return A new parser instance.
     */
    protected Parser createParser(SAXParser parser, ParserHints options, ExpressionTransformVisitor transform)
            throws SAXException {
        // The cast requires the configured transform to be a CoreTransformVisitor; any other
        // transform fails with ClassCastException here.
        return new RuleSetParserImpl(parser,
                options,
                (CoreTransformVisitor) transform);
    }

}
