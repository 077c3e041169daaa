package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag is used to get profiles.
 * If successor-id is set and group-only is not true, the key-successor profile is also set in the page context.
 * If profile-id is set, the profile is also set in the page context with the following id.
 *
 * @see ProfileWrapper
 * @see GetPropertyTag
 * @see SetPropertyTag
 * @see RemovePropertyTag
 * @see com.bea.p13n.usermgmt.profile.ProfileFactory#getProfile
 */
public class GetProfileTag extends ResultTag {

	// constants for scoping
	private static final String REQUEST_SCOPE = "request";

	// our attributes
	String profileId;
	String successorId;
	String profileKey;
    String successorKey;
	String scope;
	boolean groupOnly;
	boolean noOverride = false;
	


	private static final Debug debug = Debug.getInstance(GetProfileTag.class);


	/**
	 * doStartTag will try to find the profile denoted by profile-key (and successor-key).
	 * If the profile with the same identity is already the current one, its reference
	 * will be used.
	 * Otherwise the profile is looked up and, unless noOverride is set, stored in request or
	 * session (depending on the scope).
	 * The profile is set in the page context under the profile-id attribute.
	 * If this succeeds without error, the method sets the result in page context to GET_PROFILE_OK.
	 * If any error occurs, the result in page context is set accordingly.
	 * SKIP_BODY is returned.
	 */
	public int doStartTag() throws JspException {
		// Failure is the default; only the success and the specific not-found paths change it.
		int res = GET_PROFILE_FAILED;
		ProfileWrapper profile = null;
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper currentProfile = SessionHelper.getProfile(req);
		String username = null;
		String groupname = null;
		ProfileIdentity id = null;
		
		// In group mode the key is the group and successorKey is ignored; otherwise key is user
		// and successorKey is group.
		if (groupOnly) {
			groupname = profileKey;
		} else {
			username = profileKey;
			groupname = successorKey;
		}

		id = ProfileFactory.createProfileIdentity(username, groupname);
			
		if (currentProfile != null) {
			ProfileIdentity currentId = currentProfile.getProfileIdentity();
			// When the current profile already has this identity, it is reused as is, with no
			// lookup and no change to request or session.
			if ((currentId != null) && id.equals(currentId)) {
				profile = currentProfile;
				res = GET_PROFILE_OK;
			}
		}
		

		if (profile == null) {
			// remove old profile from session
			if (!this.noOverride) SessionHelper.removeProfile(req);
			try {
				profile = ProfileFactory.getProfile(id);
				res = GET_PROFILE_OK;
			} catch (SuccessorNotFoundException e) {
				res = NO_SUCH_SUCCESSOR;
				profile = null;
			} catch (ProfileNotFoundException e) {
				res = NO_SUCH_PROFILE;
				profile = null;
			} catch (RemoteException e) {
                                if(debug.ON)
				{
				    e.printStackTrace();
				}
				res = GET_PROFILE_FAILED;
				profile = null;
			}
	
			// if a profile has been found, we can store it into the request or session
			if (profile != null) {
				// Any scope other than "request", case-insensitively, including null, means
				// session storage; noOverride suppresses both.
				if ((scope != null) && scope.equalsIgnoreCase(REQUEST_SCOPE)) {
					if (!this.noOverride) {
						SessionHelper.putProfileInRequest(req, profile);
					}
				} else {
					if (!this.noOverride) {
						SessionHelper.putProfileInSession(req, profile);
					}
				}
			}
		}

	
		if ((profileId != null) && (profile != null)) {
			pageContext.setAttribute(profileId, profile);
		}
	
		// Only in user mode with successorKey and successorId set is the successor published; a
		// failed lookup aborts with JspException.
		if ((profile != null) && (!groupOnly) && (successorKey != null) && (successorId != null)) {
			ProfileWrapper successor = null;
			try {
				// A null user name with the successor key fetches the group profile.
				successor = ProfileHelper.getInstance().getProfile(null, successorKey);
				pageContext.setAttribute(successorId, successor);
			} catch (Exception e) {
				if (debug.ON) {
					e.printStackTrace();
				}
				throw new JspException("Unable to get successor profile", e);
			}
		}
		
		if (result != null) {
			pageContext.setAttribute(result, new Integer(res));
		}
			
		return SKIP_BODY;
	}

	/**
	 * noOverride is left out of this reset, so a reused tag instance keeps its last value.
	 */
	public void release() {
		super.release();
		profileId = null;
		successorId = null;
		scope = null;
		groupOnly = false;
	    profileKey = null;
    	successorKey = null;
	}

	public java.lang.String getProfileId() {
		return profileId;
	}
	public void setProfileId(java.lang.String s) {
		profileId = s;
	}


	public java.lang.String getSuccessorId() {
		return successorId;
	}
	public void setSuccessorId(java.lang.String s) {
		successorId = s;
	}

	
	public java.lang.String getProfileKey() {
		return profileKey;
	}
	public void setProfileKey(java.lang.String s) {
		profileKey = s;
	}

	
	public java.lang.String getSuccessorKey() {
		return successorKey;
	}
	public void setSuccessorKey(java.lang.String s) {
		successorKey = s;
	}

	
	public java.lang.String getGroupOnly() {
		return String.valueOf(groupOnly);
	}
	public void setGroupOnly(java.lang.String s) {
		if ( (s != null) && s.equalsIgnoreCase("true") ) {
			groupOnly = true;
		} else {
			groupOnly = false;  
		}  
	}

	
	public java.lang.String getScope() {
		return scope;
	}
	public void setScope(java.lang.String s) {
		this.scope = s;
	}

	public void setNoOverride(boolean noOverride) {
		this.noOverride = noOverride;
	}
	public boolean getNoOverride() {
		return this.noOverride;
	}
}
