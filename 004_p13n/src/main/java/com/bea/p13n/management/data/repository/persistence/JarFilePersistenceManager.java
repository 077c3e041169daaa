package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * PersistenceManager which stores the data read from a JAR, given as a file name, a class resource
 * name or an InputStream.
 * The source of the JAR data is supplied in the env parameter,
 * as JAR_FILE_STORE_FILE_NAME, JAR_FILE_STORE_RESOURCE_NAME or JAR_FILE_STORE_INPUT_STREAM.
 * <p/>
 * XML files are cleaved into sub-documents, which are stored separately.
 * <p/>
 * Metadata is not persisted, but recreated after the document is stored, using the Jar metadata as the best
 * source of attributes for each DataItem.
 * <p/>
 * Each refresh reads the entire jar in again.
 *
 * @see MemoryPersistenceManager
 */
public class JarFilePersistenceManager extends MemoryPersistenceManager {
    /**
     * Exactly one source is used, in priority order: file name, then resource name, then input
     * stream.
     */
    private String jarFileInputStreamFileName;
    private String jarFileInputStreamResourceName;

    private byte[] jarFileData = null;
    private int jarFileDataLength = 0;

    private static final Debug debug = Debug.getInstance(JarFilePersistenceManager.class);

    private static final int BUFFER_SIZE = 1024;
    /**
     * The stream buffer grows in steps of this size, 1000 * 1024 = 1,024,000 bytes.
     */
    private static final int DEFAULT_BUFFER_LENGTH = 1000 * BUFFER_SIZE;


    public JarFilePersistenceManager(Map env) {
        super(env);
        // first check if a file was supplied
        jarFileInputStreamFileName = (String)env.get("JAR_FILE_STORE_FILE_NAME");
        if (jarFileInputStreamFileName == null) {
            // next check if a resources was supplied
            jarFileInputStreamResourceName = (String)env.get("JAR_FILE_STORE_RESOURCE_NAME");
            if (jarFileInputStreamResourceName ==  null) {
                // lastly, check if a stream was supplied
                InputStream inStream = (InputStream)env.get("JAR_FILE_STORE_INPUT_STREAM");
                if (inStream != null) {
                    // if an inputstream was supplied, read it into a buffer
                    try {
                        // Only the stream source is buffered, and it is read once here, so every
                        // refresh replays the same bytes.
                        jarFileData = new byte[DEFAULT_BUFFER_LENGTH];
                        // read in 1K chunks until there is no more data available
                        BufferedInputStream bufferedIn = new BufferedInputStream(inStream);
                        byte buffer[] = new byte[BUFFER_SIZE]; 
                        // Stops on a read of 0 or -1.
                        for (int readCount = bufferedIn.read(buffer);
                             readCount > 0; 
                             readCount = bufferedIn.read(buffer)) {
                            // Uses >= rather than >, so the buffer grows one chunk early. Example:
                            // with 1,024,000 bytes held and 1024 more read, it grows to 2,048,000
                            // first.
                            if ((jarFileDataLength + readCount) >= jarFileData.length) {
                                // allocate a new buffer
                                byte newJarFileData[] = new byte[jarFileData.length + DEFAULT_BUFFER_LENGTH];
                                // copy the content of the current buffer to the new buffer
                                System.arraycopy(jarFileData, 0, newJarFileData, 0, jarFileDataLength);
                                // assign to the old referece
                                jarFileData = newJarFileData;
                            }
                            // append bytes from the working buffer to the data buffer
                            System.arraycopy(buffer, 0, jarFileData, jarFileDataLength, readCount);
                            jarFileDataLength += readCount;
                        }
                        // finally, shrink the buffer down to exactly the size we need
                        byte newJarFileData[] = new byte[jarFileDataLength];
                        System.arraycopy(jarFileData, 0, newJarFileData, 0, jarFileDataLength);
                        jarFileData = newJarFileData;
                        
                        debug.out("Read JAR data into buffer of length: ", jarFileData.length);
                        if (debug.ON) {
                            // Debug only: the stream is also not closed here.
                            FileOutputStream debugFile = new FileOutputStream("sync_upload.jar");
                            debugFile.write(jarFileData);
                        }
                    } catch (IOException ioe) {
                        // A read failure stops construction, so no partial buffer is kept.
                        debug.out("Caught exception reading JAR file data from InputStream.", ioe);
                        throw new RuntimeException("Could not read JAR file data from the supplied InputStream.", ioe);
                    }
                    // both file name and resource name are null, and a stream was supplied
                }
                else {
                    throw new IllegalArgumentException("The name of a resource or an input stream must be supplied.");
                }
                // use the buffered data from the stream
            }
            // use the resource from the class loader
        }
        // use the jar file
    }

