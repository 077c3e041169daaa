package com.bea.p13n.mail.internal;

import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import weblogic.servlet.internal.InternalRequestDispatcher;

/**
 * An implementation which uses the application's JSP engine to generate the mail content.
 *
 * The content is produced by an internal request to the given URL.
 */
public class JSPMailGenerator
{
  private static final Debug debug = Debug.getInstance(JSPMailGenerator.class);

  /**
   * Generate the mail message contents using the specified arguments.
   * @param requestUrl a relative URL of the page that renders the message.
   * @param requestParameters request parameter names mapped to their values; the values
   *                          are URL-encoded, entries with a null value are skipped.
   * @return the rendered content as a string of characters.
   * @throws IOException if an IO error occured in communicating with the servlet engine.
   */
  public String generateMailMessage(String requestUrl, Map requestParameters) throws IOException
  {
    return generateMailMessageResults(requestUrl, requestParameters).content;
  }
 
  /**
   * Generate the mail message contents using the specified arguments.
   * @param requestUrl a relative URL of the page that renders the message.
   * @param requestParameters request parameter names mapped to their values; the values
   *                          are URL-encoded, entries with a null value are skipped.
   * @return the rendered content together with its content type and charset.
   * @throws IOException if an IO error occured in communicating with the servlet engine.
   */
  public ServletResults generateMailMessageResults(String requestUrl, Map requestParameters) throws IOException
  {
    // Content, type and charset are all read from the same dispatcher, so they describe a single
    // rendering of the page.
    InternalRequestDispatcher dispatcher = new InternalRequestDispatcher(appendQueryParams(requestUrl, requestParameters));
    ServletResults results = new ServletResults();
    results.content = dispatcher.getContent();
    results.contentType = dispatcher.getContentType();
    results.charset = dispatcher.getCharset();
    return results;
  }

  /**
   * Builds "url?name=value&..." from the map. A null or empty map returns the URL unchanged. For
   * example, "/mail.jsp" with {a="x y"} gives "/mail.jsp?a=x+y".
   */
  public static String appendQueryParams(String requestUrl, Map requestParameters)
  {
    StringBuffer requestString = new StringBuffer(requestUrl);
    if (requestParameters != null && requestParameters.size() > 0)
    {
      StringBuffer query = new StringBuffer();
      Iterator iter = requestParameters.keySet().iterator();
      while (iter.hasNext())
      {
        String name = (String) iter.next();
        Object valueObj = requestParameters.get(name);
        if (valueObj != null)
        {
          // Only the value is encoded; the name is appended as it stands. The one-argument encode
          // uses the platform default encoding.
          String value = URLEncoder.encode(valueObj.toString());
          query.append(name).append('=').append(value);
          if (iter.hasNext()) query.append('&');
        }
      }
      requestString.append("?");
      requestString.append(query);
    }
    return requestString.toString();
  }

  /**
   * Returns the text after "charset=" up to the next ';' or the end of the string, or null when
   * there is no "charset=". The search is case-sensitive, and a null argument throws
   * NullPointerException.
   */
  public static String getCharsetFromContentType(String incomingType)
  {
    // incomingType might be like, "text/plain; charset=iso8859-1; boundary=abc"

    String charset = null;
    int charSetIdx =incomingType.indexOf("charset=");
    if(charSetIdx != -1)
    {
      // The ';' search may start at the token itself because "charset=" contains no ';'. For
      // "text/plain; charset=iso8859-1; boundary=abc" this yields "iso8859-1".
      int charSetEnd = incomingType.indexOf(";", charSetIdx);
      // 8 is the length of "charset=".
      charSetIdx +=8; //skip over "charset="
      if(charSetEnd == -1)
      {
          charset=incomingType.substring(charSetIdx);
      }
      else
      {
          charset = incomingType.substring(charSetIdx, charSetEnd);
      }

    }
    return charset;
  }

}
