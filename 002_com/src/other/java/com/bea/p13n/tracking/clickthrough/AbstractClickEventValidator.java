package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingExceptionTextFormatter;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the abstract class for all Click Event Validators.  It is reponsible for 
 * validating and submitting the events.
 */

public abstract class AbstractClickEventValidator implements ClickEventValidator {
  
  protected static final TrackingExceptionTextFormatter exceptionFormatter = 
    new TrackingExceptionTextFormatter();
  
  //attributes for the clickthrough events
  public String sessionId = null;       
  /**
   * Filled by initialize and read by subclasses when firing, so each instance holds the values of
   * one request.
   */
  public HttpServletRequest req = null;
  public String userId = null;
  public String applicationName = null;
  public String documentType = null;
  public String documentId = null;
  
  /**
   * Initialize the clickthrough event attributes.
   *
   * @param request HttpServletRequest to use to initialize the event attributes.
   * @throws com.bea.p13n.tracking.clickthrough.InvalidArgumentException
   */
  public void initialize(HttpServletRequest request) throws InvalidArgumentException {
     
    // The request is stored before the null check, so req is already null when the exception is
    // thrown.
    req = request;
    if (req == null) {
      throw new InvalidArgumentException(exceptionFormatter.nullRequest());
    }

    // getSession() creates a session if none exists; a null or empty id still rejects the event
    // below.
    sessionId = request.getSession().getId();
    if (sessionId != null && sessionId.length() > 0) {

      //get userId
      userId = request.getParameter("com.bea.event.userid");
      // The explicit parameter wins, and the container's authenticated user is used only when it
      // is absent. An empty parameter is kept as is, and userId may end up null.
      if (userId == null)
        userId = request.getRemoteUser();

      //get application name
      applicationName = request.getParameter("com.bea.event.applicationname");
  
      //get document type and id
      documentType = request.getParameter("com.bea.event.documenttype");
      documentId = request.getParameter("com.bea.event.documentid");
    } else {
      throw new InvalidArgumentException(AbstractClickEventValidator.exceptionFormatter.nullSessionId());
    }
  }
  

  /**
   * Validate the necessary arguments and capture the event.
   *
   * @param req -- HttpServletRequest used for the event
   */
  public abstract void validateAndFire(HttpServletRequest req) throws InvalidArgumentException;
}
