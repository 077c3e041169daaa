/*
 * Reads a portal XML definition with JDOM and builds a PortalImpl from it. parse sets up the
 * builder, picks the namespace and creates the portal identifier. It then fills the portal's URL
 * slots, flags, property sets, skin, layout and portlet pools, and finally its pages. Pool helpers
 * turn name elements into identifiers, or into portlets looked up through the portlet manager;
 * names the manager cannot find are skipped. Personalization helpers build portal, page and
 * portlet personalizations that share the fields portal, _identity, _portalId and _pageId, so
 * parse must have run first and _pageId must be set before portlet personalizations are read.
 * Placeholder mappings then give each portlet personalization its placeholder and index.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.i18n.PortalManagerLogger;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinIdentifier;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * This parser parses the portal xml definition.
 * 
 */
class PortalParser extends ParserBase {
    /**
     * Shared by all instances; used to log XML read failures and portlets missing from the pool.
     */
    private static final PortalManagerLogger logger = new PortalManagerLogger();
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();
    /**
     * Every debug.out call below is guarded by debug.ON or debug.isOn(), so message strings are
     * only built when debugging is on.
     */
    private static Debug debug = Debug.getInstance(PortalParser.class);
    
    /**
     * Local names of the definition's elements; every lookup pairs one with _ns, so they only
     * match in the namespace chosen in parse.
     */
    private static final String AVAILABLE    = "available";
    private static final String CONTENT_URL  = "content-url";
    private static final String DEFAULT_IMAGE_NAME    = "default-image-name";
    private static final String DEFAULT_STATE_MINIMIZED= "default-state-minimized";
    private static final String DEFAULT_PAGE_NAME    = "default-page-name";
    private static final String DESCRIPTION  = "description";
    private static final String DISPLAY_NAME = "display-name";
    private static final String FLOATABLE    = "floatable";
    private static final String FOOTER_URL   = "footer-url";
    private static final String GROUP_ID     = "group-identifier";
    private static final String HEADER_URL   = "header-url";
    private static final String INDEX        = "index";
    private static final String LAYOUT_NAME  = "layout-name";
    private static final String LAYOUT_POOL  = "layout-pool";
    private static final String MAXIMIZABLE  = "maximizable";
    private static final String MANDATORY    = "mandatory";
    private static final String MINIMIZABLE  = "minimizable";
    private static final String MOVABLE      = "movable";
    private static final String NAVBAR_VIRTICAL_URL = "nav-bar-vertical-url";
    private static final String NAVBAR_HORIZONTAL_URL = "nav-bar-horizontal-url";
    private static final String NAVBAR_ORIENTATION = "nav-bar-orientation";
    private static final String PAGE         = "page";
    private static final String PAGES        = "pages";
    private static final String PAGE_NAME    = "page-name";
    private static final String PAGE_P13N    = "page-p13n";
    private static final String PAGES_P13N   = "pages-p13n";
    private static final String PLACEHOLDER_MAPPING = "placeholder-mapping";
    private static final String PLACEHOLDER_NAME ="placeholder-name";
    private static final String PORTLET_P13N = "portlet-p13n";
    private static final String PORTLET_P13N_POOL = "portlet-p13n-pool";
    private static final String PORTLET_POOL = "portlet-pool";
    private static final String PORTLET_NAME = "portlet-name";
    private static final String PROPERTY_SET_POOL = "property-set-pool";
    private static final String PROPERTY_SET_NAME = "property-set-name";
    private static final String ROLLOVER_IMAGE_NAME = "rollover-image-name";
    private static final String SELECTED_IMAGE_NAME = "selected-image-name";
    private static final String SKIN_NAME    = "skin-name";
    private static final String SKIN_POOL    = "skin-pool";
    private static final String START_PAGE_URL    = "start-page-url";
    private static final String SUSPENDED    = "suspended";
    private static final String SUSPENDED_URL= "suspended-url";
    private static final String VISIBLE      = "visible";
    private static final String WEBFLOW_FILENAME= "webflow-filename";

