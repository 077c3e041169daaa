package com.bea.p13n.appflow.common.internal;

import com.bea.p13n.appflow.exception.InvalidArgumentException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implements methods for getting and setting attributes in the user session. 
 */
public interface UserSession extends Serializable {
  
 /**
  * Sets an Object in the session-scoped map and associates to it a key.
  * Retrieve the key/value pair using the {@link #UserSession#getSessionScopedAttribute 
  * getSessionScopedAttribute} method.
  * @param key The key retrieval object.
  * @param attribute The Object corresponding to the key given by the first argument.
  * @exception InvalidArgumentException Thrown if the key or attribute argument is null
  */
  void setSessionScopedAttribute(String key, Object attribute) throws InvalidArgumentException; 

 /**
  * Sets an Object in the request-scoped map and associates to it a key.
  * @param key The key retrieval object. 
  * @param attribute The Object correpsonding to the key given by the first argument.
  * @param requestContext The unique request context. Use {@link WebflowServlet#getRequestContext getRequestContext}
  *  to get the currently executing requestContext.
  * @exception InvalidArgumentException Thrown if the key, attribute, or requestContext 
  *  paremeters are null.
  */
  void setRequestScopedAttribute(String key, Object attribute, Object requestContext) throws InvalidArgumentException;
  

 /**
  * Retrieves the Object corresponding to the key in the session-scoped map.
  * @param key The key to get the attribute for. 
  * @return <code>Object</code> value corresponding to the specified key, null if 
  * no Object with a key is set.
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  Object getSessionScopedAttribute(String key) throws InvalidArgumentException;
  

 /**
  * Returns the Object corresponding to the key in the the request-scoped attribute map. 
  * @param key The key to get the attribute for. 
  * @param requestContext A unique request context. 
  * @see UserSessionImpl#setRequestScopedAttribute 
  * @return <code>Object</code> that corresponds to the specified key. Null if 
  * the mapping does not exist.
  * @exception InvalidArgumentException Thrown if the key or requestContext proerties 
  * are null.
  */
  Object getRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException;

  
 /**
  * Returns the Hashtable containing all session-scoped attributes. 
  * The key/value pairs can be set using the {@link #UserSession#setSessionScopedAttribute 
  * setSessionScopedAttribute} or {@link #UserSession#setRequestScopedAttribute 
  * setRequestScopedAttribute} methods.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
  */
  Hashtable getSessionScopedAttributeMap();
  
 /**
  * Returns the Hashtable containing all request-scoped attributes. 
  * The key/value pairs can be set using the {@link #UserSession#setRequestScopedAttribute 
  * setRequestScopedAttribute} method.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.
  * @exception InvalidArgumentException Thrown by the method if the specified <bold/> requestContext 
  * is null.
  */
  Hashtable getRequestScopedAttributeMap(Object requestContext) throws InvalidArgumentException;

 /**
  * Sets the Hashtable containing all session-scoped attributes. 
  * @param attrMap A Hashtable containing attributes. 
  * @exception InvalidArgumentException Thrown if attrMap is null.
  */
  void setSessionScopedAttributeMap(Hashtable attrMap) throws InvalidArgumentException;
  
  
 /**
  * Sets the Hashtable containing all request-scoped attributes. 
  * @param attrMap A Hashtable containing attribute-value pairs. 
  * @param requestContext specifies which request context to return.
  * @exception InvalidArgumentException Thrown if the attrMap or requestContext 
  * parameters are null.
  */
  void setRequestScopedAttributeMap(Hashtable attrMap, Object requestContext) throws InvalidArgumentException;
  
 /**
  * Returns an Enumeration of all session-scoped attribute names. 
  * @return <code>Enumeration</code> containing the attribute keys.  
  */
  Enumeration getSessionScopedKeys();

 /**
  * Returns an Enumeration of all request-scoped attribute names for the current request 
  * context.
  * @param requestContext specifies which request context to return.
  * @return <code>Enumeration</code> containing the attribute keys
  *  * Each element is a <code>String</code> object.
  * @exception InvalidArgumentException Thrown if the requestContext parameter 
  * is null.
  */
  Enumeration getRequestScopedKeys(Object requestContext) throws InvalidArgumentException;

  
 /**
  * Checks to see if a session-scoped attribute key is in the attribute map. 
  * @param key The attribute key to check. 
  * @return <code>boolean</code> True if the session-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  boolean containsSessionScopedAttribute(String key) throws InvalidArgumentException;

 /**
  * Checks to see if a request-scoped attribute key is in the attribute map for the specified
  * request context. 
  * @param key The attribute key to check. 
  * @param requestContext The request context to check key for. 
  * @return <code>boolean</code> True if the request-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the key or requestContext 
  * parameters are null.
  */
  boolean containsRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException;

 /**
  * Removes an attribute corresponding to a specified key from the session-scoped attribute map. 
  * @param key The attribute key to remove. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  Object removeSessionScopedAttribute(String key) throws InvalidArgumentException;

 /**
  * Removes an attribute corresponding to a specified key from the request-scoped attribute map. 
  * @param key The attribute key to remove.  
  * @param requestContext The request context specifying what attribute map should be returned. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the key or requestContext parameters are null.
  */
  Object removeRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException;
    
 /**
  * Removes all session-scoped attributes from this instance's session-scoped map.   
  */
  void clearSessionScopedAttributes();
  
 /**
  * Removes all request-scoped attributes for this instance's request-scoped map. 
  * @param requestContext The request context specifying what attributes should be removed. 
  * @exception InvalidArgumentException Thrown if the requestContext parameter is null.
  */
  void clearRequestScopedAttributes(Object requestContext) throws InvalidArgumentException;


  //-------Utility methods that are not part of the public interface---------------------
  /**
  * Returns true if the data in UserSession has been modified since it was
  *  last set to false using the setDirtyFlag method; 
  */
  boolean isDirty();

  /**
  * Sets the internal state of dirty.
  */
  void setDirtyFlag(boolean bool);
}
