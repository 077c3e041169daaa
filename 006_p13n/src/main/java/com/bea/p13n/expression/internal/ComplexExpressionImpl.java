package com.bea.p13n.expression.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionEvents;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.ExpressionList;
import com.bea.p13n.expression.ExpressionListener;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.expression.internal.visitor.PrintVisitor;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.i18n.ExpressionLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Complex expression.<br>
 *
 * This class serves as a base class for all composite Expressions.<br><br>
 *
 * For example, consider the statement:
 *
 * <pre>
 * AND( someCriteria, OR( otherCriteria, finalCriteria ) )
 * </pre>
 *
 * This defines a tree, and this class represents its nodes.  In this
 * example, the AND() operator is represented by a ComplexExpressionImpl
 * having two <u>sub</u> Expressions:
 *
 * <ol>
 * <li>the <i>someCriteria</i> value.</li>
 * <li>a ComplexExpressionImpl holding the value of the second OR()
 * statement.  This OR Node in turn has two sub nodes.</li>
 * </ol>
 *
 * This class is expected to be extended by the Operator classes like, for
 * example, And, Or, Equals, and LessThan.
 *
 * Sub expressions which already have a parent are wrapped in proxies
 * when added to another expression.<br><br>
 *
 * @see Expression
 *
 */
