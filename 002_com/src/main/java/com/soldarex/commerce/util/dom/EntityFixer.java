package com.soldarex.commerce.util.dom;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Escapes markup characters in text using a table of literal-to-entity mappings; a shared instance
 * comes from getInstance().
 */
public class EntityFixer {
	protected static EntityFixer instance;
	
	protected static final String[][] defReplaceEntities = {
		{"<", "&lt;"},
		{">", "&gt;"},
		{"'", "&apos;"},
		{"\"", "&quot;"}
	};
	
	protected Hashtable entities = new Hashtable();
	
	public EntityFixer() {
		for (int i = 0;i < defReplaceEntities.length;i++) {
			addEntityMapping(defReplaceEntities[i][0], defReplaceEntities[i][1]);
		}
	}
	/**
	 * Keys are trimmed before storing, so " <" and "<" share one entry. Mapping "&" is refused
	 * because fixEntities always escapes it first on its own. Returns the value the key replaced,
	 * or null if it was new.
	 */
	public String addEntityMapping(String chars, String value) {
		if (chars.trim().equals("&")) {
			throw new IllegalArgumentException("Cannot make a mapping for &");
		}
		return (String)entities.put(chars.trim(), value);
	}
	public String removeEntityMapping(String chars) {
		return (String)entities.remove(chars.trim());
	}
	/**
	 * The key is not trimmed here, so a padded key finds nothing even though add and remove trim
	 * theirs.
	 */
	public String getEntityMapping(String chars) {
		return (String)entities.get(chars);
	}
	/**
	 * Ampersands must be escaped before the table is applied; done afterwards, the "&" of each new
	 * entity would be escaped again, turning "<" into "&amp;lt;". The table is walked in hash
	 * order, so mapped values should not contain other mapped keys.
	 */
	public String fixEntities(String in) {
		// first replace & with &amp;
		in=replace(in, "&", "&amp;");
		Enumeration keys = entities.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			String replace = getEntityMapping(key);
			in = replace(in, key, replace);
		}
		
		return in;
	}
	/**
	 * Replaces every non-overlapping match of find, scanning left to right, so "aaa" with find
	 * "aa" and replace "b" gives "ba". A null replace deletes each match. An empty find never
	 * moves the scan forward, so the loop never ends.
	 */
	public static String replace(String inStr, String find, String replace) {
    	if (inStr.indexOf(find) < 0)return inStr;
        String str = new String(inStr);
        StringBuffer ret = new StringBuffer();
        int index = -1;
        while((index = str.indexOf(find)) >= 0) {
        	ret.append(str.substring(0, index));
                if (replace != null)ret.append(replace);
                str = str.substring(index + find.length());
        }
        ret.append(str);
        return ret.toString();
	}
	/**
	 * Lazily creates a single shared instance. The check is not synchronized, so two threads
	 * arriving first may each build an instance.
	 */
	public static EntityFixer getInstance() {
		if (instance == null) {
			instance = new EntityFixer();
		}
		return instance;
	}
}
