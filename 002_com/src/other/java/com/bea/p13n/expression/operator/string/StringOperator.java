/*
 * Base class for the string expression nodes. It holds shared parameter signatures for one-String
 * and two-String operators and constructors that add zero, one or two operands as sub-expressions.
 * Subclasses with other operand types declare their own signature arrays and add their operands
 * themselves.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.operator.Operator;

/**
 * Superclass for all string operators.
 */
public abstract class StringOperator extends Operator {
    // Shared data members
    protected static final Class[] BINARY_PARAMETER_SIGNATURE =
        new Class[] { java.lang.String.class, java.lang.String.class };
    protected static final Class[] UNARY_PARAMETER_SIGNATURE =
        new Class[] { java.lang.String.class };

    // Construction
    protected StringOperator() {
        super();
    }


    /**
     * The single operand becomes the only sub-expression, matching the one entry in
     * UNARY_PARAMETER_SIGNATURE.
     */
    protected StringOperator(Object unaryOperand) {
        super();
        addSubExpression(unaryOperand);
    }


    /**
     * The order of the addSubExpression calls fixes operand positions: the lhs comes first and the
     * rhs second, matching BINARY_PARAMETER_SIGNATURE.
     */
    protected StringOperator(Object lhs, Object rhs) {
        super();
        addSubExpression(lhs);
        addSubExpression(rhs);
    }
}
