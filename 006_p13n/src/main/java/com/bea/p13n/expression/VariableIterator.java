package com.bea.p13n.expression;

import com.bea.p13n.expression.operator.Variable;

/**
 *  The variable iterator.
 */
public interface VariableIterator {
    /**
     * Returns true if there is another object.
     * @return boolean
     */
    public boolean hasNext();

    /**
     * Returns the next variable object.
     * @return Variable
     */
    public Variable next();
}
