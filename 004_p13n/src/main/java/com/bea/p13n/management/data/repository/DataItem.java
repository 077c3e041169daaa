package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Named;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.common.Version;
import com.bea.p13n.common.Versionable;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.Serializable;

/**
 * A DataItem represents the basic unit of information that is managed by the Data Management
 * System. Each data item is uniquely defined by its URI which represents the location of that
 * data item, and has data which represents the data that is managed. The URI is a generic
 * 'syntax' identifier that all repositories will understand.
 *
 */
public interface DataItem extends Metadata, Versionable, Named, Serializable, Cloneable, Timestamped, XmlMarshalable
{

    /**
     * These are index constants for the two dates: 0 for creation and 1 for modification.
     */
    public static final int CREATION_DATE     = 0;
    public static final int MODIFICATION_DATE = 1;

    /**
     * Query results carry this data only when the DataItemQuery's retrieveData asks for it.
     */
    public Object getData();
    public void setData( Object data );

    /**
     * The URI uniquely identifies the item and is understood by every repository.
     */
    public String getUri();
    public void setUri( String uri );

    /**
	 * If this data known to conform to a schema, getSchema returns the URI of that schema.
	 *
	 * @return the URI of a schema to which this data conforms, or null if none is known.
     */
    public String getSchemaUri();

    /**
     * Computes a checksum.
     *
     * @return the Checksum.
     */
    public Checksum getChecksum();

    /**
     * Sets the checksum.
     *
     * @param checksum The checksum
     */
    public void setChecksum( Checksum checksum );

    /**
     * Dates are TimeInstant values rather than java.util.Date.
     */
    public TimeInstant getCreationDate();
    public void setCreationDate( TimeInstant date );

    public TimeInstant getModificationDate();
    public void setModificationDate( TimeInstant date );

    /**
	 * Clone the information in this dataitem.
	 *
	 * @param shallow
	 * @return
     */
    public DataItem clone( boolean shallow );

    /**
     * Sets the author of the data
     * @param author
     */
    public void setAuthor( String author );

    /**
     * Sets a description of the data
     * @param description
     */
    public void setDescription( String description );

    /**
     * Sets the version of the data
     * @param version
     */
    public void setVersion( Version version );

    /**
     * Sets a name for the data
     * @param name
     */
    public void setName(String name);

    /**
     * Returns the Metadata for this DataItem
     * @return the Metadata for this DataItem
     */
    public Metadata getMetadata();

}
