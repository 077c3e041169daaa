package com.bea.p13n.appflow.common.internal;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of the <code>UserSession</code> interface.
 *
 */
public class UserSessionImpl implements UserSession {

  public static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();
  private boolean dirty = false;
  /**
   * Always holds the SESSION_NAMESPACE_NAME entry from construction until it is cleared or
   * replaced.
   */
  private Hashtable sessionScopedAttributes = new Hashtable();
  /**
   * Maps each requestContext to its RequestAttributeMap; these entries are never removed, only
   * cleared.
   */
  private Hashtable requestScopedAttributes = new Hashtable();

  public UserSessionImpl(Object namespace) {
    // A null namespace would make Hashtable throw here; PipelineSessionImpl validates the
    // namespace first.
    sessionScopedAttributes.put(AppflowConstants.SESSION_NAMESPACE_NAME, namespace);
  } //eom

 /**
  * Sets an Object in the session-scoped map and associates to it a key.
  * Retrieve the key/value pair using the {@link #UserSession#getSessionScopedAttribute 
  * getSessionScopedAttribute} method.
  * @param key The key retrieval object.
  * @param attribute The Object corresponding to the key given by the first argument.
  * @exception InvalidArgumentException Thrown if the key or attribute argument is null
  */
  public void setSessionScopedAttribute(String key, Object attribute) throws InvalidArgumentException {
    if(key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }
    if(attribute == null) {
      throw new InvalidArgumentException(exFmt.attributeIsNull(key));
    }
    sessionScopedAttributes.put(key, attribute);
    // Session-scoped changes mark this session dirty so that getDirtyUserSessions picks it up.
    this.dirty = true;
  } //eom
  
