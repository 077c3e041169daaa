/*
 * Holds a single eagerly created instance and hands it out typed only as Object.
 */
package com.bea.p13n.entitlements.management.internal;

public class SynchronizedLDAP
{
    private final static SynchronizedLDAP instance = new SynchronizedLDAP();
    
    public final static Object getInstance()
    {
        return instance;
    }
}
