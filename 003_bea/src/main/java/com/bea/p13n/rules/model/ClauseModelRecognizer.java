package com.bea.p13n.rules.model;

import org.apache.xmlbeans.XmlObject;

/**
 * Tells whether an xml clause is of a clause type; named by the
 * recognizer of a clause-model-info entry.
 */
public interface ClauseModelRecognizer
{
  /**
   * Returns true when the given clause is of the named clause type.
   */
  public boolean recognize(XmlObject clause, String clauseType);
}
