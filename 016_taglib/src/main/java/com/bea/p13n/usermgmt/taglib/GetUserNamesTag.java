package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

/**
 * Tag that returns an array of user names.
 */
public class GetUserNamesTag extends UserManagementTag
{
    /** Base constructor
     */
    public GetUserNamesTag()
    {
    }

    /**
     * Defaults give at most 100 users matching "*" when the page sets neither attribute.
     */
    int userLimit = DEFAULT_USER_LIMIT;
    String searchExp = DEFAULT_SEARCH_EXP;
    String result = null;

	/*
	 * The name of the proxy object providing access to the configured Authentication
	 * providers.
	 */
	String atnProvider;

    /**
     * Release all of the accumulated values.
     */
    public void release()
    {
        // Resets every attribute to its default so a reused handler does not carry values from a
        // previous use.
        super.release();
        userLimit = DEFAULT_USER_LIMIT;
        searchExp = DEFAULT_SEARCH_EXP;
        result = null;
		atnProvider = null;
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
     * Returns the user limit
     * @see #setUserLimit
     */
    public int getUserLimit()
    {
        return userLimit;
    }

    /**
     * Sets the user limit
     * @param userLimit Maximum number of users to return.
     * @see #getUserLimit
     */
    public void setUserLimit(String userLimit)
    {
        // Throws NumberFormatException for a non-numeric value.
        this.userLimit = Integer.parseInt( userLimit );
    }

    /**
     * Sets the user limit
     * @see #getUserLimit
     */
    public void setUserLimit(int userLimit)
    {
        this.userLimit = userLimit;
    }

    /**
     * Returns the search expression.
     * @see #setSearchExp
     */
    public String getSearchExp()
    {
        return searchExp;
    }

    /**
     * Set the search expression
     * @param searchExp A simple or complex search expression
     * @see #getSearchExp
     */
    public void setSearchExp(String searchExp)
    {
        this.searchExp = searchExp;
    }

    /**
     * Returns the result
     * @see #setResult
     */
    public String getResult()
    {
        return result;
    }

    /**
     * Set the result
     * @param result The name of the status code for this operation
     * @see #getResult
     */
    public void setResult(String result)
    {
        this.result = result;
    }

    /**
     * Populate the page scope with all of the users found by invoking the Authentication Manager.
     */
    public int doStartTag()
    {
        String[] usernames = null;

        try
        {
			AtnManagerProxy uMgr = getAtnManagerProxy(atnProvider);
            // A null list leaves usernames null and nothing is stored under the id, though the
            // status is still USER_SEARCH_OK.
            List list = uMgr.getUserNames(searchExp, userLimit);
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
            // Failures are reported only through the result status; the exception is printed and
            // not rethrown.
            usernames = null;
            if (result != null)
            {
                Integer value = new Integer(USER_SEARCH_FAILED);
                pageContext.setAttribute(result, value);
            }
            e.printStackTrace();
        }
        // Both a tag id and a non-null result list are needed before the array is published.
        if (id != null && usernames != null)
        {
            pageContext.setAttribute(id, usernames);
        }

        return SKIP_BODY;
    }
}
