package com.bea.portal.admin.internal.persistence.delegate;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PortalIdentifier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <code>JdbcPersistenceManager</code> is a JDBC implementation
 * of the <code>PersistenceManager</code> interface that reads/writes
 * delegated admin objects in a database.
 * <p>
 * If any of the persistence related operations fail, a 
 * <code>PersistenceException</code> is thrown indicating that there 
 * was a problem.
 * <p>
 * The SQL statements used are read from the
 * <code>delegated-admin-jdbc-persistence</code> resource bundle.
 *
 */
public class JdbcPersistenceManager implements PersistenceManager {

    /** Default datasource defined in the portal to use. */
    public static final String DELEGATED_ADMIN_MANAGER_DATASOURCE_NAME = 
        "java:comp/env/jdbc/portalPool";

    /**
     * Static, so every instance writes through this one debug channel; each JDBC method below logs
     * its user name and taxonomy here before running its statement.
     */
    private static Debug debug = Debug.getInstance(JdbcPersistenceManager.class);  

    /** The jdbc statements resource bundle*/
    private static ResourceBundle jdbcStatementBundle = null;
    
    /** A reference to the portal datasource. */
    private DataSource portalPool = null;
    
    /* Static int for keeping track of how many times a connection has been
     * attempted.  Retry 100 times. */
    private static final int CONNECTION_RETRY_COUNT = 100;
    
    /* Static long for keeping track of how long to wait between attempts
     * to retrieve a connection in milliseconds. */
    private static final long CONNECTION_WAIT_TIME = 2000;
    
    /**
     * Column name read from each row returned by the get.resource.admins statement;
     * getPortalAdmins and getGroupAdmins depend on that query selecting a column with exactly this
     * name.
     */
    public static final String DELEGATED_TO_USER_NAME = "DELEGATED_TO_USER_NAME";
    public static final String DELEGATED_BY_USER_NAME = "DELEGATED_BY_USER_NAME";
    public static final String RESOURCE_GROUP_TAXONOMY        = "RESOURCE_GROUP_TAXONOMY";
    
    /** 
     * Instantiates a new <code>jdbcPersistenceManager</code>.
     */
    public JdbcPersistenceManager() throws PersistenceException {
        // The bundle field is static but reassigned by every constructor call, so all instances
        // share whichever bundle was loaded last. A missing bundle throws
        // MissingResourceException, which is unchecked and is not wrapped in PersistenceException.
        jdbcStatementBundle = ResourceBundle.getBundle("delegated-admin-jdbc-persistence");
        try {
            // Get a reference to the portal datasource.
            Context jndiContext = getJndiContext();
            // The name is an environment-relative JNDI entry, so the lookup only succeeds inside a
            // container that binds it; outside one, the NamingException surfaces as
            // PersistenceException.
            portalPool = (DataSource) jndiContext.lookup(DELEGATED_ADMIN_MANAGER_DATASOURCE_NAME);
        } catch (NamingException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        }
    }

