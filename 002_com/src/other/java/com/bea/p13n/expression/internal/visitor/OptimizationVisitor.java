package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.expression.internal.ProxyExpressionImpl;

import java.util.LinkedList;
import java.util.List;

/**
 * Shares equal sub expressions and filtered leaf objects within one pass: later duplicates are
 * swapped for a proxy of, or the cached instance of, the first one seen.
 */
public class OptimizationVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {

   private ObjectFilter _objectFilter;
   private List _objectList;

   /**
    * A null filter is rejected because every cache lookup and insert calls it.
    */
   public OptimizationVisitor(ObjectFilter optimizationFilter) {
      super();
      if (null == optimizationFilter) {
         throw new IllegalArgumentException();
      }
      _objectFilter = optimizationFilter;
      _objectList = new LinkedList();
   } // Constructor OptimizationVisitor

   /**
    * The cache lives across calls, so reset is needed between unrelated trees or objects from an
    * earlier tree will replace equal ones in the next.
    */
   public void reset() {
      if (null != _objectList) {
         _objectList.clear();
      }
   } // reset

   public Object visit(Object node, Object data) throws ExpressionException {
      Object retObject = null;

      // Make sure the node is not null
      if(null == node) {
         // If the node is null we are done.
         return null;
      }

      // If the node is a proxy node, we stop processing
      // because we assume that the underlying expression
      // has already been processed by the optimization.
      if(node instanceof ProxyExpression) {
         // A proxy is returned as is, so trees optimized earlier are not walked again.
         retObject = node;
      } else if(node instanceof Expression) {
         // If the node is an expression
         // use the accept of the visitor pattern
         // in order to make sure that the visit
         // against the Expression is called.
         retObject = ((Expression) node).accept(this, data);
      } else {
         // If the node is not an expression check to see
         // if the node is an object that should be cached.
         // If the object is already cached, return the cached
         // instance so that it replaces the input.
         // Otherwise add it to the cache.
         retObject = findCachedObject(node);
         // A null here also covers objects the filter rejects, which are then offered to the cache
         // again; addCachedObject rejects them the same way.
         if(null == retObject) {
            addCachedObject(node);
            retObject = node;
         }
      }
      return retObject;
   } // visit

   public Object visit(Expression expr, Object data) throws ExpressionException {
      // If the expression is a proxy expression, it has already
      // been visited for optimization.
      if(expr instanceof ProxyExpression) {
         // If the expression is a proxy we can safely
         // stop processing since this expression tree
         // has already been optimized.
         return expr;
      }

      // Indicate that we want to try and cache this expression
      // if possible.
      expr.setCacheEnabled(true);

      // Look in the temporary cache if the expression
      // already exists.  If it does we will be replacing the
      // input expression with a proxy of the exising expression.
      Object retObject = findCachedObject(expr);
      // Matching uses equals, so an equal but distinct expression is replaced by a proxy to the
      // one cached first.
      if(retObject != null) {
         return createProxyExpression((Expression) retObject);
      }
     
      // Since this is a new expression, we need
      // to add the expression to the temporary cache.
      // Add to the cache first so that if there is a
      // loop we will break it at the cost of caching an
      // extra expression tree.
      addCachedObject(expr);              

      // Traverse the sub expressions of this expression
      // and tell each of them to do optimization processing.      
      int subExpressionCount = expr.getSubExpressionCount();
      // Each slot is overwritten with the visit result, which may be a proxy, a cached instance or
      // null for a null slot.
      for(int ii=0; ii<subExpressionCount; ii++) {
         Object subExpr = expr.getSubExpression(ii);
         expr.setSubExpression(ii, visit(subExpr, data));
      }
      return expr;
   } // visit

   /**
    * The returned expression is a ProxyExpression, so later passes stop at it.
    */
   private static Expression createProxyExpression(Expression expr) {
      ProxyExpression proxy = new ProxyExpressionImpl(expr);
      return proxy;
   } // createProxyExpression


   /**
    * Only objects the filter accepts, meaning it returns non-null, are cached.
    */
   private void addCachedObject(Object obj) {
      if(null != _objectFilter.filter(obj)) {
         _objectList.add(obj);
      }      
   }

   /**
    * Returns null for objects the filter rejects or that are not yet cached, otherwise the first
    * equal cached object; the lookup is a linear scan.
    */
   private Object findCachedObject(Object obj) {
      Object retObject = null;
      if(null == _objectFilter.filter(obj)) {
         return retObject;
      }
      int ndx = _objectList.indexOf(obj);
      if(-1 != ndx) {
         retObject = _objectList.get(ndx);
      }      
      return retObject;
   }

}
