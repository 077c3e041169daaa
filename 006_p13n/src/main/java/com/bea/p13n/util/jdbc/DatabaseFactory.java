package com.bea.p13n.util.jdbc;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Gives the Database of a connection. Every database this program runs on
 * writes CLOBs as statement parameters and reads them as character
 * streams.
 */
public class DatabaseFactory
{
    private static final Database STANDARD = new StandardDatabase();

    private DatabaseFactory() {}

    /**
     * Gets the Database of the connection.
     */
    public static Database getInstance(Connection con)
    {
        // The connection is not looked at; all connections share one StandardDatabase, which keeps
        // no state.
        return STANDARD;
    }

    /**
     * CLOB handling through the standard JDBC calls.
     */
    static class StandardDatabase implements Database
    {
        public String getEmptyClobInitializer()
        {
            return "";
        }

        public Clob getClobLocator(Connection con, String table, String column, String where)
        {
            // Null tells the caller to write the text as a statement parameter through setClob.
            return null;
        }

        public boolean setClob(PreparedStatement stmt, int position, Clob clob, String data)
            throws SQLException
        {
            if (clob != null) {
                // Truncating first keeps shorter new text from leaving a tail of the old text;
                // CLOB positions start at 1.
                clob.truncate(0);
                Writer w = clob.setCharacterStream(1);
                try {
                    w.write(data == null ? "" : data);
                    w.close();
                }
                catch (IOException ex) {
                    throw new SQLException("Unable to write CLOB: " + ex.getMessage());
                }
                // The text is already in the CLOB, so the statement need not run for it.
                return false;
            }
            // Null data becomes SQL NULL; true means the caller must execute the statement.
            if (data == null)
                stmt.setNull(position, java.sql.Types.CLOB);
            else
                stmt.setCharacterStream(position, new StringReader(data), data.length());
            return true;
        }

        public String getClob(ResultSet rs, int index) throws SQLException
        {
            Reader r = rs.getCharacterStream(index);
            if (r == null)
                return null;
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[4096];
            try {
                // Reads 4096 characters at a time until read returns -1 at the end of the stream.
                for (int len; (len = r.read(buf)) >= 0; )
                    sb.append(buf, 0, len);
                r.close();
            }
            catch (IOException ex) {
                throw new SQLException("Unable to read CLOB: " + ex.getMessage());
            }
            return sb.toString();
        }

        public void commitConnection(Connection con) throws SQLException
        {
            con.commit();
        }
    }
}
