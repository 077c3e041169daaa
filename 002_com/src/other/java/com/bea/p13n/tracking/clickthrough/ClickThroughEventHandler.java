/*
 * Routes a click-through request to a validator chosen by its event type parameter. One shared
 * instance, created lazily by getInstance, asks the event mapping loader for the validator class
 * name, loads that class once and caches it by name, then builds a fresh validator for each
 * request and passes it the request. fireEvent is synchronized, so requests go through it one at a
 * time. Lookup, loading and instantiation failures all surface as InvalidArgumentException.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingExceptionTextFormatter;

import java.util.HashMap;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

/**
 * This class takes the clickthrough parameters for any event and
 * redirects it to the appropriate EventValidator class.
 * This class implements a singleton pattern.
 */
public class ClickThroughEventHandler {

  protected static final TrackingExceptionTextFormatter exceptionFormatter = 
    new TrackingExceptionTextFormatter();  
  
  /**
   * Set on the first getInstance call; the null check is repeated inside the lock so a thread that
   * waited does not build a second instance.
   */
  private static ClickThroughEventHandler cteh = null;
  /**
   * Maps validator class name to loaded Class; reached only under the fireEvent lock.
   */
  private HashMap map;
  private EventMappingLoader eml;
  
  private ClickThroughEventHandler() {
    this.map = new HashMap();
    this.eml = EventMappingLoaderHome.create();
  }
  
  public static ClickThroughEventHandler getInstance() {
    if (cteh == null) {
      synchronized(ClickThroughEventHandler.class) {
        if (cteh == null)
          cteh = new ClickThroughEventHandler();
      }
    }
    return cteh;
  }
    
  public synchronized void fireEvent(HttpServletRequest req)
  throws InvalidArgumentException {

    String eventType = req.getParameter("com.bea.event.type");
    if ((eventType == null) || (eventType.length() < 0))
      return;
    else
      validateAndFire(eventType, req);
  }

  private void validateAndFire(String eventType, HttpServletRequest req) 
    throws InvalidArgumentException {
  
    String validatorClassName = null;
    try {
        // An unmapped type comes back as MissingResourceException and is rewrapped so callers
        // handle one exception type.
        validatorClassName = eml.getValidatorClassName(eventType);
    } catch (MissingResourceException ioe) {
      throw new InvalidArgumentException(exceptionFormatter.invalidEventType(eventType), ioe);
    }    

    Class validatorClass = getValidatorClass(validatorClassName);
    ClickEventValidator validator = null;
    try {
      // A new validator per request, because the abstract validator keeps request values in
      // instance fields.
      validator = (ClickEventValidator)validatorClass.newInstance();
    } catch (IllegalAccessException e) {
      throw new InvalidArgumentException(exceptionFormatter.cannotInstantiate(validatorClassName), e);
    } catch (InstantiationException e) {
      throw new InvalidArgumentException(exceptionFormatter.cannotInstantiate(validatorClassName), e);
    }
    
    validator.validateAndFire(req);
  } 

  private Class getValidatorClass (String validatorClassName)
    throws InvalidArgumentException {
  
    Class vClass = null;
    
    // check in cache
    vClass = (Class)this.map.get(validatorClassName);
    
    //make a new class
    if (vClass == null) {
      try {
        // Only successful loads are cached, so a missing class is looked up again on every request
        // naming it.
        vClass = Class.forName(validatorClassName);
        this.map.put(validatorClassName, vClass);
      } catch (ClassNotFoundException e) {
        throw new InvalidArgumentException(exceptionFormatter.classNotFound(validatorClassName), e);
      }
    }
  
    return vClass;
  }
}
