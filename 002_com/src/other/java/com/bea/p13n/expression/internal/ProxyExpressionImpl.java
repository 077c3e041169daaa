package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionListener;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.PrintStream;

/**
 * Implementation of an ProxyExpression.
 * 
 * 
 * @see ProxyExpression
 * @see Expression
 */
public class ProxyExpressionImpl implements ExpressionListener, ProxyExpression {
  private static final Debug DEBUG = Debug.getInstance(ProxyExpressionImpl.class);
  private Expression expressionParent;
  private Expression delegate;

  /**
   * Creates an ProxyExpressionImpl.
   *
   * @param delegate
   *          the delegating Expression
   */
  public ProxyExpressionImpl(Expression delegate) {
    // Refusing a proxy as delegate prevents proxies from being nested inside proxies.
    if (delegate == null || delegate instanceof ProxyExpression) {
      throw new IllegalArgumentException();
    }

    this.delegate = delegate;
    // Registering here is what lets onEvent pass cache clears on to this proxy's own parent.
    this.delegate.addListener(this);
  }

  /**
   * Sets the source of this Expression by delegation.
   *
   * @see ExpressionSource
   */
  public final void setSource(ExpressionSource source) {
    delegate.setSource(source);
  }

  public final void setUserData(Object userData) {
    delegate.setUserData(userData);
  }

  /**
   * Gets the source of this Expression by delegation.
   *
   * @see ExpressionSource
   */
  public final ExpressionSource getSource() {
    return delegate.getSource();
  }

  public final Object getUserData() {
    return delegate.getUserData();
  }

  /**
   * Gets the parent of this Expression as it has a static relationship to the
   * parents it has.
   *
   * @return the Expression parent.
   */
  public final Expression getParent() {
    return expressionParent;
  }

  /**
   * Sets the parent of this Expression.
   *
   * @param parent
   *          the Expression parent of this Expression
   */
  public final void setParent(Expression parent) {
    expressionParent = parent;
  }

  public final Object getCachedValue() {
    return delegate.getCachedValue();
  }

  public final void setCachedValue(Object value) {
    delegate.setCachedValue(value);
  }

  public final boolean isCached() {
    return delegate.isCached();
  }

  public final void setCacheEnabled(boolean cacheEnabled) {
    delegate.setCacheEnabled(cacheEnabled);
  }

  public final void clearCache() {
    delegate.clearCache();
  }

  public final boolean isCacheEnabled() {
    return delegate.isCacheEnabled();
  }

  public final void addListener(ExpressionListener listener) {
    delegate.addListener(listener);
  }

  public final void removeListener(ExpressionListener listener) {
    delegate.removeListener(listener);
  }

  public final Object getSubExpression(int mod) {
    return delegate.getSubExpression(mod);
  }

  public final void setSubExpression(int mod, Object expr) {
    delegate.setSubExpression(mod, expr);
  }

  public final int getSubExpressionCount() {
    return delegate.getSubExpressionCount();
  }

  public final void addSubExpression(Object expr) {
    delegate.addSubExpression(expr);
  }

  public final Object removeSubExpression(int mod) {
    return delegate.removeSubExpression(mod);
  }

  public final boolean removeSubExpression(Object expr) {
    return delegate.removeSubExpression(expr);
  }

  public final void removeAllSubExpressions() {
    delegate.removeAllSubExpressions();
  }

  public final Class[] getParameterSignature() {
    return delegate.getParameterSignature();
  }

  public final Expression getDelegate() {
    return delegate;
  }

  /**
   * Handles expression events.
   */
  public final void onEvent(int type, Expression expr) {
    // Event type 7 is the only one handled, and it is treated as a cache clear of the delegate;
    // all other types are ignored.
    switch (type) {
    case 7:
      // The check that the event came from the delegate only runs when debugging is on.
      if (DEBUG.ON && expr != delegate) {
        throw new IllegalStateException(new ExpressionExceptionTextFormatter().unWantedEventReceived(type, this));
      }
      // Pass the cache clear on to a parent the delegate itself doesn't know
      if (expressionParent != null && expressionParent != delegate.getParent()) {
        expressionParent.clearCache();
        if (DEBUG.ON) {
          DEBUG.out("Proxy clearing parent cache for: " + delegate);
        }
      }
      break;
    }
  }

  /**
   * Equality is tested from comp's side, so a null comp throws NullPointerException. Comparing the
   * proxy with its own delegate depends on the delegate's equals.
   */
  public final boolean equals(Object comp) {
    // Shouldn't need to test to
    // see that comp IS an ExpressionProxy ...
    return comp.equals(delegate);
  }

  public final Object clone() throws CloneNotSupportedException {
    ProxyExpressionImpl copy = null;

    // The copy wraps a cloned delegate but has no parent, so the caller must call setParent on it.
    copy = new ProxyExpressionImpl((Expression) delegate.clone());

    return copy;
  }

  public final int hashCode() {
    return delegate.hashCode();
  }

  public final void write(PrintStream out) {
    out.println(this.toString());
  }

  public final String toString() {
    return ("***Proxy:" + delegate.toString());
  }

  /**
   * Accepts an ExpressionVisitor by delegation.
   * 
   * @param visitor
   *          the visitor to accept
   * @param arg
   *          data passed on to the visitor
   */
  public final Object accept(ExpressionVisitor visitor, Object arg) throws ExpressionException {
    return delegate.accept(visitor, arg);
  }
}