    /**
     * Portal being built by the current parse. Later helpers read its skins, layouts and pages, so
     * those must already be set when personalizations are parsed.
     */
    private PortalImpl            portal;
    /**
     * Profile identity of the personalization being parsed. It is set in
     * parsePortalPersonalization and reused for every page and portlet personalization built after
     * it.
     */
    private ProfileIdentity       _identity;
    private PortalIdentifier      _portalId;
    /**
     * Page whose portlet personalizations are being parsed. parsePageP13n sets it just before
     * parsePortletP13ns, so each portlet personalization is tied to the right page.
     */
    private PageIdentifier        _pageId;
    /**
     * Namespace applied to every child lookup; each parse sets it from the url argument.
     */
    private Namespace             _ns;
    private PortletPersistenceManager _portletMgr;
    private String                _appName;
    /**
     * False until the first portal personalization is parsed. Each parse resets it, so the first
     * personalization of a new document again maps to the everyone group.
     */
    private boolean _setEveryone;

    //
    // Construct a PortalParser for parsing the definition.
    // @param  portletMgr the manager used to look up portlets.
    //
    public PortalParser(PortletPersistenceManager portletMgr) {
        super();
        // Kept for the parser's lifetime; both portlet-pool helpers resolve names through it.
        _portletMgr = portletMgr;
    }

    /**
     * Parse the definition.
     * @param reader a Reader to read the portal xml definition from
     * @param url the namespace URI of the definition, or null for none
     * @param webAppName the web application name
     * @param appName the application name
     * @return The portal definition.
     */
    public PortalImpl parse(Reader reader, String url, String webAppName,
                            String appName) {
        // Stored first because identifiers created in later helpers, such as
        // parsePortalPersonalization, read it.
        _appName = appName;

        // Prepare to parse
        SAXBuilder builder =
        new SAXBuilder("weblogic.apache.xerces.parsers.SAXParser", false);

        // Validation is on unless the system property is set. Boolean.valueOf treats anything but
        // a case-insensitive "true" as false, so a value such as "yes" turns validation off.
        boolean validation = Boolean.valueOf(System.getProperty(
                "portal.deployment.validation", "true")).booleanValue();
        
        // flag indicating whether we've set the default User Group to EveryONE
        _setEveryone = false;

        // Overrides the false passed to the constructor, so the property alone decides validation.
        builder.setValidation(validation);

        // The builder consults this resolver for external entities, which is given the schema
        // resource prefix.
        DefaultEntityResolver er
                = new DefaultEntityResolver("com/bea/portal/schema/");
        builder.setEntityResolver(er);

        // parse the definition document
        try {
            // Any parse or read failure ends in the catch blocks below, which log it and rethrow
            // it as IllegalArgumentException, so callers never see the checked exceptions.
            Document doc = builder.build(reader);
            Element root = doc.getRootElement();
            if (root == null) {
                throw new IllegalStateException(textFormatter.unableToLocatePortalDefinition());
            }

             // pull out core fields
            if (url != null)
                _ns = Namespace.getNamespace(url);
            else
                _ns = Namespace.NO_NAMESPACE;

            //
            // Portal Level
            //
            _portalId = InternalFactory.createPortalIdentifier(_appName, webAppName);
            // Created before the pools so each helper can build identifiers from _portalId and
            // later code can read back from portal.
            portal = InternalFactory.createPortal(_portalId);
            // getChildTextTrim yields null when the child is absent, so a missing description is
            // stored as null.
            portal.setDescription(root.getChildTextTrim(DESCRIPTION, _ns));
            
            // Parse URL Locations
            parseUrlLocations(portal, root);
            portal.setInitiallySuspended(parseBoolean(
                        root.getChildTextTrim(SUSPENDED, _ns)));
            // Set the webflow namespace to the name of webflow file.
            String webflowNamespace = root.getChildTextTrim(WEBFLOW_FILENAME, _ns);
            // Only a trimmed name longer than one character is applied; null, empty or
            // one-character values leave the portal's webflow namespace unset.
            if( (webflowNamespace != null) && (webflowNamespace.trim().length() > 1) ){
                portal.setWebflowNamespace(webflowNamespace);
            }

            // Parse Pools
            portal.setPropertySets(
                parsePropertySet(root.getChild(PROPERTY_SET_POOL, _ns))
            );

            // Pools are read in this order: skins and layouts become identifiers under _portalId,
            // and property sets stay plain names.
            portal.setSkins(
                parseSkinPool(root.getChild(SKIN_POOL, _ns))
            );

            portal.setLayouts(
                parseLayoutPool(root.getChild(LAYOUT_POOL, _ns))
            );

            // Portlets are resolved to Portlet objects here, before pages. Each pool element is
            // expected to be present, because getChild returns null for a missing one.
            portal.setPortlets(
                parsePortalPortletPool(root.getChild(PORTLET_POOL, _ns))
            );

            //
            // Pages
            //
            portal.setPages(
                parsePages(root.getChild(PAGES, _ns))
            );
            
        }
        catch (JDOMException ex) {
            // Logged with the cause, but the thrown exception carries only the formatted message,
            // not ex.
            logger.errorReadingXmlFile(ex);
            throw new IllegalArgumentException(textFormatter.errorReadingXmlFile());
        }
        catch (IOException ex) {
            // Same handling as a JDOM failure: log the cause, then throw a message-only
            // IllegalArgumentException.
            logger.errorReadingXmlFile(ex);
            throw new IllegalArgumentException(textFormatter.errorReadingXmlFile());
        }

        // Returns the same object held in the portal field, which later personalization parsing
        // reads.
        return portal;
    }

