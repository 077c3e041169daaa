package com.bea.p13n.events.internal.test;

import org.junit.Test;

/**
 * The EventServiceTest command-line tool's own checks of event listeners and of the event
 * handler that dispatches events to the listeners of their type.
 */
public class EventServiceToolTest
{
    @Test
    public void handlerDispatchesByTypeAndListenersCompare()
    {
        EventServiceTest tool = new EventServiceTest();
        tool.testEventListener();
        tool.testEventHandler();
    }

}
