/*
 * Declares a per-object filter step plus a reset operation.
 */
package com.bea.p13n.common;

public interface ObjectFilter {

  Object filter(Object obj);
  void reset();

}
