package com.bea.p13n.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

/**
 * The startup class as the server runs it at start: the one the server's configuration names, with
 * its arguments.
 */
public class StartBrowserTest {

    /** Job: away from Windows the class only tells where the program is served. */
    @Test
    public void serverStartTellsTheUrlOfTheProgram() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            RunningWebApp.url("/");
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("\"http://" + InetAddress.getLocalHost().getHostName() + ":8080/p13n/\n"));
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
