package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.management.data.common.Checksum;

import java.io.Serializable;

/**
 *   An entity of a data being persisted.
 *   A collection of <code>DataItem</code>  instances forms a data 
 *   that can be persisted in a <code>DataRepository</code>.
 *   <p>
 *   Modeling-wise <code>DataItem</code> plays the role of Value Object from the Core J2EE design patterns 
 *   used by the data synchronization.
 *   
 *   @see DataRepository
 *   @see DataItemResultSet
 */  
public interface DataItem extends Timestamped, Checksum, Serializable {

   /**
    * Index constants naming which of an item's two timestamps is meant; the shown code never reads
    * them, so their use lies with callers of the Timestamped contract.
    */
   public static final int CREATION_DATE     = 0;
   public static final int MODIFICATION_DATE = 1;

   /**
    *   Gets the data carried by a data item.
    *   All subtypes of <code>DataItem</code> must 
    *   follow the contract that <code>getData()</code> must return an XML DOM document, or
    *   <code>null</code> one to be more specific.
    *   
    *   @return Returns an XML DOM document or <code>null</code>
    */
   public Object getData();

   /**
    *   Sets the data for a data item.
    *   All subtypes of <code>DataItem</code> must 
    *   follow the contract that <code>getData()</code> must return an XML DOM document, or
    *   <code>null</code> one to be more specific.
    *   
    *   @param data An XML DOM document or <code>null</code>
    */
   public void setData(Object data);

   /**
    *   Gets the URI for the data item.
    *   
    *   @return Returns the URI for the data item.
    */
   public String getUri();

   /**
    *   Set the URI for the data item.
    *   
    *   @param uri The URI for the data item.
    */
   public void setUri(String uri);

   /**
    *   Gets the schema URI for the data item.
    *   
    *   @return Returns the schema URI.
    */
   public String getSchemaUri();

   /**
    *   Gets the metadata for the data item.
    *   @return The metadata for the data item.
    */
   public Metadata getMetadata();

   /**
    *   Sets the metadata associated with the DataItem.
    */
   public void setMetadata(Metadata metadata);
   
}
