/*
 * Base for rule components that keeps their expressions in an ordered list. It finds an
 * expression's free variables through a VariableFilter traversal and iterates one representative
 * per free variable. Subclasses add expressions with the protected addExpression methods and read
 * them by index.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.VariableFilter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Defines common behavior for rule components
 */
public abstract class AbstractRuleComponent implements RuleComponent {
    private List expressionList;

    AbstractRuleComponent() {
        expressionList = new LinkedList();
    }

    public Expression getExpression(int i) {
        return (Expression)expressionList.get(i);
    }

    public int getExpressionCount() {
        return expressionList.size();
    }

    protected void addExpression(int i, Expression expression) {
        expressionList.add(i, expression);
    }

    protected void addExpression(Expression expression) {
        expressionList.add(expression);
    }

    /**
     * Passes the filter to ExpressionFactory.createIterator over the expression, then reads the
     * map the filter built. It returns null instead of throwing when the traversal fails, so
     * callers must handle a null map.
     */
    static Map getFreeVariableMap(Expression expression) {
        VariableFilter variableFilter = new VariableFilter();
        try {
            ExpressionFactory.createIterator(null, variableFilter, expression);
        } catch (ExpressionException ex) {
            // no variable map when the expression cannot be traversed
            return null;
        }

        return variableFilter.getFreeVariableMap();
    }

    class BindingVariableIterator implements Iterator {
        private Iterator freeVariableIterator;

        BindingVariableIterator(Map freeVariableMap) {
            freeVariableIterator = freeVariableMap.values().iterator();
        }

        public boolean hasNext() {
            return freeVariableIterator.hasNext();
        }

        public Object next() {
            // Each map value is cast to a LinkedList of one variable's occurrences, and its first
            // element stands for that variable; any other value type throws ClassCastException.
            LinkedList list = (LinkedList)freeVariableIterator.next();
            return list.get(0);
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
