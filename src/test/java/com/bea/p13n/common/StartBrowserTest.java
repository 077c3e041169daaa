package com.bea.p13n.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.Test;

import weblogic.common.T3StartupDef;

/**
 * The startup class as the server runs it at boot: services first, then startup with the
 * arguments its configuration gives.
 */
public class StartBrowserTest {

    /** Job: away from Windows the class only tells where the server's index will be served. */
    @Test
    public void startupTellsTheUrlOfTheServer() throws Exception {
        T3StartupDef startup = new StartBrowser();
        startup.setServices(null);
        Hashtable<String, String> args = new Hashtable<String, String>();
        args.put("port", "7501");
        args.put("path", "/index.jsp");
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertEquals("", startup.startup("StartBrowser", args));
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("\"http://" + InetAddress.getLocalHost().getHostName() + ":7501/index.jsp\n"));
    }

    /** The browser thread waits until the server's port takes connections, then launches once. */
    @Test(timeout = 20000)
    public void launcherWaitsForTheServerPort() throws Exception {
        ServerSocket port = new ServerSocket(0);
        Thread launcher = new Thread(new StartBrowser("localhost", String.valueOf(port.getLocalPort()), "/"));
        port.close();                       // the server is not up yet
        launcher.start();
        Thread.sleep(1000);
        assertTrue(launcher.isAlive());
        try (ServerSocket up = new ServerSocket(port.getLocalPort())) {
            up.accept().close();            // the thread's probe
            launcher.join();                // no launcher on this machine: the attempt is dropped
            assertFalse(launcher.isAlive());
        }
    }
}
