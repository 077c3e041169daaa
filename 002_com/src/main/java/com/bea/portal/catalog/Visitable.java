package com.bea.portal.catalog;

/**
 * Implemented by classes to communicate that they are accepting
 * {@link Visitor}s.
 *
 */
public interface Visitable
{
  /**
   * Accepts a visitor.
   *
   * @param v	            The Visitor which will visit this object.
   * @param extraParam      Any additional param the visitors needs to access
   * @return whatever it is that the visitor was trying to accomplish
   *         when visiting the Visitable
   */
  public Object accept(Visitor v, Object extraParam)
                      throws PortletCatalogException;

}
