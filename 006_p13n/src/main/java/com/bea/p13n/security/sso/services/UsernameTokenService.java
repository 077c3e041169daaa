package com.bea.p13n.security.sso.services;

import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.GregorianCalendar;

import weblogic.management.EncryptionHelper;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.internal.encryption.EncryptionServiceException;
import weblogic.security.service.PrivilegedActions;
import weblogic.xml.security.utils.Utils;

/**
 * This service provides a means to generate a unique username token and to
 * validate a generated username token.
 * The contents of the generated token value are the username and the
 * time the token was assigned (in milliseconds).
 * The generated token value is encrypted and Base64 encoded.
 *
 */
public class UsernameTokenService implements TokenService {

    private static final String FIELD_DELIMITER = "\t";

    private static final Debug debug =
            Debug.getInstance(UsernameTokenService.class);

    /**
     * Creates an encrypted username token.
     *
     * @param username the username
     * @return Encrypted Base64 encoded username and time token value
     */
    public String generateToken(String username) {
        // The token is the username, a tab, then the creation time in epoch milliseconds, e.g.
        // "jsmith\t1700000000000".
        StringBuilder clearTextToken = new StringBuilder();


        clearTextToken.append(username);

        // Despite the name, this holds milliseconds. validateUsernameToken compares it against the
        // current time in milliseconds.
        long calendarSecs = new GregorianCalendar().getTimeInMillis();
        clearTextToken.append(FIELD_DELIMITER);
        clearTextToken.append(Long.toString(calendarSecs));

        // The encrypted bytes are Base64 encoded so that the token can travel as a plain string.
        // validateUsernameToken reverses these steps in the opposite order.
        byte encryptBytes[] = EncryptionHelper.encryptString(clearTextToken.toString());
        String encryptedBase64 = Utils.toBase64(encryptBytes);

        // This prints the array reference, not its contents.
        debug.out("Encrypted  bytes  [" + encryptBytes + "]");
        debug.out("encryptedBase64 base64 token  [" + encryptedBase64 + "]");

        return encryptedBase64;
    }

    /**
     * Returns the username token decrypted.
     *
     * @param usernameToken base64 encoded token to be validated
     * @return decrypted username, or null when the token is invalid
     */
    public String validateToken(String usernameToken) {
        // A duration of -1 skips the expiry check, so any token that decrypts and splits into two
        // fields is accepted whatever its age.
        return validateUsernameToken (usernameToken, -1);
    }

    /**
     * Validates the username token and returns the username from the token as
     * long as the current time is not greater than the token time plus the valid duration.
     *
     * @param usernameToken Username token created from username token generation.
     * @param validDuration Amount of time (in milliseconds) the username token
     *                      is valid from the time the token was assigned.
     * @return Clear text username, or null when the token is invalid or expired
     */
    public String validateToken(String usernameToken, long validDuration) {
        return validateUsernameToken (usernameToken, validDuration);
    }

    // Utility method to decrypt string
    // We should get here only when the passed-in cipherText DID
    // come from a WebLogic encrypted<string>
    protected String decryptString(byte[] credential) {

    	// This stays null when decryption throws, and callers read null as an invalid token.
    	String returnStr = null;

        // Use kernelId for decryption.
        AuthenticatedSubject kernelId = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    	try {
    		// Decryption runs as the kernel identity obtained just above, not as the calling
    		// subject.
    		returnStr = EncryptionHelper.decryptString (credential, kernelId);
    	} catch(EncryptionServiceException ese) {
            if (debug.ON) {
                ese.printStackTrace();
            }
    	}

    	return returnStr;
    }


    /**
     * Validates the username token and returns the username if the token is
     * not expired.
     * @param usernameToken Encrypted username token result from token generation.  Result
     * is Base64 encoded.
     * @param validDuration in milliseconds to be added to the token creation time.
     * Use -1 to avoid timeout check.
     * @return Clear text username, or null when the token's encryption, format, or timeout
     * value don't check out ok.
     */
    private String validateUsernameToken (String usernameToken,
    		long validDuration) {

        debug.out("The token value input is [" + usernameToken + "]");

        // A null token is rejected before any decoding.
        if(usernameToken == null) {
            return null;
        }

        // Decode Base64 original value
        byte [] encryptedBytes = Utils.base64(usernameToken);

        // Decrypt
        String decryptedToken = decryptString (encryptedBytes);

        // This is reached when EncryptionHelper threw, for example for bytes that were not
        // encrypted by this domain.
        if(decryptedToken == null) {
            debug.out("Invalid token - decryption failed. Token may have been constructed outside of current domain.");
            return null;
        }

        // split tokens with delimiter
        String[] substrings = decryptedToken.split(FIELD_DELIMITER);

        // If the number of substrings isn't valid, return
        if(!(substrings.length == 2)) {
            // A username that contains a tab splits into more than two fields, so its tokens are
            // always rejected here.
            debug.out("Invalid token - invalid number of token fields detected.");
            return null;
        }

        String tokenUserName = substrings[0];

        // validDuration of -1 allows a token no matter how old to be validated.
        if (validDuration == -1) {
            return tokenUserName;
        }

        // The time field is parsed only when a timeout is applied, so with -1 its content is never
        // checked.
        Long tokenAssignedTime = Long.valueOf(substrings[1]);

        Long tokenTimeout = tokenAssignedTime + validDuration;

        Long currentCalendarSecs = new GregorianCalendar().getTimeInMillis();

        // A token is still valid at exactly creation time plus duration. For example, created at
        // 1000 with duration 500, it is accepted up to time 1500 and rejected at 1501.
        if(currentCalendarSecs.compareTo(tokenTimeout) > 0) {
        	debug.out("Invalid token - valid token timeout has occured.");
            return null;
        }


        return tokenUserName;
    }
}
