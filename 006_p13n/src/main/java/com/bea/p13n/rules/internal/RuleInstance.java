/*
 * Declares a rule bound to an evaluator, ready to fire: results come back either as an iterator or
 * written into a caller's array, and getResultCount gives the size that array needs.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.rules.Result;

import java.io.Serializable;
import java.util.Iterator;

public interface RuleInstance extends Serializable {
    public Iterator          fire() throws ExpressionException;
    public void              fire(Result[] result)
                                  throws ArrayIndexOutOfBoundsException, ExpressionException;
    public int               getResultCount();
    public Rule              getRule();
    public RuleSet           getRuleSet();
    public Evaluator         getEvaluator();
}
