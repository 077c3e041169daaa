package com.bea.p13n.security;

import com.bea.p13n.entitlements.resource.P13nResource;

import java.io.Serializable;

/**
 * A credential of a resource: the user it belongs to (or the alias it is known
 * by), the remote user it maps to, and its secret attribute (the password).
 */
public class CredentialItem implements Serializable
{
    private String wlsUserName;
    private String remoteUserName;
    /**
     * The array passed in is kept as is, not copied.
     */
    private char[] attribute;
    private P13nResource resource;

    /**
     * @param wlsUserName the user or alias the credential belongs to
     * @param remoteUserName the remote user it maps to
     * @param attribute the secret, or null when only the mapping is known
     * @param resource the resource the credential is for
     */
    public CredentialItem(String wlsUserName, String remoteUserName, char[] attribute, P13nResource resource)
    {
        this.wlsUserName = wlsUserName;
        this.remoteUserName = remoteUserName;
        this.attribute = attribute;
        this.resource = resource;
    }

    public String getWlsUserName()
    {
        return wlsUserName;
    }

    public String getRemoteUserName()
    {
        return remoteUserName;
    }

    /**
     * Returns the held array itself; clearing it clears this item's secret too.
     */
    public char[] getAttribute()
    {
        return attribute;
    }

    public P13nResource getResource()
    {
        return resource;
    }

    public String toString()
    {
        // the secret stays out of the string form
        return "CredentialItem [" + wlsUserName + " -> " + remoteUserName + " @ " + resource + "]";
    }
}
