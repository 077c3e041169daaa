/*
 * Interface joining WLEnterpriseBean with the UserManager bean's lifecycle callbacks and its user
 * operations: listing users by pattern, reading profiles, creating, removing and authenticating
 * users, and setting passwords. UserManager_ipzi0w_Impl implements it, overriding five of the
 * lifecycle callbacks and inheriting the remaining methods from UserManagerImpl.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.SessionContext;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface UserManager_ipzi0w_Intf extends WLEnterpriseBean
{

    public abstract void ejbActivate();

    public abstract void ejbCreate();

    public abstract void ejbPassivate();

    public abstract void ejbRemove();

    public abstract String[] getProfileTypeNames()
        throws RemoteException;

    public abstract List getUserNames(String pattern, int maxResults)
        throws RemoteException;

    public abstract ProfileWrapper getUserProfile(String username)
        throws RemoteException;

    public abstract ProfileManager getUserProfileManager(String username)
        throws RemoteException;

    public abstract void removeUser(String username)
        throws RemoteException, InvalidUsernameException;

    public abstract void setSessionContext(SessionContext context);

    public abstract void unsetSessionContext();

    public abstract boolean userExists(String username)
        throws RemoteException;

    /**
     * authenticate and setPassword declare only their own exception, not RemoteException as the
     * other operations do.
     */
    public abstract void authenticate(String username, String password)
        throws AuthenticationException;

    /**
     * The two createUser forms differ only in that the second also names a profile type; both
     * declare the same four exceptions.
     */
    public abstract ProfileWrapper createUser(String username, String password)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException;

    public abstract ProfileWrapper createUser(String username, String password, String profileType)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException;

    public abstract void setPassword(String username, String password)
        throws InvalidPasswordException;
}
