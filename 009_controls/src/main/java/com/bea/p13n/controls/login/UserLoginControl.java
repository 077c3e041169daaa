/*
 * Declares a control that logs a user in against a servlet request and returns that user's
 * profile, and logs the request's user out.
 */
package com.bea.p13n.controls.login;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * Control for logging users in and out.
 */
public interface UserLoginControl extends Control {

    public ProfileWrapper login(String username, String password, HttpServletRequest req) 
    		throws P13nControlException;
    
    public void logout(HttpServletRequest req);
}