    /**
     * Stores seven optional URLs in the fixed slots 11 through 17, one per element. setURL turns
     * an empty element into null, so an absent element and an empty one give the same result.
     */
    private void parseUrlLocations(PortalImpl portal, Element root) {
        portal.setUrl(11,
                          setURL(root.getChildTextTrim(CONTENT_URL, _ns)));

        portal.setUrl(12,
                          setURL(root.getChildTextTrim(HEADER_URL, _ns)));

        portal.setUrl(13,
                          setURL(root.getChildTextTrim(FOOTER_URL, _ns)));

        portal.setUrl(14,
                          setURL(root.getChildTextTrim(SUSPENDED_URL, _ns)));

        portal.setUrl(15,
                          setURL(root.getChildTextTrim(NAVBAR_VIRTICAL_URL, _ns)));

        portal.setUrl(16,
                          setURL(root.getChildTextTrim(NAVBAR_HORIZONTAL_URL, _ns)));

        portal.setUrl(17,
                          setURL(root.getChildTextTrim(START_PAGE_URL, _ns)));
   }

    /**
     * Maps empty text to null and returns anything else unchanged: "" gives null, null stays null,
     * and "/home.jsp" stays as it is.
     */
    private String setURL(String val) {
        if (val != null && val.equals("")) {
            val = null;
        }
        return val;
    }

    /**
     * Reads layout-name children in document order into layout identifiers under _portalId.
     * Duplicates are kept, and an empty pool gives an empty list. Both the portal and each page
     * use it.
     */
    private List parseLayoutPool(Element layoutPoolElement) {
        List layoutNodes = layoutPoolElement.getChildren(LAYOUT_NAME, _ns);
        int numLayouts = layoutNodes.size();
        ArrayList layouts = new ArrayList(numLayouts);

        for (int i=0; i < numLayouts; i++) {
            Element layoutNode = (Element) layoutNodes.get(i);
            String layoutName = layoutNode.getTextTrim();
            LayoutIdentifier layoutId =
                InternalFactory.createLayoutIdentifier(_portalId, layoutName);
            layouts.add(layoutId);
        }

        return layouts;
    }

