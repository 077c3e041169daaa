package com.bea.campaign.action;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The ActionService is responsible for creating 'Action' instances,
 * which are the things that get executed on behalf of campaigns.  The ActionService
 * creates the Action based on a passed-in ActionDef.
 **/

public interface ActionService extends EJBObject
{
    /**
     * The returned Action travels by value over RMI, which is why Action and ActionDef are
     * Serializable.
     */
    Action createAction(ActionDef actionDef) throws RemoteException, ActionException;
}
