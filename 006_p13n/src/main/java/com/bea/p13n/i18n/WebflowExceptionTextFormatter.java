package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the webflow catalog, formatted for a locale.
 */
public class WebflowExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale passed up is the JVM default when this formatter is built.
     */
    public WebflowExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String attributeIsNull(Object key)
    {
        return format("Attribute is null: {0}", key);
    }

    public String attributeMapIsNull()
    {
        return format("Attribute map is null.");
    }

    /**
     * processorClass fills {0}. arg1 fills {1} with no label in the text.
     */
    public String classCastException(Object processorClass, Object arg1)
    {
        return format("Class cast exception: processor class {0}, {1}", processorClass, arg1);
    }

    public String classNotFoundException(Object processorClass)
    {
        return format("Class not found exception: {0}", processorClass);
    }

    public String defaultNSNotConfigured(Object appName)
    {
        return format("Default NS not configured: {0}", appName);
    }

    /**
     * Four placeholders are filled in parameter order: applicationName, namespaceName, originName,
     * eventName.
     */
    public String eventHasNoDestination(Object applicationName, Object namespaceName, Object originName, Object eventName)
    {
        return format(
                "Event has no destination: application name {0}, namespace name {1}, origin name {2}, event name {3}", applicationName, namespaceName, originName, eventName);
    }

    public String extFileNotLoaded(Object uri)
    {
        return format("Ext file not loaded: {0}", uri);
    }

    public String extensionNotDefined(Object ext)
    {
        return format("Extension not defined: {0}", ext);
    }

    /**
     * key fills {0} and namespace fills {1}. The set variant below adds value between them.
     */
    public String getInvalidArgumentException(Object key, Object namespace)
    {
        return format("Get invalid argument exception: key {0}, namespace {1}", key, namespace);
    }

    public String illegalAccessException(Object processorClass)
    {
        return format("Illegal access exception: {0}", processorClass);
    }

    public String instantiationException(Object processorClass)
    {
        return format("Instantiation exception: {0}", processorClass);
    }

    public String invalidNamespace(Object namespace)
    {
        return format("Invalid namespace: {0}", namespace);
    }

    public String keyIsNull()
    {
        return format("Key is null.");
    }

    public String namespaceIsNull()
    {
        return format("Namespace is null.");
    }

    public String namespaceIsNullHaveKey(Object key)
    {
        return format("Namespace is null have key: {0}", key);
    }

    /**
     * arg0 fills {0} with no label. namespace fills {1} and message fills {2}.
     */
    public String noConfigurationErrorPage(Object arg0, Object namespace, Object message)
    {
        return format(
                "No configuration error page: {0}, namespace {1}, message {2}", arg0, namespace, message);
    }

    /**
     * arg0 fills {0} with no label. processorName fills {1}.
     */
    public String noProcessorFound(Object arg0, Object processorName)
    {
        return format("No processor found: {0}, processor name {1}", arg0, processorName);
    }

    /**
     * applicationName, entityName and originName fill {0} to {2}. The other three-argument node
     * and origin messages use the same order.
     */
    public String nsHasNoNodesOfType(Object applicationName, Object entityName, Object originName)
    {
        return format(
                "NS has no nodes of type: application name {0}, entity name {1}, origin name {2}", applicationName, entityName, originName);
    }

    public String nsHasNoOrigin(Object applicationName, Object entityName, Object originName)
    {
        return format(
                "NS has no origin: application name {0}, entity name {1}, origin name {2}", applicationName, entityName, originName);
    }

    /**
     * webAppName fills {0} and entityName fills {1}.
     */
    public String nsNotFound(Object webAppName, Object entityName)
    {
        return format("NS not found: web app name {0}, entity name {1}", webAppName, entityName);
    }

    public String originHasNoEventNamed(Object applicationName, Object entityName, Object originName, Object eventName)
    {
        return format(
                "Origin has no event named: application name {0}, entity name {1}, origin name {2}, event name {3}", applicationName, entityName, originName, eventName);
    }

    public String originHasNoEvents(Object applicationName, Object entityName, Object originName)
    {
        return format(
                "Origin has no events: application name {0}, entity name {1}, origin name {2}", applicationName, entityName, originName);
    }

    public String originMissingData(Object applicationName, Object entityName, Object originName)
    {
        return format(
                "Origin missing data: application name {0}, entity name {1}, origin name {2}", applicationName, entityName, originName);
    }

    public String requestContextIsNull()
    {
        return format("Request context is null.");
    }

    public String requestContextIsNullHaveKey(Object key)
    {
        return format("Request context is null have key: {0}", key);
    }

    public String requestContextMissing(Object processorName)
    {
        return format("Request context missing: {0}", processorName);
    }

    public String rootElementIsNull(Object applicationName, Object entityName)
    {
        return format(
                "Root element is null: application name {0}, entity name {1}", applicationName, entityName);
    }

    /**
     * key, value and namespace fill {0}, {1} and {2} in that order.
     */
    public String setInvalidArgumentException(Object key, Object value, Object namespace)
    {
        return format(
                "Set invalid argument exception: key {0}, value {1}, namespace {2}", key, value, namespace);
    }
}
