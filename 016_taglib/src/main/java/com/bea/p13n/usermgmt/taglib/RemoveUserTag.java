package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;

/**
 * Tag that removes a user  
 */
public class RemoveUserTag extends ResultTag
{
	/*
	 * The name of the proxy object providing access to the configured Authentication
	 * providers.
	 */
	String atnProvider;

	String username;

	//
	// private
	//
    private static final Debug debug = Debug.getInstance(RemoveUserTag.class);


	//
	// public
	//

    /** Allows you to sets the name of the Atn provider
     */
     public void setAtnProvider(String atnProvider)
    {
		this.atnProvider = atnProvider;
    }

	/** Allows you to get the name of the Atn provider
	 */
	public String getAtnProvider()
	{
		return atnProvider;
	}
	
    /**
     * Gets the user's name
     */
    public String getUsername()
    {
        return username;
    }
    
    /**
     * Sets the user's name
     */
    public void setUsername(String s)
    {
        username = s;
    }
    
    
    /**
     * Removes a single user.
     */
    public int doStartTag()
    throws JspException
    {
        // Remains REMOVE_USER_FAILED only when no proxy is available; any exception is rethrown
        // instead.
        int res = REMOVE_USER_FAILED;

        try
        {
        	/*
        	 * The provider name from the atnProvider attribute is
        	 * passed here.
        	 */
			AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            if (mgr != null)
            {
                // The user is removed before the profile; if profile removal throws, the user is
                // already gone and the page gets a JspException.
                mgr.removeUser(username);

                ProfileHelper pHelper = ProfileHelper.getInstance();
                pHelper.removeUserProfile(username);

                res = REMOVE_USER_OK;
            }
        }
        catch (Exception ex)
        {
            if(debug.ON)
            {
                ex.printStackTrace();
            }
            // Errors are rethrown as JspException, so the result attribute is not written on
            // failure.
            throw new JspException("Cannot remove user "+ex.toString(),  ex);
        }

        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }


    /** Reset the tag properties.
     */
    public void release()
    {
        super.release();
        username = null;
		atnProvider = null;
    }
}
