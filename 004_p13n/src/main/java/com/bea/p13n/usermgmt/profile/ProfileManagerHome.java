package com.bea.p13n.usermgmt.profile;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *  Home interface for an <code>ProfileManager</code> object
 */

public interface ProfileManagerHome extends EJBHome {

    // Create a ProfileManager
    public ProfileManager create()
    throws CreateException, RemoteException;

}
