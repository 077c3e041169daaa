package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Tag that logs out the currently logged in user.
 * Here is an example of how the tag is invoked:
 * <code>
 *   &lt;logoutuser invalidateSessions="false" removeProfile="false"/&gt;
 * </code>
 */
public class LogoutTag extends UserManagementTag
{
    private static final Debug debug = Debug.getInstance(LogoutTag.class);

    /**
     * Whether or not to invalidate the Servlet session.
     */
    private boolean invalidateSessions = true;    

    /**
     * Whether or not to invalidate the Profile in the session(s).
     */
    private boolean removeProfile = false;    
  
    /**
     * Logs out the current user and optionally removes the profile from the session.
     */
    public int doStartTag()
    throws JspException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

        if (debug.ON)
        {
            debug.out("invalidateSessions:",invalidateSessions);
            debug.out("removeProfile:",removeProfile);
        }

        // Logout runs before the profile is removed; removal still uses the same request
        // afterwards.
        Authentication.logout(request, invalidateSessions);
        if (removeProfile)
        {
            SessionHelper.removeProfile(request);
        }
        return SKIP_BODY;
    }

    /**
     * Clear the accumulated data for this iteration
     */

    public void release()
    {
        super.release();
        // Restores the defaults so a reused handler does not keep the previous page's choices.
        invalidateSessions = true;
        removeProfile = false;
    }

    /**
     * Set the invalidateSessions attribute
     */
    
    public void setInvalidateSessions(String s)
    {
        // Only the exact lowercase string "false" turns invalidation off; null, "False" or
        // anything else keeps it on.
        if ((s != null) && ("false".equals(s)))
        {
            invalidateSessions = false;
        }
        else
        {
            invalidateSessions = true;
        }
    }

    /**
     * Set the invalidateSessions attribute
     */
    
    public void setInvalidateSessions(boolean b)
    {
        invalidateSessions = b;
    }

    /**
     * Set the removeProfile attribute
     */
    
    public void setRemoveProfile(String s)
    {
        // Only the exact lowercase string "true" turns profile removal on; any other value,
        // including null, turns it off.
        if ((s != null) && ("true".equals(s)))
        {
            removeProfile = true;
        }
        else
        {
            removeProfile = false;
        }
    }

    /**
     * Set the removeProfile attribute
     */
    public void setRemoveProfile(boolean b)
    {
        removeProfile = b;
    }
    
}