    /**
     * Returns the trimmed property set names as plain strings in document order, whereas the skin
     * and layout pools wrap names in identifiers.
     */
    private List parsePropertySet(Element propertySetElement)
    throws JDOMException{
        List propNodes = propertySetElement.getChildren(PROPERTY_SET_NAME, _ns);
        int numProps = propNodes.size();
        ArrayList props = new ArrayList(numProps);

        for (int i=0; i < numProps; i++){
            Element prop = (Element) propNodes.get(i);
            props.add(prop.getTextTrim());
        }
        return props;
    }

    /**
     * Turns each skin-name child into a skin identifier under _portalId, keeping order and
     * duplicates.
     */
    private List parseSkinPool(Element skinPoolElement)
    throws JDOMException{
        List skinNodes = skinPoolElement.getChildren(SKIN_NAME, _ns);
        int numSkins = skinNodes.size();
        ArrayList skins = new ArrayList(numSkins);

        for (int i=0; i < numSkins; i++){
            Element skinNode = (Element) skinNodes.get(i);
            String skinName = skinNode.getTextTrim();
            SkinIdentifier skinId =
                InternalFactory.createSkinIdentifier(_portalId, skinName);
            skins.add(skinId);
        }
        return skins;
    }

    /**
     * Builds the personalization for one user group from a portal personalization element. It
     * reads the portal's skins and layouts, so parse must have set portal first. It also sets
     * _identity, which the page and portlet personalizations parsed from this element reuse.
     */
    private PortalPersonalization parsePortalPersonalization(Element e, String webAppName)
    throws JDOMException {
        PortalIdentifier portalId = InternalFactory.createPortalIdentifier(_appName, webAppName);

        // Get the user group info
        String groupId = e.getChildTextTrim(GROUP_ID, _ns);

        /*  if we haven't set the default user group to EveryONE yet, then
            we want to set it when we encounter the portal personalization
            element since this will be the element for EveryONE, otherwise,
            let's create a profile identity for the user group id found in
            this portal personalization element
        */
        if (!_setEveryone) {
            // The first call in a parse ignores the group-identifier text and uses the everyone
            // group. Later calls use groupId, which is null if the element lacks it.
            _identity = ProfileFactory.createProfileIdentity(null,
                                                             UserManagerConstants.EVERYONE_USERGROUP_NAME);
            _setEveryone = true;
        }
        else {
            _identity = ProfileFactory.createProfileIdentity(null, groupId);
        }

        PortalPersonalizationIdentifier id =
                InternalFactory.createPortalPersonalizationIdentifier(_identity, portalId);
        PortalPersonalizationImpl portalP13n =
                InternalFactory.createPortalPersonalization(id);

        // Set the various attributes
        int orientation = convertOrientation(e.getChildTextTrim(NAVBAR_ORIENTATION, _ns));
        // convertOrientation throws for a missing or unknown value, so this element must read
        // vertical or horizontal.
        portalP13n.setNavBarOrientation(orientation);

        portalP13n.setDisplayName(e.getChildTextTrim(DISPLAY_NAME, _ns));

        String skinName = e.getChildTextTrim(SKIN_NAME, _ns);
        portalP13n.setSelectedSkin(
            InternalFactory.createSkinIdentifier(portalId, skinName)
        );

        // Set portal skins
        List skinPool = portal.getSkins();
        // Each skin identifier in the portal pool becomes a new skin definition whose display name
        // is the identifier's name, so the personalization holds definitions rather than
        // identifiers.
        int numSkins = skinPool.size();
        ArrayList p13nSkinPool = new ArrayList(numSkins);
        for (int i=0; i < numSkins; i++){
            SkinIdentifier skinId = (SkinIdentifier) skinPool.get(i);
            SkinDefinitionImpl skin =
                InternalFactory.createSkinDefinition(skinId);
            skin.setDisplayName(skinId.getName());
            p13nSkinPool.add(skin);
        }
        portalP13n.setSkins(p13nSkinPool);

        // Set portal layouts
        List layoutPool = portal.getLayouts();
        // Layouts follow the same pattern as skins: one layout definition per pool identifier,
        // named after it.
        int numLayouts = layoutPool.size();
        ArrayList p13nLayoutPool = new ArrayList(numLayouts);
        for(int i=0; i < numLayouts; i++){
            LayoutIdentifier layoutId = (LayoutIdentifier)layoutPool.get(i);
            LayoutDefinitionImpl layout =
                InternalFactory.createLayoutDefinition(layoutId);
            layout.setDisplayName(layoutId.getName());
            p13nLayoutPool.add(layout);
        }
        portalP13n.setLayouts(p13nLayoutPool);

        String homePage = e.getChildTextTrim(DEFAULT_PAGE_NAME, _ns);
        // The home page is only an identifier built from the name; it is not checked against the
        // portal's pages here.
        portalP13n.setHomePage(InternalFactory.createPageIdentifier(portalId, homePage));

        // Page personalizations are parsed after _identity is set above, because each one takes
        // that identity.
        HashMap pages = parsePageP13ns(e.getChild(PAGES_P13N, _ns));
        portalP13n.setPagePersonalizationMap(pages);

        return portalP13n;
    }

