package com.soldarex.commerce.util;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.TypedProperties;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.axiom.util.helper.JNDIHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import weblogic.transaction.TxHelper;

/**
 * JDBCSequencer provides thread-safe caching of sequence numbers from a database table.
 * Blocks of numbers are reserved in the table and handed out from memory.
 * The SEQUENCE_NAME column identifies the row of a sequence.
 */
public class JDBCSequencer	implements Sequencer {
	//----------------------------------------------------------------------------------------------
	//	Private Class Attributes
	//----------------------------------------------------------------------------------------------
	private static final boolean verbose = false;

	/** Default cache and step sizes.
	 */
	public static final long 	DEFAULT_CACHE_SIZE	= 2000L;
	public static final long 	DEFAULT_STEP_SIZE 	= 1L;

	/** Property names for the sequencer DataSource name and the maximum retry count.
	 *
	 */
	public static final String SEQUENCER_DATASOURCE_NAME_PROPERTY   = "commerce.jdbcSequencer.dataSource.name";
	public static final String SEQUENCER_MAX_RETRY_PROPERTY			= "commerce.jdbcSequencer.maxRetry";

	/** Sequencer Defaults
	 *
	 */
	public static final String DEFAULT_SEQUENCER_DATASOURCE_NAME 	= "weblogic.jdbc.jts.commercePool";
        public static final String DEFAULT_SEQUENCER_NAME               = "SEQUENCER";
        public static final String DEFAULT_SEQUENCE_NAME                = "Sequence";

        // Column names of the sequencer table.
        public static final String SEQUENCE_NAME_IDENTIFIER = "SEQUENCE_NAME";
        public static final String SEQUENCE_VALUE_IDENTIFIER = "CURRENT_VALUE";
        public static final String SEQUENCE_LOCK_IDENTIFIER = "IS_LOCKED";

	/** The name of the javax.sql.DataSource to use for the sequencer.
	 *  This name must be resolvable, via JNDI, under the default JNDI context.
	 */
	private static final String sequencerDataSourceName;


	//----------------------------------------------------------------------------------------------
	//	Private Object Attributes
	//----------------------------------------------------------------------------------------------
	private DataSource dataSource = null;

	private long cacheSize = DEFAULT_CACHE_SIZE;
	private long stepSize = DEFAULT_STEP_SIZE;

	/** The maximum number of times to try a insert or update a new sequence value. **/
	private static final int DEFAULT_MAX_RETRY = 5;
	private static final int maxRetry;

	/** The manager (table name) we are using to get the next available sequence number. **/
        private String sequencerTableName;

	/** The sequence (name) we are using to start allocating numbers from. **/
        private String sequenceName;

	/** The value from the last allocated sequence number. **/
	private long currentSequenceNumber = 0;

	/** The upper bound of the current sequence number cache. **/
	private long lastSequenceNumber = 0;

	/**
	 * JDBC database connection.
	 */
	private Connection databaseConnection;

	/**
	 * <code>Statement</code> to be used in the tasks performed by this class.
	 */
	private Statement statement;

	/**
	 * <code>PreparedStatement</code>s used to read the sequence value and to lock the sequence row.
	 */
	private PreparedStatement selectStatement;
	private PreparedStatement updateStatement;

	/**
	 * <code>ResultSet</code> that contains the results of the sequencer query.
	 */
	private ResultSet results;

	/**
	 * The value obtained from the Database.
	 */
	private long dbSequenceNumber;
	private long newSequenceNumber;

	/**
	 * Lock object guarding the cached sequence state.
	 */
	private Object lock = new Object();

	/** Have we gathered the maximum sequence number. _Only_ should be done once. **/
	private boolean initialized = false;

	//----------------------------------------------------------------------------------------------
	//	Constructors
	//----------------------------------------------------------------------------------------------
	static {
		// Cache the commerce pool name
		TypedProperties globalProperties = (TypedProperties)CommercePropertiesHelper.getInstance();
		sequencerDataSourceName		= globalProperties.getProperty(SEQUENCER_DATASOURCE_NAME_PROPERTY, DEFAULT_SEQUENCER_DATASOURCE_NAME);
		maxRetry 					= globalProperties.getPropertyAsInt(SEQUENCER_MAX_RETRY_PROPERTY, DEFAULT_MAX_RETRY);
	}

