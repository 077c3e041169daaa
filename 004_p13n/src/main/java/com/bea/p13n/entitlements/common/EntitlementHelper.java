package com.bea.p13n.entitlements.common;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
  * This is a helper class to create a ContextHandler instance.
  */

public class EntitlementHelper {

  private static Debug debug = Debug.getInstance(EntitlementHelper.class);

  public static final String ENT_REQUEST =
     "com.bea.p13n.entitlements.common.entitlementHelper.entitlementRequest";
  public static final String CTXT_HNDLR =
    "com.bea.p13n.entitlements.common.entitlementHelper.p13nContextHandler";

  /**
    * Creates the EntitlementRequest from the HttpServletRequest, or refreshes
    * the one already cached in the request attributes.
    *
    * @param anHttpRequest the HttpServletRequest
    * @return the EntitlementRequest initialized with the needed attributes.
    * @throws EntitlementsException
    */
  public static EntitlementRequest createEntitlementRequest(
    HttpServletRequest anHttpRequest) throws EntitlementsException{

    long initTime=0;
    if (debug.ON) {
      initTime= System.currentTimeMillis();
    }

    // A second call in the same request reuses the cached EntitlementRequest rather than building
    // a new one, so its Request, Session and time attributes stay those created on the first call.
    if (anHttpRequest.getAttribute(ENT_REQUEST) != null) {
        EntitlementRequest request =
          (EntitlementRequest)anHttpRequest.getAttribute(ENT_REQUEST);
        if (debug.ON) {
           ProfileWrapper requestProfileWrapper = request.getProfileWrapper();
           ProfileWrapper sessionProfileWrapper = SessionHelper.getProfile(anHttpRequest);
           if(requestProfileWrapper!=null && sessionProfileWrapper!=null &&
             !requestProfileWrapper.equals(sessionProfileWrapper))
              debug.out("Swapping ProfileWrapper to non-anonymous");
        }
         // Always obtain the profile wrapper from the session.
         request.setProfileWrapper(getUserProfile(anHttpRequest));
        // Scope 1 finds the first Request among the cached attributes. Its principal is refreshed
        // from the current servlet request because the principal may have changed since the object
        // was cached.
        Request p13nRequest =
                (Request)getScopedContextObject(anHttpRequest,
                  1, request);
        if (p13nRequest != null)
           p13nRequest.setPrincipal(anHttpRequest);
	// Resets the principal even when it is null, so a request that lost its user no longer carries
	// the earlier principal.
	request.setPrincipal(anHttpRequest.getUserPrincipal());
        return request;
    }
    EntitlementRequest request = new EntitlementRequest();
    if (anHttpRequest.getUserPrincipal() != null) {
      request.setPrincipal(anHttpRequest.getUserPrincipal());
      debug.out("Principal: ", anHttpRequest.getUserPrincipal().getName());
    } else {
      debug.out("No user principal in request");
    }
    request.setProfileWrapper(getUserProfile(anHttpRequest));
    // The order of these attributes sets the order that getAttributes returns. Lookups by type
    // take the first match, so each type should be added only once.
    request.setAttribute(Request.createP13NRequest(anHttpRequest));
    request.setAttribute(Session.createP13NSession(anHttpRequest));
    request.setAttribute(TimeInstant.createTimeInstant());
    request.setAttribute(Date.createDate());
    request.setAttribute(Time.createTime());
    // Outside a valid WebLogic request the webapp name is the empty string, never null.
    // getExpression builds its cache key from this value.
    if (SecurityHelper.isValidWlsRequest(anHttpRequest))
        request.setWebappName(ApplicationHelper.getWebAppName(anHttpRequest));
    else
        request.setWebappName("");
    // The request is cached before it is returned, so getEntitlementRequest can fall back to this
    // attribute if a later call throws.
    anHttpRequest.setAttribute(ENT_REQUEST, request);
    if (debug.ON) {
      long time = System.currentTimeMillis()-initTime;
      debug.out("time to generate P13nContextHandler: "+time+" ms");
    }
    return request;
  }

  /*
    * Create an EntitlementRequest instance with a Phantom Profile
    * @param aWebAppName The web application name
    * @return EntitlementRequest
    */
  private static EntitlementRequest createEntitlementRequest(
      String aWebAppName) {

    EntitlementRequest entitlementRequest = new EntitlementRequest();
    //Set Phantom profile
    String currentUser = null;
    Principal principal = null;
    // Uses the authenticated subject of the current thread because this overload has no HTTP
    // request. The result has no Request, Session or time attributes, so expressions that use them
    // fail to bind.
    if ((principal = Authentication.getUserPrincipal(
        Authentication.getCurrentSubject()))!=null)
        currentUser = principal.getName();
    ProfileWrapper pw = null;
    if (currentUser != null) {
      // use a phantom profile.
      pw = ProfileFactory.getPhantomProfile(currentUser, null);
    } else
      // no way to get a phantom profile, use anonymous
      pw = ProfileFactory.createAnonymousProfile();
    entitlementRequest.setProfileWrapper(pw);
    entitlementRequest.setWebappName(aWebAppName);
    return entitlementRequest;
  }

