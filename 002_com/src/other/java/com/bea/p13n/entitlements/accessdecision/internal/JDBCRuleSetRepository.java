/*
 * Stores, loads and deletes XML rule sets kept as CLOBs in the ENTITLEMENT_RULESET table, keyed by
 * the rule set URI and the application name that RuleSetURIUtil.decodeAppName derives from it. The
 * public methods ruleSetLoad, ruleSetStore and ruleSetRemove each open one connection through
 * RulesJDBCHelper and close it in finally. The protected methods that take a Connection do the SQL
 * work and leave the connection to the caller. SQL comes from resource bundle keys, and
 * vendor-specific CLOB reading and writing is handed to the Database handler that DatabaseFactory
 * picks for the connection. Insert and update turn auto-commit off while writing the CLOB through
 * a locator, then commit and restore it.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.internal.AbstractRuleSetRepository;
import com.bea.p13n.rules.manager.internal.RuleSetExpirationPolicy;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * <p>Description: This is the JDBCRuleSet Repository used for loading Clobs.</p>
 */

public class JDBCRuleSetRepository extends AbstractRuleSetRepository {

    private static final Debug DEBUG = Debug.getInstance(JDBCRuleSetRepository.class);

    /**
     * Static flag shared by all instances, so the CLOB column's SQL type is printed once per class
     * load, and only with debugging on.
     */
    private static boolean metaDataAlreadyOutput = false;

    // A utility class handles JDBC operations for getting/updating ruleset.
    private RulesJDBCHelper jdbcHelper = null;

    /**
     * Table name used only in the CLOB locator lookups; the column names RULESET_DOCUMENT,
     * RULESET_URI and APPLICATION_NAME are written inline in insertRuleSet and updateRuleSet.
     */
    static final String CLOB_TABLE_NAME = "ENTITLEMENT_RULESET";

    /* Constructor */

    public JDBCRuleSetRepository() throws EntitlementsException {
        super();
        // The helper constructor reads the bundle and the JNDI context, so missing configuration
        // makes this constructor throw EntitlementsException.
        jdbcHelper = new RulesJDBCHelper();
    }

    /**
     * Create a new ruleset.
     */
    protected Object createRuleSet(String ruleSetUri, String ruleSetXml)
            throws ApplicationException {
        // The superclass builds the rule set from the XML and the cast assumes it returns a
        // RuleSet; an expiration policy created from the URI is then attached.
        RuleSet ruleSet = (RuleSet)super.createRuleSet(ruleSetUri, ruleSetXml);
        ruleSet.setExpirationPolicy(RuleSetExpirationPolicy.createInstance(ruleSetUri));
        return ruleSet;
    }

    /**
     * Implementation of loader interface method - loads a single ruleset
     * using a newly obtained database connection.
     * @return the XML of the ruleset which was loaded.
     */
    public String ruleSetLoad(String ruleSetURI) throws RuleSetNotFoundException,
            RuleException, RemoteException, EntitlementsException {
        // A missing row does not leave this null: it surfaces as RuleSetNotFoundException from
        // loadRuleSet.
        String output = null;
        Connection conn = null;
        try {
            conn = jdbcHelper.getDatabaseConnection();
            output = loadRuleSet(conn, ruleSetURI);
        } finally {
            // Runs even when no connection was obtained, since closeConnection accepts null.
            jdbcHelper.closeConnection(conn);
        }
        return output;
    }

