package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Logical Multi-And operator for three and higher branch And ops from hierarchy of AND operands.
 */
public final class LogicalMultiAnd extends LogicalOperator {
    /**
     * Starts empty and is replaced lazily so its length tracks the number of sub-expressions.
     */
    private Class parameterSignature[] = new Class[] {};

    /**
     * Default constructor.
     * <p>
     * Creates a LogicalMultiAnd.
     */
    public LogicalMultiAnd() {
        super();
    }

    /**
     * Expression constructor.
     * 
     * @param andArray expressions to And together.
     */
    public LogicalMultiAnd(Object[] andArray) {
        super(andArray);

        // Signature is built here so a freshly constructed node already reports one Boolean slot
        // per operand, e.g. 4 operands give 4 entries.
        parameterSignature = updateParameterSignature(andArray.length, parameterSignature);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.p13n.expression.Expression#getParameterSignature()
     */
    public Class[] getParameterSignature() {
        // Recomputed on each call because sub-expressions may be added after construction; the
        // array is reused when the count is unchanged.
        parameterSignature = updateParameterSignature(getSubExpressionCount(), parameterSignature);

        return parameterSignature;
    }
	
	/**
	 * Dispatches to the visitor overload for LogicalMultiAnd, not the binary And overload.
	 */
	public Object accept(ExpressionVisitor logicalMultiAndVisitor, Object data) throws ExpressionException {
		return logicalMultiAndVisitor.visit(this, data);
	}
}
