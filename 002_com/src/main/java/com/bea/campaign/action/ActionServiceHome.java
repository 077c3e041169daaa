package com.bea.campaign.action;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home for the ActionService EJB.
 **/

public interface ActionServiceHome extends EJBHome
{
    /**
     * Each call yields a new remote reference; creation failures surface as CreateException.
     */
    public ActionService create()
	throws CreateException, RemoteException;
}