    /**
     * This method will load all the ruleset resource as Strings from the
     * database and then create a collection of them.
     */
    protected Collection loadRuleSets(Connection conn) throws RuleException {

        LinkedList output = new LinkedList();
        PreparedStatement statement = null;
        ResultSet results = null;
        try {
            // The returned list keeps the query's row order and is empty, not null, when no rows
            // come back.
            statement = jdbcHelper.getPreparedStatement(conn, "jdbcloader.get.rulesets");
            results = statement.executeQuery();
            
        	// get the correct Database handler
        	Database database = DatabaseFactory.getInstance(conn);        	
            
            while (results.next()) {
            	// The first column of each row is read as CLOB text by the handler chosen for this
            	// connection's database.
            	String ruleSet = database.getClob(results,1);
                output.add(ruleSet);
            }

        } catch (SQLException ex) {
            EntitlementsLogger.loadRuleSetsException(ex);
            throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .loadRuleSetsException(), ex);

        } finally {
            jdbcHelper.closeResources(statement, results);
        }
        return output;
    }

    /**
     * This method will be used to load the ruleset names only from the database
     */
    protected Collection loadRuleSetNames(Connection conn) throws RuleException {

        LinkedList output = new LinkedList();
        PreparedStatement statement = null;
        ResultSet results = null;
        try {
            statement = jdbcHelper.getPreparedStatement(conn, "jdbcloader.get.ruleset.names");
            results = statement.executeQuery();
         
            while (results.next()) {
                // Names are read from the first column as plain strings, with no CLOB handling.
                output.add(results.getString(1));
            }
        } catch (SQLException ex) {
            EntitlementsLogger.loadRuleSetNamesException(ex);
            throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .loadRuleSetNamesException(), ex);

        } finally {
            jdbcHelper.closeResources(statement, results);
        }
        return output;
    }



    /**
     * Implementation of the RuleSetRepository interface method - updates the
     * ruleset if it already exists, otherwise inserts it.
     */
    public void ruleSetStore(RuleSetArchive archive) throws IllegalArgumentException, RuleException, RemoteException, EntitlementsException {
        Connection conn = null;
        try {
            conn = jdbcHelper.getDatabaseConnection();
            try {
                // Existence is checked by loading the rule set, which opens a second connection
                // through ruleSetLoad. Only RuleSetNotFoundException selects the insert path; any
                // other load failure propagates and nothing is written.
                ruleSetLoad(archive.getUri());
                if(DEBUG.ON) {
                    DEBUG.out("Updating existing ruleset '" +
                             archive.getUri());
                }
                updateRuleSet(conn, archive.getUri(), archive.getRuleSet());
            } catch (RuleSetNotFoundException ex) {
                 if(DEBUG.ON) {
                     DEBUG.out("Creating new ruleset '" + archive.getUri());
                 }
                 // Both branches write on the connection opened above, not on the one used for the
                 // check.
                 insertRuleSet(conn, archive.getUri(), archive.getRuleSet());
            }
        } finally {
            jdbcHelper.closeConnection(conn);
        }
    }

    public void ruleSetRemove(String ruleSetURI)
            throws IllegalArgumentException, RuleSetNotFoundException,
            RuleException, EntitlementsException {
        Connection conn = null;
        try {
            conn = jdbcHelper.getDatabaseConnection();
            // removeRuleSet raises RuleSetNotFoundException when no row is deleted.
            removeRuleSet(conn, ruleSetURI);
        } finally {
            jdbcHelper.closeConnection(conn);
        }
    }


    /**
     * Insert a new ruleset into the database...
     */
    protected void insertRuleSet(Connection conn, String ruleSetURI, String ruleSetXml)
            throws RuleException {
    	PreparedStatement pStmt = null;
        PreparedStatement updateStmt = null;
        // True only while this method has turned auto-commit off, and it decides whether to commit
        // or roll back and re-enable it. A connection that is already in manual-commit mode is
        // left for its caller to commit.
        boolean	restoreAutoCommit = false;
        try {
        	// get the correct Database handler
        	Database database = DatabaseFactory.getInstance(conn);
        	
        	// for insert clob operations autoCommit must b set to false
        	if (conn.getAutoCommit() == true){
        	   conn.setAutoCommit(false);
               restoreAutoCommit = true;
        	}
        	// The row is inserted first with an empty CLOB placeholder, because the document is
        	// then written through a locator on that row. The parameters are the URI, the
        	// application name and the handler's empty-CLOB initializer.
        	pStmt = jdbcHelper.getPreparedStatement(conn, "jdbcloader.insert.empty.ruleset");

            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
            pStmt.setString(3,database.getEmptyClobInitializer());
            // Exactly one inserted row is expected; any other count is reported as a duplicate
            // insert.
            if(pStmt.executeUpdate() != 1) {
                EntitlementsLogger.duplicateRuleSetInserted(ruleSetURI);
                throw new RuleException(
                        new EntitlementsExceptionTextFormatter()
                                .duplicateRuleSetInserted(ruleSetURI));
            }

            // The locator is found with a literal where clause, not bind parameters, so both
            // values pass through escapeLiteral. For a URI a'b the clause holds RULESET_URI =
            // 'a''b'.
            Clob clob = database.getClobLocator(conn, CLOB_TABLE_NAME, "RULESET_DOCUMENT", 
            		"RULESET_URI = '" + escapeLiteral(ruleSetURI) + "' AND APPLICATION_NAME = '" + escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            
            if (DEBUG.ON)
                DEBUG.out("Got the ClobLocator...");

            updateStmt = jdbcHelper.getPreparedStatement(conn, "jdbcloader.update.ruleset");
            // Parameter 1 is the CLOB, which the handler sets below; parameters 2 and 3 select the
            // row the same way the insert keyed it.
            updateStmt.setString(2, ruleSetURI);
            updateStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));
            // When the handler returns true, the update statement must still be executed to store
            // the content; when it returns false, no update runs here.
            boolean executeRequired = database.setClob (updateStmt,1,clob,ruleSetXml);
            
        	if (executeRequired){
                if (DEBUG.ON) {
                    DEBUG.out("Execute Required - no delegate used.");
                }
                updateStmt.executeUpdate();        		
        	}

            if (DEBUG.ON) {
                DEBUG.out("Clob inserted for ruleset: " + ruleSetURI);
             }
     		
     		// finish the clob insert transaction
             if (restoreAutoCommit){
                 // The commit goes through the handler, then auto-commit is restored and the flag
                 // cleared, so the catch block cannot roll back work that was committed.
                 database.commitConnection(conn);
                 conn.setAutoCommit(true);
                 restoreAutoCommit = false;
             }
        } catch (SQLException ex) {
            EntitlementsLogger.insertRuleSetException(ruleSetURI, ex);
			// Rollback and the auto-commit restore are tried separately and their failures
			// ignored, so the SQLException that is wrapped and thrown is the original one.
			if (restoreAutoCommit){
				try {
				   conn.rollback();
				} catch (SQLException ignore){}
				try{
				   conn.setAutoCommit(true);
				}catch (SQLException ignore){}
				restoreAutoCommit = false;
			}
            throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .insertRuleSetException(ruleSetURI), ex);
        } finally {
            // Both statements are closed in finally; either may still be null if an earlier step
            // failed.
            jdbcHelper.closeResources(pStmt, null);
            jdbcHelper.closeResources(updateStmt, null);
        }
    }


    /**
     * This method will load a single ruleset from the database
     * rather then having to load the entire collection
     *
     * @param conn The database connection to use.
     * @param ruleSetURI The ruleSetURI we want to load.
     */
    protected String loadRuleSet(Connection conn, String ruleSetURI)
            throws RuleSetNotFoundException, RuleException {

        String output = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = jdbcHelper.getPreparedStatement(conn, "jdbcloader.get.ruleset");
            // The URI and application name are bound as parameters here, unlike the literal where
            // clause used for the CLOB locator.
            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));

            rs = pStmt.executeQuery();
            if (!rs.next()) {
                // failure to find our ruleset
                if(DEBUG.ON) {
                    DEBUG.out("Unable to locate ruleset '" + ruleSetURI);
                }
                // An absent row raises RuleSetNotFoundException, which ruleSetStore relies on to
                // choose insert over update.
                throw new RuleSetNotFoundException(ruleSetURI, this);
            }

             // The flag is set before the metadata is read, so if reading fails the attempt is not
             // repeated.
             if(DEBUG.ON && !metaDataAlreadyOutput) {
                 try {
                     metaDataAlreadyOutput = true;
                     ResultSetMetaData meta = rs.getMetaData();
                     if(DEBUG.ON) {
                         DEBUG.out("Clob Column SQL Type: " + meta.getColumnType(1));
                     }
                 } catch (Exception ex) {
                     DEBUG.out("Exception while accessing Clob metadata", ex);
                 }
             }

        	// get the correct Database handler
        	Database database = DatabaseFactory.getInstance(conn);        	
        	
            // Only the first column of the first row is read, through the handler for this
            // connection's database.
            output = database.getClob (rs,1);

            // A second matching row means the URI and application name pair is not unique, and
            // this is reported as an error instead of returning one of the rows.
            if (rs.next()) {
                // VERY bad - we expect only 1 copy of the ruleset.
                EntitlementsLogger.duplicateRuleSet(ruleSetURI);
                throw new RuleException(
                        new EntitlementsExceptionTextFormatter()
                                .duplicateRuleSet(ruleSetURI));
            }
        } catch (SQLException ex) {
            EntitlementsLogger.loadRuleSetException(ruleSetURI, ex);
            throw new RuleException(
                    new EntitlementsExceptionTextFormatter()
                            .loadRuleSetException(ruleSetURI), ex);

        } finally {
            jdbcHelper.closeResources(pStmt, rs);
        }
        return output;
    }

 

   

    /**
     * This method will delete the ruleset from the database.
     *
     * @param conn The database connection to use.
     * @param ruleSetURI The ruleSetURI we want to delete.
     */
    public void removeRuleSet(Connection conn, String ruleSetURI)
            throws IllegalArgumentException, RuleSetNotFoundException,
            RuleException {

        PreparedStatement pStmt = null;
        try {
            pStmt = jdbcHelper.getPreparedStatement(conn, "jdbcloader.delete.ruleset");
            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));

            // Zero deleted rows means nothing matched and is reported as not found; deleting more
            // than one row is accepted.
            if (pStmt.executeUpdate() < 1) {
                // failure to find our ruleset
                if(DEBUG.ON) {
                    DEBUG.out("Unable to delete ruleset '" + ruleSetURI);
                }
                throw new RuleSetNotFoundException(ruleSetURI, this);
            }
            if(DEBUG.ON) {
                DEBUG.out("Successfully deleted ruleset '" + ruleSetURI);
            }
        } catch (SQLException ex) {
            EntitlementsLogger.deleteRuleSetException(ruleSetURI, ex);
            throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .deleteRuleSetException(ruleSetURI), ex);

        } finally {
            jdbcHelper.closeResources(pStmt, null);
        }
    }

    /**
     * Update a ruleset in the database.
     *
     * @param conn The database connection to use.
     * @param ruleSetURI The ruleSetURI we want to update.
     * @param ruleSetXml the new value of the Clob ruleset Field.
     */
    protected void updateRuleSet(Connection conn, String ruleSetURI, String ruleSetXml)
            throws RuleException {

        PreparedStatement pStmt = null;
       	// Auto-commit is handled as in insertRuleSet: commit and restore happen only when this
       	// method turned auto-commit off.
       	boolean	restoreAutoCommit = false;  
			
        try {
			// for update clob operations autoCommit must be set to false
  			if (conn.getAutoCommit() == true) {
		  		conn.setAutoCommit(false);
		  		restoreAutoCommit = true;
  			}
			
			// get the correct Database handler
        	Database database = DatabaseFactory.getInstance(conn);			
			
            pStmt = jdbcHelper.getPreparedStatement(conn, "jdbcloader.update.ruleset");
            pStmt.setString(2, ruleSetURI);
            pStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));
            
            // Unlike insert, no empty CLOB is written first; the locator points at the existing
            // row's document and is found with the escaped literal where clause.
            Clob clob = database.getClobLocator(conn,CLOB_TABLE_NAME,"RULESET_DOCUMENT",
            		"RULESET_URI = '" + escapeLiteral(ruleSetURI) + "' AND APPLICATION_NAME = '" + escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            
            if (DEBUG.ON) {
                DEBUG.out("Got the ClobLocator...");
            }
            
            // When the handler returns false, no update runs and no row count is checked; when it
            // returns true, the update must change exactly one row.
            boolean executeRequired  = database.setClob (pStmt,1,clob,ruleSetXml);
            if (executeRequired){
	            if (pStmt.executeUpdate() != 1) {
	                EntitlementsLogger.duplicateRuleSetUpdated(ruleSetURI);
	                throw new RuleException(
	                        new EntitlementsExceptionTextFormatter()
	                                .duplicateRuleSetUpdated(ruleSetURI));
	            }
	            if(DEBUG.ON) {
	                DEBUG.out("Successfully updated ruleset '" + ruleSetURI);
	            }
            }

            // commit 
            if (restoreAutoCommit){
                // The commit goes through the handler before auto-commit is switched back on and
                // the flag cleared.
                database.commitConnection(conn);
                conn.setAutoCommit(true);
                restoreAutoCommit = false;
            }
            
        } catch (SQLException ex) {
            EntitlementsLogger.updateRuleSetException(ruleSetURI, ex);
            // The rollback happens only if this method turned auto-commit off, and each cleanup
            // step ignores its own failure so the original exception is the one rethrown.
            if (restoreAutoCommit){
            	try {
            	   conn.rollback();
            	} catch (SQLException ignore){}
            	try{
                   conn.setAutoCommit(true);
            	}catch (SQLException ignore){}
                restoreAutoCommit = false;
            }
            throw new RuleException(
                    new EntitlementsExceptionTextFormatter()
                            .updateRuleSetException(ruleSetURI), ex);

        } finally {
            jdbcHelper.closeResources(pStmt, null);
        }
    }

    /**
     * Doubles single quotes so the value can be embedded in a SQL string literal.
     */
    private static String escapeLiteral(String value) {
        // Null passes through unchanged; for example it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

}
