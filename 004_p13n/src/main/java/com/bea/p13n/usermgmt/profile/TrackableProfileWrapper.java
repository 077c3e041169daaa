package com.bea.p13n.usermgmt.profile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The interface for a trackable anonymous user that can be given a tracking cookie. This user can be
 * converted to a tracked anonymous profile.
 */

public interface TrackableProfileWrapper extends AnonymousProfileWrapper
{
  /**
   * Get the temporary ID assigned to this user, in case we don't end up giving it to the client.
   */
  public String getTrackingId();

  /**
   * Whether or not we've seen this anonymous visitor long enough to track them.
   * @return true if the tracking threshold has been exceeded
   */
  public boolean thresholdExceeded();

  /**
   * Whether a cookie has gotten to the client for this anonymous user
   * @param request The current http request
   * @return true iff the cookie has been written
   */
  public boolean isCookieWritten(HttpServletRequest request);

  /**
   * Whether a cookie has gotten to the client for this anonymous user or whether the user asked for it to be deleted
   * @param request The current HTTP request
   * @param response The current HTTP Response
   * @return true iff a Cookie has been written or no cookie was requested
   */
  public boolean isCookieGiven(HttpServletRequest request, HttpServletResponse response);

  /**
   * Sends the tracking cookie for this user; isCookieWritten and isCookieGiven report whether that
   * has reached the client.
   */
  public void giveCookie(HttpServletRequest request, HttpServletResponse response);

  /**
   * Convert to a tracked anonymous profile, using the given session.
   */
  public TrackedProfileWrapper convertToTracked(HttpSession session, boolean createSession);
}
