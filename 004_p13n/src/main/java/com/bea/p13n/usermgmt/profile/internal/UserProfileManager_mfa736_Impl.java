package com.bea.p13n.usermgmt.profile.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

/**
 * Wraps the lifecycle callbacks of UserProfileManagerImpl and holds per-instance state through the
 * __WL_ accessors. Fields stay false, null or 0 until their setters are called.
 */
public final class UserProfileManager_mfa736_Impl
  extends UserProfileManagerImpl
  implements
  com.bea.p13n.usermgmt.profile.internal.UserProfileManager_mfa736_Intf, WLEnterpriseBean {


  // Fields
  private boolean busy = false;
  private boolean isLocal = false;
  private javax.ejb.EJBContext ejbContext;
  /**
   * Each lifecycle wrapper below saves and restores this value, so a callback's state lasts only
   * while that callback runs.
   */
  private int methodState;
  private boolean needsRemove;
  private Object loadUser;
  private boolean creatorOfTx;
  private Transaction beanManagedTx;

  /**
   * Checks if the bean instance is currently servicing a method
   * and cannot handle any other requests right now.
   *
   * @return <code>boolean</code> true if busy, false otherwise.
   **/
  public boolean __WL_isBusy() {
    return this.busy;
  }

  /**
   * Sets the <code>busy</code> field for this instance.
   *
   * @param b <code>boolean</code> true to make the bean busy, false otherwise.
   **/
  public void __WL_setBusy(boolean b) {
    this.busy = b;
  }

  /**
   * Determines if an instance of this bean is local.
   *
   * @return <code>boolean</code> true if local, false otherwise.
   **/
  public boolean __WL_getIsLocal() {
    return this.isLocal;
  }

  /**
   * Sets the <code>isLocal</code> field for this instance.
   *
   * @param l <code>boolean</code> true if local, false otherwise.
   **/
  public void __WL_setIsLocal(boolean l) {
    this.isLocal = l;
  }

  /**
   * Get the bean-managed JTA transaction that this bean is
   * participating in.
   *
   * @return <code>transaction</code> instance that this bean is
   * participating in.
   **/
  public Transaction __WL_getBeanManagedTransaction() {
    return this.beanManagedTx;
  }

  /**
   * Sets the JTA transaction that this bean is participating in.
   *
   * @param t <code>transaction</code> instance that this bean is currently
   * participating in.
   **/
  public void __WL_setBeanManagedTransaction(Transaction t) {
    this.beanManagedTx = t;
  }

  /**
   * This method is used to retrieve the <code>EJBContext</code>
   * associated with this bean.
   *
   * @return EJBContext The EJB context of this bean.
   **/
  public EJBContext __WL_getEJBContext() {
    return this.ejbContext;
  }

  /**
   * This method is used to set the <code>ejbContext</code> field
   * for this bean.
   *
   **/
  public void __WL_setEJBContext(EJBContext ctx) {
    this.ejbContext = ctx;
  }

  /**
   * Return the <code>methodState</code> for this bean.
   *
   * @return <code>int</code> a method state as defined in
   * <code>AllowedMethodsHelper</code>.
   *
   * @see weblogic.ejb.container.internal.AllowedMethodsHelper
   **/
  @Override
  public int __WL_getMethodState() {
    return this.methodState;
  }

  /**
   * Sets the <code>methodState</code> for this bean.
   *
   * @param i <code>int</code> which is one of the method states
   *        defined in <code>AllowedMethodsHelper</code>.
   *
   * @see weblogic.ejb.container.internal.AllowedMethodsHelper
   **/
  @Override
  public void __WL_setMethodState(int i) {
    this.methodState = i;
  }

  /**
   * Test whether this EJB instance needs to be removed.
   *
   * @return <code>boolean</code> true if the bean needs to be removed,
   * false if not
   *
   **/
  public boolean __WL_needsRemove() {
    return this.needsRemove;
  }

  /**
   * Set the flag indicating whether the EJB instance needs to be removed.
   *
   * @param b the current setting of the <code>needsRemove</code> flag
   *
   **/
  public void __WL_setNeedsRemove(boolean b) {
    this.needsRemove = b;
  }

  /**
   * Stores any object without checking it. In this class it is read back only by __WL_getLoadUser.
   */
  public void __WL_setLoadUser(Object loadUser) {
    this.loadUser = loadUser;
  }

  public Object __WL_getLoadUser() {
    return this.loadUser;
  }

  /**
   * Sets the flag indicating whether this bean instance has created its
   * own <code>Transaction</code>.
   *
   * @param b <code>true</code> if this instance created the <code>Tx</code>.
   *
   **/
  public void __WL_setCreatorOfTx(boolean b) {
    this.creatorOfTx = b;
  }

  /**
   * A flag to indicate whether this bean instance has created its
   * own <code>Transaction</code>.
   *
   **/
  public boolean __WL_isCreatorOfTx() {
    return this.creatorOfTx;
  }

  /**
   * Our local ejbActivate method.
   *
   **/
  @Override
  public void ejbActivate() {
    // save old method state, start a new one and push the bean
    int oldMethodState = this.__WL_getMethodState();

    // pushBean, the state change and the user callback all sit inside the try, so the finally
    // block always restores the previous state and calls popBean, even when super throws. Every
    // wrapper below follows this order.
    try {

      AllowedMethodsHelper.pushBean(this);
      // One of the states defined in AllowedMethodsHelper. Each wrapper sets its own literal only
      // for the span of its super call.
      this.__WL_setMethodState(32);
      super.ejbActivate(); // invoke the user's version

    } finally {

      // set the method state back
      this.__WL_setMethodState(oldMethodState);
      AllowedMethodsHelper.popBean();

    }
  }

  /**
   * Our local ejbPassivate method.
   *
   **/
  @Override
  public void ejbPassivate() {
    // save old method state , start a new one
    int oldMethodState = this.__WL_getMethodState();

    try {

      AllowedMethodsHelper.pushBean(this);
      this.__WL_setMethodState(64);
      super.ejbPassivate(); // invoke the user's version

    } finally {

      // reset the old method state
      this.__WL_setMethodState(oldMethodState);
      AllowedMethodsHelper.popBean();

    }
  }

  /**
   * Our local ejbRemove method.
   *
   **/
  @Override
  public void ejbRemove() {
    // save old method state, start a new one
    int oldMethodState = this.__WL_getMethodState();

    try {

      AllowedMethodsHelper.pushBean(this);
      this.__WL_setMethodState(16);
      super.ejbRemove(); // invoke the user's version

    } finally {

      // reset method state
      this.__WL_setMethodState(oldMethodState);
      AllowedMethodsHelper.popBean();

    }
  }

  /**
   * Our local setSessionContext method.
   *
   * @param ctx the <code>SessionContext</code> instance.
   *
   **/
  @Override
  public void setSessionContext(SessionContext ctx) {
    // save old method state, start a new one
    int oldMethodState = this.__WL_getMethodState();
    try {

      AllowedMethodsHelper.pushBean(this);
      this.__WL_setMethodState(1);
      super.setSessionContext(ctx); // invoke the user's version

    } finally {

      // reset method state
      this.__WL_setMethodState(oldMethodState);
      AllowedMethodsHelper.popBean();

    } // finally

  }

  /**
   * Our local ejbCreate method.
   *
   * @exception javax.ejb.CreateException Thrown if the
   * user's <code>ejbCreate</code> method is exceptional.
   *
   **/
  @Override
  public void ejbCreate() throws CreateException {
    // A CreateException from super.ejbCreate reaches the caller only after the finally block has
    // restored the state and popped the bean.
    int oldMethodState = this.__WL_getMethodState();
    try {

      AllowedMethodsHelper.pushBean(this);
      this.__WL_setMethodState(4);
      super.ejbCreate(); // invoke the user's version

    } finally {

      // reset method state
      this.__WL_setMethodState(oldMethodState);
      AllowedMethodsHelper.popBean();

    } // finally
  }

}
