package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.InvalidExpressionException;
import com.bea.p13n.expression.internal.Stack;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

/**
 * Checks parameter counts and types and rejects circular trees; each visit returns the value
 * evaluated at validation time, which type checks use against parent signatures.
 */
public class ValidationVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {

   /**
    * Shared by all instances; it holds no state, and every validate call uses its own stack.
    */
   private static final CircularReferenceDetector _detector
      = new CircularReferenceDetector();

   private static final Debug DEBUG =
      Debug.getInstance(ValidationVisitor.class);

   /**
    * The expected behavior is to return the input object.
    * If we don't do anything else with it.  We are also 
    * making the assumption that the data is a valid Evaluator.    
    */
   protected Object visit(Object expr, Object data) {
      // Do nothing at this point.
      return expr;
   }

   /**
    * data must be an Evaluator, since the result is evaluated in the last step.
    */
   public Object visit(Expression expr, Object data) 
      throws ExpressionException {

      Class signature[] = expr.getParameterSignature();
      // Check to see whether the parameter count is valid or not
      if(signature.length != expr.getSubExpressionCount()) {
         // The count must match the signature exactly; optional parameters are not allowed.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidParameterCount(expr)
            );
      }
      // Traverse the sub expression and check
      // if the return classtype of the sub expression
      // matches the class type of the parameter
      // specified in the parameter signature
      for(int ii=0; ii<signature.length; ii++) {
         Object param = expr.getSubExpression(ii);
         compareClassTypes(expr, param, signature[ii], data);
      }

