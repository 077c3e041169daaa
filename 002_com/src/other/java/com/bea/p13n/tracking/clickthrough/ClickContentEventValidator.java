package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.ClickContentEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is repsonsible for validating and submitting click content events.
 */
public class ClickContentEventValidator extends AbstractClickEventValidator {

  /**
   * Validate the arguments for this event and fire the event.
   *
   * @param req HttpServletRequest containing the arguments for this event.
   */
  public void validateAndFire(HttpServletRequest req) throws InvalidArgumentException {

    //init the event args based on the user's input
    validate(req);

    //fire the event
    TrackingEventHelper.dispatchEvent(new ClickContentEvent(sessionId, userId, 
                                                            this.req, 
                                                            documentType, 
                                                            documentId));
  }

  
  /**
   * initialize must run first, because it reads documentType and documentId from the request
   * parameters checked below.
   */
  private void validate(HttpServletRequest req) throws InvalidArgumentException {
    
    initialize(req);
    // Both the document type and the document id must be present and non-empty. If either is
    // missing, the event is rejected before anything is dispatched.
    if ((this.documentType == null || this.documentType.length() <= 0) 
        || 
        (this.documentId == null || this.documentId.length() <= 0)) {
      
      throw new InvalidArgumentException(AbstractClickEventValidator.exceptionFormatter.nullDocumentInfo());
    }    
  }  
}
