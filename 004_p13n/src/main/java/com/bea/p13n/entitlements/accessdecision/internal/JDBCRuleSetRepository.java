/*
 * Stores, loads and deletes rule set XML documents in the ENTITLEMENT_RULESET table, keyed by the
 * rule set URI together with the application name decoded from that URI. The public entry points
 * each take a new connection from RulesTxHelper, run one or more private helpers on it, and close
 * it in a finally block. Storing first tries to load the rule set: a RuleSetNotFoundException
 * selects the insert path, and otherwise the existing row is updated. Insert and update write the
 * document through a Clob locator from the database-specific Database object. If auto-commit is
 * on, they switch it off so the row and its Clob are committed or rolled back together. SQL text
 * is looked up by resource bundle key through RulesTxHelper.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.internal.AbstractRuleSetRepository;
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

/**
 * Rule Set Repository that persists rule sets in a JDBC Relational database.
 * <p>
 * Connections are obtained through {@link RulesTxHelper}.
 * 
 */
public class JDBCRuleSetRepository extends AbstractRuleSetRepository {

    //Debugging switch
    private static final Debug debug = Debug.getInstance(JDBCRuleSetRepository.class);
    
    //Flag to determine whether or not the metadata has been output
    private static boolean metaDataAlreadyOutput = false;

    //Constants.
    final static String CLOB_TABLE_NAME = "ENTITLEMENT_RULESET";
    
    /**
     * Any failure in removeRuleSet, including a missing row, reaches the caller as a
     * RuleException, because that method wraps everything it catches.
     */
    public void ruleSetRemove(String ruleSetURI) 
        throws IllegalArgumentException, RuleSetNotFoundException, 
               RuleException, EntitlementsException {
        
        removeRuleSet(ruleSetURI);
    }
               
    /**
     * Decides between insert and update by whether loadRuleSet finds a row on the same connection.
     * Any failure becomes an EntitlementsException after a rollback attempt.
     */
    public void ruleSetStore(RuleSetArchive archive) 
        throws IllegalArgumentException, RuleException, 
               RemoteException, EntitlementsException {
    
        Connection connection = null;
        
        try {

            connection = RulesTxHelper.getConnection();
            
            try {
                //attempt to load the ruleset
                loadRuleSet(connection, archive.getUri());

                //if loading successfull,this is an update
                debug.out("Updating existing ruleset '", archive.getUri());
                //in which case, update the ruleset
                updateRuleSet(connection, archive.getUri(),
                             archive.getRuleSet());
            } 
            catch (RuleSetNotFoundException ex) {
                //otherwise store the ruleset
                debug.out("Creating new ruleset '", archive.getUri());
                // A not-found result from the load is the only route to the insert path; any other
                // exception from loading or updating falls to the outer handler.
                insertRuleSet(connection, archive.getUri(),
                             archive.getRuleSet());
            }
        }
        catch(Throwable t) {
            try {
                // Undoes any partial insert or update on this connection before it is closed.
                connection.rollback();
            }
            catch(Throwable ignore) {
                 debug.out("Cannot roll back exception because: ", ignore.toString());
            }
            if (debug.ON)
                t.printStackTrace();
                
            // The original exception survives only as text in the message, not as a chained cause.
            throw new EntitlementsException("Cannot store ruleset: " + t.toString());
        }
        finally {
            // Only the connection is closed here; each helper closes the statements it prepared.
            RulesTxHelper.closeResources(null, null, connection);
        }
    }

    /**
     * Returns the stored XML text. A missing rule set is rethrown unchanged, while a RuleException
     * from loading is turned into an EntitlementsException.
     */
    public String ruleSetLoad(String ruleSetURI) 
        throws RuleSetNotFoundException, RuleException, RemoteException,
               EntitlementsException {
        
        Connection connection = null;
        String ruleset = null;

        // Called outside the try, so a connection failure propagates directly as
        // EntitlementsException and there is nothing to close.
        connection = RulesTxHelper.getConnection();
        
        try{
            ruleset = loadRuleSet(connection, ruleSetURI);
        }
        catch(RuleSetNotFoundException rsnfe){
            try {
                // Ends the read transaction before rethrowing; if the commit itself fails, a
                // rollback is tried instead.
                connection.commit();  
            }
            catch(Throwable t) {
                try {
                    connection.rollback();
                }
                catch(Throwable ignore) {
                    //not really anything to do.
                }
            }
            throw rsnfe;
        }
        catch(RuleException re){
            throw new EntitlementsException("Cannot load rule set: " + re.toString());
        }
        finally{
            RulesTxHelper.closeResources(null, null, connection);
        }

        return ruleset;
    }

