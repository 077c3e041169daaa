package com.bea.p13n.entitlements.common;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;

/**
 * This serializable bean represents a request to determine a user's entitlements
 * request.
 *
 */
public class EntitlementRequest implements Serializable {

    // used to store all the attributes being passed
    private ArrayList attributeList = new ArrayList(5);
    // user for whom the request is being made
    private transient Principal principal = null;
    /**
     * Not transient, so it is written with the request and must be serializable or null for
     * serialization to succeed. The transient principal, by contrast, comes back null after
     * deserialization.
     */
    private ProfileWrapper profileWrapper;
    // This will be the name of the webapp that of the calling ProfileWrapper and
    // Principal
    private String webappName;

    /**
     * Returns all the attributes stored in the EntitlementRequest.
     *
     * @return Object[]
     */
    public Object[] getAttributes() {
        // toArray returns a new array each call; changing it leaves the stored attributes
        // untouched.
        return attributeList.toArray();
    }

    /**
     * Stores aValue as one of the attributes of the EntitlementRequest.
     *
     * @param aValue
     */
    public void setAttribute(Object aValue) {
      // Appends in call order; duplicates and nulls are kept.
      attributeList.add(aValue);
    }

    /**
     * Returns the principal of the user for whom the entitlement request is being made.
     *
     * @return Principal
     */
    public Principal getPrincipal() {
      return principal;
    }

    /**
     * Sets the user principal for the entitlement request.
     *
     * @param aPrincipal
     */
    public void setPrincipal(Principal aPrincipal) {
      principal = aPrincipal;
    }

    /**
     * Returns the profile wrapper object for the person matching the user for which
     * the current entitlement request is being made.
     *
     * @return ProfileWrapper
     */
    public ProfileWrapper getProfileWrapper(){
      return profileWrapper;
    }

    /**
     * Sets the profile wrapper for the current user's entitlement request
     *
     * @param aProfileWrapper
     */
    public void setProfileWrapper(ProfileWrapper aProfileWrapper) {
      profileWrapper = aProfileWrapper;
    }

    /**
     * @return String
     */
    public String getWebappName() {
        return webappName;
    }



    /**
     * @param aWebappName
     */
    public void setWebappName(String aWebappName) {
        webappName = aWebappName;
    }

}
