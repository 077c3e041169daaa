/*
 * Receives each complete match from the last pattern or join node of a rule, binds the matched
 * objects to the rule's variable names together with any fixed extra name/value pairs, and asks
 * the rule to prepare an instance from that binding. Each prepared instance is added to the node's
 * rule instance list and, when the engine accepts the event type, announced through an
 * activate-rule event. Both receive methods do nothing unless a context was supplied, so a node
 * built by a constructor without a context never produces instances. One event object is created
 * per node and reused for every match, with only its ruleInstance property replaced.
 */
package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.RulesEngine;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;

/**
 * <p>The FinalNode is the last node of a rule in a rules network. It binds
 * the objects it receives to the rule's variables and prepares a rule
 * instance for each match.</p>
 *
 */
class FinalNode
  extends ReteNode
{
  
  private Context             context;
  private RulesEngine         engine;
  private Rule                rule;
  private String []           inputBindings;
  private Object []           additionalValues;
  private String []           additionalNames;
  private RuleInstanceList    ruleInstances;
  private RuleEvent           event;

  FinalNode(Rule rule, String [] inputBindings)
  {
    // Chains to the context constructor with a null context, which also creates a fresh rule
    // instance list.
    this(null, rule, inputBindings, null, null);
  }

  FinalNode(Rule rule, String [] inputBindings, 
            String [] additionalNames, Object [] additionalValues)
  {
    // Creates a new instance list, so instances are only reachable later through getRuleInstances.
    this(null, rule, inputBindings, additionalNames,  additionalValues, 
         RuleFactory.createRuleInstanceList());
  }

  FinalNode(Rule rule, String [] inputBindings, 
            String [] additionalNames, Object [] additionalValues,
            RuleInstanceList ruleInstances)
  {
    // Lets the caller supply the list, for example so several final nodes add to one shared list.
    this(null, rule, inputBindings, additionalNames,  additionalValues, ruleInstances);
  }

  FinalNode(Context context, Rule rule, String [] inputBindings)
  {
    this(context, rule, inputBindings, null, null);
  }

  FinalNode(Context context, Rule rule, String [] inputBindings, 
            String [] additionalNames, Object [] additionalValues)
  {
    this(context, rule, inputBindings, additionalNames,  additionalValues, 
         RuleFactory.createRuleInstanceList());
  }

  FinalNode(Context context, Rule rule, String [] inputBindings, 
            String [] additionalNames, Object [] additionalValues,
            RuleInstanceList ruleInstances)
  {
    // Input width equals the number of bindings, so a node fed by a join over three patterns
    // expects arrays of three objects, bound in order to inputBindings[0..2].
    super(new int [] {inputBindings.length}, 1);
    // Extra names and values must both be null or both be given with equal lengths; for example
    // two names with one value is rejected here instead of failing mid-loop when a match is bound.
    if ((additionalNames != null && additionalValues == null) ||
        (additionalNames == null && additionalValues != null))
    {
      throw new IllegalArgumentException();
    }
    else if (additionalNames != null && additionalValues != null && 
             additionalNames.length != additionalValues.length)
    {
      throw new IllegalArgumentException();
    }
    this.context = context;
    // The engine is looked up only when there is a context; without one it stays null and no
    // events are dispatched.
    if (context != null)
    {
      this.engine = context.getRulesEngine();
    }
    this.rule = rule;
    this.inputBindings = inputBindings;
    this.ruleInstances = ruleInstances;
    this.additionalNames = additionalNames;
    this.additionalValues = additionalValues;
    // Built once and reused, so each dispatch overwrites the ruleInstance property set by the
    // previous match.
    this.event = new BasicRuleEvent(RuleEvent.SELECTOR_ACTIVATE_RULE); 
  }

  Rule getRule()
  {
    return this.rule;
  }

  RuleInstanceList getRuleInstances()
  {
    return this.ruleInstances;
  }
  /**
   * @throws UnsupportedOperationException always
   */
  void addOutputNode(ReteNode node)
    throws IllegalArgumentException
  {
    // A final node ends the network and has no successors.
    throw new UnsupportedOperationException();
  }
  /**
   * @throws IllegalArgumentException if the input node is not
   *                                  a Pattern or Join Node
   */
  void addInputNode(ReteNode node, int index)
    throws IndexOutOfBoundsException,
           IllegalArgumentException
  {
    // Only pattern nodes (single-pattern rules) or join nodes (multi-pattern rules) may feed a
    // final node.
    if (!(node instanceof JoinNode) && !(node instanceof PatternNode))
    {
      throw new IllegalArgumentException();
    }
    super.addInputNode(node, index);
  }
  
  void newObject(Object object, ReteNode parent)
  {
    if (context != null)
    {
      // Checked for each incoming object, so enabling or disabling a rule in the context takes
      // effect on the next match without rebuilding the network.
      if (context.isRuleEnabled(rule.getName()))
      {
        UnificationList ul = ExpressionFactory.createUnificationList(null);
        // The single-object path binds only the first binding name; any further names stay
        // unbound.
        ul.bind(inputBindings[0], object);
        if (additionalNames != null)
        {
          for (int i=0; i<additionalNames.length; i++)
          {
            ul.bind(additionalNames[i], additionalValues[i]);
          }
        }
        Evaluator evaluator = ExpressionFactory.createEvaluator(null, ul);
        Validator validator = null;
        // A validator is attached only when the cached global validation setting in PatternNode is
        // on.
        if (PatternNode.getExpressionValidationValue())
        {
          validator = ExpressionFactory.createValidator(null, evaluator);
        }
        // The rule builds its instance from the evaluator holding this match's bindings; the
        // instance is then stored in the list whether or not an engine is present.
        RuleInstance ruleInstance = rule.prepare(evaluator, validator);
        ruleInstances.add(ruleInstance);
        if (engine != null)
        {
          // Asking the engine first skips setting the event property and dispatching when no one
          // handles activate-rule events.
          if (engine.dispatchableEvent(RuleEvent.SELECTOR_ACTIVATE_RULE))
          {
            event.setProperty("ruleInstance", ruleInstance);
            engine.dispatchEvent(context, event);
          }
        }
      }
    }
  }

  void newObjects(Object [] objects, ReteNode parent)
  {
    if (context != null)
    {
      if (context.isRuleEnabled(rule.getName()))
      {
        UnificationList ul = ExpressionFactory.createUnificationList(null);
        // Uses inputBindings.length as the count, so objects must hold at least that many entries;
        // extra entries are ignored.
        for (int i=0; i<inputBindings.length; i++)
        {
          ul.bind(inputBindings[i], objects[i]);
        }
        if (additionalNames != null)
        {
          for (int i=0; i<additionalNames.length; i++)
          {
            ul.bind(additionalNames[i], additionalValues[i]);
          }
        }
        Evaluator evaluator = ExpressionFactory.createEvaluator(null, ul);
        Validator validator = null;
        if (PatternNode.getExpressionValidationValue())
        {
          validator = ExpressionFactory.createValidator(null, evaluator);
        }
        RuleInstance ruleInstance = rule.prepare(evaluator, validator);
        ruleInstances.add(ruleInstance);
        if (engine != null)
        {
          if (engine.dispatchableEvent(RuleEvent.SELECTOR_ACTIVATE_RULE))
          {
            event.setProperty("ruleInstance", ruleInstance);
            engine.dispatchEvent(context, event);
          }
        }
      }
    }
  }
  
  public String toString()
  {
    return "FinalNode [rule="+rule+"]";
  }
}
