/*
 * Describes a refused attempt by an admin to manage a principal it does not exclusively manage,
 * holding the principal's name and the admin's name beside the message and cause kept by
 * ApplicationException. Every constructor hands its message and cause to the superclass first,
 * then records both names.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Indicates that an <code>Admin</code> is attempting
 * to manage a <code>Principal</code> (User or UserGroup)
 * in a <code>Realm</code> that is not exclusively managed by the
 * <code>Admin</code>
 */
public class PrincipalNotExclusivelyManagedByAdminException
        extends ApplicationException {

    /**
     * Assigned once by the constructors through the private setter, and left null when the caller
     * passes null.
     */
    private String principalName = null;

    private String adminName = null;

    public PrincipalNotExclusivelyManagedByAdminException(String principalName,
            String adminName) {
        super();
        setPrincipalName(principalName);
        setAdminName(adminName);
    }

    public PrincipalNotExclusivelyManagedByAdminException(String msg,
            String principalName, String adminName) {
        super(msg);
        setPrincipalName(principalName);
        setAdminName(adminName);
    }

    public PrincipalNotExclusivelyManagedByAdminException(String msg,
            Throwable rootException, String principalName, String adminName) {
        super(msg, rootException);
        setPrincipalName(principalName);
        setAdminName(adminName);
    }

    public PrincipalNotExclusivelyManagedByAdminException(
            Throwable rootException, String principalName, String adminName) {
        super(rootException);
        setPrincipalName(principalName);
        setAdminName(adminName);
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getAdminName() {
        return adminName;
    }

    /**
     * Private, so the names cannot change after the exception has been built and thrown; the
     * getters only read them.
     */
    private void setPrincipalName(String s) {
        this.principalName = s;
    }

    private void setAdminName(String s) {
        this.adminName = s;
    }
}
