package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.expression.internal.ProxyExpressionImpl;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Optimization VISITOR implementation<br>
 * Provides the user to descend down an expression tree and insert <code>Expression</code> caching.
 */
public class OptimizationVisitor extends AbstractExpressionVisitor implements Serializable {
	/**
	 * Transient, so a deserialized instance has a null filter, and the cache methods would then
	 * throw.
	 */
	private transient ObjectFilter _objectFilter = null;
	/**
	 * The cache spans all visits until reset, so expressions equal to an earlier one anywhere in
	 * any tree visited so far get proxied.
	 */
	private List _objectList;

    /**
     * Constructor
     */
	public OptimizationVisitor(ObjectFilter filter) {
		// Both caching methods call the filter without a null check, so a null filter is rejected
		// up front.
		if (null == filter) {
			throw new IllegalArgumentException();
		}

		_objectFilter = filter;
		_objectList = new LinkedList();
	}

	/**
	* Reset the list of processed objects.
	*/
	public void reset() {
		if (null != _objectList) {
			_objectList.clear();
		}
	}

	/**
	 * Visit processing<br>
	 * <br>
	 *
	 * @param subexpression The expression object to process
	 * @param data The visitor specific data structure
	 *
	 * @throws ExpressionException An error occured during visitation
	 */
	public Object visit(Object subexpression, Object data)
		throws ExpressionException {

		Object returnObject = null;

		if (null == subexpression) {
			return null;
		}

		// Proxies are kept as they are, so re-optimizing a tree does not wrap a proxy in another
		// proxy.
		if(subexpression instanceof ProxyExpression){
		    returnObject = subexpression;
		}
		else if (subexpression instanceof Expression) {
			returnObject =
				((Expression) subexpression).accept(this,data);
		}
		else {
			// Equal terminals are replaced by the first cached instance; filter-rejected objects
			// are never found or cached and come back unchanged.
			returnObject = findCachedObject(subexpression);
			if (null == returnObject) {
				addCachedObject(subexpression);
				returnObject = subexpression;
			}
		}

		return returnObject;
	}

	/**
	 * Default method to process an EXPRESSION<br>
	 * <br>
	 *
	 * @param expression The expression object to process
	 * @param data The visitor specific data structure
	 *
	 * @throws ExpressionException An error occured during visitation
	 */
	public Object visit(Expression expression, Object data)
		throws ExpressionException {

		if(expression instanceof ProxyExpression){
		    return expression;
		}

		// Caching is turned on for every non-proxy Expression reached, even one that is then
		// replaced by a proxy.
		expression.setCacheEnabled(true);
		Object cachedExpression = findCachedObject(expression);
		if (null != cachedExpression) {
			// A repeat is replaced by a proxy to the first equal instance, and its children are
			// not visited.
			return createProxyExpression((Expression)cachedExpression);
		}

		// The node is registered before its children, so a descendant equal to it becomes a proxy
		// to this node.
		addCachedObject(expression);

		int size = expression.getSubExpressionCount();
	    for(int i=0;i<size;i++){
			// Children are swapped for their shared or proxied forms in place, which alters the
			// given tree.
			expression.setSubExpression(i,visit(expression.getSubExpression(i), data));
		}
		return expression;
	}

	/**
	 * create a proxy expression<br>
	 * <br>
	 * @param delegate The expression to be delegated to.
	 * @return The new delegated expression
	 * @see com.bea.p13n.expression.internal.ProxyExpressionImpl
	 */
	private static Expression createProxyExpression(
		Expression delegate) {
		ProxyExpression proxyExpression =
			new ProxyExpressionImpl(delegate);
		return proxyExpression;
	}

	/**
	 * Add new Expression to the list of processed expressions<br>
	 * @param object The object to add to the list
	 */
	private void addCachedObject(Object object) {
		if (null != _objectFilter.filter(object)) {
			_objectList.add(object);
		}
	}

	/**
	 *  Find Expression from the list of processed expressions<br>
	 * <br>
	 * @param object The Object to find from the list
	 *
	 * @return Expression from the list if found, <code>null</code> otherwise
	 */
	private Object findCachedObject(Object object) {
		if (null == _objectFilter.filter(object)) {
			return null;
		}

		Object returnObject = null;
		// indexOf matches with equals, so the first entry equal to the object is returned, not
		// necessarily the same instance.
		int objectIndex = _objectList.indexOf(object);
		if (-1 != objectIndex) {
			returnObject = _objectList.get(objectIndex);
		}

		return returnObject;
	}
}
