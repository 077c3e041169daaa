package com.bea.p13n.security.sso.client;

import java.io.IOException;
import java.net.URL;

/**
 * Interface that must be implemented in order to obtain the secured data indicted by
 * the SSO token. Arguments are available to a remote call to be made if required. 
 * 
 */
public interface TokenValidator {

     /**
     * Validates a logged in user via the supplied token present in the http request.
     * Depending on the implementation, a remote call may be made if the user's credentials are located
     * elsewhere.
     * <p>If implementations require validation of the remote URL, checks such as the
     * following may be used:
     * <blockquote><pre>
     *   if (tokenValidatorURL.getHost() == null)
     *       // error
     *   if (tokenValidatorURL.getPath() == null)
     *       // error
     *   if (tokenValidatorURL.getPort() == -1)
     *       // optional
     *   if (!"https".equals(tokenValidatorURL.getProtocol()))
     *       // optional
     *       </pre></blockquote>
     *  
     * @param tokenValidatorURL url
     * @param tokenName name in http header that token is passed back with
     * @param tokenValue value of the token itself
     * @param connectTimeout timeout for connecting to remote destination in millis
     * @param readTimeout timeout for reading from remote destination in millis
     * @param verbose show verbose output
     * @return username associated with login
     * @throws IOException if error from remote call
     */
    public abstract String validateToken(URL tokenValidatorURL,
            String tokenName,
            String tokenValue,
            int connectTimeout,
            int readTimeout,
            boolean verbose
            ) throws IOException;

}
