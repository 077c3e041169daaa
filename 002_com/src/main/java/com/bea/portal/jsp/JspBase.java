/*
 * Base class for portal JSPs that builds on WebLogic's JspBase. It works out the URI and directory
 * of the page being run, taking an include into account. Cookie, session, encoding and login
 * helpers are passed straight to the static methods of JspHelper. It also escapes HTML special
 * characters for output.
 */
package com.bea.portal.jsp;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class JspBase extends weblogic.servlet.jsp.JspBase
  implements JspConstants
{
  protected static final boolean debug = false;

  public String getRequestURI(HttpServletRequest aRequest)
  {
    // Returns the page URI without the context path, not the raw container request URI.
    return getJspURINoContext(aRequest);
  }

  public String getJspURI(HttpServletRequest aRequest)
  {
    // When this page runs as an include, the servlet container sets this attribute to the included
    // resource's URI, so it names this page rather than the outer request.
    String requestURI = (String)((ServletRequest)aRequest).getAttribute("javax.servlet.include.request_uri");

    // A missing or blank include attribute means a direct request, so the request's own URI is
    // used.
    if ((requestURI == null) || (requestURI.trim().length() == 0))
    {
      requestURI = aRequest.getRequestURI();
    }

    return requestURI;
  }

  public String getJspURINoContext(HttpServletRequest aRequest)
  {
    String requestURI = getJspURI(aRequest);
    String contPath = aRequest.getContextPath();

    // With context "/portal" and URI "/portal/admin/page.jsp" this yields "/admin/page.jsp". The
    // root context path "" matches every URI and leaves it unchanged.
    if (requestURI.startsWith(contPath))
    {
      requestURI = requestURI.substring(contPath.length());
    }

    return requestURI;
  }

  public String pathFromRequest(HttpServletRequest aRequest)
  {
    String requestURI = getJspURINoContext(aRequest);

    if ((requestURI != null) && (requestURI.length() > 0))
    {
      StringBuffer sb = new StringBuffer(requestURI);
      // Keeps everything up to and including the last slash, so "/admin/page.jsp" gives "/admin/".
      // A URI with no slash gives lastIndexOf -1, so the length is 0 and the result is "".
      sb.setLength(requestURI.lastIndexOf("/") + 1);
      return sb.toString();
    }

    return requestURI;
  }

  public boolean validSession(HttpServletRequest aRequest)
  {
    // Always reports the session as valid, whatever the request holds.
    return true;
  }

  public Cookie findCookie(String aName, Cookie[] cookies)
  {
    return JspHelper.findCookie(aName, cookies);
  }

  public String encode(String aString)
  {
    return JspHelper.encode(aString);
  }

  public String decode(String aString)
    throws IOException
  {
    return JspHelper.decode(aString);
  }

  public void setCookie(String aName, String aValue, Cookie[] cookies, HttpServletResponse aResponse, int aMaxAge)
  {
    JspHelper.setCookie(aName, aValue, cookies, aResponse, aMaxAge);
  }

  public boolean isWar(ServletContext ctx)
  {
    return JspHelper.isWar(ctx);
  }

  public String getCookieValue(String aName, Cookie[] cookies)
    throws IOException
  {
    return JspHelper.getCookieValue(aName, cookies);
  }

  public boolean getLoggedIn(HttpServletRequest aRequest)
  {
    return JspHelper.getLoggedIn(aRequest);
  }

  public Object getSessionValue(String aName, HttpServletRequest aRequest)
  {
    return JspHelper.getSessionValue(aName, aRequest);
  }

  public Object getSessionValue(String scopeName, String aName, HttpServletRequest aRequest)
  {
    return JspHelper.getSessionValue(scopeName, aName, aRequest);
  }

  public void setSessionValue(String aName, Object aValue, HttpServletRequest aRequest)
  {
    JspHelper.setSessionValue(aName, aValue, aRequest);
  }

  public void putSessionValue(String aName, Object aValue, HttpServletRequest aRequest)
  {
    JspHelper.putSessionValue(aName, aValue, aRequest);
  }

  public void putSessionValue(String scopeName, String aName, Object aValue, HttpServletRequest aRequest)
  {
    JspHelper.putSessionValue(scopeName, aName, aValue, aRequest);
  }

  public void setSessionValue(String scopeName, String aName, Object aValue, HttpServletRequest aRequest)
  {
    JspHelper.setSessionValue(scopeName, aName, aValue, aRequest);
  }

  public void removeSessionValue(String aName, HttpServletRequest aRequest)
  {
    JspHelper.removeSessionValue(aName, aRequest);
  }

  /**
   * SC_ARRAY and SC_SUB_ARRAY are parallel: index i pairs a character with the entity text that
   * follows the '&'. '&' comes first so that the '&'s inserted for later characters are not
   * escaped again.
   */
  static final char[] SC_ARRAY = { '&', '"', '<', '>' };
  static final String[] SC_SUB_ARRAY = { "amp;", "quot;", "lt;", "gt;" };

  // Replaces HTML special characters with their entity references.
  public static String cnvrtSC(String theInpStr)
  {
    // Null and empty input both give "", never null.
    if ((theInpStr == null) || (theInpStr.length() == 0))
    {
      return "";
    }

    StringBuffer outStr = new StringBuffer(theInpStr);

    int fromIndex = 0;
    int chIndex = 0;

    // i moves to the next character only when no more occurrences remain after fromIndex.
    for (int i = 0; i < SC_ARRAY.length; )
    {
      chIndex = 0;
      fromIndex = 0;
      while (true)
      {
        // Entities already in the input are escaped again, so "&lt;" becomes "&amp;lt;".
        chIndex = outStr.toString().indexOf(SC_ARRAY[i], fromIndex);
        if (chIndex == -1)
        {
          i++;
          break;
        }
        // The search restarts just past the '&' written here, so the inserted entity text is not
        // rescanned. For "a<b" the result is "a&lt;b".
        fromIndex = chIndex + 1;
        outStr.setCharAt(chIndex, '&');
        outStr.insert(chIndex + 1, SC_SUB_ARRAY[i]);
      }

    }

    return outStr.toString();
  }
}
