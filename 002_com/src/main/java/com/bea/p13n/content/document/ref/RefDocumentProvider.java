/*
 * Answers document searches by reading metadata from two relational tables and mapping the
 * matching IDs to files under a configured base directory. init must run first: it turns the
 * configuration properties into connection settings, loads schema definitions from schema paths,
 * and builds the metadata SELECT with any extra columns, and the properties left over become the
 * connection properties. Each query method gets a connection from getConnection, has
 * RefSQLGenerator build and prepare the SQL, turns rows into metadata with getMetadataDef, adds
 * name/value attributes with fillInMetadataDefs, and sorts. Without pooling one connection is
 * shared across calls until close; with pooling each call opens its own and releases it.
 */
package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.MimeTypeHelper;
import com.bea.p13n.content.document.DataSourceHelper;
import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentIterator;
import com.bea.p13n.content.document.spi.DocumentMetadataDef;
import com.bea.p13n.content.document.spi.DocumentSchemaDef;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.content.expression.Variables;
import com.bea.p13n.i18n.ContentLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * RefDocumentProvider implements DocumentProvider by using the file
 * system to store the contents of the documents and a relational
 * database to store their metadata.
 */
public class RefDocumentProvider extends DefaultDocumentProvider {
	private static final Debug debug = Debug.getInstance(RefDocumentProvider.class);

	public static final String DOC_TABLE = "DOCUMENT";
	public static final String DOC_MD_TABLE = "DOCUMENT_METADATA";

	/**
	 * Applied to every connection createConnection opens; init or setTransactionIsolation may
	 * change it.
	 */
	protected int isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
	/**
	 * Schema name to DocumentSchemaDef; a later load with the same name replaces the earlier
	 * entry.
	 */
	protected Map schemas = new HashMap();
	/**
	 * Used only when connections are not pooled; null until the first getConnection and again
	 * after close.
	 */
	protected Connection connection = null;

	protected String   dataSourceJndiName = null;
	protected DataSource dataSource = null;

	protected Driver     jdbcDriver = null;
	protected String     jdbcURL;
	protected boolean    jdbcIsPooled;
	protected Properties jdbcProps;
	/**
	 * Three states: null means ask the database metadata, otherwise the configured or cached
	 * answer; close resets it to null, so a configured value is lost after close.
	 */
	protected Boolean    supportsLikeEscapeClause;

	protected File       docBase;

	protected RefSQLGenerator sqlGen;
	/**
	 * Upper-cased column names in insertion order; getMetadataDef reads these columns by position
	 * after the eleven fixed ones, so this order must match myMetadataSelectSQL.
	 */
	protected List addlColumnNames;
	protected Map addlColumnMap;
	protected String myMetadataSelectSQL;
	public static final String metadataSelectSQL =
		"select DOCUMENT.ID, DOCUMENT.DOCUMENT_SIZE, DOCUMENT.VERSION, DOCUMENT.AUTHOR, " +
		"DOCUMENT.CREATION_DATE, DOCUMENT.LOCKED_BY, DOCUMENT.MODIFIED_DATE, " +
		"DOCUMENT.MODIFIED_BY, DOCUMENT.DESCRIPTION, DOCUMENT.COMMENTS, DOCUMENT.MIME_TYPE";

	/**
	 * Create a new RefDocumentProvider
	 */
	public RefDocumentProvider() { }

