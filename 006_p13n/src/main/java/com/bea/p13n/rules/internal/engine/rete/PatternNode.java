/*
 * Filters objects passing from class nodes to join or final nodes: each object is given to a
 * unifier that sets it on every variable of the node's own copy of the pattern expression, the
 * expression is executed, and the object is passed on only when the result's string form reads as
 * true. Three settings are read from the rules resource manager on first use and cached in static
 * fields: whether an expression is validated on its first execution, an optimization level of 0 to
 * 2 that selects no optimizer, a per-node optimizer, or one shared through the environment table,
 * and whether expression errors are rethrown, with a list of exception classes to swallow. Because
 * the caches are static, the first read applies to every node afterwards.
 */
package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Optimizer;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.PatternCondition;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RulesResourceManager;
import com.bea.p13n.rules.internal.engine.RulesEngineException;
import com.bea.p13n.rules.internal.engine.RulesExpressionException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <p>A PatternNode represents a pattern from a Rule. It passes an object
 * along if and only if it matches the pattern. Otherwise it ignores the
 * object.</p>
 *
 */
public class PatternNode
  extends ReteNode
{
  /**
   * Debug output is only written where DEBUG.ON is checked or DEBUG.out itself decides.
   */
  private static final Debug DEBUG = Debug.getInstance(PatternNode.class);
  
  // Expression optimization constants
  // 
  static final int EXPRESSION_OPTIMIZATION_NONE   = 0;
  /**
   * Levels are ordered; getExpressionOptimizationValue clamps any configured number into the range
   * NONE..GLOBAL.
   */
  static final int EXPRESSION_OPTIMIZATION_LOCAL  = 1;
  static final int EXPRESSION_OPTIMIZATION_GLOBAL = 2;
  /**
   * Also used as the key under which the shared global optimizer is kept in the environment table.
   */
  static final String EXPRESSION_OPTIMIZATION_KEY = 
    "rules.engine.expression.optimizations";
  
  // Expression validation constants
  // 
  static final String EXPRESSION_VALIDATION_KEY = 
    "rules.engine.expression.validation";
    
  // Expression optimization for method calls
  static final MethodCallFilter OPTIMIZATION_FILTER = new MethodCallFilter();

  // Expression execution exception constants
  //
  static final String EXPRESSION_EXCEPTION_HANDLING_KEY = 
    "rules.engine.throw.expression.exceptions";
  /**
   * Names exception classes whose expression failures are swallowed instead of rethrown.
   */
  static final String IGNORABLE_EXCEPTION_CLASSES_KEY = 
    "rules.engine.ignorable.exceptions";
    
  /**
   * Null means not yet read; the getters fill these once and never reread them.
   */
  static Boolean validationValue;
  static Integer optimizationValue;

  /**
   * throwAllExceptions becomes true when the ignorable list is missing or empty;
   * ignorableExceptionClassMap then stays empty.
   */
  static Boolean   throwExpressionExceptions;
  static boolean   throwAllExceptions;
  static Map       ignorableExceptionClassMap;
  
  // marks an expression that has already been validated
  private static final Boolean VALIDATED    = Boolean.TRUE;
  
  /**
   * Rebuilt from the cloned expression, so it describes the possibly optimized copy, not the
   * rule's own pattern.
   */
  private PatternCondition pattern;
  private Expression       patternExpression;
  private Variable []      patternVariables;
  /**
   * Holds the current object and assigns it to every variable of patternExpression.
   */
  private PatternUnifier   unifier;
  private Evaluator        evaluator;
  private Executor         executor;

  /**
   * <p>Constructs a pattern node for a copy of the given pattern's
   * expression, optimized if expression optimization is enabled.</p>
   *
   * @param environment  Holds the shared optimizer for global optimization.
   * @param pattern      The pattern whose expression is matched.
   *
   * @throws RulesEngineException if the expression cannot be cloned
   */
  PatternNode(Hashtable environment, PatternCondition pattern)
  {
    // One input of width one and one output, matching single objects from a class node.
    super(new int [] {1}, 1);
    Expression patternExpression = null;
    try {
      // clone the Expression, as it may get optimized
      patternExpression = (Expression)pattern.getExpression().clone();
    } catch (CloneNotSupportedException cnse) {
      // Without a clone the rule's own expression would be optimized and marked in place, so a
      // failure to clone stops construction.
      throw new RulesEngineException(new RulesExceptionTextFormatter().expressionCloneError(pattern.getExpression()),cnse);
    }
    // Returns null at level NONE, in which case the copy is used as cloned.
    Optimizer optimizer = getExpressionOptimizer(environment,patternExpression);
    if (optimizer != null)
    {
      try
      {
        // Optimization errors are swallowed and the node is still built with the expression as it
        // stands.
        optimizer.optimize(patternExpression);
      }
      catch(ExpressionException ee)
      {
        // ignore this for now
      }
    }
    this.patternExpression = patternExpression;
    this.pattern = RuleFactory.createPatternCondition(patternExpression);
    this.patternVariables = this.pattern.getVariables();
    // Collects the expression's variables once here, so every later match only sets values.
    this.unifier = new PatternUnifier(patternExpression);
    this.evaluator = ExpressionFactory.createEvaluator(null);
    this.executor = ExpressionFactory.createExecutor(null);
  }

  PatternCondition getPatternCondition()
  {
    return this.pattern;
  }
  /**
   * <p>Gets the Pattern's first Variable.</p>
   */
  Variable getPatternVariable()
  {
    // Expects the pattern to have at least one variable; toString also relies on this.
    return this.patternVariables[0];
  }
  /**
   * @throws IllegalArgumentException if the output node is not
   *                                  a Join or Final Node
   */
  void addOutputNode(ReteNode node)
    throws IllegalArgumentException
  {
    if (!(node instanceof JoinNode) && !(node instanceof FinalNode))
    {
      throw new IllegalArgumentException();
    }
    super.addOutputNode(node);
  }

  void addInputNode(ReteNode node, int index)
    throws IndexOutOfBoundsException,
           IllegalArgumentException
  {
    if (!(node instanceof ClassNode))
    {
      throw new IllegalArgumentException();
    }
    super.addInputNode(node, index);
  }
  
  void newObject(Object object, ReteNode parent)
    throws RulesEngineException
  {
    unifier.setValue(object);
    Boolean result  = false;
    Object  objVal  = null;
    try
    {
      // only validate the expression once if expressionValidation is enabled:
      Validator  validator = null;
      // The VALIDATED marker on the expression's user data limits validation to the first
      // execution of this copy while validation is enabled.
      if (getExpressionValidationValue() && (patternExpression.getUserData() == null))
      {
        patternExpression.setUserData(VALIDATED);
        validator = ExpressionFactory.createValidator(null);
      }         
      // The unifier was loaded with the object just above, so this run sees the current object in
      // every pattern variable.
      objVal = executor.execute(patternExpression, unifier, validator, evaluator);
      if (objVal == null)
      {
        DEBUG.out("** Null result after PatternNode evaluation of expression: "+ patternExpression);
      }
      else
      {
        // Boolean.valueOf accepts only "true", ignoring case; a result of "TRUE" passes, while
        // "yes" or the number 1 yields false and the object is dropped.
        result = Boolean.valueOf(objVal.toString());
      }
    }
    catch(ExpressionException ee)
    {
      // Depending on the cached settings an expression error either becomes a RulesEngineException
      // or silently rejects the object.
      if (throwExpressionException(ee))
      {
        if (DEBUG.ON) { DEBUG.out("** Caught ExpressionException during PatternNode expression evaluation:");}
        throw new RulesEngineException(new RulesExceptionTextFormatter().expressionExecutionError(patternExpression),ee);
      }
      return; // bail since result is always false
    }
    catch(final ClassCastException cce)
    {
      if (DEBUG.ON) { DEBUG.out("Invalid expression  (cannot cast "+(objVal == null ? null : objVal.getClass().getName())+" to Boolean)."); }
      // A RulesExpressionException carrying the source text is preferred when the expression has
      // one.
      if (patternExpression != null && patternExpression.getSource() != null)
      {
           throw new RulesExpressionException(patternExpression.getSource(), 
                                              new RulesExceptionTextFormatter().invalidExpression(patternExpression), cce);
      }
      else
      {
        throw new RulesEngineException(new RulesExceptionTextFormatter().invalidExpression(patternExpression), cce);
      }
    }
    catch(Exception e)
    {
      if (DEBUG.ON) { DEBUG.out("** Caught Exception during PatternNode expression evaluation:",e);}
      // Any other failure, including runtime errors from the unifier or executor, is wrapped as an
      // internal engine error.
      throw new RulesEngineException(new RulesExceptionTextFormatter().internalEngineError(), e);
    }
    if (result)
    {
      propagate(object);
    }
  }
  
  void newObjects(Object [] objects, ReteNode parent)
    throws RulesEngineException
  {
    // Each element is tested and propagated on its own as a single object, not as a combined
    // array.
    for(int i=0;i<objects.length;i++)
    {
      newObject(objects[i], parent);
    }
  }
  
  /**
   * Equality compares the node copies' expressions, which may differ from the original patterns
   * after optimization.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof PatternNode)) {
      return false;
    }
    PatternNode pn = (PatternNode)obj;
    Expression pnExpr = pn.getPatternCondition().getExpression();
    Expression obExpr = getPatternCondition().getExpression();
    return obExpr.equals(pnExpr);
  }
  
  public String toString()
  {
    return "PatternNode [variable name="+getPatternVariable().getName()
      +", variable class type="+getPatternVariable().getClassType()+"]";
  }
  //
  // implementation overrides
  //
  // reset -- null all variable values when expression optimization is enabled
  void reset()
  {
    // Variable values are cleared only when optimization is on; at level NONE they keep the last
    // matched object.
    switch(getExpressionOptimizationValue())
    {
      case EXPRESSION_OPTIMIZATION_NONE:
        // do nothing
        break;
      case EXPRESSION_OPTIMIZATION_LOCAL:
      case EXPRESSION_OPTIMIZATION_GLOBAL:         
        // reset the variable values: 
        for (Variable v : patternVariables)   
        { 
          v.setValue(null);
        }
        break;
      default:
    }
  }  

  /**
   * Reads the validation flag once; a missing or unreadable setting counts as false, and any text
   * other than "true" (ignoring case) is false.
   */
  static boolean getExpressionValidationValue()
  {
    if (validationValue == null)
    {
      Boolean value = Boolean.FALSE;
      try 
      {
        String retstr = RulesResourceManager.getString(EXPRESSION_VALIDATION_KEY);
        value = Boolean.valueOf(retstr); 
      } 
      catch (Exception e) 
      {
        value = Boolean.FALSE;
      }
      validationValue = value;
    }
    return validationValue.booleanValue();
  }
  protected static int getExpressionOptimizationValue()
  {
    if (optimizationValue == null)
    {
      // Example: "5" clamps to 2 (GLOBAL), "-1" to 0, and non-numeric text such as "abc" falls
      // back to 0.
      int value = EXPRESSION_OPTIMIZATION_NONE;
      try 
      {
        String retstr = RulesResourceManager.getString(EXPRESSION_OPTIMIZATION_KEY);
        value = Integer.parseInt(retstr); 
      } 
      catch (Exception e) 
      {
        value = EXPRESSION_OPTIMIZATION_NONE;
      }
      value = Math.max(value, EXPRESSION_OPTIMIZATION_NONE);
      value = Math.min(value, EXPRESSION_OPTIMIZATION_GLOBAL);
      optimizationValue = value;
    }
    return optimizationValue.intValue();
  }
  
  /**
   * Decides whether an expression failure is rethrown; on first call it caches both the rethrow
   * flag and the set of ignorable exception classes.
   */
  protected static boolean throwExpressionException(ExpressionException ee)
  {
    if (throwExpressionExceptions == null)
    {
      try 
      {
        String retstr = RulesResourceManager.getString(EXPRESSION_EXCEPTION_HANDLING_KEY);
        throwExpressionExceptions = Boolean.valueOf(retstr); 
      } 
      catch (Exception e) 
      {
        // If the flag cannot be read, failures are rethrown by default.
        throwExpressionExceptions = Boolean.TRUE;
      }
      String[] exceptionClasses = null;
      ignorableExceptionClassMap = new HashMap();
      try
      {
        exceptionClasses = RulesResourceManager.getStringArray(IGNORABLE_EXCEPTION_CLASSES_KEY);
      }
      catch(Exception e)
      {
        // null
      }
      if (exceptionClasses != null && exceptionClasses.length != 0)
      {
        for(String clz:exceptionClasses)
        {
          try
          {
            // Class names that cannot be loaded are skipped, so they never make an exception
            // ignorable.
            ignorableExceptionClassMap.put(Class.forName(clz),Boolean.TRUE);
          }
          catch(ClassNotFoundException cnfe)
          {
            // do nothing
          }
        }
      }
      else
      {
        throwAllExceptions = true;
      }
    }
    if (throwExpressionExceptions)
    {
      if (throwAllExceptions)
      {
        return true;
      }
      // The cause is used when present, else the exception itself; the lookup matches the exact
      // class only. Example: with java.lang.NullPointerException listed and an NPE cause, the map
      // hit makes this return false, so the object is rejected instead of failing the engine.
      Throwable evalCause = ee.getCause();
      if (evalCause == null)
      {
        evalCause = ee;
      }
      return(ignorableExceptionClassMap.get(evalCause.getClass()) == null);
    }
    return false;
  }
  /**
   * At level GLOBAL the environment must be non-null, since all nodes built with the same table
   * share one optimizer stored under the optimization key.
   */
  protected static Optimizer getExpressionOptimizer(Hashtable environment, Expression expression)
  {
    Optimizer optimizer  = null;
    switch(PatternNode.getExpressionOptimizationValue())
    {
      case PatternNode.EXPRESSION_OPTIMIZATION_NONE:
        break;
      case PatternNode.EXPRESSION_OPTIMIZATION_LOCAL:
        optimizer = ExpressionFactory.createOptimizer(null,PatternNode.OPTIMIZATION_FILTER);
        break;
      case PatternNode.EXPRESSION_OPTIMIZATION_GLOBAL:
        optimizer = (Optimizer)environment.get(PatternNode.EXPRESSION_OPTIMIZATION_KEY);
        if (optimizer == null)
        {
          // Created lazily by the first node at GLOBAL level and reused by later nodes built with
          // the same environment.
          optimizer = ExpressionFactory.createOptimizer(null,PatternNode.OPTIMIZATION_FILTER);
          environment.put(PatternNode.EXPRESSION_OPTIMIZATION_KEY,optimizer);
        }
        break;
      default:
        // do nothing
        break;
    }
    return optimizer;
  }  
  //
  // inner classes
  //
  static class MethodCallFilter implements ObjectFilter
  {
    /**
     * Passes only method-call nodes to the optimizer and returns null for everything else.
     */
    public Object filter(Object obj)
    {
      if (obj instanceof MethodCall)
      {
        return obj;
      }
      return null;
    }
    public void reset() { }
  } 
} // end of class
