/*
 * Holds a single instance, created when the class loads; obtainLock logs when debugging is on and
 * returns that same instance on every call, giving callers one shared object.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.util.debug.Debug;

/**
 * Singleton lock object for the delegation hierarchy.
 */
public final class DelegationHierarchyLDAPLock
{
  private static final Debug DEBUG =
                     Debug.getInstance(DelegationHierarchyLDAPLock.class);

  private static final DelegationHierarchyLDAPLock lock_ =
                                              new DelegationHierarchyLDAPLock();

  public static final DelegationHierarchyLDAPLock obtainLock()
    {
    if (DEBUG.ON) DEBUG.out("Obtaining lock..");
    return lock_;

  }

}
