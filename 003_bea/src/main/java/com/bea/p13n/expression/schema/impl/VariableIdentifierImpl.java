package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.VariableIdentifier;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML VariableIdentifier(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 * 
 * This is a atomic type that is a restriction of
 * com.bea.p13n.expression.schema.VariableIdentifier.
 */
public class VariableIdentifierImpl extends JavaStringHolderEx implements VariableIdentifier {
  private static final long serialVersionUID = 1L;

  public VariableIdentifierImpl(SchemaType sType) {
    // The false flag is passed to the string holder base; the protected constructor lets
    // subclasses choose it.
    super(sType, false);
  }

  protected VariableIdentifierImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
