package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
import com.bea.p13n.appflow.webflow.internal.WebflowExtensionCache;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Singleton that looks up executor and handler classes by extension name in the
 * webflow-extensions.wfx document of the current web application.
 */
public class WebflowExtensionInterpreter 
        implements ExtensionInterpreter 
{
    private static Debug debug = Debug.getInstance(WebflowExtensionInterpreter.class);	
    private static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();   
	
    private static ExtensionInterpreter extnIntrprtr = null;
    /**
     * This is fixed when the class is loaded, using the web application current at that time, so
     * later calls from another web application still read this same URI.
     */
    private static String uri = "/webapps/" + WebflowExecutorImpl.getCurrentWebAppName()
		   			   			   + "/webflow-extensions.wfx";

	private WebflowExtensionInterpreter() {
		if (debug.ON) 
			debug.out("** Constructor: webapp:" +
					  WebflowExecutorImpl.getCurrentWebAppName());
	}
	
	/**
	 * <code>getWebflowExtensionInterpreter()</code> returns the Instance of a 
	 * WebflowExtensionInterpreter.
	 * @return ExtensionInterpreter
	 */
	public static final synchronized ExtensionInterpreter getWebflowExtensionInterpreter() {
		if (extnIntrprtr == null) {
			extnIntrprtr = new WebflowExtensionInterpreter();
		}
		return extnIntrprtr;
	}
	
	/**
	 * <code>getExtensionType<code> returns either 1 for Process Nodes,
	 * 2 for End Nodes, or -1 if the extension is not registered
	 */
	public int getExtensionType(String extension) 
		   throws ConfigurationException {
	        // A name found among the processes wins; end nodes are searched only when no process
	        // is registered under it.
	        int retVal = -1;
		Element node = getProcessElement(extension);
	       
		if (node != null) {
			retVal = PROCESSOR_TYPE;
		}
		else {		
			node = getEndNodeElement(extension);
			if (node != null) {
			    retVal = END_NODE_TYPE;
			}
		}
		if (debug.ON)
			debug.out("extension = " + extension + " ret = " + retVal);
		return retVal;
	}
	
	/**
	 * <code>getExecutorClass()</code> returns a string representing the class
	 * associated with the extension. This method will look in both the
	 * process and end-node documents for the specified extension.
	 * @param extension
	 * @return String
	 * @throws ConfigurationException
	 */
	public String getExecutorClass(String extension) 
		throws ConfigurationException {
		
		String retVal = null;
		 	
                // A process element that has no executor attribute gives null, and the end-node
                // list is then not searched.
                Element node = getProcessElement(extension); 
		if (node != null) {
			Attribute executor = node.getAttribute("executor");
			if (executor != null) {
		    	    retVal = executor.getValue();
			}
  		}		
                else {
                    node = getEndNodeElement(extension);
		    if (node != null) {
			Attribute handler = node.getAttribute("node-handler"); 
			if (handler != null) { 
		            retVal = handler.getValue();
			}
		    }
		    else {
		        if (debug.ON) {
			    debug.out("Process not found.");
                        }
                    }
                }
		return retVal;
	}
	
	/**
	 * <code>getProcessElement()</code> returns the configuration info
	 * for the process extensions looking the process which 
	 * has the Key name for the passed in extension. If no Element is found, then null is returned.
	 * @param extension
	 * @return Element
	 * @throws ConfigurationException
	 */
	private static final Element getProcessElement(String extension) 
		       throws ConfigurationException {
		
		Document doc = getConfig();
		Element root = doc.getRootElement();
		Element processReg = null;
		processReg = root.getChild("process-registration", root.getNamespace());
		// If the document has no process-registration element, this line throws a
		// NullPointerException; the same holds for end-node-registration below.
		List processes =
			processReg.getChildren("process", processReg.getNamespace());
		return getElementFromList(processes, extension); 
	}
	
	/**
	 * <code>getEndNodeElement()</code> returns the configuration info
	 * for the end-node extensions looking the end-node which has the 
	 * Key name for the passed in extension.  If no Element is found, then null is returned.
	 * @param extension
	 * @return Element
	 * @throws ConfigurationException
	 */
	private static final Element getEndNodeElement(String extension) 
		       throws ConfigurationException {
		
		Document doc = getConfig();
		Element root = doc.getRootElement();
		Element endNodeReg = null;		
		endNodeReg = root.getChild("end-node-registration", root.getNamespace());
		List endNodes = endNodeReg.getChildren("end-node", endNodeReg.getNamespace());
		return getElementFromList(endNodes, extension);
	}	
	
	/**
	 * <code>getElementFromList()</code> returns the first correct Element out of a List
	 * @param nodes
	 * @param extension
	 * @return Element
	 */
	private static final Element getElementFromList(List nodes, String extension)
    {
	    Element element = null;
	    Attribute attr = null;
	    String attrValue = null;
	    int size = nodes.size();
   	    // This is a linear search that returns the first element whose name matches, so duplicate
   	    // names after it are ignored.
   	    for (int iIndex = 0; iIndex < size; iIndex++) {
		element = (Element) nodes.get(iIndex);
		attr = element.getAttribute("name");
		// Every listed element must have a name attribute, or this line throws a
		// NullPointerException.
		attrValue = attr.getValue();
		if (attrValue.equals(extension)) {
		    break;
	        }
		else {
		    // The element is reset so that the method returns null when nothing matches, including
		    // when the list is empty.
		    element = null;
		}
	    }
	    return element;
    }

	/**
	 * <code>getConfig()</code> returns the Document representation of the 
	 * configuration of the DS named webflow-extensions.wfx.
	 * @return Document
	 * @throws ConfigurationException
	 */
	private static Document getConfig() throws ConfigurationException	
	{
		WebflowExtensionCache cache = WebflowExtensionCache.getInstance();
		// The document is read from the extension cache on every lookup, so getExecutorClass()
		// reads it up to twice per call.
		Document doc = (Document) cache.getConfig(uri); 
		if (doc == null) {			
		    if (debug.ON) {
			    debug.out("Failed to get webflow-extensions.wfx file check datasync: " + uri);
			}
		    throw new ConfigurationException(exFmt.extFileNotLoaded(uri));
		}
		return doc;
	}	
	
}
