package com.bea.portal.model;

/**
 * A display name and description for an object, neither of which serves as an identifier.
 */
public interface PortalMetadata {

  /**
   * Returns a human readable name of the object.  This name is not
   * guaranteed to uniquely identify the object.
   *
   * @return A String representing the name of the object
   */
  public String getDisplayName();

  /**
   * Gets the description of the object.
   *
   * @return A description of the object.
   */
  public String getDescription();
}
