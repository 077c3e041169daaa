package com.bea.p13n.management.data.repository;

import java.io.Serializable;

/**
 *   A query this used against data repositories to retrieve data items collections.
 *   Any data item that passes through a filter specified by the <code>DataItemQuery</code> is returned.
 *   Combined with <code>retrieveData()</code> boolean flag this gives an opportunity to search 
 *   and analyze metadata before performaing expensive actual data retrieval.
 *   <p>
 *   This interfaces is a part of the abstraction for communication between
 *   client and server repository and provide data synchronization facilities,
 *   instances of the interface can be serialized.
 *
 * @see DataItemResultSet
 */
public interface DataItemQuery extends Serializable {

   /**
    *   Gets URI filter.
    *   URI filter specifies how to filter by resource URI.
    */
   public String getUriFilter();

   /**
    *   Gets XML schema filter.
    *   XML Schema filter specifies how to filter by the XML schema for resource data.
    */
   public String getSchemaUriFilter();

   /**
    *   Indicates if the query should actulay retrieve data.
    *   
    *   @return Returns <code>true</code> if the actual data content requested as the result of this query.
    *           <code>false</code> otherwise.
    */
   public boolean retrieveData();

}
