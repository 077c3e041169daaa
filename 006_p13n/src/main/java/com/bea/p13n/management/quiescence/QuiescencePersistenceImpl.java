package com.bea.p13n.management.quiescence;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The class responsible for persisting and restoring the Quiescence state of a portal instance.
 *
 */
public class QuiescencePersistenceImpl implements QuiescencePersistence {

    // Debugger to output debug messages
    private static final Debug debug = Debug.getInstance(QuiescencePersistenceImpl.class);

    // List of Modes supported by the portal
    // Maps Mode name (String) to QuiescenceModeDescriptor
    protected final static Map<String, QuiescenceModeDescriptor> modeList = new HashMap<String, QuiescenceModeDescriptor>();



    //----- Data source management -----------------------------------------------------------------

    // JNDI name of DataSource to connect to when loading / saving quiescence state
    protected static final String DATA_SOURCE = "p13n.quiescenceDataSource";

    // DataSource used to connect to database when loading / saving quiescence state
    protected static DataSource dataSource;


    // Maximum number of rows saved at once when saving quiescence data
    protected static final int BATCH_SIZE = 100;

    // Name of table that will contain persisted quiescence state
    public static final String TABLE_NAME = "P13N_QUIESCENT_STATE";

    // Name of column in TABLE_NAME that contains the Quiescence Mode
    public static final String COL_MODE_NAME = "MODE_NAME";

    // Name of column in TABLE_NAME that contains the name of the user who enabled the mode.
    public static final String COL_MODE_ENABLED_USER_NAME = "MODE_ENABLED_USER_NAME";

    // Name of column in TABLE_NAME that contains the Enterprise Application name of the
    // managed resource to which the Quiescence Mode is associated.
    public static final String COL_ENTAPP_NAME = "ENTAPP_NAME";

    // Name of column in TABLE_NAME that contains the Web Application name of the
    // managed resource to which the Quiescence Mode is associated with.
    public static final String COL_WEBAPP_NAME = "WEBAPP_NAME";

    // Name of column in TABLE_NAME that contains the resource name of the
    // managed resource to which the Quiescence Mode is associated with.
    public static final String COL_RESOURCE_NAME = "RESOURCE_NAME";

    // Name of column in TABLE_NAME that contains the capability name of the
    // managed resource to which the Quiescence Mode is associated with.
    public static final String COL_CAPABILITY_NAME = "CAPABILITY_NAME";


    /**
     * Default Constructor
     */
    public QuiescencePersistenceImpl() {

    }


    // The initialization method
    // Initializes the Modes supported by the portal instance
    //
    static {
        // The mode table is filled once at class load, before any instance exists, so every lookup
        // in this class sees all four modes; a mode added only at runtime would never be found by
        // getState.
        initializeModeDescriptors();
    }




    //----- implementation of QuiescencePersistence methods ----------------------------------------

