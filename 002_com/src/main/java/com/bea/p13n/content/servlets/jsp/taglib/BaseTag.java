/*
 * Abstract base for JSP tags that holds the attributes they share: error handling, a read-only
 * flag and cache settings. Each attribute can be set from string tag attributes, which are parsed
 * leniently, or from typed values. It also provides helpers to get the HTTP session and the
 * current user id, and to parse "name=value;..." strings into a map. release() puts every field
 * back to its initializer value so a reused instance starts from defaults.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.SessionHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class BaseTag extends TagSupport {

	  /**
	   * When true, subclasses throw JspTagException on a failure; otherwise they log and return
	   * SKIP_BODY.
	   */
	  protected boolean failOnError = false;
	  protected boolean readOnly = true;
	  protected boolean useCache = false;
	  protected String  cacheScope = "session";
	  protected String cacheId = null;
	  /**
	   * -1 means no timeout was given or the given text could not be parsed.
	   */
	  protected long cacheTimeout = -1;

	  /**
	   * The container may pool and reuse tag instances, so each field goes back to exactly its
	   * declared default, and the inherited id is cleared as well.
	   */
	  public void release() {
	    super.release();
	    super.id = null;
	    this.failOnError = false;
	    this.readOnly = true;
	    this.useCache = false;
	    this.cacheScope = "session";
	    this.cacheId = null;
	    this.cacheTimeout = -1;
	  }

	  public HttpSession getHttpSession() {
	    try {
	      // getSession(true) creates a session if none exists; a non-HTTP request fails the cast
	      // and yields null instead of an exception.
	      return ((HttpServletRequest)super.pageContext.getRequest()).getSession(true);
	    } catch (ClassCastException ex) {
	      return null;
	    }
	  }

	  public String getFailOnError() {
	    return String.valueOf(failOnError);
	  }

	  /**
	   * Only a case-insensitive "true" turns the flag on; null or any other text, such as "yes",
	   * gives false.
	   */
	  public void setFailOnError(String s) {
	    if (s == null) {
	      this.failOnError = false;
	    } else if ("true".equalsIgnoreCase(s)) {
	      this.failOnError = true;
	    } else {
	      this.failOnError = false;
	    }
	  }

	  public void setFailOnError(boolean b) {
	    this.failOnError = b;
	  }

	  public String getReadOnly() {
	    return String.valueOf(readOnly);
	  }

	  /** Always stays read-only, whatever the argument. */
	  public void setReadOnly(String s) {
	    readOnly = true;
	  }

	  /** Has no effect. */
	  public void setReadOnly(boolean b) {
	    return;
	  }

	  public String getUseCache() {
	    return String.valueOf(this.useCache);
	  }

	  public void setUseCache(String s) {
	    if (s == null) {
	      this.useCache = false;
	    } else if ("true".equalsIgnoreCase(s)) {
	      this.useCache = true;
	    } else {
	      this.useCache = false;
	    }
	  }

	  public void setUseCache(boolean b) {
	    this.useCache = b;
	  }

	  public String getCacheScope() {
	    return cacheScope;
	  }

	  public void setCacheScope(String s) {
	    this.cacheScope = s;
	  }

	  public String getCacheId() {
	    // With no explicit cacheId, the tag's id attribute serves as the cache key.
	    return (cacheId != null ? cacheId : getId());
	  }

	  public void setCacheId(String s) {
	    this.cacheId = s;
	  }

	  public String getCacheTimeout() {
	    return String.valueOf(cacheTimeout);
	  }

	  /**
	   * Text such as "10s" makes Long.valueOf throw NumberFormatException, which is caught and
	   * resets the timeout to -1, the same as null.
	   */
	  public void setCacheTimeout(String v) {
	    try {
	      if (v == null) {
	        cacheTimeout = -1;
	      } else {
	        cacheTimeout = Long.valueOf(v).longValue();
	      }
	    } catch (Exception ex) {
	      cacheTimeout = -1;
	    }
	  }

	  public void setCacheTimeout(long l) {
	    this.cacheTimeout = l;
	  }

	  /**
	   * Returns null when the request is not an HTTP request.
	   */
	  public String getUserId() {
	    ServletRequest req = super.pageContext.getRequest();
	    if (req instanceof HttpServletRequest) {
	      return SessionHelper.getUserId((HttpServletRequest)req);
	    }
	    return null;
	  }

	  /**
	   * Splits on ';' and each token at its first '='. For example, "a=1;b=;=x;c;d=2=3" keeps a to
	   * 1 and d to "2=3". It skips "b=" (empty value), "=x" (empty name) and "c" (no '='). A later
	   * duplicate name overwrites an earlier one, null input returns null, and an empty string
	   * returns an empty map.
	   */
	  public static Map toDictionary(String in) {
	    if (in == null) return null;
	    StringTokenizer toker = new StringTokenizer(in, ";");
	    String token = null;
	    int index = 0;
	    String name = null;
	    String value = null;
	    Map d = new HashMap();
	    while (toker.hasMoreTokens()) {
	      token = toker.nextToken();
	      index = token.indexOf("=");
	      if (index < 0) continue;
	      name = token.substring(0, index);
	      value = token.substring(index + 1);
	      if (name.length() <= 0 || value.length() <= 0) continue;
	      d.put(name, value);
	    }
	    return d;
	  }
}
