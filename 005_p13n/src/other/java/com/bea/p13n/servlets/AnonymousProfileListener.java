package com.bea.p13n.servlets;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This HttpSessionListener adds an anonymous {@link ProfileWrapper} if the
 * specified {@link HttpSession} does not already have one.
 * 
 * <p>Add this listener to your web application's deployment descriptor (web.xml)
 * <pre><code>
 * &lt;listener&gt;
 *   &lt;listener-class&gt;com.bea.p13n.servlets.AnonymousProfileListener&lt;/listener-class&gt;
 * &lt;/listener&gt;
 * </code></pre>
 */
public class AnonymousProfileListener implements HttpSessionListener
{
  private static final Debug debug = Debug.getInstance(AnonymousProfileListener.class);

  /**
   * If the created {@link HttpSession} does not already have a {@link ProfileWrapper},
   * an anonymous profile will be put in the session.
   *
   * @param evt The <code>HttpSessionEvent</code> containing the session
   */
  public void sessionCreated(HttpSessionEvent evt)
  {
    HttpSession session = evt.getSession();

    // A profile already in the session is kept as it is, so this listener never replaces an
    // existing profile with an anonymous one.
    ProfileWrapper profile = SessionHelper.getProfile(session);

    if (profile == null)
    {
      // Only reached when the session has no profile. P13NAuthFilter later replaces this anonymous
      // profile once a user id is known.
      profile = ProfileFactory.createAnonymousProfile();

      debug.out("Putting " + profile + " in session " + session);

      SessionHelper.putProfileInSession(session,profile);
    }
    else
    {
      debug.out("Found " + profile + " in session " + session);
    }
  }

  /**
   * This implementation does nothing.
   * 
   * @param evt The <code>HttpSessionEvent</code> containing the session
   */
  public void sessionDestroyed(HttpSessionEvent evt)
  {
    // Do nothing
  }
}
