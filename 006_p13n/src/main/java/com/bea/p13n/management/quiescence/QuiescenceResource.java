package com.bea.p13n.management.quiescence;

import com.bea.p13n.entitlements.resource.P13nSecurityResource;

/**
 * The resource represents a single entity that can be put into a Quiescent Mode.
 * 
 */
public class QuiescenceResource extends P13nSecurityResource {

  // Internal wildcard character
  protected static final String WILDCARD = "[#QUIESCENCE_WILDCARD#]";

  // "fixed" objects
  protected String fixedEntAppName = null;
  /**
   * Each fixed field holds the wildcard token instead of null, empty or "null", so later code can
   * call methods on it.
   */
  protected String fixedWebAppName = null;
  protected String fixedResourceID = null;
  protected String fixedCapability = null;

  // Cached hash code of this object
  protected int hashCode = 0;

  // Used to determine equality
  protected String equalsString = null;


  /**
   * Constructor requiring resource Id, a capability and entApp/webApp names.
   * 
   * @param entAppName  Enterprise Application name. Can be null.
   * @param webAppName Web Application name. Can be null.
   * @param resourceId Resource ID. Can be null.
   * @param capability
   */
  public QuiescenceResource(final String entAppName,
                            final String webAppName,
                            String resourceId,
                            String capability) {
    // The superclass gets the raw values, while this class's matching and equality use the fixed
    // values.
    super(entAppName, webAppName, resourceId, capability);

    fixedEntAppName = this.getWildcardForEmptyParam(entAppName);
    fixedWebAppName = this.getWildcardForEmptyParam(webAppName);
    fixedResourceID = this.getWildcardForEmptyParam(resourceId);
    // Spaces and tabs become underscores, so "a b" and "a_b" are the same resource.
    fixedResourceID = fixedResourceID.replace(' ', '_');
    fixedResourceID = fixedResourceID.replace('\t', '_');
    fixedCapability = this.getWildcardForEmptyParam(capability);

    // The enterprise application name is included, so resources that differ only in that name are
    // not equal.
    equalsString = fixedEntAppName + fixedWebAppName + fixedResourceID + fixedCapability;
    // The hash is computed once here; the fixed fields must not change after construction or
    // hashing breaks.
    hashCode = equalsString.hashCode();
  }

  /**
   * Returns the enterprise application portion of the resource.
   * @return The enterprise app name
   */
  public String getNonNullEntAppName() {
    return fixedEntAppName;
  }


  /**
   * Returns the web application portion of the resource.
   * @return The web app name.
   */
  public String getNonNullWebAppName(){
    return fixedWebAppName;
  }

  /**
   * Returns the resource portion of this resource.
   * @return The resource name.
   */
  public String getNonNullResourceId(){
    return fixedResourceID;
  }

  /**
   * Returns the capability of this resource.
   * @return The resource capability.
   */
  public String getNonNullCapability(){
    return fixedCapability;
  }


  /**
   * Checks to see if the object passed in contains an equivalent resource value.
   * @param thatObj The object to check for equivalency.
   * @return True if equal, false otherwise.
   */
  public boolean equals(Object thatObj) {
    // Subclass instances compare equal to a plain QuiescenceResource with the same enterprise app,
    // web app, resource and capability.
    if (thatObj instanceof QuiescenceResource) {
      QuiescenceResource that = (QuiescenceResource) thatObj;
      return this.equalsString.equals(that.equalsString);
    } else {
      return false;
    }
  }


  /**
   * Allows this resource to be used in a hashing structure.
   * @return The hash code of this object.
   */
  public int hashCode() {
    return hashCode;
  }


  /**
   * Determines if this resource instance (which can contain wildcard
   * characters) matches a "real" resource (i.e. not containing wildcard characters).
   * @param actualResource The resource that is wildcarded by this resource instance.
   * @return -1 If this resource wildcard pattern does not match that resource. If the
   *         resource does match, the number that represents how "good" the match is
   *         is returned. The higher the number, the better the match. 0 Returned if
   *         the resource pattern is wildcarded.
   */
  public int isResourceMatched(QuiescenceResource actualResource) {

    // If looking at a null resource, we can not find a match.
    if (actualResource == null)
      return -1;

    // If thisEntApp is not wildcarded and the value does not match,
    // there is no match
    String thisEntApp = this.fixedEntAppName;
    // Fixed values are compared, so a null name on either side has already become the wildcard
    // token.
    String thatEntApp = actualResource.fixedEntAppName;
    if(!isTokenWildcard(thisEntApp)) {

      // At this point, thisEntApp is not wildcarded.
      // If no match is found, we return -1
      if(!thisEntApp.equals(thatEntApp)) {
        return -1;
      }
    }

    // Repeat general enterprise app algorithm for webapp and capability
    String thisWebApp = this.fixedWebAppName;
    String thatWebApp = actualResource.fixedWebAppName;
    // A wildcard web app on this pattern matches any web app, including a wildcard one on the
    // other side.
    if(!isTokenWildcard(thisWebApp)) {
      if(!thisWebApp.equals(thatWebApp)) {
        return -1;
      }
    }

    // Note the following case for capability field. if the request is on the root
    // resource (i.e. no webApp Name and not resource ID), then the requested
    // capability will not match (expected behavior).
    String thisCapability = this.fixedCapability;
    String thatCapability = actualResource.fixedCapability;
    // On a root resource the capability is the wildcard token, so a pattern with a real capability
    // will not match it.
    if(!isTokenWildcard(thisCapability)) {
      if(!thisCapability.equals(thatCapability)) {
        return -1;
      }
    }

    // Now for resource id;s. If the this resource id is wildcarded,
    // it matches so return 0. Or if the tokens match or this resource ID
    // is a prefix of that one, it matches so return the prefix length.
    String thisResource = this.fixedResourceID;
    // Resource id is checked last because it alone sets the match strength returned.
    String thatResource = actualResource.fixedResourceID;
    // A wildcard id gives 0, lower than any real prefix, so a more specific pattern always scores
    // higher.
    if(isTokenWildcard(thisResource)) {
      return 0;
    } else if(thisResource.equals(thatResource) ||
              thatResource.startsWith(thisResource)) {
      // return the length of this resource
      return thisResource.length();
    }

    // If we get here, we know we have a resource, but
    // it is not a match for this instance of the object.
    // So return -1.
    return -1;
  }


  /**
   * Returns a wildcard string if param is empty String.
   * @param param String param used by this subclass.
   * @return Wildcard param if param is empty.
   */
  protected String getWildcardForEmptyParam(String param) {
    // This if checks for empty strings, null and the string "null"
    if (param == null || param.length() == 0 || param.equals("null")) {
      // The literal string "null" is also treated as absent, so a resource really named "null"
      // cannot be expressed.
      param = WILDCARD;
    }
    return param;
  }

  /**
   * Checks a token to see if it is a wildcard.
   * @param token The token to check.
   * @return False if the token is a value, true if the token is a wildcard.
   */
  protected boolean isTokenWildcard(String token) {

    // Null objects are considered wildcards
    if (token == null) {
      // Fixed fields are never null after construction, so this branch serves only callers passing
      // raw values.
      return true;
    }

    // Check the token to see if it is the "WILDCARD" token.
    if (token.equals(WILDCARD)) {
      return true;
    }

    return false;
  }

}
