package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.data.common.ChecksumToolkit;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.DefaultDocumentProcessor;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.management.data.repository.Checksum;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.Version;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.List;

/**
 * Implementation of DataItem based on a Document.
 */
public class DataItemImpl implements XmlMarshalable, DataItem {
    public DataItemImpl() {
    }

    public DataItemImpl(String uri, Object xmlData) {
        mUri = uri;
        mCreationDate = TimeInstant.createTimeInstant();
        mModificationDate = TimeInstant.createTimeInstant();
        setData(xmlData);
    }

    /**
     * Constructs a new DataItemImpl object whose properties are copies of
     * the input parameter.
     *
     * @param item an instance of DataItem to copy attributes from
     * @param includeData <code>true</code> to copy the data,
     *                    <code>false</code> to copy only the checksum
     */
    public DataItemImpl(DataItem item, boolean includeData) {
        mUri = item.getUri();

        // Dates are cloned so that changing the copy does not change the source item.
        if (null != item.getCreationDate()) {
            mCreationDate = (TimeInstant) item.getCreationDate().clone();
        }

        if (null != item.getModificationDate()) {
            mModificationDate = (TimeInstant) item.getModificationDate().clone();
        }

        mAuthor = item.getAuthor();
        mDescription = item.getDescription();
        mName = item.getName();

        if (null != item.getVersion()) {
            // setVersion builds a new Version, so the copy never shares the source's Version
            // object.
            setVersion(item.getVersion());
        }

        if (includeData) {
            setData(item.getData());
        }
        else {
            // A copy without data keeps the source's checksum value so it can still be compared;
            // the source must have a checksum, or this throws NullPointerException.
            Checksum checksum = new Checksum();
            checksum.setAlgorithm("Adler32");
            checksum.setValue(item.getChecksum().getValue());
            setChecksum(checksum);
        }
    }

    /**
     * Creates a clone of the instance on which this method is invoked.
     *
     * @param createDataItemWithData <code>true</code> if the DataItem cloned
     *                               should contain the data from this
     *                               DataItem, <code>false</code> if only the
     *                               Checksum should be copied over
     * @return a clone DataItem
     */
    public DataItem clone(boolean createDataItemWithData) {
        return new DataItemImpl(this, createDataItemWithData);
    }

    /**
     * Returns the XML document associated with this DataItem.
     *
     * @return a String whose contents are the XML document containing schema
     *         URI identifier and data, or <code>null</code> if this DataItemImpl
     *         does not contain the data related to this object
     */
    public Object getData() {
        return data;
    }

    /**
     * Sets the data associated with this DataItem and updates its checksum.
     *
     * @param object the XML document represented as a String
     */
    public void setData(Object object) {
        // Only Strings or null are accepted, because the checksum and the marshalling rely on
        // toString holding the XML.
        if ((object == null) || (object instanceof String)) {
            data = object;
        }
        else {
            throw new IllegalArgumentException();
        }

        if (data != null) {
            // The checksum always follows the data; clearing the data clears the checksum too.
            long value = ChecksumToolkit.adler32(data.toString());
            Checksum checksum = new Checksum();
            checksum.setAlgorithm("Adler32");
            checksum.setValue(value);
            setChecksum(checksum);
        }
        else {
            setChecksum(null);
        }
    }

    /**
     * Returns the URI of the Document this DataItem points to.
     *
     * @return a string corresponding to the URI
     */
    public String getUri() {
        return mUri;
    }

    /**
     * Updates this DataItem URI. If the Document this DataItem refers to must
     * change, one should simply create a new DataItem and delete this one.
     *
     * @param uri the new uri to associate with this DataItem
     */
    public void setUri(String uri) {
        mUri = uri;
    }

