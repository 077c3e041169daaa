package com.bea.p13n.expression;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * An {@link Expression} represents an object which when "evaluated"
 * evaluates to a single object. Expression objects generally contain
 * references to other subexpressions of similar, or different type.
 * In an expression hierarchy, an expression node that has no parent
 * is sometimes referred to as an "expression tree."
 *
 */
public interface Expression extends Serializable, Cloneable
{
	/**
	 * Accepts the given visitor object.
   *
	 * @param visitor - the visitor object to accept
	 * @param callingSubExpression - data passed to the visitor
	 * @return the results of accepting the visitor into the
   * expression implementation
	 */
	public Object accept(ExpressionVisitor visitor, Object callingSubExpression) 
    throws ExpressionException;

	/**
	 * Return a reference to the {@link Expression}
   * node from which this instance is a child.
   * May return <CODE>null</CODE> if this {@link Expression} instance
   * does not have a parent
	 *
	 * @return the Expression implementations parent object,
   * or <CODE>null</CODE> if it has no parent
	 */
	public Expression getParent(); 
  
	/**
	 * Get a reference to a subexpression object using the specific index.
   * The index must not be less than zero, and be less than the subexpression
   * count returned by <CODE>Expression.getSubExpressionCount()</CODE> 
	 *
	 * @param idx - the index of the subexpression
	 * @return the subexpression at the index location
	 */
	public Object getSubExpression(int idx);

	/**
	 * Assign a new subexpression object to the expression implementation.
   * The index must not be less than zero, and be less than the subexpression
   * count returned by <CODE>Expression.getSubExpressionCount()</CODE> 
	 *
	 * @param idx - the index of the subexpression
	 * @param expression - the new subexpression
	 */
	public void setSubExpression(int idx, Object expression);

	/**
	 * This method removes the subexpression from the Expression implementation
   * that ocurrs at the given zero-based index value.
	 *
	 * @param idx - the index at which the subexpression should be removed
	 * @return the removed subexpression
	 */
	public Object removeSubExpression(int idx);

	/**
	 * This method removes a single object from the Expression implementation. 
   * If the object is not a subexpression of this expression,
   * nothing is removed.
	 *
	 * @param object -- the object to remove from the Expression implementation
   * @return <code>true</code> if the subexpression was found and
   * removed.
	 */
	public boolean removeSubExpression(Object object);

	/**
	 * This method removes all subexpressions from this expression.
	 */
	public void removeAllSubExpressions();
  
	/**
	 * Returns the number of subexpressions of this expression.
	 *
	 *@return the subexpression count
	 */
	public int getSubExpressionCount();

	/**
	 * Places a new expression into the Expression implementation.
   * Generally, this will place a subexpression as the last child of this
   * parent Expression implementation
	 *
	 * @param expression -- the object for use in the expression evaluation
	 */
	public void addSubExpression(Object expression);
  
	/**
	 * Builds and returns the signature of this expression implementation.
   * This signature is essentially a class array containing Class objects
   * of the specific parameter types of this, and only this, expression.
   *
   * @return a signature meaning a representation of the object types
   * contained in this instance of Expression only
	 */
	public Class[] getParameterSignature();
  
	/**
	 * Sets the cached value of this expression.
	 */
	public void setCachedValue(Object objectValue);
  
	/**
	 * Returns the cached value of this expression.
	 */
	public Object getCachedValue();
  
  /**
   * Enables or disables caching for this expression.
   */
  public void setCacheEnabled(boolean enabled);
   
  /**
   * @return <code>true</code> if caching is enabled for this expression
   */
  public boolean isCacheEnabled();
  
  /**
   * Helper method which indicates if a given expression has
   * been already cached in the implementation
   *
   * @return <code>true</code> if this {@link Expression} typed
   * object has already been cached in this object
   */
  public boolean isCached();
  
  /**
   * Clears the cached value of this expression.
   */
  public void clearCache();
  
  /**
   * Write this expression to a PrintStream.
   */
  public void write(PrintStream ps);
  
  /**
   * Set the source of the expression.
   */
  public void setSource( ExpressionSource es );
  
  /**
   * Set the userdata of the expression.
   */
  public void setUserData( Object obj );
  
  /**
   * Get the source of the expression.
   */
  public ExpressionSource getSource();

  /**
   * Get the userdata of the expression.
   */
  public Object getUserData();
    
  /**
   * Return a clone of the expression.
   */
  public Object clone() throws CloneNotSupportedException;
  
  /**
   * Add an expression listener.
   */
  public void addListener( ExpressionListener lis );
  
  /**
   * Remove an expression listener.
   */
  public void removeListener( ExpressionListener lis );
}
