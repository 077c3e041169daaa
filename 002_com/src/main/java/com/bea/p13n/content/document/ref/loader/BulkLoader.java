package com.bea.p13n.content.document.ref.loader;

import com.bea.p13n.content.MimeTypeHelper;
import com.bea.p13n.content.document.ref.RefDocumentProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Loads documents and their metadata into the reference document tables
 * (DOCUMENT and DOCUMENT_METADATA) that RefDocumentProvider reads.
 * <p>
 * Each file under the docBase becomes a document whose identifier is its
 * path under the docBase ("/" separated). Its metadata comes from a
 * properties file beside it, named like the file with ".md.properties"
 * added, and from the loader filters (e.g. ImageLoaderFilter, which adds
 * width and height). The properties author, description, comments,
 * mimeType and lockedBy fill the DOCUMENT columns of the same meaning;
 * every other property becomes a DOCUMENT_METADATA row. Loading a document
 * again replaces its rows.
 * <pre>
 * usage: BulkLoader [-d docBase] -conn jdbcUrl [-driver class] [-user name]
 *                   [-password pw] [-filter class]... [-norecurse]
 *                   [-cleanup] [-delete] [file|dir]...
 * </pre>
 */
public class BulkLoader
{
    /**
     * Same table names as RefDocumentProvider, so the provider reads what this loader writes.
     */
    public static final String DOC_TABLE = RefDocumentProvider.DOC_TABLE;
    public static final String DOC_MD_TABLE = RefDocumentProvider.DOC_MD_TABLE;

    /** Suffix of the metadata properties file of a document. */
    public static final String MD_SUFFIX = ".md.properties";

    public static final String deleteMDSql =
        "DELETE FROM " + DOC_MD_TABLE + " WHERE ID = ?";
    public static final String deleteDocSql =
        "DELETE FROM " + DOC_TABLE + " WHERE ID = ?";
    public static final String insertDocSql =
        "INSERT INTO " + DOC_TABLE + " (ID, DOCUMENT_SIZE, VERSION, AUTHOR, " +
        "CREATION_DATE, LOCKED_BY, MODIFIED_DATE, MODIFIED_BY, " +
        "DESCRIPTION, COMMENTS, MIME_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    public static final String insertMDSql =
        "INSERT INTO " + DOC_MD_TABLE + " (ID, NAME, VALUE) VALUES (?, ?, ?)";

    protected Connection connection;
    protected File docBase = new File(".");
    protected List filters = new ArrayList();
    protected boolean recurse = true;
    protected int errors = 0;
    protected int loaded = 0;
    protected PrintStream out = System.out;
    protected PrintStream err = System.err;

    public BulkLoader() {}

    public void setConnection(Connection connection) { this.connection = connection; }
    public Connection getConnection() { return connection; }
    public void setDocBase(File docBase) { this.docBase = docBase; }
    public File getDocBase() { return docBase; }
    public void setRecurse(boolean recurse) { this.recurse = recurse; }
    public void addFilter(LoaderFilter filter) { filters.add(filter); }
    public int getErrorCount() { return errors; }
    public int getLoadedCount() { return loaded; }

    /**
     * Reports an error; the load goes on with the next document.
     */
    public void error(String msg)
    {
        errors++;
        err.println("Error: " + msg);
    }

    /**
     * Reports an error with its cause; the load goes on with the next
     * document.
     */
    public void error(String msg, Throwable t)
    {
        error(msg + ": " + t);
    }

    /**
     * Gives the identifier of a file: its path under the docBase.
     */
    public String getId(File f) throws IOException
    {
        // Canonical paths resolve ".." and links. With docBase /data/docs, /data/docs/img/a.gif
        // gives "/img/a.gif", with separators turned to "/".
        String base = docBase.getCanonicalPath();
        String path = f.getCanonicalPath();
        if (!path.startsWith(base))
            throw new IOException(f + " is not under the docBase " + docBase);
        String id = path.substring(base.length()).replace(File.separatorChar, '/');
        // The docBase itself gives "/".
        return id.startsWith("/") ? id : "/" + id;
    }

