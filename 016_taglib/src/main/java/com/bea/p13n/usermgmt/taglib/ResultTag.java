package com.bea.p13n.usermgmt.taglib;

/**
 * Base class for user management tags that return an integer result.
 */
public abstract class ResultTag extends UserManagementTag
{
    /**
     * Name of the page scope variable where the result of the operation is stored.
     */
    protected String result;

    /**
     * Clears the result name so a reused handler does not write to an old variable.
     */
    public void release()
    {
        super.release();
        result = null;
    }

    public String getResult()
    {
        return result;
    }
    
    public void setResult(String s)
    {
        result = s;
    }

}
