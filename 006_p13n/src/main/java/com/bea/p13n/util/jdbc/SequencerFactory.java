package com.bea.p13n.util.jdbc;

import com.bea.p13n.i18n.UtilitiesExceptionTextFormatter;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.internal.JdbcSequencer;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Factory for generating sequences.
 */
public final class SequencerFactory 
{
    /**
     * Map of known sequencers.
     */
    private static final Map sequencerMap = new HashMap();
    
 
    /**
     * Each looked-up DataSource is kept by JNDI name, so a later call with the same name reuses
     * it. That reuse lets the calls share one Key and one sequencer.
     */
    private static Map<String, DataSource> dataSourceMap = new HashMap<String, DataSource>();
    
    private static final Debug debug = Debug.getInstance(SequencerFactory.class);
    private static final UtilitiesExceptionTextFormatter exceptionFormatter = new UtilitiesExceptionTextFormatter();
    
    // Disallow instantiation.
    private SequencerFactory() 
    {
    }

    /**
     * Gets a sequencer for the specified sequence value.
     * The system-defined default for the sequence table name is used.
     * The default cache size of 2000 is used.
     * The system default datasource will be used to allocate numbers for the sequence.
     * @param sequenceName the name of the sequence value.
     * @return the sequencer 
     */
    public static Sequencer createSequencer(String sequenceName) 
    {
        // Null for both the DataSource and the Connection makes Key fall back to its shared
        // default marker, so every such call maps to one sequencer per name.
        return createSequencer(null, sequenceName, 0, 1, null, null, true, false);
    }

    /**
     * Gets a sequencer for the specified sequence value.
     * The system-defined default for the sequence table name is used.
     * The default cache size of 2000 is used.
     * A resource-specific datasource will be used to allocate numbers for the sequence.
     * @param sequenceName the name of the sequence value.
     * @param dataSourceName the name of the resource-specific datasource to be used to allocate values for the sequence
     * @return the sequencer 
     */
    public static Sequencer createSequencer(String sequenceName, String dataSourceName) {
        try {
            DataSource dataSource = null;
            if ((dataSource = dataSourceMap.get(dataSourceName)) == null) {
                // A failed lookup surfaces to callers as an IllegalArgumentException.
                dataSource = JndiHelper.lookupDataSource(dataSourceName);
                dataSourceMap.put(dataSourceName, dataSource);
            }

            return createSequencer(null, sequenceName, 0, 1, dataSource, null, true, false);
        } catch (NamingException ne) {
            throw new IllegalArgumentException(ne);
        }
    }

    /**
     * Gets a sequencer for the specified sequence value.
     * The system-defined default for the sequence table name is used.
     * The default cache size of 2000 is used.
     * The given datasource will be used to allocate numbers for the sequence.
     * @param sequenceName the name of the sequence value.
     * @param dataSource the datasource to be used to allocate values for the sequence
     * @return the sequencer 
     */
    public static Sequencer createSequencer(String sequenceName, DataSource dataSource) {
        return createSequencer(null, sequenceName, 0, 1, dataSource, null, true, false);
    }

    /**
     * Gets a sequencer for the specified sequence value.
     * The system-defined default for the sequence table name is used.
     * A specific cache size of maybe greater or less than the default is used.
     * A cache size of zero means to use the default size.
     * @param sequenceName the name of the sequence value.
     * @param cacheSize the cache size
     * @return the sequencer 
     */
    public static Sequencer createSequencer(String sequenceName, long cacheSize) 
    {
        return createSequencer(null, sequenceName, cacheSize, 1, null, null, true, false);
    }

