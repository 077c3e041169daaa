package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Unifier;
import com.bea.p13n.expression.VariableIterator;
import com.bea.p13n.expression.operator.Variable;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * <p>A PatternUnifier offers a single value from its source
 * to its Unifier. It can only bind that value to Variables that
 * it is made aware of in the Expression passed to its constructor.</p>
 *
 */
final class PatternUnifier
  implements Unifier, Serializable
{
  private Variable [] variables;
  private Object value;
  
  PatternUnifier(Expression expression)
  {
    // Collects every variable of the expression once, so unify can bind them all to the single
    // value.
    LinkedList variableList = new LinkedList();
    
    VariableIterator variter = null;
    try
    {
      variter = ExpressionFactory.createVariableIterator(null,expression);
    }
    catch (ExpressionException ee) { }
    // If the iterator could not be created it is still null and this loop throws
    // NullPointerException.
    while (variter.hasNext())
    {
      variableList.add(variter.next());
    }
    this.variables = new Variable[variableList.size()];
    this.variables = (Variable[])variableList.toArray(this.variables);
  }

  public void setValue(Object obj)
  {
    this.value = obj;
  }

  public void unify(Expression expression)
    throws ExpressionException
  {
    // A value must be set before unifying; null is rejected rather than bound.
    if (this.value == null)
    {
      throw new IllegalStateException();
    }
    for (int i=0; i<variables.length; i++)
    {
      // Every variable gets the same object, since a pattern has exactly one candidate value.
      variables[i].setValue(value);
    }
  }

  public boolean contains(Object obj)
  {
    if (this.value == null)
    {
      return false;
    }
    // Contains is true only for an object equal to the current value, and never while no value is
    // set.
    return this.value.equals(obj);
  }
  
}
