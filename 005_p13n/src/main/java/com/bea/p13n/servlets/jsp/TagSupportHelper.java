package com.bea.p13n.servlets.jsp;

import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.EjbAdvisorHome;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.i18n.TagExceptionTextFormatter;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * This class provides helper methods to create an {@link Advisor} and an
 * {@link AdviceRequest}. This class is used by the advice-based JSP tag
 * library.
 */
public class TagSupportHelper
{

  /**
   * Creates an {@link Advisor} by looking up the Advisor's
   * <code>EjbAdvisorHome</code> in JNDI.
   *
   * @return The {@link Advisor} that can be used within this tag
   * @throws JspException If the Advisor cannot be retrieved
   */
  public static Advisor createAdvisor() throws JspException
  {
    try
    {
      // This name resolves only where the web application maps ejb/EjbAdvisor in its component
      // environment.
      EjbAdvisorHome home = (EjbAdvisorHome) JndiHelper.lookupNarrow(
        "java:comp/env/ejb/EjbAdvisor", EjbAdvisorHome.class);

      return home.create();
    }
    catch (Exception e)
    {
      // Any failure here, whether lookup, narrowing or create, becomes a JspException that keeps
      // the original as its cause.
      throw new JspException(new TagExceptionTextFormatter().errorCreatingEjbAdvisor(),e);
    }
  }

  /**
   * Creates the {@link AdviceRequest}, using default objects for
   * request-specific fields.
   *
   * This method uses {@link PageContext#getRequest()} to construct default values for
   * <code>com.bea.http_request</code>, <code>com.bea.http_session</code>,
   * <code>com.bea.user</code> and the reserved time and date names.
   *
   * @param uri The filter name the Advisor will use to return the advice
   * (can be <code>null</code> if the advice service doesn't use filters)
   * @param identifier The identifier of the resource being advised (i.e. the
   *        content to be retrieved)
   */
  public static AdviceRequest createAdviceRequest(PageContext pageContext, String uri,
    String identifier) throws JspException
  {
    AdviceRequest request = AdvisorFactory.createAdviceRequest(uri, identifier);

    // Assumes an HTTP page. A non-HTTP request would fail this cast with a ClassCastException.
    HttpServletRequest httpRequest = (HttpServletRequest)pageContext.getRequest();

    // Set the com.bea.http_request service request attribute
    request.setAttribute("com.bea.http_request", Request.createP13NRequest(httpRequest));

    // Set the com.bea.http_session service request attribute
    request.setAttribute("com.bea.http_session", Session.createP13NSession(httpRequest));

    // Set the com.bea.user service request attribute
    request.setAttribute("com.bea.user",getUserProfile(httpRequest));

    // Add the reserved time and date objects
    request.setAttribute("com.bea.time_instant",TimeInstant.createTimeInstant());
    request.setAttribute("com.bea.date",Date.createDate());
    request.setAttribute("com.bea.time",Time.createTime());

    return request;
  }

  public static ProfileWrapper getUserProfile(HttpServletRequest httpRequest) throws JspException
  {
    ProfileWrapper userProfile = SessionHelper.getProfile(httpRequest);

    // If no profile was found for this request,
    // create or load one
    if(userProfile == null)
    {
      // Reached only when no profile is found for the request. Whatever results, anonymous or
      // loaded, is stored in the request only, so it does not carry over to later requests.
      String userId = SessionHelper.getUserId(httpRequest);

      // Without a user id this never fails: it falls back to an anonymous profile.
      if(userId == null)
      {
        // If there is no user ID, default the profile
        // to be anonymous
        userProfile = ProfileFactory.createAnonymousProfile();
      }
      else
      {
        try
        {
          // load the profile
          userProfile = ProfileFactory.getProfile(userId, null);
        }
        catch(ProfileNotFoundException e)
        {
          // A known user id without a stored profile fails the tag rather than falling back to an
          // anonymous profile. This exception propagates out of createAdviceRequest.
          throw new JspException(new TagExceptionTextFormatter().profileNotFound(userId),e);
        }
        catch(RemoteException e)
        {
          // We had a problem loading the user's profile
          throw new JspException(new TagExceptionTextFormatter().errorRetrievingProfile(userId),e);
        }
      }

      // Add the object to the request now so we don't have to look it up again
      // later (this could be an anonymous profile)
      SessionHelper.putProfileInRequest(httpRequest,userProfile);
    }

    return userProfile;
  }
}
