package com.bea.p13n.content.document.internal;

import com.bea.p13n.content.document.Document;
import com.bea.p13n.content.document.DocumentManager;
import com.bea.p13n.content.document.DocumentManagerHome;
import com.bea.p13n.content.document.DocumentValue;

import java.rmi.RemoteException;
import java.sql.Timestamp;

/**
 * A document whose metadata is held locally; its bytes are read through a
 * DocumentManager made from the home that found it.
 */
public class FastDocumentImpl extends FastContentImpl implements Document
{
    protected DocumentManagerHome home;
    protected String homeName;

    public FastDocumentImpl() {}

    public FastDocumentImpl(int propertyCase) {
        super(propertyCase);
    }

    /**
     * Sets the home (and its JNDI name, if known) that reads this
     * document's bytes.
     */
    public void setDocumentManagerHome(DocumentManagerHome home, String homeName) {
        // homeName may be null; it is only reported by getJndiName.
        this.home = home;
        this.homeName = homeName;
    }

    public String getJndiName() {
        return homeName;
    }

    public byte[] getContentBlock(long offset, long blockSize) throws RemoteException {
        // A document built without a home can't read its bytes.
        if (home == null)
            throw new RemoteException("No DocumentManagerHome for document " + getIdentifier());
        DocumentManager mgr;
        try {
            // A new DocumentManager is created for each read.
            mgr = home.create();
        }
        catch (javax.ejb.CreateException ex) {
            // CreateException is wrapped, so the document's read methods need to throw only
            // RemoteException.
            throw new RemoteException("Unable to create DocumentManager: " + ex.getMessage(), ex);
        }
        return mgr.getContentBlock(getIdentifier(), offset, blockSize);
    }

    public byte[] getContent() throws RemoteException {
        return getContentBlock(0L, -1L);
    }

    private String str(String name) {
        Object o = getProperty(null, name);
        return (o == null) ? null : o.toString();
    }

    private long num(String name) {
        Object o = getProperty(null, name);
        // Numbers and numeric strings are both read; e.g. "42" gives 42, while "abc" or a missing
        // value gives -1.
        if (o instanceof Number) return ((Number)o).longValue();
        if (o != null) {
            try {
                return Long.parseLong(o.toString());
            }
            catch (NumberFormatException ignore) {}
        }
        return -1L;
    }

    private Timestamp time(String name) {
        Object o = getProperty(null, name);
        // A java.util.Date is converted and keeps its milliseconds; anything else, such as a
        // string, gives null.
        if (o instanceof Timestamp) return (Timestamp)o;
        if (o instanceof java.util.Date) return new Timestamp(((java.util.Date)o).getTime());
        return null;
    }

    public DocumentValue getDocumentByValue() {
        // Filled through the getters, so a missing size or version comes back as -1 and an
        // unreadable date as null.
        DocumentValue v = new DocumentValue() {};
        v.identifier = getIdentifier();
        v.mimeType = getMimeType();
        v.description = getDescription();
        v.size = getSize();
        v.modifiedBy = getModifiedBy();
        v.modifiedDate = getModifiedDate();
        v.creationDate = getCreationDate();
        v.version = getVersion();
        v.author = getAuthor();
        v.lockedBy = getLockedBy();
        v.comments = getComments();
        v.name = getName();
        return v;
    }

    public void setDocumentByValue(DocumentValue v) {
        // Every field is written, so a null field in the value replaces the held property with
        // null.
        putProperty("identifier", v.identifier);
        putProperty("mimeType", v.mimeType);
        putProperty("description", v.description);
        // size and version are held as Long, which num reads back unchanged.
        putProperty("size", new Long(v.size));
        putProperty("modifiedBy", v.modifiedBy);
        putProperty("modifiedDate", v.modifiedDate);
        putProperty("creationDate", v.creationDate);
        putProperty("version", new Long(v.version));
        putProperty("author", v.author);
        putProperty("lockedBy", v.lockedBy);
        putProperty("comments", v.comments);
        putProperty("name", v.name);
    }

    public String getDescription() { return str("description"); }
    public void setDescription(String description) { putProperty("description", description); }
    public long getSize() { return num("size"); }
    public void setSize(long size) { putProperty("size", new Long(size)); }
    public String getModifiedBy() { return str("modifiedBy"); }
    public void setModifiedBy(String modifiedBy) { putProperty("modifiedBy", modifiedBy); }
    public Timestamp getModifiedDate() { return time("modifiedDate"); }
    public void setModifiedDate(Timestamp modifiedDate) { putProperty("modifiedDate", modifiedDate); }
    public Timestamp getCreationDate() { return time("creationDate"); }
    public void setCreationDate(Timestamp creationDate) { putProperty("creationDate", creationDate); }
    public long getVersion() { return num("version"); }
    public void setVersion(long version) { putProperty("version", new Long(version)); }
    public String getAuthor() { return str("author"); }
    public void setAuthor(String author) { putProperty("author", author); }
    public String getLockedBy() { return str("lockedBy"); }
    public void setLockedBy(String lockedBy) { putProperty("lockedBy", lockedBy); }
    public String getComments() { return str("comments"); }
    public void setComments(String comments) { putProperty("comments", comments); }
    public String getName() { return str("name"); }
    public void setName(String name) { putProperty("name", name); }
}