    /**
     * Deletes the rows that match the URI and its decoded application name, and commits only when
     * at least one row was removed.
     */
    public void removeRuleSet(String ruleSetURI) 
        throws IllegalArgumentException, RuleSetNotFoundException, RuleException, EntitlementsException {
        
        PreparedStatement pStmt = null;
        Connection connection = null;

        try {
            connection = RulesTxHelper.getConnection();
            pStmt = RulesTxHelper.getPreparedStatement(connection, "jdbcloader.delete.ruleset");
            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
            
            // executeUpdate returns the number of deleted rows. Zero means no such rule set, and
            // the RuleSetNotFoundException raised here is caught below and rethrown as the cause
            // of a RuleException.
            if (pStmt.executeUpdate() < 1) {
                debug.out("Unable to delete ruleset '" , ruleSetURI);
                throw new RuleSetNotFoundException(ruleSetURI,this);
            }
            connection.commit();
            debug.out("Successfully deleted ruleset '", ruleSetURI);

        }
        catch(Throwable t) {
            try {
                connection.rollback();
            }
            catch(SQLException ignore) {
                debug.out("Cannot roll back exception");
            }
            // Logs the failure before the RuleException is built, so the cause is recorded even if
            // the caller discards it.
            EntitlementsLogger.deleteRuleSetException(ruleSetURI, t);
            throw new RuleException(new EntitlementsExceptionTextFormatter()
                            .deleteRuleSetException(ruleSetURI), t);
        }
        finally {
            RulesTxHelper.closeResources(pStmt, null, connection);
        }
    }

    /**
     * Works in two steps: it inserts the row with an empty Clob initializer for the target
     * database, then fetches that Clob's locator and writes the XML through the update statement.
     */
    private void insertRuleSet(Connection conn, String ruleSetURI,
                               String ruleSetXml)
                                throws RuleException {
    
		PreparedStatement pStmt = null;
        PreparedStatement updateStmt = null;
		
        //Flag to determine if the connection must be reset.
        boolean restoreAutoCommit = false;

        try {
        
            Database database = DatabaseFactory.getInstance(conn);

            // Records whether auto-commit was changed. Only then does this method commit and
            // restore it; if auto-commit was already off, the transaction is left to whoever owns
            // the connection.
            if (conn.getAutoCommit()) {
                conn.setAutoCommit(false);
                restoreAutoCommit = true;
            }
            
			// Generate a new relational record with an empty Clob locator
            pStmt = RulesTxHelper.getPreparedStatement(
                        conn, "jdbcloader.insert.empty.ruleset");
			// Parameters are bound in order: 1 is the URI, 2 is the decoded application name and 3
			// is the empty-Clob value.
			pStmt.setString(1, ruleSetURI);
			pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
            //Note: need to initialise the CLOB based on the target database
            pStmt.setString(3, database.getEmptyClobInitializer());
            
			// Any count other than exactly one inserted row is reported as a duplicate insert.
			if (pStmt.executeUpdate() != 1) {
				EntitlementsLogger.duplicateRuleSetInserted(ruleSetURI);
				throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .duplicateRuleSetInserted(ruleSetURI));
			}
            
            // The WHERE clause is built as text rather than bound, so both values go through
            // escapeLiteral; for example, a URI segment it's becomes it''s inside the quotes.
            Clob clob = database.getClobLocator(conn, CLOB_TABLE_NAME,
                                    "RULESET_DOCUMENT", 
                                    "RULESET_URI = '" + escapeLiteral(ruleSetURI) + 
                                    "' AND APPLICATION_NAME = '" +
                escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            
            debug.out("Got the ClobLocator...");
			updateStmt = RulesTxHelper.getPreparedStatement(conn,
                                    "jdbcloader.update.ruleset");
            // Parameter 1 is left unbound here for setClob to fill; parameters 2 and 3 select the
            // row just inserted.
            updateStmt.setString(2, ruleSetURI);
            updateStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));
            
            // setClob reports whether the statement still has to be executed; when it returns
            // false, the update is not run here.
            boolean executeRequired = database.setClob(updateStmt, 1, clob, ruleSetXml);
            if ( executeRequired == true ) {
                debug.out("Execute Required - no delegate used.");
                updateStmt.executeUpdate();
            }
            debug.out("Clob inserted for ruleset: ", ruleSetURI);

