package com.bea.p13n.servlets.jsp.taglib;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentCache;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.servlets.jsp.TagSupport;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ContentTagSupport extends TagSupport {
    private static final Debug debug = 
	Debug.getInstance(ContentTagSupport.contentTagSupportClass == null ?
			  (contentTagSupportClass = loadClass("com.bea.p13n.servlets.jsp.taglib.ContentTagSupport")) :
			  ContentTagSupport.contentTagSupportClass);

  /**
   * Caching is off unless enabled; both the lookup and the store also require a non-null cache id.
   */
  protected boolean useCache = false;

  protected String cacheScope = "session";
  protected String cacheId = null;
  protected long cacheTimeout = -1;
  protected Map contextParams = null;


  public ContentTagSupport() {
    super();
  }


  /**
   * Reinitialize the default values of this tag.
   */
  public void release() {
    super.release();
    useCache = false;
    cacheScope = "session";
    cacheId = null;
    cacheTimeout = -1;
    contextParams = null;
  }

  /**
   * simple, wrapper to ContentCache.
   * Use by ContentQryTag etc. to short circuit the query evaluattion
   * and and return stored content (if available)
   * in case no cache entry found for current tag
   * it return null. In this case you must proceed with query 
   */

  protected Content[] checkContentCache() {

    // Access a valid ID
    String id = getCacheId();

    // get cache if use cache enabled
    // otherwise null

    if (useCache && id != null) {
      
      // Passing false means a lookup never creates a cache in the given scope; a missing cache is
      // simply a miss.
      final ContentCache cache = 
	ContentCache.
	getContentCache(pageContext,getCacheScope(), false);


      if (debug.ON) 
	debug.out("checking cache: " + cache + " timeout=" + cacheTimeout);
      
      if (cache != null) {
	// The timeout is passed through as given; -1 is the default when none has been set or parsed.
	Content[] content = cache.getContent(id, cacheTimeout);

	if (content != null) {
	  if (debug.ON) 
	    debug.out("using cached content");
	  return content;
	} else {
	  if (debug.ON) 
	    debug.out("no cached content");
	}

      }
    }
    return null;

  }

  /**
   * wrapper to ContentCache. Stores content
   * for current tag. Simply do nothing if cache disabled
   * @see checkContentCache
   */

  public void setInContentCache (Content[] content) {

    // Access a valid ID
    String id = getCacheId();

    // get cache if use cache enabled
    // otherwise null

    if (content != null && useCache && id != null) {
      
      // Passing true creates the cache on the first store, so a later checkContentCache in the
      // same scope can find it.
      final ContentCache cache = 
	ContentCache.
	getContentCache(pageContext,getCacheScope(), true);
      if (debug.ON) 
	debug.out("updating content cache: " + cache);
      if (cache != null) {
	// A null content array is never stored, so null from checkContentCache always means a cache
	// miss.
	cache.update(id, content);
      }
    }


  }


  public ContentManager getContentManager(String home) {
    try {
      // Any exception from the lookup is swallowed and reported as null; callers treat null as "no
      // manager".
      return ContentHelper.getContentManager(home);
    } catch (Exception ignore) {
      return null;
    }
  }    


  /**
   * bean setter
   */
  public String getUseCache() {return String.valueOf(useCache);}
  public void setUseCache(String value) {
    if (value == null) 
      useCache = false;
    else { 
      // Only a case-insensitive "true" enables the cache; any other text, such as "yes", disables
      // it.
      if ("true".equalsIgnoreCase(value))
	useCache = true;
      else
	useCache = false;
    }
  }

  /**
   * bean setter
   */

  public void setUseCache(boolean enabled) {
    useCache = enabled;
  }

  /**
   * bean setter
   */

  public String getCacheScope() {return cacheScope;}
  public void setCacheScope(String scope) {cacheScope = scope;}

  /**
   * bean setter
   */

  public String getCacheId() {return cacheId != null ? cacheId : getId();}
  public void setCacheId(String id) {cacheId = id;}

  /**
   * bean setter
   */

  public String getCacheTimeout() {return String.valueOf(cacheTimeout);}
  /**
   * A null or unparseable timeout resets it to -1 instead of keeping the old value.
   */
  public void setCacheTimeout(String timeout) {
    try {
      if (timeout == null)
	cacheTimeout = -1;
      else
	cacheTimeout = Long.valueOf(timeout).longValue();
    } catch (Exception ex) {
      cacheTimeout = -1;
    }
  }

  /**
   * bean setter
   */

  public void setCacheTimeout(long timeout) {
    cacheTimeout = timeout;
  }

  /**
   * bean getter
   */

  public Map getContextParams() {return contextParams;}

  /**
   * bean setter
   */
  public void setContextParams(String text) {
    if (text == null) {
      contextParams = null;
      return;
    }
    // Pairs are separated by ";" and split at the first "=", so "a=b=c" maps a to "b=c"; tokens
    // without "=" or with an empty name or value are dropped, and a later duplicate name
    // overwrites an earlier one.
    StringTokenizer toker = new StringTokenizer(text, ";");
    String token = null;
    int index = 0;
    String name = null;
    String value = null;
    Map map = new HashMap();
    while (toker.hasMoreTokens()) {
      token = toker.nextToken();
      index = token.indexOf("=");
      if (index < 0) {
        continue;
      }
      name = token.substring(0, index);
      value = token.substring(index+1);
      if (name.length() > 0 && value.length() > 0) {
        map.put(name, value);
      }

    }
    // Text that holds no valid pair yields an empty map, not null, so getRequest still sends the
    // context params attribute.
    contextParams = map;
  }

  public void setContextParams(Map m) {
      contextParams = m;
  }

    static Class contentTagSupportClass;

    // Start of auxiliary static code
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }


}
