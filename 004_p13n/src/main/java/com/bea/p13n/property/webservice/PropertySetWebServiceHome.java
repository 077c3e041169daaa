/*
 * Home for the service bean: create returns a remote PropertySetWebService or throws
 * CreateException or RemoteException.
 */
package com.bea.p13n.property.webservice;

/**
 * The home interface for PropertySetWebService
 *
 **/
public interface PropertySetWebServiceHome extends javax.ejb.EJBHome
{
  public PropertySetWebService create() 
    throws java.rmi.RemoteException, javax.ejb.CreateException;
}
