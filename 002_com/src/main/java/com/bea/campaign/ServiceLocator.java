package com.bea.campaign;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Finds the services (for example "MailService" or "AdBucketService") that campaign actions use.
 */
public interface ServiceLocator
extends Remote {

  /**
   * @param name the service name
   * @param serviceClass the class the service must be assignable to, or null
   * @return the service, or null if it can't be located
   */
  Object locateService(String name, Class serviceClass) throws RemoteException;
}
