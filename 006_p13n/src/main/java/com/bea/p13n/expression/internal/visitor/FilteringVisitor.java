package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Filtering VISITOR implementation<br>
 * Provides the user to descend down an expression tree and filter the contents.<br>
 */
public class FilteringVisitor extends AbstractExpressionVisitor implements Serializable {
    /**
     * Transient, so after deserialization the filter is null until setFilter is called.
     */
    private transient ObjectFilter _objectFilter=null;


    /**
     * Constructor
     */
    public FilteringVisitor(ObjectFilter filter){
        _objectFilter = filter;
    }

    /**
     * set the filter
     * @param filter The filter to use
     */
    public void setFilter(ObjectFilter filter){
        _objectFilter=filter;
    }

    /**
     * filter an Expression and return the content.
     *
     * @param toFilter The Expression to filter.
     *
     * @return The filtered objects as a list
     *
     * @throws ExpressionException
     */
    public Iterator filter(Object toFilter) throws ExpressionException{
        // A fresh list is used on every call, so results never carry over between calls.
        List cache = new LinkedList();
        if(toFilter instanceof Expression){
            ((Expression)toFilter).accept(this,cache);
        }
        else{
            // A non-Expression is passed straight to the object handler, which adds it to the list
            // when the filter lets it through.
            visit(toFilter,cache);
        }
        return cache.iterator();
    }

    /**
     * filter an expression witha preset list.
     * @param toFilter The content for the list.
     * @param list The list preset.
     * @return An iterator over the list
     */
    public Iterator filter(Object toFilter,List list) throws ExpressionException{
        // Matches are appended to the caller's list, so entries already in it come first in the
        // returned iterator.
        if(toFilter instanceof Expression){
          ((Expression)toFilter).accept(this,list);
        }
        else{
          visit(toFilter,list);
        }
        return list.iterator();
    }


    /**
     * Default method to process an object(non EXPRESSION)<br>
     * <br>
     * @param object The object to process
     * @param data The visitor specific data structure
     */
    protected Object visit(Object object,Object data){
        List cache = (List)data;
        // Casting data to List means any visit started with a non-List data object fails here.
        Util.addItem(_objectFilter,object,cache);
        return null;
    }

    /**
     * Default method to process an Expression
     *
     * @param expression The expression object to process
     * @param data The visitor specific data structure
     *
     * @throws ExpressionException An error occured during visitation
     */
    public Object visit(Expression expression,Object data) throws ExpressionException{
        List cache = (List)data;
        // The node itself is added before its children, so the list comes out in pre-order.
        Util.addItem(_objectFilter,expression,cache);

        int size = expression.getSubExpressionCount();
        Object object=null;
        for(int i=0;i<size;i++){
            object = expression.getSubExpression(i);
            // Child Expressions are visited through acceptVisitor, and whatever that returns is
            // then passed to the object handler as well.
            visit(Util.acceptVisitor(object, this, cache),cache);
        }

        return null;
    }

     /**
      *  Handle SystemCurrentTimeMillis function.
      *
      * @param systemCurrentTimeMillis The function to process
      * @param data The visitor specific data structure
      */
     public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis, Object data)
                throws ExpressionException {
         // The time function is treated as a plain terminal: it is filtered as an object and not
         // expanded or evaluated.
         return visit((Object) systemCurrentTimeMillis,data);
     }
}
