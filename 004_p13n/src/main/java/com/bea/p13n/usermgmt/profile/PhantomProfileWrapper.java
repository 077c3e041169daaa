package com.bea.p13n.usermgmt.profile;

/**
 * An interface that enables access to a piece of state that is associated specifically with a particular profile identity. The profile is accessed and manipulated by way of this ProfileWrapper. The
 * profile is able to store properties in a map based on propertySet and propertyName. The result is the profile is able to store multiple values for any propertyName as long as each call uses a different
 * propertySet.
 */
public interface PhantomProfileWrapper extends ProfileWrapper
{
}
