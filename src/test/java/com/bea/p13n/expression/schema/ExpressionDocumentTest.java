package com.bea.p13n.expression.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.expression.schema.impl.EqualToDocumentImpl;
import com.bea.p13n.expression.schema.impl.EqualityOperatorImpl;
import com.bea.p13n.expression.schema.impl.NegateOperatorImpl;
import com.bea.p13n.expression.schema.impl.NotDocumentImpl;
import com.bea.p13n.expression.schema.impl.StaticMethodImpl;
import com.bea.p13n.expression.schema.impl.VariableDocumentImpl;
import com.bea.p13n.expression.schema.literal.StringDocument;

import org.apache.xmlbeans.XmlString;
import org.junit.Test;

public class ExpressionDocumentTest
{
  private static final String NS =
    "xmlns='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'";

  /** user.age == "21" written to its document and read back. */
  @Test
  public void expressionWrittenAndReadBack() throws Exception
  {
    EqualToDocument doc = EqualToDocument.Factory.newInstance();
    EqualityOperator eq = doc.addNewEqualTo();
    VariableDocument.Variable var = eq.addNewVariable();
    var.setName("age");
    var.setTypeAlias("user");
    XmlString lit = (XmlString) eq.addNewLiteral().substitute(
      StringDocument.type.getDocumentElementName(), XmlString.type);
    lit.setStringValue("21");

    String xml = doc.xmlText();
    EqualToDocument back = EqualToDocument.Factory.parse(xml);
    assertTrue(back.validate());
    EqualityOperator eq2 = back.getEqualTo();
    // the type system binds the project's own implementation classes
    assertTrue(back instanceof EqualToDocumentImpl);
    assertTrue(eq2 instanceof EqualityOperatorImpl);
    assertTrue(eq2.getVariableArray(0) instanceof VariableDocumentImpl.VariableImpl);
    assertEquals("age", eq2.getVariableArray(0).getName());
    assertEquals("user", eq2.getVariableArray(0).getTypeAlias());
    assertEquals("21", ((XmlString) eq2.getLiteralArray(0)).getStringValue());
    assertEquals(xml, back.xmlText());
  }

  /** Members of the operator and method groups are read through their heads. */
  @Test
  public void substitutionMembersReadThroughHead() throws Exception
  {
    OperatorDocument doc = OperatorDocument.Factory.parse(
      "<not " + NS + "><static-method><type-alias>java.lang.Math</type-alias>"
      + "<name>random</name></static-method></not>");
    NegateOperator not = (NegateOperator) doc.getOperator();
    assertTrue(not instanceof NegateOperatorImpl);
    assertTrue(not.getMethod() instanceof StaticMethodImpl);
    assertTrue(not.isSetMethod());
    assertEquals("random", ((StaticMethod) not.getMethod()).getName());
    assertTrue(doc.validate());
  }

  /** A negation holds one expression: two make the document invalid. */
  @Test
  public void negationOfTwoExpressionsIsInvalid() throws Exception
  {
    NotDocument doc = NotDocument.Factory.parse(
      "<not " + NS + "><variable><type-alias>a</type-alias></variable>"
      + "<variable><type-alias>b</type-alias></variable></not>");
    assertTrue(doc instanceof NotDocumentImpl);
    assertFalse(doc.validate());
  }
}
