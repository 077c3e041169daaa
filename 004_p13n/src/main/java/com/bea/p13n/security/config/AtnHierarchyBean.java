package com.bea.p13n.security.config;

import com.bea.p13n.usermgmt.internal.AtnHierarchyConfig;

/**
 * The authentication hierarchy part of an application's security configuration.
 */
public interface AtnHierarchyBean extends AtnHierarchyConfig
{
}
