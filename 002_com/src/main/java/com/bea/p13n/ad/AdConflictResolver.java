package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Picks one ad among several that compete for a placeholder.
 */
public interface AdConflictResolver extends EJBObject
{
    /**
     * Returns one of the given ads. The rule for choosing is left to implementations.
     */
    public AdInfo pickAd(AdInfo[] ads) throws RemoteException;
}
