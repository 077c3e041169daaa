package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.ApplicationFilePoller;
import com.bea.p13n.management.ApplicationFilePollerFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.util.RegEx;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.SplitDirectoryInfo;

/**
 * <code>ApplicationFilePersistenceManager</code> caches
 * the data item collection in memory, but also loads and persists
 * the collection to a directory of the current application.
 * <p>
 * This manager cannot persist data items unless running on the admin
 * server with an exploded EAR.
 * <p>Optionally an {@link ApplicationFilePoller} listens
 * for changes to the application directory and refreshes the
 * Data-Sync repository when files change.</p>
 *
 * @see MemoryPersistenceManager
 */
public final class ApplicationFilePersistenceManager
        extends MemoryPersistenceManager
{
    private static final Debug debug = Debug.getInstance(ApplicationFilePersistenceManager.class);
    /**
     * Maximum name column length, or -1 if there's no limit.
     */
    private final int maxLenName;

    /**
     * Maximum description column length, or -1 if there's no limit.
     */
    private final int maxLenDescription;

    /**
     * Maximum author column length, or -1 if there's no limit.
     */
    private final int maxLenAuthor;

    /** Flag to determine if writes are allowed.
     */
    private final boolean allowWrites;

    /**
     * Fully qualified file system path of the root dir when split
     * directories are in effect, as obtained by <code>getSplitDir()</code>;
     * null otherwise.
     */
    private String splitRoot          = null;
    /**
     * Flag to determine if clear is allowed.
     */
    private final boolean allowClear;
    /**
     * Poller
     */
    private final ApplicationFilePoller poller;

/// Application file poller.
    /**
     * Default {@link ApplicationFilePoller} interval.
     */
    public final static long DEFAULT_POLLER_INTERVAL_MILLIS = 3000L;

/// -------------------------------------------------
/* DEVELOPER NOTE:  SYNCHRONIZE ALL METHODS THAT USE 'rootDir' or 'rootDirFile'
and call methods that use root dir.
*/
/*Application file root directory. Not including a leading slash. e.g. not /mydir, but mydir. This variable is final so
the synchronized methods don't need to synchronize for read purposes.*/
    private final String rootDir;

    /**Cached version of the file where documents are persisted. */
    private File rootDirFile = null;

/// -------------------------------------------------
/// ROOT DIR property.

    /**
     * Default root dir, used when the environment does not specify one.
     */
    public static final String DEFAULT_ROOT_DIR = "META-INF/data";

/// ------------------------------------------------
/// Ignore File Regex

/**
 * String regular expression, or null if there is none.
 */
private final String ignoreFileRegex;

/// ----------------------------

    /**
     * Construct a ApplicationFilePersistenceManager with the
     * given environment.
     * @param aEnv - The Environment properties Map.
     */
    public ApplicationFilePersistenceManager(Map aEnv)
    {
        super(aEnv);

        debug.out("Constructing with env", aEnv);

        ResourceBundle jdbcStatementBundle
            = ResourceBundle.getBundle("data-sync-jdbc-persistence");

        // Cache the maximum lengthts of the
        // database columns, if specified - else
        // assume no limits
        maxLenName        = getMaxLength(jdbcStatementBundle,
                                         "max.length.data.item.name");
        maxLenDescription = getMaxLength(jdbcStatementBundle,
                                         "max.length.data.item.description");
        maxLenAuthor      = getMaxLength(jdbcStatementBundle,
                                         "max.length.data.item.author");


        allowWrites = Boolean.valueOf((String) aEnv.get("APPLICATION_FILE_PERSISTENCE_ALLOW_WRITES")).booleanValue();

        allowClear = Boolean.valueOf((String) aEnv.get("APPLICATION_FILE_PERSISTENCE_ALLOW_CLEAR")).booleanValue();


        //Set the root dir name, i.e. META-INF/data
        String rd = (String) aEnv.get("APPLICATION_FILE_PERSISTENCE_ROOT_DIR");
        if(rd==null)
            rd=DEFAULT_ROOT_DIR;

        //trim leading slash
        if(rd.startsWith("/") || rd.startsWith(File.separator))
            rd = rd.substring(1);
        //trim trailing slash
        if(rd.endsWith("/") || rd.endsWith(File.separator))
            rd = rd.substring(0, rd.length()-1);


        splitRoot = getSplitDir(rd);
        rootDir = rd;

        debug.out("root dir", rootDir);
        debug.out("split root dir", splitRoot);

        //load the ignore file regex
        String ignore = (String) aEnv.get("APPLICATION_FILE_PERSISTENCE_IGNORE_FILE_REGEX");
        // A blank regex is treated as none, so ignoreEntry never matches an empty pattern.
        if(ignore==null || ignore.trim().length()==0)
            ignore = null;
        ignoreFileRegex = ignore;

        //start the file poller
        poller = startPoller(aEnv);
    }


    /**
     * Returns the underlying file system directory that the given
     * root is linked to when the application uses split directories.
     * Returns null if the application does not use split directories or
     * there was an error accessing the split directories.
     * This method should only be called when running in an application context.
     * @return The file system directory where all the entries are located.
     */
    private String getSplitDir( String defaultRoot )
    {
       // Returns null on every failure so the caller falls back to non-split mode; only a missing
       // link list or an IOException is treated as "not split".
       if( defaultRoot == null ) return null;
       ApplicationAccess aa = ApplicationAccess.getApplicationAccess();
       ApplicationContextInternal ai = aa.getCurrentApplicationContext();
       final SplitDirectoryInfo sdi =  ai.getSplitDirectoryInfo();
       if( sdi == null ) return null;//not split
       Map<String, List<File>> links
               = sdi.getUriLinks();
       if( links == null || links.isEmpty() ) return null;
       try
       {
           final List<File> files = links.get( defaultRoot );
           if( null == files || files.isEmpty() ) return null;
           // Only the first directory linked to the root URI is used, in canonical form so the
           // prefix comparison in getRecursiveFileNameList matches.
           return files.get( 0 ).getCanonicalPath();
       }
       catch( IOException e ) { return null; }
   }


    /**
     * Refresh this data repository with all of the data items
     * from the persistence store.
     *
     * @return  The result (OK, WARNING, or ERROR)
     * along with an appropriate message.
     *
     * @exception PersistenceException on error.

     * @see com.bea.p13n.management.data.repository.DataRepository
     */
    @Override
    public Result refresh(DataRepository repository)
            throws PersistenceException
    {
        debug.out("refreshing", repository);

        Result result = Result.OK;

        try
        {
            // The poller is disabled and reset before reloading so the reload itself does not
            // trigger another refresh, and so changes seen before the reload are not reported
            // again afterwards.
            if(poller!=null) {
                poller.disable();
                poller.reset();
            }
            synchronized(this)
            {
                // Calls the superclass clear directly so only the in-memory collection is emptied;
                // this class's own clear would also delete files on disk when clearing is allowed,
                // wiping the data being reloaded.
                result = super.clear(repository); // not to ourself
                if (result.equals(Result.OK)) {
                    addDataItems(repository);
                }
            }
        } finally {
            // Enabling happens in finally so a failed reload never leaves the poller switched off.
            if(poller!=null)
                poller.enable();
        }
        return result;
    }

/**
 * Return an InputStream for the given application file entry.
 * @param entry The name of the document to return an InputStream for.
 * @return The input stream for the entry.
 */
private InputStream getEntryInputStream(String entry) throws IOException
{
    if(splitRoot==null)
        return ApplicationHelper.getResourceAsStream(entry);
    else {
        // Split directories are read straight from the file system, while packaged applications go
        // through ApplicationHelper.
        return new FileInputStream(splitRoot+"/"+entry); //assume slash works for linux and windows
    }
}



/**
 * Return an array of strings, each the name of an application file.
 * Without split directories the filenames start with the rootDir.
 * @return A string array of filenames
 */
private String[] getRecursiveFileNameList() throws IOException
{
    String[] files = new String[0];
    if(splitRoot==null) {
        // Without the root directory resource there is nothing to load, and an empty array is
        // returned instead of an error.
        if(ApplicationHelper.resourceExists(rootDir+"/"))
            files = ApplicationHelper.getRecusiveFileNameList(rootDir);
    }
    else {
        ArrayList<String> afiles = new ArrayList<String>();
        getRecursiveFileNameList(new File(splitRoot), afiles);
        files = afiles.toArray(new String[0]);
    }

    return files;
}


/**
 * Return the file names recursively for all the files
 * within the given directory.
 * @param f The directory to get the paths from.
 * @param files A list of the files in the directory.
 */
private void getRecursiveFileNameList(File f, ArrayList<String> files) throws IOException
{
    // listFiles returns null if f is not a readable directory, and the loop then throws a
    // NullPointerException.
    File[] list = f.listFiles();
    for(File ff: list) {
        if(ff.isDirectory())
            getRecursiveFileNameList(ff, files);
        else {
            //return canonical path, minus the splitRoot path
            String fname = ff.getCanonicalPath().replace(splitRoot, "");
            files.add(fname);
        }
    }
}



private synchronized void addDataItems(DataRepository repository)
    throws PersistenceException
{
    try
    {
        String[] files = getRecursiveFileNameList();

        for (int iEntry = 0; iEntry < files.length; iEntry++)
        {
            String entryName = files[iEntry];

            debug.out("Entry name", entryName);
            // Backslashes become forward slashes so URIs look the same on Windows and Unix; the
            // original entryName is still used to open the stream and for metadata.
            String entryUri = entryName.replace('\\', '/'); // use unix dir characters


            if(splitRoot==null) {
                //we need to trim the root dir prefix, e.g META-INF/data
                entryUri = entryUri.substring(rootDir.length());
            }

            if (ignoreEntry(entryUri)) continue;

            debug.out("Entry uri", entryUri);

            InputStream in = null;

            try
            {
                in = getEntryInputStream(entryName);
                Document[] docs = DocumentProcessor.processStream(entryUri, in);

                for (int iDoc = 0; iDoc < docs.length; iDoc++)
                {
                    String uri  = docs[iDoc].getUri();
                    String data = new String(docs[iDoc].getData(), "UTF-8");
                    String ns   = (String) docs[iDoc].getAttribute(CommonDocumentAttributes.SCHEMA_URI);

                    DataItemImpl item = new DataItemImpl(uri, data);
                    // The name, description and author set here are placeholders; assignMetadata
                    // below replaces all three with values based on the entry name.
                    item.setName("Sub-document " + iDoc);
                    item.setDescription("Sub-document cleaved from " + uri);
                    item.setAuthor("Document Processor");
                    item.setSchemaUri(ns);
                    assignMetadata(entryName, item);

                    // Adds through the superclass so the loaded item goes only into memory; this
                    // class's createDataItem would write the same file back to disk and change the
                    // poller's view of it.
                    super.createDataItem(repository, item); // not to ourself
                }
            }
            catch (Exception e) { debug.out(e); DataSyncLogger.persistenceIgnoringDocument( entryName, e ); }
            finally
            {
                if (in != null) { try { in.close(); } catch (IOException ignore) { } }
            }
        }
    }
    catch( final Exception e ) { debug.out(e); throw new PersistenceException(e); }
}


/**
 * Indicate whether the entry name should be ignored.
 * @param entryUri - The uri of the entry without the prefix
 * to the application dir, since the regex
 * can only apply to the filename part of the uri.
 * @return true is the entry should be ignored, false if not
 */
private boolean ignoreEntry(String entryUri)
{
    if(ignoreFileRegex==null)
        return false;
    int index = entryUri.lastIndexOf('/');
    if(index!=-1)
        entryUri = entryUri.substring(index+1);
    return RegEx.match(entryUri, ignoreFileRegex);
}




    /**
     * Return true if persistence is perfomed by this
     * data repository (since the intent is to avoid
     * sending writes to the Admin server from
     * Managed servers)
     */
    @Override
    public boolean canWrite(DataRepository repository,
                                          DataItem item)
            throws PersistenceException
    {
        boolean writable = false;

        // Writing needs the configured flag and an admin server with an exploded EAR; the file's
        // own write permission then decides.
        if(allowWrites && isWriteOK()){
            try
            {
                File file = this.getFile(item);
                writable = file.canWrite();
            }
            catch (Exception e)
            {
                throw new PersistenceException("Caught exception checking for writable attribute.", e);
            }
        }
        return writable;
    }

/**
 * Return true if writes can be done against local persistent stores, such as the file system.
 * This is only OK if the server is the adminserver, and if it's
 * an exploded ear.
 * @return true if write operations are allowed, false if not.
 */
private boolean isWriteOK()
{
    boolean ok = false;
    if(allowWrites){
        try {
            // Any failure while checking the server role counts as read-only.
            ok = ServerConfiguration.isAdminServer() && ApplicationHelper.isExplodedEar();
        }
        catch (Exception ignore) {ok=false;}
    }
    return ok;
}







    @Override
    public Result createDataItem(DataRepository repository, DataItem item)
            throws PersistenceException
    {
        debug.out("creating", item);
        Result result = Result.OK;
        File file = null;

        try
        {
            // The poller is disabled during the write so the change this method makes to the file
            // is not seen as an outside edit and does not trigger a refresh.
            if(poller!=null)
                poller.disable();

            synchronized(this)
            {
                // Memory is updated first; the file is only written when the in-memory create
                // returns OK and writes are allowed.
                result = super.createDataItem(repository, item); // not to ourself
                if (result.equals(Result.OK) && isWriteOK())
                {
                    file = this.getFile(item);
                    // Only create needs the parent directories, because an item's URI may name
                    // subdirectories that do not exist yet.
                    ensureDirectoryCreatedForFile(file); // only needed for create ops
                    FileOutputStream outStream = null;
                    try
                    {
                        outStream = new FileOutputStream(file);
                        outStream.write(item.getData().toString().getBytes("UTF-8"));
                    }
                    finally
                    {
                        if (outStream != null) outStream.close();
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new PersistenceException( DataSyncExceptionTextFormatter.getInstance()
                  .persistenceAppFileCreateDataItem(item), e);
        } finally
        {
            if(poller!=null)
            {
                // The poller's record for this file is reset before it is enabled again, so the
                // write just made is not later reported as a change. This is done even when the
                // write failed.
                poller.resetUri(rootDir+item.getUri());
                poller.enable();
            }

        }
        return result;
    }

    @Override
    public Result updateDataItem(DataRepository repository, DataItem item)
            throws PersistenceException
    {
        debug.out("update", item);
        Result result = Result.OK;
        File file = null;
        try
        {
            if(poller!=null)
                poller.disable();
            synchronized(this)
            {
                // An update overwrites the whole file with the item's data as UTF-8, and does not
                // check whether the parent directory exists.
                result = super.updateDataItem(repository, item); // not to ourself
                if (result.equals(Result.OK) && isWriteOK())
                {
                   file = this.getFile(item);
                   FileOutputStream outStream = null;
                   try
                   {
                       outStream = new FileOutputStream(file);
                       outStream.write(item.getData().toString().getBytes("UTF-8"));
                   }
                   finally
                   {
                       if (outStream != null) outStream.close();
                   }
                }
            }
        }
        catch (Exception e)
        {
            throw new PersistenceException( DataSyncExceptionTextFormatter.getInstance()
                  .persistenceAppFileUpdateDataItem(item), e);
        } finally
        {
            if(poller!=null)
            {
                poller.resetUri(rootDir+item.getUri());
                poller.enable();
            }
        }

        return result;
    }

    @Override
    public Result removeDataItem(DataRepository repository, DataItem item)
            throws PersistenceException
    {

        debug.out("remove", item);
        Result result = Result.OK;
        File file = null;
        try
        {
            if(poller!=null)
                poller.disable();

            synchronized(this)
            {
                result = super.removeDataItem(repository, item); // not to ourself
                if (result.equals(Result.OK) && isWriteOK())
                {
                    file = this.getFile(item);
                    // A file that cannot be deleted raises an error. By then the item has already
                    // been removed from memory, so memory and disk can differ.
                    if (!file.delete())
                       throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance()
                          .persistenceAppFileDeleteError(file));
                }
            }
        }
        catch (Exception e)
        {
            throw new PersistenceException( DataSyncExceptionTextFormatter.getInstance()
                  .persistenceAppFileRemoveDataItem(item), e);
        } finally
        {
            if(poller!=null)
            {
                poller.resetUri(rootDir+item.getUri());
                poller.enable();
            }
        }
        return result;
    }


    @Override
    public Result clear(DataRepository repository)
            throws PersistenceException
    {
        debug.out("clear", repository);
        Result result = Result.OK;
        try
        {
            if(poller!=null)
                poller.disable();
            synchronized(this)
            {
                result = super.clear(repository); // not to ourself
                // Files are deleted only when both clearing and writing are allowed; otherwise
                // clear affects memory only.
                if (allowClear && result.equals(Result.OK) && isWriteOK())
                {
                    // remove all files inside the root dir, and recreate
                    // the root dir
                    boolean ok = cleanDirectory(getRootDir());
                    // The root directory is recreated before the delete result is checked, so it
                    // exists even when a delete failed.
                    getRootDir().mkdirs();

                    if (!ok)
                    throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance()
                      .persistenceAppFileDirectoryDelete(getRootDir()));
                }
            }
        } finally
        {
            if(poller!=null)
            {
                // A full reset is needed here because every file under the root may have been
                // removed.
                poller.reset(); // makes sure no poller state is out of date
                poller.enable();
            }
        }
        return result;
    }



    /**
     * @see Object#toString
     */
    @Override
    public String toString()
    {
        return "ApplicationFilePersistenceManager: " +super.toString() + "\n";
    }


/// ---------------------------
/// root dir

    /**
     * Return the file handle for the file system directory that will be used
     * to persist data items: the split directory if in effect, otherwise
     * the root dir within the application's output path.
     * <p>Be sure that this method is synchronized when doing anything that uses
     * <code>rootDir</code> or <code>rootDirFile</code>.  Do not synchronize
     * methods that simply call this method</p>
     * @return A file handle.
     * @throws PersistenceException If there was an application context error.
     */
    private synchronized File getRootDir() throws PersistenceException
    {
        // A split root is returned fresh on each call and is never cached in rootDirFile.
        if( splitRoot != null )
        {
            return new File( splitRoot );
        }
        else
        {
            if(rootDirFile==null)
            {
                ApplicationContextInternal ax =
                     ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
                // Outside an application context there is no output path, so the root directory
                // cannot be found.
                if( ax == null ) throw new PersistenceException( "not in application context");
                File appPath = ax.getApplicationFileManager().getOutputPath();
                rootDirFile = new File( appPath, rootDir );
            }
            return rootDirFile;
        }
    }


/// ----------------


    private File getFile(DataItem item)
        throws PersistenceException
    {
        // The item's URI is resolved against the root directory; a URI with a leading slash such
        // as "/a/b.xml" still gives root/a/b.xml.
        return new File(getRootDir(), item.getUri());
    }

    private synchronized void ensureDirectoryCreatedForFile(File file)
        throws IOException
    {
        // The canonical form is used so ".." segments in the URI are resolved before the parent
        // directory is created.
        File dir = file.getCanonicalFile().getParentFile();
        if (!dir.exists()) dir.mkdirs();
    }

    private boolean cleanDirectory(File directory)
        throws PersistenceException
    {
        // Throws an unchecked exception, not a PersistenceException, when the root is missing or
        // is not a directory.
        if (!directory.isDirectory()) // sanity check
           throw new IllegalArgumentException( DataSyncExceptionTextFormatter.getInstance()
                  .persistenceAppFileNotDirectory(directory));

        boolean result = true;

        if (directory.exists())
        {
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                File file = files[i];
                // Contents are emptied before the directory itself is deleted, because File.delete
                // fails on a directory that is not empty. Failures are combined with &= so one
                // failure does not stop the rest from being deleted.
                if (file.isDirectory()) result &= cleanDirectory(file);
                result &= file.delete();
            }
        }
        return result;
    }


    /**
     * Read the max database length from the property files
     * - if specified.  If not specified, assume no limit.
     *
     * @param jdbcStatementBundle Properties bundle.
     * @param property Name of the property to read.
     * @return max database length - or -1 if no limit.
     */
    private static int getMaxLength(ResourceBundle jdbcStatementBundle,
                                    String         property)
    {
        try
        {
            // A missing key or a value that is not a number both mean no limit (-1).
            return Integer.parseInt(jdbcStatementBundle.getString(property));
        }
        catch (Exception e) { /* ignore */ }
        return -1;
    }

    /**
     * Assigns metadata to the given data item. Current implementation adds a <code>name</code>,
     * an <code>author</code> a <code>description</code>, and update systemTime.
     *
     * @param entryName Name of entry.
     * @param dataItem data item to assign metadata.
     */
    private void assignMetadata(String entryName, DataItem dataItem)
    {

        //name
        dataItem.setName(trimTo(entryName, maxLenName));

        //description
        String description =
                   ApplicationHelper.getNonVersionedAppName() + ":" + entryName;
        dataItem.setDescription(trimTo(description, maxLenDescription));

        //author (maxLenAuthor is -1 when there is no limit)
        StringBuffer author = new StringBuffer(Math.max(maxLenAuthor, 0));
        addSystemProperty(author, "user.name");
        addSystemProperty(author, "user.home");
        addSystemProperty(author, "user.language");
        addSystemProperty(author, "user.region");
        addSystemProperty(author, "user.timezone");
        // The author is the user's system properties separated by spaces, with a trailing space,
        // trimmed to the column length.
        dataItem.setAuthor(trimTo(author.toString(), maxLenAuthor));

        //systemTime
        dataItem.setTime(DataItem.MODIFICATION_DATE,
                         new Timestamp(ApplicationHelper.getTimeStamp(entryName)));
    }

    /**
     * Utility method for trimming strings to a specific maximum length.
     *
     * @param   inputString
     * @param   maxLen Maximum length of string or -1 for no limit.
     *
     * @return Trimmed String.
     */
    private static String trimTo(String inputString,
                                 int maxLen)
    {
        // A limit of 0 or below means no limit. The cut keeps maxLen - 1 characters, so with a
        // limit of 10 a 12-character string becomes 9 characters.
        if ((maxLen > 0) && (inputString.length() > maxLen))
        {
            inputString = inputString.substring(0, maxLen - 1);
        }

        return inputString;
    }

    /**
     * Helper method to add the value of a named system property to a buffer,
     * followed by a space.
     */
    private static void addSystemProperty(StringBuffer buffer, String propertyName)
    {
        String temp = System.getProperty(propertyName);
        if (temp != null)
        {
            buffer.append(temp);
            buffer.append(" ");
        }
    }




/// ---------------------------------------------------
/// The poller

    /**
     * Starts the application file poller on the root dir if the
     * environment allows it, so that changes to the application
     * directory refresh the data repository.
     * @return The poller, or null if not allowed or it could not be started.
     */
    private ApplicationFilePoller startPoller(Map env)
    {
        ApplicationFilePoller p = null;

        // The poller is optional; a missing or non-"true" value leaves it off and poller stays
        // null.
        boolean allowPoller = Boolean.valueOf((String) env.get("APPLICATION_FILE_PERSISTENCE_ALLOW_POLLER")).booleanValue();
        debug.out("AllowPoller is", allowPoller);
        if(allowPoller)
        {
        try
        {


            PollerHandler h = new PollerHandler(ApplicationHelper.getVersionedAppName(), rootDir);
            p = ApplicationFilePollerFactory.getInstance().getApplicationFilePoller(
                    rootDir,
                    h,
                    h,
                    false,
                    false);
            debug.out("Started Poller");
            DataSyncLogger.applicationFilePollerStarted(ApplicationHelper.getVersionedAppName(), rootDir);
        }
        catch(Throwable e)
        {
            DataSyncLogger.applicationFilePollerStartError(e);
        }
        }
        return p;
    }



    /** The purpose of the ApplicationFile handler is to refresh the
    data repository with changes in the application directory and to use
    this filename filter to determine whether a file should be added. */
    private class PollerHandler implements ApplicationFilePoller.Handler, FilenameFilter
            {
            private final String appName; // app name
            private final String baseUri; // dir

            PollerHandler(String appName, String baseUri)
            {
                this.appName = appName;
                this.baseUri = baseUri;
            }
             


        /**Returns true is the file is a file that should be considered for a
        data refresh.
        */
       @Override
       public boolean accept(File dir, String name)
       {
           // Only the bare file name is checked, matching how ignoreEntry applies the regex to the
           // last path segment.
           return !ignoreEntry(name);
       }



        public void onFileChange( Map diffMap, ApplicationFilePoller poller ) {


            debug.out("Refreshing from Poller because:", diffMap);

            // This call will do a refresh of the data repository.
            DataSyncLogger.applicationFilePollerRefresh(appName, baseUri, diffMap);

            try
            {
                // A poller change reloads every repository, not just this one.
                DataRepositoryFactory.getMasterDataRepository().refreshAll("one-way-from-client", true);
            }
            catch(Throwable e)
            {
                // reset the message protocol so it is not left blocked
                // after a failed refresh
                MessageFactory.getMessageDispatcher().resetProtocol();
                DataSyncLogger.applicationFilePollerRefreshError(e);
            }
        }

    }




} // end class
