package com.bea.p13n.config;

/**
 * Configuration of an application's event service: the classes of the listeners that the event
 * service hands events to, synchronously and asynchronously.
 */
public interface EventServiceBean
{
    /**
     * The class names of the synchronous listeners.
     */
    public String[] getListeners();

    /**
     * The class names of the asynchronous listeners.
     */
    public String[] getAsynchronousListeners();
}
