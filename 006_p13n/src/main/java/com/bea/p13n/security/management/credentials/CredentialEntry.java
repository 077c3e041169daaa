package com.bea.p13n.security.management.credentials;

import java.util.Map;

/**
 * An entity for the API to the credentials vault.  This entity maintains
 * system's credential management passwords and other data which needs to
 * be encrypted and maintained securely within a credential vault.
 * <p/>
 * <p>Entity specific attributes are: </p>
 * <ul><li>resource id</li>
 * <li>credentials - credential objects may get persisted in some
 * cases depending on the Service and implementation.</li>
 * </ul>
 */
public interface CredentialEntry {
    /**
     * <p>Indicates entry's type.</p>
     */
    static public enum EntryType {
        /**
         * These constant names reach the already-exists message text through toString, so renaming
         * one changes that text. Callers pick the type when creating, fetching or removing an
         * entry, and the same name can exist under different types.
         */
        RESOURCE_TYPE,
        USER_TYPE,
        SYSTEM_TYPE
    }

    /**
     * Returns the entry's name.
     * Note, Entry Name cannot be null.
     */
    public String getName();

    /**
     * Returns the entry's type.
     * Note, Entry Type cannot be null.
     */
    public EntryType getType();

    /**
     * Returns the entry's Scope
     * Note, Entry Scope cannot be null.
     */
    public Scope getScope();

    /**
     * Returns the entry's description.
     * Note, Entry Description can be null.
     */
    public String getDescription();

    /**
     * Set the entry's description.
     *
     * @param desc new description to use.
     */
    public void setDescription(String desc);

    /**
     * Returns the entry's credential.
     */
    public Credential getCredential();

    /**
     * Set the entry's credential.
     *
     * @param newCredential new Credential to use.
     */
    public void setCredential(Credential newCredential);

    /**
     * Accessor for string type attribute data
     *
     * @param key key into attribute hash map
     */
    public String getAttribute(String key);

    /**
     * Allows dynamic adding and updating of string type attribute data.
     *
     * @param key key of the entry in the hash map
     * @param val the new value to use
     */
    public void setAttribute(String key, String val);

    /**
     * Removes attribute data
     *
     * @param key key of the attribute to remove from map.
     */
    public void removeAttribute(String key);

    /**
     * Accessor for persisted set of string type attributes.
     */
    public Map<String, String> getAttributes();
}
