package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionEvents;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionListener;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.PrintStream;

/**
 * This class implements a Proxy template for an Expression.<br>
 * The Proxy implements the <em>Decorator</em> design pattern.<br>
 * It creates a means to decorate an expression as if a class is a subclass of Expression,
 * however it can inherit behavior of another Expression (the delegate), which it is wrapping.
 */

public class ProxyExpressionImpl
  implements ExpressionListener, ProxyExpression {

  private static final Debug DEBUG = Debug.getInstance(ProxyExpressionImpl.class);

  private Expression              expressionParent;
  private Expression              delegate;


  /** ***************************************************************************
   * Constructor must delegate to supplied Expression type object. If null or another
   * proxy is passed in, it fails.
   */

  public ProxyExpressionImpl(Expression delegate) {
    // Rejecting proxies keeps the chain one level deep, so getDelegate always returns a non-proxy
    // expression.
    if (delegate == null || delegate instanceof ProxyExpression) {
      throw new IllegalArgumentException();
    }
    this.delegate = delegate;
    // Registering as a listener lets onEvent clear the proxy's own parent cache when the delegate
    // changes.
    this.delegate.addListener(this);
  }

  // -- SET: properties
  public final void setSource(ExpressionSource source) {
    delegate.setSource(source);
  }

  public final void setUserData(Object userData) {
    delegate.setUserData(userData);
  }
  // -- GET: properties
  public final ExpressionSource getSource() {
    return delegate.getSource();
  }

  public final Object getUserData() {
    return delegate.getUserData();
  }

  // SET/GET: parent (Expression Container)

  public final Expression getParent(){
    // The parent is kept on the proxy, not the delegate, so one delegate can sit under several
    // containers through different proxies.
    return expressionParent;
  }
  public final void setParent(Expression container) {
    expressionParent = container;
  }

  // Cache related functions (uses delegate).

  public final Object getCachedValue() {
    return delegate.getCachedValue();
  }

  public final void setCachedValue(Object value ){
    delegate.setCachedValue(value);
  }

  public final boolean isCached(){
    return delegate.isCached();
  }

  public final void setCacheEnabled(boolean cache){
    delegate.setCacheEnabled(cache);
  }

  public final void clearCache() {
    delegate.clearCache();
  }

  public final boolean isCacheEnabled(){
    return delegate.isCacheEnabled();
  }

  /** ***************************************************************************
   *  inner container accessor functions (use delegate).
   * - These functions access the Expression objects that this Expression is
   * 		configured with.
   * - Add, Remove, Get, Set, and GetCount are the operations necessary to maintain
   * 		the sub-expressions
   */

  public final void addListener(ExpressionListener leml) {
    delegate.addListener(leml);
  }

  public final void removeListener(ExpressionListener leml) {
    delegate.removeListener(leml);
  }

  public final Object getSubExpression(int index) {
    return delegate.getSubExpression(index);
  }

  public final void setSubExpression(int index, Object subExpression){
    delegate.setSubExpression(index,subExpression);
  }

  public final int getSubExpressionCount(){
    return delegate.getSubExpressionCount();
  }

  public final void addSubExpression( Object expr){
    delegate.addSubExpression(expr);
  }

  public final Object removeSubExpression(int index){
    return delegate.removeSubExpression(index);
  }

  public final boolean removeSubExpression(Object expression){
    return delegate.removeSubExpression(expression);
  }

  public final void removeAllSubExpressions() {
    delegate.removeAllSubExpressions();
  }


  /** ***************************************************************************
   * High level forwarding functions.
   * They include a way to get back to the 'delegate'.
   *
   */
  public final Class[] getParameterSignature() {
    return delegate.getParameterSignature();
  }

  /** ***************************************************************************
   * This returns the delegate. This will allow expression code to get at the
   * objects below a Proxy to perform operations. Only code within the Expression package
   * should use this method.
   */
  public final Expression getDelegate() {
    return delegate;
  }

  /** ***************************************************************************
   *
   *  Callback that is registered for proxy. Receives events from the delegate and
   *  clears the cache of the proxy's parent container.
   *
   */
  public final void onEvent(int id, Expression expr){

    // EVENT_CLEAR_CACHE: only the proxy's own parent (when it differs from the delegate's
    // parent) needs its cache cleared here.
    if (id == ExpressionEvents.EVENT_CLEAR_CACHE){
      // The sender check runs only when debugging is on; otherwise events from any expression are
      // handled.
      if (DEBUG.ON){
        // This should not happen
        if (expr != delegate) {
          throw new IllegalStateException(new ExpressionExceptionTextFormatter().unWantedEventReceived(id,this));
        }
      }
      // If the proxy's parent is also the delegate's parent, that container's cache is assumed
      // cleared by the delegate's own handling, so it is skipped here.
      if (expressionParent != null && expressionParent != delegate.getParent()) {
        expressionParent.clearCache();
        if (DEBUG.ON) DEBUG.out("Proxy clearing parent cache for: " + delegate);
      }
    }
  }

  /**********************************************************
 *
   * Overriding important functions to behave exactly as delegate class
   */
  public final boolean equals(Object obj) {
    // Equality is decided by the other object's equals against the delegate, so a proxy equals its
    // own delegate but the reverse depends on the delegate class.
    return obj != null && obj.equals(delegate);
  }

  /**
   * The result is a new proxy around a cloned delegate with no parent set, so the clone starts
   * detached.
   */
  public final Object clone() throws CloneNotSupportedException {
    // clone the delegate and return a new proxy of this on.
    return new ProxyExpressionImpl((Expression)delegate.clone());
  }
  /**
   * Matches equals by hashing the delegate, so a proxy and its delegate share a hash bucket.
   */
  public final int  hashCode() {
    return delegate.hashCode();
  }

  public final void write(PrintStream out) {
    out.println(this.toString());
  }

  public final String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("***Proxy:");
    buffer.append(delegate.toString());
    return buffer.toString();
  }

  // visitor acceptance
  public final Object accept(ExpressionVisitor visitor, Object visitorArg) throws ExpressionException{
    // Visitors see the delegate, never the proxy, so visitor code cannot tell whether it was
    // reached through a proxy.
    return delegate.accept(visitor,visitorArg);
  }

}
