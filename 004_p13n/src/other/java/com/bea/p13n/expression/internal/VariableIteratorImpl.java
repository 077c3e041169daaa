/*
 * Walks the Variable operators inside an expression by wrapping an iterator from ExpressionFactory
 * that is restricted by a class filter, so callers receive only Variable instances.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.ClassFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.VariableIterator;
import com.bea.p13n.expression.operator.Variable;

import java.io.Serializable;
import java.util.Iterator;

public class VariableIteratorImpl implements VariableIterator, Serializable {
    private Iterator iterator = null;
    private static final ObjectFilter variableFilter = new ClassFilter( Variable.class );

    public VariableIteratorImpl( java.util.Map variableMap, Expression expr ) throws ExpressionException {
        iterator = com.bea.p13n.expression
                .ExpressionFactory.createIterator( variableMap, variableFilter, expr );
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Variable next() {
        // The cast relies on the Variable class filter, and all iteration state lives in the
        // wrapped iterator.
        return (Variable)iterator.next();
    }
}
