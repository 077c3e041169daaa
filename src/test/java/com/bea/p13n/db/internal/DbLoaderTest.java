package com.bea.p13n.db.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads database loader input files (header, schema, datatypes, data) into an
 * embedded Derby table, as DbLoader does on the command line.
 */
public class DbLoaderTest
{
    private static final String URL = "jdbc:derby:memory:dbloadertest";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Connection con;

    @BeforeClass
    public static void createTable() throws Exception
    {
        con = DriverManager.getConnection(URL + ";create=true", "app", "app");
        Statement s = con.createStatement();
        s.execute("CREATE TABLE ITEM (ID INT NOT NULL PRIMARY KEY, NAME VARCHAR(40), PRICE DOUBLE)");
        s.execute("CREATE TABLE NOTE (ID INT NOT NULL PRIMARY KEY, BODY CLOB)");
        s.close();
    }

    @AfterClass
    public static void close() throws Exception
    {
        con.close();
    }

    private String load(String flag, String data) throws Exception
    {
        File props = tmp.newFile("dbloader.properties");
        FileWriter w = new FileWriter(props);
        w.write("jdbcdriver=org.apache.derby.jdbc.EmbeddedDriver\nconnection=" + URL + "\n" +
                "dblogin=app\ndbpassword=app\ndelimiter=,\ndateformat=MM/dd/yyyy\ncommitTxn=1\nencoding=UTF8\n");
        w.close();
        File in = tmp.newFile("item.dat");
        w = new FileWriter(in);
        w.write(data);
        w.close();
        DiscardsLog.close();
        System.setProperty("dbloader.properties", props.getPath());
        System.setProperty("dbloader.discards", new File(tmp.getRoot(), "discards").getPath());
        String[] args = { "-" + flag, in.getPath() };
        LoaderArgsParser p = new LoaderArgsParser(args);
        LoadDatabase loader = new LoadDatabase(p.parseArgs(args), p.getFilename());
        loader.load();
        loader.cleanUp();
        File discards = new File(tmp.getRoot(), "discards");
        return discards.exists() ? new String(java.nio.file.Files.readAllBytes(discards.toPath())) : "";
    }

    private String row(int id) throws Exception
    {
        PreparedStatement s = con.prepareStatement("SELECT NAME, PRICE FROM ITEM WHERE ID = ?");
        s.setInt(1, id);
        ResultSet rs = s.executeQuery();
        String r = rs.next() ? rs.getString(1) + "/" + rs.getDouble(2) : null;
        s.close();
        return r;
    }

    @Test
    public void insertsThenUpdatesThenDeletesRows() throws Exception
    {
        String discards = load("insert", "# items\n2, ITEM\n*ID, NAME, PRICE\nINT, VARCHAR, DOUBLE\n" +
                               "1, alpha, 1.5\n2, \"beta, b\", 2.25\n3, gamma\n");
        assertEquals("alpha/1.5", row(1));
        assertEquals("beta, b/2.25", row(2));
        assertEquals(null, row(3));
        assertTrue(discards, discards.contains("Data record 3"));

        tmp.delete();
        tmp.create();
        load("update", "1, ITEM\n*ID, NAME, PRICE\nINT, VARCHAR, DOUBLE\n2, bravo, 3\n");
        assertEquals("bravo/3.0", row(2));

        tmp.delete();
        tmp.create();
        load("delete", "1, ITEM\n*ID\nINT\n1\n");
        assertEquals(null, row(1));
        assertEquals("bravo/3.0", row(2));
    }

    @Test
    public void loadsClobsOfRowsWithANumericKey() throws Exception
    {
        // a CLOB field names the file of its text, beside the data file
        java.nio.file.Files.write(tmp.newFile("note.txt").toPath(), "first".getBytes());
        assertEquals("", load("insert", "1, NOTE\n*ID, BODY\nINT, CLOB\n7, note.txt\n"));

        tmp.delete();
        tmp.create();
        java.nio.file.Files.write(tmp.newFile("note.txt").toPath(), "second".getBytes());
        assertEquals("", load("update", "1, NOTE\n*ID, BODY\nINT, CLOB\n7, note.txt\n"));
        ResultSet rs = con.createStatement().executeQuery("SELECT BODY FROM NOTE WHERE ID = 7");
        assertTrue(rs.next());
        assertEquals("second", rs.getString(1));
        rs.close();
    }

    @Test(expected = DbLoaderException.class)
    public void updateNeedsPrimaryKey() throws Exception
    {
        load("update", "1, ITEM\nID, NAME\nINT, VARCHAR\n1, x\n");
    }
}
