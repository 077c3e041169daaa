package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;

/**
 * Tag that removes a group.
 * Here is an example of how the tag is invoked:
 * <code>
 *   &lt;removegroup groupName="administrator" result="status"/&gt;
 * </code>
 */
public class RemoveGroupTag extends ResultTag
{
    /**
     * Name of the group to remove; it is passed to removeGroup without a null or empty check.
     */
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
     * Sets the group name.
     */
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    /** Gets the group name
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Removes the named group.
     */
    public int doStartTag()
    throws JspException
    {
        // Remains REMOVE_GROUP_FAILED if no proxy is returned or removal throws.
        int res = REMOVE_GROUP_FAILED;

        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        if (null != mgr)
        {
            try
            {
                mgr.removeGroup(groupName);
                res = REMOVE_GROUP_OK;
            }
            catch (Exception e)
            {
                // Errors are printed and turned into a status code instead of failing the page.
                e.printStackTrace();
                res = REMOVE_GROUP_FAILED;
            }
        }

        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }

	public void release()
	{
		super.release();
		groupName = null;
		atnProvider = null;
	}

}
