/*
 * Copies the portal context objects out of an EntitlementRequest into the unification map of the
 * XACML entitlement layer. Each object is wrapped as a JavaObjectAttribute and stored under the
 * same name PredicateEval binds it to: userProfile, request, session, timeInstant, date or time.
 */
package com.bea.p13n.entitlements.rules.internal;

import com.bea.common.security.xacml.attr.JavaObjectAttribute;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;
import com.bea.security.xacml.entitlement.ContextUnifier;

import java.util.HashMap;
import java.util.Map;

import weblogic.security.service.ContextHandler;

/**
 * This <code>ContextUnifier</code> implements unification logic
 * for a portal application.
 */
public class PortalUnification implements ContextUnifier {

  public Map unifyContext(ContextHandler context, Map portalUnification) {
    // A null context returns the caller's map as it is, even if that map is null. A null map with
    // a non-null context gives back a fresh empty map, and the context is never read.
    if (context == null)
      return portalUnification;
    if (portalUnification == null)
      return new HashMap();

    EntitlementRequest entRequest = (EntitlementRequest)context.getValue(
      "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest");

    if (entRequest != null) {
	if(entRequest.getProfileWrapper() instanceof ProfileWrapper)
         portalUnification.put("userProfile",
           new JavaObjectAttribute(entRequest.getProfileWrapper()));

        Object[] attributes = entRequest.getAttributes();
        if (attributes != null && attributes.length>0) {
          // Map.put replaces the value, so if two attributes share a type, the later one in the
          // array is the one kept under that key.
          for (Object attribute : attributes) {
            if (attribute instanceof Request)
               portalUnification.put("request", new JavaObjectAttribute(attribute));
            else if (attribute instanceof Session) {
               portalUnification.put("session", new JavaObjectAttribute(attribute));
            }
	    else if (attribute instanceof TimeInstant)
               portalUnification.put("timeInstant", new JavaObjectAttribute(attribute));
            else if (attribute instanceof Date)
               portalUnification.put("date", new JavaObjectAttribute(attribute));
            else if (attribute instanceof Time)
               portalUnification.put("time",new JavaObjectAttribute(attribute));
          }

	}
    }

    return portalUnification;
  }

}