	public void init(Properties p) throws DocumentException {
		// Work on a copy so the removals below leave the caller's properties untouched.
		p = (Properties)p.clone();

		// get jdbc info
		dataSourceJndiName = p.getProperty("jdbc.dataSource");
		// A DataSource takes precedence over jdbc.url, which is then ignored, and is always
		// treated as pooled.
		if(dataSourceJndiName != null) {
			dataSourceJndiName = Variables.fixAppName(dataSourceJndiName);
			jdbcIsPooled = true;
		}
		else {
			jdbcURL = p.getProperty("jdbc.url");
			if(jdbcURL == null) {
				throw new DocumentException("Invalid configuration: missing jdbc.dataSource and jdbc.url");
			}

			try {
				jdbcDriver = DataSourceHelper.getDriver(jdbcURL,
					p.getProperty("jdbc.driver"));
			}
			catch(SQLException ex) {
				throw new DocumentException("Failed to load JDBC Driver: " +
					ex.getMessage());
			}
			if(jdbcDriver == null) {
				throw new DocumentException("Failed to find driver for " +
					jdbcURL);
			}
			String isPooled = p.getProperty("jdbc.isPooled");
			// Since && binds tighter than ||, this is pooled when jdbc.isPooled contains "true" in
			// any case, or when the URL has one of the two prefixes.
			if(isPooled != null && isPooled.toLowerCase().indexOf("true") >= 0 ||
					jdbcURL.startsWith("jdbc:weblogic:pool") ||
					jdbcURL.startsWith("jdbc:weblogic:jts")) {
				jdbcIsPooled = true;
			}
			else {
				jdbcIsPooled = false;
			}
		}
		// Consumed keys are removed because whatever remains in p is handed to the driver as
		// connection properties.
		p.remove("jdbc.dataSource");
		p.remove("jdbc.url");
		p.remove("jdbc.driver");
		p.remove("jdbc.isPooled");

		// set docbase
		String docBase = p.getProperty("docBase");
		if(docBase == null) {
			throw new DocumentException("Invalid configuration: missing docBase");
		}
		this.docBase = new File(docBase);
		// docBase is reset to null on each failure so a failed init leaves no usable base
		// directory.
		if(!this.docBase.exists()) {
			this.docBase = null;
			throw new DocumentException("DocBase (" + docBase + ") doesn't exist");
		}
		else if(!this.docBase.isDirectory()) {
			this.docBase = null;
			throw new DocumentException("DocBase (" + docBase + ") isn't a directory");
		}
		else if(!this.docBase.canRead()) {
			this.docBase = null;
			throw new DocumentException("DocBase (" + docBase +
				") cannot be read by current user");
		}
		p.remove("docBase");

		// set jdbc connection info
		String supports = p.getProperty("jdbc.supportsLikeEscapeClause");
		if(supports != null) {
			supportsLikeEscapeClause = Boolean.valueOf(supports);
		}
		else {
			supportsLikeEscapeClause = null;
		}
		p.remove("jdbc.supportsLikeEscapeClause");

		// jdbc.isolationLevel wins over jdbc.transactionIsolation; matching is by upper-cased
		// substring, so "read_committed" gives TRANSACTION_READ_COMMITTED, and an unrecognized
		// value keeps the serializable default.
		String isoStr = p.getProperty("jdbc.isolationLevel",
			p.getProperty("jdbc.transactionIsolation"));
		if(isoStr != null && isoStr.length() > 0) {
			isoStr = isoStr.toUpperCase();
			if(isoStr.indexOf("READ_COMMITTED") >= 0) {
				isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
			}
			if(isoStr.indexOf("SERIALIZABLE") >= 0) {
				isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
			}
			else if(isoStr.indexOf("READ_UNCOMMITTED") >= 0) {
				isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
			}
			else if(isoStr.indexOf("REPEATABLE_READ") >= 0) {
				isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
			}
			else if(isoStr.indexOf("NONE") >= 0) {
				isolationLevel = Connection.TRANSACTION_NONE;
			}
		}
		p.remove("jdbc.isolationLevel");
		p.remove("jdbc.transactionIsolation");

		// load schemas
		Collection schemaXMLs = new TreeSet(); //contains schemaXML keys for sorting
		Collection schemaBases = new TreeSet(); //contains iw.schemaBase keys for sorting
		Enumeration names = p.keys();
		String name = null, val = null;
		// This pass only collects the keys; they are removed from p in the loading loops below,
		// after the enumeration ends.
		while(names.hasMoreElements()) {
			name = (String)names.nextElement();

			/// <property usage="iw.schemaBaseN" comment="recommended (required above if schemaXMLN isn't present)"/>
			if(name.startsWith("iw.schemaBase")) {
				schemaBases.add(name);
			}
			else if(name.startsWith("schemaXML")) {
				schemaXMLs.add(name);
			}
		}

		// make sure there are schemas
		if(schemaBases.size() <= 0 && schemaXMLs.size() <= 0) {
			throw new DocumentException("Invalid configuration: missing both iw.schemaBase and schemaXML");
		}

		// look for iw schemas
		if(schemaBases.size() > 0) {
			for(Iterator i = schemaBases.iterator(); i.hasNext();) {
				name = (String)i.next();
				val = p.getProperty(name);
				loadIWSchemas(val);
				p.remove(name);
			}
		}

		// look for schemas
		if(schemaXMLs.size() > 0) {
			for(Iterator i = schemaXMLs.iterator(); i.hasNext();) {
				name = (String)i.next();

				/// <property usage="schemaXMLN" comment="recommended (required above if iw.schemaBaseN isn't present)"/>
				val = p.getProperty(name);
				loadSchemas(val);
				p.remove(name);
			}
		}

		// set sql gen info and additional jdbc params
		sqlGen = new RefSQLGenerator();
		sqlGen.docTable = DOC_TABLE;
		sqlGen.docMDTable = DOC_MD_TABLE;

		addlColumnNames = new LinkedList();
		addlColumnMap = new HashMap();
		String propName;
		names = p.keys();
		while(names.hasMoreElements()) {
			name = (String)names.nextElement();

			/// <property usage="jdbc.column.N" comment="optional"/>
			if(!name.startsWith("jdbc.column.")) {
				continue;
			}

			val = p.getProperty(name);
			// The key suffix becomes the column name, so jdbc.column.title=title,name maps column
			// TITLE to the properties "title" and "name".
			name = name.substring("jdbc.column.".length()).toUpperCase();

			List propNames = split(val, ",");

			if(name.length() <= 0 || propNames.size() <= 0) {
				continue;
			}

			// Keys differing only in case name the same column, and their property lists are
			// merged rather than replaced.
			if(!addlColumnNames.contains(name)) {
				addlColumnNames.add(name);
			}

			List l = (List)addlColumnMap.get(name);
			if(l != null) {
				l.addAll(propNames);
			}
			else {
				addlColumnMap.put(name, propNames);
			}
		}

		if(addlColumnNames.size() > 0) {
			// remove all jdbc.column.N properties from p
			List l = new ArrayList(p.keySet());
			for(Iterator i = l.iterator(); i.hasNext();) {
				name = (String)i.next();
				if(name.startsWith("jdbc.column.")) {
					p.remove(name);
				}
			}
			l.clear();
		}

		// The eleven fixed columns come first in the order getMetadataDef reads them; each extra
		// column is then appended, as in ", DOCUMENT.TITLE".
		StringBuffer sql = new StringBuffer(
			"SELECT DOCUMENT.ID, DOCUMENT.DOCUMENT_SIZE, DOCUMENT.VERSION, DOCUMENT.AUTHOR, " +
			"DOCUMENT.CREATION_DATE, DOCUMENT.LOCKED_BY, DOCUMENT.MODIFIED_DATE, " +
			"DOCUMENT.MODIFIED_BY, DOCUMENT.DESCRIPTION, DOCUMENT.COMMENTS, DOCUMENT.MIME_TYPE");
		for(Iterator i = addlColumnNames.iterator(); i.hasNext();) {
			name = (String)i.next();
			sql.append(", ").append(DOC_TABLE).append(".").append(name);
			List l = (List)addlColumnMap.get(name);
			for(Iterator propNames = l.iterator(); propNames.hasNext();) {
				propName = (String)propNames.next();
				// Registering the property with its column and a String type lets the SQL
				// generator search on it as a column of the document table.
				sqlGen.propertyColumnMap.put(propName, name);
				sqlGen.propertyTypeMap.put(propName, String.class);
			}
		}
		myMetadataSelectSQL = sql.toString();

		// save properties to use to connect to the jdbc source
		jdbcProps = p;
	}

