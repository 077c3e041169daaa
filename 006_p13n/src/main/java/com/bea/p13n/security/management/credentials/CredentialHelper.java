/*
 * Gates reading, storing and removing a repository password behind an admin-role check on the
 * caller's subject, then does the actual work under the kernel identity. Reads go through
 * Credentials.getAliasResourceCredential by alias and resource, and the returned characters become
 * a string. Writes and removals build a CredentialManagerProxy on the default credential provider
 * and change both the user/password credential and the alias-to-user mapping. Any caller that
 * fails the admin check is logged and gets a PolicyMgmtAccessException instead.
 */
package com.bea.p13n.security.management.credentials;

import com.bea.p13n.entitlements.common.AppScopedEntitlementHelper;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.CredentialItem;
import com.bea.p13n.security.Credentials;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;

import javax.security.auth.login.CredentialNotFoundException;

import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class CredentialHelper {

    private static Debug debug = Debug.getInstance(CredentialHelper.class);

    /**
     * Obtained once at class load through a privileged action; every lookup and provider call
     * below runs as this subject, not as the caller, once the caller has passed the admin check.
     */
    private static final AuthenticatedSubject KERNEL_SUBJECT =
            (AuthenticatedSubject)
                    AccessController.doPrivileged(
                            PrivilegedActions.getKernelIdentityAction());

    /**
     * Copies the characters one by one, so {'a','b'} gives "ab" and an empty array gives "".
     */
    public static String toPwdString(char[] carray) {
        StringBuffer buff = new StringBuffer(carray.length);
        for (int i = 0; i < carray.length; i++) buff.append(carray[i]);
        return buff.toString();
    }

    /**
     * Returns password clear text for the default Credential Provider.
     */
    public static String getRepositoryPassword(AuthenticatedSubject authSubj, String repositoryAlias, P13nResource repositoryResource) {
        if (SecurityHelper.isAdminRole(authSubj, null)) {
            //Convert the alias to the credential item
            CredentialItem credentialItem = null;
            String decryptedPwd = null;
            try {
                credentialItem = Credentials.getAliasResourceCredential(
                        KERNEL_SUBJECT,
                        repositoryResource,
                        repositoryAlias,
                        AppScopedEntitlementHelper.createP13nContextHandler());
                // The credential's attribute holds the password characters, which are turned into
                // a String for the caller.
                decryptedPwd = toPwdString(credentialItem.getAttribute());
            } catch (CredentialNotFoundException notfoundExc) {
                // no credential stored, return null
            }
            // Stays null when no credential is stored for the alias, so callers must handle a null
            // result.
            return decryptedPwd;
        } else {
            // The subject's string form is used for both the log entry and the exception text.
            String invalidUser = authSubj.toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser));
        }
    }

    /**
     * Stores the password clear text in the default Credential Provider
     */
    public static void setRepositoryPassword(AuthenticatedSubject authSubj, String repositoryAlias, P13nResource repositoryResource, String repositoryUser, String clearTextPassword) {
        if (debug.ON) {
        }
        if (SecurityHelper.isAdminRole(authSubj, null)) {
            // Only a non-null, non-empty user and password are written; for example, a user of ""
            // makes the call do nothing and return normally.
            if ((clearTextPassword != null)
                    && (repositoryUser != null)
                    && (clearTextPassword.length() > 0)
                    && (repositoryUser.length() > 0)) {
                try {
                    // Get the repository information
                    CredentialProviderDescription providerDescription =
                            CredentialSecurityMgmtHelper.getDefaultProvider(KERNEL_SUBJECT);
                    CredentialManagerProxy credentialManagerProxy = new
                            CredentialManagerProxy(providerDescription, KERNEL_SUBJECT);
                    // get old credential, if any
                    CredentialItem credentialItem = null;
                    // A missing old credential is not an error here, so a first-time store goes on
                    // to create the entry.
                    try {
                        credentialItem = Credentials.getAliasResourceCredential(
                                KERNEL_SUBJECT,
                                repositoryResource,
                                repositoryAlias,
                                AppScopedEntitlementHelper.createP13nContextHandler());
                    } catch (CredentialNotFoundException e) {
                        // nothing to cleanup, we'll start from scratch
                    }
                    if (credentialItem != null && debug.ON) {
                    }
                    // The credential is stored before the mapping because the mapping call refers
                    // to repositoryUser and, per the proxy's contract, throws NotFoundException if
                    // that user is absent. Both calls key on the resource's string form.
                    credentialManagerProxy.setUserPasswordCredential(repositoryResource.toString(), repositoryUser, clearTextPassword);
                    // The mapping links the alias, passed as the local user, to the stored remote
                    // user; a NotFoundException here is swallowed by the outer catch.
                    credentialManagerProxy.setUserPasswordCredentialMapping(repositoryResource.toString(), repositoryAlias, repositoryUser);
                } catch (NotFoundException nfexc) {
                    // ignored
                }
            }
        } else {
            String invalidUser = authSubj.toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser));
        }
    }

    /**
     * Removes the stored credential and its mapping for the repository alias.
     */
    public static void removeRepositoryPassword(AuthenticatedSubject authSubj, String repositoryAlias, P13nResource repositoryResource, String remoteUser) {
        if (SecurityHelper.isAdminRole(authSubj, null)) {
            try {
                // get old credential to cleanup if necessary
                CredentialItem credentialItem = Credentials.getAliasResourceCredential(
                        KERNEL_SUBJECT,
                        repositoryResource,
                        repositoryAlias,
                        AppScopedEntitlementHelper.createP13nContextHandler());
                // Cleanup runs only if a credential is currently resolved for the alias. The
                // credential is removed by the caller-supplied remoteUser rather than by anything
                // read from credentialItem, and then the alias mapping is removed.
                if (credentialItem != null) {
                    // Get the repository information
                    CredentialProviderDescription providerDescription = CredentialSecurityMgmtHelper.getDefaultProvider(KERNEL_SUBJECT);
                    CredentialManagerProxy credentialManagerProxy = new CredentialManagerProxy(providerDescription, KERNEL_SUBJECT);
                    credentialManagerProxy.removeUserPasswordCredential(repositoryResource.toString(), remoteUser);
                    credentialManagerProxy.removeUserPasswordCredentialMapping(repositoryResource.toString(), repositoryAlias);
                }
            } catch (NotFoundException excN) {
                // ignored
            } catch (CredentialNotFoundException excN) {
                // nothing to cleanup
            }
        } else {
            String invalidUser = authSubj.toString();
            EntitlementsLogger.policyMgmtAccessException(invalidUser);
            throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(invalidUser));
        }
    }
}
