package com.bea.p13n.util.jdbc.internal;

import com.bea.p13n.i18n.UtilitiesExceptionTextFormatter;
import com.bea.p13n.i18n.UtilitiesLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.logging.NonCatalogLogger;

/**
 * The Sequencer interface guarantees uniform access to getting unique sequence numbers.
 * The class supports both using an existing connection, or using a datasource.
 * <p>
 * A sequencer instance maintains an instance level cache for the sequenceName.
 * </p><p>
 * Additionally, it synchronizes calls to the database at the class level.
 * This helps to cut down on database concurrency problems by only allowing a
 * single thread of execution to get a new sequence block at a time.
 * If you are sharing the sequenceName between VMs, you may not
 * realize any benefit from doing this, but should be aware you are not
 * experiencing this feature.
 * </p><p>
 * You can by pass the class level synchronization
 * by setting the system property 'JdbcSequencer.class.mutex.disable' to true.
 * </p><p>
 * You can also force the cache size to have a consistent fixed value
 * by setting the system property 'JdbcSequencer.cache.size.override' to
 * a positive, non-zero, integer value.
 *
 */
public final class JdbcSequencer implements Sequencer
		{
    private static final Debug debug = Debug.getInstance( JdbcSequencer.class );

    private static boolean disableClassMutex = false;
    private static Object classMutex = new Object();
    private static int cacheSizeOverride = 0;
    private static final UtilitiesExceptionTextFormatter exceptionFormatter =
			new UtilitiesExceptionTextFormatter();

    /** The default cache size */
    public static final long DEFAULT_CACHE_SIZE = 2000;

    /** The default step size */
    public static final long DEFAULT_STEP_SIZE = 1;

    /** The default datasource name */
    public static final String DEFAULT_SEQUENCER_DATASOURCE_NAME =
		    "p13n.sequencerDataSource";

    /** The default sequencer table name */
    public static final String DEFAULT_SEQUENCER_NAME = "SEQUENCER";

    /** The default sequence name */
    public static final String DEFAULT_SEQUENCE_NAME = "Sequence";

    /**
     * The sequence table's SEQUENCE_NAME field name
     */
    public static final String SEQUENCE_NAME_IDENTIFIER = "SEQUENCE_NAME";

    /**
     * The sequence table's CURRENT_VALUE field name
     */
    public static final String SEQUENCE_VALUE_IDENTIFIER = "CURRENT_VALUE";

    /**
     * The sequence table's IS_LOCKED field name
     */
    public static final String SEQUENCE_LOCK_IDENTIFIER = "IS_LOCKED";

    /**
     * The number of times to retry a locked row before giving up.
     * This only matters if the locked row has been orphaned for some
     * reason.
     */
    private static final int RETRY_ATTEMPTS = 5;

    /**
     * The number of milliseconds to sleep between retry attempts of row locks.
     */
    private static final long RETRY_SLEEP_MILLIS = 1000;

    /**
     * Always at least stepSize and a whole multiple of it.
     */
    private long cacheSize;
    private final long stepSize;

    private final String sequencerTableName;
    private String sequenceName;
    private final boolean txRequiresNew;
    private final boolean setConnectionAutoCommit;

    /**
     * Holds a value only between getConnection and closeConnection of one allocation.
     */
    private boolean savedAutoCommit = false;
    /**
     * Both fields start at 0, so the first getNext always allocates a block.
     */
    private long currentSequenceNumber = 0;
    private long lastSequenceNumber = 0;

    private DataSource dataSource = null;
    /**
     * With a DataSource this holds a pooled connection only during an allocation and is null
     * otherwise. A caller-supplied connection is never closed here.
     */
    private Connection databaseConnection;

    /**
     * Static initializers run in textual order, so the logger field declared below is still null
     * here and must not be used in this block.
     */
    static
	{
        // Check if class mutex should be disabled
        String prop = System.getProperty( "JdbcSequencer.class.mutex.disable" );
        if ( "true".equalsIgnoreCase( prop ) )
		{
            disableClassMutex = true;
            debug.out( "JdbcSequencer.class.mutex.disable is set to true. The class mutex will NOT be in use." );
        } else
		{
            debug.out( "JdbcSequencer.class.mutex.disable is set to false. The class mutex will be in use." );
        }

        // Check if the cache size should be explicitly forced.
        prop = System.getProperty( "JdbcSequencer.cache.size.override" );
        if ( prop != null )
		{
            try
			{
                // A parse failure leaves the override at 0. A negative value is stored here but
                // the constructor ignores it, because it only applies values above 0.
                cacheSizeOverride = Integer.parseInt( prop );
                debug.out( "JdbcSequencer.cache.size.override has been recognized. All sequence caches will be of size = " + cacheSizeOverride );
            } catch ( NumberFormatException nfe )
			{
                // Silently ignore.
            }
        }
        if ( cacheSizeOverride == 0 )
		{
            debug.out( "JdbcSequencer.cache.size.override is not set or is not an integer." );
        }
    }

    private static final NonCatalogLogger logger =
			new NonCatalogLogger( JdbcSequencer.class.getName() );

    /**
     * Creates a sequencer with the default settings.
     */
    public JdbcSequencer()
	{
        // Cache size 0 selects DEFAULT_CACHE_SIZE, or the system override if set. Step is 1, and
        // with no DataSource or Connection the JNDI DataSource is used. Failed allocations are
        // rolled back.
        this( null, null, 0, 1, null, null, true, false );
    }

    /**
     * Constructs a new Sequencer with the given parameters.
     * You may either supply a DataSource or JDBC Connection.
     * You must not supply both.
     * <p>
     * If no sequencer name is given, the database tablename is assumed to be SEQUENCER,
     * so the user must have permission to access this table if running in
     * secure mode.
     * </p><p>
     * If no sequence name is given, the sequence item is assumed to be Sequence.
     * </p><p>
     * The connection MUST NOT be in AutoCommit mode.
     * If neither a connection nor a datasource is supplied, this class will get a connection
     * from a DataSource found at the JNDI node 'p13n.sequencerDataSource'.
     * </p>
     *
     * @param theSequencerName name of the sequencer tablename, if null, use default.
     * @param theSequenceName name of the sequence item, if null, use default.
     * @param theCacheSize size of cache, &ge; 0, where 0 means use default.
     * @param theStepSize size to increment values of sequence on each call to insure uniqueness, &ge; 1.
     * @param theDataSource DataSource to get connection from.
     * @param theConnection JDBC Connection, must not be in autocommit mode.
     * @param doTxRequiresNew true to roll back the connection when allocating
     * a new sequence block fails.
     * @param doSetConnectionAutoCommit true if logic sets a user-supplied
     * connection to autocommit=false while allocating, restoring it afterwards.
     */
    public JdbcSequencer( String theSequencerName,
			String theSequenceName,
						  long theCacheSize,
						  final long theStepSize,
						  final DataSource theDataSource,
						  final Connection theConnection,
						  boolean doTxRequiresNew, boolean doSetConnectionAutoCommit )
				{
        if ( debug.ON )
		{
            debug.out( "Creating sequencer ",
						( theSequenceName + "\n CacheSize: " + theCacheSize
                    + "\n StepSize: " + theStepSize
                    + "\n DataSource: " + theDataSource
                    + "\n Connection: " + theConnection
                    + "\n TxRequiresNew: " + doTxRequiresNew
                    + "\n SetConnectionAutoCommit: " + doSetConnectionAutoCommit ) );
        }
        // Null selects the default, but a blank name is rejected rather than defaulted.
        if ( theSequencerName == null )
		{
            theSequencerName = DEFAULT_SEQUENCER_NAME;
        } else if ( theSequencerName.trim().length() == 0 )
		{
            throw new IllegalArgumentException(
					exceptionFormatter.invalidArgument( "sequencerName", theSequencerName ) );
        }
        if ( theSequenceName == null )
		{
            theSequenceName = DEFAULT_SEQUENCE_NAME;
        } else if ( theSequenceName.trim().length() == 0 )
		{
            throw new IllegalArgumentException(
					exceptionFormatter.invalidArgument( "sequenceName", theSequenceName ) );
        }
        // The override wins over any caller value, including a negative one that would otherwise
        // be rejected below.
        if ( cacheSizeOverride > 0 )
		{
            theCacheSize = cacheSizeOverride;
            debug.out( ( theSequenceName + ": cache size has been force set to size = " + cacheSizeOverride ) );
        } else if ( theCacheSize == 0 )
		{
            theCacheSize = DEFAULT_CACHE_SIZE;
        } else if (theCacheSize < 0)
		{
            throw new IllegalArgumentException(
                    exceptionFormatter.invalidSequencerCacheSize(theCacheSize));
        }
        if ( theStepSize < 1 )
		{
            throw new IllegalArgumentException(
                    exceptionFormatter.invalidSequencerStepSize(theStepSize));
        }
        // When neither is supplied, the JNDI lookup is deferred to the first allocation in
        // getConnection, so construction does not need the naming service.
        if ( ( theDataSource != null ) && ( theConnection != null ) )
		{
            throw new IllegalArgumentException(
					exceptionFormatter.bothConnectionAndDataSourceSet() );
        }

        this.sequencerTableName = theSequencerName;
        this.sequenceName = theSequenceName;
        this.stepSize = theStepSize;
        this.dataSource = theDataSource;
        this.databaseConnection = theConnection;
        this.txRequiresNew = doTxRequiresNew;
        this.setConnectionAutoCommit = doSetConnectionAutoCommit;

        long remainder;

        // Size cache to multiples of stepsize
        if ( theCacheSize < stepSize )
		{
            if ( debug.ON )
			{
                debug.out( sequenceName + ": Cache is smaller than step - resetting equal to step." );
                debug.out( "Step size is", stepSize );
                debug.out( "Desired cache size was", theCacheSize );
            }
            theCacheSize = stepSize;
        }
        remainder = theCacheSize % stepSize;
        if ( remainder != 0 )
		{
            if ( debug.ON )
			{
                debug.out( sequenceName + ": Cache is not multiple of step - adjusting up" );
                debug.out( "Step size is", stepSize );
                debug.out( "Cache size was", theCacheSize );
            }
            // Rounds the cache up to the next multiple of the step so that a block holds a whole
            // number of steps. For example, cache 10 with step 3 gives remainder 1 and a cache of
            // 12, and a block then hands out 3, 6, 9 and 12.
            theCacheSize += ( stepSize - remainder );
            if ( debug.ON )
			{
                debug.out( "Cache adjusted  to", theCacheSize );
            }
        }

        //Note:  Since cacheSize is final, this is the only place we can set it
        this.cacheSize = theCacheSize;
    }

    /**
     * Gets the next unique sequence number from the designated sequence item.
     * Increments, if necessary, on each call.
     * Creates the sequence row on the fly if it does not exist yet.
     * Synchronized at the instance level.
     *
     * @return the next sequence number, non-negative, &ge; 0.
     * @exception SQLException if unable to get a new sequence block.
     */
    @Override
    public synchronized long getNext()
                    throws SQLException
    {
        // debug
        if ( debug.ON )
        {
            debug.out( " currentSequenceNumber <" + currentSequenceNumber +
					">, lastSequenceNumber <" + lastSequenceNumber + ">." );
        }
        // This test runs under the instance lock, so no other thread using this instance can
        // allocate between the test and the allocation below.
        if ( needsNewBlock() )
        {
            // This prevents executing this block unnecessarily
            if ( !disableClassMutex )
			{
                // Serializes block allocation across all instances in this JVM, since the instance
                // lock from getNext only covers one instance. Other processes sharing the table
                // are coordinated only by the IS_LOCKED flag on the row.
                synchronized ( classMutex )
				{
                    if ( debug.ON )
					{
						debug.out( sequenceName
								+ " entering class level mutex to get new sequence range." );
                    }

                    // Allocate new sequence block
                    if ( txRequiresNew )
					{
                        allocateSequenceBlockNewTx();
                    } else
					{
                        allocateSequenceBlock();
                    }

                    if ( debug.ON )
					{
                        debug.out( sequenceName + " exiting class level mutex to get new sequence range." );
                    }
                }
            } else
			{
                // Allocate new sequence block
                if ( txRequiresNew )
				{
                    allocateSequenceBlockNewTx();
                } else
				{
                    allocateSequenceBlock();
                }
            }
        }
        // The block is (currentSequenceNumber, lastSequenceNumber], so the first value handed out
        // is the stored database value plus one step. With a stored value of 0, cache 2000 and
        // step 1, this returns 1 to 2000 and leaves 2000 in the table for the next block. Because
        // cacheSize is a multiple of stepSize, the counter lands exactly on lastSequenceNumber
        // instead of stepping past it.
        currentSequenceNumber += stepSize;

        return currentSequenceNumber;
    }

    /**
     * Sets the sequence item that this sequencer draws from.
     *
     * @param theSequenceName name of the sequence item, not blank.
     */
    public synchronized void setSequenceName( String theSequenceName )
	{
        if ( ( theSequenceName == null ) || ( theSequenceName.trim().length() == 0 ) )
		{
            throw new IllegalArgumentException(
					exceptionFormatter.invalidArgument( "sequenceName", theSequenceName ) );
        }
        this.sequenceName = theSequenceName;
        currentSequenceNumber = lastSequenceNumber;
    }

    /**
     * Sets the number of values allocated at a time; raised to a whole
     * multiple of the step size, as in the constructor.
     *
     * @param theCacheSize size of cache, &ge; 0, where 0 means use default.
     */
    public synchronized void setCacheSize( long theCacheSize )
	{
        if ( cacheSizeOverride > 0 )
		{
            theCacheSize = cacheSizeOverride;
        } else if ( theCacheSize == 0 )
		{
            theCacheSize = DEFAULT_CACHE_SIZE;
        } else if ( theCacheSize < 0 )
		{
            throw new IllegalArgumentException(
                    exceptionFormatter.invalidSequencerCacheSize( theCacheSize ) );
        }
        if ( theCacheSize < stepSize )
		{
            theCacheSize = stepSize;
        }
        long remainder = theCacheSize % stepSize;
        if ( remainder != 0 )
		{
            theCacheSize += ( stepSize - remainder );
        }
        this.cacheSize = theCacheSize;
    }

    /**
     * Gets the cache size setting for this instance.
     * @return the cache size.
     */
    public long getCacheSize()
	{
        return cacheSize; // We can assume we initialized ok
    }

    /**
     * Gets the step size setting for this instance.
     * @return the step size.
     */
    public long getStepSize()
	{
        return stepSize; // We can assume we initialized ok
    }

    /**
     * Gets the name of the sequence table.
     * @return the name of the sequencer table.
     */
    public String getSequencerName()
	{
        return sequencerTableName; // We can assume we initialized ok
    }

    /**
     * Gets the name of the sequence item.
     * @return the name of the sequence item.
     */
    public String getSequenceName()
	{
        return sequenceName; // We can assume we initialized ok
    }

    /**
     * Checks to see if a logical range of sequence numbers has been exhausted.
     * @return true if needs a new range of sequence numbers, else false if has one.
     */
    private boolean needsNewBlock()
	{
        if ( debug.ON )
		{
            debug.out( ( "Current sequence number: " + currentSequenceNumber ) + ", last sequence number: " + lastSequenceNumber );
        }

        return currentSequenceNumber >= lastSequenceNumber;
    }

    /**
     * Gets a new logical range of sequence numbers, according to those read from the database.
     * @exception SQLException with reason for failure.
     */
    private final void allocateSequenceBlock()
                    throws SQLException
    {
        if ( debug.ON )
		{
            debug.out( ( sequenceName + " Allocating new block" ) );
        }
        try
		{
            getConnection();

            // Lazy sequence version management
            ensureRowInitialized();

            incrementSequenceValue();

            // If this sequencer is using a user-supplied connection
            // and it is in autocommit mode, this commit
            // will throw exceptions.  In this case the user
            // should unset 'autocommit'
            debug.out( ( "Commiting new block" ) );
            // Unlike allocateSequenceBlockNewTx, a failure here is not rolled back; anything
            // written on the connection is left to its owner.
            databaseConnection.commit();

        } catch ( SQLException sqlException )
		{
            if ( debug.ON )
			{
                sqlException.printStackTrace();
            }
            logger.error( "Cannot allocate sequence block: ", sqlException );

            throw sqlException;
        } finally
		{
            closeConnection();
        }
    }

    /**
     * Gets a new logical range of sequence numbers, according to those read from the database.
     * Rolls back the connection if the allocation fails.
     * @exception SQLException with reason for failure.
     */
    private final void allocateSequenceBlockNewTx()
                    throws SQLException
    {
        if ( debug.ON )
		{
            debug.out( "Allocating new block using new transaction" );
        }

        try
		{
            getConnection();

            // Lazy sequence version management
            ensureRowInitialized();

            incrementSequenceValue();

            databaseConnection.commit();

            if ( debug.ON )
			{
                debug.out( "Committed " );
            }
        } catch ( SQLException sqlException )
		{
            try
			{
                // Rollback errors are swallowed so that the original SQLException is the one
                // rethrown.
                databaseConnection.rollback();
            } catch ( Throwable ignore )
			{
                // Cover up problems with rolling back
				debug.out(
						( sequenceName + " Exception rolling back connection: " ),
						ignore.toString() );
            }
            if ( debug.ON )
			{
                sqlException.printStackTrace();
            }
            logger.error( "Cannot allocate sequence block: ", sqlException );

            throw sqlException;
        } finally
		{
            closeConnection();
        }
    }

    /**
     * Initializes the database connection by using datasource (and creating a connection),
     * if necessary.  Otherwise, the supplied connection is used by calling code.
     *
     * @exception SQLException if could not get a connection.
     */
    private synchronized void getConnection()
                    throws SQLException
    {
        // This is true only when neither a DataSource nor a Connection was supplied. Once the
        // lookup succeeds, dataSource stays set, so later allocations skip JNDI and draw from the
        // pool.
        if ( ( dataSource == null ) && ( databaseConnection == null ) )
		{
            // Lookup DataSource
            try
			{
                if ( debug.ON )
				{
					debug.out( "Looking up datasource",
							DEFAULT_SEQUENCER_DATASOURCE_NAME );
                }
                dataSource =
						JndiHelper.lookupDataSource( DEFAULT_SEQUENCER_DATASOURCE_NAME );

            } catch ( NamingException ne )
			{
				debug.out(
						( sequenceName + " Error looking up datasource:" ), ne );
				logger.error( exceptionFormatter
						.dataSourceNotFound( DEFAULT_SEQUENCER_DATASOURCE_NAME ), ne );

                throw new SQLException(
						exceptionFormatter
								.dataSourceNotFound( DEFAULT_SEQUENCER_DATASOURCE_NAME ) );
            }
        }

        // Now set up database connection
        if ( dataSource != null )
		{
            // Always use connection from datasource
            databaseConnection = dataSource.getConnection();
            // Pooled connections are taken out of autocommit so the lock, increment and commit of
            // an allocation form one transaction.
            databaseConnection.setAutoCommit( false );
        } else
		{
            // Use user-supplied connection.  This could be a problem
            // later on when we want to commit, if it is set for AutoCommit
            // mode.  However, we have no way of knowing ahead of time.
            // The user can set setConnectionAutoCommit to true in the
            // constructor to suppress this.
            if ( setConnectionAutoCommit )
			{
                // Remembered so that closeConnection can put the caller's connection back as it
                // was.
                savedAutoCommit = databaseConnection.getAutoCommit();
                if ( debug.ON )
				{
                    debug.out( ( sequenceName + ": Setting Connection AutoCommit to false, was:" ), savedAutoCommit );
                }
                databaseConnection.setAutoCommit( false );
            }
        }
    }

    /**
     * Closes connection if it was acquired from a datasource.
     * Forces the connection to be acquired from the pool, rather than
     * hang on to it.
     * Resets the autocommit setting for the supplied connection to its
     * previously saved setting if it was not from a datasource.
     */
    private void closeConnection()
	{
        if ( databaseConnection != null )
		{
            if ( dataSource != null )
			{
                // Close and null out the connection if it came from a datasource
                JdbcHelper.close( databaseConnection );
                // Nulled so that the next allocation takes a fresh connection from the pool
                // instead of the closed one.
                databaseConnection = null;
            } else
			{
                // Reset autocommit if User-supplied Connection
                if ( setConnectionAutoCommit )
				{
                    // A failure to restore is logged but not thrown, so it cannot replace an
                    // exception already propagating from the allocation.
                    try
					{
                        if ( debug.ON )
						{
                            debug.out( ( sequenceName + ": Resetting Connection AutoCommit to" ), savedAutoCommit );
                        }
                        databaseConnection.setAutoCommit( savedAutoCommit );
                    } catch ( SQLException e )
					{
						debug.out(
								( sequenceName + ": Problem resetting autocommit" ), e );
						logger.warning( "Problem resetting autocommit: ", e );
                        UtilitiesLogger.resetAutoCommitError(savedAutoCommit, e);
                    }
                }
            }
        }
    }

    /**
     * Causes the row for the SEQUENCE_NAME to be created, if it does not exist.
     *
     * @throws SQLException if it send statements to the database unsuccessfully
     */
    private void ensureRowInitialized()
                    throws SQLException
    {
        if ( !isRowInitialized() )
		{
            if ( debug.ON )
			{
                debug.out( "Row not initialized, inserting row" );
            }
            insertRowWithRetry();
        }
    }

    /**
     * Pings the database row for the SEQUENCE_NAME to see if it has
     * already been created.
     *
     * @return true if the row could be read, else false
     */
    private boolean isRowInitialized()
    {
        boolean answer = false;
        // Any SQLException from the query counts as "not initialized", not only a missing row. A
        // connection failure therefore also leads into the insert retries.
        try
		{
            querySequenceValue();
            answer = true;
        } catch ( SQLException ignore )
		{
            if ( debug.ON )
			{
                debug.out(
						( sequenceName + ": Row is not initialized: "
								+ ignore.toString() + ".  This is OK." ) );
            }
			logger.info( "Row is not initialized. ", ignore );
        }
        return answer;
    }

    /**
     * Attempts to insert a new row for the SEQUENCE_NAME if one is not found.
     * Will retry if for some reason it doesn't get it the first time
     * @throws SQLException when row could not be created.
     */
    private void insertRowWithRetry()
                    throws SQLException
    {
        debug.here();

        int retryCount = 0;
        boolean success = false;
        // Allows up to RETRY_ATTEMPTS + 1 = 6 tries with 1 s sleeps between them, so about 5 s
        // pass before giving up.
        while ( !success && ( retryCount <= RETRY_ATTEMPTS ) )
		{
            if ( debug.ON )
			{
				debug.out( ( sequenceName + ": insert row retry =" ), retryCount );
            }
            if ( retryCount != 0 )
			{ // sleep for a bit ...
                try
				{
                    // An interrupt only cuts the sleep short; the loop keeps retrying.
                    Thread.sleep( RETRY_SLEEP_MILLIS );
                } catch ( InterruptedException ignore )
				{
                }
            }
            // Rechecking before each insert counts a row created meanwhile by another thread or
            // process as success, for instance after our own insert failed on a duplicate key.
            success = isRowInitialized();
            if ( !success )
			{
                SQLException problemToLog = null;

                try
				{
                    if ( debug.ON )
					{
                        debug.out( ( sequenceName + ": Try again to initialize row ... " ) );
                    }
                    success = insertRow();

                } catch ( SQLException e )
				{
                    if ( debug.ON )
					{
                        debug.out( ( sequenceName + ": Error in insert" ), e );
                    }
                    problemToLog = e;
                }
                if ( !success )
				{
                    retryCount++;
                    if ( debug.ON )
					{
                        debug.out( sequenceName + ": No success after " + retryCount + " retries" );
                    }
                    UtilitiesLogger.sequenceInitializeError(sequenceName, sequencerTableName,
                            problemToLog);
                }
            }
        }

        if ( !success )
		{
            if ( debug.ON )
			{
                debug.out( sequenceName + ": Retry count exceeded after " + retryCount + " retries" );
            }
            throw new SQLException( exceptionFormatter
                    .sequenceNotInitiated(sequenceName, sequencerTableName ) );
        }
    }

    /**
     * Inserts a new row into the SEQUENCE_TABLE for the SEQUENCE_NAME.
     *
     * @return true if row for SEQUENCE_NAME was inserted successfully, else false
     * @throws SQLException when attempt to insert a record fails
     */
    private boolean insertRow()
                    throws SQLException
    {
        // A new row starts unlocked with CURRENT_VALUE 0, so the first number a sequencer returns
        // is stepSize.
        String sql = "INSERT INTO " + sequencerTableName + " ("
				+
				SEQUENCE_NAME_IDENTIFIER + ", " + SEQUENCE_VALUE_IDENTIFIER
				+ ", " +
                SEQUENCE_LOCK_IDENTIFIER + ") " +
                "VALUES (?, 0, 0)";

        PreparedStatement ps = null;
        int count;

        try
		{
            if ( debug.ON )
			{
                debug.out( ( sequenceName + ": Inserting row:" ), sql );
            }
            ps = databaseConnection.prepareStatement( sql );
            ps.setString( 1, sequenceName );

            count = ps.executeUpdate();

            if ( debug.ON )
			{
                debug.out(
						( sequenceName + ": insert returned count=" ), count );
            }

        } finally
		{
            JdbcHelper.close( ps );
        }
        return count == 0 ? false : true;
    }

    /**
     * Locks the SEQUENCE_NAME row, advances its CURRENT_VALUE by the cache size
     * and unlocks it again, recording the newly reserved range.
     * Placing the code here ensures synchronization.
     * @throws SQLException if could not set or unset the row
     */
    private synchronized void incrementSequenceValue()
                    throws SQLException
    {
        // get identify of next sequence number
        this.setRowLockWithRetry( true );

        long dbSequenceNumber;
        PreparedStatement ps = null;

        // The lock is taken before this try. If acquiring it fails, the exception propagates
        // without the unlock below, which would otherwise clear a lock held by someone else.
        try
		{
            dbSequenceNumber = querySequenceValue();
            // The new CURRENT_VALUE is the top of this block. For example, a stored 4000 with
            // cache 2000 stores 6000, and this instance then hands out 4001 to 6000.
            long newSequenceNumber = dbSequenceNumber + cacheSize;
            // Writing the new value and clearing IS_LOCKED in one statement means a successful
            // update also releases the lock. Only the failure path needs the separate unlock.
            String sql = "UPDATE " + sequencerTableName + " SET "
					+ SEQUENCE_VALUE_IDENTIFIER + " = ? , "
					+ SEQUENCE_LOCK_IDENTIFIER + " = 0" + " WHERE "
					+ SEQUENCE_NAME_IDENTIFIER + " = ?";
            if ( debug.ON )
			{
                debug.out( ( sequenceName + ": Incrementing sequence value:" ), sql );
            }
            ps = databaseConnection.prepareStatement( sql );
            ps.setLong( 1, newSequenceNumber );
            ps.setString( 2, sequenceName );

            // A count of 0 means the row is gone since the query. Throwing sends control to the
            // catch below, which releases the lock, and the range fields keep their old values so
            // the next getNext tries again.
            int count = ps.executeUpdate();
            if ( count == 0 )
			{
                throw new SQLException( exceptionFormatter.sequenceUpdateFailed(
						sequenceName, sequencerTableName, newSequenceNumber ) );
            }

            // Only record the new range once the update has succeeded
            currentSequenceNumber = dbSequenceNumber;
            lastSequenceNumber = newSequenceNumber;

        } catch ( SQLException e )
		{
            boolean unlocked = false;

            // This block does an all or nothing - we either get
            // a new block or we don't ... If we can't get it, make sure
            // we unlock by hook or crook
            try
			{
                if ( debug.ON )
				{
                    debug.out( ( sequenceName + ": Something bad happened - attempting unlock" ), e );
                }
                // When unlocking, setRowLock adds no IS_LOCKED condition, so this succeeds
                // whenever the row exists.
                this.setRowLockWithRetry( false );

            } catch ( SQLException serious ) // didn't unlock
			{
                if ( debug.ON )
				{
                    debug.out( ( sequenceName + ": UNABLE TO UNLOCK ROW - THIS IS SERIOUS - UNLOCK MANUALLY" ) );
                }
                UtilitiesLogger.unlockRowFailure(sequenceName, sequencerTableName,
						SEQUENCE_NAME_IDENTIFIER, SEQUENCE_LOCK_IDENTIFIER,
						serious );
            }

            // The original failure is rethrown even when unlocking worked, so the caller never
            // receives a partial block.
            throw e;
        } finally
		{
            JdbcHelper.close( ps );
        }
    }

    /**
     * Gets the value of the SEQUENCE_NAME row's CURRENT_VALUE field.
     * @throws SQLException if could not get the value
     */
    private long querySequenceValue()
                    throws SQLException
    {

        String sql = "SELECT " + SEQUENCE_VALUE_IDENTIFIER + " FROM "
				+ sequencerTableName + " WHERE "
				+ SEQUENCE_NAME_IDENTIFIER + " = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
		{
            if ( debug.ON )
			{
				debug.out( "Query value:", sql );
            }
            ps = databaseConnection.prepareStatement( sql );
            ps.setString( 1, sequenceName );

            rs = ps.executeQuery();

            // A missing row surfaces as an SQLException, and isRowInitialized relies on this to
            // detect that the row is absent.
            if ( !rs.next() )
			{
                if ( debug.ON )
				{
                    debug.out( "Row missing", sequenceName );
                }

                throw new SQLException( exceptionFormatter
						.getCurrentSequenceFailed( sequenceName, sequencerTableName ) );
            }

            long val = rs.getLong( 1 );

            // A NULL CURRENT_VALUE is read as 0, the same as a freshly inserted row.
            if ( rs.wasNull() )
			{
                val = 0;
            }

            if ( debug.ON )
			{
                debug.out( ( sequenceName + ": Val =" ), val );
            }

            return val;
        } finally
		{
            JdbcHelper.close( rs, ps, null );
        }
    }

    /**
     * A wrapper for trying to set the row lock.
     * @exception SQLException when could not set lock.
     */
    private void setRowLockWithRetry( boolean lockState )
                    throws SQLException
    {
        int retryCount = 0;
        boolean success = false;
        // Uses the same budget as row insertion: six attempts and five 1 s sleeps. A row left
        // locked by a holder that never unlocked is not released here, so allocation fails until
        // it is unlocked by hand.
        while ( !success && ( retryCount <= RETRY_ATTEMPTS ) )
		{
            if ( retryCount != 0 )
			{ // sleep for a bit ...
                if ( debug.ON )
				{
                    debug.out( ( sequenceName + ": setRowLock retry =" ), retryCount );
                }
                try
				{
                    Thread.sleep( RETRY_SLEEP_MILLIS );
                } catch ( InterruptedException ignore )
				{
                }
            }

            SQLException problemToLog = null;
            try
			{
                success = this.setRowLock( lockState );

            } catch ( SQLException e )
			{
                if ( debug.ON )
				{
                    debug.out( ( sequenceName + ": Error setting lock" ), lockState );
                    debug.out( "Retry =", retryCount );
                    debug.out( "Exception:", e );
                }
                problemToLog = e;
            }
            if ( !success )
			{
                retryCount++;
                UtilitiesLogger.sequenceLockError(sequenceName, sequencerTableName,
						lockState, problemToLog);
            }
        }

        if ( !success )
		{
            throw new SQLException( exceptionFormatter.applicationLockNotAcquired(sequenceName,
					RETRY_ATTEMPTS, SEQUENCE_LOCK_IDENTIFIER,
					sequencerTableName ) );
        }
    }

    /**
     * Sets the row lock on SEQUENCE_NAME according to supplied lock.
     * When locking, uses a WHERE clause that ensures row is NOT locked.
     * In case of deadlocks, this enforces the idea of one winner getting to
     * lock the row.  Others would get a count of zero.
     *
     * @return true if locked, false otherwise
     * @throws SQLException if lock not set properly
     */
    private boolean setRowLock(boolean lock)
                    throws SQLException
    {
        String sql = "UPDATE " + sequencerTableName + " SET "
				+ SEQUENCE_LOCK_IDENTIFIER + " = ? WHERE "
				+ SEQUENCE_NAME_IDENTIFIER + " = ?";
        // if we're locking, only allow us to lock an unlocked row.
        if ( lock )
		{
            // The extra condition makes locking a compare-and-set: only one contender's update
            // matches the row, and the others see count 0 and retry. NULL counts as unlocked.
            sql = sql + " AND (" + SEQUENCE_LOCK_IDENTIFIER
					+ " = 0 OR " + SEQUENCE_LOCK_IDENTIFIER
					+ " IS NULL)";
        }
        if ( debug.ON )
		{
            debug.out( ( sequenceName + ": Setting row lock: " ), sql );
        }
        PreparedStatement ps = null;
        int count;

        try
		{
            ps = databaseConnection.prepareStatement( sql );
            // IS_LOCKED is written from a boolean, while the WHERE clause above tests it against
            // 0.
            ps.setBoolean( 1, lock );
            ps.setString( 2, sequenceName );

            //execute the update statement
            count = ps.executeUpdate();
            if ( debug.ON )
			{
				debug.out( ( sequenceName + ": update returned count =" ), count );
            }

        } finally
		{
            JdbcHelper.close( ps );
        }
        // When locking, a count of 0 means the row was already locked or does not exist.
        return count == 0 ? false : true;
    }
}
