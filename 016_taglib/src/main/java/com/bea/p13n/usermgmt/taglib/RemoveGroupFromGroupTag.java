package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;

/**
 * Tag that removes a child group from a parent group and stores a group status code in page scope.
 */
public class RemoveGroupFromGroupTag extends ResultTag
{
    String parentGroupName;
    String childGroupName;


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
     * Sets the parent group name.
     */
    public void setParentGroupName(String parentGroupName)
  	{
        this.parentGroupName = parentGroupName;
    }

    /**
     * Gets the parent group name.
     */
    public String getParentGroupName()
    {
        return parentGroupName;
    }

   /**
     * Sets the group to be removed from the parent group
     */
    public void setChildGroupName(String childGroupName)
    {
        this.childGroupName = childGroupName;
    }

    /**
     * Gets the group to be removed from the parent group
     */
    public String getChildGroupName()
    {
        return childGroupName;
    }

    /*
     * Removes the child group from the parent group.
     */
    public int doStartTag()
    throws JspException
    {
        // Stays REMOVE_GROUP_FAILED when no proxy is available or the removal throws.
        int res = REMOVE_GROUP_FAILED;

        // A missing or empty child name is a page error, not a failed status.
        if (childGroupName == null || childGroupName.length() == 0)
        {
            throw new JspException(
                "A child group name must be provided to the addgrouptogroup tag.");
        }
 
        // An empty parent name is passed on as null.
        if (parentGroupName != null && parentGroupName.length() == 0)
        {
        	parentGroupName = null;
        }

        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        if (mgr != null)
        {
            try
            {
				mgr.removeGroupFromGroup(parentGroupName, childGroupName);
                // Set only after removal returns without an exception.
                res = REMOVE_GROUP_OK;
            }
            catch (Exception e) { e.printStackTrace();}
        }

        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }

	public void release()
	{
		super.release();
		childGroupName = null;
		parentGroupName = null;
		atnProvider = null;
	}

}
