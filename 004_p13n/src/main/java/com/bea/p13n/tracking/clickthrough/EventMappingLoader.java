package com.bea.p13n.tracking.clickthrough;

import java.util.MissingResourceException;

/**
 * Reads in parameters from the config Click Through properties file which are
 * used to map EventTypes to the appropriate Class handling that type.
 */
public interface EventMappingLoader {

  /**
   * returns the name of the event class for which this type will perform
   * validation and fire the correct event
   *
   * @param	eventType	The identified event type in the Request object.
   * @throws	MissingResourceException	If no event type is derivable from the eventType passed in.
   */
  public String getEventClassName(String eventType) throws MissingResourceException ;

  /**
   * validatorClass that will perform the actual validation.
   *
   * @param	eventType	The identified event type in the Request object.
   * @throws	MissingResourceException	If no event type is derivable from the eventType passed in.
   */
  public String getValidatorClassName(String eventType) throws MissingResourceException;

  /**
   * Allows for some customization of what is to be returned
   *
   * @throws	MissingResourceException If no attributeName is derivable from the getAttributeValue method
   */
  public String getAttributeValue(String attributeName) throws MissingResourceException;

  /**
   * Reload the resource bundle information with new property entries
   *
   */
  public void reload() throws MissingResourceException;

}
