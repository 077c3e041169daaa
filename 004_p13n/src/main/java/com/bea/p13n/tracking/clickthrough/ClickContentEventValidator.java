/*
 * Validates a click-content request and, if it passes, dispatches a ClickContentEvent built from
 * the fields that the base class initialize fills from that same request; a request missing its
 * document type or id throws InvalidArgumentException instead of firing.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.ClickContentEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Validator that handles incoming click content events.
 */
public class ClickContentEventValidator extends AbstractClickEventValidator {

  @Override
  public void validateAndFire ( HttpServletRequest req ) throws InvalidArgumentException {
    validate( req );
    TrackingEventHelper.dispatchEvent( new ClickContentEvent(sessionId, userId, this.req, documentType, documentId) );
  }

  private void validate( HttpServletRequest req ) throws InvalidArgumentException {
    initialize(req);
    // Empty strings are rejected the same as absent parameters.
    if (documentType == null || documentType.length() <= 0 ||
	documentId == null || documentId.length() <= 0 ) {
      throw new InvalidArgumentException( exceptionFormatter.nullDocumentInfo() );
    }

  }
}