  /*
   * Obtain a ProfileWrapper from the session, only for a valid Weblogic request.
   * @param httpRequest  The HttpServletRequest object.
   * @return ProfileWrapper ProfileWrapper is returned only for a valid request,
   * otherwise null.
   * @see SecurityHelper.isValidWlsRequest
   */
  static ProfileWrapper getUserProfile(HttpServletRequest httpRequest) {
    ProfileWrapper userProfile = null;
    // Returns null outside a valid WebLogic request, even when a session profile exists.
    if (SecurityHelper.isValidWlsRequest(httpRequest)) {
	userProfile = SessionHelper.getProfile(httpRequest);
        if (debug.ON)
          debug.out("userProfile: "+userProfile);
    }
    return userProfile;
  }

  /*
   * Function to facilitate creation of P13nContextHandler object
   */
  public static P13nContextHandler
  createP13nContextHandler(EntitlementRequest aEntReq) {

    String [] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
    Object[] objArray = new Object[1];
    objArray[0] = (Object)aEntReq;

    return new P13nContextHandler(inpNames, objArray);
  }

  /**
   * Gets the EntitlementRequest instance and create a new  P13nContextHandler
   * using that. The handler is cached in the request attributes.
   *
   * @param httpRequest  The HttpServletRequest.
   * @return P13nContextHandler.
   * @see #createP13nContextHandler(EntitlementRequest anEntRequest)
   * @throws EntitlementsException
   */
  public static P13nContextHandler createP13nContextHandler(HttpServletRequest httpRequest)
      throws EntitlementsException {

    // The handler is cached once per request. Later calls return the same handler and do not
    // refresh the EntitlementRequest inside it.
    if ( httpRequest.getAttribute(CTXT_HNDLR) != null) {
      if (debug.ON)
        debug.out("Returning cached P13nContextHandler");
      return (P13nContextHandler)httpRequest.getAttribute(CTXT_HNDLR);
    }

    // This key must match the name that PortalUnification and PredicateEval use in
    // context.getValue, or they find no EntitlementRequest.
    String [] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
    Object[] objArray = new Object[1];
    EntitlementRequest entRequest =
       EntitlementHelper.createEntitlementRequest(httpRequest);
    objArray[0] = entRequest;
    P13nContextHandler result = new P13nContextHandler(inpNames, objArray);
    httpRequest.setAttribute(CTXT_HNDLR, result);

    return result;
  }

  /*
   * Creates the P13nContextHandler
   * @param aWebAppName the web application name.
   * @return P13nContextHandler a new instance of P13nContextHandler instance.
   */
  public static P13nContextHandler createP13nContextHandler(String aWebAppName) {

      String [] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
      Object[] objArray = new Object[1];
      EntitlementRequest entRequest = createEntitlementRequest(aWebAppName);
      objArray[0] = entRequest;
      return new P13nContextHandler(inpNames, objArray);
  }

  /*
   * Obtain P13nContextHandler instance from HttpServletRequest
   *
   */
  public static P13nContextHandler getP13nContextHandler(HttpServletRequest anHttpRequest)
      throws EntitlementsException {

    return EntitlementHelper.createP13nContextHandler(anHttpRequest);

  }

  /**
   * Gets the EntitlementRequest that encapsulates user's profile,
   * request and session attributes.
   *
   * @param anHttpRequest the HttpServletRequest; if creation fails, the
   * entitlement request stored in the attribute "ENT_REQUEST" is returned.
   * @return EntitlementRequest.
   */
  public static EntitlementRequest getEntitlementRequest(
    HttpServletRequest anHttpRequest) {

    try {
      // This call also refreshes the profile and principal on an EntitlementRequest that is
      // already cached.
      return EntitlementHelper.createEntitlementRequest(anHttpRequest);
    }
    catch (EntitlementsException p) {
      // Returns null if creation failed before anything was cached.
      return (EntitlementRequest)anHttpRequest.getAttribute(ENT_REQUEST);
    }
  }

