package com.bea.p13n.usermgmt.profile;

/**
 * An interface that enables access to a piece of state that is associated specifically with an anonymous user. The anonymous profile is accessed and manipulated by way of this ProfileWrapper. The anonymous
 * user profile is able to store properties in a map based on propertySet and propertyName. The result is the anonymous profile is able to store multiple values for any propertyName as long as each call uses a different
 * propertySet.
 *
 * <P> This interface is local to the web application. Do not use this interface for remote access such as from a portal or other application client.
 */
public interface AnonymousProfileWrapper extends ProfileWrapper
{
}
