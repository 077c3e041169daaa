package com.bea.p13n.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

import weblogic.t3.srvr.StartupClassListener;

/**
 * The startup class as the server runs it at start: the one the server's configuration names, with
 * its arguments.
 */
public class StartBrowserTest {

    /** Job: away from Windows the class only tells where the program is served. */
    @Test
    public void serverStartTellsTheUrlOfTheProgram() throws Exception {
        // the port that the build put into the startup class's arguments (jetty.http.port)
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(StartupClassListener.CONFIGURATION)) {
            config.load(in);
        }
        Matcher port = Pattern.compile("port=(\\d+)").matcher(config.getProperty("StartBrowser.arguments"));
        assertTrue(config.getProperty("StartBrowser.arguments"), port.find());

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            RunningWebApp.url("/");
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("\"http://" + InetAddress.getLocalHost().getHostName() + ":" + port.group(1) + "/p13n/\n"));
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
