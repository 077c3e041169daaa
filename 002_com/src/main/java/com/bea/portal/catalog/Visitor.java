package com.bea.portal.catalog;

/**
 * A Visitor wants to take an action on a visitable object based
 * on knowlege of the obj's type.
 * Visitors need not be aware of the implementation details of
 * all the visitables they visit.  The visitable takes care of
 * opening itself up to visits which the client of the visitors
 * may not be aware of particular implementations of the visitables.
 * <br><br>
 * Visitors can pass in additional parameters and they can get callbacks
 * with additional parameters.  In all cases we will use a single input and 
 * output variable since we have no need to have a variable number and we can 
 * pass in composite objects.
 * <br><br>
 * Visitors follow the typical pattern to callback {@link Visitable#accept}
 *
 */
public interface Visitor
{
  /**
   * Visit a PortletCategory.
   *
   * @param catalog    The PortletCategory to visit.
   * @param extraParam Any additional object the visitor may need for it's actions
   * @return The object resulting from the operation; it's type should
   *         be determined by the Visitor description.
   * @throws PortletCatalogException
   */
  public Object visit(PortletCategory catalog, Object extraParam)
                      throws PortletCatalogException;

    /**
    * Visits an element in the category range, usually a Portlet,
    * Page, User or Group identifier.
    *
    * @param terminal   The element.
    * @param extraParam     Any additional var the visitor may need
    * @return whatever it is that the visitor was trying to accomplish in terms
    *          of visiting the element
    */
  public Object visit(String terminal, Object extraParam)
                      throws PortletCatalogException;

}