    /**
     * Maps page identifier to page personalization. Entries get 1-based indices from their
     * document position, so the third page-p13n gets index 3. If two entries build equal
     * identifiers, the later one replaces the earlier.
     */
    private HashMap parsePageP13ns(Element e) throws JDOMException {
        List pageNodes = e.getChildren(PAGE_P13N, _ns);
        int numPages = pageNodes.size();

        if( debug.ON )
            debug.out("PortalParser: parsePageP13ns():numPages " + numPages);
        HashMap pages = new HashMap(numPages);

        for (int i=0; i < numPages; i++) {
            Element node = (Element) pageNodes.get(i);
            PagePersonalization pageP13n = parsePageP13n(node, i+1);
            // Put the page personalization into the map
            pages.put(pageP13n.getPageIdentifier(), pageP13n);
        }
        return pages;
    }

    /**
     * Builds one Page per page child in document order. The result becomes the portal's page list,
     * which parsePageP13n later queries by identifier.
     */
    private List parsePages(Element e)
    throws JDOMException {
        Namespace.getNamespace("");
        List pageNodes = e.getChildren(PAGE, _ns);
        int numPages = pageNodes.size();
        if( debug.ON )
            debug.out("PortalParser:parsePages(): numPages: " + numPages);
        ArrayList pages = new ArrayList();


        for (int i=0; i < numPages; i++) {
            Element element = (Element) pageNodes.get(i);
            Page page = loadPage(element);
            pages.add(page);
       }
       return pages;
    }

    /**
     * Builds a page from its name, its image names and its own layout and portlet pools, all under
     * _portalId; absent image elements store null in their slot.
     */
    private Page loadPage(Element element)
    throws JDOMException {
        String name = element.getChildTextTrim(PAGE_NAME, _ns);
        PageIdentifier identifier =
            InternalFactory.createPageIdentifier(_portalId, name);
        PageImpl page = InternalFactory.createPage(identifier);

        // Set image names (default, selected, rollover)
        page.setImageName(0,
            element.getChildTextTrim(DEFAULT_IMAGE_NAME, _ns));
        page.setImageName(1,
            element.getChildTextTrim(SELECTED_IMAGE_NAME, _ns));
        page.setImageName(2,
            element.getChildTextTrim(ROLLOVER_IMAGE_NAME, _ns));

         // Set the Layouts and Portlets
        page.setLayouts(parseLayoutPool(
            element.getChild(LAYOUT_POOL, _ns)));
        // Unlike the portal pool, the page pool is a map keyed by portlet identifier, built by
        // parsePortletPool.
        page.setPortlets(parsePortletPool(
            element.getChild(PORTLET_POOL, _ns)));

        if( debug.ON )
            debug.out("PortalParser:loadPage(): page: " + page);
        return page;
    }

