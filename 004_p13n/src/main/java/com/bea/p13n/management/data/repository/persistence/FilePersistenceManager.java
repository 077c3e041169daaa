package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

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
 * PersistenceManager which stores the data in flat files, under
 * a given root file directory.
 * XML files are cleaved into sub-documents when read back from the file system.
 * <p/>
 * Metadata is not persisted, but recreated from the files on refresh.
 * <p/>
 * Any change to the data is actually made to the underlying file system.
 *
 * @see MemoryPersistenceManager
 */
public class FilePersistenceManager extends MemoryPersistenceManager {
	/**
	 * Canonical form is taken from this on every use, so the root need not exist or be canonical
	 * when set.
	 */
	private File rootDirectory = null;
    /**
     * Static, so each new instance reloads it in its constructor and every instance then reads the
     * same bundle.
     */
    private static ResourceBundle jdbcStatementBundle = null;

        /**
         * Limits come from the bundle; -1 when a key is missing or not a number, which disables
         * trimming.
         */
        private final int maxLenName;
        private final int maxLenDescription;
        private final int maxLenAuthor;

	public FilePersistenceManager(Map env) {
		super(env);
            // Must run before the getMaxLength calls below, which read this bundle.
            jdbcStatementBundle = ResourceBundle.getBundle("data-sync-jdbc-persistence");

            maxLenName = getMaxLength("max.length.data.item.name");
            maxLenDescription = getMaxLength("max.length.data.item.description");
            maxLenAuthor = getMaxLength("max.length.data.item.author");

		// A missing root directory is rejected; an existing but unwritable path is not checked
		// here.
		String rootDir = (String) env.get("FILE_PERSISTENCE_ROOT_DIR");
		if (rootDir == null)
			throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceFileNullRootDirectory());
		this.rootDirectory = new File(rootDir);
		// Created up front so refresh and canWrite have a directory to resolve against.
		ensureDirectoryCreated(rootDirectory);
	}

	/**
	 * The in-memory store is updated first; the file is written only when that returns OK, so a
	 * file write failure leaves memory and disk out of step.
	 */
	public synchronized Result createDataItem(DataRepository repository, DataItem item) throws PersistenceException {
		Result result = Result.OK;
		try {
			result = super.createDataItem(repository, item);
			if (result.equals(Result.OK)) {
				// create the file with the content of the DataItem
				String fileName = rootDirectory.getCanonicalPath() + item.getUri();
				// Canonicalizing rejects URIs such as "/../x" that would resolve outside the root.
				File file = fileInsideRoot(fileName);
				// Creates any missing parent directories before the real write below.
				ensureDirectoryCreatedForFile(file);

				// Overwrites any existing file; the content is always written as UTF-8.
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(item.getData().toString().getBytes("UTF-8"));
				outStream.close();
			}
			return result;
		} catch (Exception e) {
			throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileCreateDataItem(item), e);
		}
	}

	/**
	 * Unlike create, parent directories are not created here, so the file's directory must already
	 * exist.
	 */
	public synchronized Result updateDataItem(DataRepository repository, DataItem item) throws PersistenceException {
		Result result = Result.OK;
		try {
			result = super.updateDataItem(repository, item);
			if (result.equals(Result.OK)) {
				// update the file with the content of the DataItem
				String fileName = rootDirectory.getCanonicalPath() + File.separator + item.getUri();
				FileOutputStream outStream = new FileOutputStream(fileInsideRoot(fileName));
				outStream.write(item.getData().toString().getBytes("UTF-8"));
				outStream.close();
			}
			return result;
		} catch (Exception e) {
			throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileUpdateDataItem(item), e);
		}
	}

	/**
	 * Memory removal happens first; if the file delete then fails the item is already gone from
	 * memory but the exception is still thrown.
	 */
	public synchronized Result removeDataItem(DataRepository repository, DataItem item) throws PersistenceException {
		Result result = Result.OK;
		try {
			result = super.removeDataItem(repository, item);
			if (result.equals(Result.OK)) {
				// remove the file associated with the DataItem
				String fileName = rootDirectory.getCanonicalPath() + item.getUri();
				File file = fileInsideRoot(fileName);
				if (file.delete() == false)
					throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileDeleteError(file));
			}
			return result;
		} catch (Exception e) {
			throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileRemoveDataItem(item), e);
		}
	}

	/**
	 * Rebuilds memory from disk: clears items, then walks the whole root tree; files that fail to
	 * convert are logged and skipped.
	 */
	public synchronized Result refresh(DataRepository repository) throws PersistenceException {
		Result result = super.clear(repository);
		if (result.equals(Result.OK)) {
			addDataItem(repository, this.rootDirectory);
		}
		return result;
	}

	/**
	 * Remove the root directory and clear memory.
	 */
	public Result clear(DataRepository repository) throws PersistenceException {
		// Memory is cleared before the files, so a delete failure leaves an empty repository with
		// files still on disk.
		Result result = super.clear(repository);
		if (result.equals(Result.OK)) {
			forceDelete(this.rootDirectory);
			// The root is recreated empty so later writes and refreshes still find it.
			ensureDirectoryCreated(this.rootDirectory);
		}
		return result;
	}

	/**
	 * Is the item writable by a client.
	 *
	 * @param repository data repository
	 * @param item       data item
	 * @return answer in the affirmative (true) or in the negative (false)
	 */
	public boolean canWrite(DataRepository repository, DataItem item) throws PersistenceException {
		// Only reports the file's writable flag; a file that does not exist yields false.
		try {
			String fileName = rootDirectory.getCanonicalPath() + File.separator + item.getUri();
			File file = fileInsideRoot(fileName);
			return file.canWrite();
		} catch (java.io.IOException e) {
			throw new PersistenceException("Caught exception checking for writable attribute.", e);
		}
	}

	public String toString() {
		StringBuffer dump = new StringBuffer(512);
		dump.append("FilePersistenceManager: " + super.toString());
		dump.append("\n");
		return (dump.toString());
	}

	/**
	 * Convert a file to a URI.
	 * <p/>
	 * The URI will be of the file relative to the root directory.
	 *
	 * @param repository repository to which the DataItem will be assigned
	 * @param file       file to convert to a URI, relative to the root directory
	 * @return URI representing the file, relative to the root directory
	 * @throws java.io.IOException if any exception is thrown generating the Canonical Path of the file or root directory.
	 */
	public String encodeUri(DataRepository repository, File file) throws IOException {
		// Both paths are canonical, so the root prefix length can be cut off directly. Example:
		// root "/data", file "/data/a/b.xml" gives "/a/b.xml".
		String absPath = file.getCanonicalPath();
		String entryName = absPath.substring(this.rootDirectory.getCanonicalPath().length(), absPath.length());
		// Backslashes become "/" so URIs are the same across platforms.
		entryName = entryName.replace('\\', '/');
		return (entryName);
	}

	/**
	 * Convert a file to DataItem objects.  Files are transformed via the DocumentProcessor.
	 * Information about the file (name, path, last modified) will be loaded into the DataItem metadata.
	 *
	 * @param repository repository to which the DataItem will be assigned
	 * @param file       file to convert to a DataItem
	 * @return array of DataItem objects, one per sub-document produced by the DocumentProcessor.
	 */
	public DataItem[] convertFile(DataRepository repository, File file) {
		// Stays null, so the ignore log never names the failing file.
		String entryName = null;
		FileInputStream inStream = null;
		List resultList = new LinkedList();
		try {
			inStream = new FileInputStream(file);

			// if the file is an XML document, try to cleave it
			com.bea.p13n.management.data.doc.Document[] docs =
					com.bea.p13n.management.data.doc.DocumentProcessor.processStream(encodeUri(repository, file), inStream);
			// take the sub-docs and assign them as seperate DataItems in the repository
			for (int i = 0; i < docs.length; ++i) {
				String uri = docs[i].getUri();
				String data = new String(docs[i].getData(), "UTF-8");
				String ns = (String) docs[i].getAttribute(com.bea.p13n.management.data.doc.CommonDocumentAttributes.SCHEMA_URI);

				DataItemImpl item = new DataItemImpl(uri, data);
				// These placeholders are overwritten by assignMetadata below with the file name,
				// path and user details.
				item.setName("Sub-document " + i);
				item.setDescription("Sub-document cleaved from " + uri);
				item.setAuthor("Document Processor");
				item.setSchemaUri(ns);
				assignMetadata(file, item);
				resultList.add(item);
			}
		} catch (Exception e) {
			// A file that cannot be read or parsed is skipped; items already built from it are
			// still returned.
			DataSyncLogger.persistenceIgnoringDocument(entryName, e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
				}
			}
		}
		return ((DataItem[]) resultList.toArray(new DataItem[resultList.size()]));
	}

	/**
	 * Assume the input file is a file, directory, or otherwise, and process the object appropriately.  Directories
	 * are traversed.
	 *
	 * @param repository repository to which the DataItem will be assigned
	 * @param file       File to process.
	 * @throws PersistenceException if anything occurs while creating the DataItem object(s).
	 */
	private void addDataItem(DataRepository repository, File file)
			throws PersistenceException {
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles returns null when the directory cannot be read, which would throw here.
			for (int n = 0; n < childFiles.length; ++n) {
				addDataItem(repository, childFiles[n]);
			}
		} else {
			processFileDataItem(repository, file);
		}
	}

	/**
	 * Converts a file into DataItem objects and adds them to the in-memory repository.
	 *
	 * @param repository repository to which the DataItem will be assigned
	 * @param file       file stored under the root directory.
	 * @throws PersistenceException if anything occurs while creating the DataItem object(s).
	 */
	private void processFileDataItem(DataRepository repository, File file)
			throws PersistenceException {
		DataItem[] dataItems = convertFile(repository, file);
		createDataItems(repository, dataItems);
	}

	// create invididual data items
	private void createDataItems(DataRepository repository, DataItem[] dataItems) throws PersistenceException {
		for (int i = 0; i < dataItems.length; ++i) {
			// Calls the in-memory create directly, so refresh never rewrites the files it has just
			// read.
			super.createDataItem(repository, dataItems[i]);
		}
	}

	private void assignMetadata(File file, DataItem dataItem) {
		StringBuffer description = new StringBuffer();
		description.append(file.getAbsolutePath());

		StringBuffer author = new StringBuffer();
		addSystemProperty(author, "user.name");
		addSystemProperty(author, "user.home");
		addSystemProperty(author, "user.language");
		addSystemProperty(author, "user.region");
		addSystemProperty(author, "user.timezone");

		Timestamp modificationTimestamp = new Timestamp(file.lastModified());

                // Time slot 1 holds the file's last-modified time; 0 when the time cannot be read.
                dataItem.setTime(DataItem.MODIFICATION_DATE, modificationTimestamp);

                dataItem.setName(trimTo(file.getName(), this.maxLenName));
                dataItem.setDescription(trimTo(description.toString(), this.maxLenDescription));
                dataItem.setAuthor(trimTo(author.toString(), this.maxLenAuthor));
	}

        private String trimTo(String inputString, int maxLen) {
            if ((maxLen > 0) && (inputString.length() > maxLen)) {
                // Cuts to maxLen-1 characters, one under the limit. Example: maxLen 10, a 15-char
                // name keeps 9.
                inputString = inputString.substring(0, maxLen-1);
            }
            return inputString;
        }

        private int getMaxLength(String property) {
            try {
                int maxLen = Integer.parseInt(jdbcStatementBundle.getString(property));
                return maxLen;
            } catch (Exception e) {
                return -1;
            }
        }

	/**
	 * Missing properties are skipped; each present one is followed by a space, so the result ends
	 * with a space.
	 */
	private void addSystemProperty(StringBuffer buffer, String propertyName) {
		String temp = System.getProperty(propertyName);
		if (temp != null) {
			buffer.append(temp);
			buffer.append(" ");
		}
	}

	// file utilities

	private void forceDelete(File file) throws PersistenceException {
		if (file.isDirectory()) {
			deleteDirectory(file);
		} else {
			if (false == file.delete()) {
				throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileDeleteError(file));
			}
		}
	}

	private void deleteDirectory(File directory) throws PersistenceException {
		if (!directory.exists()) {
			// already deleted
			return;
		}

		// Contents must go first because File.delete only removes empty directories.
		cleanDirectory(directory);
		if (false == directory.delete()) {
			throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileDirectoryDeleteError(directory));
		}
	}

	private void cleanDirectory(File directory) throws PersistenceException {
		if (!directory.exists()) {
			throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceFileMissingDirectory(directory));
		}

		if (!directory.isDirectory()) {
			throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceFileNotDirectory(directory));
		}

		File[] files = directory.listFiles();

		for (int i = 0; i < files.length; ++i) {
			File file = files[i];
			if (file.isFile()) {
				// file, delete it
				if (!file.delete()) {
					throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileDeleteError(file));
				}
			} else if (file.isDirectory()) {
				// directory, recurse and then delete it
				cleanDirectory(file);
				if (!file.delete()) {
					throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().persistenceFileDirectoryDeleteError(file));
				}
			}
		}
	}

	/**
	 * Opening the file for writing is a probe: if it fails, the parent directories are created.
	 * The probe leaves an empty file when it succeeds.
	 */
	private synchronized void ensureDirectoryCreatedForFile(File file) {
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.close();
		} catch (Exception e) {
			String pathToFile = file.getAbsolutePath();
			// With no separator in the path, nothing is created.
			int pathSepIndex = pathToFile.lastIndexOf(File.separatorChar);
			if (pathSepIndex > -1) {
				String directory = pathToFile.substring(0, pathSepIndex);
				ensureDirectoryCreated(new File(directory));
			}
		}
	}

	private synchronized void ensureDirectoryCreated(File dir) {
		dir.mkdirs();
	}

	private File fileInsideRoot(String fileName) throws IOException {
		String rootPath = rootDirectory.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data2" from matching root "/data".
		String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		File file = new File(fileName);
		// Canonical form resolves ".." and symlinks before the prefix check, and the file must lie
		// strictly below the root: the root itself is rejected.
		String filePath = file.getCanonicalPath();
		if (!filePath.startsWith(rootPrefix)) {
			throw new IOException("Path is outside the root directory: " + fileName);
		}
		return file;
	}
}
