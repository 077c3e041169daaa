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
 * Servlet Filter that processes every request and Fires an event if
 * there are tracking fields present. A bit heavyweight to do it for every
 * request, but it removes the task of integrating any components with tracking
 * details.
 */
public class ClickThroughEventFilter implements Filter {
    // Private instance fields
    private FilterConfig filterConfig;
    /**
     * Created once and reused by every request this filter handles.
     */
    private EventService eventService;


    // EJB Lookup and standard Jndi Lookups
    private static final String EVENT_SERVICE_LOOKUP = "java:comp/env/ejb/EventService";
    /**
     * Must match the key in TrackingEventHelper so that getEventService(request) finds the service
     * set here. The ${APPNAME} text is part of the literal key.
     */
    private static final String EVENT_SERVICE_ATTR = "${APPNAME}.BEA_personalization.EventService";

    private static final Debug debug = Debug.getInstance(ClickThroughEventFilter.class);

    public void init(FilterConfig fc) throws ServletException {
        setFilterConfig(fc);
    }

    public void destroy() {
        filterConfig = null;
    }


    public void setFilterConfig( FilterConfig fc ) {
        filterConfig = fc;
    }

    public FilterConfig getFilterConfig(  ) {
        return filterConfig;
    }

    /**
     * Checks to see if a tracking event is fired.  There is a bit of redundancy
     * in the request and response parameters to make sure that we do not fire
     * multiple events made by requests to request.getRequestDispatcher().  We also
     * check the classloader at the point in time in which the servlet is actually
     * serviced, and only fire when it is a weblogic classloader.
     */
    public void doFilter( ServletRequest request,
                          ServletResponse response,
                          FilterChain chain) throws IOException, ServletException {

        // Forwards and includes share request attributes, so the marker stops a second fire for
        // the same request. Requests without an event type pass straight through.
        if( request.getAttribute( "ClickThroughRequestFired" ) == null &&
            request.getParameter( ClickThroughConstants.EVENT_TYPE ) != null ) {


                // If the classloader is not weblogic, not much to do
            if( Thread.currentThread().getContextClassLoader()
                .getClass().getName().startsWith("weblogic") ) {
                // Reached only when the context class loader's class name starts with "weblogic";
                // otherwise nothing fires.
                try {
                    EventService es = getEventService();
                    // If the service cannot be created, the event is dropped and the marker is not
                    // set.
                    if( es != null ) {
                        request.setAttribute( EVENT_SERVICE_ATTR, eventService );
                        // The marker is set only after a successful fire. If fireEvent throws,
                        // ClickThroughServlet may fire again for this request.
                        ClickThroughEventHandler.getInstance().fireEvent( (HttpServletRequest)request );

                        // Update this attribute in the request so that we do not fire on
                        // inner request/responses that are passed all the way out
                        request.setAttribute( "ClickThroughRequestFired" , "FIRED");
                        if(debug.ON) {
                            debug.out( "FIRED click through event: " + request.getParameter( ClickThroughConstants.EVENT_TYPE ) );
                        }
                    }
                } catch( InvalidArgumentException e ) {
                    debug.out( "Cannot fire event: " + e.toString() );
                    TrackingLogger.invalidArgsToTracking( "ClickThroughEventFilter", e );
                } catch( Throwable t ) {
                    debug.out( "Cannot fire event: " + t.toString() );
                    TrackingLogger.errorFiringEvent( "ClickThroughEventFilter", t );
                }

            }
        }

        // The chain always continues, whether the event fired, was skipped or failed.
        chain.doFilter( request, response );
    }

     /**
      * Provides a current instance for evaluation
      */
     private EventService getEventService() {
         // A failed creation leaves the field null, so the lookup is retried on the next request.
         if ( eventService != null  ) {
             return eventService;
         }

         try {
             EventServiceHome esh = (EventServiceHome) JndiHelper.lookupNarrow( EVENT_SERVICE_LOOKUP,
                                                                                EventServiceHome.class );
             this.eventService = esh.create();

             debug.out("Created instance of event service");

         } catch (Exception e) {
             debug.out("Cannot get instance of event service: " + e.toString() );
         }
         return this.eventService;
     }
}
