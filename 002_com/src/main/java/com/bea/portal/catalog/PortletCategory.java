package com.bea.portal.catalog;

import java.util.List;

/**
 * PortletCategory provides access to the elements of a portlet category.  Each
 * category has parent access to the containing category, each category has a
 * set of sub-categories and it has a collection of terminal objects which are
 * categorized at this point in the hierarchy.  
 * <br><br>
 * Since it is possible to have a recursive definition of sub-categories and an
 * identifier which consist strings separated by "/", from the parent's 
 * perspective a category's name may appear to consist of multiple strings even
 * a category's subcategory was created for the category.
 * For example the "foo/bar" category could be created from the root 
 * category, and the "foo/bar/baz" category could be a category with a 
 * subcategory containining it.  Regardless what identifier is used to create
 * the "foo/bar/baz" category, it would only appear to be a subcategory
 * "foo/bar/baz" from the root category node.
 * <br><br>
 * A portlet category is uniquely identified by a "/" separated path of
 * strings with a final element minus an initial "/" character.  The strings
 * which make up an individual name component are stored in a String array,
 * while the full path is available as a String with the portlet catalog
 * taking care of adding the middle "/"s.
 * <br><br>
 * The implicit root category
 * (which is the name of the global category view) is unnamed and
 * doesn't follow the same naming convention as the other categories.  However
 * this is not a limitation in practice since it is not sensible to have
 * a portlet "categorized" as the root of the master category view.  In fact
 * it is the inability to categorize at the root level which gives us our
 * useful vacuous terminal definition.
 */

public interface PortletCategory extends Visitable
{
  // Get the unique id of the category
  
  public PortletCategoryIdentifier getIdentifier();
  
  // Get the parent of this category
  
  public PortletCategory getParent();

  // Returns true if this is the root category
  
  public boolean isRootCategory();
  
  // Get the immediate sub-categories of this category; the order of
  // entries in the subcategories list will be undefined
  
  public List getSubCategories();
  
  // Get the immediate elements of a category; the order of entries in the
  // list will be undefined
  
  public List getTerminalObjects();
}
