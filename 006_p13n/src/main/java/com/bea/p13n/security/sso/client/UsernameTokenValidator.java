package com.bea.p13n.security.sso.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sample implementation of a {@link TokenValidator} that sends the token
 * to the token validation service and takes the username passed back in
 * the response header as the valid username. The use
 * of <code>com.bea.p13n.security.sso.services.AuthServletFilter</code> 
 * must be used in the applicable remote system so that the token
 * is validated before the username is used.
 * 
 */
public class UsernameTokenValidator implements TokenValidator{

    /**
     * Sends the token as a request header named tokenName and reads the username back from a
     * response header of the same name, as AuthServletFilter answers.
     */
    public String validateToken(URL tokenValidatorURL,
                                String tokenName,
                                String tokenValue,
                                int connectTimeout,
                                int readTimeout,
                                boolean verbose
            ) throws IOException{

        if (verbose)
            System.out.println("UsernameTokenValidator validating tokename "+tokenName);

        HttpURLConnection connection =
          (HttpURLConnection)tokenValidatorURL.openConnection();

        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // pass the token as a request header
        connection.setRequestProperty(tokenName,tokenValue);

        if (verbose)
            System.out.println("UsernameTokenValidator:  connecting to token validation service at url: "+ connection.toString());
        connection.connect();
        // The body is read only for debug output. Exceptions are swallowed because a 4xx or 5xx
        // reply makes getInputStream throw, and the status is still read below.
        try{
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            connection.getContentLength();
            String line;
            while ((line = in.readLine()) != null) {
              if (verbose)
                  System.out.println(line);
            }
            in.close();
        } catch (Exception e) {
            if (verbose)
                e.printStackTrace();
        }

        int responseCode = connection.getResponseCode();
        if (verbose)
             System.out.println("UsernameTokenValidator:  token validation service returned status "+ responseCode);
        // Any status other than 200, such as 403 for a rejected token, yields null, which the
        // filter treats as failure.
        if (responseCode == 200) {
            String tokenUsername = connection.getHeaderField(tokenName);
            if (verbose)
                System.out.println("Validated principal ["+tokenUsername+"]");
            return tokenUsername;
        }
        return null;
    }

} // end class
