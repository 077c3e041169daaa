package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 *
 * An expression tree element which represents the
 * <code>java.lang.Math.random()</code> method.
 */
public final class MathRandom
   extends MathOperator implements BinaryOperator
{
    /**
     * Default constructor
     */
    public
    MathRandom()
    {
        // The default constructor adds no bounds; min and max must be supplied later, min first.
        super();
    }

    /**
     * Construct with min and max sub-element expression trees
     */
    public
    MathRandom(Object min, Object max)
    {
        // Unlike Math.random, this takes two operands: min is stored as the left side and max as
        // the right side.
        super(min, max);
    }

    /**
     * Get the min expression
     */
    public Object
    getMin()
    {
        // The min bound is the left-hand sub-expression, so it depends on the order used in the
        // constructor.
        return getLeftHandSide();
    }

    /**
     * Get the max expression
     */
    public Object
    getMax()
    {
        // The max bound is the right-hand sub-expression.
        return getRightHandSide();
    }

    /**
     * Implementation of
     * <code>accept(ExpressionVisitor,Object)</code>
     */
    public Object
    accept(final ExpressionVisitor visitor, final Object context)
       throws ExpressionException
    {
       // This overload resolves at compile time to the visitor method for this exact class, so
       // each subclass needs its own copy.
       return visitor.visit(this, context);
    }

    /**
     * Implementation of
     * <code>BinaryOperator.getLeftHandSide()</code>
     */
    public Object
    getLeftHandSide()
    {
        return super.leftHandSide();
    }

    /**
     * Implementation of
     * <code>BinaryOperator.getRightHandSide()</code>
     */
    public Object
    getRightHandSide()
    {
        return super.rightHandSide();
    }

    /**
     * Returns the parameter signature of this operator.
     */
    public Class[]
    getParameterSignature()
    {
        // Both bounds must be Numbers; this array is shared by every binary math operator, so a
        // caller must not modify it.
        return BINARY_PARAMETER_SIGNATURE;
    }
}
