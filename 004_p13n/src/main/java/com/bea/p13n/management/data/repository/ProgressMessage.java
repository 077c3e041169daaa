package com.bea.p13n.management.data.repository;

/**
 * A ProgressMessage is a message that indicates some activity or processing
 * is happening.
 */
public abstract class ProgressMessage extends Message
{
}
