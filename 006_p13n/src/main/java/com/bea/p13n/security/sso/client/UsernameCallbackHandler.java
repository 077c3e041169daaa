package com.bea.p13n.security.sso.client;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Interface that must be implemented in order to take additional
 * action once the username is validated. 
 * 
 */
public interface UsernameCallbackHandler{

    /**
     * User can take action once the username is validated. 
     * Any errors thrown will prevent the current user request from continuing.
     * @param aUsername validated username
     * @param req request
     * @param res response
     */
    public void setUsername(String aUsername, ServletRequest req, ServletResponse res);

}
