package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;

import java.rmi.RemoteException;

public class EjbAdvisorImpl implements javax.ejb.SessionBean {
  /**
   * static advisor shared by all bean instances
  */
  private static Advisor advisor = new AdvisorImpl();


  /**
   * ejb session context set by setSessionContext
   */
  private javax.ejb.SessionContext sessionContext;

  // create() calls

  public void ejbCreate() throws javax.ejb.CreateException {    
  }

  /* EJB Methods. */
  
  public void ejbActivate() {
  }
  
  
  public void ejbPassivate() {
    // The context is dropped on passivation and is restored only by a new setSessionContext call.
    sessionContext = null;
  }

  public void ejbRemove() {
  }

  public void setSessionContext(javax.ejb.SessionContext sessionContext) {
    this.sessionContext = sessionContext;    
  } 

  /**
   * delegate to the Advisor
   */
  public Advice getAdvice(String uri)
      throws IllegalArgumentException, RemoteException, AdvisorException
  {
    return advisor.getAdvice(uri);
  }

  /**
   * delegate to the Advisor
   */
  public Advice getAdvice(AdviceRequest advisletRequest)
    throws IllegalArgumentException, RemoteException, AdvisorException
  {
    return advisor.getAdvice(advisletRequest);
  }
}
