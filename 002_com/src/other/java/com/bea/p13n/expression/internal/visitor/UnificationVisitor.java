package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.Variable;

/**
 * Binds named variables to values taken from the UnificationList passed as data, descending into
 * every sub expression.
 */
public class UnificationVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {

   public Object visit(Expression expr, Object data) throws ExpressionException {
      // Get the count of parameters for the current operator
      int count = expr.getSubExpressionCount();
      Object tempObject = null;
      // Traverse all the sub expressions of
      // the current expressino
      for(int ii=0; ii<count; ii++) {
         tempObject = expr.getSubExpression(ii);
         Util.acceptVisitor(tempObject, this, data);
      } // This is the end the for loop that gets us all the subexpressions.
      return null;
   } // Visit() for generic expression        


   public Object visit(Variable expr, Object data) throws ExpressionException {
      // Check to see if the variable has a 
      // name.  If the name was null we assume
      // that the variable is bound and processed.
      String name = expr.getName();
      // A variable with a null name is skipped without being bound.
      if(name != null) {

         // Get the Unification List from the data
         UnificationList ulist = (UnificationList) data;

         // Try and an get from the unification list
         // if the variable is already bound with
         // the name.
         Object object = ulist.getValue(name, expr.getClassType());
         // A value already in the list takes priority over the value the variable itself holds.
         if(UnificationList.NO_BOUND_VALUE != object) {
            // Since unification is only concerned
            // about binding a variable to an object value
            // not a list of object values we bail out here.
            Util.acceptVisitor(object, this, data);
         } else if(expr.isBound()) {
            // If the variable is bound we need to 
            // traverse this variables sub expression
            // and get the value in order to bind it.
            object = expr.getValue();         
            // The variable's own value is traversed first so variables nested in it are bound
            // before it is assigned.
            Util.acceptVisitor(object, this, data);
         } else {
            // This was an unbound variable. 
            // Just return.
            return null;
         }

         // Bind the value to the variable.
         expr.setValue(object);         
      }
      return null;
   } // Visit() for Variable  

   /**
    * The clock operator is left untouched during unification.
    */
   public Object visit(SystemCurrentTimeMillis expr, Object data) throws ExpressionException {
      // The context should no do anything for this operator.  
      return null;
   } // Visit() for SystemCurrentTimeMillis


} // UnificationVisitor
