/*
 * Narrows ProfileWrapper so anonymous getProperties() throws only RemoteException, not
 * ProfileNotFoundException.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;

import java.rmi.RemoteException;

public interface AnonymousProfileWrapper
  extends ProfileWrapper 
{
    public EntityPropertyCache getProperties ()
      throws RemoteException;
}