    /**
     * Read the entire JAR from its source, and replace existing DataItems with individual cleaved
     * XML documents from the Jar file.
     *
     * @param repository DataRepository to refresh from the JAR.
     * @return Result of the change.
     * @throws PersistenceException problem reading the data from the Jar input stream.
     */
    synchronized public Result refresh(DataRepository repository) throws PersistenceException
    {
        // The jar is reopened on every refresh; the file or resource is read again each time.
        ZipInputStream zipInputStream = null;

        Result result = Result.OK;
        try {
            debug.out("Refreshing JarFilePersistenceManager.");
            // clear all items from memory in the repository
            result = super.clear(repository);

            // read in the jar
            InputStream sourceStream = null;
            if (jarFileData != null) {
                sourceStream = new ByteArrayInputStream(jarFileData);
                debug.out("Reading from ByteArrayInputStream.");
            }
            else if (jarFileInputStreamFileName != null) {
                try {
                    sourceStream = new FileInputStream(jarFileInputStreamFileName);
                    debug.out("Loaded File: ", jarFileInputStreamFileName);
                } catch (FileNotFoundException e) {
                    throw new PersistenceException("Could not open the required JAR file: " + jarFileInputStreamFileName, e);
                }
            }
            else {
                // load the resource through this class
                sourceStream = getClass().getResourceAsStream(jarFileInputStreamResourceName);
                debug.out("Loaded Class resource: ", jarFileInputStreamResourceName);

                if (sourceStream == null) {
                    throw new PersistenceException("Could not open the required JAR resource using getResourceAsStream: " +
                            jarFileInputStreamResourceName);
                }
            }
            zipInputStream = new ZipInputStream(sourceStream);

            // for each document in the jar, create a DataItem

            ZipEntry zipEntry = zipInputStream.getNextEntry();

            while (zipEntry != null){
                if (!zipEntry.isDirectory()){
                        DataItem[]  items = convertZipEntry(repository, zipEntry, zipInputStream);
                        for (int n=0; n < items.length; n++)
                        {
                                // Only the last item's result is returned; earlier failures are
                                // overwritten.
                                result = super.createDataItem(repository, items[n]);
                                debug.out("Created DataItem: ", items[n]);
                        }
                }
                // getNextEntry also closes the current entry, so no separate closeEntry is needed.
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            throw new PersistenceException("Exception occurred reading JAR", e);
        }
        finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception ignore) { }
            }
        }
        return result;
    }


    /**
     * Is the item writable by a client.  DataItems mapped from a JAR file are read-only.
     *
     * @param repository data repository
     * @param item       data item
     * @return false, since JAR file DataItems cannot be written
     */
    public boolean canWrite(DataRepository repository, DataItem item) throws PersistenceException
    {
            // Jar-backed items are always read-only, whatever the item.
            return false;
    }

    public String toString() {
        StringBuffer    dump       =  new StringBuffer(512);
        dump.append("JarFilePersistenceManager: " + super.toString());
        dump.append("\n");
        return( dump.toString() );
    }

    ////////////////////////////////////////////////////////
    //     Private Methods                                //
    ////////////////////////////////////////////////////////

    /**
     * Convert a jar entry to DataItem objects.  Entries are transformed via the DocumentProcessor.
     * Information about the jar entry (name, last modified) will be loaded into the DataItem metadata.
     *
     * @param repository repository to which the DataItem will be assigned
     * @param zipEntry   file to convert to a DataItem
     * @param inputStream jar ZipInputStream from which the content of the zipEntry can be read
     * @return array of DataItem objects, one per sub-document produced by the DocumentProcessor.
     */
    private DataItem[] convertZipEntry(DataRepository repository, ZipEntry zipEntry, ZipInputStream inputStream)
    {
            String      entryName             =  null;
            List        resultList            =  new LinkedList();
            InputStream inStream              =  null;
            try
            {
                    // if the file is an XML document, try to cleave it
                    com.bea.p13n.management.data.doc.Document[] docs =
                                    com.bea.p13n.management.data.doc.DocumentProcessor.processStream("/" + zipEntry.getName(), inputStream);
                    // take the sub-docs and assign them as seperate DataItems in the repository
                    for (int i = 0; i < docs.length; ++i)
                    {
                            String               uri       =  docs[i].getUri();
                            String               data      =  new String( docs[i].getData(), "UTF-8" );
                            String               ns        =  (String) docs[i].getAttribute(CommonDocumentAttributes.SCHEMA_URI);
                            DataItemImpl         item      =  new DataItemImpl(uri, data);

                            item.setName("Sub-document "+i);
                            item.setDescription("Sub-document cleaved from "+uri);
                            item.setAuthor("Document Processor");
                            item.setSchemaUri(ns);

                            assignMetadata(zipEntry, item);

                            resultList.add(item);
                    }
            }
            catch(Exception e)
            {
                    // an exception occurred, just ignore this document
                    DataSyncLogger.persistenceIgnoringDocument(entryName, e);
            }
            finally
            {
                    if (inStream != null)
                    {
                            // inStream is never assigned, so nothing is ever closed here.
                            try {inStream.close();} catch(Exception ignore){}
                    }
            }
            return( (DataItem[]) resultList.toArray(new DataItem[resultList.size()]) );
    }

    /**
     * Copy relevant administrative attributes from a Jar entry into
     * a DataItem, for use within the Data Synchronization environment.
     *
     * @param jarEntry  jar entry with relevant attributes
     * @param dataItem  data item to which the attributes are copied
     */
    private void assignMetadata(ZipEntry jarEntry, DataItem dataItem)
    {
            StringBuffer       description =  new StringBuffer();
            description.append( jarEntry.getName() );

            StringBuffer       author      =  new StringBuffer();

           // getTime returns -1 when the entry has no time, giving a timestamp just before the
           // epoch.
           Timestamp             modificationTimestamp =  new Timestamp(jarEntry.getTime());

            dataItem.setTime(DataItem.MODIFICATION_DATE, modificationTimestamp);

            dataItem.setName(jarEntry.getName());
            dataItem.setDescription( description.toString() );
            // Author is always empty for jar entries.
            dataItem.setAuthor( author.toString() );
    }

}
