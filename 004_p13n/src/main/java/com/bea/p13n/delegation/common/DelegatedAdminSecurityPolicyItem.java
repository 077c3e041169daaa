package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * Class used by Portal's Delegation Management system to describe a Portal Resource
 * as a construct used by Delegated Admin.
 *
 */
public class DelegatedAdminSecurityPolicyItem extends SecurityPolicyItem {

    /**
     * Create an instance of a Security Policy for use in
     * Portal's Delegation Management system.
     * @param aWebAppName - web application name.
     * @param aResourceId - resource ID.
     * @param aCapability - capability name.
     * @param roles - List of Realm Roles names.
     * @param aContextHandler -  P13n Context handler used at creation
     */
     public  DelegatedAdminSecurityPolicyItem( String aWebAppName, String aResourceId,
                                               String aCapability,
                                               List roles,
                                               P13nContextHandler aContextHandler )  {

        // The resource and capability come from the caller; the two null arguments and policy user
        // 2 are fixed for every delegated admin policy.
        super(com.bea.p13n.entitlements.management.internal.SecurityHelper.getApplicationName(),
              aWebAppName,
              aResourceId,
              null,
              null,
              roles,
              aCapability,
              aContextHandler );

        // Set the policy user type
        super.setPolicyUser( 2 );
    }

 }
