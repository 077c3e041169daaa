/*
 * Redirects click-through requests to a same-server URL taken from a request parameter, then fires
 * a click-through event; GET and POST both go through one routine. A missing, empty, unparsable or
 * off-server URL is only logged, no redirect is sent, and the event still fires. A failed redirect
 * throws before the event fires, while errors from firing the event are logged and not rethrown.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingExceptionTextFormatter;
import com.bea.p13n.i18n.TrackingLogger;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that handles incoming click through events
 *
 *
 */
public class ClickThroughServlet extends HttpServlet {


  /**
   * Shared by all requests; builds the text used both for the servlet log and for the thrown
   * ServletException.
   */
  private static final TrackingExceptionTextFormatter textFormatter = new TrackingExceptionTextFormatter();


  @Override
  public void init (ServletConfig config) throws ServletException {
    super.init(config);
  }


  private void redirectAndFire(HttpServletRequest req, HttpServletResponse res) throws ServletException {

    String externalURL = req.getParameter(ClickThroughConstants.REDIRECT_URL);

    // Log a null or empty URL, or one that leads off this server
    if (externalURL == null || externalURL.length() <= 0 || !isLocal(req, externalURL)) {
      TrackingLogger.invalidRedirectURL( ClickThroughConstants.LOG_APP_NAME );
    } else {

        // Lets the container add session tracking to the URL when it is needed, before the
        // redirect is sent.
        String encodedRedirectURL = res.encodeRedirectURL ( externalURL );

        try {
          res.sendRedirect(encodedRedirectURL);
        } catch (IOException ioe) {
          TrackingLogger.clickThroughIOError ( ClickThroughConstants.LOG_APP_NAME, externalURL, ioe );
          log( textFormatter.invalidRedirectURL( externalURL, ioe ) );
          // Thrown after logging, so no event is fired for a redirect that failed.
          throw new ServletException( textFormatter.invalidRedirectURL( externalURL, ioe ) );
        }
    }

    try {
      // the click-through filter, where it runs before this servlet, has fired the event already
      if (req.getAttribute("ClickThroughRequestFired") == null)
        ClickThroughEventHandler.getInstance().fireEvent(req);
    } catch (InvalidArgumentException iae) {
      String msg = "Invalid arguments passed to event tracking system.";
      TrackingLogger.invalidArgsToTracking(ClickThroughConstants.LOG_APP_NAME, iae);
      log( textFormatter.invalidArgsToTracking( msg , iae ) );
    } catch(Throwable t) {
        TrackingLogger.errorFiringEvent(ClickThroughConstants.LOG_APP_NAME, t);
        log( textFormatter.errorFiringEvent(t) );
    }
  }


  /**
   * Whether a redirect URL stays on this server: a path, or a URL naming the request's own host.
   */
  private static boolean isLocal(HttpServletRequest req, String url) {
    try {
      URI uri = new URI(url);
      // "/portal/home" has no host, scheme or authority and so counts as local, while "mailto:x"
      // has a scheme but no host and so does not.
      if (uri.getHost() == null)
        return uri.getScheme() == null && uri.getRawAuthority() == null;
      // The host is compared case-insensitively with the request's server name; the port is not
      // checked.
      return uri.getHost().equalsIgnoreCase(req.getServerName());
    } catch (URISyntaxException use) {
      // A URL that cannot be parsed is treated as leaving the server.
      return false;
    }
  }

  public void doPost( HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    redirectAndFire(req, res);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    redirectAndFire(req, res);
  }

}
