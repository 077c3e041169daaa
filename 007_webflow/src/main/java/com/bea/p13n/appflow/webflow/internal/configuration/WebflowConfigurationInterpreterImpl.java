package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.appflow.webflow.Processor;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Singleton that reads webflow namespace XML documents and turns origin, event and exception
 * entries into destinations, node data and executor instances.
 */
public class WebflowConfigurationInterpreterImpl       
	implements WebflowConfigurationInterpreter
{
    private static Debug debug = Debug.getInstance(
        WebflowConfigurationInterpreterImpl.class
    );	
	public static final WebflowExceptionTextFormatter exFmt = 
		new WebflowExceptionTextFormatter();
	private static final WebflowLogger logger = new WebflowLogger();	
	/**
	 * Shared by every instance and set by the private constructor, so getConfigTarget() and the
	 * static helpers depend on getInstance() having been called first.
	 */
	private static ConfigManager webflowConfigMgr = null;
	private static WebflowConfigurationInterpreterImpl instance = null;
	
	/**
	 * <code>getInstance()</code> returns an Instance of WebflowConfigurationInterpreterImpl to the Caller.
	 * @return WebflowConfigurationInterpreterImpl
	 */
	public static synchronized WebflowConfigurationInterpreterImpl getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new WebflowConfigurationInterpreterImpl();
		}
		return instance;
	}
	
	/**
	 * <code>WebflowConfigurationInterpreterImpl()</code> is a private constructor for the 
	 * Singleton Class. It initializes the Config Manager for Webflow Configuration via the
	 * WebflowConfigManager.getConfigManager() call
	 */	
	private WebflowConfigurationInterpreterImpl() {
		// This assigns the static field, so creating the instance replaces the config manager that
		// every static helper in this class uses.
		WebflowConfigurationInterpreterImpl.webflowConfigMgr = 
			WebflowConfigManager.getConfigManager();	
		if (debug.ON)
			debug.out("** Constructor: webapp:" +
					  WebflowExecutorImpl.getCurrentWebAppName());
	}
	
	/**
	 * <code>getBeginDestination()</code> method returns the entry point for Webflow
	 * as derived from the namespaceName passed in as a parameter.
	 * @param applicationName 
	 * @param namespaceName
	 * @param destNamespaceName
	 * @param destTarget
	 * @throws InvalidArgumentException
	 * @throws IOException
	 * @throws ConfigurationException
	 */
	public void getBeginDestination(String applicationName,
									String namespaceName,
									StringBuffer destNamespaceName, 
	                                StringBuffer destTarget)
		  throws InvalidArgumentException, IOException, ConfigurationException
	{
		// Get the XML document from the cache manager
		Document document = getConfigTarget(namespaceName);
		// Find the BEGIN event
		Element root = document.getRootElement(); 
		// There is no null check here: a namespace document without a begin-origin element fails
		// with a NullPointerException, not a ConfigurationException.
		Element beginOrigin = 
			root.getChild("begin-origin", root.getNamespace());
		Element destination = beginOrigin.getChild("destination",
			beginOrigin.getNamespace());
		boolean gotDestination = getConfigDestination(namespaceName, 
			                                          destination, 
			                                          destNamespaceName, 
			                                          destTarget);
		// getConfigDestination() only ever returns true, so this throw is reached only if that
		// method changes.
		if (!gotDestination)
			throw new ConfigurationException(exFmt.eventHasNoDestination(applicationName,
			                                                             namespaceName,
			                                                             "begin-origin",
			                                                             "default-event"));  
	}
	
	/* 
	 * Implementation for interface method getConfigurationErrorPageDestination()
	 */
    public boolean getConfigurationErrorPageDestination(String webAppName,
                                                        String entityName,
                                                        StringBuffer destTarget)
    {        
        try {   
            // The debug text calls destTarget.toString(), so a null buffer fails here while debug
            // is on; the catch below turns that into a false return.
            if (debug.ON) {
                debug.out("Looking for configuration error page, webapp: " + webAppName +
                          " namespace: " + entityName + " destTarget: " + destTarget.toString());  
            }
        
            // Get the XML document from ConfigManagerEntry
            Document document = WebflowConfigurationInterpreterImpl.
                getConfigTarget(entityName);
                   
            // get root element
            Element root = document.getRootElement(); 
            
            // In the usual case JDOM gives a root element for a parsed document, so this mostly
            // guards an empty Document.
            if (root == null) {
                debug.out("Root element is null");
                return false;
            }
            
            Element cfeOrigin = root.getChild("configuration-error-page",
                                              root.getNamespace());
            
            if (cfeOrigin == null) {
                debug.out("configuration-error-page element is null");
                return false;
            }
            
            // Only the page-name attribute is appended; destTarget is appended to, not cleared, so
            // the caller must pass an empty buffer.
            String pageName = cfeOrigin.getAttributeValue("page-name");
            
            if (pageName == null) {
                debug.out("page-name attribute is null");
                return false;
            }
            
            destTarget.append(pageName);
            
            if (debug.ON)
                debug.out("Configuration error page: " + destTarget.toString());        
            
            return true;
        } catch (ConfigurationException cfe) {
            // A missing namespace document is treated as having no error page, and the caller gets
            // false rather than an exception.
            debug.out("Configuration Exception while looking for configuration error page, can still be OK");
        } catch (Exception e) {
            // Every other failure is printed and reported as false, so this method never throws to
            // its caller.
            e.printStackTrace();
        }
        
        return false;
    }
	
	/**
	 * <code>getDestination()</code> method returns a namespace & entry point as a 
	 * combination for the Webflow.
	 * @param applicationName
	 * @param namespaceName
	 * @param originName
	 * @param eventName
	 * @param destNamespaceName
	 * @param destTarget
	 * @throws InvalidArgumentException
	 * @throws IOException
	 * @throws ConfigurationException
	 */
	public void getDestination(String applicationName,
							   String namespaceName,
							   String originName, 
		                       String eventName, 
		                       StringBuffer destNamespaceName, 
		                       StringBuffer destTarget)
		throws InvalidArgumentException, IOException, ConfigurationException
	{
		// The "begin" origin takes its destination from the begin-origin element, so eventName is
		// ignored on this path.
		if (originName.equals("begin")) {
			getBeginDestination(applicationName,
								namespaceName,
								destNamespaceName, 
					            destTarget);
		}	
		else {
			getDestinationInternal(applicationName, namespaceName, originName, eventName, 
			                       destNamespaceName, destTarget, false);
		}
	}
	
	/**
	 * <code>getDestinationForException()</code> method returns a namespace & entry point as a 
	 * combination for the Webflow when an Exception is thrown.
	 * @param applicationName
	 * @param namespaceName
	 * @param originName
	 * @param exceptionName
	 * @param destNamespaceName
	 * @param destTarget
	 * @throws InvalidArgumentException
	 * @throws IOException
	 * @throws ConfigurationException
	 */	
	public void getDestinationForException(String applicationName,
	                                       String namespaceName,
	                                       String originName,
	                                       String exceptionName,
	                                       StringBuffer destNamespaceName, 
	                                       StringBuffer destTarget)
		throws InvalidArgumentException, IOException, ConfigurationException	                                               
	{
			// Exceptions are looked up like events, but in the exception-list with the
			// exception-name attribute.
			getDestinationInternal(applicationName, namespaceName, originName, exceptionName, 
			                       destNamespaceName, destTarget, true);
	}	
	
	/**
	 * <code>getNodeData()</code> returns a hashmap with name/value pairs of the data 
	 * present in the configuration file
	 * @param applicationName
	 * @param entityName
	 * @param originName
	 * @return HashMap with node data
	 * @throws ConfigurationException
	 */
	public HashMap getNodeData(String applicationName,
	                           String entityName, 
		                       String originName)
		                       
		  throws ConfigurationException
	{
		Document document = WebflowConfigurationInterpreterImpl.getConfigTarget(entityName);
		// Find the origin
		String nodeCategoryToFind = WebflowConfigurationHelper.
		   getNodeCategory_ElementName(applicationName, originName);
		String nodeTypeToFind = WebflowConfigurationHelper.
		   getNodeType_ElementName(originName);
		HashMap dataSet = null;
		if (debug.ON) 
			debug.out("Looking for category = " + nodeCategoryToFind + 
				      " type = " + nodeTypeToFind);
		// get root element
		Element root = document.getRootElement();
		// get list of children of this type
		List originList = root.getChildren(nodeCategoryToFind, root.getNamespace());
		// JDOM returns an empty list, not null, when no children match, so an unknown category
		// normally ends at the nsHasNoOrigin error below.
		if (originList == null)
			throw new ConfigurationException(exFmt.nsHasNoNodesOfType(applicationName,
			                                                          entityName, 
			                                                          originName));
		// loop thru them looking for origin
		Iterator itr = originList.iterator();
		while (itr.hasNext()) {
			Element curOrigin = (Element) itr.next();
			// does type match
			boolean match = isOriginCorrectType(curOrigin, nodeTypeToFind);
			if (!match) 
				continue;
			// does name match
			match = WebflowConfigurationHelper.doesElementMatchOriginName(originName,
				               												      curOrigin);
			if (!match) 
				continue;
			 // get config data info
			Element dataInfoNode = curOrigin.getChild("node-processor-info",
			                                          curOrigin.getNamespace());
			// An origin that matches by type and name but has no node-processor-info is skipped,
			// and the search goes on to later matches.
			if (dataInfoNode == null)
				continue;
			// We got match, get attributes
			dataSet = new HashMap();
			List attrs = dataInfoNode.getAttributes();
			// A node-processor-info element with no attributes is an error at once; later
			// candidates are not tried.
			if ((attrs == null) || (attrs.size() == 0))
				throw new ConfigurationException(exFmt.originMissingData(applicationName,
				                                                         entityName, 
				                                                         originName));
			// loop thru them to create HashMap
			
			Iterator curAttr = attrs.iterator();
			while (curAttr.hasNext()) {
				Attribute curAttrObj = (Attribute) curAttr.next();
				String curName = curAttrObj.getName();
				String curValue = curAttrObj.getValue();
				// Each attribute becomes one map entry; for example, an attribute written as a="x"
				// becomes the key "a" with the value "x".
				dataSet.put(curName, curValue);
			}
			// Only the first matching origin that has node-processor-info is used.
			break;
		}
		// If we got nothing, we have problem
		if (dataSet == null)
			throw new ConfigurationException(exFmt.nsHasNoOrigin(applicationName,
			                                                     entityName, 
			                                                     originName));
		return dataSet;
	}
	
	/**
	 * <code>getProcessor()</code> returns a Processor based on the ProcessorName.
	 * @param applicationName
	 * @param processorName
	 * @return Processor
	 * @throws ConfigurationException
	 */
	public Processor getProcessor(String applicationName, 
	                              String processorName)
		throws ConfigurationException
	{
		Processor processor = null;
		String processorClass = null;
		ExtensionInterpreter extensionInterpreter = null;			
		// The extension chooses the executor class through webflow-extensions.wfx; a name that is
		// not registered fails below.
		String ext = WebflowConfigurationHelper.getNodeExtension(processorName);
		extensionInterpreter = WebflowExtensionInterpreter.getWebflowExtensionInterpreter();
		processorClass = extensionInterpreter.getExecutorClass(ext);
		if (debug.ON)
			debug.out("processorClass: " + processorClass);
		if (processorClass == null) {
			throw new ConfigurationException(exFmt.extensionNotDefined(ext));
		}			
		try {
			// The config manager creates the instance from the class name; a class that does not
			// implement Processor gives a ClassCastException, which is wrapped below.
			processor = (Processor) webflowConfigMgr.getInterface(processorClass);
		}	
		catch (ClassNotFoundException cnfe) {	
			throw new ConfigurationException(
				exFmt.classNotFoundException(processorClass), cnfe);
		}		
		catch (IllegalAccessException iae) {
			throw new ConfigurationException(
				exFmt.illegalAccessException(processorClass), iae);
		}
		catch(InstantiationException ie) {
			throw new ConfigurationException(
				exFmt.instantiationException(processorClass), ie);
		}
		catch (ClassCastException cce) {
			throw new ConfigurationException(
				exFmt.classCastException(processorClass, 
					"com.bea.p13n.appflow.webflow.Processor"), cce);
		}
		return processor;
	}
	
	/**
	 * <code>getHandler()</code> returns a PresentationNodeHandler based on the
	 * originName.
	 * @param applicationName
	 * @param originName
	 * @return PresentationNodeHandler
	 * @throws ConfigurationException
	 */
	public PresentationNodeHandler getHandler(String applicationName, 
	                                          String originName)
		throws ConfigurationException 
	{
		PresentationNodeHandler handler = null;
		String handlerClass = null;
		ExtensionInterpreter extensionInterpreter = null;			
		// Presentation handlers are resolved through the same extension registry as processors, so
		// end-node-registration supplies the handler class.
		String ext = WebflowConfigurationHelper.getNodeExtension(originName);
		extensionInterpreter = WebflowExtensionInterpreter.getWebflowExtensionInterpreter();
		handlerClass = extensionInterpreter.getExecutorClass(ext);
		if (debug.ON)
			debug.out("handlerClass:" + handlerClass);
		if (handlerClass == null) {
			throw new ConfigurationException(exFmt.extensionNotDefined(ext));
		}	
		try {		
			// A class that does not implement PresentationNodeHandler gives a ClassCastException,
			// which is wrapped with the expected interface name.
			handler = (PresentationNodeHandler) webflowConfigMgr.getInterface(handlerClass);
		}
		catch (ClassNotFoundException cnfe) {
			
			throw new ConfigurationException(
				exFmt.classNotFoundException(handlerClass), cnfe);
		}	
		catch (IllegalAccessException iae) {
			
			throw new ConfigurationException(
				exFmt.illegalAccessException(handlerClass), iae);
		}
		catch(InstantiationException ie) {
			
			throw new ConfigurationException(
				exFmt.instantiationException(handlerClass), ie);
		}
		catch (ClassCastException cce) {
			
			throw new ConfigurationException(
				exFmt.classCastException(handlerClass, 
					"com.bea.p13n.appflow.webflow.PresentationNodeHandler"), cce);
		}
		return handler;		
	}	
	
	/**
	 * <code>getNodeEvents()</code> pushes the event names and exception names
	 * of the origin node onto the given stacks.
	 * @param applicationName
	 * @param entityName
	 * @param originName
	 * @param eventStack
	 * @param exceptionStack
	 * @throws IOException
	 * @throws InvalidArgumentException
	 * @throws ConfigurationException
	 */
	public void getNodeEvents(String applicationName,
	                          String entityName, 
		                      String originName, 
		                      Stack eventStack,
		                      Stack exceptionStack)
		  throws IOException, InvalidArgumentException, ConfigurationException
	{
		Document document = WebflowConfigurationInterpreterImpl.getConfigTarget(
			entityName);		
		String nodeCategoryToFind = 
			WebflowConfigurationHelper.getNodeCategory_ElementName(applicationName,
				                                                   originName);
		String nodeTypeToFind = 
			WebflowConfigurationHelper.getNodeType_ElementName(originName);
		if (debug.ON) {
			debug.out("Getting events for [" + nodeCategoryToFind + "] [" + 
				             nodeTypeToFind + "]");	
		}
		// get root element
		Element root = document.getRootElement();
		if (root == null) {
			throw new ConfigurationException(exFmt.rootElementIsNull(applicationName,
			                                                         entityName));
		} 		
		// get list of children of this type
		List originList = root.getChildren(nodeCategoryToFind, root.getNamespace());
		if (originList == null) {
			throw new ConfigurationException(exFmt.nsHasNoNodesOfType(applicationName,
				                                                      entityName, 
				                                                      nodeCategoryToFind));
		}
		// loop thru them looking for origin
		Element foundOrigin = null;
		Iterator itr = originList.iterator();
		while (itr.hasNext()) {
			Element curOrigin = (Element) itr.next();
			// does type match
			boolean match = isOriginCorrectType(curOrigin, nodeTypeToFind);
			if (!match) 		
				continue;
			// does name match
			match = WebflowConfigurationHelper.doesElementMatchOriginName(originName,
				                                                        curOrigin);
			if (!match) 		
				continue;
			
			// We got a match!
			foundOrigin = curOrigin;
			// Only the first origin that matches both type and name is used; later duplicates are
			// ignored.
			break;
		}
		// If we didn't find it, throw exception
		if (foundOrigin == null)  {
			if (debug.ON)
				debug.out("Origin not found: " + originName);
			throw new ConfigurationException(
				exFmt.nsHasNoOrigin(applicationName, 
				                    entityName, 
				                    originName));
		}
		if (debug.ON)
			debug.out("Origin found: " + originName);
		
		// Find the event list for this origin
		List eventList = null;
		String eventListName = "event-list";
		String eventNodeName = "event";
		String eventNameName = "event-name";
		Element eventListNode = foundOrigin.getChild(eventListName, foundOrigin.getNamespace());
		// A missing event-list is allowed and simply pushes no events, unlike
		// getDestinationInternal(), which treats it as an error.
		if (eventListNode != null) {
		    eventList = eventListNode.getChildren(eventNodeName,
			                                      eventListNode.getNamespace());
   
		    // loop thru them looking for each event name
		    if (eventList != null) {
			    itr = eventList.iterator();
		    
			    while (itr.hasNext()) {
				    // get this event
				    Element curEvent = (Element) itr.next();
				    // put name of this event in the stack
				    Attribute eventNameAttribute = curEvent.getAttribute(eventNameName);
				    // An event without an event-name stops the whole call, but names already
				    // pushed stay on eventStack.
				    if (eventNameAttribute == null) {
					    throw new ConfigurationException
						    (exFmt.originHasNoEvents(applicationName,
						                             entityName,
						                             originName));
				    }
				    // Names are pushed in document order, so the last event listed is on top of
				    // the stack.
				    eventStack.push(eventNameAttribute.getValue());
			    }
		    }		
		} 
		
		// Exceptions are read only for origin kinds that the helper reports as able to throw; for
		// other kinds the exceptionStack is left as it is.
		if (WebflowConfigurationHelper.canOriginThrowException(applicationName, 
		                                                       originName))
		{		                                               
		    // Find the exception list for this origin		
		    eventListName = "exception-list";
		    eventNodeName = "exception";
		    eventNameName = "exception-name";		
    		
		    eventListNode = foundOrigin.getChild(eventListName, foundOrigin.getNamespace());
		    // A missing exception-list ends the method quietly after the events have already been
		    // collected.
		    if (eventListNode == null) {
			    return;
		    }
		    		    
		    eventList = eventListNode.getChildren(eventNodeName,
			                                      eventListNode.getNamespace());
   
		    // loop thru them looking for each exception name
		    if (eventList == null)
			    return;
		    
		    itr = eventList.iterator();
		    
		    while (itr.hasNext()) {
			    // get this event
			    Element curEvent = (Element) itr.next();
			    // put name of this event in the stack
			    Attribute eventNameAttribute = curEvent.getAttribute(eventNameName);
			    if (eventNameAttribute == null) {
					throw new ConfigurationException(exFmt.originHasNoEvents(applicationName, entityName, originName));	      
			    }
			    exceptionStack.push(eventNameAttribute.getValue());
		    }
	    }
	}	
	
	/**
	 * <code>getDestinationInternal()</code> method returns a namespace & entry point as a 
	 * combination for the Webflow on entityName, originName and eventName.
	 * @param applicationName
	 * @param entityName
	 * @param originName
	 * @param eventName
	 * @param destNamespaceName
	 * @param destTarget
	 * @param eventIsException
	 * @throws InvalidArgumentException
	 * @throws IOException
	 * @throws ConfigurationException
	 */
	protected void getDestinationInternal(String applicationName,
	                                      String entityName,
	                                      String originName, 
		                                  String eventName,
		                                  StringBuffer destNamespaceName, 
		                                  StringBuffer destTarget,
		                                  boolean eventIsException)
		throws InvalidArgumentException, IOException, ConfigurationException
	{
		Document document = WebflowConfigurationInterpreterImpl.getConfigTarget(entityName);
		// Find the origin
		String nodeCategoryToFind = 
			WebflowConfigurationHelper.getNodeCategory_ElementName(applicationName,
				                                                   originName);
		String nodeTypeToFind = 
			WebflowConfigurationHelper.getNodeType_ElementName(originName);		
		// get root element
		Element root = document.getRootElement(); 
		if (root == null) {	
			throw new ConfigurationException(exFmt.rootElementIsNull(applicationName,
			                                                         entityName));
		}
		// get list of children of this type
		List originList = root.getChildren(nodeCategoryToFind, root.getNamespace());
		if (originList == null) {
			throw new ConfigurationException(exFmt.nsHasNoNodesOfType(applicationName,
			                                                          entityName, 
			                                                          originName));	
		}
		// loop thru them looking for origin
		Element foundOrigin = null;
		Iterator itr = originList.iterator();
		while (itr.hasNext()) {
			Element curOrigin = (Element) itr.next();

			// does type match
			boolean match = isOriginCorrectType(curOrigin, nodeTypeToFind);

			if (!match) 		
				continue;
			// does name match
			match = WebflowConfigurationHelper.doesElementMatchOriginName(originName,
				                                                          curOrigin);
			if (!match) 		
				continue;
			// We got a match!
			foundOrigin = curOrigin;
			break;
		}
		// If we didn't find it, throw exception
		if (foundOrigin == null)  {
			if (debug.ON)
				debug.out("Origin Not found." + originName);
			throw new ConfigurationException(exFmt.nsHasNoOrigin(applicationName,
			                                                     entityName, 
			                                                     originName));
		} 
		else {
			if (debug.ON)
				debug.out("Origin found: " + originName);
		}
		// Find the correct event
		String eventListName = null;
		String eventNodeName = null;
		String eventNameName = null;
		if (eventIsException) {
			eventListName = "exception-list";
			eventNodeName = "exception";
			eventNameName = "exception-name";
		}
		else {		
			eventListName = "event-list";
			eventNodeName = "event";
			eventNameName = "event-name";
		}
		// For an exception the lookup uses exception-list, exception and exception-name in place
		// of the event names.
		Element eventListNode = foundOrigin.getChild(eventListName, foundOrigin.getNamespace());
		// Without the list element, the named event cannot exist, so the error is reported as a
		// missing event.
		if (eventListNode == null) {
			throw new ConfigurationException(
				exFmt.originHasNoEventNamed(applicationName,
				                            entityName,
				                            originName,
				                            eventName));
		}
		List eventList = eventListNode.getChildren(eventNodeName,
		                                           eventListNode.getNamespace());
		Element foundEvent = null;
		// loop thru them looking for event
		itr = eventList.iterator();
		while (itr.hasNext()) {
			// get this event
			Element curEvent = (Element) itr.next();
			// get name of this event 
			Attribute eventNameAttribute = curEvent.getAttribute(eventNameName);
			// See if it's the one we want
			if (eventName.equals(eventNameAttribute.getValue())) {
				foundEvent = curEvent;
				break;
			}
		}
		// If we didn't find it, throw exception
		if (foundEvent == null) {
			if (debug.ON)
				debug.out("Origin " + originName + " event = " + eventName +
				             " is not found.");
			// A missing event throws InvalidArgumentException, while a missing origin or list
			// throws ConfigurationException, so callers can tell a bad event name from bad
			// configuration.
			throw new InvalidArgumentException(exFmt.originHasNoEventNamed(applicationName,
			                                                               entityName,
			                                                               originName,
			                                                               eventName));
		}
		if (debug.ON)
			debug.out("origin " + originName + " event = " + eventName +
			          " is found.");
		// Get the destination for this event
		Element destination = foundEvent.getChild("destination",
			                                      foundEvent.getNamespace());
		boolean gotDestination = getConfigDestination(entityName, 
		                                              destination, 
		                                              destNamespaceName, 
		                                              destTarget);
		if (!gotDestination) {
			throw new ConfigurationException(
				exFmt.eventHasNoDestination(applicationName,
				                                               entityName,
				                                               originName,
				                                               eventName));
		}
	}
	
	/**
	 * <code>getConfigTarget()</code> returns the XML Document of the configuration for the namespace
	 * @param entityName
	 * @return Document
	 * @throws ConfigurationException 
	 */
	protected static final Document getConfigTarget(String entityName) 
		throws ConfigurationException 
	{	
		// The document is cached by the config manager and keyed by namespace; a null result means
		// the namespace was not loaded for the current web application.
		Document document = (Document) webflowConfigMgr.getConfig(entityName);
		if (document == null) {
			String webAppName = WebflowExecutorImpl.getCurrentWebAppName();
			debug.out("FAILED to get XML Document: " + webAppName + ":" + entityName);
			throw new ConfigurationException(exFmt.nsNotFound(webAppName,
			                                                  entityName));
		} 
		else {
			return document;
		}
	}
	
	
	/**
	 * <code>getConfigDestination()</code> appends the namespace destination &
	 * node association of the Webflow to the given buffers
	 * @param namespaceName
	 * @param destinationElement
	 * @param destNamespaceName
	 * @param destTarget
	 * @return boolean
	 */
	private static final boolean getConfigDestination(String namespaceName, 
	                                                  Element destinationElement,
	                                                  StringBuffer destNamespaceName, 
	                                                  StringBuffer destTarget)
	{
		// Get the destinations namespace
		Attribute namespaceAttr = destinationElement.getAttribute("namespace");
		// When the destination has no namespace attribute, it stays in the current namespace.
		if (namespaceAttr != null) {
			destNamespaceName.append(namespaceAttr.getValue());
		}
		else 
		    destNamespaceName.append(namespaceName); 

		// Get the destinations node name
		Attribute destNodeNameAttr = destinationElement.getAttribute("node-name");
		// node-name is required; without it this line throws a NullPointerException.
		destTarget.append(destNodeNameAttr.getValue());
		// Get the destinations node type
		Attribute destNodeTypeAttr = destinationElement.getAttribute("node-type");
		if (destNodeTypeAttr != null) {
			// The target is built as node-name.node-type; for example, node name "a" with node
			// type "b" gives "a.b", and without a node type it is only "a".
			destTarget.append(".").append(destNodeTypeAttr.getValue());		
		}
		return true;		
	}
	
	/**
	 * <code>isOriginCorrectType()</code> checks to see if the origin is of the correct type
	 * @param curOrigin
	 * @param nodeTypeToFind
	 * @return boolean
	 */
	protected static final boolean isOriginCorrectType(Element curOrigin, 
	                                                 String nodeTypeToFind) 
	{
		boolean retVal = false;
		Attribute nodeType = curOrigin.getAttribute("node-type");
		// An origin that has no node-type attribute never matches.
		if (nodeType != null && nodeTypeToFind.equals(nodeType.getValue())) { 
			retVal = true;
		}
		return retVal;
	}
}
