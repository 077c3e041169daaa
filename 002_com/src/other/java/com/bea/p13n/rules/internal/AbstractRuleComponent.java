package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.VariableFilter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of {@link com.bea.p13n.rules.internal.RuleComponent RuleComponent}
 * to simplify expression management.	
 *
 *  @see com.bea.p13n.rules.internal.Action
 *  @see com.bea.p13n.rules.internal.Condition
 *	@see com.bea.p13n.rules.internal.Rule
 *
 */
public abstract class AbstractRuleComponent implements RuleComponent {
  /**
   * Expressions are kept in insertion order; subclasses that hold a single expression always store
   * it at index 0.
   */
  private List expressionList;

  AbstractRuleComponent() {
    expressionList = new LinkedList();
  }

  /**
   * Returns an {@link Expression} associated with this rule component.
   *
   * @param index  position of this expression in the list of expressions
   *   associated with this rule component
   *
   * @return {@link Expression} object
   *
   * @throws IndexOutOfBoundsException  if an invalid index is given 
   */
  public Expression getExpression(int index) {
    return (Expression)expressionList.get(index);
  }

  /**
   * Returns the number of expressions associated with this rule component.
   *
   * @return number of expressions
   */
  public int getExpressionCount() {
    return expressionList.size();
  }

  /**
   * Adds the specified expression to this rule component at the specified 
   * position in the list of expressions.
   *
   * @param index position at which the specified expression is to be inserted
   * @param expression {@link Expression} object to be added
   */
  protected void addExpression(int index, Expression expression) {
    expressionList.add(index, expression);
  }

  /**
   * Adds the specified expression to this rule component to the end of the 
   * list of expressions.
   *
   * @param expression {@link Expression} object to be added
   */
  protected void addExpression(Expression expression) {
    expressionList.add(expression);
  }

  /**
   * Returns variable map from an expression.
   * 
   * @param expression expression to scan for free variables
   * 
   * @return variable map, or null if the expression cannot be traversed
   */
  static Map getFreeVariableMap(Expression expression) {
    VariableFilter filter = new VariableFilter();
    try {
      // Only the side effect matters: walking the expression fills the filter with its free
      // variables, so the returned iterator is discarded.
      ExpressionFactory.createIterator(null, filter, expression);
    } catch (ExpressionException e) {
      // Callers that use the result directly, such as the variable count and the pattern condition
      // constructor, throw a NullPointerException on this null.
      return null;
    }
    return filter.getFreeVariableMap();
  }

  /**
   * Each map value is taken to be a list of occurrences of one variable; only the first occurrence
   * is yielded, so each variable appears once.
   */
  class BindingVariableIterator implements Iterator {
    private Iterator freeVariableIterator;

    BindingVariableIterator(Map freeVariableMap) {
      freeVariableIterator = freeVariableMap.values().iterator();
    }
    public boolean hasNext() {
      return freeVariableIterator.hasNext();
    }

    public Object next() {
      LinkedList list = (LinkedList)freeVariableIterator.next();
      return list.get(0);
    }

    public void remove() {
      // Removal is refused because it would alter the expression's variable map rather than a
      // copy.
      throw new UnsupportedOperationException();
    }
  }  
}
