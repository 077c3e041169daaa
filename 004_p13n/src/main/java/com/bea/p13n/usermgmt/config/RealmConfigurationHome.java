package com.bea.p13n.usermgmt.config;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This class describes the "Realm Configuration" 
 * Stateless Session EJB home interface
 */
public interface RealmConfigurationHome extends EJBHome
{
    /**
    * Create a RealmConfiguration Session EJB
    *
    * @exception CreateException
    * @exception RemoteException
    *
    * @return A RealmConfiguration Session EJB
    */  
    public RealmConfiguration create() throws CreateException, RemoteException;
}