    /**
     * Returns the schema URI that was used during the validation process of this
     * object's document.
     *
     * @return a string corresponding to the schema URI
     */
    public String getSchemaUri() {
        // The schema URI is parsed from the data on first use and cached; a parse error is logged
        // and ends in the exception below.
        if (schemaUri == null && getData() != null) {
            try {
                byte[] bytes = getData().toString().getBytes("UTF-8");
                List docs = new DefaultDocumentProcessor().process(new Document(mUri, bytes));

                // Exactly one document is required; data holding several documents has no single
                // schema URI.
                if (docs.size() != 1) {
                    throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().repositoryInvalidDataItemCount());
                }

                schemaUri = (String)((Document)docs.get(0)).getAttribute(CommonDocumentAttributes.SCHEMA_URI);
            }
            catch (DocumentProcessingException dpe) {
                DataSyncLogger.errorFetchingSchemaUri(mUri, dpe);
            }
            catch (UnsupportedEncodingException uee) {
                throw new IllegalStateException("UTF-8 encoding not suported.");
            }
        }

        // Throws rather than returning null, so callers can rely on a non-null result.
        if (schemaUri == null)
            throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().repositoryNoSchemaUri(this));
        return schemaUri;
    }

    public void setSchemaUri(String schemaUri) {
        if (schemaUri == null)
            throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().repositoryNullSchemaUri());
        else
            this.schemaUri = schemaUri;
    }

    public boolean equals(Object obj) {
        if (obj instanceof DataItem) {
            DataItem dataItem = (DataItem) obj;

            // Identity is the URI alone, so two items with different data but the same URI are
            // equal; a null URI here throws NullPointerException.
            return mUri.equals(dataItem.getUri());
        }

        return false;
    }

    public int hashCode() {
        if (null != mUri) {
            return mUri.hashCode();
        }

        // A null URI hashes to 0, but equals on such an item throws NullPointerException, so a
        // null URI must not reach hashed collections.
        return 0;
    }

    public String toString() {
        StringBuffer dump = new StringBuffer();

        dump.append(super.toString());
        dump.append("\n");
        dump.append("URI: ");
        dump.append(mUri);
        dump.append("\n");
        dump.append("Schema URI: ");

        if (null != schemaUri) {
            dump.append(schemaUri);
        }

        dump.append("\n");
        dump.append("Checksum: ");

        if (null != mChecksum) {
            dump.append(mChecksum);
        }
        else {
            dump.append("null");
        }

        dump.append("\n");
        dump.append("Data: ");

        if (null != getData()) {
            String dataString = getData().toString();

            // Data is cut to 50 characters plus "...", so a 120-character document shows as 53
            // characters.
            int maxLen = 50;

            if (dataString.length() > 50) {
                dataString = dataString.substring(0, maxLen);
                dataString += "...";
            }

            dump.append(dataString);
        }

        dump.append("\n");
        dump.append("Creation date: ");
        dump.append(getCreationDate());
        dump.append("\n");
        dump.append("Modification date: ");
        dump.append(getModificationDate());
        dump.append("\n");

        return dump.toString();
    }

    //-----------------------------------------------------------------------
    // Metadata Methods
    //-----------------------------------------------------------------------
    public Checksum getChecksum() {
        // With assertions disabled this can return null, namely when setData(null) was called or
        // the no-arg constructor was used.
        assert mChecksum != null : "Checksum not assigned for item: " + this;

        return mChecksum;
    }

    public void setChecksum(Checksum checksum) {
        mChecksum = checksum;
    }

    public TimeInstant getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(TimeInstant creationDate) {
        mCreationDate = creationDate;
    }

    public TimeInstant getModificationDate() {
        return mModificationDate;
    }

    public void setModificationDate(TimeInstant modificationDate) {
        mModificationDate = modificationDate;
    }

    /**
     * Returns the Metadata object associated with this DataItem.
     *
     * @return an instance of a Metadata object
     */
    public Metadata getMetadata() {
        // The item serves as its own Metadata.
        return this;
    }

    public Timestamp getTime(int field) {
        switch (field) {
        // Field 0 is the creation date and 1 the modification date; any other value throws. A
        // missing date throws NullPointerException.
        case CREATION_DATE: // creation date
            return mCreationDate.toTimestamp();

        case MODIFICATION_DATE: // modification date
            return mModificationDate.toTimestamp();

        default:
            throw new IllegalArgumentException();
        }
    }

    public void setTime(int field, Timestamp value) {
        switch (field) {
        case CREATION_DATE: // creation date
            mCreationDate = TimeInstant.createTimeInstant(value);

            break;

        case MODIFICATION_DATE: // modification date
            mModificationDate = TimeInstant.createTimeInstant(value);

            break;

        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the author.
     *
     * @return the author
     */
    public String getAuthor() {
        return mAuthor;
    }

    /**
     * Sets the author.
     *
     * @param author The author to set
     */
    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    /**
     * Returns the object version.
     *
     * @return the version
     */
    public com.bea.p13n.common.Version getVersion() {
        return mVersion;
    }

    /**
     * Sets the object version.
     *
     * @param version The version to set
     */
    public void setVersion(com.bea.p13n.common.Version version) {
        // The given version is copied into a repository Version so it can be marshalled with the
        // item.
        mVersion = new Version();

        mVersion.setBuildNumber(version.getBuildNumber());
        mVersion.setDescription(version.getDescription());
        mVersion.setMajorVersion(version.getMajor());
        mVersion.setMinorVersion(version.getMinor());
    }

    /**
     * Returns the object name.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the object name.
     *
     * @param name The name to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Returns the object description.
     *
     * @return the description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Sets the object description.
     *
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.mDescription = description;
    }

    //-----------------------------------------------------------------------
    // XmlMarshalable Methods
    //-----------------------------------------------------------------------
    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx)
            throws XmlMarshalException {
        ctx.marshal("uri", mUri);

        // Checksum and version are optional elements; xmlUnmarshal reads them back only when
        // present.
        if (null != mChecksum) {
            ctx.marshal(mChecksum.getXmlName(), mChecksum);
        }

        ctx.marshal("creation-date", mCreationDate);
        ctx.marshal("modification-date", mModificationDate);
        ctx.marshal("author", mAuthor);

        if (null != mVersion) {
            ctx.marshal(mVersion.getXmlName(), mVersion);
        }

        ctx.marshal("name", mName);
        ctx.marshal("description", mDescription);

        try {
            if (data != null) {
                // Data is written as UTF-8 bytes and xmlUnmarshal decodes it with the same
                // charset.
                ctx.marshal("data",
                    data.toString().getBytes("UTF-8"));
            }
        }
        catch (UnsupportedEncodingException uee) {
            throw new IllegalStateException("UTF-8 encoding not supported.");
        }
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx)
            throws XmlMarshalException {
        mUri = ctx.unmarshalString("uri");

        XmlMarshalable marshalable;

        // The names "Checksum" and "Version" here must match what the marshal side writes through
        // getXmlName.
        if (null != (marshalable = ctx.unmarshal("Checksum"))) {
            mChecksum = (Checksum) marshalable;
        }

        mCreationDate = ctx.unmarshalTimeInstant("creation-date");
        mModificationDate = ctx.unmarshalTimeInstant("modification-date");
        mAuthor = ctx.unmarshalString("author");

        if (null != (marshalable = ctx.unmarshal("Version"))) {
            mVersion = (Version) marshalable;
        }

        mName = ctx.unmarshalString("name");
        mDescription = ctx.unmarshalString("description");

        try {
            byte[] dataArray = ctx.unmarshalByteArray("data");

            // With no data element, any earlier data is kept and the schema URI cache is not
            // cleared.
            if (dataArray != null) {
                data = new String(dataArray, "UTF-8");
            }
        }
        catch (UnsupportedEncodingException uee) {
            throw new IllegalStateException("UTF-8 encoding not supported.");
        }
    }

    // --------------------------------------------------------------
    // Class methods and constants
    // --------------------------------------------------------------
    public static String getClassXmlName() {
        return "data-info";
    }

    private String mUri;
    private String schemaUri = null;
    private Object data;

    private Checksum mChecksum;
    private TimeInstant mCreationDate;
    private TimeInstant mModificationDate;
    private String mAuthor;
    private Version mVersion;
    private String mName;
    private String mDescription;
}
