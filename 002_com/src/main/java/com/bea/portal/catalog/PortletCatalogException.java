package com.bea.portal.catalog;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * A PortletCatalogException can be thrown by any component of a catalog or a
 * catalog visitor or any ioc's based on the catalog.  It represents errors
 * from the underlying PortletCatalog system and not errors caused by visitors
 * or other entities working with the PortletCatalog system.
 */

public class PortletCatalogException extends ApplicationException
{
  /**
   * Only message-based constructors exist, so every instance carries text.
   */
  public PortletCatalogException(String message)
  {
    super(message);
  }

  /**
   * Wraps a lower-level failure from the catalog system.
   */
  public PortletCatalogException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
