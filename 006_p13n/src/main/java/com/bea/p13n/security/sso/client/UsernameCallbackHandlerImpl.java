package com.bea.p13n.security.sso.client;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Sample implementation of a UsernameCallbackHandler 
 * that just prints the validated username.
 * 
 */
public class UsernameCallbackHandlerImpl implements UsernameCallbackHandler{

    /**
     * Prints the validated username to standard output on every successful validation.
     */
    public void setUsername(String aUsername, ServletRequest req, ServletResponse res){
        System.out.println("Sample UsernameCallbackHandlerImpl called with validated token username ["+aUsername +"]");
    }

}