 /**
  * Sets an Object in the request-scoped map and associates to it a key.
  * @param key The key retrieval object. 
  * @param attribute The Object correpsonding to the key given by the first argument.
  * @param requestContext The unique request context. Use {@link WebflowServlet#getRequestContext getRequestContext}
  *  to get the currently executing requestContext.
  * @exception InvalidArgumentException Thrown if the key, attribute, or requestContext 
  *  paremeters are null.
  */
  public void setRequestScopedAttribute(String key, Object attribute, Object requestContext) throws InvalidArgumentException {
    if(key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }
    if(attribute == null) {
      throw new InvalidArgumentException(exFmt.attributeIsNull(key));
    }
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNullHaveKey(key));
    }

    // The requestContext is used as a hash key, so its equals and hashCode decide which map is
    // found.
    RequestAttributeMap attrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (attrMap == null) {
      attrMap = new RequestAttributeMap();
      this.requestScopedAttributes.put(requestContext, attrMap);
    }
    // Request-scoped writes leave the dirty flag unchanged.
    attrMap.setAttribute(key, attribute);
  } //eom

 /**
  * Retrieves the Object corresponding to the key in the session-scoped map.
  * @param key The key to get the attribute for. 
  * @return <code>Object</code> value corresponding to the specified key, null if 
  * no Object with a key is set.
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  public Object getSessionScopedAttribute(String key) throws InvalidArgumentException {
    if(key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }
    // Keys set with a null value are rejected, so a null result always means the key is absent.
    return sessionScopedAttributes.get(key);
  } //eom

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
  public Object getRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException {
    Object retVal = null;

    if(key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNull());
    }
    RequestAttributeMap attrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (attrMap != null) {
      retVal = attrMap.getAttribute(key);
    }
    return retVal;
  } //eom

 /**
  * Returns the Hashtable containing all session-scoped attributes. 
  * The key/value pairs can be set using the {@link #UserSession#setSessionScopedAttribute 
  * setSessionScopedAttribute} or {@link #UserSession#setRequestScopedAttribute 
  * setRequestScopedAttribute} methods.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
  */
  public Hashtable getSessionScopedAttributeMap() {
    return sessionScopedAttributes;
  } //eom
  
 /**
  * Returns the Hashtable containing all request-scoped attributes. 
  * The key/value pairs can be set using the {@link #UserSession#setRequestScopedAttribute 
  * setRequestScopedAttribute} method.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.
  * @exception InvalidArgumentException Thrown by the method if the specified <bold/> requestContext 
  * is null.
  */
  public Hashtable getRequestScopedAttributeMap(Object requestContext) throws InvalidArgumentException {
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNull());
    }
    // Gives null, not an empty table, when nothing was ever stored for this requestContext.
    Hashtable retVal = null;
    RequestAttributeMap attrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (attrMap != null) {
      retVal = attrMap.getAttributeMap();
    }
    return retVal;
  } //eom

 /**
  * Sets the Hashtable containing all session-scoped attributes. 
  * @param attrMap A Hashtable containing attributes. 
  * @exception InvalidArgumentException Thrown if attrMap is null.
  */
  public void setSessionScopedAttributeMap(Hashtable attrMap) throws InvalidArgumentException {
    if ( attrMap == null) {
      throw new InvalidArgumentException(exFmt.attributeMapIsNull());
    }
    // The caller's table replaces the old one, including the namespace entry placed there by the
    // constructor.
    this.sessionScopedAttributes = attrMap;
    this.dirty = true;
  } //eom

 /**
  * Sets the Hashtable containing all request-scoped attributes. 
  * @param attrMap A Hashtable containing attribute-value pairs. 
  * @param requestContext specifies which request context to return.
  * @exception InvalidArgumentException Thrown if the attrMap or requestContext 
  * parameters are null.
  */
  public void setRequestScopedAttributeMap(Hashtable attrMap, Object requestContext) throws InvalidArgumentException {
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNull());
    }
    if ( attrMap == null) {
      throw new InvalidArgumentException(exFmt.attributeMapIsNull());
    }
    RequestAttributeMap reqAttrMap = (RequestAttributeMap)requestScopedAttributes.get(requestContext);
    if (reqAttrMap == null) {
      reqAttrMap = new RequestAttributeMap();
      this.requestScopedAttributes.put(requestContext, reqAttrMap);
    }

    // Replaces the attribute table inside the existing wrapper rather than replacing the wrapper
    // itself.
    reqAttrMap.setAttributeMap(attrMap);
  } //eom
  
 /**
  * Returns an Enumeration of all session-scoped attribute names. 
  * @return <code>Enumeration</code> containing the attribute keys.  
  */
  public Enumeration getSessionScopedKeys() {
    return sessionScopedAttributes.keys();
  } //eom

 /**
  * Returns an Enumeration of all request-scoped attribute names for the current request 
  * context.
  * @param requestContext specifies which request context to return.
  * @return <code>Enumeration</code> containing the attribute keys
  *  * Each element is a <code>String</code> object.
  * @exception InvalidArgumentException Thrown if the requestContext parameter 
  * is null.
  */
  public Enumeration getRequestScopedKeys(Object requestContext) throws InvalidArgumentException {
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNull());
    }

    // A requestContext with no stored map gives null rather than an empty enumeration.
    Enumeration retVal = null;
    
    RequestAttributeMap reqAttrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (reqAttrMap != null) {
      retVal = reqAttrMap.getKeys();
    }
    return retVal;
  } //eom

 /**
  * Checks to see if a session-scoped attribute key is in the attribute map. 
  * @param key The attribute key to check. 
  * @return <code>boolean</code> True if the session-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  public boolean containsSessionScopedAttribute(String key) throws InvalidArgumentException {
    boolean contains = false;

    if (key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }

    contains = sessionScopedAttributes.containsKey(key);
    return contains;
  } //eom

 /**
  * Checks to see if a request-scoped attribute key is in the attribute map for the specified
  * request context. 
  * @param key The attribute key to check. 
  * @param requestContext The request context to check key for. 
  * @return <code>boolean</code> True if the request-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the key or requestContext 
  * parameters are null.
  */
  public boolean containsRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException {
    boolean contains = false;

    if (key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }
    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNullHaveKey(key));
    }
    RequestAttributeMap reqAttrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (reqAttrMap != null) {
      contains = reqAttrMap.containsAttribute(key);
    }
    return contains;
  } //eom

 /**
  * Removes an attribute corresponding to a specified key from the session-scoped attribute map. 
  * @param key The attribute key to remove. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the key argument is null.
  */
  public Object removeSessionScopedAttribute(String key) throws InvalidArgumentException {
    Object value = null;

    if (key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }

    value = sessionScopedAttributes.remove(key);
    // The session is marked dirty even when the key was not present.
    this.dirty = true;
    return value;
  } //eom

 /**
  * Removes an attribute corresponding to a specified key from the request-scoped attribute map. 
  * @param key The attribute key to remove.  
  * @param requestContext The request context specifying what attribute map should be returned. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the key or requestContext parameters are null.
  */
  public Object removeRequestScopedAttribute(String key, Object requestContext) throws InvalidArgumentException {
    Object value = null;

    if (key == null) {
      throw new InvalidArgumentException(exFmt.keyIsNull());
    }

    if(requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNullHaveKey(key));
    }

    RequestAttributeMap reqAttrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (reqAttrMap != null) {
      value = reqAttrMap.removeAttribute(key);
    }
    return value;
  } //eom
    
 /**
  * Removes all session-scoped attributes from this instance's session-scoped map.   
  */
  public void clearSessionScopedAttributes() {
    // This also removes the SESSION_NAMESPACE_NAME entry set by the constructor.
    this.sessionScopedAttributes.clear();
    this.dirty = true;
  } //eom

 /**
  * Removes all request-scoped attributes for this instance's request-scoped map. 
  * @param requestContext The request context specifying what attributes should be removed. 
  * @exception InvalidArgumentException Thrown if the requestContext parameter is null.
  */
  public void clearRequestScopedAttributes(Object requestContext) throws InvalidArgumentException {
    if (requestContext == null) {
      throw new InvalidArgumentException(exFmt.requestContextIsNull());
    }

    RequestAttributeMap reqAttrMap = (RequestAttributeMap)this.requestScopedAttributes.get(requestContext);
    if (reqAttrMap != null) {
      // The empty map stays registered under this requestContext.
      reqAttrMap.clearAttributes();
    }
  } //eom


  public boolean isDirty() {
    return dirty;
  }

  public void setDirtyFlag(boolean value) {
    this.dirty = value;
  }
}
