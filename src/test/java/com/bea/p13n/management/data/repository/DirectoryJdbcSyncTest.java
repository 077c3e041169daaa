package com.bea.p13n.management.data.repository;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.common.CommonFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A data directory synchronized straight into the RDBMS: a file-system repository notifies a
 * repository on a JDBC connection, which writes the directory's data items to its tables.
 */
public class DirectoryJdbcSyncTest
{
    /** Loaded by name (data-sync-doc-processor.xml, the processor's SAX driver); named here to be built. */
    static final Class[] BY_NAME = {
        com.bea.p13n.management.data.doc.DefaultDocumentProcessor.class,
        weblogic.apache.xerces.parsers.SAXParser.class };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static DataRepository repository(String name, Map env) throws Exception
    {
        env.put(DataRepositoryFactory.DATA_REPOSITORY_TYPE, DataRepositoryFactory.CLIENT_DATA_REPOSITORY);
        env.put(DataRepositoryFactory.METADATA,
            CommonFactory.createMetadata(name, name, "test", CommonFactory.createVersion()));
        return DataRepositoryFactory.createDataRepository(env);
    }

    @Test
    public void directoryItemReachesTheDatabase() throws Exception
    {
        // An in-memory Derby database, created on first connect, so it starts empty and needs the
        // schema below.
        Connection con = DriverManager.getConnection("jdbc:derby:memory:h14datasync;create=true");
        try (Statement st = con.createStatement();
             InputStream in = getClass().getClassLoader().getResourceAsStream("ddl/p13n.sql")) {
            // Reads the whole script at once (the \A delimiter) and strips "--" comments to end of
            // line. It then splits on ";" and skips blank pieces, such as the one after the last
            // ";".
            String ddl = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("--[^\n]*", "");
            for (String sql : ddl.split(";"))
                if (sql.trim().length() > 0)
                    st.execute(sql);
        }
        File root = tmp.newFolder("data");
        new File(root, "rules").mkdir();
        FileOutputStream out = new FileOutputStream(new File(root, "rules/a.rls"));
        out.write("<rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>".getBytes("UTF-8"));
        out.close();

        Map fileEnv = new HashMap();
        fileEnv.put(DataRepositoryFactory.PERSISTENT_STORE, DataRepositoryFactory.FILE_SYSTEM_STORE);
        fileEnv.put(DataRepositoryFactory.FILE_PERSISTENCE_ROOT_DIR, root.getPath());
        DataRepository directory = repository("directory", fileEnv);
        Map dbEnv = new HashMap();
        dbEnv.put(DataRepositoryFactory.PERSISTENT_STORE, DataRepositoryFactory.DATABASE_STORE);
        dbEnv.put(DataRepositoryFactory.DATABASE_STORE_CONNECTION, con);
        // Rows are tagged with this application name, and the query below filters on it.
        dbEnv.put(DataRepositoryFactory.APPLICATION_NAME, "h14app");
        DataRepository database = repository("database", dbEnv);

        // The directory notifies the database, so refreshAll writes the file's item into the
        // tables.
        directory.addNotifiedDataRepository(database, false);
        directory.refreshAll("refresh-from-client", false);

        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT I.DATA_ITEM_URI, S.SCHEMA_URI FROM DATA_SYNC_ITEM I, "
                 + "DATA_SYNC_SCHEMA_URI S, DATA_SYNC_APPLICATION A WHERE I.SCHEMA_URI_ID = S.SCHEMA_URI_ID "
                 + "AND I.APPLICATION_ID = A.APPLICATION_ID AND A.APPLICATION_NAME = 'h14app'")) {
            // Only the first row is read: one file gives one item.
            rs.next();
            assertEquals("/rules/a.rls", rs.getString(1));
            assertEquals("urn:test:rules", rs.getString(2));
        }
    }
}
