package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

/**
 * Tag that removes a user from a group and stores a user status code in page scope.
 */
public class RemoveUserFromGroupTag extends ResultTag
{
    String username;
    String groupName;

	/*
	 * The name of the proxy object providing access to the configured Authentication
	 * providers.
	 */
	String atnProvider;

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
     * Sets the name of the user
     */
    public void setUsername(String username)
  	{
        this.username = username;
    }

    /**
     * Returns the name of the user
     */
    public String getUsername()
    {
        return username;
    }

    /**
     * Sets the group name.
     */
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    /** Returns the group name
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Removes the user from the group.
     */
    public int doStartTag()
    {
        int res = REMOVE_USER_FAILED;

        try
        {
			// A null proxy causes a NullPointerException here, which the catch turns into
			// REMOVE_USER_FAILED.
			AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
			mgr.removeUserFromGroup(groupName, username);

			res = REMOVE_USER_OK;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            res = REMOVE_USER_FAILED;
        }

        // The status is written on both success and failure.
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

	public void release()
	{
		super.release();
		username = null;
		groupName = null;
		atnProvider = null;
	}
}
