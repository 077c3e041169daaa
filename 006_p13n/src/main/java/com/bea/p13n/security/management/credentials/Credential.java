package com.bea.p13n.security.management.credentials;

/**
 * An data type for the API to the credentials vault, representing credential values.
 * This data type is an abstraction over the credential data components maintained
 * in a credential entry (see {@link CredentialEntry}).
 * <p/>
 * A credential is identified by credential type, and has a set of data items, which 
 * vary depending on the type.
 *
 */
public interface Credential {
    /**
     * Traditional credential used for password based authentication
     */
    static public enum CredentialType 
    { USERNAME_PASSWORD_CREDENTIAL };

    /**
     * Returns the credential type.
     * 
     * @return CredentialType enum 
     */
    public CredentialType getCredentialType();
    
    /**
     * Return the secrets data. Secret data can be represented in any form
     * depending on the type of credential the instance supports, but the 
     * raw data will be in the form of an array of objects.
     * 
     * @return Object[] array containing the secret data.
     */
    public Object[] getSecrets();
}