    /**
     * Resolves each portlet name through the portlet manager. A name the manager does not return
     * is logged and left out, so the map can hold fewer entries than the pool lists.
     */
    private HashMap parsePortletPool(Element portletPoolElement) {
        List portletNodes = portletPoolElement.getChildren(PORTLET_NAME, _ns);
        int numPortlets = portletNodes.size();
        HashMap portlets = new HashMap(numPortlets);

        for (int i=0; i < numPortlets; i++) {
            Element portletNode = (Element) portletNodes.get(i);
            String portletName = portletNode.getTextTrim();

            // Generate portletId
            PortletIdentifier portletId =
                    InternalFactory.createPortletIdentifier(_portalId, portletName);
            // The identifier is built before the lookup, but it is only stored when a portlet is
            // found.
            Portlet p = _portletMgr.getPortlet(portletName, _portalId);
            if (p==null) {
                logger.portletNotFoundInPortletPool(portletName, _portalId.toString());
                continue;
            }
            if (debug.isOn()) {
                debug.out("Portal: " +  _portalId + ", Portlet: " + portletName + ": " + p);
            }
            portlets.put(portletId, p);
        }
        return portlets;
    }

    /**
     * Uses the same lookup and skipping as parsePortletPool, but returns the found portlets as a
     * list in document order with no identifier keys.
     */
    private List parsePortalPortletPool(Element portletPoolElement) {
        List portletNodes = portletPoolElement.getChildren(PORTLET_NAME, _ns);
        int numPortlets = portletNodes.size();
        ArrayList portlets = new ArrayList(numPortlets);

        for (int i=0; i < numPortlets; i++) {
            Element portletNode = (Element) portletNodes.get(i);
            String portletName = portletNode.getTextTrim();

            Portlet p = _portletMgr.getPortlet(portletName, _portalId);
            if (p==null) {
                logger.portletNotFoundInPortletPool(portletName, _portalId.toString());
                continue;
            }
            if (debug.isOn()) {
                debug.out("Portal: " +  _portalId + ", Portlet: " + portletName + ": " + p);
            }
            portlets.add(p);
        }
        return portlets;
    }



    /**
     * Maps "vertical" to 2 and "horizontal" to 1, case-sensitively. Null, differently cased or any
     * other text throws an IllegalArgumentException that names the value.
     */
    private int convertOrientation(String orientation)
    {
        // vertical = 2, horizontal = 1
        if ("vertical".equals(orientation))
            return 2;
        else if ("horizontal".equals(orientation))
            return 1;

        // if we fall thru to here, it's an invalid value
        String message = "Invalid orientation: " + orientation;
        throw new IllegalArgumentException(message);
    }

