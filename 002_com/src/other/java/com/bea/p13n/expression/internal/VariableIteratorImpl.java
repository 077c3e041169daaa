package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.ClassFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.VariableIterator;
import com.bea.p13n.expression.operator.Variable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * The implementation class for Variable Iteration.
 */
public class VariableIteratorImpl implements VariableIterator, Serializable {

  private Iterator iterator = null;
  private static final ObjectFilter variableFilter;
  static {
    // The filter keeps only Variable nodes, which is what makes the cast in next() hold.
    variableFilter = new ClassFilter((VariableIteratorImpl.variableClass == null ? (VariableIteratorImpl.variableClass = loadClass("com.bea.p13n.expression.operator.Variable")) : VariableIteratorImpl.variableClass));
  }

  /**
   * Creates a VariableIterator instance
   * @param environment the environment
   * @param exp the expression
   */
  public VariableIteratorImpl(Map environment, Expression exp)
     throws ExpressionException {
    // The expression is walked by a factory iterator restricted to variables.
    iterator = ExpressionFactory.createIterator(environment, variableFilter, exp);
  }

  /**
   * Return true if the iteration has more elements.
   *
   * @return <tt>true</tt> if the iterator has more elements.
   */
	public boolean hasNext() {
		return iterator.hasNext();
	}

   /**
    * Return the next element in the iteration.
    * @return The next variable in the iteration.
    */
    public Variable next() {
      // The cast relies on variableFilter, and exhaustion behaviour is that of the underlying
      // iterator.
      return ((Variable)iterator.next());
    }
     static Class variableClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