	/**
	 * Associates a user with a portal.
	 * 
	 * @param delegatorUser the <code>ProfileIdentity</code> of the delegator
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @exception PersistenceException If problem
	 */
	public void addPortalAdmin(ProfileIdentity delegatorUser, 
                               ProfileIdentity delegateeUser, 
                               PortalIdentifier portalId) 
      throws PersistenceException {
      
        PreparedStatement statement = null;
        Connection con = null;
        long portalEntryId = 0;
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            // The add statement takes three parameters in this order: delegator name, delegatee
            // name, taxonomy. addGroupAdmin uses the same key and order.
            statement = getPreparedStatement(con, "jdbcpersistence.add.resource.admin");
            
            // Set values into the statement and insert the resource admin into the store.
            statement.setString(1, delegatorUser.getUsername());
            statement.setString(2, delegateeUser.getUsername());
            // With no group, the taxonomy is the portal id alone, for example "p1". A group entry
            // for the same portal is "p1/g1", so portal and group admin rows never share a
            // taxonomy string.
            String taxonomy = 
                ResourceTaxonomy.createTaxonomy(((Identifier)portalId).getId(),
                null);
            statement.setString(3, taxonomy);
            
            debug.out("Associating userName: " + delegateeUser.getUsername() + 
                              " with portal: " + taxonomy);
            // The update count is not checked, so adding a row that is already present does not
            // fail here unless the database rejects it.
            statement.executeUpdate();
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, null);
        }
	}

	/**
	 * Remove an association <code>user</code> with a portal.
	 * 
	 * @param delegateeUser the user <code>ProfileIdentitiy</code> to remove the association for.
	 * @param portalId the <code>PortalIdentifier</code> of the association.
	 * 
	 * @exception PersistenceException If a problem occurs with the removal.
	 */
	public void removePortalAdmin(ProfileIdentity delegateeUser, PortalIdentifier portalId) 
      throws PersistenceException {
      
        PreparedStatement statement = null;
        Connection con = null;
        long portalEntryId = 0;
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            // The remove statement's parameters are delegatee name then taxonomy; the delegator
            // plays no part in removal.
            statement = getPreparedStatement(con, "jdbcpersistence.remove.resource.admin");
            
            // Set user name and portal name into statement.
            statement.setString(1, delegateeUser.getUsername());
            String taxonomy = 
                ResourceTaxonomy.createTaxonomy(((Identifier)portalId).getId(),
                null);
            statement.setString(2, taxonomy);

            debug.out("Disassociating userName: " + delegateeUser.getUsername() + 
                               " from taxonomy: " + taxonomy);
            // Removing an association that does not exist affects zero rows and returns normally,
            // with no exception.
            statement.executeUpdate();
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, null);
        }

	}



	/**
	 * Associates a user with a group of a portal.
	 * 
	 * @param delegatorUser the <code>ProfileIdentity</code> of the delegator
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param groupPortal the <code>GroupPortal</code> of the portal
	 * 
	 * @exception PersistenceException If problem
	 */
	public void addGroupAdmin(ProfileIdentity delegatorUser, 
                              ProfileIdentity delegateeUser, 
                              GroupPortal groupPortal) 
      throws PersistenceException {
      
        PreparedStatement statement = null;
        Connection con = null;
        long portalEntryId = 0;
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            statement = getPreparedStatement(con, "jdbcpersistence.add.resource.admin");
            
            // Set values into the statement and insert the resource admin into the store.
            statement.setString(1, delegatorUser.getUsername());
            statement.setString(2, delegateeUser.getUsername());
            // A portal id "p1" with group "g1" gives "p1/g1"; the remove and lookup methods must
            // build the same string for the row to match.
            String taxonomy = 
                ResourceTaxonomy.createTaxonomy(
                        ((Identifier)groupPortal.getPortalIdentifier()).getId(),
                        groupPortal.getGroupIdentifier());
            statement.setString(3, taxonomy);
            
            debug.out("Associating userName: " + delegateeUser.getUsername() + 
                              " with portal: " + taxonomy);
            statement.executeUpdate();
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, null);
        }
	}

	/**
	 * Remove an association <code>user</code> with a portal group.
	 * 
	 * @param delegateeUser the user <code>ProfileIdentitiy</code> to remove the association for.
	 * @param groupPortal the <code>GroupPortal</code> of the portal
	 * 
	 * @exception PersistenceException If a problem occurs with the removal.
	 */
	public void removeGroupAdmin(ProfileIdentity delegateeUser, GroupPortal groupPortal) 
      throws PersistenceException {
      
        PreparedStatement statement = null;
        Connection con = null;
        long portalEntryId = 0;
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            statement = getPreparedStatement(con, "jdbcpersistence.remove.resource.admin");
            
            // Set user name and portal name into statement.
            statement.setString(1, delegateeUser.getUsername());
            String taxonomy = 
                ResourceTaxonomy.createTaxonomy(
                        ((Identifier)groupPortal.getPortalIdentifier()).getId(),
                        groupPortal.getGroupIdentifier());
            statement.setString(2, taxonomy);

            debug.out("Disassociating userName: " + delegateeUser.getUsername() + 
                               " from taxonomy: " + taxonomy);
            statement.executeUpdate();
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, null);
        }

	}
    
	/**
	 * Determines if a delegated entry exists for the user provided for the given 
	 * <code>portal</code>.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @return <code>true</code> if the resource and user are associated
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser, PortalIdentifier portalId) 
      throws PersistenceException {
      
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            // Only whether a first row exists is used, so any number of matching rows gives true.
            statement = getPreparedStatement(con, "jdbcpersistence.is.resource.admin");
            
            // Set user name and taxonomy into the query.
            statement.setString(1, delegateeUser.getUsername());
            String taxonomy =
                ResourceTaxonomy.createTaxonomy(((Identifier)portalId).getId(),
                null);
            statement.setString(2, taxonomy);

            debug.out("Checking if userName: " + delegateeUser.getUsername() + 
                              " is admin for taxonomy: " + taxonomy);
            rs = statement.executeQuery();
            // True as soon as the first row is read; further rows are never examined.
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            // Runs after the return value has been computed, so the connection is closed on both
            // the true and false paths.
            closeResources(con, statement, rs);
        }
	}

	/**
	 * Determines if a delegated entry exists for the user provided for the given 
	 * portal group.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * @param groupPortal the <code>GroupPortal</code> of the portal
	 * 
	 * @return <code>true</code> if the resource and user are associated
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser, GroupPortal groupPortal) 
      throws PersistenceException {
      
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            statement = getPreparedStatement(con, "jdbcpersistence.is.resource.admin");
            
            // Set user name and taxonomy into the query.
            statement.setString(1, delegateeUser.getUsername());
            String taxonomy = 
                ResourceTaxonomy.createTaxonomy(
                        ((Identifier)groupPortal.getPortalIdentifier()).getId(),
                        groupPortal.getGroupIdentifier());
            statement.setString(2, taxonomy);

            debug.out("Checking if userName: " + delegateeUser.getUsername() + 
                              " is admin for taxonomy: " + taxonomy);
            rs = statement.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, rs);
        }
	}

	/**
	 * Determines if a delegated entry exists for the user provided for any 
	 * resource.
	 * 
	 * @param delegateeUser the <code>ProfileIdentity</code> of the delegated
	 * 
	 * @return <code>true</code> if the user is associated with any resource
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public boolean isAssociated(ProfileIdentity delegateeUser) 
      throws PersistenceException {
      
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            // Matches on the user name alone, so an entry for any portal or any group counts.
            statement = getPreparedStatement(con, "jdbcpersistence.is.any.admin");
            
            // Set user name into the query.
            statement.setString(1, delegateeUser.getUsername());

            rs = statement.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, rs);
        }
	}

	/**
	 * Get an unmodifiable list of a resource's delegated admins users.
	 * 
	 * @param delegator the <code>ProfileIdentity</code> of the delegator
	 * @param portalId the <code>PortalIdentifier</code> of the container
	 * 
	 * @return a <code>List</code> of user names
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public List getPortalAdmins(ProfileIdentity delegator, PortalIdentifier portalId) 
      throws PersistenceException {
      
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String userName = null;
        // This list never leaves the method except wrapped as unmodifiable, so the synchronized
        // wrapper adds no safety over the plain ArrayList used in getGroupAdmins.
        List l = Collections.synchronizedList(new ArrayList());
        
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            // The delegator argument is not used; every admin of this taxonomy is returned,
            // whoever delegated them.
            statement = getPreparedStatement(con, "jdbcpersistence.get.resource.admins");
            
            // Set taxonomy into the query.
            String taxonomy = 
                  ResourceTaxonomy.createTaxonomy(((Identifier)portalId).getId(),
                  null);
            // Matches the taxonomy string exactly, so asking for a portal "p1" does not return the
            // admins of its group "p1/g1".
            statement.setString(1, taxonomy);

            debug.out("Retrieving admins for taxonomy: " + taxonomy);
            rs = statement.executeQuery();
            while (rs.next()) {
                // Add the user name to the collection to return.
                userName = rs.getString(DELEGATED_TO_USER_NAME);
                // A NULL column value is added to the list as null.
                l.add(userName);
            }
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, rs);
        }
        // When no rows match, an empty list is returned rather than null.
        return Collections.unmodifiableList(l);
	}

	/**
	 * Get an unmodifiable list of a resource's delegated admins users.
	 * 
	 * @param delegator the <code>ProfileIdentity</code> of the delegator
	 * @param groupPortal the <code>GroupPortal</code> of the container
	 * 
	 * @return a <code>List</code> of user names
	 * 
	 * @exception PersistenceException If a problem occurs.
	 */
	public List getGroupAdmins(ProfileIdentity delegator, GroupPortal groupPortal) 
      throws PersistenceException {
      
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String userName = null;
        // Only exposed to callers through the unmodifiable wrapper returned at the end.
        List l = new ArrayList();
        
        try {
            // Get a connection and prepare a statement.
            con = getConnection();
            statement = getPreparedStatement(con, "jdbcpersistence.get.resource.admins");
            
            // Set taxonomy into the query.
            String taxonomy = 
                    ResourceTaxonomy.createTaxonomy(
                            ((Identifier)groupPortal.getPortalIdentifier()).getId(),
                            groupPortal.getGroupIdentifier());
            // An exact match, so only admins of this one group are returned, not the admins of its
            // parent portal.
            statement.setString(1, taxonomy);

            debug.out("Retrieving admins for taxonomy: " + taxonomy);
            rs = statement.executeQuery();
            while (rs.next()) {
                // Add the user name to the collection to return.
                userName = rs.getString(DELEGATED_TO_USER_NAME);
                l.add(userName);
            }
        } catch (SQLException exc) {
            throw new PersistenceException(exc.getMessage(), exc);
        } finally {
            closeResources(con, statement, rs);
        }
        return Collections.unmodifiableList(l);
	}


    /**
     * Retrieve a new connection from the datasource.
     * @return the connection.
     */
    private Connection getConnection() throws SQLException {
            // Delegates retries to JdbcHelper: up to 100 attempts at 2000 ms each, so a caller can
            // block for roughly 200 seconds before failing.
            return JdbcHelper.getConnection(this.portalPool,
                        CONNECTION_RETRY_COUNT, CONNECTION_WAIT_TIME);
    }

    /**
     * Create a new preparedStatement for the given statement parameter.
     * @param con the database connection
     * @param statementId the key for the desired statement
     * @return the new preparedStatement
     */
    private PreparedStatement getPreparedStatement(Connection con, String statementId)
    throws MissingResourceException, SQLException {
            // A key absent from the bundle throws MissingResourceException, which reaches the
            // caller unwrapped rather than as PersistenceException.
            String statement = jdbcStatementBundle.getString(statementId);
        return con.prepareStatement(statement);
    }
    
    /**
     * Gets a jndi connection context.
     */
    private Context getJndiContext() throws NamingException {
        // A new InitialContext is built for each call; it is only used once, from the constructor.
        return new InitialContext();
    }

    /**
     * Closes all specified database objects, ignoring any errors.
     */
    private void closeResources(Connection c, Statement s, ResultSet r) {
        // Each close has its own try block so that a failure in one does not skip the others. The
        // connection is closed before the result set, which is the reverse of the usual order; the
        // result set close still runs.
        try { if (s != null) s.close(); } catch (Exception ignored) {}
        try { if (c != null) c.close(); } catch (Exception ignored) {}
        try { if (r != null) r.close(); } catch (Exception ignored) {}
    }

	/**
	 * Unit Tests, must be run in container to work as this is
	 * a data driven service.
	 *
     * @param args
	 */
	public static void main(String[] args) throws Exception {
        // Only logs two messages; no persistence method is exercised.
        try {
            debug.out("JdbcPersistenceManager Unit Test.");
            debug.out("Unit Test complete.");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
	}
}
