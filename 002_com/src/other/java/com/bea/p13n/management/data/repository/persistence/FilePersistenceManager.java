package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Persistence of DataItem objects as local disk files.
 */
public class FilePersistenceManager extends MemoryPersistenceManager {
  private File rootDirectory = null;
  /**
   * Static, yet reassigned by every constructor call; all instances share the last bundle loaded.
   */
  private static ResourceBundle jdbcStatementBundle = null;

  /**
   * Field length constraints retrieved from a resource bundle.
   */
  private final int maxLenName;
  /**
   * A value of -1 means the bundle had no usable number and the field is not trimmed.
   */
  private final int maxLenDescription;
  private final int maxLenAuthor;

  public FilePersistenceManager(Map options) {
    super(options);
    // The bundle must be loaded before the length limits below are read from it.
    jdbcStatementBundle = ResourceBundle.getBundle("data-sync-jdbc-persistence");
    // Extract Field Length Constraints
    maxLenName = getMaxLength("max.length.data.item.name");
    maxLenDescription = getMaxLength("max.length.data.item.description");
    maxLenAuthor = getMaxLength("max.length.data.item.author");

    String rootDir = (String) options.get("FILE_PERSISTENCE_ROOT_DIR");
    // A root directory is required; without the option construction fails at once.
    if (rootDir == null) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.null.root.directory");
      throw new IllegalArgumentException(err);
    }
    rootDirectory = new File(rootDir);
    // Makes sure the root exists so the file operations below have somewhere to write.
    ensureDirectoryCreated(rootDirectory);
  }

  public synchronized Result createDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    Result result = Result.OK;

    try {
      // The in-memory copy is updated first; the file is written only if that step returned OK.
      result = super.createDataItem(repository, dataItem);
      if (result == Result.OK) {
        // The URI is appended directly to the root path, so it is expected to begin with a
        // separator, as produced by encodeUri.
        String fileName = rootDirectory.getCanonicalPath() + dataItem.getUri();
        // Throws when the resolved path would fall outside the root, such as a URI containing
        // "..".
        File file = resolveFileInRoot(fileName);
        // Creates any missing parent directories before the file is opened for writing.
        ensureDirectoryCreatedForFile(file);
        FileOutputStream outStream = new FileOutputStream(file);
        // Data is stored as UTF-8 text, matching the decoding in convertFile.
        outStream.write(dataItem.getData().toString().getBytes("UTF-8"));
        outStream.close();
      }
      return result;
    }
    catch (Exception e) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.create.data.item",
                                                      new Object[] { dataItem });
      throw(new PersistenceException(err, e));
    }
  }

  public synchronized Result updateDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    Result result = Result.OK;

    try {
      result = super.updateDataItem(repository, dataItem);
      if (result == Result.OK) {
        // Unlike create and remove, a separator is inserted here, so a URI starting with "/"
        // yields a doubled separator.
        String fileName = rootDirectory.getCanonicalPath() + File.separator + dataItem.getUri();
        File file = resolveFileInRoot(fileName);
        // No directories are created here, so the item's parent directory has to exist already.
        FileOutputStream outStream = new FileOutputStream(file);
        outStream.write(dataItem.getData().toString().getBytes("UTF-8"));
        outStream.close();
      }
      return result;
    }
    catch (Exception e) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.update.data.item",
                                                      new Object[] { dataItem });
      throw(new PersistenceException(err, e));
    }
  }

  public synchronized Result removeDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    Result result = Result.OK;

    try {
      result = super.removeDataItem(repository, dataItem);
      if (result == Result.OK) {
        String fileName = rootDirectory.getCanonicalPath() + dataItem.getUri();
        File file = resolveFileInRoot(fileName);
        // A missing file also makes delete return false, so removing an item with no backing file
        // fails.
        if (!file.delete()) {
          String err = MessageCatalog.getExceptionMessage("persistence.file.delete.error",
                                                          new Object[] { file });
          throw new PersistenceException(err);
        }
      }
      return result;
    }
    catch (Exception e) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.remove.data.item",
                                                      new Object[] { dataItem });
      throw new PersistenceException(err, e);
    }
  }

  public synchronized Result refresh(DataRepository repository) throws PersistenceException {
    // Empties the in-memory store first, then reloads every file found under the root.
    Result result = super.clear(repository);
    if (result == Result.OK) {
      addDataItem(repository, rootDirectory);
    }
    return result;
  }

  public Result clear(DataRepository repository) throws PersistenceException {
    Result result = super.clear(repository);
    if (result == Result.OK) {
      // Deletes the root itself along with its contents, then recreates it empty.
      forceDelete(rootDirectory);
      ensureDirectoryCreated(rootDirectory);
    }
    return result;
  }

  public String toString() {
    StringBuffer dump = new StringBuffer(512);

    dump.append("FilePersistenceManager: " + super.toString());
    dump.append("\n");
    return dump.toString();
  }

  /**
   * Retrieve the filename from the data item and massage it into a URI that is
   * consistent with the given repository.  The URI is made relative to the
   * root of the repository, with backslashes replaced by forward slashes.
   * <p>
   *
   * @param repository the repository against which the operation is performed
   * @param file  the file being processed
   * @return the URI for the file consonant with the handling protocol
   */
  public String encodeUri(DataRepository repository, File file ) throws IOException {
    String absPath = file.getCanonicalPath();
    // Strips the canonical root prefix, e.g. root "/data" and file "/data/a/b.xml" give
    // "/a/b.xml".
    String entryName = absPath.substring(rootDirectory.getCanonicalPath().length(),
                                        absPath.length());
    // Windows separators become forward slashes so URIs are the same on every platform.
    entryName = StringUtils.replaceGlobal(entryName, "\\", "/");
    return entryName;
  }

  /**
   * Turns files into data items using the document processor, and then
   * translates the documents into data items.  If the file cannot be
   * processed, the problem is logged and the items converted so far
   * (possibly none) are returned.
   * <p>
   *
   * @param repository the repository against which the operation is performed
   * @param file  the file being processed
   * @return the data items from the file, which may be empty
   */
  public DataItem[] convertFile(DataRepository repository, File file) {
    // Stays null if opening the file fails, so the log message then names no entry.
    String entryName = null;
    FileInputStream inStream = null;
    List resultList = new LinkedList();

    try {
      inStream = new FileInputStream(file);
      entryName = encodeUri(repository, file);
      // One file may yield several documents, each becoming its own data item.
      Document[] docs = DocumentProcessor.processStream(entryName, inStream);

      for (int i = 0; i < docs.length; i++) {
        String uri = docs[i].getUri();
        String data = new String(docs[i].getData(), "UTF-8");
        String ns = (String) docs[i].getAttribute(CommonDocumentAttributes.SCHEMA_URI);
        // This metadata is replaced by assignMetadata a few lines below.
        Metadata meta = CommonFactory.createMetadata("Sub-document " + i,
                                                           "Sub-document cleaved from " + uri,
                                                           "Document Processor",
                                                           null);

        DataItemImpl item = new DataItemImpl(uri, data, meta);
        item.setSchemaUri(ns);
        assignMetadata(file, item);
        resultList.add(item);
      }
    }
    catch (Exception e) {
      // ignore this document!
      String msg = MessageCatalog.getLogMessage("persistence.ignoring.document", new Object[] { entryName });
      com.bea.p13n.management.data.common.CommonFactory.createLogger().log(2, this, msg, e);
    }
    finally {
      if (inStream != null) {
        try {
          inStream.close();
        }
        catch (Exception e) {
          // ignore
        }
      }
    }

    // Items converted before a failure are still returned.
    return (DataItem[]) resultList.toArray(new DataItem[resultList.size()]);
  }

  /**
   *  Add one or more data items to the file backing store.
   *
   *  File will form the root for the data to add.
   */
  private void addDataItem(DataRepository repository, File file) throws PersistenceException {
    if (file.isDirectory()) {
      // listFiles returns null if the directory cannot be read, which would make the loop throw.
      File[] childFiles = file.listFiles();

      for (int n = 0; n < childFiles.length; n++) {
        addDataItem(repository, childFiles[n]);
      }
      return;
    }

    processFileDataItem(repository, file);
  }

  /**
   *  Convert a single file to a DataItem entry.
   */
  private void processFileDataItem(DataRepository repository, File file) throws PersistenceException {
    createDataItems(repository, convertFile(repository, file));
  }

  /**
   * Create data items in memory list
   */
  private void createDataItems(DataRepository repository, DataItem[] dataItems) throws PersistenceException {
    for (int i = 0; i < dataItems.length; i++) {
      // Calls the in-memory parent directly so loading files does not write them back to disk.
      super.createDataItem(repository, dataItems[i]);
    }
  }

  /**
   * Assigns Metadata.
   */
  private void assignMetadata(File file, DataItem dataItem) {
    // Each item takes its name, description and times from the backing file, not from the
    // document.
    StringBuffer description = new StringBuffer();
    description.append(file.getAbsolutePath());

    StringBuffer author = new StringBuffer();
    // Missing properties are skipped; each present one is followed by a space.
    addSystemProperty(author, "user.name");
    addSystemProperty(author, "user.home");
    addSystemProperty(author, "user.language");
    addSystemProperty(author, "user.region");
    addSystemProperty(author, "user.timezone");

    dataItem.setMetadata(CommonFactory.createMetadata(trimTo(file.getName(),maxLenName),
                                                       trimTo(description.toString(), maxLenDescription),
                                                       trimTo(author.toString(), maxLenAuthor), 
                                                       null));
    // lastModified returns 0 for a missing file, giving a timestamp at the epoch.
    Timestamp modificationTimestamp = new Timestamp(file.lastModified());
    // Created and last-modified times both take the file's modification time
    ((Timestamped)dataItem).setTime(0, modificationTimestamp);
    ((Timestamped)dataItem).setTime(1, modificationTimestamp);
  }

  /**
   * Trims the given input if it exceeds the given length.
   *
   * @param inputString the string to trim.
   * @param maxLen the maximum length.
   * @return the trimmed string (referred to by the input parameter if no
   * trimming was required).
   */
  private String trimTo(String inputString, int maxLen) {
    // A limit of 0 or less disables trimming.
    if (maxLen > 0 && inputString.length() > maxLen) {
      // Keeps maxLen - 1 characters, e.g. a limit of 10 leaves 9.
      inputString = inputString.substring(0, maxLen - 1);
    }
    return inputString;
  }

  /**
   * Retrieve max field length property.
   * @param property the name of the property.
   * @return the max length.
   */
  private int getMaxLength(String property) {
    try {
      // A missing key or a non-numeric value falls through to -1, meaning no limit.
      int maxLen = Integer.parseInt(jdbcStatementBundle.getString(property));
      return maxLen;
    }
    catch (Exception e) {
      return -1;
    }
  }

  /**
   * Adds a system property to the buffer.
   *
   * @param buffer the buffer to which to add the system property.
   * @param systemProperty the name of the system property.
   */
  private void addSystemProperty(StringBuffer buffer, String systemProperty) {
    String temp = System.getProperty(systemProperty);
    if (temp != null) {
      buffer.append(temp);
      buffer.append(" ");
    }
  }

  /**
   * Thoroughly delete a file or directory.
   */
  private void forceDelete(File file) throws PersistenceException {
    // A missing path is not a directory, so it reaches delete, which fails and throws.
    if (file.isDirectory()) {
      deleteDirectory(file); // recursively delete contents
    }
    else {
      if (false == file.delete()) {
        String err = MessageCatalog.getExceptionMessage("persistence.file.delete.error",
                                                        new Object[] { file });
        throw new PersistenceException(err);
      }
    }
  }

  /**
   * Delete a directory recursively.
   * @param directory  directory to delete
   */
  private void deleteDirectory(File directory) throws PersistenceException {
    // A directory that is already gone counts as deleted.
    if (!directory.exists()) {
      return;
    }

    cleanDirectory(directory);
    if (false == directory.delete()) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.directory.delete.error",
                                                      new Object[] { directory });
      throw new PersistenceException(err);
    }
  }

  /**
   * Clean a directory without deleting it.
   * @param directory directory to clean
   * @exception PersistenceException in case cleaning is unsuccessful
   */
  private void cleanDirectory(File directory) throws PersistenceException {
    // The contents are removed depth first, since a directory can only be deleted once empty.
    if (!directory.exists()) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.missing.directory",
                                                      new Object[] { directory });
      throw new IllegalArgumentException(err);
    }
    if (!directory.isDirectory()) {
      String err = MessageCatalog.getExceptionMessage("persistence.file.not.directory",
                                                      new Object[] { directory });

      throw new IllegalArgumentException(err);
    }

    File[] files = directory.listFiles();
    for (int i = 0; i < files.length; i++) {
      File file = files[i];

      if (file.isFile()) {
        if (false == file.delete()) {
          String err = MessageCatalog.getExceptionMessage("persistence.directory.delete.error",
                                                          new Object[] { file });
          throw new PersistenceException(err);
        }
      }
      else if (file.isDirectory()) {
        cleanDirectory(file);
        if (false == file.delete()) {
          String err = MessageCatalog.getExceptionMessage("persistence.file.directory.delete.error",
                                                          new Object[] { directory });
          throw new PersistenceException(err);
        }
      }
    }
  }

  private synchronized void ensureDirectoryCreatedForFile(File file) {
    try {
      // Opening the file for writing creates or truncates it; failure is taken to mean the parent
      // directories are missing.
      FileOutputStream outStream = new FileOutputStream(file);
      outStream.close();
    }
    catch (Exception e) {
      // The directories for this file do not exist.
      String pathToFile = file.getAbsolutePath();
      // Everything before the last separator is treated as the parent directory path.
      int pathSepIndex = pathToFile.lastIndexOf(File.separatorChar);
      if (pathSepIndex > -1) {
        String directory = pathToFile.substring(0, pathSepIndex);
        ensureDirectoryCreated(new File(directory));
      }
    }
  }

  private synchronized void ensureDirectoryCreated(File dir) {
    // The return value is ignored, so a failure here shows up only when the file is later opened.
    dir.mkdirs();
  }

  /**
   * Returns the file for the given path, which must lie below the root directory.
   */
  private File resolveFileInRoot(String fileName) throws IOException {
    File file = new File(fileName);
    String root = rootDirectory.getCanonicalPath();
    // Adds a trailing separator so that a sibling such as "/data2" does not pass as lying inside
    // "/data".
    String prefix = root.endsWith(File.separator) ? root : root + File.separator;
    // Canonical paths resolve ".." and links before the prefix check.
    if (!file.getCanonicalPath().startsWith(prefix)) {
      throw new IOException("File is outside the repository root: " + fileName);
    }
    return file;
  }

}
