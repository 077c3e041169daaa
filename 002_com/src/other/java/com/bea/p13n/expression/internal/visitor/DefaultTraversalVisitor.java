package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;

/**
 * Walks every sub expression, descending into nested expressions with this visitor, and returns a
 * count as an Integer.
 */
public final class DefaultTraversalVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {
   
   
   public Object visit(Expression expr, Object data) throws ExpressionException {
      // Get the count of parameters for the current operator
      int count = expr.getSubExpressionCount();
      Object tempObject = null;
      Integer retValObj = null;
      int retVal = 1;
      // Traverse all the sub expressions of
      // the current expressino
      for(int ii=0; ii<count; ii++) {
         tempObject = expr.getSubExpression(ii);
         if(tempObject instanceof Expression) {
            retValObj = (Integer) ((Expression) tempObject).accept(this, data);
         }
         else {
            // Only non-Expression operands are counted, so the result is 1 plus the number of
            // direct non-Expression operands; counts returned by nested visits are not added in.
            retVal++;  
         }
      } // This is the end the for loop that gets us all the subexpressions.
      return new Integer(retVal);   
   } 
}
