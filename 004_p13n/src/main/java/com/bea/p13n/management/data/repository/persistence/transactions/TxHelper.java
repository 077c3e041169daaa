/*
 * Closes the JDBC objects a transaction used, in the order result set, statement, connection, and
 * skips any argument that is null. A failure while closing one object is logged rather than
 * thrown, so the remaining objects are still closed.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class TxHelper {
    private static final Debug debug = Debug.getInstance(TxHelper.class);

    static void cleanup(PreparedStatement ps, ResultSet rs, Connection con) {


        if (rs != null) {
            try {
                rs.close();
            } catch (Throwable t) {
                debug.out("JdbcPersistenceManager exception caught closing result set: ",
                        t);
            }
        }

        if (ps != null) {
            try {
                ps.close();
            } catch (Throwable t) {
                debug.out("JdbcPersistenceManager exception caught closing statement: ",
                        t);
            }
        }

        // The connection is closed only in a managed environment, where it came from the pool; the
        // single unmanaged connection kept by TxFactory stays open for reuse.
        if (con != null && TxFactory.isManagedEnvironment()) {
            try {
                con.close();
            } catch (Throwable t) {
                debug.out("JdbcPersistenceManager exception caught closing connection: ",
                        t);
            }
        }

    }
}
