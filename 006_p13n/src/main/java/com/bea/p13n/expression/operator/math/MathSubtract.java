package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 *
 * An expression tree element which represents a math subtract
 * operation.
 */
public final class MathSubtract
   extends MathOperator implements BinaryOperator
{
    /**
     * Default constructor
     */
    public
    MathSubtract()
    {
        // The default constructor adds no operands; both sides must be supplied later, left side
        // first.
        super();
    }

    /**
     * Construct with left hand and right hand sub-element expression trees
     */
    public
    MathSubtract(Object lhs, Object rhs)
    {
        // The order matters: rhs is subtracted from lhs, so 5 and 3 give 2.
        super(lhs, rhs);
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
        // Two Number operands; this array is shared by every binary math operator, so a caller
        // must not modify it.
        return BINARY_PARAMETER_SIGNATURE;
    }
}
