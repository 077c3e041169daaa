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
     * Cached for the life of the handler together with the provider name it was looked up for;
     * a different provider name causes a new lookup.
     */
    private AtnManagerProxy proxy;
    private String proxyProvider;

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
        // Lookup happens again only when the provider name changes; release does not clear the cache.
        if (proxy == null || (atnProvider == null ? proxyProvider != null : !atnProvider.equals(proxyProvider)))
        {
            try
            {
				proxy = AtnProxyHelper.getAtnProxy(atnProvider);
				proxyProvider = atnProvider;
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
