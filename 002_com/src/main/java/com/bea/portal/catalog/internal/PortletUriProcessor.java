/*
 * Static string helpers that split slash-separated URIs into category paths, parent paths and
 * names, and filter a URI-to-portlet-name map by a list of names. UriPortletCatalogImpl strips the
 * portlet file with removePortletName, names a category with getName and climbs toward the root
 * with getParentUri; category URIs there end with a slash, which getParentUri and getName rely on.
 */
package com.bea.portal.catalog.internal;

import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class PortletUriProcessor {
	
	/**
	 * The class object is loaded once by name through loadClass and cached in
	 * portletUriProcessorClass.
	 */
	private static final Debug DEBUG = Debug.getInstance(PortletUriProcessor.portletUriProcessorClass == null ? (PortletUriProcessor.portletUriProcessorClass = loadClass("com.bea.portal.catalog.internal.PortletUriProcessor")): PortletUriProcessor.portletUriProcessorClass);

	private static final String PORTLET_NAME_EXTENSION = ".portlet";
	
	private static final String SEPARATOR = "/";

	private static final char SEPARATOR_CHAR = '/';

	static Class portletUriProcessorClass;
	
	public static String getParentUri(String uri) {
		
		// Drops the trailing slash, then the last segment but keeps its slash: "/a/b/" becomes
		// "/a/b" and then "/a/". A URI with no slash throws StringIndexOutOfBoundsException, since
		// lastIndexOf returns -1.
		String u = uri.substring(0,uri.lastIndexOf(SEPARATOR));
		
		u =  u.substring(0, u.lastIndexOf(SEPARATOR)+1);
		
		return u;
	}
	
	public static String removePortletName(String uri) {
		
		String u = uri;
		
		// Only URIs naming a .portlet file are cut back through their last slash, so
		// "/cat/x.portlet" gives "/cat/"; others return unchanged.
		if(u.indexOf(PORTLET_NAME_EXTENSION) > -1) {
		
			int endIndex = u.lastIndexOf(SEPARATOR)+1;
			
			u = u.substring(0,endIndex);
			
		}
		
		return u;
	}
	
	/**
	 * Returns the portlet name minus the '.portlet' extension.
	 * Usually the last part of the Portlet Resource URI.
	 */
	
	public static String getPortletName(String uri) {
		
		int startIndex = -1;
		int endIndex = -1;
		
		String name = null;
		
		// With the extension, the name lies between the last slash and the last ".portlet", so
		// "/cat/x.portlet" gives "x".
		if(uri.indexOf(PORTLET_NAME_EXTENSION)>0) {
			startIndex = uri.lastIndexOf(SEPARATOR)+1;
			endIndex = uri.lastIndexOf(PORTLET_NAME_EXTENSION);
			
			name = uri.substring(startIndex,endIndex);
		} else {
			startIndex = uri.lastIndexOf(SEPARATOR)+1;
			// A URI ending in a slash has nothing after it and yields null; "/cat/y" gives "y".
			if (startIndex >= uri.length())
				return null;
			else
				name = uri.substring(startIndex,uri.length()); 
		}
		
		return name;
	}
	
	/**
	 * Returns a Map. The keys of this map are the URIs and values are the portlet names,
	 * restricted to the entries whose value matches one of the supplied portlet names.
	 */

	
	public static Map getFilteredUriMap(Map masterUriEntries, String[] portletNames) { 
		
		Map portletUris = new HashMap();

		// The copy lets matched entries be removed without touching the caller's map; removing
		// them through the entry set view shrinks the copy, so later names scan fewer entries and
		// a repeated name adds nothing.
		Map cloneMasterUriEntries = new HashMap(masterUriEntries); 
		
		Set entries = cloneMasterUriEntries.entrySet();
		
		for (int index=0;index<portletNames.length;index++) {
			
			Map applicableEntries = getPortletUris(entries, portletNames [index]);
		
			portletUris.putAll(applicableEntries);
			
			entries.removeAll(applicableEntries.entrySet());
		}

		return portletUris;
		
	}
	
	/**
	 * Return the portlet uris for the portletName
	 * */
	
	public static Map getPortletUris(Set masterUriEntries, String portletName) {

		Map portletUris = new HashMap();
		
		Iterator iterator = masterUriEntries.iterator();

		while (iterator.hasNext()) {
			
			java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();

			// Values must be non-null Strings: another type throws ClassCastException and null
			// throws NullPointerException.
			String value = (String)entry.getValue();
			
			if (value.equals(portletName)) {
				portletUris.put(entry.getKey(), value);
			}
			
		}
		return portletUris;

		
	}
	
	
	public static String getName(String uri)
	{
		if ( DEBUG.ON ) DEBUG.out ("The given uri string ==> "+uri);
		
		if (uri.equals(SEPARATOR)) return null;
		
		// Takes the last segment before the final slash, so "/a/b/" gives "b".
		String name = uri.substring (0, uri.lastIndexOf
				(SEPARATOR) );
		
		name = name.substring (name.lastIndexOf(SEPARATOR) + 1, name.length());
		
		return name;
	}
	/**
	 * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
	
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    }
	    catch(ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

}
