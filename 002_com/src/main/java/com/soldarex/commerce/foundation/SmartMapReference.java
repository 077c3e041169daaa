package com.soldarex.commerce.foundation;

/**  
* All smart objects though which access to java.util.Map objects are mediated must implement this interface
* A widely used mechanism to mediate between entity objects is to reference a reference to a map of references to EJBs.
* As a container-managed transparent reference to one or more EJBs either directly or indirectly through a container proxy and interceptor the maps
* we define here are not dependent upon the J2EE application container to work properly.  As a matter of fact they behave in exactly the same relative manner.
*/

public interface SmartMapReference {

/** Fulfills commitment to self-assemble/disassemble into the given map
* 
* Note that the entrySet of the map should contain Map.Entry objects (which have a BelongingKey as 
* a getKey method.
*/
public void setMap(java.util.Map map);

/** Returns a container-ready implementation of Map class with direct mapping
* of container data over to that map.
* 
* Contrary to a non-smart Map, the passed Map's entrySet should contain MapEntries (and 
* the Key should be a BelongingKey.
*/
public java.util.Map getMap();

/** Creates a cursor for the map
* 
* If you want to iterate over the MapEntry objects (and have them implement Map.Entry,
* then do this.  Using iterator, you cannot have your cake and eat it too --
* i.e. if you want to iterate over the keys, you can only do so.
*/
public java.util.Iterator cursor();
}
