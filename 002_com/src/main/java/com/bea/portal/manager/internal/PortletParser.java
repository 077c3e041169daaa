/*
 * Turns a portlet definition XML document into a PortletImpl template. parse builds a JDOM
 * document with a SAX parser and picks the namespace that every child lookup uses. loadPortlet
 * then reads the name and webflow file, parsePortletUrlLocations fills the URL slots and
 * parsePortletAttributes the boolean flags. The namespace is kept in an instance field between
 * parse and those helpers, so they work only after parse has set it. Read and XML errors are
 * logged and reach callers as IllegalArgumentException.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.i18n.PortalManagerLogger;

import java.io.IOException;
import java.io.Reader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * This class parses the portlet xml definition and creates the portlet 
 * template.
 * @exclude
 */
class PortletParser extends ParserBase
{
    /**************************************************************************
     * Static Member Variables
     **************************************************************************/
    private static final PortalManagerLogger logger = new PortalManagerLogger();
    /**
     * Handles general text management, retrieves text from resource bundle, 
     * formats text
     */
    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();
    
    /**
     * Cached Class object for the debug lookup below; it is still null when the static initializer
     * runs, so the ternary always takes the classForName branch and fills it.
     */
    static Class portletParserClass;
    
    /**
     * Debug channel for this class; its ON flag gates the string building in loadPortlet.
     */
    private static Debug debug =
    	Debug.getInstance(
    			portletParserClass
    			== null
                ? (portletParserClass = 
                classForName("com.bea.portal.manager.internal.PortletParser"))
                : portletParserClass);
    
    
    /**************************************************************************
     * Public Member Variables
     **************************************************************************/
    public static final String PORTLET_NAME = "portlet-name";
    /**
     * Child element names of the portlet root that hold URLs; each is read as a direct child in
     * the parse namespace, and a missing or blank one yields null.
     */
    public static final String EDIT_URL = "edit-url";
    public static final String FOOTER_URL = "footer-url";
    public static final String HEADER_URL = "header-url";
    public static final String HELP_URL = "help-url";
    public static final String ICON_URL = "icon-url";
    public static final String MAXIMIZE_URL = "maximize-url";
    public static final String TITLEBAR_URL = "titlebar-url";
    public static final String WEBFLOW_FILENAME = "webflow-filename";
    public static final String ALT_HEADER_URL = "alternate-header-url";
    public static final String ALT_FOOTER_URL = "alternate-footer-url";
    public static final String BANNER_URL = "banner-url";
    public static final String CONTENT_URL = "content-url";
    
    /**
     * Namespace for all child lookups, set at the start of each parse call; a null schema URI
     * means NO_NAMESPACE, and with a URI, elements outside that namespace are not found and read
     * as null.
     */
    private Namespace _ns;
    
    /**************************************************************************
     * Public Methods
     **************************************************************************/
    /**
     * Parses the portlet definition xml
     *
     * @param reader reader for the portlet definition xml
     * @param schemaUri the namespace uri of the definition, or null for none
     */
    public PortletImpl parse(Reader reader, String schemaUri)
    {
        // Validation starts off here and is then set from the portal.deployment.validation system
        // property; Boolean.valueOf gives true only for "true" in any case, so unset means true
        // while "yes" or "1" turns validation off.
        SAXBuilder builder = new SAXBuilder("weblogic.apache.xerces.parsers.SAXParser", false);
        boolean validation = Boolean.valueOf(System.getProperty(
            "portal.deployment.validation", "true")).booleanValue();
        builder.setValidation(validation);
        // Entities referenced by the document are resolved through a resolver built with the
        // schema resource prefix.
        DefaultEntityResolver er =
            new DefaultEntityResolver("com/bea/portal/schema/");
        builder.setEntityResolver(er);
        try {
            Document doc = builder.build(reader);
            Element root = doc.getRootElement();
            if (schemaUri != null)
                _ns = Namespace.getNamespace(schemaUri);
            else
                _ns = Namespace.NO_NAMESPACE;
            return loadPortlet(root);
        }
        catch(JDOMException ex) {
            // Both failure kinds are logged with the original exception and replaced by an
            // unchecked IllegalArgumentException that carries only the formatted message.
            PortalManagerLogger.errorReadingXmlFile(ex);
            throw new IllegalArgumentException(
                textFormatter.errorReadingXmlFile());
        }
        catch(IOException ex) {
            PortalManagerLogger.errorReadingXmlFile(ex);
            throw new IllegalArgumentException(
                textFormatter.errorReadingXmlFile());
        }
    }
    
