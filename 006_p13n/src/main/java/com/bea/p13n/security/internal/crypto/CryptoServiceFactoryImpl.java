package com.bea.p13n.security.internal.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import weblogic.security.Salt;

/**
 * Crypto services with Triple DES in CBC mode. A password is stretched into the key and the
 * initialization vector with PBKDF2; the default service's password is the system property
 * com.bea.p13n.security.cryptoPassword, or else its key is random, made when the server starts, as
 * the domain's secret is.
 */
public class CryptoServiceFactoryImpl implements CryptoServiceFactory
{
    public static final String PASSWORD_PROPERTY = "com.bea.p13n.security.cryptoPassword";

    private static final int KEY_LENGTH = 24;
    private static final int IV_LENGTH = 8;
    private static final int ITERATIONS = 1000;

    private CryptoService defaultService;

    public CryptoService createCryptoService(Object[] keyParameters)
    {
        try
        {
            if (keyParameters != null && keyParameters.length == 2)
                return new TripleDesCryptoService((byte[]) keyParameters[0], (byte[]) keyParameters[1]);
            if (keyParameters != null && keyParameters.length == 1)
                return fromPassword(String.valueOf(keyParameters[0]));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException("Unusable key parameters", e);
        }
        throw new IllegalArgumentException("Key parameters are a key and an initialization vector, or a password");
    }

    public synchronized CryptoService getDefaultCryptoService()
    {
        if (defaultService == null)
        {
            String password = System.getProperty(PASSWORD_PROPERTY);
            defaultService = createCryptoService(password != null ? new Object[] { password }
                : new Object[] { Salt.getRandomBytes(KEY_LENGTH), Salt.getRandomBytes(IV_LENGTH) });
        }
        return defaultService;
    }

    private static CryptoService fromPassword(String password) throws GeneralSecurityException
    {
        byte[] salt = MessageDigest.getInstance("SHA-256").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, (KEY_LENGTH + IV_LENGTH) * 8);
        byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        byte[] key = new byte[KEY_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(bytes, 0, key, 0, KEY_LENGTH);
        System.arraycopy(bytes, KEY_LENGTH, iv, 0, IV_LENGTH);
        return new TripleDesCryptoService(key, iv);
    }

    private static class TripleDesCryptoService implements CryptoService
    {
        private final SecretKeySpec key;
        private final IvParameterSpec iv;

        TripleDesCryptoService(byte[] keyBytes, byte[] ivBytes) throws GeneralSecurityException
        {
            this.key = new SecretKeySpec(new DESedeKeySpec(keyBytes).getKey(), "DESede");
            this.iv = new IvParameterSpec(ivBytes);
        }

        public byte[] encrypt(byte[] clearBytes)
        {
            return run(Cipher.ENCRYPT_MODE, clearBytes);
        }

        public byte[] decrypt(byte[] encryptedBytes)
        {
            return run(Cipher.DECRYPT_MODE, encryptedBytes);
        }

        private byte[] run(int mode, byte[] bytes)
        {
            try
            {
                Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                cipher.init(mode, key, iv);
                return cipher.doFinal(bytes);
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException(mode == Cipher.ENCRYPT_MODE ? "Encryption failed"
                                                : "Decryption failed", e);
            }
        }
    }
}
