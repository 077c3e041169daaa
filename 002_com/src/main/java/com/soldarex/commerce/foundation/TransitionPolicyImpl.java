package com.soldarex.commerce.foundation;

/**
* Implementation for TransitionPolicy
*
*/

public class TransitionPolicyImpl implements TransitionPolicy {
  // Singleton
  private static TransitionPolicyImpl transitionPolicyImplInstance = null;

  /**
  * Called when a transition fires; does nothing by default
  *
  * @param trans
  * @exception java.rmi.RemoteException  Thrown to signify that the service implementing this method incurred an unexpected error
  */
  public void transition(Transition trans) throws java.rmi.RemoteException {
  }

  /**
   * Lazy singleton without synchronization; a race can create extra stateless instances, which is
   * harmless.
   */
  protected static TransitionPolicy getInstance() {
    if(transitionPolicyImplInstance == null) {
      transitionPolicyImplInstance = new TransitionPolicyImpl();
    }
    return(TransitionPolicy)transitionPolicyImplInstance;
  }
}
