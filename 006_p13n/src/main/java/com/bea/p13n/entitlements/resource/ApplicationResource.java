package com.bea.p13n.entitlements.resource;

/**
 * Application-scope resource keyed only by the enterprise application name; makeParent gives it
 * the global role resource as parent.
 */
public class ApplicationResource extends P13nCachedResource {
    public ApplicationResource(String entAppName) {
        super();
        // unlike Role policies on an Enterprise or Web Application, a role policy on
        // an application doesn't involve a Security Resource
        this.init(new String[]{entAppName, "", "",""}, ResourceScopes.APPLICATION);
    }

    public final int getResourceScope()    { return ResourceScopes.APPLICATION; }

    /**
     * Built fresh on every call, not through the resource cache, e.g. "type=<app>,
     * application=myEntApp".
     */
    public String toString()
    {
        StringBuffer key = new StringBuffer("type=");
        key.append(getType());
        key.append(", application=");
        key.append(getEntAppName());

        return key.toString();
    }

     public String getType()
     {
         return "<app>";
     }

}
