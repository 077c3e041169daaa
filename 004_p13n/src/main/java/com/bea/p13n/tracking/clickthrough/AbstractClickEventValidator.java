package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingExceptionTextFormatter;
import com.bea.p13n.usermgmt.SessionHelper;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Base class validator that ensures certain elements/paramaters of the incoming request are
 * in tact and non-null.  Also sets the individual parameters of the request so they do
 * not have to be parsed each time.
 */
public abstract class AbstractClickEventValidator implements ClickEventValidator {

  protected static final TrackingExceptionTextFormatter exceptionFormatter = new TrackingExceptionTextFormatter();
  
  /**
   * Public per-request state filled by initialize(). An instance must not serve two requests at
   * once.
   */
  public String sessionId = null;
  public HttpServletRequest req = null;
  public String userId = null;
  public String applicationName = null;
  public String documentType = null;
  public String documentId = null;

  public void initialize( HttpServletRequest request ) throws InvalidArgumentException {
    req = request;
    if ( req == null ) {
      throw new InvalidArgumentException( exceptionFormatter.nullRequest() );
    }

    // Allow for a null session id, so that clickthrough events can be fired from third party websites.
    sessionId =
      ( SessionHelper.getSession(request,false) == null?null:SessionHelper.getSession(request, false).getId());

    // A missing session is allowed, for third-party pages, but a present session with an empty id
    // is rejected.
    if ((sessionId != null) && (sessionId.length() <= 0) ) {
        throw new InvalidArgumentException(exceptionFormatter.nullSessionId() );
    }

    //	Use the user ID passed as a parameter; if it is absent,
    //	fall back to the name of the user principal
    userId = req.getParameter(ClickThroughConstants.USER_ID);
    // The request parameter wins over the principal. userId stays null when neither is present.
    if( userId == null ) {
      Principal principal = req.getUserPrincipal();
      String username = ( principal == null ) ? null : principal.getName();
      userId = username;
    }

    // Any of these may be null; subclasses decide which ones are required.
    applicationName = req.getParameter(ClickThroughConstants.APPLICATION_NAME);
    documentType = req.getParameter(ClickThroughConstants.DOCUMENT_TYPE);
    documentId = req.getParameter(ClickThroughConstants.DOCUMENT_ID);
  }

}
