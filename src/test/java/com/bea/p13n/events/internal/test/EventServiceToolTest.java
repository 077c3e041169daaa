package com.bea.p13n.events.internal.test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Assume;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;

/**
 * The EventServiceTest command-line tool's own checks of event listeners and of the event
 * handler that dispatches events to the listeners of their type; and the tool against the running
 * program.
 */
public class EventServiceToolTest
{
    @Test
    public void handlerDispatchesByTypeAndListenersCompare()
    {
        // Runs the tool's own listener and handler checks, without a server.
        EventServiceTest tool = new EventServiceTest();
        tool.testEventListener();
        tool.testEventHandler();
    }

    /**
     * Job: the tool, at the URL it names (t3://localhost:7501, when that port is free here), looks
     * the event service up in the running program and sends its event to the bean, which checks
     * the licence; behind the check, the bean dispatches the event to the listeners that
     * META-INF/p13n-config.xml configures, and no step of the tool fails.
     */
    @Test
    public void toolSendsItsEventToTheRunningProgramsEventService() throws Exception
    {
        // Opening and closing the socket shows the port is free. If it is in use, the test is
        // skipped instead of failed.
        try (ServerSocket free = new ServerSocket(7501))
        {
        }
        catch (IOException inUse)
        {
            Assume.assumeNoException(inUse);
        }
        // The port the tool's URL names is set before the running program is reached.
        System.setProperty("p13n.t3.port", "7501");
        RunningWebApp.url("/");
        try
        {
            // Without the licence, creating the event service fails, and the tool reports this as
            // a RuntimeException whose message names the CreateException and the LicenseError.
            EventServiceTest.main(new String[0]);
            fail("the event service was created without a licence");
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Getting EventService: javax.ejb.CreateException"));
            assertTrue(e.getMessage(), e.getMessage().contains("LicenseError"));
        }

        // Once the bean is served behind the checked licence, the same run must complete without
        // an exception.
        BeanBehindLicence.serve("EventService");
        EventServiceTest.main(new String[0]);
    }
}
