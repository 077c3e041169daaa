package com.bea.p13n.mbeans;

/**
 * Configuration of a credential of an application: a user name and its password, kept encrypted
 * (the server's EncryptionHelper decrypts it).
 */
public interface CredentialMBean
{
    /**
     * The name of the user.
     */
    public String getUsername();

    /**
     * The user's password, encrypted.
     */
    public byte[] getCredentialEncrypted();
}