    /**
     * Loads a file, or the files of a directory (and, if recursing, of its
     * subdirectories). Metadata files are not loaded as documents.
     * @return the number of documents loaded
     */
    public int load(File f)
    {
        if (f.isDirectory()) {
            int count = 0;
            String[] names = f.list();
            // list() returns null on an I/O error.
            if (names == null) {
                error("Unable to list " + f);
                return 0;
            }
            // Names are sorted, so the load order and the output repeat from run to run.
            java.util.Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                File kid = FileCache.getFile(f, names[i]);
                // Without recursion, subdirectories are skipped; the directory passed in is still
                // listed.
                if (kid.isDirectory() && !recurse)
                    continue;
                count += load(kid);
            }
            return count;
        }
        // For example, "a.gif.md.properties" is the metadata of "a.gif", not a document.
        if (f.getName().endsWith(MD_SUFFIX))
            return 0;
        try {
            loadDocument(f);
            return 1;
        }
        catch (Exception ex) {
            // Any failure is counted and reported, and loading continues with the next file.
            error("Failed to load " + f, ex);
            return 0;
        }
    }

    /**
     * Loads one document and its metadata, replacing any earlier rows.
     */
    public void loadDocument(File f) throws IOException, SQLException
    {
        if (!f.isFile())
            throw new IOException(f + " is not a file");
        String id = getId(f);
        Properties p = getMetadata(f);

        // The MIME type comes from the mimeType property, else from the file name, else the
        // default.
        String mimeType = p.getProperty("mimeType");
        if (mimeType == null)
            mimeType = MimeTypeHelper.getMimeTypeFromPath(f.getName());
        if (mimeType == null)
            mimeType = RefCleanupHelper.DEF_MIME_TYPE;
        // The file's last-modified time serves as both creation and modified date.
        Timestamp modified = new Timestamp(f.lastModified());

        Connection con = connection;
        PreparedStatement stmt = null;
        try {
            // Earlier rows of this identifier are removed first, so loading again replaces the
            // document.
            RefCleanupHelper.deleteDoc(con, id);

            stmt = con.prepareStatement(insertDocSql);
            stmt.setString(1, ColumnSizes.truncate(id, con, DOC_TABLE, "ID"));
            stmt.setLong(2, f.length());
            // Version is always 1.
            stmt.setInt(3, 1);
            stmt.setString(4, column(p, "author", con, "AUTHOR"));
            stmt.setTimestamp(5, modified);
            stmt.setString(6, column(p, "lockedBy", con, "LOCKED_BY"));
            stmt.setTimestamp(7, modified);
            stmt.setString(8, column(p, "modifiedBy", con, "MODIFIED_BY"));
            stmt.setString(9, column(p, "description", con, "DESCRIPTION"));
            stmt.setString(10, column(p, "comments", con, "COMMENTS"));
            stmt.setString(11, ColumnSizes.truncate(mimeType, con, DOC_TABLE, "MIME_TYPE"));
            stmt.executeUpdate();
            close(stmt);
            // Cleared so the finally block does not close this statement again.
            stmt = null;

            stmt = con.prepareStatement(insertMDSql);
            for (Enumeration e = p.propertyNames(); e.hasMoreElements(); ) {
                String name = (String)e.nextElement();
                // These properties went into DOCUMENT columns above and get no metadata row.
                if (isDocumentColumn(name))
                    continue;
                stmt.clearParameters();
                stmt.setString(1, id);
                stmt.setString(2, ColumnSizes.truncate(name, con, DOC_MD_TABLE, "NAME"));
                stmt.setString(3, ColumnSizes.truncate(p.getProperty(name), con, DOC_MD_TABLE, "VALUE"));
                stmt.executeUpdate();
            }
            // With auto-commit off, each document's delete and inserts are committed together.
            if (!con.getAutoCommit())
                con.commit();
            loaded++;
            out.println("Loaded " + id + " (" + mimeType + ", " + f.length() + " bytes)");
        }
        finally {
            close(stmt);
        }
    }

    private static boolean isDocumentColumn(String name)
    {
        return "author".equals(name) || "lockedBy".equals(name) || "modifiedBy".equals(name)
            || "description".equals(name) || "comments".equals(name) || "mimeType".equals(name);
    }

    private static String column(Properties p, String name, Connection con, String column)
    {
        // Takes the property for a DOCUMENT column, cut to that column's size.
        return ColumnSizes.truncate(p.getProperty(name), con, DOC_TABLE, column);
    }

    /**
     * Gets the metadata of a file: its metadata properties file, then what
     * the filters add.
     */
    public Properties getMetadata(File f) throws IOException
    {
        Properties p = new Properties();
        // The metadata file is the file's path plus the suffix: "a.gif" reads
        // "a.gif.md.properties".
        File md = new File(f.getPath() + MD_SUFFIX);
        if (md.isFile()) {
            InputStream in = new FileInputStream(md);
            try {
                p.load(in);
            }
            finally {
                in.close();
            }
        }
        // Filters run after the file is read and in the order added, so they can replace its
        // values.
        for (Iterator i = filters.iterator(); i.hasNext(); )
            ((LoaderFilter)i.next()).loadProperties(f, p, this);
        return p;
    }

    public static void close(Statement stmt)
    {
        if (stmt != null) {
            try {
                stmt.close();
            }
            catch (SQLException ignore) {}
        }
    }

    public static void close(ResultSet rs)
    {
        if (rs != null) {
            try {
                rs.close();
            }
            catch (SQLException ignore) {}
        }
    }

    public static void close(Connection con)
    {
        if (con != null) {
            try {
                con.close();
            }
            catch (SQLException ignore) {}
        }
    }

    private static void usage()
    {
        System.err.println("usage: BulkLoader [-d docBase] -conn jdbcUrl [-driver class]");
        System.err.println("                  [-user name] [-password pw] [-filter class]...");
        System.err.println("                  [-norecurse] [-cleanup] [-delete] [file|dir]...");
    }

    public static void main(String[] args) throws Exception
    {
        BulkLoader loader = new BulkLoader();
        String url = null, driver = null, user = null, password = null;
        boolean cleanup = false, delete = false;
        List files = new ArrayList();
        try {
            for (int i = 0; i < args.length; i++) {
                String a = args[i];
                if ("-d".equals(a)) loader.setDocBase(new File(args[++i]));
                else if ("-conn".equals(a)) url = args[++i];
                else if ("-driver".equals(a)) driver = args[++i];
                else if ("-user".equals(a)) user = args[++i];
                else if ("-password".equals(a)) password = args[++i];
                else if ("-filter".equals(a))
                    loader.addFilter((LoaderFilter)Class.forName(args[++i]).newInstance());
                else if ("-norecurse".equals(a)) loader.setRecurse(false);
                else if ("-cleanup".equals(a)) cleanup = true;
                else if ("-delete".equals(a)) delete = true;
                else if (a.startsWith("-")) { usage(); System.exit(1); }
                else files.add(a);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // An option missing its value (args[++i] past the end) also ends here with exit code
            // 1.
            usage();
            System.exit(1);
        }
        if (url == null) {
            usage();
            System.exit(1);
        }
        // Loading the class lets a driver register itself with DriverManager.
        if (driver != null)
            Class.forName(driver);
        Connection con = (user != null)
            ? DriverManager.getConnection(url, user, password)
            : DriverManager.getConnection(url);
        try {
            loader.setConnection(con);
            // With no files named, the whole docBase is loaded.
            if (files.isEmpty())
                files.add(loader.getDocBase().getPath());
            for (Iterator i = files.iterator(); i.hasNext(); ) {
                String name = (String)i.next();
                File f = new File(name);
                // A relative name not found from the working directory is tried under the docBase.
                if (!f.isAbsolute() && !f.exists())
                    f = new File(loader.getDocBase(), name);
                loader.load(f);
            }
            // -delete implies -cleanup and is passed on as its flag.
            if (cleanup || delete)
                RefCleanupHelper.cleanup(con, loader.getDocBase().getPath(), delete);
            if (!con.getAutoCommit())
                con.commit();
        }
        finally {
            close(con);
        }
        System.out.println(loader.getLoadedCount() + " document(s) loaded, " +
                           loader.getErrorCount() + " error(s)");
        // Exit code 2 means some documents failed; 1 is a usage error.
        if (loader.getErrorCount() > 0)
            System.exit(2);
    }
}
