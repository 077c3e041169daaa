package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.ExpressionException;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Rule instance object.
 *
 */
public interface RuleInstance extends Serializable {
  /**
   * Returns iterator on returned result from a rule firing
   * 
   * @return iterator on the returned results
   */
  public Iterator fire() throws ExpressionException;
  
  /**
   * Fires a rule, placing the results in the provided array.
   * 
   * @param result
   *              array that receives the results
   */
  public void fire(Result[] result) 
    throws ArrayIndexOutOfBoundsException, ExpressionException;

  /**
   * Returns the number of result instances this rule instance 
   * is capable of generating. 
   * 
   * @return number of result instances this rule instance can
   * generate
   */
  public int getResultCount();

  /**
   * Returns the rule object for this rule instance
   *
   * @return rule object for this rule instance
   */
  public Rule getRule();

  /**
   * Returns the ruleset object for this rule instance
   *
   * @return rule set object for this rule instance
   */
  public RuleSet getRuleSet();

  /**
   * Returns the evaluator used by this rule instance
   *
   * @return evaluator used by this rule instance
   */
  public Evaluator getEvaluator();
}
