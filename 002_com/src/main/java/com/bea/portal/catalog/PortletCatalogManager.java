package com.bea.portal.catalog;

import com.bea.portal.catalog.internal.PortletCatalogBuilder;
import com.bea.portal.model.PortletIdentifier;

import java.util.List;

/**
 * The PortletCatalogManager is an interface to creating PortletCatalogs.
 */

public abstract class PortletCatalogManager
{
  /**
   * Built once at class load and shared by every static method, so all callers see the same
   * builder.
   */
  private static final PortletCatalogBuilder _catalogBuilder =
    PortletCatalogBuilder.getInstance();

  // Get the master catalog, which is the global category view
  
  public static PortletCatalog getMasterCatalog() throws PortletCatalogException
  {
    return _catalogBuilder.getMasterCatalog();
  }

  // Create a subcatalog using the global master catalog as a source.

  public static PortletCatalog createCatalog
    (String catalogName, List portletIdentifiers)
    throws PortletCatalogException
  {
    // The subcatalog draws its categorization from the master catalog rather than building its
    // own.
    return _catalogBuilder.createCatalog(catalogName, portletIdentifiers);
  }

  // Get the categorization of a single terminal object from the master
  // catalog; a PortletIdentifier is looked up by its name.

  public static List getCategories(Object terminalObject)
    throws PortletCatalogException
  {
    // The master catalog is keyed by name strings, so PortletIdentifier instances are reduced to
    // getName() before lookup.
    Object terminal = null;
    if (terminalObject instanceof PortletIdentifier)
    {
      terminal = ((PortletIdentifier) terminalObject).getName();
    }
    else
    {
      // Any other object, including null, is passed through unchanged.
      terminal = terminalObject;
    }
    
    // The master catalog is fetched again on every call, not cached here.
    return _catalogBuilder.getMasterCatalog().getCategories(terminal);
  }
}
