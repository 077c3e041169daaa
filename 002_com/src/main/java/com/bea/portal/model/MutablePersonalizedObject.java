package com.bea.portal.model;

/**
 * Base interface for all personalized objects that can be 
 * modified.  
 */
public interface MutablePersonalizedObject
{
  /**
   * Sets the display name of the object.
   *
   * @param displayName The display name to set for this object
   */
  public void setDisplayName( String displayName );
 
}
