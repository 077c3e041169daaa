package com.bea.p13n.util.jdbc;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database-specific parts of reading and writing CLOB columns.
 * DatabaseFactory gives the Database of a connection.
 */
public interface Database
{
    /**
     * Gives the value to insert into a CLOB column before its text is
     * written.
     */
    public String getEmptyClobInitializer();

    /**
     * Gets a locator of the CLOB in a column of the row that the where
     * clause selects, for databases that write CLOBs through a locator.
     * @return the locator, or null if the database writes CLOBs through the
     * statement
     */
    public Clob getClobLocator(Connection con, String table, String column, String where)
        throws SQLException;

    /**
     * Writes the text of a CLOB: into the locator if there is one, else as
     * the statement's parameter at the position.
     * @return whether the statement must still be executed
     */
    public boolean setClob(PreparedStatement stmt, int position, Clob clob, String data)
        throws SQLException;

    /**
     * Reads the text of a CLOB column.
     */
    public String getClob(ResultSet rs, int index) throws SQLException;

    /**
     * Commits the connection.
     */
    public void commitConnection(Connection con) throws SQLException;
}
