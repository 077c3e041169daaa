package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for user management tags.
 */
public abstract class UserManagementTag extends TagSupport
    implements UserManagementTagConstants
{
    // 
    // private
    //
    private static final Debug debug = Debug.getInstance(UserManagementTag.class);

    /**
     * Cached for the life of the handler; the first provider name used wins, and later names are
     * ignored until a new instance.
     */
    private AtnManagerProxy proxy;

    //
    // public
    //

    public void release()
    {
        super.release();
        // Clears the id so a reused handler does not publish to the previous variable.
        id = null;
    }

    /**
     * Get the Authentication Manager Interface.
     */
    protected AtnManagerProxy getAtnManagerProxy(String atnProvider)
        throws JspException
    {
        // Lookup happens once per instance; release does not clear the cache.
        if (proxy == null)
        {
            try
            {
				proxy = AtnProxyHelper.getAtnProxy(atnProvider);
            }
            catch(Throwable t)
            {
                if(debug.ON)
                {
                    t.printStackTrace();
                }
                // Any lookup failure, including Errors, becomes a JspException with the cause
                // attached.
                throw new JspException("Cannot get AtnManagerProxy because "+
                    t.toString(), t);
            }
        }
        return proxy;
    }
}
