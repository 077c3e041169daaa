/*
 * Reconciles the document table with the metadata table and with the files under a base directory.
 * cleanup runs two passes on one connection: it inserts placeholder document rows for IDs that
 * exist only in metadata, then walks every document row to set its size, modified date and mime
 * type from the file its ID names. The order matters because the placeholders created in the first
 * pass are sized and typed in the second.
 */
package com.bea.p13n.content.document.ref.loader;

import com.bea.p13n.content.MimeTypeHelper;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class RefCleanupHelper {

	public static final String DOC_TABLE = BulkLoader.DOC_TABLE;
	public static final String DOC_MD_TABLE = BulkLoader.DOC_MD_TABLE;

	public static final String DEF_MIME_TYPE = "application/x-unknown";

	/**
	 * Add an empty row in the document table for all entries that are only in the metadata table,
	 * then update each document row to assign its size, mime type and change the date.
	 */
	public static void cleanup(Connection con, String docBase, boolean deleteMissing) throws SQLException {
		fixMissingDocs(con);
		cleanupDocs(con, docBase, deleteMissing);
	}


	/**
	 * A correlated subquery selects metadata IDs that have no document row. DISTINCT means an ID
	 * with several metadata rows yields a single insert.
	 */
	public static final String missingDocSql =
		new StringBuffer()
			.append("SELECT DISTINCT ")
			.append(DOC_MD_TABLE)
			.append(".ID FROM ")
			.append(DOC_MD_TABLE)
			.append(" WHERE ")
			.append(DOC_MD_TABLE)
			.append(".ID NOT IN ")
			.append("(SELECT ")
			.append(DOC_TABLE)
			.append(".ID FROM ")
			.append(DOC_TABLE)
			.append(" WHERE ")
			.append(DOC_TABLE)
			.append(".ID = ")
			.append(DOC_MD_TABLE)
			.append(".ID)")
			.toString();

	/**
	 * Placeholder rows get size 0 and version 0, and both dates come from the same parameter
	 * value. DEF_MIME_TYPE is stored so that cleanupDocs later treats the type as unset and looks
	 * it up.
	 */
	public static final String addEmptyDocSql = new StringBuffer()
					.append("INSERT INTO ")
					.append(DOC_TABLE)
					.append(" (ID, DOCUMENT_SIZE, VERSION, AUTHOR, ")
					.append("CREATION_DATE, LOCKED_BY, MODIFIED_DATE, MODIFIED_BY, ")
					.append("DESCRIPTION, COMMENTS, MIME_TYPE) ")
					.append("VALUES (?, 0, 0, NULL, ?, NULL, ?, NULL, NULL, NULL, ")
					.append("'")
					.append(DEF_MIME_TYPE)
					.append("')")
					.toString();


	public static void fixMissingDocs(Connection con) throws SQLException {
		PreparedStatement stmt = null, updStmt = null;
		ResultSet rs = null;

		try {
			stmt = con.prepareStatement(missingDocSql);
			updStmt = con.prepareStatement(addEmptyDocSql);
			rs = stmt.executeQuery();

			String id = null;
			// One timestamp is shared by every row inserted in this call.
			Timestamp now = new Timestamp(System.currentTimeMillis());

			while(rs.next()) {
				id = rs.getString(1);
				// The prepared statement is reused for each ID, so earlier bindings are cleared
				// first.
				updStmt.clearParameters();
				updStmt.setString(1, id);
				updStmt.setTimestamp(2, now);
				updStmt.setTimestamp(3, now);
				updStmt.executeUpdate();
			}

		} finally {
			BulkLoader.close(updStmt);
			BulkLoader.close(rs);
			BulkLoader.close(stmt);
		}
	}


	public static final String getDocsSql = new StringBuffer()
									.append("select ID, MIME_TYPE from ")
									.append(DOC_TABLE)
									.toString();

	public static final String updateDocSql = new StringBuffer()
									.append("update ")
									.append(DOC_TABLE)
									.append(" set DOCUMENT_SIZE = ?, MODIFIED_DATE = ?, ")
									.append("MIME_TYPE = ? where ID = ?")
									.toString();


	public static void cleanupDocs(Connection con, String docBase, boolean deleteMissing) throws SQLException {
		PreparedStatement stmt = null, updStmt = null;
		ResultSet rs = null;

		try {
			stmt = con.prepareStatement(getDocsSql);
			updStmt = con.prepareStatement(updateDocSql);
			rs = stmt.executeQuery();

			String id = null, mimeType = null;
			long size = -1;
			File base = new File(docBase), f = null;
			Timestamp now = new Timestamp(System.currentTimeMillis());

			while(rs.next()) {
				id = rs.getString(1);
				mimeType = rs.getString(2);

				// The type is looked up from the ID's path when it is null, empty or the default.
				// For example, a row inserted by fixMissingDocs holds DEF_MIME_TYPE, so its type
				// is derived here.
				if(mimeType == null || mimeType.length() <= 0 || DEF_MIME_TYPE.equals(mimeType)) { //NOT SET, lookup
					mimeType = MimeTypeHelper.getMimeTypeFromPath(id);
				}
				// The lookup can return null, so the stored type falls back to the default and is
				// never null.
				if(mimeType == null) mimeType = DEF_MIME_TYPE;

				// The ID is used as a path relative to docBase.
				f = new File(base, id);
				if(! f.exists()) {
					if(deleteMissing) {
						// This deletes through the same connection while rs is still open. The
						// continue skips the update for a row that no longer exists.
						deleteDoc(con, id);
						continue;
					} else {
						// When deletion is off, a missing file keeps its row and is recorded with
						// size 0.
						size = 0;
					}
				} else {
					size = f.length();
				}

				updStmt.clearParameters();
				updStmt.setLong(1, size);
				updStmt.setTimestamp(2, now);
				updStmt.setString(3, mimeType);
				updStmt.setString(4, id);
				updStmt.executeUpdate();
			}

		} finally {
			BulkLoader.close(updStmt);
			BulkLoader.close(rs);
			BulkLoader.close(stmt);
		}
	}


	/**
	 * Deletes the metadata rows first and then the document row, using the statements from
	 * BulkLoader, each bound to path.
	 */
	public static void deleteDoc(Connection con, String path) throws SQLException {
		PreparedStatement stmt = null;

		try {
			stmt = con.prepareStatement(BulkLoader.deleteMDSql);
			stmt.setString(1, path);
			stmt.executeUpdate();
			BulkLoader.close(stmt);
			// Nulling the reference means that if the second prepare fails, finally does not close
			// the already-closed statement again.
			stmt = null;

			stmt = con.prepareStatement(BulkLoader.deleteDocSql);
			stmt.setString(1, path);
			stmt.executeUpdate();

		} finally {
			BulkLoader.close(stmt);
		}
	}


}
