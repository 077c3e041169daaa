package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/** 
 * 
 * Expression representing the result of this situation: <br>
 * <pre> <argument> instanceof <static type> </pre><br>
 *
 */
public final class Instanceof extends Operator implements BinaryOperator {
   
   /**
    * Left-hand side is the tested object and right-hand side is the class, matching the order
    * given to the two-argument super constructor.
    */
   private static final int TARGET_OBJECT_INDEX = 0;
   private static final int TARGET_CLASS_INDEX = TARGET_OBJECT_INDEX + 1;

   /** Operands: a java.lang.Object and a java.lang.Class */
   private final static Class[] PARAMETER_SIGNATURE = new Class[] {
         null == Instanceof.objectClass
               ? Instanceof.objectClass = loadClass("java.lang.Object") : Instanceof.objectClass,
         null == Instanceof.classClass
               ? Instanceof.classClass = loadClass("java.lang.Class") : Instanceof.classClass
	};
   
   /**
    * Both caches are filled by the PARAMETER_SIGNATURE initializer; neither has an initializer, so
    * neither is reset.
    */
   static Class objectClass;
   static Class classClass;
   
   /**
    * Default constructor
    */
   public Instanceof() {
      super();
   }
   
   /**
    * Constructor for specified sub-expressions.
    * @param target the object to be tested.
    * @param targetClass the class the object is tested against.
    */
   public Instanceof(final Object target, final Class targetClass) {
      // The class is passed straight in as a value, not as an expression that yields one.
      super(target, targetClass);
   }

   /**
    * Return the underlying expression whose evaluation is tested.
    * @return The object expression to be tested.
    */
   public Object getTargetObject(){
      return getSubExpression(TARGET_OBJECT_INDEX);
   }

   /**
    * Returns the class the target object is tested against.
    * @return the target class.
    */
   public Object getTargetClass(){
      // Same sub-expression as getRightHandSide().
      return getSubExpression(TARGET_CLASS_INDEX);
   }

   /**
    * Parameter signature for this expression
    * @see Expression#getParameterSignature()
    */
   public Class[] getParameterSignature(){
      // Two entries: java.lang.Object for the target and java.lang.Class for the class.
      return PARAMETER_SIGNATURE;
   }

   /**
    * Visit this expression with the given parameters.
    * @see Expression#accept(ExpressionVisitor, Object)
    */
   public Object accept(final ExpressionVisitor visitor, final Object environment)
      throws ExpressionException {
      return visitor.visit(this, environment);
   }

   /**
    * Return this expression's left hand side.
    * @see BinaryOperator#getLeftHandSide
    */
   public Object getLeftHandSide() {
      return super.leftHandSide();
   }

   /**
    * Return this expression's right hand side.
    * @see BinaryOperator#getRightHandSide
    */
   public Object getRightHandSide() {
      return super.rightHandSide();
   }

   /**
    * @see java.lang.Class#forName(java.lang.String)
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException cannotIgnore) {
         // Rethrown as an Error because static initializers cannot throw checked exceptions.
         throw new NoClassDefFoundError(cannotIgnore.getMessage());
      }
   }
}
