package com.bea.p13n.tracking.clickthrough;

import javax.servlet.http.HttpServletRequest;

/**
 * Each event corresponds to a documentType; this interface needs to be fulfilled by that class
 * which will be invoked at run time to produce the event.
 */
public interface ClickEventValidator {

  /**
   * Rules for validation of the incoming request, as well as extraction of event-specific
   * paramters, can be done here.
   */
  public void validateAndFire(HttpServletRequest request) throws InvalidArgumentException;

}
