/*
 * Binds a rule to the evaluator and optional validator that its actions run against. It fires the
 * rule's actions in index order and turns each outcome into a result tagged with the action type
 * and the rule's name. The executor and action count are read from the rule once, at construction,
 * and every fire call reuses those cached values. The rule must also implement Named, because both
 * fire methods cast it to read the name.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.Named;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Validator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RuleInstanceImpl implements RuleInstance
{
  private Rule rule;
  private Executor executor;
  private Evaluator evaluator;
  private Validator validator;
  private int resultCount;

  RuleInstanceImpl(Rule rule, Evaluator evaluator)
    throws IllegalArgumentException
  {
    this(rule,evaluator,null);
  }

  RuleInstanceImpl(Rule rule, Evaluator evaluator, Validator validator)
    throws IllegalArgumentException
  {
    // A null validator is allowed and is handed to each action as it is.
    if ( rule == null || evaluator == null )
    {
      throw new IllegalArgumentException();
    }

    this.rule = rule;
    this.executor = rule.getExecutor();
    this.evaluator = evaluator;
    this.validator = validator;

    resultCount = 0;
    resultCount = rule.getActionCount();
  }

  /**
   * Builds a new list on each call; if an action throws, the exception propagates and the results
   * of earlier actions are lost.
   */
  public Iterator fire() throws ExpressionException
  {
    Action action;
    Object result;
    String ruleName = ((Named)rule).getName();
    List resultList = new LinkedList();

    for ( int i = 0; i < resultCount; i++ )
    {
      action = rule.getAction(i);
      result = action.fire(executor,validator,evaluator);
      resultList.add(RuleFactory.createResult(action.getType(),result,ruleName));
    }

    return resultList.iterator();
  }

  /**
   * resultArray needs at least getResultCount() slots: with three actions and a two-slot array,
   * slots 0 and 1 are filled before index 2 throws. An action failure likewise leaves the earlier
   * slots already written.
   */
  public void fire(Result[] resultArray)
    throws ArrayIndexOutOfBoundsException,
           ExpressionException
  {
    Action action;
    Object result;
    String ruleName = ((Named)rule).getName();

    for ( int i = 0; i < resultCount; i++ )
    {
      action = rule.getAction(i);
      result = action.fire(executor,validator,evaluator);
      resultArray[i] = RuleFactory.createResult(action.getType(),
                                                          result,
                                                          ruleName);
    }
  }

  public int getResultCount()
  {
    return resultCount;
  }

  public Rule getRule()
  {
    return rule;
  }

  public RuleSet getRuleSet()
  {
    return rule.getRuleSet();
  }

  public String toString()
  {
    return "RuleInstance [" +
           "rule=" + getRule() +
           ", evaluator=" + evaluator +
           ", validator=" +validator +
           "]";
  }


  public Evaluator getEvaluator(){
    return evaluator;
  }

}
