package com.bea.p13n.entitlements.resource;

import weblogic.security.spi.Resource;

/**
 * A resource that security policies (capabilities on a resource) are defined on,
 * as opposed to the role resources that role policies are defined on.
 */
public interface SecurityResource extends Resource
{
}
