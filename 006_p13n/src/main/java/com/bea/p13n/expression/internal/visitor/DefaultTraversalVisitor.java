package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;

import java.io.Serializable;

/**
 * Default traversal implementation
 */
public final class DefaultTraversalVisitor extends AbstractExpressionVisitor implements Serializable {

    /**
     * Traverses the sub-expressions and counts this node together with its terminal objects<br>
     * <br>
     *
     * @param expression The expression object to process
     * @param data The generic data
     * @return The count as an <code>Integer</code>
     * @throws ExpressionException An error occured during visitation
     */
    public Object visit(Expression expression,Object data) throws ExpressionException{

        // The result is this node plus its direct non-Expression children; counts returned by
        // child Expressions are not added, so a root with two terminals and one Expression child
        // yields 3.
        int size = expression.getSubExpressionCount();
        Object object = null;
        Integer returnValue=null;
        int count = 1; //root is counted
        for(int i=0;i<size;i++){
            object = expression.getSubExpression(i);
            if (object instanceof Expression) {
                // The child's count is cast to Integer here, so accept must return an Integer for
                // this visitor, or a ClassCastException follows.
                returnValue = (Integer)((Expression)object).accept(this,data);
            } else {
                count ++;//it isnt an expression, so it is a terminal object, count it
            }
        }
        return new Integer(count);
    }
}
