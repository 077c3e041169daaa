package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingExceptionTextFormatter;

import java.util.HashMap;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

/**
 * Drives the event validation process and then fires the event.  Looks up the eventType
 * passed in the request to locate:
 * <p>
 * <li> the Concrete Event super type of that the designated event is to extend
 * <li> The validation class (ClickEventValidator interface) which performs prioritized
 * validation of the incoming request object as well as extracting event-specific fields
 * and passing them to the appropriate event object.
 */
public class ClickThroughEventHandler {


  protected static final TrackingExceptionTextFormatter exceptionFormatter = new TrackingExceptionTextFormatter();

  /**
   * Lazily created singleton. The private constructor makes getInstance the only way to obtain it.
   */
  private static ClickThroughEventHandler cteh = null;
  /**
   * Cache of validator class name to Class. Only fireEvent reaches it, and fireEvent is
   * synchronized.
   */
  private HashMap map = new HashMap(); 
  /**
   * One mapping loader, created together with the handler.
   */
  private EventMappingLoader eml = EventMappingLoaderHome.create();

  private ClickThroughEventHandler() {
  }

  public static ClickThroughEventHandler getInstance() {
    if(cteh == null){ // this bit of code avoids the synchronized call most times.
      synchronized(ClickThroughEventHandler.class) {
	if (cteh == null) {
          cteh = new ClickThroughEventHandler();
	}
      }
    }

    return cteh;
  }

  /**
   * Attempt to validate and fire appropriate event.  Initiates a call to <code>validateAndFire</code>
   * to locate the appropriate validator class which will fill out the event's fields and invoke <code>dispatchEvent</code>
   * in the <code>TrackingEventHelper</code> class.
   */
  public synchronized void fireEvent (HttpServletRequest req) throws InvalidArgumentException {

    // Because fireEvent is synchronized, click-through events are validated and dispatched one at
    // a time across all requests.
    String eventType = req.getParameter(ClickThroughConstants.EVENT_TYPE);
    if (eventType != null && eventType.length() >= 0) {
      validateAndFire(eventType, req);
    }
  }
  /**
   * Locate the appropriate validator class and invoke <code>validateAndFire</code>
   * on that class.
   */
  private void validateAndFire(String eventType, HttpServletRequest req) throws InvalidArgumentException {

    // Look up: validator class name
    String validatorClassName = null;
    try {
      // Unknown event types surface as InvalidArgumentException, which the caller logs.
      validatorClassName = eml.getValidatorClassName( eventType );
    } catch (MissingResourceException ioe ) {
      throw new InvalidArgumentException(exceptionFormatter.invalidEventType(eventType),ioe );
    }
    
    // lookup table for performance.
    Class validatorClass = getValidatorClass( validatorClassName );

    ClickEventValidator validator = null;
    try {
      // A new validator is created per event because validators keep request data in public
      // fields. The class needs an accessible no-arg constructor.
      validator = (ClickEventValidator) validatorClass.newInstance();
    } catch (IllegalAccessException e) {
      throw new InvalidArgumentException(exceptionFormatter.cannotInstantiate( validatorClassName ), e);
    } catch (InstantiationException e) {
      throw new InvalidArgumentException(exceptionFormatter.cannotInstantiate( validatorClassName ), e);
    }

    validator.validateAndFire(req);
  }

  /**
   * Return the correct validator class from the implementation that associated eventType to validator.
   */
  private Class getValidatorClass(String validatorClassName) throws InvalidArgumentException {
    Class vClass = null;
    // A missing entry is loaded and cached. A class that fails to load is never cached, so it is
    // retried on every request.
    vClass = (Class) map.get(validatorClassName);
    if (vClass == null) {
      try {
        vClass = Class.forName(validatorClassName);
        map.put(validatorClassName, vClass);
      } catch (ClassNotFoundException e) {
        throw new InvalidArgumentException( exceptionFormatter.classNotFound(validatorClassName), e);
      }
    }
    return vClass;
  }




}