    /**************************************************************************
     * Private Methods
     **************************************************************************/
    private PortletImpl loadPortlet(Element element)
    throws JDOMException
    {
        // The trimmed portlet-name text becomes the display name, which PortletPersistenceManager
        // uses as the key for the template; a missing element leaves it null.
        String name = element.getChildTextTrim(PORTLET_NAME, _ns);
        PortletImpl portlet = new PortletImpl();
        portlet.setDisplayName(name);
        
        String webflowFileName =
            element.getChildTextTrim(WEBFLOW_FILENAME, _ns);
        portlet.setWebflowNamespace(webflowFileName);
        parsePortletUrlLocations(portlet, element);
        parsePortletAttributes(portlet, element);
        // Checking ON first avoids building the message, including portlet.toString(), when
        // debugging is off.
        if (debug.ON)
        {
            debug.out(
    			new StringBuffer()
    			.append("PorletParser:loadPortlet(): portlet: ")
    			.append(portlet)
    			.toString());
        }
        return portlet;
    }
    
    private void parsePortletUrlLocations(PortletImpl portlet, Element element)
    {
        // Each URL element goes to its own fixed index of setUrl, independent of the others, after
        // setURL maps a blank value to null.
        portlet.setUrl(3, setURL(element.getChildTextTrim(FOOTER_URL, _ns)));
        portlet.setUrl(1, setURL(element.getChildTextTrim(CONTENT_URL, _ns)));
        portlet.setUrl(2, setURL(element.getChildTextTrim(HEADER_URL, _ns)));
        portlet.setUrl(4, setURL(element.getChildTextTrim(ALT_HEADER_URL, _ns)));
        portlet.setUrl(5, setURL(element.getChildTextTrim(ALT_FOOTER_URL, _ns)));
        portlet.setUrl(6, setURL(element.getChildTextTrim(TITLEBAR_URL, _ns)));
        portlet.setUrl(7, setURL(element.getChildTextTrim(BANNER_URL, _ns)));
        portlet.setUrl(8, setURL(element.getChildTextTrim(EDIT_URL, _ns)));
        portlet.setUrl(9, setURL(element.getChildTextTrim(HELP_URL, _ns)));
        portlet.setUrl(10, setURL(element.getChildTextTrim(ICON_URL, _ns)));
        portlet.setUrl(11, setURL(element.getChildTextTrim(MAXIMIZE_URL, _ns)));
    }
    
    private String setURL(String val)
    {
        // getChildTextTrim already trims and returns null for a missing child, so an empty element
        // such as <help-url/> gives "" and becomes null here, while "/help.jsp" passes through
        // unchanged.
        if (val != null && val.trim().length() == 0)
            val = null;
        return val;
    }
    
    private PortletImpl parsePortletAttributes(PortletImpl portlet, Element element)
    	throws JDOMException
    {
        // Each flag is passed as its trimmed text, or null when the element is absent, to
        // ParserBase.parseBooleanObject, and the resulting Boolean is stored as is.
        portlet.setAvailable(
            parseBooleanObject(element.getChildTextTrim("available", _ns)));
        portlet.setEditable(
            parseBooleanObject(element.getChildTextTrim("editable", _ns)));
        portlet.setMandatory(
            parseBooleanObject(element.getChildTextTrim("mandatory", _ns)));
        portlet.setMovable(
            parseBooleanObject(element.getChildTextTrim("movable", _ns)));
        portlet.setMinimizable(parseBooleanObject(
            element.getChildTextTrim("minimizable", _ns)));
        portlet.setMaximizable(parseBooleanObject(
            element.getChildTextTrim("maximizable", _ns)));
        portlet.setFloatable(
            parseBooleanObject(element.getChildTextTrim("floatable", _ns)));
        portlet.setDefaultStateMinimized(parseBooleanObject(
            element.getChildTextTrim("default-minimized", _ns)));
        portlet.setLoginRequired(parseBooleanObject(
        	element.getChildTextTrim("login-required", _ns)));
        portlet.setHelpable(parseBooleanObject(
        		element.getChildTextTrim("helpable", _ns)));
        return portlet;
    }
    
    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
    static Class classForName(String className)
    {
        // The checked ClassNotFoundException is turned into an Error so this helper can run inside
        // static field initializers.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