    /**
     * Saves a quiescence state to a persistent store
     */
    public void saveState(QuiescenceState state)
    throws QuiescencePersistenceException {


        // Rows are scoped by the non-versioned application name, so every deployed version of the
        // same enterprise application shares and overwrites one set of rows.
        debug.out("Persistence is saving quiescence state.");

        // Before saving new state, delete any old state for this application
        deleteState();

        // deleteState runs on its own connection before this one is opened, so the delete and the
        // inserts are separate units of work; a failure here can leave the table with no rows for
        // this application.
        Connection conn = null;
        PreparedStatement stmt = null;

        try {
            conn = getConnection();
            // Column order here must match the setString order in the loop below; the six
            // placeholders are bound by position, not by name.
            stmt = conn.prepareStatement(
                    "INSERT INTO "
                    + TABLE_NAME
                    + " (" + COL_MODE_NAME
			        + ", " + COL_MODE_ENABLED_USER_NAME
                    + ", " + COL_ENTAPP_NAME
                    + ", " + COL_WEBAPP_NAME
                    + ", " + COL_RESOURCE_NAME
                    + ", " + COL_CAPABILITY_NAME
                    + ") VALUES ( ?, ?, ?, ?, ?, ?)");

            // Iterate through all the quiescence mode states and save them in persistent store.
            int count = 0;
            // A mode with no affected resources writes no row at all, so it is not restored by
            // getState.
            Collection<QuiescenceMode> modes = state.getCurrentModes();
            for (QuiescenceMode mode : modes) {

                // The descriptor identifier is what is stored, and getState looks it up again in
                // modeList; an identifier not in modeList makes the whole restore fail.
                String modeId = mode.getModeDescriptor().getIdentifier();
				// The owner is repeated on every row of the mode; on restore only the owner on the
				// first row read for a mode is kept.
				String modeOwner = mode.getOwner();

                // Iterate through all resources associated with this quiescence mode state and
                // add them to the batch insert
                Collection<QuiescenceResource> resources = mode.getAffectedResources();
                for (QuiescenceResource resource : resources) {

                    // count is the number of rows queued in the batch since the last executeBatch.
                    count++;
                    int n = 1;
                    stmt.setString(n++, modeId);
					stmt.setString(n++, modeOwner);
                    // The non-null getters store the wildcard token instead of null or empty
                    // values, so the columns never receive SQL NULL from this path.
                    stmt.setString(n++, resource.getNonNullEntAppName());
                    stmt.setString(n++, resource.getNonNullWebAppName());
                    stmt.setString(n++, resource.getNonNullResourceId());
                    stmt.setString(n++, resource.getNonNullCapability());
                    stmt.addBatch();

                    // If the batch has reached maximum number of rows, execute it
                    if (count == BATCH_SIZE) {
                       // With BATCH_SIZE 100, a mode with 250 resources executes batches of 100,
                       // 100 and then 50 after the loop.
                       int[] results = stmt.executeBatch();
                       // Only the first entry of the result array is checked; a failure reported
                       // for a later row in the same batch is not detected here.
                       if (results[0] == Statement.EXECUTE_FAILED) {
                           throw new QuiescencePersistenceException(
                                   "Error encountered while persisting quiescence state: executeBatch() failed");
                       }
                       // Resetting lets the next batch start counting from zero rather than
                       // exceeding BATCH_SIZE, which the equality test would never catch.
                       count = 0;
                   }

                }

                // Execute the batch with the remaining quiescence resource data.
                if (count > 0) {
                    // Remaining rows are flushed after each mode, so one batch never mixes rows
                    // from two modes.
                    int[] results = stmt.executeBatch();
                    if (results[0] == Statement.EXECUTE_FAILED) {
                        throw new QuiescencePersistenceException(
                           "Error encountered while persisting quiescence state: executeBatch() failed");
                   }
                    // Without this reset the next mode would start at a nonzero count and its
                    // batch boundary would drift.
                    count = 0;
                }
            }

        } catch (SQLException sqle) {
            // Any SQLException, including one from a batch, is wrapped; rows already written by
            // earlier batches stay in the table.
            throw new QuiescencePersistenceException(
                "Error encountered while persisting quiescence state", sqle);
        } finally {
            // Closes statement and connection on every path, including the checked-failure throws
            // above.
            JdbcHelper.close(null, stmt, conn);
        }

    }