    /**
     * Builds one page personalization for the current _identity; pageIndex is its 1-based position
     * from parsePageP13ns. The named page must already exist in portal, because its layouts are
     * copied from there.
     */
    private PagePersonalization parsePageP13n(Element element, int pageIndex)
    throws JDOMException {
        // Create Page Identifier
        PageIdentifier pageId = InternalFactory.createPageIdentifier(_portalId,
            element.getChildTextTrim(PAGE_NAME, _ns));

        // Create Page Personalization Identifier
        PagePersonalizationIdentifier id =
                InternalFactory.createPagePersonalizationIdentifier(_identity, _portalId, pageId);
        PagePersonalizationImpl page = new PagePersonalizationImpl(id);
        // Set display name
        page.setDisplayName(
            element.getChildTextTrim(DISPLAY_NAME, _ns));

        // Set index
        page.setIndex(pageIndex);

        // set availability
        page.setAvailable(
                new Boolean(parseBoolean(
                    element.getChildTextTrim(AVAILABLE, _ns)))
        );

       // Set mandatory
       page.setMandatory(
               new Boolean(parseBoolean(
                       element.getChildTextTrim(MANDATORY, _ns)))
       );

       // Set visible
       page.setVisible(
               new Boolean(parseBoolean(
                       element.getChildTextTrim(VISIBLE, _ns)))
       );
       // Entitlement starts false for every page personalization, whatever the element says.
       page.setEntitled(Boolean.FALSE);

       // The selected layout is only an identifier and is not checked against the supported
       // layouts set next. Those come from a shallow clone of the page's layout list, so adding or
       // removing entries in either list does not affect the other.
       LayoutIdentifier layout = InternalFactory.createLayoutIdentifier(_portalId,
           element.getChildTextTrim(LAYOUT_NAME, _ns));
       page.setLayout(layout);

       // Set supported layouts
       page.setLayouts(
           (ArrayList)((ArrayList)(portal.getPage(pageId)).getLayouts()).clone()
       );
       if( debug.ON ) {
           debug.out("element.getChildTextTrim('layout-name') = " + element.getChildTextTrim(LAYOUT_NAME, _ns));
           debug.out("PortalParser:parsePageP13n(): page.setLayout(" + layout + ")");
       }
       // Set portlet personalization
       _pageId = pageId;
       // _pageId must be assigned first, because parsePortletP13n reads it when creating each
       // portlet personalization.
       HashMap p13ns = parsePortletP13ns(element.getChild(PORTLET_P13N_POOL, _ns));
       // Placeholder mapping runs after the map is stored, because it updates these same portlet
       // personalizations in place.
       page.setPortletPersonalizations(p13ns);

       // Parse Placeholder Mapping
       parsePlaceholderMapping(element.getChildren(PLACEHOLDER_MAPPING, _ns),
           p13ns, pageId);

       if( debug.ON )
           debug.out("PortalParser:parsePageP13n(): page: " + page);
       return page;
    }

    /**
     * Keys each portlet personalization by its portlet identifier's id; if two entries share an
     * id, only the later one remains.
     */
    private HashMap parsePortletP13ns(Element element)
    throws JDOMException {
        List portletNodes = element.getChildren(PORTLET_P13N, _ns);
        int numPortlets = portletNodes.size();
        HashMap portlets = new HashMap(numPortlets);

        for (int i=0; i < numPortlets; i++) {
            Element node = (Element) portletNodes.get(i);
            PortletPersonalization portletP13n = parsePortletP13n(node);
            portlets.put(portletP13n.getPortletIdentifier().getId(), portletP13n);
        }
        return portlets;
    }

    /**
     * The flags from available through visible go through parseBooleanObject, while minimized uses
     * parseBoolean wrapped in a Boolean; entitled starts false for each portlet.
     */
    private PortletPersonalization parsePortletP13n(Element element)
    throws JDOMException {
        // Create Portlet Identifier
        String portletName = element.getChildTextTrim(PORTLET_NAME, _ns);
        PortletIdentifier portletId = InternalFactory.createPortletIdentifier(
            _portalId, portletName);

       // Create portlet and set the display name
       PortletPersonalizationImpl portlet = InternalFactory.createPortletPersonalization(
               _identity, _portalId, _pageId, portletId);
       portlet.setDisplayName(
           element.getChildTextTrim(DISPLAY_NAME, _ns));

       // Set various portlet attributes
		portlet.setAvailable(parseBooleanObject(
		    element.getChildTextTrim(AVAILABLE, _ns)));
		portlet.setMandatory(parseBooleanObject(
		    element.getChildTextTrim(MANDATORY, _ns)));
		portlet.setMovable(parseBooleanObject(
		    element.getChildTextTrim(MOVABLE, _ns)));
		portlet.setMinimizable(parseBooleanObject(
		    element.getChildTextTrim(MINIMIZABLE, _ns)));
		portlet.setMaximizable(parseBooleanObject(
		    element.getChildTextTrim(MAXIMIZABLE, _ns)));
		portlet.setFloatable(parseBooleanObject(
			element.getChildTextTrim(FLOATABLE, _ns)));
		portlet.setVisible(parseBooleanObject(
		    element.getChildTextTrim(VISIBLE, _ns)));
        portlet.setMinimized(new Boolean(parseBoolean(element.getChildTextTrim(
                DEFAULT_STATE_MINIMIZED, _ns))));
        portlet.setEntitled(Boolean.FALSE);
        return portlet;
    }

