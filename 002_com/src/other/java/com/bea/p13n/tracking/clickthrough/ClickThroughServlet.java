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
 * This servlet is responsible for redirecting the user to the redirect-url that they were
 * originally going to and firing the correct click-through event.
 */
public class ClickThroughServlet extends HttpServlet {
    
  private static final TrackingExceptionTextFormatter textFormatter = 
    new TrackingExceptionTextFormatter();

  /** Init the servlet.
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);    
  }    

  /** Redirect the request to the url specified in the request, where it
   *  is on this server, then fire the click-through event for the request.
   *  This method throws a ServletException if an I/O error occurs
   *  while sending the redirect url out to the servlet response.
   *
   * @param req The servlet request object
   * @param res The servlet response object
   */
  private void redirectAndFire(HttpServletRequest req, HttpServletResponse res) 
    throws ServletException {
    
    //redirect the user
    String externalURL = req.getParameter("com.bea.event.redirecturl");
    if ((externalURL != null) && (externalURL.length() > 0) && isLocal(req, externalURL)) {
      String encodedRedirectURL = res.encodeRedirectURL(externalURL);
      try {
        res.sendRedirect(encodedRedirectURL);
      } catch (java.io.IOException ioe) {
        TrackingLogger.clickThroughIOError("ClickThrough Tracking", externalURL, ioe);        
        log(textFormatter.invalidRedirectURL(externalURL, ioe));
        //an error occurred redirecting the user, let's throw an exception
        throw new ServletException(textFormatter.invalidRedirectURL(externalURL,ioe));
      }
    } else {
      TrackingLogger.invalidRedirectURL("ClickThrough Tracking");      
    }
    
    //fire the event after the redirect has taken place; a failure to fire
    //the event is only logged.

    try {
      // Fire event
      ClickThroughEventHandler.getInstance().fireEvent(req);
    } catch (InvalidArgumentException iae) {
      String msg = "Invalid arguments passed to event tracking system.";
      TrackingLogger.invalidArgsToTracking("ClickThrough Tracking", iae);      
      log(textFormatter.invalidArgsToTracking(msg, iae));
    } catch (Throwable t) {
      //catch everything here so that a tracking failure is only logged
      TrackingLogger.errorFiringEvent("ClickThrough Tracking", t);      
      log(textFormatter.errorFiringEvent(t));
    }
  }
    
  /** Whether a redirect url stays on this server: a path, or a url naming
   *  the request's own host.
   */
  private static boolean isLocal(HttpServletRequest req, String url) {
    try {
      URI uri = new URI(url);
      if (uri.getHost() == null)
        return uri.getScheme() == null && uri.getRawAuthority() == null;
      return uri.getHost().equalsIgnoreCase(req.getServerName());
    } catch (URISyntaxException use) {
      return false;
    }
  }

  /** This method will call into the redirectAndFire method.
   * @param req The servlet request object
   * @param res The servlet response object
   * @throws ServletException
   * @throws IOException
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res) 
    throws ServletException, IOException {
  
    redirectAndFire(req,res);
  }
    
  /** This method will call into the redirectAndFire method.
   * @param req The servlet request object
   * @param res The servlet response object
   * @throws ServletException
   * @throws IOException
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res) 
    throws ServletException, IOException {
    
    redirectAndFire(req,res);
  }
}