	/**
	 * No-argument constructor that simply uses the default manager name.
	 */
	public JDBCSequencer() {
		this(DEFAULT_SEQUENCER_NAME, DEFAULT_SEQUENCE_NAME, DEFAULT_CACHE_SIZE, DEFAULT_STEP_SIZE);
	}

	/**
	 * Constructs a new instance of the <code>JDBCSequencer</code> using
	 * the defined table name for the sequence.
	 *
	 * @param sequencerName the manager (table) name used to process the
	 * sequence.
	 * @param sequenceName the sequence (record) name used to process the
	 * sequence.
	 */
	public JDBCSequencer(String sequencerName, String sequenceName) {
		this(sequencerName, sequenceName, DEFAULT_CACHE_SIZE, DEFAULT_STEP_SIZE);
	}

	/**
	 * Constructs a new instance of the <code>JDBCSequencer</code> using
	 * the defined table name for the sequence.
	 *
	 * @param sequencerName the manager (table) name used to process the
	 * sequence.
	 * @param sequenceName the sequence (record) name used to process the
	 * sequence.
	 * @param cacheSize the initial cache size of the class.
	 */
	public JDBCSequencer(String sequencerName, String sequenceName, long cacheSize) {
		this(sequencerName, sequenceName, cacheSize, DEFAULT_STEP_SIZE);
	}

	/**
	 * Constructs a new instance of the <code>JDBCSequencer</code> using
	 * the defined table name for the sequencer and the defined sequence name.
	 *
	 * @param sequencerName the manager (table name)used to process the
	 * sequence.
	 * @param sequenceName the sequence (record name) used to process the
	 * sequence.
	 * @param cacheSize how many sequence numbers to allocate per allocation.
	 * @param stepSize the interval the sequence increments by.
	 */
     public JDBCSequencer(String sequencerName, String sequenceName, long cacheSize, long stepSize) {
	  sequencerTableName = sequencerName;
	  this.sequenceName = sequenceName;
	  setStepSize(stepSize);
	  setCacheSize(cacheSize);
     }

	/**
	 * The connection argument is ignored; every allocation opens its own connection from the
	 * configured DataSource.
	 */
	public long getNext(Connection databaseConnection) throws SQLException {
		return getNext();
	}

	public long getNext() throws SQLException {
		synchronized(lock) {
			// A block is exhausted once the counter reaches the upper bound; the first call also
			// lands here because both start at 0.
			if( currentSequenceNumber >= lastSequenceNumber ) {
				allocateSequenceBlock();
			}
			// The counter starts a block at the stored value, so the first number handed out is
			// one step above it. Example: stored 4000, cache 2000, step 1 gives 4001 through 6000.
			currentSequenceNumber += stepSize;
			return currentSequenceNumber;
		}
	}

	public long getCurrent(Connection databaseConnection) throws SQLException {
		return getCurrent();
	}

	/**
	 * Only the first call allocates a block, and later calls never do, so the value returned
	 * afterwards reflects the in-memory counter, not the table.
	 */
	public long getCurrent() throws SQLException {
		synchronized(lock) {
			if( initialized ) {
				return currentSequenceNumber;
			}

			allocateSequenceBlock();
			initialized = true;

			return currentSequenceNumber;
		}
	}

	/**
	 * Reserves the next block of cacheSize numbers in the table. The caller's JTA transaction is
	 * suspended so that the reservation commits on its own and is not rolled back with the
	 * caller's work. Every exit after the suspend must close resources and resume that
	 * transaction.
	 */
	protected final void allocateSequenceBlock() throws SQLException {
		int rowCount = 0;
		int retryCount = 0;

		Transaction currentTransaction = null;
		TransactionManager transactionManager = null;

		try	{
			transactionManager 	= TxHelper.getTransactionManager();
			// suspend returns null when no transaction is active; resumeCurrentTransaction then
			// does nothing.
			currentTransaction 	= transactionManager.suspend();
		}
		catch (SystemException se)	{
			Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "JDBCSequencer.allocateSequenceBlock(): Unexpected SystemException when trying to suspend the current transaction" + se);
			throw new SQLException("JDBCSequencer.allocateSequenceBlock() failed when trying to suspend the current transaction");
		}

