package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.InvalidPasswordException;

import javax.servlet.jsp.JspException;

/**
 * Tag that sets a user's password.
 */
public class SetPasswordTag extends ResultTag
{
    String password;
    String username;

	/*
	 * The name of the proxy object providing access to the configured Authentication
	 * providers.
	 */
	String atnProvider;

    /**
     * Sets the password of a single user.
     */
    public int doStartTag()
        throws JspException
    {
        // Stays SET_PASSWORD_FAILED when no proxy is available.
        int res = SET_PASSWORD_FAILED;

		AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
		if(null != mgr)
		{
        	try
        	{
        		mgr.setPassword(this.username, this.password);
        		res = SET_PASSWORD_OK;
        	}
        	catch (InvalidPasswordException ipe)
        	{
        		// An invalid password aborts the page instead of yielding SET_PASSWORD_FAILED; the
        		// exception's message is not passed on.
        		throw new JspException("Invalid password");
        	}
        	catch (OperationNotSupportedException one)
        	{
        		throw new JspException(one.toString());
        	}
		}
        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }

    /** Allows you to sets the name of the Atn provider
     */
     public void setAtnProvider(String atnProvider)
    {
		this.atnProvider = atnProvider;
    }

	/**
	 * Allows you to get the name of the Atn provider
	 */
	public String getAtnProvider()
	{
		return atnProvider;
	}

    /**
     * Gets the user's new password
     */
    public String getPassword()
    {
        return this.password;
    }
    
    /**
     * Sets the user's new password
     */
    public void setPassword(String s)
    {
        this.password = s;
    }


    /**
     * Gets the username
     */
    public String getUsername()
    {
        return this.username;
    }
    
    /**
     * Sets the username
     */
    public void setUsername(String s)
    {
        this.username = s;
    }
    
    /** Reset the tag properties.
     */
    public void release()
    {
        super.release();
        this.username = null;
        // The password is cleared so a reused handler does not keep it.
        this.password = null; 
		atnProvider = null;
    }
    
  
}
