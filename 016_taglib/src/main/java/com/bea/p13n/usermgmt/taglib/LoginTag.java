package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Tag that logs the user in use the plaintext username and password
 * provided in parameters named <code>username</code> and <code>password</code>
 */
public class LoginTag extends ResultTag
{
    private static final Debug debug = Debug.getInstance(LoginTag.class);

    public LoginTag()
    {
        super();
    }

    /**
     * Logs in the user named in the request parameters.
     */
    public int doStartTag()
        throws JspException
    {
        // Stays LOGIN_OK unless login throws LoginException; other exceptions propagate out of the
        // tag.
        int res = LOGIN_OK;
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        String userName = request.getParameter("username");
        String password = request.getParameter("password");

        try
        {
            // Only the user name is logged, never the password.
            if (debug.ON) debug.out("Logging in user: " + userName);

            Authentication.login(userName, password, request);
        }
        catch (LoginException e)
        {
            if (debug.ON) e.printStackTrace();
            res = LOGIN_FAILED;
        }
        // A null result name makes setAttribute throw, so this tag needs the result attribute.
        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }

}