	/**
	 * Load all of the IW schemas in basePath.
	 */
	protected void loadIWSchemas(String basePath) throws DocumentException {
		// A missing path is logged and an unreadable one only noted in debug output; both return
		// without error. Directories are walked recursively, visiting subdirectories and files
		// named datacapture.cfg in any case, while a path naming a file is parsed whatever its
		// name.
		File base = new File(basePath);

		if(!base.exists()) {
			ContentLogger.missingSchemaPath(base.toString());
			return;
		}
		else if(!base.canRead()) {
			debug.out("Cannot read schema path '" + base.toString() + "'");
			return;
		}

		// loop and recurse
		if(base.isDirectory()) {
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String path) {
					File f = new File(dir, path);

					if(f.isHidden()) {
						return false;
					}

					if(f.isDirectory()) {
						return true;
					}

					return "datacapture.cfg".equalsIgnoreCase(path);
				}
			};

			String[] files = base.list(filter);
			for(int i = 0; i < files.length; i++) {
				loadIWSchemas(new File(base, files[i]).toString());
			}
			return;
		}

		// load in the schemas
		loadSchemas(RefSchemaGenerator.getSchemas(base.toString()));
	}

	/**
	 * Load all of the schemas in path.
	 */
	protected void loadSchemas(String path) throws DocumentException {
		// Works like loadIWSchemas, except that while walking a directory only files ending in
		// ".xml", in any case, are taken.
		File base = new File(path);

		if(!base.exists()) {
			ContentLogger.missingSchemaPath(base.toString());
			return;
		}
		else if(!base.canRead()) {
			debug.out("Cannot read schema path '" + base.toString() + "'");
			return;
		}

		// loop and recurse
		if(base.isDirectory()) {
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String path) {
					File f = new File(dir, path);

					if(f.isHidden()) {
						return false;
					}

					if(f.isDirectory()) {
						return true;
					}

					return f.getName().toLowerCase().endsWith(".xml");
				}
			};

			String[] files = base.list(filter);
			for(int i = 0; i < files.length; i++) {
				loadSchemas(new File(base, files[i]).toString());
			}
			return;
		}

		// load in the schemas
		loadSchemas(RefSchemaGenerator.getSchemas(base.toString()));
	}

	/**
	 * Load all of the schemas in col, a collection of DocumentSchemaDefs.
	 */
	protected void loadSchemas(Collection col) throws DocumentException {
		// A null or empty collection adds nothing.
		if(col == null || col.size() <= 0) {
			return;
		}

		// register each schema by name
		Iterator schemas = col.iterator();
		DocumentSchemaDef schema = null;
		while(schemas.hasNext()) {
			schema = (DocumentSchemaDef)schemas.next();
			this.schemas.put(schema.getName(), schema);
		}
	}

	/**
	 * Only the shared non-pooled connection is rolled back; pooled connections are not held
	 * between calls, so there is nothing to roll back.
	 */
	public void reset() throws DocumentException {
		try {
			if(connection != null) {
				connection.rollback();
			}
		}
		catch(SQLException ex) {
			throw convert(ex);
		}
	}

	/**
	 * The finally block clears the state even if closing fails, so the next getConnection opens a
	 * fresh connection and asks the database again about escape support.
	 */
	public void close() throws DocumentException {
		try {
			if(connection != null) {
				connection.close();
			}
		}
		catch(SQLException ex) {
			throw convert(ex);
		}
		finally {
			connection = null;
			supportsLikeEscapeClause = null;
		}
	}

	public int getTransactionIsolation() {
		return isolationLevel;
	}

	/**
	 * The level is stored even with no open connection so later connections get it; if applying it
	 * fails, the old level is kept.
	 */
	public void setTransactionIsolation(int level)
			throws DocumentException {
		try {
			if(connection != null) {
				connection.setTransactionIsolation(level);
			}

			isolationLevel = level;
		}
		catch(SQLException ex) {
			throw convert(ex);
		}
	}

	/**
	 * Gets the shared connection, or a new one when connections are pooled.
	 */
	protected Connection getConnection() throws DocumentException {
		// Non-pooled mode caches the connection and the escape-clause answer on first use; pooled
		// mode returns a new connection each time, which callers close through JdbcHelper.close
		// only when jdbcIsPooled is set.
		if(!jdbcIsPooled) {
			// check connection
			if(connection == null) {
				connection = createConnection();
			}

			if(supportsLikeEscapeClause == null) {
				supportsLikeEscapeClause =
					supportsLikeEscapeClause(connection) ? Boolean.TRUE : Boolean.FALSE;
			}

			return connection;
		}
		else {
			return createConnection();
		}
	}

	private Connection createConnection() throws DocumentException {
		// Either a DataSource name or a complete URL, driver and properties set must have been
		// configured by init.
		if(dataSourceJndiName == null &&
				(jdbcURL == null || jdbcProps == null || jdbcDriver == null)) {
			throw new DocumentException("DocumentProvider not initialized");
		}

		try {
			Connection con = null;
			if(dataSource != null || dataSourceJndiName != null) {
				if(debug.ON) {
					debug.out("Using DataSource at '" + dataSourceJndiName + "'");
				}

				// The DataSource is looked up once and cached in dataSource for later connections.
				if(dataSource == null) {
					try {
						debug.out("Looking up DataSource '" + dataSourceJndiName + "'");
						dataSource = (DataSource) JndiHelper.
							lookupNarrow(dataSourceJndiName, DataSource.class);
					}
					catch(ClassCastException ex) {
						throw new DocumentException("Invalid DataSource found at '" +
							dataSourceJndiName + "' (" + ex.getMessage() + ")");
					}
					catch(NameNotFoundException ex) {
						throw new DocumentException("No DataSource found at '" +
							dataSourceJndiName + "'");
					}
					catch(NamingException ex) {
						throw new DocumentException("Error looking up DataSource at '" +
							dataSourceJndiName + "': " + ex.toString());
					}
				}

				con = JdbcHelper.getConnection(dataSource, -1, -1L);
			}
			else {
				if(debug.ON) {
					debug.out("Connecting to " + jdbcURL + " with: " + jdbcProps.keySet());
					debug.out("Using : " + jdbcURL + " --> " + jdbcDriver);
				}

				con = jdbcDriver.connect(jdbcURL, jdbcProps);
				// Driver.connect returns null when the driver does not accept the URL, so that
				// case is reported here rather than as a null connection.
				if(con == null) {
					throw new DocumentException("Driver (" +
						jdbcDriver.getClass().getName() + ") doesn't " +
						"support url \"" + jdbcURL + "\"");
				}
			}

			// Failures to turn off auto-commit or to set the isolation level are ignored and the
			// connection is still returned; with auto-commit off, work is undone by reset's
			// rollback unless committed.
			try {
				con.setAutoCommit(false);
			}
			catch(SQLException ex) { }
			try {
				con.setTransactionIsolation(getTransactionIsolation());
			}
			catch(SQLException ex) { }

			return con;
		}
		catch(SQLException ex) {
			throw new DocumentException("Error opening JDBC connection", ex);
		}
	}

	/**
	 * Checks jdbc.supportsLikeEscapeClause property and then
	 * DatabaseMetaData.supportsLikeEscapeClause() to allow
	 * overriding.
	 */
	protected boolean supportsLikeEscapeClause(Connection con) {
		// A configured or cached answer wins; otherwise the database metadata decides, and an
		// error reading it counts as false.
		if(supportsLikeEscapeClause != null) {
			return supportsLikeEscapeClause.booleanValue();
		}

		if(debug.ON) {
			debug.out("Checking DatabaseMetaData.supportsLikeEscapeClause()");
		}

		try {
			DatabaseMetaData dbmd = con.getMetaData();
			return dbmd.supportsLikeEscapeClause();
		}
		catch(SQLException ex) {
			debug.out("Error checking DatabaseMetaData.supportsLikeEscapeClause():", ex);
			return false;
		}
	}

	public DocumentIterator findDocumentIds(Search params)
			throws DocumentException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List results = new LinkedList();
		try {
			con = getConnection();

			RefSQLGenerator.Info info = sqlGen.getSearchInfo(
				myMetadataSelectSQL, params, supportsLikeEscapeClause(con));
			long maxReturn = info.maxReturn;
			// Without sort criteria only the IDs in column 1 are kept; with sorting, full metadata
			// is read so it can be sorted, and then replaced by IDs.
			boolean idsOnly = info.sortCriteria == null ||
				info.sortCriteria.length <= 0;

			stmt = sqlGen.prepare(con, info);
			rs = stmt.executeQuery();

			// A maxReturn of zero or less means no limit; with maxReturn 5 reading stops after
			// five rows even if more match.
			for(long count = 0;
					(maxReturn <= 0 || count < maxReturn) && rs.next(); ++count) {
				if(idsOnly) {
					results.add(rs.getString(1));
				}
				else {
					results.add(getMetadataDef(rs));
				}
			}

			// The result set and statement are closed before fillInMetadataDefs runs more queries
			// on the same connection.
			JdbcHelper.close(rs, stmt, null);
			rs = null;
			stmt = null;

			if(!idsOnly) {
				// sort the metadata and then convert it into ids
				fillInMetadataDefs(con, results);
				sqlGen.sort(results, info);
				DocumentMetadataDef md = null;
				// Each metadata entry is replaced in place by its ID, so the list ends up holding
				// the IDs in sorted order.
				for(int i = 0, size = results.size(); i < size; ++i) {
					md = (DocumentMetadataDef)results.get(i);
					results.set(i, md.getID());
				}
			}

			return new DefaultDocumentIterator(results);
		}
		catch (SQLException ex) {
			if(results != null) {
				results.clear();
			}

			throw convert(ex);
		}
		finally {
			// The connection is closed only when pooled; the shared non-pooled connection stays
			// open for later calls.
			JdbcHelper.close(rs, stmt, jdbcIsPooled ? con : null);
		}
	}

	/**
	 * Each ID is used as a path relative to docBase; whether the file exists is not checked here.
	 */
	public DocumentIterator findDocuments(Search params)
			throws DocumentException {
		DocumentIterator iterator = findDocumentIds(params);
		List list = new LinkedList();
		String path;
		while(iterator.hasNext()) {
			path = (String)iterator.next();
			list.add(new FileDocument(new File(docBase, path)));
		}
		iterator.close();
		return new DefaultDocumentIterator(list);
	}

	/**
	 * Like findDocumentIds but keeps the metadata, and always adds the attribute rows before
	 * sorting.
	 */
	public DocumentIterator findDocumentMetadata(Search params)
			throws DocumentException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List results = new LinkedList();
		try {
			con = getConnection();

			RefSQLGenerator.Info info = sqlGen.getSearchInfo(
				myMetadataSelectSQL, params, supportsLikeEscapeClause(con));
			long maxReturn = info.maxReturn;

			stmt = sqlGen.prepare(con, info);
			rs = stmt.executeQuery();

			for(long count = 0;
					(maxReturn <= 0 || count < maxReturn) && rs.next(); ++count) {
				results.add(getMetadataDef(rs));
			}

			JdbcHelper.close(rs, stmt, null);
			rs = null;
			stmt = null;

			fillInMetadataDefs(con, results);
			sqlGen.sort(results, info);

			return new DefaultDocumentIterator(results);
		}
		catch (SQLException ex) {
			if(results != null) {
				results.clear();
			}

			throw convert(ex);
		}
		finally {
			JdbcHelper.close(rs, stmt, jdbcIsPooled ? con : null);
		}
	}

	/**
	 * Returns null when no document has this ID.
	 */
	public Timestamp getDocumentModifiedDate(String id)
			throws DocumentException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		final String sql = "SELECT MODIFIED_DATE FROM " + DOC_TABLE + " WHERE ID = ?";
		try {
			con = getConnection();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, id);

			rs = stmt.executeQuery();
			if(rs.next()) {
				return rs.getTimestamp(1);
			}
			else {
				return null;
			}
		}
		catch (SQLException ex) {
			throw convert(ex);
		}
		finally {
			JdbcHelper.close(rs, stmt, jdbcIsPooled ? con : null);
		}
	}

	/**
	 * Columns 1 to 11 are read in the fixed SELECT order, then one column per extra column name. A
	 * missing MIME type is derived from the document name. When two columns feed the same property
	 * the later one wins, and a null value removes it: TITLE "x" then NAME null, both mapped to
	 * "p", leaves "p" unset.
	 */
	protected RefDocumentMetadata getMetadataDef(ResultSet rs)
			throws SQLException {
		RefDocumentMetadata md = new RefDocumentMetadata();

		int i = 1;
		md.setID(rs.getString(i++));
		md.setSize(getLong(rs, i++));
		md.setVersion(getInt(rs, i++));
		md.setAuthor(rs.getString(i++));
		md.setCreationDate(rs.getTimestamp(i++));
		md.setLockedBy(rs.getString(i++));
		md.setLastModifiedDate(rs.getTimestamp(i++));
		md.setLastModifiedBy(rs.getString(i++));
		md.setDescription(rs.getString(i++));
		md.setComments(rs.getString(i++));

		String mimeType = rs.getString(i++);
		if(mimeType == null) {
			mimeType = MimeTypeHelper.getMimeTypeFromPath(md.getName());
		}
		md.setMimeType(mimeType);

		String val;
		String colName;
		String name;
		for(Iterator it = addlColumnNames.iterator(); it.hasNext();) {
			colName = (String)it.next();
			val = rs.getString(i++);

			for(Iterator names = ((List)addlColumnMap.get(colName)).iterator();
					names.hasNext();) {
				name = (String)names.next();
				if(val != null) {
					md.getAttributes().put(name, val);
				}
				else {
					md.getAttributes().remove(name);
				}
			}
		}

		return md;
	}

	/**
	 * One prepared statement is reused for each document; rows with an empty or null name are
	 * skipped, and these attributes overwrite same-named ones set from the extra columns, since
	 * this runs after getMetadataDef.
	 */
	protected void fillInMetadataDefs(Connection con, List list)
			throws SQLException {
		final String sql = "SELECT NAME, VALUE FROM " + DOC_MD_TABLE +
			" WHERE ID = ?";

		ResultSet rs = null;
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
			Iterator i = list.iterator();
			DefaultDocumentMetadata md = null;
			String name = null, value = null;

			while(i.hasNext()) {
				md = (DefaultDocumentMetadata)i.next();

				stmt.setString(1, md.getID());
				rs = stmt.executeQuery();

				while(rs.next()) {
					name = rs.getString(1);
					value = rs.getString(2);
					if(name != null && name.length() > 0) {
						md.getAttributes().put(name, value);
					}
				}

				JdbcHelper.close(rs);
				rs = null;
			}
		}
		finally {
			JdbcHelper.close(rs, stmt, null);
		}
	}

	/**
	 * Gets an iterator of all the schema names.
	 * @return the DocumentIterator
	 */
	public DocumentIterator getSchemaNames() {
		// The iterator runs over the schema map's live key set, and remove and close are
		// overridden to do nothing.
		return new DefaultDocumentIterator(schemas.keySet().iterator()) {
				public void remove() { }
				public void close() { }
			};
	}

	/**
	 * Searches for the schema name passed in.
	 * @param name the schema name to search for
	 * @return the DocumentSchemaDef, null if not found
	 */
	public DocumentSchemaDef getSchema(String name) {
		return (DocumentSchemaDef)schemas.get(name);
	}

	/**
	 * Gets a map of all the schemas. <strong>NOTE:</strong> this
	 * cannot be modified.
	 * @return the unmodifiable Map
	 */
	public Map getSchemas() {
		// The view cannot be modified but reflects schemas loaded after it was returned.
		return Collections.unmodifiableMap(schemas);
	}

	public static DocumentException convert(SQLException ex) {
		return new DocumentException("Database error", ex);
	}

	/**
	 * SQL NULL is read as 0, as is getLong below.
	 */
	public static int getInt(ResultSet rs, int index) throws SQLException {
		int val = rs.getInt(index);
		return rs.wasNull() ? 0 : val;
	}

	public static long getLong(ResultSet rs, int index) throws SQLException {
		long val = rs.getLong(index);
		return rs.wasNull() ? 0 : val;
	}

	/**
	 * StringTokenizer drops empty tokens and does not trim, so "a,,b" gives [a, b] and "a, b"
	 * gives [a, " b"].
	 */
	public static List split(String str, String on) {
		StringTokenizer toker = new StringTokenizer(str, on);
		List l = new LinkedList();
		while(toker.hasMoreTokens()) {
			l.add(toker.nextToken());
		}
		return l;
	}
}
