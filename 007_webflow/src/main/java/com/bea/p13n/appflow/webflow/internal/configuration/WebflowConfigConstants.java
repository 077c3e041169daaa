/*
 * Keeps the element and attribute names of the webflow configuration XML in one place, so the code
 * that reads it uses matching strings.
 */
package com.bea.p13n.appflow.webflow.internal.configuration;

/**
 * Element and attribute names used in webflow configuration files.
 */
public class WebflowConfigConstants 
{
	public static final String BEGIN_ORIGIN           = "begin-origin";
	public static final String CONFIGURATION_ERROR_PAGE  = "configuration-error-page";
	public static final String PAGE_NAME              = "page-name";
	/**
	 * getNodeCategory_ElementName picks one of these four names. An origin starting with "*.",
	 * such as *.jsp, gets a wildcard name, processor or presentation by its registered extension.
	 * Any other origin gets processor-origin only if its extension is a processor type, otherwise
	 * presentation-origin.
	 */
	public static final String PRESENTATION_NODE      = "presentation-origin";
	public static final String PROCESSOR_NODE  = "processor-origin";
	public static final String WILDCARD_PRESENTATION_NODE  = "wildcard-presentation-origin";
	public static final String WILDCARD_PROCESSOR_NODE     = "wildcard-processor-origin";
	public static final String NAMESPACE              = "namespace";
	/**
	 * doesElementMatchOriginName compares this attribute with the origin minus its last extension,
	 * so ledger.list.jsp matches node-name ledger.list.
	 */
	public static final String NODE_NAME              = "node-name";
	public static final String NODE_TYPE              = "node-type";
	public static final String NODE_DATA              = "node-processor-info";
	
	public static final String DEFAULT_EVENT          = "default-event";
	public static final String EVENT_LIST             = "event-list";
	public static final String EVENT                  = "event";
	public static final String EVENT_NAME             = "event-name";
	
	public static final String EXCEPTION_LIST         = "exception-list";
	public static final String EXCEPTION              = "exception";
	public static final String EXCEPTION_NAME         = "exception-name";
	
	public static final String DESTINATION                       = "destination";
	public static final String JAVACLASSNAME = "class-name";
}
