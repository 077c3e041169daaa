package com.bea.p13n.rules.model;

import org.apache.xmlbeans.XmlObject;

/**
 * A clause that no clause model recognizes. Its xml is kept as it is.
 */
public class UnrecognizedClauseModel extends ClauseModel
{
  public static final String CLAUSE_TYPE = "wlp:unrecognized";

  public UnrecognizedClauseModel()
  {}

  public UnrecognizedClauseModel(XmlObject clause)
  {
    // The clause is stored under CLAUSE_TYPE whatever its own element is, so its xml is kept as
    // given.
    setXmlObject(CLAUSE_TYPE, clause);
  }

  public XmlObject createNewXmlObject(String clauseType)
    throws IllegalArgumentException
  {
    // This always throws. An instance only gets xml through the constructor that takes an existing
    // clause.
    throw new IllegalArgumentException("An unrecognized clause can not be created");
  }
}
