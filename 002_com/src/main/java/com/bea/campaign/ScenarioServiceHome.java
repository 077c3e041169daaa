package com.bea.campaign;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ScenarioServiceHome
extends EJBHome {

  /**
   * Each call returns a remote reference to a ScenarioService bean.
   */
  ScenarioService create ()
  throws CreateException, RemoteException;
}
