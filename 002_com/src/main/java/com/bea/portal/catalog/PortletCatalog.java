package com.bea.portal.catalog;

import java.util.List;

/**
 * A PortletCatalog is an interface to a root category of categories
 * wrapping a set of objects which are terminal within the category hierarchy.
 * The elements with which a PortletCatalog is constructed varies depending on
 * what objects it is trying to express categories for.  For example, a visitor
 * may want to examine the categorization of groups or users.  Given that the
 * objects which can be categorized will vary, the implementation should use
 * String-based identifiers as the names of the objects and it should be the 
 * responsiblity of the identifier to retrieve the actual object.
 * <p>
 * It should be possible to get a single root category from the PortletCatalog,
 * and to look up the categorization of a terminal object using the
 * getCategories(Object terminalObject) operation.
 */

public interface PortletCatalog
{
  // The name of the master portlet catalog.

  static final String MASTER_PORTLET_CATALOG_NAME = "master.portlet.catalog";

  // Returns the name of the catalog;  this can be used to compare catalogs.
  
  public String getName();

  // Returns the root category of the catalog; this is needed by visitors which
  // want to traverse the hierarchy from the top down.

  public PortletCategory getRootCategory();
  
  // Get the categorization of a single terminal object.

  public List getCategories(Object terminalObject);
}
