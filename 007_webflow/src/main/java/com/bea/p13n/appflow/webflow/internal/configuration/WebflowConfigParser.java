package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.common.internal.configuration.ConfigParser;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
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
 * The webflow specific implementer of <code>ConfigParser</code>. This
 * is a singleton class. The only way through which this can be 
 * accessed is through the getConfigParser() interface. 
 * @see ConfigParser
 */
public class WebflowConfigParser implements ConfigParser {
  //~ Static fields/initializers 

  /**
   * The parser class name
   */
  private static String PARSER = "weblogic.apache.xerces.parsers.SAXParser";

  /** 
   * Default Debug object for this class. 
   */
  private static Debug debug = Debug.getInstance(WebflowConfigParser.class);

  //Singleton instance of the parser
  private static ConfigParser parser = null;

  //~ Constructors

  /**
   * This constructor is private to prevent anyone from calling it.
   * It is only called by getConfigParser().
   */
  private WebflowConfigParser() {
    if (debug.ON) {
      debug.out("** Constructor: webapp:" + WebflowExecutorImpl.getCurrentWebAppName());
    }
  }

  //~ Methods 

  /**
   * This is the factory or accessor method. All WebflowConfigParser should 
   * be accessed by this method
   * @return ConfigParser - the singleton ConfigParser object
   */
  public static final synchronized ConfigParser getConfigParser() {
    // Created lazily under the class lock, so concurrent first calls still get one instance.
    if (parser == null) {
      parser = new WebflowConfigParser();
    }
    return parser;
  }

  /**
   *  Parses the configuration document passed in and validates it if the
   *  flag is set to true.
   *
   *  @param xmldoc the passed in doc
   *  @param validate true to validate against a DTD
   *  @return org.jdom.Document The Document instance.
   *  @exception org.jdom.JDOMException
   */
  public Document parse(String xmldoc, boolean validate)
                 throws JDOMException {
    StringReader reader = null;
    BufferedReader bReader = null;

    try {
      // Use jdom's SAXBuilder with the configured parser class.
      SAXBuilder builder = new SAXBuilder(PARSER, validate);
      // Set our entity resolver to the default resolver
      builder.setEntityResolver(DefaultEntityResolver.instance);
      // Parse failures propagate as JDOMException. The finally block still runs and closes both
      // readers.
      reader = new StringReader(xmldoc);

      bReader = new BufferedReader(reader);

      Document doc = builder.build(bReader);
      return doc;
    } catch (IOException e) {
      // The served JDOM reports a failed read apart from a parse failure.
      throw new JDOMException(e.getMessage(), e);
    } finally {
      // Each close has its own try, so a failure closing one reader still lets the other close. It
      // also keeps the parse result or parse exception from being replaced. If xmldoc is null,
      // StringReader throws and both readers stay null. close then throws NullPointerException,
      // which these catches absorb.
      try {
        close(reader);
      } catch (Exception e) {
      }

      try {
        close(bReader);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Only IOException is handled here. Anything else, such as a null reader, reaches the caller.
   */
  private static void close(Reader reader) {
    try {
      reader.close();
    } catch (IOException ioe) {
      debug.out("IOException trying to close readers");
    }
  }
}