            //Reset the autocommit setting if required.
            if (restoreAutoCommit == true) {
                // Commits through the Database object before restoring auto-commit. Clearing the
                // flag afterwards keeps the catch block from rolling back committed work.
                database.commitConnection(conn);
                conn.setAutoCommit(true);
                restoreAutoCommit = false;
            }
		}
        catch (SQLException ex) {
    		// Only SQLException is handled here; the rollback and restore happen only when this
    		// method turned auto-commit off.
    		EntitlementsLogger.insertRuleSetException(ruleSetURI, ex);
            //Reset the autocommit setting if required.
            if (restoreAutoCommit == true) {
                try{
                    conn.rollback();
                }
                catch (SQLException ignore) {
                    //not really anything to do.
                }
                try{
                    conn.setAutoCommit(true);
                }
                catch (SQLException ignore) {
                    //not really anything to do.
                }
                restoreAutoCommit = false;
            }
    		throw new RuleException(new EntitlementsExceptionTextFormatter()
                        .insertRuleSetException(ruleSetURI), ex);
        }
        finally {
            // Both statements are closed, but the connection stays open for the caller.
            RulesTxHelper.closeResources(pStmt, null, null);
            RulesTxHelper.closeResources(updateStmt, null, null);            
        }
    }

    /**
     * Returns column 1 of the single matching row, read through Database.getClob. No row raises
     * RuleSetNotFoundException, and a second row raises a RuleException.
     */
    private String loadRuleSet(Connection conn,
                                 String ruleSetURI)
                                throws RuleSetNotFoundException, RuleException {

        String output = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = RulesTxHelper.getPreparedStatement(
                            conn, "jdbcloader.get.ruleset");
			pStmt.setString(1, ruleSetURI);
			pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
			rs = pStmt.executeQuery();
			
            //There should only be one row
			if (!rs.next()) {
				// Cannot locate the ruleset for the URI.
				debug.out("Unable to locate ruleset '" , ruleSetURI);
                throw new RuleSetNotFoundException(ruleSetURI, this);
			}
            
            //Output the metadata once. 
            if ( debug.ON ) {
                // The flag is static, so the column type is logged at most once per class load. It
                // is set before reading, so a metadata failure is not retried on every load.
                if ( !metaDataAlreadyOutput ) {
                    try {
                        metaDataAlreadyOutput = true;
                        ResultSetMetaData meta = rs.getMetaData();
                        debug.out("Clob Column SQL Type: ", meta.getColumnType(1));
                    }
                    catch(Exception ex) {
                        debug.out("Exception while accessing Clob metadata", ex);   
                    }
                }
            }
            
			Database database = DatabaseFactory.getInstance(conn);
            //need to get the correct SQL Type from the target database
			output = database.getClob(rs, 1);
            
            // A second row means the URI and application-name pair is not unique in the table.
            if (rs.next()) {
				EntitlementsLogger.duplicateRuleSet(ruleSetURI);
                //give an error about duplicate.                
                throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .duplicateRuleSet(ruleSetURI));
			}  

        }
        catch (SQLException ex) {
            EntitlementsLogger.loadRuleSetException(ruleSetURI, ex);
    		throw new RuleException(new EntitlementsExceptionTextFormatter()
                .loadRuleSetException(ruleSetURI), ex);
        }
        finally{
            RulesTxHelper.closeResources(pStmt, rs, null);
        }

        return output;
    }

    /**
     * Mirrors the second half of insertRuleSet on an existing row: it binds the key, fetches the
     * Clob locator and writes the new XML, using the same auto-commit handling.
     */
    private void updateRuleSet(Connection conn, 
				String ruleSetURI, String ruleSetXml)
            throws RuleException {

		PreparedStatement pStmt = null;
        boolean restoreAutoCommit = false;

        try {
			if (conn.getAutoCommit()) {
				conn.setAutoCommit(false);
                                restoreAutoCommit = true;
			}
            
            Database database = DatabaseFactory.getInstance(conn);

			pStmt = RulesTxHelper.getPreparedStatement(conn,
                                        "jdbcloader.update.ruleset");
            pStmt.setString(2, ruleSetURI);
            pStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));
            Clob clob = database.getClobLocator(conn, CLOB_TABLE_NAME,
                                        "RULESET_DOCUMENT", 
                    "RULESET_URI = '" + escapeLiteral(ruleSetURI) + 
                    "' AND APPLICATION_NAME = '" +
                escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            
            debug.out("Got the ClobLocator...");
            boolean executeRequired = database.setClob(pStmt, 1, clob, ruleSetXml);
            if ( executeRequired == true ) {
                //execute the update of the ruleset
                if (pStmt.executeUpdate() != 1) {
                    EntitlementsLogger.duplicateRuleSetUpdated(ruleSetURI);
                    throw new RuleException(new EntitlementsExceptionTextFormatter()
                        .duplicateRuleSetUpdated(ruleSetURI));
                }
                if ( debug.ON )
                    debug.out("Successfully updated ruleset '", ruleSetURI);
            }
            
			// The commit happens only when this method turned auto-commit off.
			if (restoreAutoCommit == true) {
                database.commitConnection(conn);
				conn.setAutoCommit(true);
                restoreAutoCommit = false;
			}
        }
        catch (SQLException ex) {
            EntitlementsLogger.updateRuleSetException(ruleSetURI, ex);            
			// Rolls back and restores auto-commit only if this method changed it, so a caller's
			// transaction is left alone.
			if (restoreAutoCommit == true) {
                try{
                    conn.rollback();
                }
                catch (SQLException ignore) {
                    //not really anything to do.
                }
                try{
                    conn.setAutoCommit(true);
                }
                catch (SQLException ignore) {
                    //not really anything to do.
                }
                restoreAutoCommit = false;
            }
    		throw new RuleException(new EntitlementsExceptionTextFormatter()
                    .updateRuleSetException(ruleSetURI), ex);
        }
        finally {
            // Only the statement is closed; the connection belongs to the caller.
            RulesTxHelper.closeResources(pStmt, null, null);
        }
    }

    // Doubles single quotes so the value can be embedded in a SQL string literal.
    private static String escapeLiteral(String value) {
        // String.valueOf turns a null value into the text null instead of throwing.
        return String.valueOf(value).replace("'", "''");
    }
}
