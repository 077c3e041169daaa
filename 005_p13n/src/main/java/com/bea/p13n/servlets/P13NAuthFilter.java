package com.bea.p13n.servlets;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.security.AuthFilter;

/**
 * This <code>AuthFilter</code> initializes user's {@link com.bea.p13n.usermgmt.profile.ProfileWrapper}
 * after authentication and stores it in session. It also dispatches a session login event
 * through {@link com.bea.p13n.tracking.TrackingEventHelper} if authentication is
 * successful.
 * 
 * <p>Configuration in the <code>WEB-INF/weblogic.xml</code>:
 * <pre><code>
 * &lt;auth-filter&gt;
 *   &lt;filter-class&gt;com.bea.p13n.servlets.P13NAuthFilter&lt;/filter-class&gt;
 * &lt;/auth-filter&gt;
 * </code></pre>
 */
public class P13NAuthFilter extends AuthFilter
{

  private static final Debug debug = Debug.getInstance(P13NAuthFilter.class);

  // AuthFilter Methods

  public void doPreAuth(ServletRequest req, ServletResponse res)
  {
    // Nothing to do here
  }

  /**
   * Returns true on every path, including non-HTTP requests and profile failures, because
   * initializeProfile catches its own exceptions.
   */
  public boolean doSuccessAuth(ServletRequest req, ServletResponse res)
  {
    if(req instanceof HttpServletRequest)
    {
      HttpServletRequest httpReq = (HttpServletRequest)req;

      // Runs before the login event is dispatched. Because its failures are caught inside, the
      // event is still dispatched even when no profile could be loaded.
      initializeProfile(httpReq);

      TrackingEventHelper.dispatchSessionLoginEvent(httpReq);
    }
    else
    {
     debug.out("Ignoring a non HttpServletRequest: " + req);
    }

    return true;
  }

  protected void initializeProfile(HttpServletRequest req)
  {
    // On any caught failure, the profile already in the session is left unchanged, since the put
    // only happens after a successful lookup.
    try
    {
      // Get a profile (if there is one in session)
      ProfileWrapper profile = SessionHelper.getProfile(req.getSession());

      // Only a named, non-anonymous profile is kept. A missing or anonymous profile, or one
      // without an identity or username, is reloaded, which is how the listener's anonymous
      // profile gets swapped out after login.
      if(profile == null ||
         profile instanceof AnonymousProfileWrapper ||
         profile.getProfileIdentity() == null ||
         profile.getProfileIdentity().getUsername() == null)
      {
        // Retrieve the userId from the request or authentication
        String userId = SessionHelper.getAuthenticatedUserId(req);

        // The signed-in user's principal comes first, and the container's remote user is only
        // the fallback.
        if(userId == null)
          userId = req.getRemoteUser();

        // If we have a username, create a profile and store it in the session
        if(userId != null)
        {
          debug.out("Getting profile for '" + userId + "'");

          profile = ProfileFactory.getProfile(userId,null);

          debug.out("Putting '" + userId + "' profile in session " + req.getSession());

          SessionHelper.putProfileInSession(req, profile);
        }
        else
        {
          debug.out("Failed to find userId");
        }
      }
      else
      {
        debug.out("Found a profile in session already");
      }
    }
    catch (RemoteException ex)
    {
      debug.out("Error getting profile:",ex);
    }
    catch(ProfileNotFoundException ex)
    {
      debug.out("Profile not found:",ex);
    }
    catch (RuntimeException ignore)
    {
      // Runtime failures while loading the profile are ignored.
    }
  }

  public void doFailAuth(ServletRequest req, ServletResponse res)
  {
    // Nothing to do here.
  }
}