      // AT this point in time, we have done about all we can
      // to verify that the expression is correct. If
      // it is an expression that does not require any constant
      // values, then it might be possible to return a result
      // at this time.  
      return evaluateExpression(expr, (Evaluator) data);
   }

   public Object visit(LogicalMultiAnd expr, Object data) throws ExpressionException {
      // Check to make sure we have one or more conditions
      // for the multi and expression
      int tempCount = expr.getSubExpressionCount();
      // Zero sub expressions would pass the generic count check against an empty signature, so it
      // is rejected here first.
      if(0 == tempCount) {
         // If we have zero conditions condition we through
         // and exception to state that we are not allowed to
         // have zero sub expressions.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidParameterCount(expr)
            );
      }
      // After we do the initial sanity check, just pass this off
      // to the generic expression.
      return visit((Expression) expr, data);
   }

   public Object visit(LogicalMultiOr expr, Object data) throws ExpressionException {
      // Check to make sure we have one or more conditions
      // for the multi or expression
      int tempCount = expr.getSubExpressionCount();
      // Same empty check as LogicalMultiAnd, for the same reason.
      if(0 == tempCount) {
         // If we have zero conditions condition we through
         // and exception to state that we are not allowed to
         // have zero sub expressions.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidParameterCount(expr)
            );
      }
      // The call the generic expression visit
      return visit((Expression) expr, data);
   }

   /**
    * Static calls need a null target plus non-empty package and class names; instance calls need a
    * target and no package or class name.
    */
   public Object visit(MethodCall expr, Object data) throws ExpressionException {
      // Each part of the method call is visited and the
      // visited result is used for the checks below.
      Object target = expr.getTarget();
      target = Util.acceptVisitor(target, this, data);
      Object methodName = expr.getMethodName();      
      methodName = Util.acceptVisitor(methodName, this, data);
      Object packageName = expr.getStaticPackageName();      
      packageName = Util.acceptVisitor(packageName, this, data);
      Object className = expr.getStaticClassName();      
      className = Util.acceptVisitor(className, this, data);

      // Make sure that the method call has
      // a method name and a target.  If the
      // target is null then we must be dealing
      // with a static method in which case there
      // is also a package name and class name in
      // the method call.
      if((expr.getSubExpressionCount() < 4) ||
         (null == methodName) || 
         (false == (methodName instanceof String)) ||
         (((String) methodName).length() == 0)) {
         // Fewer than four sub expressions is rejected as an invalid call along with a missing or
         // empty method name.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidMethodCall(expr)
         );
      }
      // If the target was null we are dealing with a 
      // static method call.  In this case if the target
      // is null then we need to make sure that the className
      // and packageName are valid and verify that a class object
      // can be fetched for this class and package.
      if(null == target) {
         if((null == packageName) || 
            (false == (packageName instanceof String)) ||
            (((String) packageName).length() == 0) ||
            (null == className) || 
            (false == (className instanceof String)) ||
            (((String) className).length() == 0)) {
            throw new InvalidExpressionException(
               new ExpressionExceptionTextFormatter().
                  invalidStaticMethodCall(expr)
               );               
         }
         // Loading the class here means a wrong static class name fails at validation, not at
         // first evaluation.
         try {
            Class.forName((String) packageName + "." + 
               (String) className);
         } catch (Exception e) {
            throw new InvalidExpressionException(
               new ExpressionExceptionTextFormatter().
                  invalidMethodCall(expr),
               e);               
         }                  
      } else {
         // If the package name or class name are not null
         // then that means we should throw and exception
         // because we have an invalid expression.  Since
         // the target was not null we should only have a
         // method name.
         if((null != packageName) || (null != className)) {
            throw new InvalidExpressionException(
               new ExpressionExceptionTextFormatter().
                  invalidInstanceMethodCall(expr)
               );
         }         
      }

      return evaluateExpression(expr, (Evaluator) data);
   }   

   public Object visit(SystemCurrentTimeMillis expr, Object data) throws ExpressionException {
      // The current time is returned, not evaluated, so type checks see a Long.
      return new Long(System.currentTimeMillis());
   }

   /**
    * This checks for proper type minus any context specific information.
    *
    * @see com.bea.p13n.expression.ExpressionException
    */
   protected void compareClassTypes(Expression mainExpression, 
      Object expression, Class requiredClassType, Object data) 
      throws ExpressionException {
      Object resultOfSubExpression = null;
      // Null operands, null results and a null required type all pass the type check.
      if(null != expression) {
         resultOfSubExpression = Util.acceptVisitor(expression, this, data);
         if((null != resultOfSubExpression) && 
            (null != requiredClassType) && 
            (false == requiredClassType.isInstance(resultOfSubExpression))) {
            if(DEBUG.ON) {
               if (null != resultOfSubExpression) {
                  DEBUG.out("Invalid argument - expected: "
                       + requiredClassType + " found: " 
                       + resultOfSubExpression.getClass() );
               } else {
                  DEBUG.out("Invalid argument - expected: "
                       + requiredClassType + " found null");
               }
               DEBUG.out(mainExpression.toString());
            }
            throw new InvalidExpressionException(
               new ExpressionExceptionTextFormatter().invalidParameter(expression)
               );
         }
      }
   } 



   protected Object evaluateExpression(Expression expression, Evaluator evaluator) 
      throws ExpressionException {


      Object returnResult = null;
      // Any evaluation failure is rethrown as invalid, carrying the cause of the original
      // exception.
      try {
         returnResult = evaluator.evaluate(expression);
         return returnResult;
      } catch(ExpressionException e) {
         // A failed evaluation makes the expression invalid.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidExpressionDuringEvaluation(expression),
               e.getCause()
            );
      }
   } 

   public Object validate(Expression expr, Object data) 
      throws ExpressionException {
      // Cycle detection runs before validation so a cyclic tree fails here rather than recursing
      // without end.
      Stack nodeStack = new Stack();
      try { 
         expr.accept(_detector, nodeStack);      
         return expr.accept(this, data);
      } catch(RuntimeException e) {         
         // Runtime failures such as bad casts of data are reported as an invalid expression.
         throw new InvalidExpressionException(
            new ExpressionExceptionTextFormatter().
               invalidExpression(expr),
            e);               
      }
   }
   
   /**
    * Wraps a node so stack searches compare by identity, not equals; equal but separate nodes are
    * not taken as cycles.
    */
   private static class ReferenceObject {
      private Object _delegate = null;
   
      public ReferenceObject(Object obj) {
         _delegate = obj;
      }
   
      public Object getDelegate() {
         return _delegate;
      }
   
      public boolean equals( Object obj ) {      
         if(obj instanceof ReferenceObject) {
            return _delegate == ((ReferenceObject) obj).getDelegate();
         }
         return _delegate == obj;
      }
   }

   protected static class CircularReferenceDetector 
      extends AbstractExpressionVisitor
      implements java.io.Serializable {

      public Object visit(Expression expr, Object data) throws ExpressionException {
         Expression node = expr;
         Stack nodeStack = (Stack) data;
         ReferenceObject refObject = 
            new ReferenceObject(node);

         // Only the current path from the root is on the stack, so a node shared by two branches
         // is allowed while a node that is its own ancestor is not.
         if((-1 < nodeStack.search(refObject))) {
            throw new InvalidExpressionException(
               new ExpressionExceptionTextFormatter().
                  circularReferenceDetected()
               );
         }

         nodeStack.push(refObject);
         int count = node.getSubExpressionCount();
         for(int ii=0 ; ii<count; ii++) {            
            Util.acceptVisitor(node.getSubExpression(ii), this, nodeStack);
         }
         // Popping after the children keeps the stack equal to the current path.
         nodeStack.pop();
         return null;
      }
   }   
}
