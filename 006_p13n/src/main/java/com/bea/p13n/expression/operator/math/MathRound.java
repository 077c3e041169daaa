package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 *
 * An expression tree element which represents the
 * <code>java.lang.Math.round()</code> method.
 */
public final class MathRound
   extends MathOperator implements UnaryOperator
{
    /**
     * Default constructor
     */
    public
    MathRound()
    {
        // The default constructor adds no operand, so getOperand depends on one being supplied
        // later before evaluation.
        super();
    }

    /**
     * Construct with a sub-element expression tree
     */
    public
    MathRound(Object o)
    {
        super(o);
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
     * Implementation of <code>UnaryOperator.getOperand()</code>
     */
    public Object
    getOperand()
    {
        return super.operand();
    }

    /**
     * Returns the parameter signature of this operator.
     */
    public Class[]
    getParameterSignature()
    {
        // One Number operand; this array is shared by every unary math operator, so a caller must
        // not modify it.
        return UNARY_PARAMETER_SIGNATURE;
    }
}
