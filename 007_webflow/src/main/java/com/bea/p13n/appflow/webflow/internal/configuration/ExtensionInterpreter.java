/*
 * Declares the names and the two lookups used to classify a node extension (the text after an
 * origin's last '.') and to find its executor class. WebflowConfigurationHelper passes that
 * extension to getExtensionType and compares the result with PROCESSOR_TYPE.
 */
package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.exception.ConfigurationException;

/**
 * Interprets registered webflow extensions. An extension is of one of two types:
 *   1.) process (processor node)
 *   2.) end-node
 */
public interface ExtensionInterpreter 
{
	public static final String WEBFLOW_EXTENSIONS_URI_PREFIX = "/webapps/";
	public static final String EXTENSION_FILE_NAME = "/webflow-extensions.wfx";

	/**
	 * Only PROCESSOR_TYPE makes isOriginAProcessor return true; END_NODE_TYPE or any other value
	 * leaves the origin treated as a presentation node.
	 */
	public static final int PROCESSOR_TYPE = 1;
	public static final int END_NODE_TYPE = 2;	

	public static final String PROCESS_REGISTRATION = "process-registration";
	public static final String PROCESS = "process";
	public static final String NAME = "name";
	public static final String EXECUTOR = "executor";  // the classname
	public static final String HANDLER = "node-handler";
	
	public static final String END_NODE_REGISTRATION = "end-node-registration";
	public static final String END_NODE = "end-node";
	
	//---------------------------------------------------------//
	// Public methods 
	//---------------------------------------------------------//

	public int getExtensionType(String ext) throws ConfigurationException;
	public String getExecutorClass(String ext) throws ConfigurationException;
}
