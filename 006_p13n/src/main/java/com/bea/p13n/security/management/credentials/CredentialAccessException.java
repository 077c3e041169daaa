package com.bea.p13n.security.management.credentials;

import com.bea.p13n.exceptions.SystemException;

/**
 * Indicates that there was a security access error accessing an CredentialVault entity
 */
public class CredentialAccessException extends SystemException {
    /**
     * Carries only a message; no cause is passed to the superclass.
     */
    public CredentialAccessException(String message) {
        super(message);
    }
}