    /**
     * Gets a sequencer for the specified sequence value and the specified sequence table. 
     * A null sequence table name means to use the default table.
     * A specific cache size of maybe greater or less than the default is used.
     * A cache size of zero means to use the default size.
     * Sequencers are cached and shared for equal argument combinations.
     *  
     * @param sequenceTableName the sequence table name
     * @param sequenceName the name of the sequence value.
     * @param cacheSize the cache size
     * @param stepSize the step size
     * @param dataSource the data source
     * @param connection the connection
     * @param txRequiresNew whether the database operations should run in a new transaction
     * @param setAutoCommit whether auto-commit should be set on the connection
     * @return the sequencer
     */
    public static synchronized Sequencer createSequencer(String sequenceTableName, String sequenceName,
            long cacheSize, long stepSize, DataSource dataSource, Connection connection, boolean txRequiresNew, boolean setAutoCommit) 
    {
        // Substitute defaults for null arguments.
        if (sequenceTableName == null) 
        {
            // The default table name is applied before the Key is built. Null and "SEQUENCER"
            // therefore yield the same cached sequencer.
            sequenceTableName = "SEQUENCER";
        }
        
        // Check arguments.
            
        if (sequenceName == null || sequenceName.trim().length() == 0)
        {
            throw new IllegalArgumentException(exceptionFormatter.invalidArgument("sequenceName", sequenceName));
        }
        
        // Zero is normalized to 2000 before keying, so a cache size of 0 and one of 2000 share a
        // sequencer. Negative values are rejected, and stepSize is not checked at all.
        if (cacheSize == 0) 
        {
            cacheSize = 2000L;
        }
        else if (cacheSize < 0)
        {
            throw new IllegalArgumentException(exceptionFormatter.invalidSequencerCacheSize(cacheSize));
        }
        
        // Normalize all the arguments to form a Key for the map.
        Key key = new Key(sequenceTableName, sequenceName, cacheSize, stepSize, dataSource, connection, txRequiresNew, setAutoCommit);
        
        // See if the sequencer is already in the map.
        Sequencer sequencer = (Sequencer) sequencerMap.get(key);
        
        // If not, create one.
        if (sequencer == null)
        {
            if (debug.ON) 
            {
                debug.out("Creating new sequencer:");
                debug.out(" sequenceTableName:", sequenceTableName);
                debug.out(" sequenceName:",      sequenceName);
                debug.out(" cacheSize:",      cacheSize);
                debug.out(" stepSize:",      stepSize);
                debug.out(" dataSource:",   dataSource);
                debug.out(" connection:",   connection);
                debug.out(" txRequiresNew:",       txRequiresNew);
                debug.out(" setAutoCommit:",      setAutoCommit);
            }
            
            // Construction and the map insert happen under the class lock, so concurrent callers
            // with equal arguments get the same instance.
            sequencer = new JdbcSequencer(key.sequenceTableName, key.sequenceName,
                                          key.cacheSize, key.stepSize, dataSource, connection, txRequiresNew, setAutoCommit);
            sequencerMap.put(key, sequencer);
        }
        
        return sequencer;
    }
     
    /**
     * This is the map key for sequencerMap. It covers every argument that affects the sequencer,
     * so different settings never share an instance.
     */
    private static final class Key 
    {
        final String  sequenceTableName;
        final String  sequenceName;
        final long    cacheSize;
        final long    stepSize;
        /**
         * Only one of these is stored. A DataSource wins over a Connection, and if both are null a
         * fixed marker string stands in. Two keys therefore match only if they use the same
         * resource.
         */
        final Object  dataSourceOrConnection;
        final boolean suspendTx;
        final boolean setAutoCommit;
        private final int hash;

        Key(String theSequenceTableName, String theSequenceName, long theCacheSize, long theStepSize,
        		DataSource theDataSource, Connection theConnection, boolean doSuspendTx, boolean doSetAutoCommit) 
        {
            sequenceTableName = theSequenceTableName;
            sequenceName = theSequenceName;
            cacheSize = theCacheSize;
            stepSize = theStepSize;
            // The non-null fallback means equals and hashCode never hit null here.
            dataSourceOrConnection = theDataSource != null ? (Object)theDataSource : theConnection != null ? theConnection : "p13n.sequencerDataSource";
            suspendTx = doSuspendTx;
            setAutoCommit = doSetAutoCommit;

            // Compute the hash up front.
            int h = 17;
            // sequenceTableName and sequenceName are non-null by this point, because the factory
            // defaults or rejects nulls before building a Key.
            h = 37 * h + sequenceTableName.hashCode();
            h = 37 * h + sequenceName.hashCode();
            // This folds both halves of the long into an int, in the same way as Long.hashCode.
            h = 37 * h + (int) (cacheSize ^ (cacheSize >>> 32));
            h = 37 * h + (int) (stepSize ^ (stepSize >>> 32));
            h = 37 * h + dataSourceOrConnection.hashCode();
            h = 37 * h + ( suspendTx ? 0 : 1 );
            h = 37 * h + ( setAutoCommit ? 0 : 1 );

            // All fields are final, so the hash is computed once and stays consistent with equals.
            hash = h; 
        }

    	/**
    	 * @see java.lang.Object#equals(java.lang.Object)
    	 */
    	public boolean equals(Object other) 
        {
    	    // Comparison covers exactly the fields mixed into the hash. That keeps equals and
    	    // hashCode in agreement.
    	    if (!(other instanceof Key))
            {
                return false;
            }
            
    		Key o = (Key)other;
    		return
    			this.sequenceName.equals(o.sequenceName) &&
    			this.dataSourceOrConnection.equals(o.dataSourceOrConnection) &&
    			this.cacheSize == o.cacheSize &&
                this.sequenceTableName.equals(o.sequenceTableName) &&
                this.stepSize == o.stepSize &&
                this.suspendTx == o.suspendTx &&
                this.setAutoCommit == o.setAutoCommit;
    	}

    	/**
    	 * @see java.lang.Object#hashCode()
    	 */
    	public int hashCode() 
        {
    		return hash;
    	}           
    }
}
