package com.bea.p13n.entitlements.common;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.Authentication;

import java.security.Principal;

/**
 * Contains convenience methods for building entitlement context handlers.
 *
 */

public class AppScopedEntitlementHelper{

	/**
	 * Creates a P13nContextHandler holding an EntitlementRequest for the current user.
	 *
	 * @return P13nContextHandler
	 */
    public static P13nContextHandler createP13nContextHandler() {
        // Names and values are matched by index, so inpNames and objArray must stay the same
        // length and order.
        String[] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
        Object[] objArray = new Object[1];
        EntitlementRequest entRequest = createEntitlementRequest();
        objArray[0] = entRequest;
        return new P13nContextHandler(inpNames, objArray);
    }

	/**
	 * Creates an EntitlementRequest for the current user
	 * @return EntitlementRequest
	 */
    private static EntitlementRequest createEntitlementRequest() {
        EntitlementRequest entitlementRequest = new EntitlementRequest();
        
    	/* Places a principal in the entitlementRequest if it exists */
        Principal principal;
        // When the current subject has no user principal, setPrincipal is skipped and the
        // request's principal stays null.
        if((principal = Authentication.getUserPrincipal(Authentication
		        .getCurrentSubject())) != null) {
        	entitlementRequest.setPrincipal(principal);
        }
        
        return entitlementRequest;
    }

}
