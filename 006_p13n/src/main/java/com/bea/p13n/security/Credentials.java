package com.bea.p13n.security;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;

import javax.security.auth.login.CredentialNotFoundException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.SecurityServiceManager;

/**
 * Reads the credentials that the security realm's credential mapper holds for
 * resources.  A credential is stored for a remote user of the resource and
 * found through the alias (server user) mapped to that remote user.
 */
public class Credentials
{
    private static final Debug debug = Debug.getInstance(Credentials.class);

    private Credentials()
    {
    }

    /**
     * @param kernelId the kernel identity
     * @param resource the resource the credential is for
     * @param alias the alias (server user) the credential is mapped from
     * @param context the request context
     * @return the credential, with its password
     * @throws CredentialNotFoundException if no credential is mapped from the
     *         alias on the resource
     */
    public static CredentialItem getAliasResourceCredential(AuthenticatedSubject kernelId,
        P13nResource resource, String alias, P13nContextHandler context)
        throws CredentialNotFoundException
    {
        // The credential mapper is looked up in the default realm on every call, and the resource
        // is keyed by its string form.
        String[] credential = SecurityServiceManager
            .getCredentialManager(kernelId, SecurityServiceManager.getDefaultRealmName())
            .getUserPasswordCredential(kernelId, resource.toString(), alias);
        // A null answer means nothing is mapped from the alias on this resource, so callers get a
        // checked exception rather than null.
        if (credential == null)
        {
            if (debug.ON) debug.out("No credential for " + alias + " on ", resource);
            throw new CredentialNotFoundException("No credential for " + alias + " on " + resource);
        }
        // Element 1 becomes the password as a char array, and element 0 is passed on as it is.
        return new CredentialItem(alias, credential[0], credential[1].toCharArray(), resource);
    }
}