    /**
     * Each portlet takes the placeholder name and index of the last mapping that lists it. The
     * index is the portlet's position within that mapping, starting at 0. Portlets in no mapping keep no placeholder
     * and are only reported in debug output.
     */
    private void parsePlaceholderMapping(List placeholderMappings,
    HashMap p13ns, PageIdentifier pageId) {
        // Load the Portlet Personalization to Placeholder mapping
        // This links portletp13n to placeholder Id
        HashMap portMapping = new HashMap();
        // Both maps are keyed by portlet name, and each put overwrites the earlier value, which is
        // how the last mapping that lists a portlet wins.
        HashMap orderMapping = new HashMap();
        // Create portlet name to placeholder mapping
        int numMappings = placeholderMappings.size();
        // For example, if mapping A lists x then y and mapping B lists y, x ends with A and index
        // 0, and y ends with B and index 0 because B is read after A.
        for (int i=0; i < numMappings; i++) {
            Element node = (Element) placeholderMappings.get(i);
            // Create placeholderId to portlet mapping
            String phName = node.getChildTextTrim(PLACEHOLDER_NAME, _ns);

            List portlets = node.getChildren(PORTLET_NAME, _ns);
            int numPortlets = portlets.size();
            for (int j=0; j < numPortlets; j++) {
                Element portlet = (Element) portlets.get(j);
                String portletName = portlet.getTextTrim();
                portMapping.put(portletName, phName);
                // The index is the position of the portlet inside the placeholder mapping, so
                // portlets keep their order within the placeholder.
                orderMapping.put(portletName, new Integer(j));
            }
        }

        // Iterate through each portlet personalization and set its
        // placeholder ID
        Collection c = p13ns.values();
        Iterator it = c.iterator();
        // Only personalizations already in p13ns are updated; names in a mapping with no matching
        // personalization are ignored.
        while (it.hasNext()) {
            PortletPersonalizationImpl portletP13n =
                (PortletPersonalizationImpl)it.next();
            PortletIdentifier pi = portletP13n.getIdentifier().getPortletIdentifier();
            // Lookups use the portlet identifier's name, while p13ns is keyed by the identifier's
            // id, so the mapping text must match the name.
            String phName = (String)portMapping.get(pi.getName());
            Integer index = (Integer)orderMapping.get(pi.getName());
            // phName and index are always put together, so a null phName means index is null too,
            // and nothing is changed.
            if (phName == null) {
                if( debug.ON )
                    debug.out("Didn't find placeholder for portlet:" +
                        pi.getName() + " on page:" + pageId +
                        " in Portal:" + _portalId);
                continue;
            }
            if( debug.ON ) {
                debug.out("Placing portlet " + pi + " in placeholder " + phName + " at index " + index);
            }
            // Placeholder identifiers are scoped to the page passed in.
            PlaceholderIdentifierImpl placeholderId =
                InternalFactory.createPlaceholderIdentifier(pageId, phName);
            portletP13n.setPlaceholderIdentifier(placeholderId);
            portletP13n.setPlaceholderIndex(index);
        }
    }
}
