package com.bea.portal.model;

/**
 * The NamedIdentifier interface defines a human readable name that is a
 *  natural key (i.e. may be unique).  This key information may not be enough
 * to uniquely identifier the object within the context of multiple Portals.
 */
public interface NamedIdentifier extends Identifier {
  /**
   * Gets the name of the object being identified.  
   * @return The name of this Identifier.
   */
  public String getName();

}
