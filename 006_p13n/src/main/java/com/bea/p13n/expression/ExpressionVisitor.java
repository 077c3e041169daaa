package com.bea.p13n.expression;

import com.bea.p13n.expression.operator.OperatorVisitor;
import com.bea.p13n.expression.operator.collection.CollectionOperatorVisitor;
import com.bea.p13n.expression.operator.comparative.ComparativeOperatorVisitor;
import com.bea.p13n.expression.operator.logical.LogicalOperatorVisitor;
import com.bea.p13n.expression.operator.math.MathOperatorVisitor;
import com.bea.p13n.expression.operator.string.StringOperatorVisitor;

/**
 *  InterfaceName:   ExpressionVisitor
 *
 *  Description: The interface that requires any one who wants to
 *  implement a expression visitor of Visitor pattern to
 *  implement.
 *
 */
public interface ExpressionVisitor extends OperatorVisitor, LogicalOperatorVisitor, ComparativeOperatorVisitor, StringOperatorVisitor,CollectionOperatorVisitor,MathOperatorVisitor  {
   /**
    * This overload takes the base Expression type. The more specific visit methods come from the
    * operator visitor interfaces this extends.
    */
   public Object visit(com.bea.p13n.expression.Expression expression, Object context) throws com.bea.p13n.expression.ExpressionException;
}
