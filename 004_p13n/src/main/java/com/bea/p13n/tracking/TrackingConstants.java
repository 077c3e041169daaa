package com.bea.p13n.tracking;

/**
 * Constants shared by the classes that buffer and persist tracking events; those classes
 * implement this interface to use them unqualified.
 */
public interface TrackingConstants
{
}
