package com.soldarex.commerce.foundation;

/**  
* All smart objects though which access to java.util.Collection objects are mediated must implement this interface
* A widely used mechanism to mediate between entity objects is to reference a reference to a collection of references to EJBs.
* As a container-managed transparent reference to one or more EJBs either directly or indirectly through a container proxy and interceptor the maps
* we define here are not dependent upon the J2EE application container to work properly.  As a matter of fact they behave in exactly the same relative manner.
*/

public interface SmartCollectionReference {

/** Fulfills commitment to self-assemble/disassemble into the given collection
* 
*/
public void setCollection(java.util.Collection collection);
/** Returns a container-ready implementation of Collection class with direct mapping
* of container data over to that collection.
* 
*/
public java.util.Collection getCollection();

/** Creates a cursor for the collection
* 
*/
public java.util.Iterator cursor();
}
