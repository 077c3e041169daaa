/*
 * Static servlet helpers used by JspBase and portal JSPs. Cookie values are Base64-encoded on
 * write and decoded on read. Session values are stored under names prefixed with the webapp name
 * plus ".", and an optional scope adds a second prefix. Login state comes from the container's
 * remote user.
 */
package com.bea.portal.jsp;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Base64;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.encoders.BASE64Decoder;
import weblogic.utils.encoders.CharacterDecoder;

public class JspHelper
  implements JspConstants
{
  private static final String SCOPE_DELIMITER = ".";
  private static Debug debug = Debug.getInstance(JspHelper.jspHelperClass == null ? (jspHelperClass = classForName("com.bea.portal.jsp.JspHelper")) : JspHelper.jspHelperClass);

  /**
   * Returns the first cookie whose name equals aName. A null array, no match or a null aName all
   * give null.
   */
  public static Cookie findCookie(String aName, Cookie[] cookies)
  {
    Cookie cookie = null;
    int i;
    if (cookies != null)
    {
      int len = cookies.length;

      for (i = 0; i < len; i++)
      {
        Cookie thisCookie = cookies[i];

        if (thisCookie.getName().equals(aName))
        {
          cookie = thisCookie;
          break;
        }
      }
    }

    return cookie;
  }

  public static String encode(String aString) {
    // Uses the platform default charset, and gives one line however long, as a cookie value must
    // be. decode reverses this with the same default charset.
    return Base64.getEncoder().encodeToString(aString.getBytes());
  }

  public static String decode(String aString)
    throws IOException
  {
    // Decodes with WebLogic's decoder and builds the String with the platform default charset,
    // matching encode. Bad input surfaces as IOException from decodeBuffer.
    BASE64Decoder bd = new BASE64Decoder();
    byte[] valueB = ((CharacterDecoder)bd).decodeBuffer(aString);

    return new String(valueB);
  }

  public static void setCookie(String aName, String aValue, Cookie[] cookies, HttpServletResponse aResponse, int aMaxAge)
  {
    // If the request already carries a cookie with this name, its object is reused with the new
    // encoded value. Otherwise a new cookie is made.
    Cookie c = findCookie(aName, cookies);

    if (c != null)
    {
      c.setValue(encode(aValue));
    }
    else
    {
      c = new Cookie(aName, encode(aValue));
    }

    // The max age is applied in both cases. Under the Servlet API, 0 asks the browser to delete
    // the cookie and a negative value keeps it only until the browser closes.
    c.setMaxAge(aMaxAge);
    aResponse.addCookie(c);
  }

  public static boolean isWar(ServletContext ctx)
  {
    boolean isWar = false;

    // A null real path for "/" is taken to mean the webapp is served from an unexpanded archive.
    if (null == ctx.getRealPath("/"))
    {
      isWar = true;
    }
    return isWar;
  }

  public static String getCookieValue(String aName, Cookie[] cookies)
    throws IOException
  {
    String s = null;
    Cookie c = findCookie(aName, cookies);
    if (c != null)
    {
      // An absent cookie gives null, and a present one gives its decoded value.
      s = decode(c.getValue());
    }

    return s;
  }

  public static boolean getLoggedIn(HttpServletRequest aRequest)
  {
    String username = aRequest.getRemoteUser();
    // The request counts as logged in only when the container reports a non-empty remote user.
    return (username != null) && (username.length() >= 1);
  }

  public static Object getSessionValue(String aName, HttpServletRequest aRequest)
  {
    // getSession() creates a session if none exists. getValue, putValue and removeValue are the
    // older aliases for the session attribute methods.
    return aRequest.getSession().getValue(qualifiedName(aName, aRequest));
  }

  public static Object getSessionValue(String scopeName, String aName, HttpServletRequest aRequest)
  {
    if ((scopeName == null) || (scopeName.length() == 0))
    {
      // With no scope, the name is qualified by webapp, as setSessionValue does. The one-argument
      // getter qualifies its name the same way.
      return aRequest.getSession().getValue(qualifiedName(aName, aRequest));
    }

    // With a scope but an empty or null name, null is returned and the session is not touched.
    if ((aName == null) || (aName.length() <= 0))
    {
      return null;
    }

    // The scoped key "scope.name" is read through the qualifying getter, so it finds values
    // stored by the scoped setter, which adds the webapp prefix.
    return getSessionValue(new StringBuffer().append(scopeName).append(".").append(aName).toString(), aRequest);
  }

  public static void setSessionValue(String aName, Object aValue, HttpServletRequest aRequest)
  {
    aRequest.getSession().putValue(qualifiedName(aName, aRequest), aValue);
  }

  public static void putSessionValue(String aName, Object aValue, HttpServletRequest aRequest)
  {
    // An alias for setSessionValue with the same key qualification.
    setSessionValue(aName, aValue, aRequest);
  }

  public static void putSessionValue(String scopeName, String aName, Object aValue, HttpServletRequest aRequest)
  {
    setSessionValue(scopeName, aName, aValue, aRequest);
  }

  public static void setSessionValue(String scopeName, String aName, Object aValue, HttpServletRequest aRequest)
  {
    if ((scopeName == null) || (scopeName.length() == 0))
    {
      // With no scope, the value is stored under the webapp-qualified name alone.
      setSessionValue(aName, aValue, aRequest);
      return;
    }

    if ((aName == null) || (aName.length() <= 0))
    {
      // An empty or null name under a scope stores nothing and reports no error.
      return;
    }

    // Scope "cart", name "item" and webapp "shop" give the session key "shop.cart.item".
    setSessionValue(new StringBuffer().append(scopeName).append(".").append(aName).toString(), aValue, aRequest);
  }

  public static void removeSessionValue(String aName, HttpServletRequest aRequest)
  {
    // Removes only by the plain qualified name. To remove a scoped value, pass "scope.name" as
    // aName.
    aRequest.getSession().removeValue(qualifiedName(aName, aRequest));
  }

  /**
   * Reverses a "provider." prefix. "shop.cart" with provider "shop" gives "cart". A null or empty
   * provider returns the name unchanged, and a name without the prefix gives null.
   */
  private static String dequalifyName(String name, String serviceProvider)
  {
    if ((serviceProvider == null) || (serviceProvider.length() == 0))
    {
      return name;
    }

    StringBuffer buf = new StringBuffer();
    buf.append(serviceProvider);
    buf.append(".");

    if (!name.startsWith(buf.toString()))
    {
      return null;
    }

    String dequalifiedName = name.substring(buf.toString().length());

    return dequalifiedName;
  }

  public static String qualifiedName(String aBaseName, HttpServletRequest aRequest)
  {
    // Prefixes the webapp name from ApplicationHelper, so two webapps using the same base name in
    // one session get different keys.
    return new StringBuffer().append(ApplicationHelper.getWebAppName(aRequest)).append(".").append(aBaseName).toString();
  }

  static Class jspHelperClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
