package com.bea.p13n.appflow.pipeline.internal.configuration;

import com.bea.p13n.appflow.common.internal.configuration.ConfigParser;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.i18n.PipelineLogger;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Used by the ConfigurationInterpreter classes to load the XML configutation
 * structure used in the application.  Uses the JDOM library to create a DOM
 * Document.
 */

public class PipelineConfigParser implements ConfigParser {
    /**
     * The SAX parser is named by class, so it must be on the classpath when parse runs, or
     * building fails.
     */
    private static String PARSER =
    "weblogic.apache.xerces.parsers.SAXParser";

    private static Debug debug = Debug.getInstance( (PipelineConfigParser.
                                                     debugClass == null ?
                                                     (PipelineConfigParser.
                                                      debugClass =
                                                      classForName(
                                                        "com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigParser")) :
                                                     PipelineConfigParser.
                                                     debugClass));
    /** instance of the text formatter
     *  which retrieves the exception messages
     *  specified in the i18n related property files
    */
    public static final PipelineExceptionTextFormatter exFmt = new
        PipelineExceptionTextFormatter();

    /** instance of the pipeline logger */
    private static final PipelineLogger logger = new PipelineLogger();

    private static ConfigParser parser = null;

    /** Cached class used for the debug instance. */
    static Class debugClass;

    /**
     * Lazily creates one shared parser under the class lock; parse creates a new SAXBuilder per
     * call, so the shared instance holds no per-parse state.
     */
    public static final synchronized ConfigParser getConfigParser() {
        if (parser == null) {
            parser = new PipelineConfigParser();
        }
        return parser;
    }

    /**
     * For this implementation, SAX is used to parse the document and
     * produce the DOM document.
     *
     * @param xmlDocument the XML text to parse
     * @param validateFlag whether the parser validates the document
     * @return Document
     * @throws JDOMException
     */
    public Document parse(String xmlDocument, boolean validateFlag) throws
        JDOMException {
        StringReader strReader = null;
        BufferedReader bufReader = null;
        try {
            // With validateFlag true, a document that fails DTD or schema validation throws
            // JDOMException.
            SAXBuilder builder = new SAXBuilder(PARSER, validateFlag);
            // External entities are resolved by DefaultEntityResolver instead of the parser's
            // default behaviour.
            builder.setEntityResolver(DefaultEntityResolver.instance);

            strReader = new StringReader(xmlDocument);
            bufReader = new BufferedReader(strReader);
            // xmlDocument must not be null, because the StringReader constructor throws on null.
            Document doc = builder.build(bufReader);

            return doc;
        }
        catch (JDOMException e) {
            // Rethrown unchanged; the catch only makes sure the finally block runs on a parse
            // failure.
            throw e;
        }
        catch (IOException e) {
            // The served JDOM reports a failed read apart from a parse failure.
            throw new JDOMException(e.getMessage(), e);
        }
        finally {
            // If the StringReader constructor throws, both readers are still null here and close
            // dereferences null.
            close(strReader);
            close(bufReader);
        }
    }

    private static void close(Reader reader) {
        try {
            reader.close();
        }
        catch (IOException ex) {
            // Close failures are only logged through debug output and are not rethrown, so they
            // never hide the parse result.
            debug.out("IOException trying to close reader");
        }
    }


    /**
     * Convenience method to get a class for a name as a NoClassDefFoundError
     * (vs. the ClassNotFoundException the static method would throw)
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
