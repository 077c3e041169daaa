package com.bea.p13n.db.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.Test;

/**
 * PointBasePing and PointBaseShutdown against the database server stand-in
 * (a Derby network server behind the PointBase JDBC URL).
 */
public class PointBaseToolsTest
{
    /** The tools load the driver by name; naming it here puts it in the test build. */
    static final Class DRIVER = com.pointbase.jdbc.jdbcUniversalDriver.class;

    @Test
    public void pingsThenShutsDownTheServer() throws Exception
    {
        // Port 0 gets a free port; the socket is closed so that the server can bind it.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        System.setProperty("derby.system.home", System.getProperty("java.io.tmpdir"));
        NetworkServerControl server = new NetworkServerControl(InetAddress.getByName("localhost"), port);
        server.start(new PrintWriter(System.out, true));
        // start returns before the server listens, so it is pinged up to 50 times, 100 ms apart,
        // about 5 seconds in all.
        for (int i = 0; i < 50; i++) {
            try { server.ping(); break; } catch (Exception notYet) { Thread.sleep(100); }
        }
        String p = String.valueOf(port);
        // Makes the in-memory database so that the ping below finds it.
        DriverManager.getConnection("jdbc:derby://localhost:" + p + "/memory:pbtest;create=true",
                                    "pbpublic", "pbpublic").close();

        assertTrue(PointBasePing.isDatabaseRunning("localhost", p, "memory:pbtest"));
        // A database that was never made is reported as not running.
        assertFalse(PointBasePing.isDatabaseRunning("localhost", p, "memory:nosuchdb"));

        PointBaseShutdown.shutdownPointBase("localhost", p, "memory:pbtest", false, "pbpublic", "pbpublic");
        // After the shutdown the same database no longer answers the ping.
        assertFalse(PointBasePing.isDatabaseRunning("localhost", p, "memory:pbtest"));

        try {
            // Shutting down a database that does not exist throws SQLException to the caller.
            PointBaseShutdown.shutdownPointBase("localhost", p, "memory:nosuchdb", false, "pbpublic", "pbpublic");
            fail("a failed shutdown reaches its caller");
        } catch (SQLException expected) {
        }
    }
}
