package com.soldarex.commerce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;

/**
 * The commerce JDBC helpers, with clob reads and writes turned on in the commerce properties.
 */
public class JdbcHelperTest {

    @BeforeClass
    public static void useClobs() {
        CommercePropertiesHelper.getInstance().setProperty("commerce.jdbc.read.shouldUseClobs", "true");
        CommercePropertiesHelper.getInstance().setProperty("commerce.jdbc.write.shouldUseClobs", "true");
    }

    @Test
    public void aClobIsReadAsStored() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:derby:memory:jdbcHelperTest;create=true");
        try {
            Statement st = conn.createStatement();
            st.executeUpdate("CREATE TABLE NOTE (TEXT CLOB)");
            PreparedStatement ps = conn.prepareStatement("INSERT INTO NOTE VALUES (?)");
            ps.setString(1, "first\r\nsecond");
            ps.executeUpdate();
            ResultSet rs = st.executeQuery("SELECT TEXT FROM NOTE");
            rs.next();
            assertEquals("first\r\nsecond", JdbcHelper.getClob(rs, 1));
        } finally {
            conn.close();
        }
    }

    @Test
    public void aNullTextIsWrittenAsNull() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:derby:memory:jdbcHelperTest;create=true");
        try {
            Statement st = conn.createStatement();
            st.executeUpdate("CREATE TABLE MEMO (TEXT CLOB)");
            PreparedStatement ps = conn.prepareStatement("INSERT INTO MEMO VALUES (?)");
            JdbcHelper.setClob(ps, 1, (String) null);
            ps.executeUpdate();
            ResultSet rs = st.executeQuery("SELECT TEXT FROM MEMO");
            rs.next();
            assertNull(JdbcHelper.getClob(rs, 1));
        } finally {
            conn.close();
        }
    }

    @Test
    public void aFullStatementCacheClosesTheStatementsItDrops() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:derby:memory:jdbcHelperTest;create=true");
        try {
            ConnectionStatementCache cache = new ConnectionStatementCache(2, 2);
            cache.bindToConnection(conn);
            PreparedStatement first = cache.getPreparedStatement("VALUES 1");
            PreparedStatement second = cache.getPreparedStatement("VALUES 2");
            assertTrue(first.isClosed());
            assertFalse(second.isClosed());
            assertSame(second, cache.getPreparedStatement("VALUES 2"));
        } finally {
            conn.close();
        }
    }
}