		dataSource = null;
		databaseConnection = null;

		try {
			dataSource = (DataSource)JNDIHelper.getDefaultContext().lookup(sequencerDataSourceName);
		}
		catch(NamingException ne) {
			// Resume the suspended transaction before throwing.
			resumeCurrentTransaction(transactionManager, currentTransaction);
			throw new SQLException("JDBCSequencer.allocateSequenceBlock() failed during the JNDI lookup for the DataSource: " + sequencerDataSourceName);
		}

		try {
			databaseConnection = dataSource.getConnection();
			// Auto-commit is off so the lock, read and final update commit together at the single
			// commit below.
			databaseConnection.setAutoCommit(false);
		}
		catch(SQLException sqle) {
			cleanUpResources();
			resumeCurrentTransaction(transactionManager, currentTransaction);
			throw sqle;
		}

		// Read the current value of the sequence, creating the row if it does not exist.
		StringBuffer selectBuffer = new StringBuffer();
		selectBuffer.append("SELECT ");
			selectBuffer.append(SEQUENCE_VALUE_IDENTIFIER);
			selectBuffer.append(" FROM ");
			selectBuffer.append(sequencerTableName);
			selectBuffer.append(" WHERE ");
				selectBuffer.append(SEQUENCE_NAME_IDENTIFIER);
				selectBuffer.append(" = '");
				selectBuffer.append(sequenceName);
				selectBuffer.append("'");
		final String selectStatementString = selectBuffer.toString();

