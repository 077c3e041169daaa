package com.bea.p13n.security.management.credentials;

import java.util.Iterator;

/**
 * An API to the credentials vault.  This interface exposes the credential
 * vault search capabilities to clients managing credential entries in the
 * vault.  See <code>CredentialEntry</code> for the definition of information
 * that is persisted through this API.
 *
 * @see CredentialEntry
 */
public interface CredentialVaultService {

    /**
     * Creates a new entry based upon the parameters provided.  If the Entry Name,
     * Type and <code>Scope</code> constraints are violated then an already exists
     * exception is thrown.  Both <code>EntryName</code> and <code>EntryType</code>
     * are required.  Otherwise <code>IllegalArgumentException</code> is thrown.
     *
     * @param entryName   The entry's name.
     * @param entryType   The entry's type.
     * @param description The entry's description. Can be null.
     * @param resourceKey The resource key the entry belongs to.
     * @return The newly created credential entry.  Returned object can be used
     *         as a parameter to other reference based credential entry related apis (list, fetch, etc.)
     * @throws AlreadyExistsException   If a credential entry attempts to be created
     *                                  with a Entry Name, Type and <code>Scope</code> constraints that do not allow
     *                                  for such an entry.
     * @throws CredentialAccessException            When access into the credential vault for the requester is
     *                                  denied.
     * @throws CredentialVaultException If there is a problem with transactional behavior and/or
     *                                  persistence operational problems.
     * @throws IllegalArgumentException If the supplied entry Name or entry Type are null
     */
    CredentialEntry createCredentialEntry(String entryName,
                                          CredentialEntry.EntryType entryType,
                                          String description,
                                          ResourceKey resourceKey)
            throws AlreadyExistsException,
            CredentialAccessException,
            CredentialVaultException,
            IllegalArgumentException;


    /**
     * Fetches a CredentialEntry from the credentials vault.  This method will
     * apply an optional <code>ResourceKey</code> scope.  If supplied with a
     * resource key, only those entries that fall within the specified scope will
     * be returned.  If no resource key is supplied, only entries that are
     * visible for the current application context will be returned.  If it does
     * not exist, <code>null</code> is returned.
     *
     * @param entryName   The supplied Entry Name (required)
     * @param entryType   The supplied Entry Type (required)
     * @param resourceKey The supplied resource-key that may be used
     *                    to scope an <code>fetchCredentialEntry</code>.
     *                    Pass null, to invoke fetchCredentialEntry
     *                    in the application context.
     * @return The persisted CredentialEntry if entry exists,
     *         otherwise <code>null</code>
     * @throws CredentialVaultException When there is a problem with transactional behavior
     *                               and/or persistence operational problems.
     */
    CredentialEntry fetchCredentialEntry(String entryName,
                                         CredentialEntry.EntryType entryType,
                                         ResourceKey resourceKey)
            throws CredentialVaultException;

    /**
     * Returns an <code>Iterator</code> of all <code>CredentialEntry</code>
     * objects that have the specified resource key in their visibility
     * scope.  If no <code>ResourceKey</code> object is provided, then all
     * entries that are accessible in the current application context scope
     * will be returned.
     *
     * @param resourceKey a scope-based predicate used to limit the list of
     *                    credential entries.
     * @return iterator of credential entries.
     * @throws CredentialVaultException When there is a problem with transactional behavior
     *                               and/or persistence operational problems.
     */
    Iterator<? extends CredentialEntry>
    listAccessibleCredentialEntries(ResourceKey resourceKey)
            throws CredentialVaultException;

    /**
     * Removes the specified credential entry.
     */
    boolean removeCredentialEntry(String entryName,
                                  CredentialEntry.EntryType entryType,
                                  ResourceKey resourceKey)
            throws CredentialAccessException,
            CredentialVaultException;


    /**
     * Cleans up invalid credential entry mappings for the specified resource/user.
     *
     * @param resourceKey the resource to clean up
     * @param userName    the user to clean up
     */
    boolean cleanupResourceCredentialEntries(ResourceKey resourceKey, String userName)
            throws CredentialAccessException, CredentialVaultException;

}
