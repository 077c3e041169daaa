package com.bea.p13n.security.management.credentials;

import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.i18n.CredentialVaultExceptionTextFormatter;

/**
 * Credential Vault Service Exception. This exception will turn into a
 * system error if not handled properly.
 */
public class CredentialVaultException extends SystemException {

    /**
     * Constructs a new P13n exception containing the specified text.
     *
     * @param message the exception text
     */
    public CredentialVaultException(String message) {
        super(message);
    }

    /**
     * Constructs a persistence error exception for the given cause.
     *
     * @param cause the underlying error
     */
    public CredentialVaultException(java.lang.Throwable cause) {
        // The cause reaches only the formatter; the superclass receives just the formatted
        // message.
        super(CredentialVaultExceptionTextFormatter.getInstance().
                persistenceError(cause));
    }
}
