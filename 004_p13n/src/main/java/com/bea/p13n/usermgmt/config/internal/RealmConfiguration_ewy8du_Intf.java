package com.bea.p13n.usermgmt.config.internal;

import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Configure which users {@link weblogic.security.spi.AtnProvider}s are manageble, and which are not.
 */
public interface RealmConfiguration_ewy8du_Intf extends WLEnterpriseBean {

    /**
     * check all groups to see if they have update capabilities.
     * @return An String array contains all the groups that are not update-enabled. This method will ignore
     *         any group that is referenced by a profile (either group profile name or profile type).
     */
    public abstract String[] getMisconfiguredGroups();

    /**
     * Check all users in the realm to see if they have update capabilities
     * @return An String array contains all the users that are not update-enabled. This method will ignore
     *         any user that is referenced by a profile (either user profile name or profile type).
     */
    public abstract String[] getMisconfiguredUsers();

    /**
     * Cleans up all misconfigured groups.
     */
    public abstract void cleanupMisconfiguredGroups();

    /**
     * Cleans up all misconfigured users.
     */
    public abstract void cleanupMisconfiguredUsers();

    /**
     * Gets all users belong to skippable realms. Note: this list is from user management, it may not be from
     * the same source as the {@link weblogic.security.spi.AtnProvider}s.
     * @return An array of Strings of all the user that belong to this skippable realm.
     */
    public abstract String[] getRealmUsers();

    /**
     * Gets all the groups belong to skippable realms.
     * @return An array of String of groups that belong to this skippable realm.
     */
    public abstract String[] getRealmGroups();

    /**
     * @param userNames List of user names to be cleaned up. If user does not belong
     * to skippable realm, or it is already cleaned up, then it ignored.
     */
    public abstract void cleanupMisconfiguredUsers(String[] userNames);

    /**
     * @param groupNames list of group names to be cleaned up. If group does not belong
     * to skippable realm or it is already cleaned up, then it is ignored.
     */
    public abstract void cleanupMisconfiguredGroups(String[] groupNames);

    /**
     * Gets all the current group profiles, except for circular group profiles.
     * @return An String array that contains all the group profiles.
     */
    public abstract String[] getGroupProfileNames();

    /**
     * Gets all the current user profiles.
     * @return An String array that contains all the user profiles.
     */
    public abstract String[] getUserProfileNames();

    /**
     * Gets whether the skippable realm is manageable or not.
     * @return true if there exists a manageable realm. False if there is no manageable realm.
     */
    public abstract boolean isManageableRealm();
    /**
     * Lifecycle callbacks for the session bean; the container calls these, so they are not part of
     * the realm configuration operations above.
     */
    public abstract void setSessionContext(SessionContext sc);
    /**
     * Called once by the container after setSessionContext, before any business method runs on
     * this instance.
     */
    public abstract void ejbCreate();
    /**
     * Called by the container before the instance is discarded; no business method follows it.
     */
    public abstract void ejbRemove();
    /**
     * Activation and passivation are the container's hooks around moving a bean instance out of
     * and back into service.
     */
    public abstract void ejbActivate();
    public abstract void ejbPassivate();
}
