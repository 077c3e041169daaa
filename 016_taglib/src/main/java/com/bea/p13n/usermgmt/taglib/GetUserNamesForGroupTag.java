package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

/**
 * Tag that stores the user names of a group as a String array in page scope under the tag id, and
 * optionally a search status under the result name.
 */
public class GetUserNamesForGroupTag extends UserManagementTag
{
    /** Base constructor
     */
    public GetUserNamesForGroupTag()
    {
    }

    String groupName = null;
    /**
     * Defaults keep the search bounded to 100 users matching "*" when the page sets neither
     * attribute.
     */
    int userLimit = DEFAULT_USER_LIMIT;
    String searchExp = DEFAULT_SEARCH_EXP;
    String result = null;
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

    /** Get the group name
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Set the groupName
     */
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    /** Get the user limit
     */
    public int getUserLimit()
    {
        return userLimit;
    }

    /**
     * Set the user limit
     */
    public void setUserLimit(String userLimit)
    {
        // Throws NumberFormatException for a non-numeric attribute value, so a bad limit fails at
        // attribute time, not inside the search.
        this.userLimit = Integer.parseInt(userLimit);
    }

    public void setUserLimit(int userLimit)
    {
        this.userLimit = userLimit;
    }

    /**
     * Returns the search expression
     */
    public String getSearchExp()
    {
        return searchExp;
    }

    /**
     * Set the search expression
     */
    public void setSearchExp(String searchExp)
    {
        this.searchExp = searchExp;
    }

    /**
     * Returns the result
     */
    public String getResult()
    {
        return result;
    }

    /**
     * Set the result
     */
    public void setResult(String result)
    {
        this.result = result;
    }

    /**
     * Release all of the accumulated values.
     */
    public void release()
    {
        // Fields are restored to their defaults because a tag handler instance may be reused;
        // atnProvider is not reset here.
        super.release();
        groupName = null;
        userLimit = DEFAULT_USER_LIMIT;
        searchExp = DEFAULT_SEARCH_EXP;
        result = null;
    }

    /**
     * Populate the page scope with all of the users found for the group by invoking the Authentication Manager.
     */
    public int doStartTag()
    {
        String[] usernames = null;

        try
        {
			AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            List list = mgr.getUsernamesForGroup(groupName, searchExp, userLimit);
            // A null list leaves usernames null, so no page attribute is set under the id.
            if (list != null)
            {
                usernames = new String[list.size()];
                list.toArray(usernames);
            }
            if (result != null)
            {
                Integer value = new Integer(USER_SEARCH_OK);
                pageContext.setAttribute(result, value);
            }
        }
        catch (Exception e)
        {
            // On any failure the id attribute is never written, so a value from an earlier use of
            // the same page scope name stays in place.
            usernames = null;
            if (result != null)
            {
                Integer value = new Integer(USER_SEARCH_FAILED);
                pageContext.setAttribute(result, value);
            }
            e.printStackTrace();
        }
        // The array is only published when both an id was given and the search succeeded.
        if (id != null && usernames != null)
        {
            pageContext.setAttribute(id, usernames);
        }

        return SKIP_BODY;
    }
}
