package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag is used to create profiles.
 * If successor-id is set and group-only is not true, the key-successor profile is also set in the page context.
 * If profile-id is set, the profile is also set in the page context with the following id.
 *
 * @see ProfileWrapper
 * @see GetPropertyTag
 * @see SetPropertyTag
 * @see RemovePropertyTag
 * @see com.bea.p13n.usermgmt.profile.ProfileFactory#getProfile
 */
public class CreateProfileTag extends ResultTag {

    // constants for scoping
    private static final String REQUEST_SCOPE = "request";

    // our attributes
    String profileId;
    String successorId;
    String profileKey;
    String successorKey;
    String scope;
    boolean groupOnly;


    private static final Debug debug = Debug.getInstance(CreateProfileTag.class);;


    /**
     * doStartTag will create the profile denoted by profile-key (a group profile if group-only
     * is true, otherwise a user profile with the optional successor-key as its successor).
     * The created profile replaces the current one in request or session (depending on the scope),
     * and is set in the page context under the profile-id attribute.
     * If this succeeds without error, the method sets the result in page context to CREATE_PROFILE_OK,
     * otherwise to CREATE_PROFILE_FAILED.
     * SKIP_BODY is returned.
     */
    public int doStartTag() throws JspException {
        // Starts as failed so that any path that does not reach the success assignment reports
        // failure.
        int res = CREATE_PROFILE_FAILED;
        ProfileWrapper profile = null;
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        String username = null;
        String groupname = null;

        // With groupOnly the key names a group and successorKey is ignored; otherwise the key is
        // the user and successorKey is the user's group.
        if (groupOnly) {
            groupname = profileKey;
        } else {
            username = profileKey;
            groupname = successorKey;
        }

        // The current profile is dropped before creation, so when creation fails the request is
        // left with no current profile at all.
        SessionHelper.removeProfile(req);

        try {
            if (groupOnly) {
                profile = ProfileHelper.getInstance().createGroupProfile(groupname);
            } else {
                // A user profile without a successor goes through the single-argument create.
                if (groupname == null) {
                    profile = ProfileHelper.getInstance().createUserProfile(username);
                } else {
                    profile = ProfileHelper.getInstance().createUserProfile(username, groupname);
                }
            }
            res = CREATE_PROFILE_OK;
        } catch (RemoteException e) {
            if (debug.ON) {
                e.printStackTrace();
            }
            res = CREATE_PROFILE_FAILED;
            profile = null;
        }

        if (profile != null) {
            // Any scope other than "request", compared case-insensitively, including null, stores
            // the profile in the session.
            if ((scope != null) && scope.equalsIgnoreCase(REQUEST_SCOPE)) {
                SessionHelper.putProfileInRequest(req, profile);
            } else {
                SessionHelper.putProfileInSession(req, profile);
            }
        }

        if ((profileId != null) && (profile != null)) {
            pageContext.setAttribute(profileId, profile);
        }

        // The successor is looked up only for user profiles that were created and have both
        // successorKey and successorId set.
        if ((profile != null) && (!groupOnly) && (successorKey != null) && (successorId != null)) {
            ProfileWrapper successor = null;
            try {
                // A null user name with the successor key looks up the group profile itself.
                successor = ProfileHelper.getInstance().getProfile(null, successorKey);
                pageContext.setAttribute(successorId, successor);
            } catch (Exception e) {
                if (debug.ON) {
                    e.printStackTrace();
                }
                // Unlike creation failure, a failed successor lookup aborts the page with an
                // exception instead of a result code.
                throw new JspException("Unable to get successor profile", e);
            }
        }

        // The result code is published only when a result attribute was given.
        if (result != null) {
            pageContext.setAttribute(result, new Integer(res));
        }

        return SKIP_BODY;
    }

    /**
     * The container may reuse tag instances, so every attribute is reset here to avoid leaking
     * values into the next use.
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
        // Only "true" in any letter case turns on group mode; null or any other text turns it off.
        if ((s != null) && s.equalsIgnoreCase("true")) {
            groupOnly = true;
        } else {
            groupOnly = false;
        }
    }


    public java.lang.String getScope() {
        return scope;
    }

    public void setScope(java.lang.String s) {
        scope = s;
    }

}
