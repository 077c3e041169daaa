package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Implemented by the EJB of an ad container type (bound under
 * java:comp/env/ejb/containers/TYPE): says whether a container's ads may be
 * shown now.
 */
public interface AdStatus extends EJBObject
{
    /**
     * @param containerUID the container
     * @return whether the container is active
     */
    public boolean isActive(String containerUID) throws RemoteException;
}
