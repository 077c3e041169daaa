/*
 * Records the principal, resource and user-group names tied to a refused removal in a realm that
 * cannot be written, alongside the message and root cause kept by ApplicationException. Each
 * constructor passes its message and cause to the superclass, then stores the three names in the
 * same fixed order.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.ApplicationException;

public class RealmNotWritableRemoveException extends ApplicationException {

    /**
     * Starts null and is overwritten by every constructor, so passing null for a name leaves it
     * null.
     */
    private String principalName = null;

    private String resourceName = null;

    private String userGroupName = null;

    public RealmNotWritableRemoveException(String principalName,
            String resourceName, String userGroupName) {
        super();
        setPrincipalName(principalName);
        setResourceName(resourceName);
        setUserGroupName(userGroupName);
    }

    public RealmNotWritableRemoveException(String msg, String principalName,
            String resourceName, String userGroupName) {
        super(msg);
        setPrincipalName(principalName);
        setResourceName(resourceName);
        setUserGroupName(userGroupName);
    }

    public RealmNotWritableRemoveException(String msg, Throwable rootException,
            String principalName, String resourceName, String userGroupName) {
        super(msg, rootException);
        setPrincipalName(principalName);
        setResourceName(resourceName);
        setUserGroupName(userGroupName);
    }

    public RealmNotWritableRemoveException(Throwable rootException,
            String principalName, String resourceName, String userGroupName) {
        super(rootException);
        setPrincipalName(principalName);
        setResourceName(resourceName);
        setUserGroupName(userGroupName);
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    /**
     * The setters are private, so the three names cannot change once construction is done and the
     * getters only read them.
     */
    private void setPrincipalName(String s) {
        this.principalName = s;
    }

    private void setResourceName(String s) {
        this.resourceName = s;
    }

    private void setUserGroupName(String s) {
        this.userGroupName = s;
    }

}
