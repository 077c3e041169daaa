/*
 * Declares an expression operator node over two Object operands, xobject and xpath, which are
 * passed to the superclass. The node computes nothing itself and hands evaluation to an
 * ExpressionVisitor through accept.
 */
package com.bea.p13n.expression.operator.xobject;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class XObjectContains extends XObjectOperator
{
   // constants -------------------------------------------------------------------------------------------------------
   
   private final static Class[] PARAMETER_SIGNATURE = new Class[] { Object.class, Object.class };
   
   // public ----------------------------------------------------------------------------------------------------------
   
   public XObjectContains()
   {
   }
   
   public XObjectContains(Object xobject, Object xpath)
   {
      super(xobject, xpath);
   }
   
   // Operator implementation -----------------------------------------------------------------------------------------
   
   public Class[] getParameterSignature()
   {
      return PARAMETER_SIGNATURE;
   }
   
   // Expression implementation ---------------------------------------------------------------------------------------
   
   public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException
   {
      // Double dispatch: this is typed XObjectContains here, so the visitor's overload for this
      // class is the one chosen.
      return expressionVisitor.visit(this, data);
   }
}
