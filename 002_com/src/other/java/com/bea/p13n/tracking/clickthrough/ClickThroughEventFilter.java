package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * This filter provides automatic click-through event tracking, as an alternative to
 * <code>ClickThroughServlet</code>.  Before firing, it looks up the application's
 * EventService and adds it as an attribute on the ServletRequest.
 */
public class ClickThroughEventFilter implements Filter {

  private FilterConfig filterConfig;
  private EventService eventService;
    
  private static final String EVENT_SERVICE_LOOKUP = "java:comp/env/ejb/EventService";
  private static final String EVENT_SERVICE_ATTR = "${APPNAME}.BEA_personalization.EventService";
  private static final Debug debug = Debug.getInstance(ClickThroughEventFilter.class);
  
  /** 
   * Initializes the ClickThroughEventFilter
   * 
   * @param fc The filter configuration object used by the servlet container to 
   * facilitate communication between a filter and the servlet container
   */
  public void init(FilterConfig fc) throws ServletException {
    setFilterConfig(fc);
  }
    
  public void destroy() {
    filterConfig = null;
  }

  public void setFilterConfig(FilterConfig fc) {
    this.filterConfig = fc;
  }
  
  public FilterConfig getFilterConfig() {
    return this.filterConfig;
  }

  /**
   * Automatically fires any relevant ClickThrough events, then continues along the 
   * servlet filter chain.  An event is fired at most once per request.
   */
  public void doFilter(ServletRequest request, 
                       ServletResponse response, 
                       FilterChain chain) throws IOException, ServletException {

    // An event fires only when no earlier pass set the marker, an event type parameter is present,
    // and the context class loader's class name starts with "weblogic". Otherwise the request just
    // continues down the chain.
    if ((request.getAttribute("ClickThroughRequestFired") == null) &&
        (request.getParameter("com.bea.event.type") != null) &&
        Thread.currentThread().getContextClassLoader().getClass().getName().startsWith("weblogic")) {

      // Every failure, including any Throwable, is logged and swallowed, so the chain below always
      // runs.
      try {
        // Fire event
        if (getEventService() != null) {
          // Set before fireEvent, so the attribute is already on the request while the event is
          // dispatched.
          request.setAttribute(EVENT_SERVICE_ATTR, eventService);
          ClickThroughEventHandler.getInstance().fireEvent((HttpServletRequest)request);
          // The marker is set only after a successful fire. If firing threw, a later pass of the
          // same request through this filter tries again.
          request.setAttribute("ClickThroughRequestFired", "FIRED");
          if (debug.ON)
            debug.out("FIRED click through event: " + request.getParameter("com.bea.event.type")); 
        }
      } catch (InvalidArgumentException iae) {
        debug.out("Cannot fire event: " + iae.getMessage());
        TrackingLogger.invalidArgsToTracking("ClickThroughEventFilter", iae);        
      } catch (Throwable t) {
        debug.out("Cannot fire event: " + t.getMessage());
        TrackingLogger.errorFiringEvent("ClickThroughEventFilter", t);        
      }
    }
    chain.doFilter(request, response);
  }
  
  
  private EventService getEventService() {
    
    // The service is looked up once and cached. A failed lookup leaves it null, so no event fires
    // and the lookup is retried on the next request.
    if (eventService != null) {
      return eventService;
    }
  
    try {
      EventServiceHome esh = (EventServiceHome)
      JndiHelper.lookupNarrow(EVENT_SERVICE_LOOKUP, EventServiceHome.class);
      eventService = esh.create();
      debug.out("Created instance of event service");
    } catch (Exception e) {
      debug.out("Cannot get instance of event service: " + e.getMessage());
    }
    return eventService;
  }
}