  /**
   *  Gets the Request object that encapsulates current entitlement request.
   *
   * @param anHttpRequest  The HttpServletRequest.
   * @return the Request object.
   * @see #getEntitlementRequest(HttpServletRequest anHttpRequest)
   */
  public static Request getP13nRequest(HttpServletRequest anHttpRequest) {

    EntitlementRequest entitlementRequest =
      (EntitlementRequest)anHttpRequest.getAttribute(ENT_REQUEST);
    // Only reads the cached attribute and never creates one, so this returns null until
    // createEntitlementRequest has run for this request.
    if (entitlementRequest == null)
	return null;
    Object[] attributes = entitlementRequest.getAttributes();
    for (int i = 0; i < attributes.length; i++)
      if (attributes[i] instanceof com.bea.p13n.http.Request)
        return (Request)attributes[i];

    return null;
  }

  public static void setContextAttribute(HttpServletRequest request, int scope,
                                  String attrName, Object attrValue) {
    // Scopes outside 0 to 5 get a different message from scopes inside the range that are
    // unsupported. Only 1 (request) and 2 (session) do anything.
    if (scope < 0 || scope > 5)
         throw
            new InvalidArgsException("Invalid scope EntitlementRequestConstants, "+scope);

    switch (scope) {

	  case 0:
	  case 3:
	  case 4:
	  case 5:
                 throw new InvalidArgsException("Unsupported scope "+scope);

	  // The attribute is written both to the container request and to the P13n Request wrapper, so
	  // expressions and servlet code see the same value.
	  case 1: // request scope

              //Set attribute on the container's HttpServletRequest
                 request.setAttribute(attrName, attrValue);
              //Set on PRequest
                 EntitlementRequest entitlementRequest =
                       EntitlementHelper.getEntitlementRequest(request);
                 // This may create and cache an EntitlementRequest as a side effect.
                 Request p13nRequest = (Request)EntitlementHelper.getScopedContextObject(request, scope,
                                                                entitlementRequest);
                 if (p13nRequest != null)
                    p13nRequest.setAttribute(attrName, attrValue);

                 break;

	  case 2: // session scope
              //Get session from HttpServletRequest
  	         HttpSession httpSession = null;
                 Session p13nSession = null;
                 // Only valid for a WebApp
                 if (SecurityHelper.isValidWlsRequest(request)) {
                      httpSession = SessionHelper.getSession(request);

                      // Without a container session only the P13n Session gets the value.
                      if (httpSession != null)
                      //Set attribute on the container's session
                      httpSession.setAttribute(attrName, attrValue);

                      //Set attribute on P13n's session
                      EntitlementRequest entitlementRequest2 =
                             EntitlementHelper.getEntitlementRequest(request);
                      p13nSession = (Session)EntitlementHelper.getScopedContextObject(request, scope,
                                                                      entitlementRequest2);

                 }
                 if (p13nSession != null)
                       p13nSession.setAttribute(attrName, attrValue);

                 break;

	  default:  throw
            new InvalidArgsException("Unsupported scope "+scope);

    }

  }

  /**
   * Only request scope is supported here. The HTTP request passed on is null, and
   * getScopedContextObject does not use it.
   */
  public static void setContextAttribute(EntitlementRequest entRequest,
                 int scope, String attrName, Object attrValue) {

    if (scope < 0 || scope > 5)
         throw
            new InvalidArgsException("Invalid scope EntitlementRequestConstants, "+scope);

    switch (scope) {

	  case 1: // request scope

                 Request p13nRequest = (Request)EntitlementHelper.getScopedContextObject(null, scope,
                                                       entRequest);
                 if (p13nRequest != null)
                       p13nRequest.setAttribute(attrName, attrValue);

                 break;

	  default:  throw
            new InvalidArgsException("Unsupported scope "+scope);
    }
  }

  /**
   * Returns the first attribute of the type for the scope, or null if none matches. An unsupported
   * scope throws only when the attribute array has at least one element; with an empty array it
   * returns null.
   */
  private static Object getScopedContextObject(
	 HttpServletRequest request, int scope,
	 EntitlementRequest entitlementRequest) {

    if (entitlementRequest == null)
         throw new InvalidArgsException("Null EntitlementRequest");
    Object[] attributes = entitlementRequest.getAttributes();

    for (int i = 0; i < attributes.length; i++) {
	switch (scope) {
	  case 0:
	  case 3:
	  case 4:
                 throw new InvalidArgsException("Unsupported scope "+scope);
	  case 1: // request scope
                 if (attributes[i] instanceof Request)
                    return attributes[i];
                 break;
	  case 2: // session scope
                 if (attributes[i] instanceof Session)
                    return attributes[i];
                 break;
	  // Profile lookup looks only in the attributes, not in the EntitlementRequest's profile
	  // wrapper. createEntitlementRequest never adds a profile as an attribute.
	  case 5: // profile
                 if (attributes[i] instanceof com.bea.p13n.usermgmt.profile.ProfileWrapper)
                    return attributes[i];
                 break;
	  default:
                 throw new InvalidArgsException("Unsupported scope "+scope);
	}
    }

    return null;
  }
}
