package com.bea.p13n.content.document.ref.loader;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * By default, translates characters in records to entities, like &, <, etc.
 * You can add other ones.
 */
public class EntityFixer {
  protected Hashtable entities;

  protected static EntityFixer instance;

  protected static final String[][] defReplaceEntities = {
    {"<", "&lt;"},
    {">", "&gt;"},
    {"'", "&apos;"},
    {"\"", "&quot;"},
  };

  public EntityFixer() {
    entities = new Hashtable();

    for (int i = 0; i < defReplaceEntities.length; i++)
      addEntityMapping(defReplaceEntities[i][0], defReplaceEntities[i][1]);
  }

  public String addEntityMapping(String chars, String value) {
    // & is always replaced first by fixEntities, so it cannot also be a mapping, which would
    // escape it twice.
    if (chars.trim().equals("&")) {
      throw new IllegalArgumentException("Cannot make a mapping for &");
    }
    return (String)entities.put(chars.trim(), value);
  }

  public String removeEntityMapping(String chars) {
    return (String)entities.remove(chars.trim());
  }

  /**
   * Unlike add and remove, the key is not trimmed here, so it must match exactly.
   */
  public String getEntityMapping(String chars) {
    return (String)entities.get(chars);
  }

  /**
   * Replaces & and every mapped character sequence with its entity.
   * Further mappings can be added with addEntityMapping().
   */
  public String fixEntities(String in) {
    // handle &
    in = replace(in, "&", "&amp;");
    Enumeration keys = entities.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      String replace = getEntityMapping(key);
      in = replace(in, key, replace);
    }

    return in;
  }

  /**
   * Replaces instances of find with replace within inStr.  If replace is
   * null, removes all instances of find in inStr.
   */
  public static String replace(String inStr, String find, String replace) {
    // Returns the same String when find does not occur. An empty find would loop forever.
    if (inStr.indexOf(find) < 0)
      return inStr;
    String str = new String(inStr);
    StringBuffer ret = new StringBuffer();

    int index = -1;
    while ((index = str.indexOf(find)) >= 0) {
      ret.append(str.substring(0, index));
      if (replace != null)
        ret.append(replace);
      str = str.substring(index + find.length());
    }
    ret.append(str);

    return ret.toString();
  }

  public static EntityFixer getInstance() {
    if (instance == null)
      instance = new EntityFixer();

    return instance;
  }
}
