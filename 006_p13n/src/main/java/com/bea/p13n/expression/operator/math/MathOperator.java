package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.operator.Operator;

/**
 *
 * Base class for all mathmatical operation expression tree elements.
 */
public abstract class MathOperator
   extends Operator
{
    /**
     * Array of Object classes used to specify binary parameter signatures
     */
    protected static final Class[] BINARY_PARAMETER_SIGNATURE =
            new Class[] {Number.class, Number.class};
    
    /**
     * Array of Object classes used to specify unary parameter signatures
     */
    protected static final Class[] UNARY_PARAMETER_SIGNATURE =
            new Class[] {Number.class};


    /**
     * Default constructor
     */
    protected
    MathOperator()
    {
        // No sub-expressions are added here; subclasses that use this constructor start with an
        // empty operand list.
        super();
    }
    
    /**
     * Construct a unary operator with a sub-element expression
     */
    protected
    MathOperator(Object o)
    {
        // The single operand becomes the first sub-expression, which is the position operand()
        // reads.
        addSubExpression(o);
    }
    
    /**
     * Construct a binary operator with two sub-element expressions
     */
    protected
    MathOperator(Object lhs, Object rhs)
    {
        // The left side is added first, so it becomes the first sub-expression; swapping these
        // lines would swap the operands.
        addSubExpression(lhs);
        addSubExpression(rhs);
    }    
    
}
