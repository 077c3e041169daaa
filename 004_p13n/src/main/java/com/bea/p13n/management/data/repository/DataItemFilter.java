package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalable;

/**
 * Filters DataItems based upon criteria.
 *
 */
public interface DataItemFilter extends XmlMarshalable {

  /**
   * Does this DataItem match the filter criteria?
   *
   * @param dataItem to be filtered.
   *
   * @return true if this DataItem meets the filter criteria.
   */
  boolean filter( DataItem dataItem );

  /**
   * Returns a human-friendly description of the filter.
   */
  String getDescription();

}
