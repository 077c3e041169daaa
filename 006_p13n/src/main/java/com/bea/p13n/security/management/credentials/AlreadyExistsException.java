package com.bea.p13n.security.management.credentials;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.i18n.CredentialVaultExceptionTextFormatter;

/**
 * Indicates that a particular Credential Entry's Entry Name, Type and
 * the Scope constraints prevent creating a new entry with the given set of
 * descriptors.
 *
 */
public class AlreadyExistsException extends ApplicationException {

    /**
     * Constructs a new entry already exists exception.
     *
     * @param entryName  The supplied Entry Name
     * @param entryType  The supplied EntryType
     * @param scope      The supplied Scope
     * @param resourceId The supplied Resource Id value
     */
    public AlreadyExistsException(String entryName, CredentialEntry.EntryType entryType, Scope scope, String resourceId) {
        // entryType and scope must be non-null because their toString is called here; resourceId
        // goes to the formatter as given and may be null.
        super(CredentialVaultExceptionTextFormatter.getInstance().entryAlreadyExists(entryName, entryType.toString(), scope.toString(), resourceId));
    }
}
