package com.bea.p13n.entitlements.resource;

/**
 * The scopes of the entitlement resources, as getResourceScope reports them.
 * Role policies live at the root (global), application, enterprise application,
 * web application, leaf and hierarchy scopes; security policies at the security
 * and library scopes.
 */
public interface ResourceScopes
{
    /**
     * Distinct values 0 to 7: role scopes take 0 to 5, and the security-policy scopes take 6 and
     * 7.
     */
    public static final int ROOT = 0;
    public static final int APPLICATION = 1;
    public static final int ENTERPRISE_APPLICATION = 2;
    public static final int WEB_APPLICATION = 3;
    public static final int LEAF = 4;
    public static final int HIERARCHY = 5;
    public static final int LIBRARY = 6;
    public static final int SECURITY = 7;
}
