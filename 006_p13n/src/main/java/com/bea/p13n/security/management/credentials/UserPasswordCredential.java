package com.bea.p13n.security.management.credentials;

import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.security.internal.crypto.CryptoServiceFactory;
import com.bea.wlp.services.Services;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This Credential Type allows storing of username-password information to access any resource.
 * The Credential information is saved in Encrypted form so make sure you
 * pass already encrypted bytes when using the 2 parameter valueOf method.
 *
 */
public class UserPasswordCredential implements Credential {

    /**
     * The crypto service is looked up once, when the class loads, and every instance encrypts and
     * decrypts through it.
     */
    private static CryptoService crypto = ((CryptoServiceFactory)Services.getService(CryptoServiceFactory.class)).getDefaultCryptoService();

    /**
     * Index 0 holds the encrypted user name and index 1 the encrypted password; getSecrets returns
     * them in this order.
     */
    private byte[][]    secrets = { null, null };

    /**
     * The input must be the plain text form.
     * @param aPrincipalName - This could be a remote (model) principal name, or a local (proxy) user
     * @param aPrincipalPassword - The password for the specified principal. Do not forget to clear this
     * once it is used so that the information is not available after use.
     */
    public UserPasswordCredential (String aPrincipalName, char[] aPrincipalPassword) {

        // Each char becomes two bytes, high byte first, before encryption; for example "Ab"
        // becomes 00 41 00 62.
        byte[] input = getUTF16Bytes (aPrincipalName.toCharArray());
        secrets [0] = crypto.encrypt (input);

        input = getUTF16Bytes (aPrincipalPassword);
        secrets [1] = crypto.encrypt (input);
    }


    private UserPasswordCredential() {
        // use the valueOf method below
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return String representation of the user name in plain (un-encrypted) text.
     */
    public String getPrincipalName() {
        byte[] b = crypto.decrypt (secrets [0]);
        return new String(getUTF16Chars (b));
     }


    /**
     * @return char[] representation of the password in plain (un-encrypted) text.
     * This method returns a copy of the data in the password variable, so that once
     * the caller clears it, it does not affect the internal copy in any way.
     */
    public char[] getPrincipalPassword () {
        // The char array is newly built by getUTF16Chars, so clearing it leaves the stored secret
        // untouched.
        byte[] pass = crypto.decrypt (secrets [1]);
        return getUTF16Chars (pass);
    }


    /////////////////////////////////////////////////////////////////////////
    // interface methods
    /////////////////////////////////////////////////////////////////////////


    /**
     * @return CredentialType for this object.
     * @see Credential.getCredentialType
     */
    public Credential.CredentialType getCredentialType() {
        return Credential.CredentialType.USERNAME_PASSWORD_CREDENTIAL;
    }


    /**
     * @return Object[] of copies of the encrypted secrets: the user name
     * followed by the password.
     * @see Credential.getSecrets
     */

    public Object[] getSecrets() {
        Collection copy = new ArrayList (secrets.length);
        for (int i=0; i<secrets.length; i++) {
            byte[] aSecret = secrets[i];
            // Each secret is copied so callers cannot change the stored ciphertext through the
            // returned arrays.
            byte[] b = new byte [aSecret.length];
            System.arraycopy (aSecret, 0, b, 0, aSecret.length);
            copy.add (b);
        }

        return copy.toArray();
    }

    /**
     * Creates a credential from an already encrypted user name and password.
     */
    public static UserPasswordCredential valueOf(byte[] encryptedUsername, byte[] encryptedPassword) {
        // The private constructor leaves both secrets null until they are assigned below.
        UserPasswordCredential c = new UserPasswordCredential();

        // The arrays are stored as passed, without copying or encrypting. They must already be
        // encrypted by the same crypto service, or the getters cannot decode them.
        c.secrets[0] = encryptedUsername;
        c.secrets[1] = encryptedPassword;
        return c;
    }


    ///////////////////////////////////////////////////////////////////////////
    // private
    ///////////////////////////////////////////////////////////////////////////


    /**
     * utility functions
     */
    private static final char[] getUTF16Chars(byte[] bytes) {

        // A null input gives a null result instead of an exception.
        if (bytes == null) {
            return null;
        }

        // Two bytes make one char, so an odd length cannot come from getUTF16Bytes.
        if (bytes.length % 2 == 1) {
            throw new IllegalArgumentException("Odd byte array length: " +
                    bytes.length);
        }

        char[] chars = new char[bytes.length / 2];

        int j=0;
        for (int i = 0; i < chars.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending; bytes 0x00 and 0x41 give
            // (0x00 << 8) | 0x41, which is 'A'.
            chars[i] = (char) ( (( 0xff & bytes[j++]) << 8) | (0xff & bytes[j++]));
        }
        return chars;
    }

    private static final byte[] getUTF16Bytes(char[] chars) {

        if (chars == null) {
            return null;
        }

        byte[] bytes = new byte[chars.length * 2];

        int j=0;
        for (int i = 0; i < chars.length; i++) {
            // The high byte is written first, matching the decode order in getUTF16Chars.
            bytes[j++] = (byte) (( chars[i] >>> 8 ) & 0xff);
            bytes[j++] = (byte) (chars[i] & 0xff);
        }

        return bytes;
    }


}