		try {
			selectStatement = databaseConnection.prepareStatement(selectStatementString);

			// The first pass does not count as a retry, so up to maxRetry + 1 attempts are made,
			// each after the first preceded by a one-second pause.
			while( retryCount <= maxRetry) {
				if( retryCount != 0 ) {
					Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "[RETRY " + retryCount + "] JDBCSequencer.allocateSequenceBlock() <" + selectStatementString + ">.");
					try { Thread.sleep(1000); } catch (InterruptedException ie) { }
				}

				// This result set is left positioned on the row, but only the lock step below
				// relies on it existing; the value is read again once the lock is held.
				results = selectStatement.executeQuery();

				if(results.next()) {
					break;
				}

				StringBuffer insertBuffer = new StringBuffer();
				insertBuffer.append("INSERT INTO ");
				insertBuffer.append(sequencerTableName);
				insertBuffer.append(" (");
					insertBuffer.append(SEQUENCE_NAME_IDENTIFIER);
					insertBuffer.append(", ");
					insertBuffer.append(SEQUENCE_VALUE_IDENTIFIER);
					insertBuffer.append(", ");
					insertBuffer.append(SEQUENCE_LOCK_IDENTIFIER);
					insertBuffer.append(") VALUES ('");
					insertBuffer.append(sequenceName);
					insertBuffer.append("', ");
					insertBuffer.append(0);
					insertBuffer.append(", ");
					insertBuffer.append(0);
					insertBuffer.append(")");

				try {
					statement = databaseConnection.createStatement();
					// A failed insert, for example when another process created the row first, is
					// counted as a retry and the select is run again to pick up that row.
					rowCount = statement.executeUpdate(insertBuffer.toString());
					if(rowCount == 0) {
						retryCount += 1;
						Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "JDBCSequencer.allocateSequenceBlock() could not initialize the sequence <" + sequenceName + "> in table <" + sequencerTableName + "> with a sequence value of <" + 0 + ">.");
					} else {
						break; // Exit the loop since we have successfully inserted the row.
					}
				}
				catch( SQLException e )
				{
					// Retry on failure.
					retryCount += 1;
				}
			}

			// Reached only when every attempt failed to find or insert the row.
			if(retryCount > maxRetry) {
				throw new SQLException("JDBCSequencer.allocateSequenceBlock() could not initialize " + sequenceName + " in table <" + sequencerTableName + ">");
			}
		}
		catch(SQLException e) {
			cleanUpResources();
			resumeCurrentTransaction(transactionManager, currentTransaction);
			throw e;
		}

		// Setup UPDATE Statements (and _EXECUTE_) to lock the row(s).
		StringBuffer obtainLockBuffer = new StringBuffer();
		obtainLockBuffer.append("UPDATE ");
		obtainLockBuffer.append(sequencerTableName);
		obtainLockBuffer.append(" SET ");
			obtainLockBuffer.append(SEQUENCE_LOCK_IDENTIFIER);
			// The lock is an application flag in the IS_LOCKED column, not a database lock; only a
			// row with the flag at 0 or NULL is claimed, so a zero row count means another holder
			// has it.
			obtainLockBuffer.append(" = 1");
		obtainLockBuffer.append(" WHERE ");
			obtainLockBuffer.append(SEQUENCE_NAME_IDENTIFIER);
			obtainLockBuffer.append(" = '");
			obtainLockBuffer.append(sequenceName);
			obtainLockBuffer.append("' AND (");
			obtainLockBuffer.append(SEQUENCE_LOCK_IDENTIFIER);
			obtainLockBuffer.append(" = 0 OR ");
			obtainLockBuffer.append(SEQUENCE_LOCK_IDENTIFIER);
			obtainLockBuffer.append(" IS NULL)");
		final String obtainLockStatementString = obtainLockBuffer.toString();

		try {
			updateStatement = databaseConnection.prepareStatement(obtainLockStatementString);

			retryCount = 0;
			rowCount = 0;
			// A do-while, so at least one lock attempt is made even if maxRetry is negative.
			do {
				if( retryCount != 0 ) {
					Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "[RETRY " + retryCount + "] JDBCSequencer.allocateSequenceBlock() <" + obtainLockStatementString + ">.");
					try { Thread.sleep(1000); } catch (InterruptedException ie) { }
				}

				try {
					rowCount = updateStatement.executeUpdate();
					if(rowCount == 0) {
						retryCount += 1;
					} else {
						break; // Exit the loop since we have successfully updated the row.
					}
				}
				catch( SQLException e )
				{
					// Retry on failure.
					retryCount += 1;
				}
			}
			while( retryCount <= maxRetry);

			if(retryCount > maxRetry) {
				throw new SQLException("JDBCSequencer could not acquire the application lock (" + SEQUENCE_LOCK_IDENTIFIER + " column) for the " + sequenceName + " row in WLCS_SEQUENER after " + maxRetry + " attempts");
			}
		}
		catch(SQLException e) {
			cleanUpResources();
			resumeCurrentTransaction(transactionManager, currentTransaction);
			throw e;
		}

		try	{

			// We are locked perform the work we need to.
			// 1. Grab the row and return the sequence number.
			results = selectStatement.executeQuery();
			if(results.next()) {
				// A NULL stored value is read as 0.
				dbSequenceNumber = JdbcHelper.getLong(results, 1);
			} else {
				throw new SQLException("JDBCSequencer.allocateSequenceBlock() could not retrieve current value for the sequence " + sequenceName + " in table <" + sequencerTableName + "> after setting the sequence lock (" + SEQUENCE_LOCK_IDENTIFIER + " column).");
			}

			// 2. Update the row with the next sequence threshold and remove the lock.
			newSequenceNumber = dbSequenceNumber + cacheSize;

			StringBuffer updateBuffer = new StringBuffer();

			updateBuffer.append("UPDATE ");
			updateBuffer.append(sequencerTableName);
			updateBuffer.append(" SET ");
				updateBuffer.append(SEQUENCE_VALUE_IDENTIFIER);
				updateBuffer.append(" = " + newSequenceNumber);
				updateBuffer.append(", ");
				updateBuffer.append(SEQUENCE_LOCK_IDENTIFIER);
				// Writing the new value and clearing the flag in one statement releases the lock
				// in the same commit.
				updateBuffer.append(" = 0");
			updateBuffer.append(" WHERE ");
				updateBuffer.append(SEQUENCE_NAME_IDENTIFIER);
				updateBuffer.append(" = '");
				updateBuffer.append(sequenceName);
				updateBuffer.append("'");

			// statement is still set when an insert ran in the loop above; otherwise it is created
			// here.
			if(statement == null) {
				statement = databaseConnection.createStatement();
			}

			rowCount = statement.executeUpdate(updateBuffer.toString());
			if(rowCount == 0) {
				throw new SQLException("JDBCSequencer could not update the sequence <" + sequenceName + "> in table <" + sequencerTableName + "> with a new sequence value of <" + newSequenceNumber + ">.");
			}

			databaseConnection.commit();
		}
		catch(SQLException e) {
			try { databaseConnection.rollback(); } catch(SQLException re) {}
			throw e;
		}
		finally
		{

			// Cleanup all resources we acquired
			cleanUpResources();
			// This runs on success and on failure, so the connection is always closed and the
			// caller's transaction is always resumed.
			resumeCurrentTransaction(transactionManager, currentTransaction);
		}

		// Set the cached values, only after successful allocation
		currentSequenceNumber = dbSequenceNumber;
		lastSequenceNumber = newSequenceNumber;
	}

	/**
	 * Each close has its own catch so that one failure does not stop the rest; the fields are
	 * nulled so later allocations start fresh.
	 */
	protected final void cleanUpResources() {
		try {if(statement != null) {statement.close(); statement = null;}} catch(SQLException e) {}
		try {if(selectStatement != null) {selectStatement.close(); selectStatement = null;}} catch(SQLException e) {}
		try {if(updateStatement !=null) {updateStatement.close(); updateStatement = null;}} catch(SQLException e) {}
		try {if(databaseConnection != null) {databaseConnection.close(); databaseConnection = null;}} catch(SQLException e) {}
	}

	private final void resumeCurrentTransaction(TransactionManager transactionManager, Transaction currentTransaction) {
		if( currentTransaction != null ) {
			try {
				transactionManager.resume(currentTransaction);
			}
			catch(InvalidTransactionException ite) {
				ite.printStackTrace();
			}
			catch(SystemException se) {
				se.printStackTrace();
			}
		}
	}

	public long getIncrementAmount() {
		return getCacheSize();
	}

	public void setIncrementAmount(long incrementAmount) {
		setCacheSize(incrementAmount);
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long cacheSize) {
		// The the newCacheSize must be positive (non-negative)
		if (cacheSize < 1) {
			throw new IllegalArgumentException("The new cache size must be greater than 0.");
		}

		synchronized(lock) {
			if (this.cacheSize == cacheSize) {
				return;
			}

			// cacheSize is kept a multiple of stepSize and at least one step. Example: step 3,
			// cache 10 gives remainder 1, so cache becomes 12.
			this.cacheSize = Math.max(cacheSize, stepSize);

			// Round cacheSize to match stepSize
			long remainder = this.cacheSize % stepSize;
			if( remainder != 0 ) {
				this.cacheSize += stepSize - remainder;
			}

			// Reset our cache
			this.currentSequenceNumber = 0;
			this.lastSequenceNumber = 0;
		}
	}

	public long getStepSize() {
		return stepSize;
	}

	public void setStepSize(long stepSize) {
		// The the newStepSize must be positive (non-negative)
		if (stepSize < 1) {
			throw new IllegalArgumentException("The new cache size must be greater than 0.");
		}

		synchronized(lock) {
			if( this.stepSize == stepSize ) {
				return;
			}

			this.stepSize = stepSize;

			// StepSize has changed therefore make sure that we are still at least as large a cacheSize
			this.cacheSize = Math.max(cacheSize, this.stepSize);

			// Round cacheSize to match stepSize
			long remainder = cacheSize % this.stepSize;
			if( remainder != 0 ) {
				this.cacheSize += (this.stepSize - remainder);
			}

			// Reset our cache
			this.currentSequenceNumber = 0;
			this.lastSequenceNumber = 0;
		}
	}

	public String getSequencerName() {
		return sequencerTableName;
	}

	public void setSequencerName(String sequencerName) {
		synchronized(lock) {
			// Throws NullPointerException if the current table name is null.
			if(sequencerTableName.equals(sequencerName))
				return;

			// Set new sequencer
			sequencerTableName = sequencerName;

			// Reset our cached values
			this.currentSequenceNumber = 0;
			this.lastSequenceNumber = 0;
		}
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		synchronized(lock) {
			if(this.sequenceName.equals(sequenceName))
				return;

			// Set new sequence name
			this.sequenceName = sequenceName;

			// Reset our cached values
			this.currentSequenceNumber = 0;
			this.lastSequenceNumber = 0;
		}
	}
}
