package com.bea.p13n.security.sso.services;

/**
 * Interface for constructing an SSO token based on a plain text string and
 * validating a previously constructed token.
 * <p>
 * This interface may be implemented in any way that satisfies the given API.
 * End users should view a token as a series of bytes that are constructed from
 * the plain text and validate it at some point later. What goes on under the
 * hood is up to the implementing class.
 * <p>
 *
 */
public interface TokenService {
	
    /**
     * Generates an SSO token given a piece of plain text. The plain text may be
     * of any content, but typically may be a reference to a username or a
     * session id.
     *
     * @param aPlainText string to generate a token from
     * @return generated token
     */
    public String generateToken(String aPlainText);

    /**
     * Validates a previously generated token.
     *
     * @param aTokenValue token string value
     * @return the original plain text, if valid, or null if invalid
     */
    public String validateToken(String aTokenValue);

    /**
     * Validates a previously generated token, but only if its age is within the specified duration.
     *
     * @param aTokenValue token string value
     * @param aDuration maximum age of the token
     * @return the original plain text, if valid, or null if invalid
     */
    public String validateToken(String aTokenValue, long aDuration);


}
