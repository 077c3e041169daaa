package com.bea.p13n.db.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.jdbc.common.internal.DataSourceService;

/**
 * The database tools against the database that the running program serves: the loader fills a
 * table of ddl/p13n.sql through the PointBase URL, the program reads the rows through its data
 * source, and the server answers the ping until it is shut down.
 */
public class RunningDatabaseToolsTest
{
    /** The naming stand-in and the driver that the tools load by name, named for the test build. */
    static final Class[] SERVER = { weblogic.jndi.WLInitialContextFactory.class,
                                    com.pointbase.jdbc.jdbcUniversalDriver.class };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadPingAndShutDown() throws Exception
    {
        // One connection is taken from the program's pool and closed, so its database is in use
        // before the network server is started on it.
        DataSource pool = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/portalPool");
        pool.getConnection().close();
        ServerSocket s = new ServerSocket(0);
        // The free port is set as the property before the socket is closed; the server is then
        // started on it and returns the port it used.
        System.setProperty(DataSourceService.PORT_PROPERTY, String.valueOf(s.getLocalPort()));
        s.close();
        String port = String.valueOf(DataSourceService.startNetworkServer());
        // The tools are given the database name of the program's own data source, so that they
        // reach the same database.
        String db = DataSourceService.getDataSource().getDatabaseName();
        try {
            assertTrue(PointBasePing.isDatabaseRunning("localhost", port, db));

            File props = tmp.newFile("dbloader.properties");
            FileWriter w = new FileWriter(props);
            w.write("jdbcdriver=com.pointbase.jdbc.jdbcUniversalDriver\n"
                    + "connection=jdbc:pointbase:server://localhost:" + port + "/" + db + "\n"
                    + "dblogin=APP\ndbpassword=APP\ndelimiter=,\ndateformat=MM/dd/yyyy\ncommitTxn=1\n");
            w.close();
            File data = tmp.newFile("admins.dat");
            w = new FileWriter(data);
            // Two columns carry *, so DELEGATED_TO_USER_NAME and RESOURCE_GROUP_TAXONOMY together
            // form the key.
            w.write("2, RESOURCE_ADMIN\n*DELEGATED_TO_USER_NAME, DELEGATED_BY_USER_NAME, *RESOURCE_GROUP_TAXONOMY\n"
                    + "VARCHAR, VARCHAR, VARCHAR\nann, root, shop\nbob, ann, shop/kids\n");
            w.close();
            System.setProperty("dbloader.properties", props.getPath());
            System.setProperty("dbloader.discards", new File(tmp.getRoot(), "discards").getPath());
            DiscardsLog.close();
            String[] args = { "-insert", data.getPath() };
            LoaderArgsParser parser = new LoaderArgsParser(args);
            LoadDatabase loader = new LoadDatabase(parser.parseArgs(args), parser.getFilename());
            loader.load();
            loader.cleanUp();

            // Reading through the pool rather than the loader's URL shows that both reach one
            // database.
            try (Connection con = pool.getConnection(); Statement st = con.createStatement();
                 ResultSet rs = st.executeQuery("SELECT DELEGATED_TO_USER_NAME, DELEGATED_BY_USER_NAME,"
                     + " RESOURCE_GROUP_TAXONOMY FROM RESOURCE_ADMIN ORDER BY DELEGATED_TO_USER_NAME")) {
                assertTrue(rs.next());
                assertEquals("ann root shop", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
                assertTrue(rs.next());
                assertEquals("bob ann shop/kids", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
                assertFalse(rs.next());
                // The rows are removed so the shared table is left as it was for other tests.
                st.execute("DELETE FROM RESOURCE_ADMIN");
            }

            // Run as from the command line, with no login or password given.
            PointBaseShutdown.main(new String[] { "-host", "localhost", "-port", port, "-database", db });
            assertFalse(PointBasePing.isDatabaseRunning("localhost", port, db));
        } finally {
            // Stopped even when an assertion fails, so that the server and its port do not outlive
            // the test.
            DataSourceService.stopNetworkServer();
        }
    }
}
