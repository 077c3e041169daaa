package com.bea.p13n.management.data.repository;

/**
 *  Element of deferred data synchronization;
 */
public interface ResultOk extends Result 
{
}
