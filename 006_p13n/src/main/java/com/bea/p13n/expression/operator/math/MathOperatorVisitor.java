package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;

/**
 *
 * Visitor interface for a mathmatical operator
 * expression tree element.
 */
public interface MathOperatorVisitor
{
    /**
     * Visitor method for a generic mathmatical expression tree element
     */
    Object
    visit(MathOperator operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.abs()</code> operator
     */
    Object
    visit(MathAbs operator, Object context)
       throws ExpressionException;
       

    /**
     * Visitor method for the
     * <code>java.lang.Math.acos()</code> operator
     */
    Object
    visit(MathAcos operator, Object context)
       throws ExpressionException;
            

    /**
     * Visitor method for the math add operator
     */
    Object
    visit(MathAdd operator, Object context)
       throws ExpressionException;
       

    /**
     * Visitor method for the
     * <code>java.lang.Math.asin()</code> operator
     */
    Object
    visit(MathAsin operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.atan()</code> operator
     */
    Object
    visit(MathAtan operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.atan2()</code> operator
     */
    Object
    visit(MathAtan2 operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.ceil()</code> operator
     */
    Object
    visit(MathCeil operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.cos()</code> method
     */
    Object
    visit(MathCos operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the math divide operator
     */
    Object
    visit(MathDivide operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.exp()</code> operator
     */
    Object
    visit(MathExp operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.floor()</code> operator
     */
    Object
    visit(MathFloor operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.IEEEremainder()</code> operator
     */
    Object
    visit(MathIeeeRemainder operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.log()</code> operator
     */
    Object
    visit(MathLog operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.max()</code> operator
     */
    Object
    visit(MathMax operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.min()</code> operator
     */
    Object
    visit(MathMin operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the math multiply operator
     */
    Object
    visit(MathMultiply operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.pow()</code> method
     */
    Object
    visit(MathPow operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.random()</code> operator
     */
    Object
    visit(MathRandom operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.rint()</code> operator
     */
    Object
    visit(MathRint operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.round()</code> operator
     */
    Object
    visit(MathRound operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.sin()</code> operator
     */
    Object
    visit(MathSin operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.sqrt()</code> operator
     */
    Object
    visit(MathSqrt operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the math subtract operator
     */
    Object
    visit(MathSubtract operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.tan()</code> operator
     */
    Object
    visit(MathTan operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.toDegrees()</code> operator
     */
    Object
    visit(MathToDegrees operator, Object context)
       throws ExpressionException;
        

    /**
     * Visitor method for the
     * <code>java.lang.Math.toRadians()</code> operator
     */    
    Object
    visit(MathToRadians operator, Object context)
       throws ExpressionException;
        
}
