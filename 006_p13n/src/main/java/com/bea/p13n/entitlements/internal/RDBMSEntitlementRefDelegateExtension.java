/*
 * Reads the role rows of one entitlement application from the P13N_ENTITLEMENT_ROLE table and
 * turns each row into a RoleRef. getPolicyRoleRefList first passes the caller context to
 * SecurityHelper.isWLPAdminRole, then opens a connection through getConnection. getConnection
 * looks up the data source on first use and caches it in a static field shared by all calls.
 * Whether or not the query fails, cleanup closes the result set, statement and connection. It then
 * rethrows the query failure, or else the first close failure.
 */
package com.bea.p13n.entitlements.internal;

import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.persistence.internal.RoleRef;
import com.bea.p13n.util.JndiHelper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Helper class to read the role references of an entitlement application from the database.
 **/
public class RDBMSEntitlementRefDelegateExtension {

    private static DataSource dataSource = null;
    /**
     * The loop reads columns by position (1 to 7), so the select list must keep this column order.
     */
    private static String selectRoles = "SELECT ROLE_NAME, ROLE_PROVIDER_NAME, ROLE_ID, ROLE_DESCRIPTION, ROLE_SEGMENT, CREATION_DATE, MODIFIED_DATE " +
            " FROM P13N_ENTITLEMENT_ROLE"
            + " WHERE ENTITLEMENT_APP_ID = ?";

    public RDBMSEntitlementRefDelegateExtension() {
    }

    public static List getPolicyRoleRefList(int entAppID, CallerContext cCtx) throws SQLException {
        SecurityHelper.isWLPAdminRole(cCtx);
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        List<RoleRef> roleRefList = new ArrayList<RoleRef>();
        // Holds the query failure so the finally block can hand it to cleanup, which rethrows it.
        // The list is returned only when both the query and all closes succeed.
        SQLException tryException = null;
        try {
            connection = getConnection();
            statement = connection.prepareStatement(selectRoles);

            statement.setInt(1, entAppID);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                String roleName = resultSet.getString(1);
                String providerName = resultSet.getString(2);
                int roleID = resultSet.getInt(3);
                String roleDescrip = resultSet.getString(4);
                String roleSegment = resultSet.getString(5);
                Date createDate = resultSet.getDate(6);
                Date modDate = resultSet.getDate(7);
                // The constructor takes the segment before the description, unlike the column
                // order.
                RoleRef roleRef = new RoleRef(entAppID, roleID, roleName, roleSegment, roleDescrip, providerName);
                roleRef.setCreatedDate(createDate);
                roleRef.setModifiedDate(modDate);
                roleRefList.add(roleRef);
            }
        } catch (SQLException se) {
            tryException = se;
        } finally {
            cleanup(connection, resultSet, statement, tryException);
        }
        return roleRefList;
    }

    /**
     * look up the data source and open a connection with auto-commit disabled
     *
     * @return Connection which connection to the database
     */
    private static Connection getConnection() throws SQLException {
        if (dataSource == null) {
            try {
                // A failed JNDI lookup surfaces as an unchecked IllegalArgumentException, not as a
                // SQLException.
                dataSource = JndiHelper.lookupDataSource("p13n.entitlementsDataSource");
            } catch (NamingException ne) {
                throw new IllegalArgumentException("Could not find DataSource JDBC Persistence Manager in JNDI: p13n.entitlementsDataSource");
            }
        }
        Connection connection = dataSource.getConnection();
        connection.setAutoCommit(false);
        return connection;
    }

    /**
     * clean up resources; rethrows the given exception or the first one raised while closing
     *
     * @param con
     * @param rs
     * @param stat
     * @param e
     * @exception SQLException
     */
    private static void cleanup(Connection con, ResultSet rs, Statement stat, SQLException e)
            throws SQLException {
        // Resources close in reverse order of opening, and each close is tried even if an earlier
        // one failed. The first exception wins: if the query failed and rs.close also fails, the
        // query exception is the one thrown.
        SQLException throwMe = e;
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException res1) {
                if (throwMe == null) {
                    throwMe = res1;
                }
            }
        }
        if (stat != null) {
            try {
                stat.close();
            } catch (SQLException res2) {
                if (throwMe == null) {
                    throwMe = res2;
                }
            }
        }
        if (con != null) {
            try {
                con.close();
            } catch (SQLException res3) {
                if (throwMe == null) {
                    throwMe = res3;
                }
            }
        }
        // Throws only after all three closes have been attempted, so no resource is left open by
        // an early exit.
        if (throwMe != null) {
            throw (throwMe);
        }
    }
}
