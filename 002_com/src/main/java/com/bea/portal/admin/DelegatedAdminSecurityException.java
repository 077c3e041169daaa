/*
 * Carries a security failure together with the user name and the resource involved, on top of the
 * message and root cause kept by SystemException. Each constructor first passes its message and
 * cause to the superclass, then stores the two names, either of which may be null.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.SystemException;

/**
 * Represents an exception due to security configuration problems.
 */
public class DelegatedAdminSecurityException extends SystemException {

    /**
     * Set only through the private setter during construction, so both names stay fixed for the
     * lifetime of the exception.
     */
    private String username = null;

    private String resource = null;

    public DelegatedAdminSecurityException(String username, String resource) {
        super();
        setUsername(username);
        setResource(resource);
    }

    public DelegatedAdminSecurityException(String msg, String username,
            String resource) {
        super(msg);
        setUsername(username);
        setResource(resource);
    }

    public DelegatedAdminSecurityException(String msg, Throwable rootException,
            String username, String resource) {
        super(msg, rootException);
        setUsername(username);
        setResource(resource);
    }

    public DelegatedAdminSecurityException(Throwable rootException,
            String username, String resource) {

        super(rootException);
        setUsername(username);
        setResource(resource);
    }

    public String getUsername() {
        return username;
    }

    public String getResource() {
        return resource;
    }

    private void setUsername(String username) {
        this.username = username;
    }

    private void setResource(String resource) {
        this.resource = resource;
    }

}
