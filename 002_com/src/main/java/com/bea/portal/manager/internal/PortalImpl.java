/*
 * Holds the in-memory model of one portal: its identifier, description, webflow namespace, URLs by
 * numeric type, pages and portlets keyed by their identifiers, lists of layouts, skins and
 * property sets, and personalizations keyed by profile identity. Identifier lookups throw
 * IllegalArgumentException only when the key is absent, so a key mapped to null yields null.
 * Collection setters replace the whole collection, and the portlet setters also push each portlet
 * into every page that contains it. Pages must therefore be set before portlets for that push to
 * reach them.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortalImpl
	extends AbstractResource
	implements Portal, java.io.Serializable
{
	/**
	 * One shared formatter builds the localized messages for every exception thrown here.
	 */
	private static final PortalManagerExceptionTextFormatter textFormatter =
		new PortalManagerExceptionTextFormatter();
	
	private PortalIdentifier identifier;
    private String description;
	private String webflowNamespace;
	private boolean initiallySuspended;
	
	private HashMap pages = new HashMap();
	private HashMap portlets = new HashMap();
	private List layouts = new ArrayList();
	private List skins = new ArrayList();
	private List propertySets = new ArrayList();
	/**
	 * Keys are the int URL types boxed as Integer; a type may be stored with a null URL and still
	 * counts as known.
	 */
	private HashMap urlMap = new HashMap();
	/**
	 * Maps ProfileIdentity to PortalPersonalization; the default configuration is simply the entry
	 * under defaultIdentity.
	 */
	private HashMap configMap = new HashMap();
	private ProfileIdentity defaultIdentity;
	
	/**
	 * Goes through setIdentifier so the base class resource identifier and this field start out
	 * equal.
	 */
	protected PortalImpl(PortalIdentifier identifier) {
		setIdentifier(identifier);
	}
	
	public PortalIdentifier getIdentifier() {
		return identifier;
	}
	
	public String getDescription() {
		return description;
	}

	public String getWebflowNamespace() {
		return webflowNamespace;
	}
	
	public String getUrl(int urlType) {
		String url = (String) urlMap.get(new Integer(urlType));
		// get alone cannot tell a missing key from a null value, so containsKey decides. After
		// setUrl(3, null), getUrl(3) returns null while getUrl(4) throws.
		if ((url == null) && !urlMap.containsKey(new Integer(urlType))) {
			throw new IllegalArgumentException(textFormatter.unknownUrlType(urlType));
		}
		return url;
	}

	public boolean isInitiallySuspended() {
		return initiallySuspended;
	}

	public Page getPage(PageIdentifier pageId) {
		Page page = (Page) pages.get(pageId);
		if ((page == null) && !pages.containsKey(pageId)) {
			throw new IllegalArgumentException(
				textFormatter.unableToLocatePage(pageId.toString()));
		}
		return page;
	}
	
	/**
	 * Returns a read-only snapshot whose order follows HashMap iteration, not the order pages were
	 * added.
	 */
	public List getPages() {
		ArrayList list = new ArrayList(pages.size());
		list.addAll(pages.values());
		return java.util.Collections.unmodifiableList(list);
	}
	
	/**
	 * Returns the live map, so changes made through it change this portal's pages directly.
	 */
	public Map getPageMap() {
		return pages;
	}
	
	public Portlet getPortlet(PortletIdentifier portletId) {
		Portlet portlet = (Portlet) portlets.get(portletId);
		if ((portlet == null) && !portlets.containsKey(portletId)) {
			throw new IllegalArgumentException(
				textFormatter.unableToLocatePortlet(portletId.getName()));
		}
		return portlet;
	}
	
	public List getPortlets() {
		ArrayList list = new ArrayList(portlets.size());
		list.addAll(portlets.values());
		return java.util.Collections.unmodifiableList(list);
	}
	
	public HashMap getPortletMap() {
		return portlets;
	}
	
	/**
	 * Scans the list in order and returns the first layout whose identifier equals layoutId; no
	 * match, including an empty list, throws.
	 */
	public LayoutDefinition getLayout(LayoutIdentifier layoutId) {
  		int numLayouts = layouts.size();
		for (int i=0; i < numLayouts; i++) {
		   LayoutDefinition layout =
			   (LayoutDefinition) layouts.get(i);
			if (layout.getIdentifier().equals(layoutId)) {
				return layout;
			}
		}
		
		throw new IllegalArgumentException(textFormatter.layoutUnavailable());
	}

	public List getLayouts() {
		return layouts;
	}
	
	public List getSkins() {
		return skins;
	}
	
	public List getPropertySets() {
		return propertySets;
	}
	
	public ProfileIdentity getDefaultIdentity() {
		return defaultIdentity;
	}
	
	public PortalPersonalization getDefaultConfiguration() {
		// Yields null when no default identity is set or nothing is stored under it.
		return (PortalPersonalization) configMap.get(defaultIdentity);
	}
	
	public Map getConfiguration() {
		return configMap;
	}
	
	public void setIdentifier(PortalIdentifier identifier) {
		setResourceIdentifier(identifier);
		this.identifier = identifier;
	}

    public void setDescription(String description) {
        this.description = description;
    }
	
	public void setWebflowNamespace(String webflowNamespace) {
		this.webflowNamespace = webflowNamespace;
	}
	
	public void setUrl(int urlType, String url) {
		urlMap.put(new Integer(urlType), url);
	}

	public void setInitiallySuspended(boolean initiallySuspended) {
		this.initiallySuspended = initiallySuspended;
	}
	
	/**
	 * A page whose identifier is already present replaces the earlier page.
	 */
	public void addPage(Page page) {
		if (page == null) {
			throw new IllegalArgumentException(textFormatter.nullPage());
		}
		
		if (page.getIdentifier() == null) {
			throw new IllegalArgumentException(textFormatter.nullPageId());
		}
		
		pages.put(page.getIdentifier(), page);
	}
	
	public void setPages(HashMap pages) {
    	this.pages = pages;
	}
	
	/**
	 * Builds a fresh map from the list; if two pages share an identifier the later one wins.
	 * Portlets already held are not pushed into the new pages.
	 */
	public void setPages(List pages) {
		int numPages = pages.size();
		HashMap pageMap = new HashMap(numPages);
		for (int i=0; i < numPages; i++) {
			Page page = (Page) pages.get(i);
			pageMap.put(page.getIdentifier(), page);
		}
		
		setPages(pageMap);
	}
	
	public void addPortlet(Portlet portlet) {
		if (portlet == null) {
			throw new IllegalArgumentException(textFormatter.nullPortlet());
		}
		
		if (portlet.getIdentifier() == null) {
			throw new IllegalArgumentException(textFormatter.nullPortletId());
		}
		
		portlets.put(portlet.getIdentifier(), portlet);
	}
	
	/**
	 * Each portlet is pushed into the current pages before the new map is installed, so the pages
	 * must already be in place.
	 */
	public void setPortlets(List portlets) {
       int numPortlets = portlets.size();
	   HashMap portletMap = new HashMap(numPortlets);
	   for (int i=0; i < numPortlets; i++) {
	   	  Portlet portlet = (Portlet) portlets.get(i);
	   	  portletMap.put(portlet.getIdentifier(), portlet);
          updatePortlet(portlet);
	   }
	   this.portlets = portletMap;
	}
	
	/**
	 * The map is installed first, so updatePortlet re-puts each portlet into this same map and
	 * then refreshes the pages.
	 */
	public void setPortlets(HashMap portlets) {
       this.portlets = portlets;
       updatePortlets(portlets.values());
	}

    void updatePortlets(Collection portlets) {
       Iterator portletIterator = portlets.iterator();
       while (portletIterator.hasNext()) {
           Portlet portlet = (Portlet) portletIterator.next();
           updatePortlet(portlet);
       }

    }

    /**
     * Every page value is cast to PageImpl, so any other Page implementation in the map fails
     * here. The portlet replaces its old copy in each page whose containsPortlet check is true.
     */
    void updatePortlet(Portlet portlet) {
       portlets.put(portlet.getIdentifier(), portlet);
	   Iterator pageIterator = pages.values().iterator();
	   while (pageIterator.hasNext()) {
	   	   PageImpl page = (PageImpl) pageIterator.next();
	   	   if (page.containsPortlet(portlet)) {
		   	   page.setPortlet(portlet);	   	   	
	   	   }
	   }
	}
	
	public void setLayouts(List layouts) {
        this.layouts = layouts;
	}
	
	public void setSkins(List skins) {
		this.skins = skins;
	}
	
	public void setPropertySets(List propertySets) {
	  this.propertySets = propertySets;
	}
	
	public void setDefaultIdentity(ProfileIdentity defaultIdentity) {
		this.defaultIdentity = defaultIdentity;
	}
	
	/**
	 * defaultConfig must not be null; its profile identity becomes the default and it replaces any
	 * entry already stored under that identity.
	 */
	public void setDefaultConfiguration(PortalPersonalization defaultConfig) {
	   setDefaultIdentity(defaultConfig.getProfileIdentity());
	   configMap.put(defaultIdentity, defaultConfig);
	}
	
    public void setConfiguration(HashMap configMap) {
       this.configMap = configMap;
	}
    
    /**
     * Builds a multi-line debug dump of identity, collections and every stored configuration.
     */
    public String toString() {
	   StringBuffer buf = new StringBuffer();
	   
	   buf.append("\n----------------------------");
	   buf.append("\nPortal: " + identifier.getId());
	   buf.append("\n----------------------------");
	   buf.append("\nDesciption: " + getDescription());
	   buf.append("\nPortlets: ");
	   buf.append(portlets);	   
	   buf.append("\nLayout Pool: ");
	   buf.append(layouts);
       buf.append("\nSkin Pool: ");
	   buf.append(skins);
	   buf.append("\nPage Pool: ");
	   List pageList = getPages();
	   // getPages always returns a list, so this guard only matters if getPages is overridden.
	   if (pageList != null) {
	   	  int numPages = pageList.size();
	   	  buf.append("\n\n+++Portal Pages Defined: " +  numPages);
	      for(int i=0; i<numPages; i++) {
		  	 buf.append(pageList.get(i));
	      }
	    }

	   buf.append("\nDefault Configuration: ");
	   buf.append(getDefaultConfiguration());
	   buf.append("\nDefault Identity: ");
       buf.append(getDefaultIdentity());
	   
	   buf.append("\n----------------------------");
	   buf.append("\nAll Configurations: ");
	   Iterator iter = configMap.values().iterator();
	   while (iter.hasNext()) {
		  buf.append(iter.next());
	   }
	    
	   buf.append("\n----------------------------");
		
       return buf.toString(); 
    }    
}
