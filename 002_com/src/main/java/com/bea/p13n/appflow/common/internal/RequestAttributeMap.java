package com.bea.p13n.appflow.common.internal;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The requestAttributeMap class is a wrapper class around a 
 * Hashtable and is used as a separate class so it can be serialized.
 *
 * In addition some administrative methods can be implemented
 * very easily.
 */
public class RequestAttributeMap implements Serializable {

  /**
   * Keys are String attribute names; values may be any object.
   */
  private Hashtable requestAttributeMap = new Hashtable();
    
 /**
  * Sets an Object in the request-scoped map and maps it to a key.
  * Retrieve the object using the {@link #UserSession#getRequestScopedAttribute 
  * getRequestScopedAttribute} method.
  * @param key The key retrieval object.
  * @param attribute The Object corresponding to the key given by the first argument.
  */
  public void setAttribute(String key, Object attribute) {
    // Hashtable rejects null keys and values with NullPointerException; UserSessionImpl checks for
    // both before calling this method.
    requestAttributeMap.put(key, attribute);
  } //eom
  
 /**
  * Retrieves a key in the request-scoped map and returns based on a key.
  * @param key The key retrieval object.
  * @return <code>Object</code> associated value corresponding to the specified key.
  */
  public Object getAttribute(String key) {
    return requestAttributeMap.get(key);
  } //eom
  
 /**
  * Returns the Hashtable containing all request-scoped attributes. 
  * The key/value pairs can be set using the {@link #RequestAttributeMap#setAttribute 
  * setAttribute} method, or the {@link WebflowServlet#put put} method.
  * @return <code>Hashtable</code> containing attribute-value pairs.
  * @see #WebflowServlet
  */
  public Hashtable getAttributeMap() {
    // Returns the internal table itself, so callers can change the stored data directly.
    return requestAttributeMap;
  } //eom
  
 /**
  * Sets the Hashtable containing all request-scoped attributes. 
  * The key/value pairs can be set using the {@link #PipelineSessionImpl#setRequestScopedAttribute 
  * setRequestScopedAttribute} or {@link WebflowServlet#put put} methods.
  * @param attrMap A Hashtable containing attribute-value pairs.
  */
  public void setAttributeMap(Hashtable attrMap) {
    // Keeps the caller's table as is, so later changes by the caller show up here, and a null
    // argument would break the other methods.
    requestAttributeMap = attrMap;
  } //eom
  
 /**
  * Returns an Enumeration of all the keys in the internal Hashtable map attribute. 
  *@return <code>Enumeration</code> containing the keys of
  * the internal request-scoped Hashtable map attribute.
  */
  public Enumeration getKeys() {
    // Hashtable enumerations are not fail-fast, so changes made during enumeration may or may not
    // be seen.
    return requestAttributeMap.keys();
  } //eom


 /**
  * Returns an Enumeration of all the elements in the internal Hashtable map attribute. 
  * @return <code>Enumeration</code> containing the elements of
  * the internal request-scoped Hashtable attribute.
  */
  public Enumeration getElements() {
    return requestAttributeMap.elements();
  } //eom  
  
 /**
  * Checks to see if an attribute key is in the attribute map. 
  * @param key The key retrieval object.
  * @return <code>boolean</code> True if the request-scoped attribute key exists, false otherwise.
  */
  public boolean containsAttribute(String key) {
    return requestAttributeMap.containsKey(key);
  } //eom
  
 /**
  * Removes from the request-scoped attribute map an
  * attribute corresponding to a specified key.
  * @param key The attribute key to remove. 
  * @return <coder>Object</code> the value corresponding to the key that was removed from the map.  
  */ 
  public Object removeAttribute(String key) {
    return requestAttributeMap.remove(key);
  } //eom

 /**
  * Removes all attributes from the request-scoped attribute map.
  */
  public void clearAttributes() {
    requestAttributeMap.clear();
  } //eom
}
