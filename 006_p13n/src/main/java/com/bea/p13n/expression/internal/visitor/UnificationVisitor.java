package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.Variable;

import java.io.Serializable;

/**
 * Unification implementation <br>
 * Unifies <code>Variable</code> elements of  <code>Expression</code> <br>
 */
public class UnificationVisitor extends AbstractExpressionVisitor implements Serializable {

    /**
     * Visit implementation for <code>Expression</code>
     *
     * @param expression The expression to process
     * @param data The unification list
     *
     * @throws ExpressionException An error occured during visitation
     */
    public Object visit(Expression expression,Object data) throws ExpressionException{

		int size = expression.getSubExpressionCount();
	    for(int i=0;i<size;i++){
			// Children are only walked for their side effects; the visitor's return values are
			// ignored.
			Util.acceptVisitor(expression.getSubExpression(i),this,data);
	    }
        return null;
    }


    /**
     * Visit implementation for <code>Variable</code><br>
     * <br>
     * If visited <code>Variable</code> is unificated successfully
     * to <code>UnificationList</code> value then it's visited with specified
     * visitor, otherway nothing happens. Use the specialized visitor
     * to control the unification necessity.<br>
     *
     * @param variable The variable to process.
     * @param data The unification list
     *
     * @throws ExpressionException An error occured during visitation
     */
    public Object visit(Variable variable,Object data) throws ExpressionException{

       String variableName=variable.getName();
       if(variableName!=null){
        UnificationList list = (UnificationList)data;
        // Lookup is by both name and class type, so the same name with another type is a separate
        // binding.
        Object unificationValue = list.getValue(variableName,variable.getClassType());

        // NO_BOUND_VALUE is compared by identity, so it marks "no binding", as distinct from a
        // null value.
        if(UnificationList.NO_BOUND_VALUE!=unificationValue) {
            // The bound value is unified too, so variables nested in it are resolved before it is
            // stored.
            Util.acceptVisitor(unificationValue,this,data);
         } else {
            if (variable.isBound()) {
              unificationValue = variable.getValue();
              Util.acceptVisitor(unificationValue, this, data);
            } else {
              // An unbound variable without a list entry is left untouched.
              return null;
            }
         }
         variable.setValue(unificationValue);
        }
        return null;

    }

        /**
         *  Handle SystemCurrentTimeMillis function.
         *
         * @param systemCurrentTimeMillis The function to process
         * @param data The unification list
         *
         * @return <code>null</code>
         * @exception ExpressionException
         */
        public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis, Object data)
                    throws ExpressionException {
            // The time function is a leaf here, so there is nothing to unify.
            return null;
        }
}
