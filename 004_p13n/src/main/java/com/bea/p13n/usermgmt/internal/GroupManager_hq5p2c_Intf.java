/*
 * Declares everything the group-manager bean offers: group and membership operations, profile
 * access and the lifecycle callbacks. It also inherits the container accessors from
 * WLEnterpriseBean, so one reference through this type can both change bookkeeping state and call
 * business methods. GroupManager_hq5p2c_Impl implements it. GroupManagerImpl supplies everything
 * except the callbacks that class overrides.
 */
package com.bea.p13n.usermgmt.internal;

public interface GroupManager_hq5p2c_Intf extends weblogic.ejb20.interfaces.WLEnterpriseBean
{
    /**
     * Only some operations declare RemoteException. Callers through this type must handle the
     * checked exceptions each signature lists, such as createGroup's GroupAlreadyExistsException
     * and InvalidGroupnameException.
     */
    public abstract void addGroupToGroup(java.lang.String s, java.lang.String s1)
        throws java.rmi.RemoteException;
    public abstract void addUserToGroup(java.lang.String s, java.lang.String s1);
    public abstract com.bea.p13n.usermgmt.profile.ProfileWrapper createGroup(java.lang.String s)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.GroupAlreadyExistsException, com.bea.p13n.usermgmt.InvalidGroupnameException;
    public abstract void ejbActivate();
    public abstract void ejbCreate();
    public abstract void ejbPassivate();
    public abstract void ejbRemove();
    public abstract java.util.List getAllGroupNames();
    public abstract java.util.List getChildGroupNames(java.lang.String s);
    public abstract java.util.List getGroupNames(java.lang.String s, boolean flag, int i)
        throws java.rmi.RemoteException;
    public abstract java.util.List getGroupNamesForUser();
    public abstract java.util.List getGroupNamesForUser(java.lang.String s);
    public abstract com.bea.p13n.usermgmt.profile.ProfileWrapper getGroupProfile(java.lang.String s)
        throws java.rmi.RemoteException;
    public abstract com.bea.p13n.usermgmt.profile.ProfileManager getGroupProfileManager(java.lang.String s)
        throws java.rmi.RemoteException;
    public abstract java.lang.String getParentGroupName(java.lang.String s);
    public abstract java.util.List getTopLevelGroupNames();
    public abstract java.util.List getUsernamesForGroup(java.lang.String s);
    public abstract java.util.List getUsernamesForGroup(java.lang.String s, java.lang.String s1, int i);
    public abstract boolean groupExists(java.lang.String s);
    public abstract boolean isDeletableGroup(java.lang.String s);
    public abstract boolean isDescendent(java.lang.String s, java.lang.String s1);
    public abstract boolean isMember(java.lang.String s, java.lang.String s1);
    public abstract void removeGroup(java.lang.String s)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidGroupnameException;
    public abstract void removeGroupFromGroup(java.lang.String s, java.lang.String s1)
        throws java.rmi.RemoteException;
    public abstract void removeUserFromGroup(java.lang.String s, java.lang.String s1);
    public abstract void setSessionContext(javax.ejb.SessionContext sessioncontext);
    /**
     * GroupManager_hq5p2c_Impl does not override this callback, so the inherited GroupManagerImpl
     * version runs without the method-state save and restore that the other callbacks get.
     */
    public abstract void unsetSessionContext();
}
