/*
 * Reads an XML resource-group definition through the context class loader and turns it into a
 * ResourceGroupDef. parseResourceGroup builds the document with a non-validating SAX builder,
 * copies the trimmed resource-type-name and default-permission texts, and passes the capabilities
 * element to parseCapabilities, which collects each capability's trimmed name. Parse and I/O
 * failures are printed with their stack trace and rethrown as IllegalArgumentException. The only
 * shared state is the static debug handle.
 */
package com.bea.p13n.entitlements.resource.internal;

import com.bea.p13n.entitlements.resource.ResourceGroupDef;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ResourceParser {

	/**
	 * The class object is cached in resourceParserClass on first use; classForName turns a
	 * ClassNotFoundException into NoClassDefFoundError.
	 */
	private static Debug debug =
		Debug.getInstance((ResourceParser.resourceParserClass == null ? (ResourceParser
			.resourceParserClass = classForName("com.bea.p13n.entitlements.resource.internal.ResourceParser")) : ResourceParser.resourceParserClass));

  /**
   * Passed to SAXBuilder with validation off, so the document is checked only for well-formedness.
   */
  private static final String defaultParser = "weblogic.apache.xerces.parsers.SAXParser";

	static Class resourceParserClass;

    /**
     * Builds a ResourceGroupDef from a resource group document loaded through the context class loader
     *
     * @param aResourceGroupInstanceDoc - resource name of the xml doc
	 * 
     * @return ResourceGroupDef 
     */
  public static ResourceGroupDef parseResourceGroup(String aResourceGroupInstanceDoc) {
    Document doc = null;
    SAXBuilder builder = new SAXBuilder(defaultParser, false);
    // Keep the parser from resolving external entities and DTDs
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    ClassLoader classloader = Thread.currentThread().getContextClassLoader();
    
    try {

	     // The name is a class-loader resource path; a missing resource yields null, which is only
	     // reported when debugging is on.
	     InputStream inpStream = classloader.getResourceAsStream(aResourceGroupInstanceDoc);
	     if( inpStream == null && debug.ON) {	     	
	     	debug.out("classloader.getResourceAsStream() returned null");
	     }

		 doc = builder.build(inpStream);
		 Element root = doc.getRootElement();
		 
		if (root == null) {
			throw new IllegalStateException("Unable to locate ResourceGroup definition");
		} 

		ResourceGroupDef rgDef = new ResourceGroupDef();	    
		
		if(debug.ON) {
			debug.out("ResourceParser:resource-type-name: " + root.getChildTextTrim("resource-type-name"));
			debug.out("ResourceParser:default-permission: " + root.getChildTextTrim("default-permission"));
			debug.out("ResourceParser:capabilities: " + root.getChildTextTrim("capabilities"));    
		}

		 // getChildTextTrim gives null when the child element is absent, so a missing field is
		 // stored as null.
		 rgDef.setResourceType(root.getChildTextTrim("resource-type-name"));
		 rgDef.setDefaultPermission(root.getChildTextTrim("default-permission"));
	
		 // Requires a capabilities child element, since its children are read without a null
		 // check.
		 rgDef.addResourceCapability(parseCapabilities(root.getChild("capabilities"))); 
		 
		 return rgDef;

    } 
    catch( JDOMException | java.io.IOException ex ) {
      log("Fatal error reading xml config file:" + ex.getMessage(), ex);
      // The cause is reported only through the log call above; callers get just its message.
      throw new IllegalArgumentException("ResourceParser: " + ex.getMessage());
    }
  }

  private static List parseCapabilities( Element node ) throws JDOMException {

    // Only direct children named capability are read, in document order.
    java.util.List capNodes = node.getChildren("capability");
    
    int numCaps = capNodes.size();
    java.util.ArrayList caps = new java.util.ArrayList(numCaps);
	
	if(debug.ON) debug.out("ResourceParser:parseCapabilities(): numCaps: " + numCaps);

    for( int i=0; i<numCaps; i++ ) {
    	Element element = (Element) capNodes.get(i);
    	// A capability without a name child adds a null entry, so the list size always equals the
    	// capability count.
    	caps.add(element.getChildTextTrim("name"));
    	if(debug.ON) debug.out("ResourceParser:name(): numCaps: " + element.getChildTextTrim("name"));
    }
    return caps;
  }

  private static void log( String message ) {
    log(message, null);
  }

  private static void log( String message, Throwable throwable ) {
  	// Messages go to standard output, while the stack trace goes to standard error.
  	message = "DeploymentManager: " + message;
  	System.out.println(message);
    if (throwable != null) {
      throwable.printStackTrace();
    }
  }


	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
