package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.message.internal.JvmCommunicationPipe;

import java.util.Map;

/**
 * This class is used to create concrete communication pipe implementations.
 */
public abstract class CommunicationPipeFactory
{
    /** Property name: value of the property is the low-level
     *  transport instance. */
    public static final String TRANSPORT_INSTANCE = "TRANSPORT_INSTANCE";

    /**
     * Creates the appropriate communication pipe object.
     *
     * @param env Environment parameters (like the low-level
     *            transport object). This parameter is required in cases
     *            when supplied environment/properties are used to find
     *            the appropriate transport.
     *
     * @return The pipe.
     */
    public static CommunicationPipe createCommunicationPipe (Map env)
    {
        // The environment is always handed to the JVM pipe. No other transport is chosen here.
        return new JvmCommunicationPipe(env);
    }
}
