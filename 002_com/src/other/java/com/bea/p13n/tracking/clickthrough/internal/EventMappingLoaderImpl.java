package com.bea.p13n.tracking.clickthrough.internal;

import com.bea.p13n.tracking.clickthrough.EventMappingLoader;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Maps event types to event and validator class names. The names come from the
 * "clickthrough-event-types" resource bundle, which is loaded on first lookup.
 */
public class EventMappingLoaderImpl implements EventMappingLoader {
  
  private ResourceBundle bundle       = null;
  private static final String MAPPING_FILE_NAME  = "clickthrough-event-types";
  private static final String VALIDATOR_KEY_EXTENSION = ".validator";
  private boolean loaded = false;
  
  
  private void load() throws MissingResourceException {
    
    if (!loaded) {
      bundle = ResourceBundle.getBundle(MAPPING_FILE_NAME);
      loaded = true;
    }
  }
  
  /**
   * Get the Event Class name for a given Event String
   */
  public String getEventClassName(String eventType) throws MissingResourceException {
  
    return getAttributeValue(eventType);
  }
  
  /**
   * Get the Validator Class name for a given Event type
   */
  public String getValidatorClassName(String eventType) throws MissingResourceException {
  
    // For event type "click", the validator key is "click.validator".
    return getAttributeValue(eventType + VALIDATOR_KEY_EXTENSION);
  }
  
  /**
   * Get the attribute value for a given attributeKey
   */
  public String getAttributeValue(String attributeKey) throws MissingResourceException {
  
    //if the resource bundle hasn't been loaded, then load it
    load();
    // An unknown key throws MissingResourceException instead of returning null.
    return bundle.getString(attributeKey);
  }
  
  /**
   * Reload the resource bundle
   */
  public void reload() throws MissingResourceException {
  
    loaded = false;
    // Without clearing the cache, getBundle would return the bundle it already holds instead of
    // reading the properties again.
    ResourceBundle.clearCache();
    load();
  }
}