    /**
     * Restores a quiescence state from a persistent store
     */
    public QuiescenceState getState() throws QuiescencePersistenceException {

        // Returns rows for this enterprise application only, ordered by mode name so each mode's
        // rows arrive together.
        debug.out("Persistence is retrieving quiescence state.");
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection();

            stmt = conn.prepareStatement("SELECT "
                    + COL_MODE_NAME
                    + ", " + COL_MODE_ENABLED_USER_NAME
                    + ", " + COL_ENTAPP_NAME
                    + ", " + COL_WEBAPP_NAME
                    + ", " + COL_RESOURCE_NAME
                    + ", " + COL_CAPABILITY_NAME
                    + " FROM " + TABLE_NAME
                    + " WHERE " + COL_ENTAPP_NAME + " = ? "
                    + " ORDER BY " + COL_MODE_NAME);

            // Must be the same application name deleteState and the insert rows use, or restored
            // state will be empty.
            stmt.setString(1, ApplicationHelper.getNonVersionedAppName());
            rs =  stmt.executeQuery();
            // The result set is consumed fully before the finally block closes it.
            return createStateFromResultSet(rs);

        } catch (SQLException sqle) {
            throw new QuiescencePersistenceException(
                "Error encountered while retrieving" +
                "quiescence state", sqle);

        } finally {
            // Closing after the return value is built is fine because createStateFromResultSet
            // copies every column into new objects.
            JdbcHelper.close(rs, stmt, conn);
        }
    }



    /**
     * Deletes the persisted state for this application.
     */
    public void deleteState() throws QuiescencePersistenceException {

        // Deletes every row for this application regardless of mode; saveState depends on this to
        // avoid duplicate rows.
        debug.out("Persistence is deleting previous quiescence state.");

        Connection conn = null;
        PreparedStatement stmt = null;

        try {
            conn =getConnection();

            stmt = conn.prepareStatement("DELETE FROM "
                   + TABLE_NAME
                   + " WHERE " + COL_ENTAPP_NAME + " = ?");

            stmt.setString(1, ApplicationHelper.getNonVersionedAppName());
            // Deleting zero rows is not an error, so this is safe to call when nothing was ever
            // saved.
            stmt.executeUpdate();


        } catch (SQLException sqle) {
            // The message recomputes the application name; it is the same value that was bound to
            // the delete.
            throw new QuiescencePersistenceException(
                    "Unable to delete state for application: "
                    + ApplicationHelper.getNonVersionedAppName(), sqle);
        } finally {

            // No result set to close for an update, hence the null first argument.
            JdbcHelper.close(null, stmt, conn);
        }

    }


   /**
    * Get the list of quiescence mode descriptors supported by the portal.
    *
    * @return All portal supported modes.
    * @throws QuiescencePersistenceException
    */
    public Collection<QuiescenceModeDescriptor> getModeDescriptors()
        throws QuiescencePersistenceException {

        // Returns the live map view; callers that modify it change the modes known to every
        // instance.
        return modeList.values();
    }


   /**
    * Get the list of quiescence mode descriptors that are applicable to a given
    * quiescence resource.
    *
    * @param resource
    * @return Applicable portal supported modes for a quiescence resource.
    * @throws QuiescencePersistenceException
    */
    public Collection<QuiescenceModeDescriptor> getModeDescriptors(QuiescenceResource resource)
        throws QuiescencePersistenceException {

        // A fresh list is returned each call, so callers may modify it without touching modeList.
        Collection<QuiescenceModeDescriptor> applicableModes =
           new ArrayList<QuiescenceModeDescriptor>();

        // Iterate through all the Quiescence Modes supported by the portal and find
        // the mode \ modes that can be associated with the resource.
        for (QuiescenceModeDescriptor descriptor : modeList.values()) {

            // The matching rule lives in the descriptor; this loop just keeps the ones that accept
            // the resource.
            if (descriptor.isResourceAllowed(resource)) {
                applicableModes.add(descriptor);
            }
        }

        return applicableModes;
    }


   /**
    * Get a quiescence mode descriptor given the name of the mode.
    *
    * @param modeName
    * @return QuiescenceModeDescriptor.
    * @throws QuiescencePersistenceException
    */
    public QuiescenceModeDescriptor getModeDescriptor(String modeName)
        throws QuiescencePersistenceException {

        // Returns null for an unknown name; createStateFromResultSet turns that into an exception.
        return modeList.get(modeName);
    }


    //----- End of implementation of QuiescencePersistence methods ---------------------------------



    //----- internal methods -----------------------------------------------------------------------

    /**
     * Create a quiescence state object from a given resultset
     *
     * @param rs The result set
     * @return Created quiescence state for the application.
     */
    private QuiescenceState createStateFromResultSet(ResultSet rs)
            throws QuiescencePersistenceException{

        // Holds a list of quiescence mode states
        // Maps Mode name (String) to QuiescenceMode object
        Map<String, QuiescenceMode> modes = new HashMap<String, QuiescenceMode>();

        // Keyed by mode name so rows for the same mode, whatever their order, accumulate in one
        // QuiescenceMode.
        try {
            // For each row in the result set, create or find a quiescence mode state and add the
            // row's resource to it.
            while (rs.next()) {

                // Columns are read by name, so the SELECT column order does not matter here.
                String modeName = rs.getString(COL_MODE_NAME);
				String modeOwner = rs.getString(COL_MODE_ENABLED_USER_NAME);
                String entAppName = rs.getString(COL_ENTAPP_NAME);
                String webAppName = rs.getString(COL_WEBAPP_NAME);
                String resourceName = rs.getString(COL_RESOURCE_NAME);
                String capabilityName = rs.getString(COL_CAPABILITY_NAME);

                // Find an existing quiescence mode state for this row's mode
                // or create a new one and add it to the map of modes
                QuiescenceMode mode = modes.get(modeName);
                // The owner and descriptor are set only when the mode is first seen; later rows
                // for the same mode only add resources.
                if (mode == null) {
                    mode = new QuiescenceMode();
                    QuiescenceModeDescriptor descriptor = getModeDescriptor(modeName);

                    // A stored mode name that is no longer in modeList aborts the whole restore
                    // instead of dropping the rows.
                    if (descriptor == null) {
                        throw new QuiescencePersistenceException(
                             "QuiescenceModeDesctiptor " + modeName +
                             " could not" +
                             " be found while building quiescence state from persitent store. ");
                    }

                    mode.setModeDescriptor(descriptor);
					mode.setOwner(modeOwner);
                    // Keyed by the descriptor identifier, which equals modeName because modeList
                    // is keyed by identifier.
                    modes.put(descriptor.getIdentifier(), mode);
                }


                // create a resource from this row and add it to the quiescence mode state
                QuiescenceResource resource = new QuiescenceResource(
                        entAppName, webAppName, resourceName, capabilityName);
                // The stored wildcard token in a column is turned back into the wildcard by the
                // resource constructor, since it is non-empty and kept as is.
                mode.addResource(resource);

            }


        } catch (SQLException sqle) {
            // The result set is not closed here; getState closes it in its finally block.
            throw new QuiescencePersistenceException(
                "Error encountered while retrieving quiescence state: " +
                "creating state from ResultSet", sqle);
        }

        // An empty result set yields a state with no modes.
        return new QuiescenceStateImpl(modes.values());
    }



    /**
     * Initializes the Modes supported by the portal instance
     *
     * To add other supported modes, complete the following steps.
     * 1. Create new instance(s) of QuiescenceModeDescriptor with required properties
     * 2. Add the new QuiescenceModeDescriptor instance(s) to the modeList.
     */
    private static void initializeModeDescriptors() {

        // QuiescenceModeDescriptor instance that holds information about a Mode
        QuiescenceModeDescriptor mode = null;

        //--------------  Variables required for making a QuiescenceModeDescriptor instance

        // String identifier of the mode
        String modeIdentifier = null;

        // String description of the mode
        String modeDescription = null;

        // Is this mode the default mode? There can only be one default mode.
        boolean isDefault = false;

        // Does this mode survive an Enterprise Application Redeployment
        boolean surviveRedeploy = true;

        // Is this mode allow read operations on the resource?
        boolean accessAllowed = false;

        // Is this mode allow write operations on the resource only for the owner of the lock?
        boolean enableOwnerWrites = false;

        // Extra Data
        Map extraData = null;

        // Mode Message Catalog
        QuiescenceModeMessageCatalog catalog = null;


        //-------------- Modify values of above variables as required by the mode you are adding


        //-------------- Add a Mode that represents a normal portal operating state.
        // Once added, you do not need to modify any values below.
        // The values represent the system default operating state of the portal.
        modeIdentifier = "Normal";
        // Normal is the only mode built with isDefault true; the comment above requires at most
        // one default.
        modeDescription = "The Normal mode allows all read and write activity. This is the standard mode for the application.";
        accessAllowed = true;
        enableOwnerWrites = false;
        isDefault = true;
        surviveRedeploy = true;

        mode = new QuiescenceModeDescriptor(modeIdentifier,
                                            modeDescription,
                                            isDefault,
                                            surviveRedeploy,
                                            accessAllowed,
                                            enableOwnerWrites,
                                            extraData,
                                            catalog);

        // Add the created mode descriptor to the list of modes supported by the portal
        modeList.put(modeIdentifier, mode);


        //-------------- Add a Mode that represents a operating state where the portal expects
        // to change into "Blocked Mode" soon.
        //
        // Once added, you do not need to modify any values below.
        // The values represent the system default operating state of the portal.
        modeIdentifier = "Prepare";
        // Prepare grants the same access as Normal and differs only by not being the default.
        modeDescription = "The Prepare mode allows all read and write activity. However, this resource will soon be set into Blocked mode.";
        accessAllowed = true;
        enableOwnerWrites = false;
        isDefault = false;
        surviveRedeploy = true;

        mode = new QuiescenceModeDescriptor(modeIdentifier,
                                            modeDescription,
                                            isDefault,
                                            surviveRedeploy,
                                            accessAllowed,
                                            enableOwnerWrites,
                                            extraData,
                                            catalog);

        // Add the created mode descriptor to the list of modes supported by the portal
        modeList.put(modeIdentifier, mode);


        //-------------- Add a Mode that represents a operating state where the portal has
        // disabled administrative activity on its resources
        //
        // Once added, you do not need to modify any values below.
        // The values represent the system default operating state of the portal.
        modeIdentifier = "Blocked";
        // Blocked denies access and gives the owner no write exception.
        modeDescription = "The Blocked mode prevents administrative activity on the resource.";
        accessAllowed = false;
        enableOwnerWrites = false;
        isDefault = false;
        surviveRedeploy = true;

        mode = new QuiescenceModeDescriptor(modeIdentifier,
                                            modeDescription,
                                            isDefault,
                                            surviveRedeploy,
                                            accessAllowed,
                                            enableOwnerWrites,
                                            extraData,
                                            catalog);

        // Add the created mode descriptor to the list of modes supported by the portal
        modeList.put(modeIdentifier, mode);

        
        //-------------- Add a Mode similar to Blocked Mode, except that the owner of the lock
        // may still write to the resource. It does not survive a redeployment.
        //
        // Once added, you do not need to modify any values below.
        // The values represent the system default operating state of the portal.
        modeIdentifier = "ConsoleLock";
        // ConsoleLock is the only mode with enableOwnerWrites true, which is why saveState stores
        // the owner.
        modeDescription = "The Console Lock mode prevents administrative activity on the resource for all users except the user that set the lock.";
        accessAllowed = false;
        enableOwnerWrites = true;
        isDefault = false;
        // ConsoleLock is the only mode that does not survive a redeploy.
        surviveRedeploy = false;

        mode = new QuiescenceModeDescriptor(modeIdentifier,
                                            modeDescription,
                                            isDefault,
                                            surviveRedeploy,
                                            accessAllowed,
                                            enableOwnerWrites,
                                            extraData,
                                            catalog);

        // Add the created mode descriptor to the list of modes supported by the portal
        modeList.put(modeIdentifier, mode);


    }

    //------ End of internal methods ---------------------------------------------------------------



    //------ DataSource and Jdbc methods -----------------------------------------------------------

    private static Connection getConnection() throws QuiescencePersistenceException {
        // Each call takes a new connection from the pool; callers must close it.
        try {
            return getDataSource().getConnection();
        } catch (SQLException sqle) {
            throw new QuiescencePersistenceException("Unable to fetch database connection",sqle);
        }
    }

    /**
     * The DataSource is cached after the first successful lookup; a failed lookup is retried on
     * the next call.
     */
    private static DataSource getDataSource() throws QuiescencePersistenceException {
        // The null check is unsynchronized, so concurrent first calls may each do a lookup; the
        // last one assigned wins.
        if (dataSource == null) {
            try{
                dataSource = JndiHelper.lookupDataSource(DATA_SOURCE);
            }catch(NamingException ne){
                throw new QuiescencePersistenceException("Unable to fetch DataSource: " + DATA_SOURCE,ne);
            }
        }
        return dataSource;
    }

    //------ End of methods for DataSource and Jdbc ------------------------------------------------

}
