package com.bea.p13n.rules.internal;

import com.bea.p13n.common.internal.TimestampList;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the rule engine Rule interface.
 *
 */
public class RuleImpl implements Rule {
  private boolean isValidated;
  private boolean isValid;
  private RuleException validationException;

  private String name;
  private String description;

  private Condition condition;
  private RuleComponentList actions;

  private Executor executor;

  private TimestampList timestamps;

  private RuleSet ruleSet;
  private Rule[] normalizedForm;

  /**
   * Creates a rule with a default executor for fired rule results.
   *
   * @param name  rule name, must not be null or empty
   * @param description rule description
   * @param condition a condition that, if true, fires the actions
   * @param actions actions that act on a condition
   * 
   * @throws IllegalArgumentException
   *  if the name is null or empty, or the condition or actions are null
   */
  RuleImpl(String name, String description, Condition condition, 
	   RuleComponentList actions) throws IllegalArgumentException {
    this(name, description, condition, actions, 
	 ExpressionFactory.createExecutor(null));
  }

  RuleImpl(String name, String description, Condition condition, 
	   RuleComponentList actions, Executor executor) 
    throws IllegalArgumentException {
    
    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException();
    }

    if (condition == null || actions == null) {
      throw new IllegalArgumentException();
    }

    this.name = name;
    this.description = description;
    this.condition = condition;
    this.actions = actions;
    this.executor=executor;
    if (this.executor==null) {
      this.executor=ExpressionFactory.createExecutor(null);
    }
    // The timestamp list is sized by the two constructor numbers; their meaning is defined by
    // TimestampList.
    this.timestamps=new TimestampList(5,5);
    isValidated = false;
    isValid = false;
  }

  //
  // Named methods
  //
  
  public String getName() {
    return name;
  }

  /** Gets a Timestamp. */
  public Timestamp getTime(int t) {
    return timestamps.getTime(t);
  }
  /** Sets a Timestamp. */
  public void setTime(int t,Timestamp ts) {
    timestamps.setTime(t,ts);
  }  
  
  //
  // Rule methods
  //
  
  public String getDescription() {
    return description;
  }

  public RuleSet getRuleSet() {
    return ruleSet;
  }

  public void setRuleSet(RuleSet r) {
    ruleSet=r;
  }

  public Executor getExecutor() {
    return executor;
  }

  public Condition getCondition() {
    return condition;
  }

  public Action getAction(int index) {
    return (Action)actions.get(index);
  }

  /** Returns an iterator of actions tied to this rule. */
  public Iterator getActions() {
    return actions.iterator();
  }

  /** Returns number of actions tied to this rule. */
  public int getActionCount() {
    return actions.size();
  }

  /**
   * Normalizes a rule into a set of "simple" rules that
   * can be optimized at the rule engine level. Once normalized,
   * <code>getCondition</code> of each new rule
   * returns a pattern condition or an AND of pattern conditions.
   * <p>
   * For example "if condition 1 or condition 2" is normalized and results in
   * an array to two new rules.
   * <i>Rule 1</i>: if condition 1
   * <i>Rule 2</i>: if condition 2
   * <p>
   * "If Condition 1 or Condition 2 and Condition 3" is normalized and 
   * results in
   * an array of two new rules.
   * <i>Rule 1</i>: if condition 1
   * <i>Rule 2</i>: if condition 2 and condition 3
   * <p>
   * The array is cached in the rule.
   * The new rules keep the name of this rule.
   * 
   */
  public synchronized Rule[] normalize() {
    // The cached array is returned as is, so callers that modify it change the cache; later
    // changes to the condition are not seen.
    if (normalizedForm != null) {
      return normalizedForm;
    }

    List normalizedRules = new LinkedList();
    List normalizedComponents = normalizeCondition(condition, null, null);
    int normalizedComponentCount = normalizedComponents.size();
    for (int i = 0; i < normalizedComponentCount; i++) {
      Object component = normalizedComponents.get(i);
      Condition c = null;
      if (component instanceof Condition) {
	c = (Condition)component;
      } else {
	// Entries that are lists come from AND branches, and a list of fewer than two conditions makes
	// createAndCondition throw.
	c = RuleFactory.createAndCondition((RuleComponentList)component);
      }

      // Normalized rules share this rule's name, action list and executor, so they compare equal
      // to this rule and to each other.
      RuleImpl rule = (RuleImpl)RuleFactory.createRule(name,
						description,
						c,
						actions,
						executor);
      rule.setRuleSet(ruleSet);
      normalizedRules.add(rule);
    }
    normalizedForm =
      (Rule[])normalizedRules.toArray(new Rule[normalizedRules.size()]);
    // A plain pattern condition produces a single rule whose condition is that same object.
    return normalizedForm;
  }

  /**
   * Normalizes a condition into a list of conditions and component lists.
   * Logical ORs result in separate entries. Logical ANDs result in the same
   * list.
   *
   * Examples:
   * 
   * <p>If condition 1 or condition 2	
   * then return list of list
   *  (list (condition 1))
   *  (list (condition 2)).
   * 
   * <p>If condition 1 or condition 2 and condition 3
   * then return list of list
   *  (list (condition 1))
   *  (list (condition 2) (condition3)).
   *
   * <p>For each new list, a new rule is built by &amp;ring the pattern
   * conditions.
   */
  protected static List normalizeCondition(Condition condition,
      List normalizedForm, RuleComponentList stack) {

    if (normalizedForm == null) {
      normalizedForm = new LinkedList();
    }

    // A non-complex condition joins the current AND stack if one is open, otherwise it becomes its
    // own OR branch.
    if (!(condition instanceof ComplexCondition)) {
      if (stack != null) {
	stack.add(condition);
      } else {
	normalizedForm.add(condition);
      }
      return normalizedForm;
    }

    if (condition instanceof OrCondition) {
      // Iterate through conditions adding each to the list.
      OrCondition orCondition = (OrCondition)condition;
      int conditionCount = orCondition.getConditionCount();
      for (int i = 0; i < conditionCount; i++) {
	// Each OR branch is normalized with no stack, so it starts its own entry rather than joining
	// an enclosing AND.
	normalizeCondition(
	  orCondition.getCondition(i), normalizedForm, null);
      }
      return normalizedForm;
    } 

    if (condition instanceof AndCondition) {
      boolean createdStack = false;
      boolean addedToStack = false;
      if (stack == null) {
	stack = RuleFactory.createRuleComponentList();
	createdStack = true;
      }

      // All rules in this stack will AND the conditions.
      int normalizedFormSize = normalizedForm.size();
  
      AndCondition andCondition = (AndCondition)condition;
      int conditionCount = andCondition.getConditionCount();
      for (int i=0; i<conditionCount; i++) {
	int childStart = normalizedForm.size();
	normalizeCondition(
	  andCondition.getCondition(i), normalizedForm, stack);
	combineBranches(normalizedForm, normalizedFormSize, childStart);
      }
  
      // A size change indicates that ORs are in the rule. AND the 
      // stack to the rule.
      int newNormalizedFormSize = normalizedForm.size();
      if (normalizedFormSize<newNormalizedFormSize) {
	addedToStack = true;
	for (int i = normalizedFormSize; i < newNormalizedFormSize; i++) {
	  RuleComponentList rs = null;
	  Object normalized = normalizedForm.get(i);
	  // A lone condition entry is wrapped in a list so the stacked conditions can be appended to
	  // it.
	  if (normalized instanceof RuleComponentList) {
	    rs = (RuleComponentList)normalized;
	  } else {
	    rs = RuleFactory.createRuleComponentList();
	    rs.add((RuleComponent)normalized);
	    normalizedForm.set(i, rs);
	  }
	  // Every stacked condition is appended to every new branch; for "a and (b or c)" the result
	  // is (b, a) and (c, a).
	  for (int k = 0; k < stack.size(); k++) {
	    rs.add(stack.get(k));
	  }
	}
      }
      
      // Only the AND that opened the stack adds it, and only when no OR branches took its
      // conditions; nested ANDs share the outer stack.
      if (createdStack && !addedToStack) {
	normalizedForm.add(stack);
      }
      return normalizedForm;
    }
    return normalizedForm;
  }

  /**
   * Replaces the branches added before and after childStart with every
   * pairing of one earlier branch and one later branch.
   */
  private static void combineBranches(List normalizedForm, int start,
      int childStart) {
    int size = normalizedForm.size();
    if (childStart == start || size == childStart) {
      return;
    }
    List combined = new LinkedList();
    for (int p = start; p < childStart; p++) {
      for (int q = childStart; q < size; q++) {
	RuleComponentList rs = RuleFactory.createRuleComponentList();
	addBranch(rs, normalizedForm.get(p));
	addBranch(rs, normalizedForm.get(q));
	combined.add(rs);
      }
    }
    normalizedForm.subList(start, size).clear();
    normalizedForm.addAll(combined);
  }

  private static void addBranch(RuleComponentList rs, Object branch) {
    if (branch instanceof RuleComponentList) {
      RuleComponentList list = (RuleComponentList)branch;
      for (int k = 0; k < list.size(); k++) {
	rs.add(list.get(k));
      }
    } else {
      rs.add((RuleComponent)branch);
    }
  }

  /**
   * Validates this rule and its children.
   *
   * @throws RuleException on validation error
   */
  public synchronized void validate() throws RuleException {
    // The first result is cached: a failed rule rethrows the same exception each call, and a
    // passed rule returns at once.
    if (isValidated) { 
      if (!isValid) {
	throw validationException;
      }
      return;
    }
    // Set before checking so that failures are cached too; an unchecked exception escaping below
    // leaves the rule marked validated but invalid with a null exception.
    isValidated = true;
   
    Rule[] rules = normalize();
    for(int i = 0; i < rules.length; i++) {
      Rule r = rules[i];
      
      // Step 1:
      // Enumerate all admissible variables from conditions
      // Note:
      // The map will not contain context variables.
      Map conditionVariables = new HashMap();
      // Only pattern conditions under ANDs give variables; each normalized rule has just ANDs of
      // patterns.
      enumerateConditionVariables(r.getCondition(), conditionVariables);

      // Step 2:
      // Make sure all action variable names and types are in the map.
      List actionVariables = new LinkedList();

      for (int j = 0; j < r.getActionCount(); j++) {
	Action a = r.getAction(j);
	Iterator variableIterator = a.getVariables();
	while (variableIterator.hasNext()) {
	  actionVariables.add(variableIterator.next());
	}
      }
      
      for (int j = 0; j < actionVariables.size(); j++) {
	Variable actionParam = (Variable)actionVariables.get(j);
	String varName = actionParam.getName();
	if (varName == null) {
	  validationException = new RuleException
	    (new RulesExceptionTextFormatter().invalidRuleActionVariableName(this));
	  throw validationException;
	}
	Variable conditionParam =
	  (Variable)conditionVariables.get(varName);
	// An action variable named like a condition variable must have the same class.
	if (conditionParam != null) {
	  // Check to see that the types are equal.
	  if (!actionParam.getClassType().
	      equals(conditionParam.getClassType())) {
	    validationException = new RuleException
	      (new RulesExceptionTextFormatter().invalidRuleActionVariable(this));
	    throw validationException;
	  }
	  
	} else {
	  // Remaining variables must be internal context variables.
	  if (!(actionParam.getName().equals("?context") &&
		actionParam.getClassType().
		equals((contextClass==null)?(contextClass=classForName("com.bea.p13n.rules.internal.engine.Context")):contextClass))) {
	    validationException = new RuleException
	      (new RulesExceptionTextFormatter().invalidRuleActionVariable(this));
	    throw validationException;
	  }
	}
      }
    }
    isValid = true;
  }
  /**
   * Cached without synchronization across threads; repeated loading yields the same class.
   */
  static Class contextClass;

  /**
   * Traverses the conditions and places admissible variables in a map.
   *
   * @param condition  condition instance to enumerate
   * @param map  map used to hold the variables
   */
  protected static void enumerateConditionVariables(Condition condition, Map map) {
    if (map==null) {
      throw new IllegalArgumentException();
    }
    // OR conditions are skipped, which holds after normalization.
    if (condition instanceof AndCondition) {
      AndCondition andCondition = (AndCondition)condition;
      for(int i = 0; i < andCondition.getConditionCount(); i++) {
	enumerateConditionVariables(andCondition.getCondition(i), map);
      }
    } else {
      if (condition instanceof PatternCondition) {
	PatternCondition patternCondition =
	  (PatternCondition)condition;
	Variable variable=patternCondition.getVariable();
	String varName = variable.getName();
	if (varName != null) {
	  // A later variable with the same name replaces the earlier one.
	  map.put(varName, variable);
	}
      }
    }
  }

  public RuleInstance prepare(Evaluator evaluator)
    throws IllegalArgumentException {
	
    return RuleFactory.createRuleInstance(this, evaluator);
  }

  public RuleInstance prepare(Evaluator evaluator, Validator validator)
    throws IllegalArgumentException {
	
    return RuleFactory.createRuleInstance(this, evaluator, validator);
  }

  /**
   * Returns a string representation of this rule.
   *
   * @return string representation of this rule
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Rule [");
    sb.append("name="); sb.append(getName());
    sb.append(", description="); sb.append(getDescription());
    sb.append("]");
    return sb.toString();
  }

  /**
   * Equality ignores condition and actions; hashCode below matches it.
   */
  public boolean equals(Object object) {
    if (object instanceof RuleImpl) {
      RuleImpl rule = (RuleImpl)object;
      
      // Equal when the rule names and the rule sets match.
      return rule.name.equals(this.name) && 
	((rule.ruleSet == null && this.ruleSet == null) || 
	(rule.ruleSet != null && rule.ruleSet.equals(this.ruleSet)));
    }
    return false;
  }

  /**
   * Equal rules have the same name, so the name gives the hash code.
   */
  public int hashCode() {
    return name.hashCode();
  }

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so callers cannot treat it as a checked failure.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