public abstract class ComplexExpressionImpl
    implements Expression, ExpressionEvents {
  // Checks for valid license before instantiating the first expression object
  private static boolean checkedLicense = false;

  /* debug logger */
  private static final Debug DEBUG =
      Debug.getInstance(ComplexExpressionImpl.class);
  //--- parent node (if any)
  private Expression expressionParent;

  //--- list of children
  private ExpressionList children;

  //--- Cache
  private final Byte NO_CACHED_VALUE = new Byte((byte) 0x1F);
  /**
   * The sentinel is a private Byte instance compared by identity, so no cached value of any type,
   * including null, can be mistaken for "not cached".
   */
  private Object cachedValue = NO_CACHED_VALUE;
  private boolean enableCache = false;

  //---- Object linkage
  private ExpressionSource expressionSource;
  private Object userData = null;

  //--- hashCode
  private int cachedHashCode = 0;

  // listener list
  private List listeners = null;

  //-----------------------
  // Constants
  //-----------------------

  /**
   * Used to test expressions for equality. Made on first use, by the first comparison, so that
   * the licence is checked by the first expression object and not while this class loads.
   */
  private static class EqualsOperator {
    private final static Equals INSTANCE = new Equals();
  }

  /**
   * Default constructor. Used by subclasses to instantiate themselves.
   */
  public ComplexExpressionImpl() {
    // The check is not synchronized, so concurrent first constructions may each run it. It runs
    // once per class loading, not once per instance.
    if (!checkedLicense) {
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
    children = ExpressionFactory.createExpressionList(null);

    this.listeners = new ArrayList();
  }

  /***** FACTORY METHODS ***************************/

  /**
   * If the object is an expression, sets its parent
   * to null.
   * @param object the object to reset.
   */
  private void resetParent(Object object) {
    // Non-expression children, such as literal values, have no parent to reset.
    if (!(object instanceof Expression)) {
      return;
    } else {
      // Every Expression here is assumed to be either a ProxyExpressionImpl or a
      // ComplexExpressionImpl. Any other implementation makes this cast fail.
      if (object instanceof ProxyExpression) {
        ((ProxyExpressionImpl) object).setParent(null);
      } else {
        ((ComplexExpressionImpl) object).setParent(null);
      }
    }
  }

  /**
   * Given some object intended to be part of an aggregate expression,
   * this method ensures that it has a proxy. One is needed when the
   * object passed is already a child of an existing expression.
   *
   */
  protected static Object createProxyExpression(Object child,
                                                Expression newParent) {
    // A child with no parent is adopted as it is. A child that already has a parent is wrapped, so
    // a node never gets a second parent.
    if (!(child instanceof Expression)) {
      // Non-expression values are stored as they are.
      return child;
    }
    Object returnObject = child;
    if (child instanceof ProxyExpression) {
      ProxyExpressionImpl childExpression = (ProxyExpressionImpl) child;
      Expression parent = childExpression.getParent();
      if (null != parent) {
        // Rewrapping the delegate keeps a proxy one level deep no matter how often it is shared.
        Expression delegateExpression = childExpression.getDelegate();
        // Do not create a proxy of a proxy since it can lead to large chains.
        // Instead create a new Proxy with the delegate.
        ProxyExpressionImpl newProxyExpressionImpl =
            new ProxyExpressionImpl(delegateExpression);
        newProxyExpressionImpl.setParent(newParent);
        returnObject = newProxyExpressionImpl;
      } else {
        childExpression.setParent(newParent);
        returnObject = childExpression;
      }
    } else { // Interior (branch) node.
      Expression childExpression = (Expression) child;
      Expression parent = childExpression.getParent();
      if (null != parent) {
        ProxyExpressionImpl newProxyExpressionImpl =
            new ProxyExpressionImpl(childExpression);
        newProxyExpressionImpl.setParent(newParent);
        returnObject = newProxyExpressionImpl;
      } else {
        ((ComplexExpressionImpl) child).setParent(newParent);
      }
    }
    return returnObject;
  }

  /**
   * Clone the expression by serializing and deserializing it.
   *
   * @return Object Cloned Object
   * @throws CloneNotSupportedException Signals if cloning is not
   *                                    supported
   */
  public Object clone() throws CloneNotSupportedException {
    byte[] objectBytes = null;
    Object returnObject = null;

    try {
      ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
      ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
      // The copy goes as deep as serialization does, so every child, source and user data object
      // must be Serializable or clone fails with a CloneNotSupportedException.
      objectOutput.writeObject(this);
      objectOutput.flush();
      objectBytes = byteOutput.toByteArray();
      objectOutput.close();

      ByteArrayInputStream byteInput =
          new ByteArrayInputStream(objectBytes);
      ObjectInputStream objectInput = new ObjectInputStream(byteInput);
      returnObject = objectInput.readObject();
      objectInput.close();
    } catch (ClassNotFoundException e) {
      // no valid class found
      throw new CloneNotSupportedException(toString() + " : " + e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
      throw new CloneNotSupportedException(toString() + " : " + e.getMessage());
    }

    return returnObject;
  }

  //-----------------------------------------------------------------
  //  Implement the Expression interface
  //-----------------------------------------------------------------

  /**
   * Gets sub Expressions.
   *
   * @param index Position of the sub expression
   * @return Object Sub expression
   */
  public final Object getSubExpression(int index) {
    return children.get(index);
  }

  /**
   * Sets sub Expression at give position using proxy mechanism.
   * That is, the {@code obj} Object is wrapped within a Proxy if it
   * already has a parent.
   *
   * @param index Sub Expression position
   * @param obj   New sub Expression
   */
  public final void setSubExpression(int index, Object obj) {
    if (DEBUG.ON) {
      DEBUG.out("index passed to setSubExpression: " + index);
      DEBUG.out("value passed is: " + obj);
    }

    // Setting the same instance again is a no-op, so no events fire and the cache is kept. An
    // index outside the list throws here before anything is changed.
    Object previousObject = getSubExpression(index);
    if (obj != previousObject) {
      // clean up old obj:
      resetParent(previousObject);
      // set new obj and clear cache:
      obj = createProxyExpression(obj, this);
      children.set(index, obj);
      // Clearing the cache here also clears the cache of every ancestor, because clearCache walks
      // up the parent chain.
      clearCache();
      notifyListeners(EVENT_SET_SUBEXPRESSION);
    }
  }

  /**
   * Removes a sub Expression from the list of sub
   * Expressions at the given position.
   *
   * @param index Sub Expression position
   * @return Object Removed sub expression
   */
  public final Object removeSubExpression(int index) {
    Object object = children.remove(index);
    resetParent(object);

    clearCache();
    notifyListeners(EVENT_REMOVE_SUBEXPRESSION);

    return object;
  }

  /**
   * Removes a sub Expression if found in the list of sub
   * Expressions.
   *
   * @param object Sub Expression to be removed
   * @return boolean Status if operation was performed
   */
  public final boolean removeSubExpression(Object object) {
    int subExpressionCount = children.size();
    for (int i = 0; i < subExpressionCount; i++) {
      // Matching is by identity. An expression that was wrapped in a proxy when added is found
      // only through that proxy, not through the original.
      if (object == children.get(i)) {
        removeSubExpression(i);
        // removeSubExpression(int) already fires EVENT_REMOVE_SUBEXPRESSION, so a removal by object
        // notifies listeners twice.
        notifyListeners(EVENT_REMOVE_SUBEXPRESSION);
        return true;
      }
    }

    // not found
    return false;
  }

  /**
   * Removed all sub expressions.
   */
  public final void removeAllSubExpressions() {
    int subExpressionCount = children.size();
    for (int i = 0; i < subExpressionCount; i++) {
      resetParent(children.get(i));
    }
    children.clear();
    clearCache();
    notifyListeners(EVENT_REMOVE_SUBEXPRESSION);
  }

  /**
   * Gets the count of sub Expressions.
   *
   * @return int Sub Expression count
   */
  public final int getSubExpressionCount() {
    return children.size();
  }

  /**
   * Sets the parent of this object.
   *
   * @param newParent New parent
   */
  protected final void setParent(Expression newParent) {
    if (newParent != expressionParent) {
      expressionParent = newParent;
      notifyListeners(EVENT_SET_PARENT);
    }
  }

  /**
   * Get the parent of this object.
   *
   * By necessity, each node must have no more
   * than a single parent.
   *
   * @return Object Parent
   */
  public final Expression getParent() {
    return expressionParent;
  }

  /**
   * Add an expression element to the set of children.
   *
   * @param obj Expression to be added
   */
  public final void addSubExpression(Object obj) {
    if (DEBUG.ON) {
      DEBUG.out("The object being added by addSubExpression is: " + obj);
    }
    obj = createProxyExpression(obj, this);
    children.add(obj);
    clearCache();
    notifyListeners(EVENT_ADD_SUBEXPRESSION);
  }

  /**
   * Test to see if caching is enable for this Expression.
   *
   * @return boolean true if cache is enabled
   */
  public final boolean isCacheEnabled() {
    return enableCache;
  }

  /**
   * Set the configuration of caching for this Expression.
   * By default, Expressions do not use caching.
   *
   * @param enable Turns on or off the cache
   */
  public final void setCacheEnabled(boolean enable) {
    if (enableCache != enable) {
      enableCache = enable;
      notifyListeners(EVENT_SET_CACHE_ENABLED);
    }
  }

  /**
   * Get the cached value associated with this Expression.
   * Use isCached() to validate that a particular value
   * has been cached.
   *
   * @return Object Cached value
   */
  public final Object getCachedValue() {
    return cachedValue;
  }

  /**
   * Set the cached value associated with this Expression.
   *
   * @param obj Value to be cached
   */
  public final void setCachedValue(Object obj) {
    if (cachedValue != obj) {
      // Clearing first resets the hash code and invalidates the parents, because the new value
      // makes their cached results stale.
      clearCache();
      cachedValue = obj;
      notifyListeners(EVENT_SET_CACHED_VALUE);
    }
  }

  /**
   * Test to see if this Expression has a cached result.
   *
   * @return boolean true if cached
   */
  public final boolean isCached() {
    return (NO_CACHED_VALUE != cachedValue);
  }

  /**
   * Clears the result cache associated with this Expression.
   */
  public final void clearCache() {
    // The hash code and the parents are always invalidated, even when no value is cached;
    // listeners hear of the clear only when a value was cached.
    boolean wasCached = isCached();
    cachedValue = NO_CACHED_VALUE;
    // Zero marks the hash code as not computed, so it is reset together with the cached value.
    cachedHashCode = 0;
    if (expressionParent != null) {
      expressionParent.clearCache();
    }
    if (wasCached) {
      notifyListeners(EVENT_CLEAR_CACHE);
    }
  }

  /**
   * This writes the contents of this Expression to a given Stream.
   * @param out Output stream
   */
  public void write(PrintStream out) {
    out.println(toString());
  }

  /**
   * Print the Expression as String.
   * @see java.lang.Object#toString()
   */
  public String toString() {
    PrintVisitor printVisitor = new PrintVisitor();
    String thisString = null;
    try {
      // If printing fails the trace is printed and null is returned, so toString can return null.
      thisString = printVisitor.print(this);
    } catch (ExpressionException e) {
      // print the stack trace and continue
      e.printStackTrace();
    }

    return (thisString);
  }

  /**
   * Tells whether the sub expression at the given position takes part
   * in hashCode() and equals().
   * @param index Sub expression position
   * @return boolean
   */
  protected boolean isEqualitySubExpression(int index) {
    return true;
  }

  /**
   * Returns the hashCode for this Object.
   * @return int
   */
  public int hashCode() {
    // The hash code is reused only while caching is on. A hash that really computes to 0 is
    // recomputed on every call.
    if (this.cachedHashCode == 0 || !isCacheEnabled()) {
      this.cachedHashCode = getClass().hashCode();
      int subExpressionCount = getSubExpressionCount();
      Object subExpression;
      subExpression = null;
      for (int n = 0; n < subExpressionCount; n++) {
        if (isEqualitySubExpression(n)) {
          subExpression = getSubExpression(n);
          if (subExpression != null) {
            // Combining with XOR makes the hash independent of child order, and two equal children
            // cancel each other out. For example, with children A and A the hash is just the class
            // hash.
            this.cachedHashCode = this.cachedHashCode ^
                subExpression.hashCode();
          }
        }
      }
    }

    return this.cachedHashCode;
  }

  /**
   * Returns if this object equals another object
   * @return boolean
   */
  public boolean equals(Object o) {
    // Exact class equality, not instanceof, so a subclass instance never equals a base class
    // instance.
    if (o != null && o.getClass() == getClass()) {
      Expression ex = (Expression) o;
      int subExpressionCount = getSubExpressionCount();
      int exSubExpressionCount = ex.getSubExpressionCount();
      Object subExpression = null;
      Object exSubExpression = null;
      if (subExpressionCount != exSubExpressionCount) {
        return false;
      }
      try {
        Comparator comparator = ExpressionFactory.createComparator(null);
        for (int n = 0; n < subExpressionCount; n++) {
          if (isEqualitySubExpression(n)) {
            subExpression = getSubExpression(n);
            exSubExpression = ex.getSubExpression(n);
            // Children are compared through the comparator chain with an Equals operator, not by
            // calling equals directly, so values are matched by type, for example numbers through
            // NumberComparator.
            if (!comparator.compare(EqualsOperator.INSTANCE,
                subExpression,
                exSubExpression)) {
              return false;
            }
          }
        }
        return true;
      }
      catch (ComparisonException ce) {
        // A failed comparison is logged and treated as not equal rather than thrown.
        ExpressionLogger.equalsComparisonException(this, o, ce);
      }
      catch (ExpressionException ee) {   // catch for other compare related exceptions
        ExpressionLogger.equalsComparisonException(this, o, ee);
      }
    }
    return false;
  }

  //-----------------------------------------------
  //--- Many attributes with events
  //-----------------------------------------------

  /**
   * Set the source of this Expression object.
   * @param source ExpressionSource
   */
  public final void setSource(ExpressionSource source) {
    if (expressionSource != source) {
      expressionSource = source;
      notifyListeners(EVENT_SET_SOURCE);
    }
  }

  /**
   * Store the user dependent data along with the expression.
   *
   * @param obj Data to be stored for future reference
   */
  public final void setUserData(Object obj) {
    if (userData != obj) {
      userData = obj;
      notifyListeners(EVENT_SET_USER_DATA);
    }
  }

  /**
   * Returns the source of this object.
   *
   * @return ExpressionSource Source of this object
   */
  public final ExpressionSource getSource() {
    return expressionSource;
  }

  /**
   * Gets the user dependent data
   * associated with this Expression
   *
   * @return Object userData attached with this expression.
   */
  public final Object getUserData() {
    return userData;
  }

  //---------------------------------------
  // Observers
  //---------------------------------------

  /**
   * Adds an observer listener to this object.
   *
   * This listener is then notified of events.
   *
   * @param listener Observer listener
   */
  public final void addListener(ExpressionListener listener) {
    listeners.add(listener);
  }

  /**
   * Removes an observer listener from this
   *
   * @param listener Listener to be removed
   */
  public final void removeListener(ExpressionListener listener) {
    listeners.remove(listener);
  }

  /**
   * Notifies all the listeners for an {@code event} to all listeners
   * @param eventCode Event codes defined in {@link ExpressionEvents}
   */
  protected final void notifyListeners(int eventCode) {
    // Listeners are called in the order they were added. A listener that adds or removes listeners
    // during the callback changes this loop, because the size is read again on every pass.
    for (int index = 0; index < listeners.size(); index++) {
      ((ExpressionListener) listeners.get(index))
          .onEvent(eventCode, this);
    }
  }
}
