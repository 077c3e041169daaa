package com.bea.p13n.management.data.message;

import com.bea.p13n.xml.schema.TimeInstant;

/**
 * Represents data item.
 */
public class DataItem implements XmlMarshalable
{
    private String mUri;
    private Checksum mChecksum;
    private TimeInstant mCreationDate;
    private TimeInstant mModificationDate;
    private String mAuthor;
    private Version mVersion;
    private String mName;
    private String mDescription;
    private byte [] mData;

    public DataItem ()
    {
    }

    /**
     * Returns URI.
     *
     * @return URI.
     */
    public String getUri ()
    {
        return mUri;
    }

    /**
     * Sets URI.
     *
     * @param uri URI.
     */
    public void setUri (String uri)
    {
        mUri = uri;
    }

    /**
     * Returns checksum.
     *
     * @return Checksum.
     */
    public Checksum getChecksum ()
    {
        return mChecksum;
    }

    /**
     * Sets checksum.
     *
     * @param checksum Checksum.
     */
    public void setChecksum (Checksum checksum)
    {
        mChecksum = checksum;
    }

    /**
     * Returns creation date.
     *
     * @return Creation date.
     */
    public TimeInstant getCreationDate ()
    {
        return mCreationDate;
    }

    /**
     * Sets creation date.
     *
     * @param creationDate Creation date.
     */
    public void setCreationDate (TimeInstant creationDate)
    {
        mCreationDate = creationDate;
    }

    /**
     * Returns modification date.
     *
     * @return Modification date.
     */
    public TimeInstant getModificationDate ()
    {
        return mModificationDate;
    }

    /**
     * Sets modification date.
     *
     * @param modificationDate Modification date.
     */
    public void setModificationDate (TimeInstant modificationDate)
    {
        mModificationDate = modificationDate;
    }

    /**
     * Returns author.
     *
     * @return Author.
     */
    public String getAuthor ()
    {
        return mAuthor;
    }

    /**
     * Sets author.
     *
     * @param author Author.
     */
    public void setAuthor (String author)
    {
        mAuthor = author;
    }

    /**
     * Returns version.
     *
     * @return Version.
     */
    public Version getVersion ()
    {
        return mVersion;
    }

    /**
     * Sets version.
     *
     * @param version Version.
     */
    public void setVersion (Version version)
    {
        mVersion = version;
    }

    /**
     * Returns name.
     *
     * @return Name.
     */
    public String getName ()
    {
        return mName;
    }

    /**
     * Sets name.
     *
     * @param name Name.
     */
    public void setName (String name)
    {
        mName = name;
    }

    /**
     * Returns description.
     *
     * @return Description.
     */
    public String getDescription ()
    {
        return mDescription;
    }

    /**
     * Sets description.
     *
     * @param description Description.
     */
    public void setDescription (String description)
    {
        mDescription = description;
    }

    /**
     * Returns data.
     *
     * @return Data.
     */
    public byte [] getData ()
    {
        return mData;
    }

    /**
     * Sets data.
     *
     * @param data Data.
     */
    public void setData (byte [] data)
    {
        mData = data;
    }

    // XmlMarshalable implementation

    public String getXmlName ()
    {
        return getClassXmlName();
    }

    /**
     * Field order is part of the format, because xmlUnmarshal reads the elements back in exactly
     * this order. Checksum and version are written only when they are set. The other fields are
     * always written, and data goes out as a byte array.
     */
    public void xmlMarshal (XmlMarshallingContext ctx)
        throws XmlMarshalException
    {
        ctx.marshal("uri", mUri);
        if (mChecksum != null)
            ctx.marshal(mChecksum.getXmlName(), mChecksum);
        ctx.marshal("creation-date", mCreationDate);
        ctx.marshal("modification-date", mModificationDate);
        ctx.marshal("author", mAuthor);
        if (mVersion != null)
            ctx.marshal(mVersion.getXmlName(), mVersion);
        ctx.marshal("name", mName);
        ctx.marshal("description", mDescription);
        ctx.marshal("data", mData);
    }

    public void xmlUnmarshal (XmlUnmarshallingContext ctx)
        throws XmlMarshalException
    {
        mUri = ctx.unmarshalString("uri");

        // Optional nested elements are looked up by type name. When one is absent, the field keeps
        // its current value instead of being reset to null.
        XmlMarshalable item = ctx.unmarshal("Checksum");
        if (item != null)
            mChecksum = (Checksum)item;

        mCreationDate = ctx.unmarshalTimeInstant("creation-date");
        mModificationDate = ctx.unmarshalTimeInstant("modification-date");
        mAuthor = ctx.unmarshalString("author");

        item = ctx.unmarshal("Version");
        if (item != null)
            mVersion = (Version)item;

        mName = ctx.unmarshalString("name");
        mDescription = ctx.unmarshalString("description");
        // The payload comes back as raw bytes, not as the base64 or CDATA strings of Data.
        mData = ctx.unmarshalByteArray("data");
    }

    public static String getClassXmlName ()
    {
        return "data-item";
    }
}
