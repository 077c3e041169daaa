/*
 * JSP tag handler that makes a user or group profile current for the request. It builds a profile
 * identity from the key attributes and reuses the profile SessionHelper already holds if its
 * identity matches; otherwise it loads the profile and stores it in request or session scope. It
 * then optionally exports that profile and a successor group profile as page attributes and stores
 * an Integer outcome code under result. profileType and successorType are only stored and cleared;
 * doStartTag does not read them.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GetProfileTag extends ResultTag
{
  private static final String REQUEST_SCOPE = "request";

  String profileId;
  String successorId;
  String profileType;
  String successorType;
  String profileKey;
  String successorKey;
  String scope;
  boolean groupOnly;

  public int doStartTag() throws JspException
  {
    int res = GET_PROFILE_FAILED;
    ProfileWrapper profile = null;
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    
    ProfileWrapper currentProfile = SessionHelper.getProfile(req);

	String username = null;
	String groupname = null;
	
	// With groupOnly the profile key names a group and no user; otherwise it names the user and
	// successorKey the group, so profileKey="u1" and successorKey="g1" give the identity (u1, g1).
	if (groupOnly)
	{
		groupname = profileKey;
	}
	else
	{
		username = profileKey;
		groupname = successorKey;
	}

	ProfileIdentity id = ProfileFactory.createProfileIdentity(username, groupname);

    // reuse the current profile if it already has the requested identity
    if (currentProfile != null)
    {
      ProfileIdentity currentId = currentProfile.getProfileIdentity();
      // The identities are compared with equals, and a current profile whose identity is null is
      // not reused.
      if (currentId != null && id.equals(currentId))
      {
        profile = currentProfile;
        res = GET_PROFILE_OK;
      }
    }

    if (profile == null)
    {
      // The held profile is dropped before the lookup, so a failed lookup leaves no current
      // profile for the request.
      SessionHelper.removeProfile(req);

      try
      {
        profile = ProfileFactory.getProfile(id);
        res = GET_PROFILE_OK;
      }
      catch (SuccessorNotFoundException e)
      {
        res = NO_SUCH_SUCCESSOR;
        profile = null;
      }
      catch (ProfileNotFoundException e)
      {
        res = NO_SUCH_PROFILE; 
        profile = null;
      }
	  catch (RemoteException e)
	  {
		res = GET_PROFILE_FAILED; 
		profile = null;
	  }

      if (profile != null)
      {
        // Any scope other than a case-insensitive "request", including null, stores the profile in
        // the session.
        if (scope != null && scope.equalsIgnoreCase(REQUEST_SCOPE))
        {
          SessionHelper.putProfileInRequest(req, profile);
        }
        else
        {
          SessionHelper.putProfileInSession(req, profile);
        }
      }
    }

    // if we've been asked to export a variable, set the id
    // variable to the profile so enclosed non-JSP tags can use it.
    if (profileId != null && profile != null)
    {
      pageContext.setAttribute(profileId, profile);
    }
    
    // The successor is loaded as a separate group profile even when the main lookup failed; any
    // error is ignored and the successorId attribute is simply left unset.
    if (!groupOnly && successorKey != null && successorId != null)
   	{	
		try
		{
			ProfileWrapper successor = ProfileFactory.getProfile(null, successorKey);
			pageContext.setAttribute(successorId, successor);
		}
		catch (Exception e) {}
    }

    // The code is stored only when a result name was given.
    if (result != null)
    {
      pageContext.setAttribute(result, new Integer(res));
    }
    
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    profileId = null;
    successorId = null;
    scope = null;
    groupOnly = false;
    profileType = null;
	profileKey = null;
	successorType = null;
	successorKey = null;
  }

  public String getProfileId()
  {
    return profileId;
  }

  public void setProfileId(String s)
  {
    profileId = s;
  }

  public String getSuccessorId()
  {
    return successorId;
  }

  public void setSuccessorId(String s)
  {
    successorId = s;
  }

  public String getProfileKey()
  {
	return profileKey;
  }

  public void setProfileKey(String s)
  {
  	profileKey = s;
  }

  public String getSuccessorKey()
  {
	return successorKey;
  }

  public void setSuccessorKey(String s)
  {
  	successorKey = s;
  }


  public String getGroupOnly()
  {
	return String.valueOf(groupOnly);
  }

  public void setGroupOnly(String s)
  {
  	if ((s != null) && s.equalsIgnoreCase("true"))
	{
		groupOnly = true;
	}
	else
	{
		groupOnly = false;
	}
  }
  
  public String getProfileType() {
      return profileType;
  }
  public void setProfileType(String s) {
      profileType = s;
  }
  
  public String getSuccessorType() {
      return successorType;
  }
  public void setSuccessorType(String s) {
      successorType = s;
  }
  
  public String getScope()
  {
    return scope;
  }

  public void setScope(String s)
  {
    scope = s;
  }
}
