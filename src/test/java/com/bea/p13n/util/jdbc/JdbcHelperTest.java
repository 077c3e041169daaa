package com.bea.p13n.util.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.Test;

public class JdbcHelperTest {

    /** Documents are stored in CLOB columns and read back whole; null stays null. */
    @Test
    public void clobRoundTrip() throws Exception {
        System.setProperty("derby.stream.error.field", "java.lang.System.err");
        EmbeddedDataSource ds = new EmbeddedDataSource();
        ds.setDatabaseName("memory:jdbchelper");
        ds.setCreateDatabase("create");
        Connection conn = JdbcHelper.getConnection(ds, -1, -1L);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn.createStatement().execute("CREATE TABLE DOC (ID INT, DATA CLOB)");
            StringBuilder big = new StringBuilder();
            while (big.length() < 100000) big.append("<policy name='x\u00e9'/>");
            ps = conn.prepareStatement("INSERT INTO DOC VALUES (?, ?)");
            ps.setInt(1, 1);
            JdbcHelper.setClobAsString(ps, 2, big.toString());
            ps.executeUpdate();
            ps.setInt(1, 2);
            JdbcHelper.setClobAsString(ps, 2, null);
            ps.executeUpdate();
            JdbcHelper.close(ps);
            ps = conn.prepareStatement("SELECT DATA FROM DOC ORDER BY ID");
            rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(big.toString(), JdbcHelper.getClobAsString(rs, 1));
            assertTrue(rs.next());
            assertNull(JdbcHelper.getClobAsString(rs, 1));
            assertTrue(JdbcHelper.showIsolationLevel(conn).startsWith("TRANSACTION_"));
        } finally {
            JdbcHelper.close(rs, ps, conn);
        }
        assertTrue(conn.isClosed());
    }

    /** A data source that keeps failing is tried the given number of times more. */
    @Test
    public void retriesThenGivesTheLastFailure() throws Exception {
        final int[] tries = {0};
        EmbeddedDataSource failing = new EmbeddedDataSource() {
            public Connection getConnection() throws SQLException {
                throw new SQLException("down " + (++tries[0]));
            }
        };
        try {
            JdbcHelper.getConnection(failing, 2, 1L);
            fail();
        } catch (SQLException e) {
            assertEquals("down 3", e.getMessage());
        }
    }
}
