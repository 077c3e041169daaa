package com.bea.p13n.management.data;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.RunningWebApp;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DirectoryDataSyncJdbc syncs a data directory into the database of the running program: its
 * items, then a changed one and a removed one.
 */
public class DirectoryDataSyncJdbcTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, String text) throws Exception
    {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Lists application dsapp's items as "uri xml" lines ordered by URI, so the expected text is
     * stable. Rows of other applications in the same tables are ignored.
     */
    private static String items(Connection con) throws Exception
    {
        StringBuilder items = new StringBuilder();
        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT I.DATA_ITEM_URI, I.XML_DEFINITION FROM DATA_SYNC_ITEM I, "
                 + "DATA_SYNC_APPLICATION A WHERE I.APPLICATION_ID = A.APPLICATION_ID "
                 + "AND A.APPLICATION_NAME = 'dsapp' ORDER BY I.DATA_ITEM_URI")) {
            while (rs.next())
                items.append(rs.getString(1)).append(' ').append(rs.getString(2)).append('\n');
        }
        return items.toString();
    }

    @Test
    public void syncsADirectoryIntoTheDatabase() throws Exception
    {
        RunningWebApp.url("/");
        // The Derby network server's port and database name come from system properties.
        String url = "jdbc:derby://localhost:" + System.getProperty("p13n.db.port") + "/"
            + System.getProperty("p13n.db.name");
        File root = tmp.newFolder("data");
        new File(root, "rules").mkdir();
        write(new File(root, "rules/a.rls"), "<rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>");
        write(new File(root, "rules/b.rls"), "<rules xmlns=\"urn:test:rules\"><rule>b</rule></rules>");
        // The same arguments serve both runs. The second run must make the database match the
        // changed directory again.
        String[] args = { "-root", root.getPath(), "-url", url, "-driver", "org.apache.derby.jdbc.ClientDriver",
                          "-application", "dsapp", "-mode", "one-way-from-client" };

        DirectoryDataSyncJdbc.main(args);
        Connection con = DriverManager.getConnection(url);
        assertEquals("/rules/a.rls <rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>\n"
            + "/rules/b.rls <rules xmlns=\"urn:test:rules\"><rule>b</rule></rules>\n", items(con));

        write(new File(root, "rules/a.rls"), "<rules xmlns=\"urn:test:rules\"><rule>a2</rule></rules>");
        // Deleting b.rls must also remove its row: the second listing holds a.rls only.
        new File(root, "rules/b.rls").delete();
        DirectoryDataSyncJdbc.main(args);
        assertEquals("/rules/a.rls <rules xmlns=\"urn:test:rules\"><rule>a2</rule></rules>\n", items(con));
        con.close();
    }
}
