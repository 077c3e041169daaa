package com.bea.p13n.security.internal.crypto;

/**
 * Encrypts and decrypts bytes with one key.
 */
public interface CryptoService
{
    public byte[] encrypt(byte[] clearBytes);

    /**
     * This undoes encrypt only under the same key.
     */
    public byte[] decrypt(byte[] encryptedBytes);
}
