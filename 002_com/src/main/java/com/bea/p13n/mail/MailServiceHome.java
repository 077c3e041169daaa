package com.bea.p13n.mail;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home EJB interface for mail services
 */
public interface MailServiceHome extends EJBHome
{

  /**
   * Each call gives a new MailService handle for the caller to use.
   */
  public MailService create() throws CreateException, RemoteException;
}
