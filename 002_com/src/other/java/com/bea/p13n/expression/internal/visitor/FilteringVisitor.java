/*
 * Walks an expression tree depth-first, handing each node and leaf value to Util.addItem along
 * with the current ObjectFilter and a shared result list. The filter methods start the walk and
 * return an iterator over that list. Clock nodes are offered to the filter themselves, but their
 * sub expressions are not walked.
 */
package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FilteringVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {

   private ObjectFilter _objectFilter;

   public FilteringVisitor(ObjectFilter filter) {
      _objectFilter = filter;
   }
   
   /**
    * The new filter applies only to items offered after this call.
    */
   public void setFilter( ObjectFilter filter ) {
      _objectFilter = filter;
   }

   /**
    * Builds a fresh list on each call, so results from earlier calls are not mixed in.
    */
   public Iterator filter(Object expr) throws ExpressionException {
      LinkedList list = new LinkedList();
      if (expr instanceof Expression) {
         ((Expression) expr).accept(this, list);
      }
      else {
         // A non-expression root is offered to the filter directly, with no traversal.
         visit(expr, list);
      }
      return list.iterator();
   }
     
   /**
    * Appends to the caller's list, so any items already in it come first in the returned iterator.
    */
   public Iterator filter(Object expr, List list) throws ExpressionException {
      if (expr instanceof Expression) {
         ((Expression) expr).accept(this, list);
      }
      else {
         visit(expr, list);
      }
      return list.iterator();
   }
   
   protected Object visit(Object expr, Object data) {
      List list = (List) data;
      Util.addItem(_objectFilter, expr, list);
      return null;
   }
   
   public Object visit(Expression expr, Object data) throws ExpressionException {
      List list = (List) data;
      // The node is offered before any of its sub expressions.
      Util.addItem(_objectFilter, expr, list);

      // Get the count of parameters for the current operator
      int count = expr.getSubExpressionCount();
      Object subExpr = null;
      // Traverse all the sub expressions of
      // the current expressino
      for(int ii=0; ii<count; ii++) {
         subExpr = expr.getSubExpression(ii);
         // The value returned from visiting the sub expression is also offered to the filter.
         visit(Util.acceptVisitor(subExpr, this, list), list);
      }
      return null;
   } // visit()

   /**
    * This overload routes clock nodes to the plain object visit, so their sub expressions are
    * skipped.
    */
   public Object visit(SystemCurrentTimeMillis systemClock, Object data) 
      throws ExpressionException {
      // Do not traverse sub expressions
      return visit((Object) systemClock, data);
   }
}
