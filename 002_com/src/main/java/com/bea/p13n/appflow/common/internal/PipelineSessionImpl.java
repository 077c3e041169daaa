package com.bea.p13n.appflow.common.internal;

import com.bea.p13n.appflow.common.Context;
import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of the <code>PipelineSession</code> interface.
 *
 */
public class PipelineSessionImpl implements PipelineSession {

  /**
   * Serialization checks in the setters run only while this debug instance is on.
   */
  private static Debug debug = Debug.getInstance(com.bea.p13n.appflow.common.internal.PipelineSessionImpl.class);
  public static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();

  private Context currentContext = null; 
  /**
   * Starts empty, and getUserSession rejects an empty name, so this default cannot be used as a
   * namespace until setDefaultNamespaceName gives it a real value.
   */
  private Object defaultNamespaceName = "";
  /** 
  * Each element in userSessionTable is a UserSession object with namespace
  * name as the key. 
  */
  private Hashtable userSessionTable = new Hashtable();
    
  
 /**
  * Sets a key and object in the session-scoped map for a namespace. Retrieve the key/value pair
  * using the {@link #PipelineSession#getSessionScopedAttribute getSessionScopedAttribute} method.
  * @param key The key retrieval object.
  * @param attribute The Object corresponding to the key given by the first argument.
  * @param namespace The name of the namespace. 
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public void setSessionScopedAttribute(String key, Object attribute, Object namespace) throws InvalidArgumentException {
    // An empty string is rejected the same way as null, because getUserSession treats both as
    // invalid.
    if (namespace == null || namespace.equals("")) {
      throw new InvalidArgumentException(exFmt.namespaceIsNullHaveKey(key));
    }

    if (debug.ON) {
      debug.out("Checking if " + key + " is serializable in namespace " + namespace);
      // The check only logs failures; a value that cannot be serialized is still stored.
      checkForSerialization(key, attribute);
    }

    // The namespace was already validated above, so this call cannot throw for it here.
    UserSession uSession = getUserSession(namespace);
    
    // A session-scoped write creates the namespace's UserSession on first use.
    if (uSession == null) {
      // create new uSession object 
      uSession = createUserSession(namespace);
    }
    uSession.setSessionScopedAttribute(key, attribute);
  } //eom
  
 /**
  * Sets a key and object in the request-scoped map for a namespace.Retrieve the key/value pair
  * using the {@link #PipelineSession#getRequestScopedAttribute getRequestScopedAttribute} method.
  * @param key The key retrieval object. 
  * @param attribute The Object corresponding to the key given by the first argument.
  * @param namespace The name of the namespace in which to store the request-scoped data 
  *  set in this method.
  * @param requestContext The unique request context. Use {@link WebflowServlet#getRequestContext getRequestContext}
  *  to get the currently executing requestContext.
  * @exception InvalidArgumentException Thrown if the namespace or requestContext paremeters are null.
  */
  public void setRequestScopedAttribute(String key, Object attribute, Object namespace, Object requestContext) throws InvalidArgumentException {
    if (namespace == null || namespace.equals("")) {
      throw new InvalidArgumentException(exFmt.namespaceIsNull());
    }

    if (debug.ON) {
      debug.out("Checking if " + key + " is serializable in namespace " + namespace);
      checkForSerialization(key, attribute);
    }

    UserSession uSession = getUserSession(namespace);

    // A request-scoped write also creates the namespace's UserSession, which is then listed by
    // getNamespaceNames.
    if (uSession == null) {
      // create new uSession object 
      uSession = createUserSession(namespace);
    }

    // A null key, attribute or requestContext is rejected inside UserSession, after the
    // UserSession may already have been created and added.
    uSession.setRequestScopedAttribute(key, attribute, requestContext);
  } //eom
  

 /**
  * Returns an Enumeration including all namespace names used for this session. 
  * @return <code>Enumeration</code> object containing the names of the namespaces.
  */
  public Enumeration getNamespaceNames() {
    return userSessionTable.keys();
  } //eom


 /**
  * Returns the Object corresponding to the key in the session-scoped map
  * for a namespace.
  * @param key The key with which the attribute was set. 
  * @param namespace The name of the namespace. 
  * @return <code>Object</code> value corresponding to the specified key, null if 
  * no Object on a namespace with a key is set.
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public Object getSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException {
    // The namespace is validated by getUserSession; an unknown namespace gives null rather than an
    // exception.
    Object value = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      value = uSession.getSessionScopedAttribute(key);
    }
    return value;
  } //eom


 /**
  * Returns the Object corresponding to the key in the request-scoped attribute map for a 
  * namespace and requestContext. 
  * @param key The key with which the pair was set in <code>setRequestScopedAttribute</code>. 
  * @param namespace The namespace for the requestContext. 
  * @param requestContext A unique request context. 
  * @see PipelineSessionImpl#setRequestScopedAttribute 
  * @return <code>Object</code> that corresponds to the specified key and namespace. Null if 
  * no Object on a namespace with a key is set.
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public Object getRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException {
    Object value = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      value = uSession.getRequestScopedAttribute(key, requestContext);
    }
    return value;
  } //eom
  
 /**
  * Returns a Hashtable containing all session-scoped attributes for all namespaces' keys. 
  * The key/value pairs can be set using the {@link #PipelineSessionImpl#setSessionScopedAttribute 
  * setSessionScopedAttribute}, {@link #PipelineSessionImpl#setRequestScopedAttribute 
  * setRequestScopedAttribute}, or {@link WebflowServlet#put put} methods.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
  * @param namespace that specifies what attribute map should be returned.
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public Hashtable getSessionScopedAttributeMap(Object namespace) throws InvalidArgumentException {
    Hashtable attrMap = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      // Returns the live map, so changes made through it are not seen by the dirty flag.
      attrMap = uSession.getSessionScopedAttributeMap();
    }
    return attrMap;
  } //eom
  
 /**
  * Returns a Hashtable containing all request-scoped attributes for all namespaces' keys. 
  * The key/value pairs can be set using the {@link #PipelineSessionImpl#setSessionScopedAttribute 
  * setSessionScopedAttribute}, {@link #PipelineSessionImpl#setRequestScopedAttribute 
  * setRequestScopedAttribute}, or {@link WebflowServlet#put put} methods.
  * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
  * @param namespace that specifies what attribute map should be returned.
  * @param requestContext specifies which request context to return.
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public Hashtable getRequestScopedAttributeMap(Object namespace, Object requestContext) throws InvalidArgumentException {
    Hashtable attrMap = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      attrMap = uSession.getRequestScopedAttributeMap(requestContext);
    }
    return attrMap;
  } //eom
  
 /**
  * Sets the Hashtable containing all session-scoped attributes for a specified namespace. 
  * @param attrMap A Hashtable containing attribute-value pairs. 
  * @param namespace specifies what attribute map should be returned.
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public void setSessionScopedAttributeMap(Hashtable attrMap, Object namespace) throws InvalidArgumentException {
    UserSession uSession = getUserSession(namespace);
    if (uSession == null) {
      // Unlike the getters, setting a whole map creates the namespace when it is missing.
      uSession = createUserSession(namespace);
    } 
      
    uSession.setSessionScopedAttributeMap(attrMap);
  } //eom
  
 /**
  * Sets the Hashtable containing all request-scoped attributes for a specified namespace. 
  * @param attrMap A Hashtable containing attribute-value pairs. 
  * @param namespace specifies what attribute map should be returned.
  * @param requestContext specifies which request context to return.
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public void setRequestScopedAttributeMap(Hashtable attrMap, Object namespace, Object requestContext) throws InvalidArgumentException {
    UserSession uSession = getUserSession(namespace);
    if (uSession == null) {
      uSession = createUserSession(namespace);
    } 
      
    uSession.setRequestScopedAttributeMap(attrMap, requestContext);
  } //eom
  
 /**
  * Returns an Enumeration of all session-scoped attribute names for the specified namespace. 
  * @param namespace specifies what attribute names should be returned.
  * @return <code>Enumeration</code> containing the attribute keys.  
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public Enumeration getSessionScopedKeys(Object namespace) throws InvalidArgumentException {
    Enumeration enumeration = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      enumeration = uSession.getSessionScopedKeys();
    } else {
      // The key-listing and contains methods throw for an unknown namespace, whereas the get and
      // remove methods return null for one.
      throw new InvalidArgumentException(exFmt.invalidNamespace(namespace));
    }

    return enumeration;    
  } //eom


 /**
  * Returns an Enumeration of all request-scoped attribute names for the current request 
  * context and the specified namespace.
  * @param namespace specifies what attribute names should be returned.
  * @param requestContext specifies which request context to return.
  * @return <code>Enumeration</code> containing the attribute keys
  *  * Each element is a <code>String</code> object.
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public Enumeration getRequestScopedKeys(Object namespace, Object requestContext) throws InvalidArgumentException {
    Enumeration enumeration = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      enumeration = uSession.getRequestScopedKeys(requestContext);
    } else {
      throw new InvalidArgumentException(exFmt.invalidNamespace(namespace));
    }

    return enumeration;    
  } //eom


 /**
  * Returns the current <code>Context</code>.
  * @return <code>Context</code> the current executing context.
  */
  public Context getContext() {
    return currentContext;
  } //eom

 /**
  * Returns the default namespace name.
  * @return <code>Object</code> the default namespace name.
  */  
  public Object getDefaultNamespace() {
    return defaultNamespaceName;
  } //eom  
  
 /**
  * Checks to see if a session-scoped attribute key is in the attribute map for the specified namespace. 
  * @param key The attribute key to check. 
  * @param namespace The namespace whose attribute values should be checked. 
  * @return <code>boolean</code>True if the session-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public boolean containsSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException {
    UserSession uSession = getUserSession(namespace);
    if (uSession == null) {
      throw new InvalidArgumentException(exFmt.invalidNamespace(namespace));
    }
    
    return uSession.containsSessionScopedAttribute(key);
  } //eom
  
 /**
  * Checks to see if a request-scoped attribute key is in the attribute map for the specified
  * namespace and request context. 
  * @param key The attribute key to check. 
  * @param namespace The namespace in which to check key. 
  * @param requestContext The unique request context from which to check key. 
  * @return <code>boolean</code>True if the request-scoped attribute key exists, false otherwise.
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public boolean containsRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException {
    UserSession uSession = getUserSession(namespace);
    if (uSession == null) {
      throw new InvalidArgumentException(exFmt.invalidNamespace(namespace));
    }
    
    return uSession.containsRequestScopedAttribute(key, requestContext);
  } //eom
  
 /**
  * Removes from the session-scoped attribute map for the specified namespace an attribute corresponding
  * to a specified key.
  * @param key The attribute key to remove. 
  * @param namespace The namespace in which to check key. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public Object removeSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException {
    // An unknown namespace gives null, the same result as a missing key.
    Object retVal = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      retVal = uSession.removeSessionScopedAttribute(key);
    }
    
    return retVal;
  } //eom


 /**
  * Removes from the request-scoped attribute map for the specified namespace and request context an
  * attribute correpsonding to a specified key.
  * @param key The attribute key to remove.  
  * @param namespace The namespace specifying what attribute map should be returned. 
  * @param requestContext The request context specifying what attribute map should be returned. 
  * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public Object removeRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException {
    Object retVal = null;
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      retVal = uSession.removeRequestScopedAttribute(key, requestContext);
    }
    
    return retVal;     
  } //eom
  
 /**
  * Removes all session-scoped attributes for the specified namespace.  
  * @param namespace The namespace specifying what attributes should be removed. 
  * @exception InvalidArgumentException Thrown if the namespace argument is null.
  */
  public void clearSessionScopedAttributes(Object namespace) throws InvalidArgumentException {
    // Clearing an unknown namespace does nothing, and the namespace entry itself stays in the
    // table.
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      uSession.clearSessionScopedAttributes();
    }
  } //eom


 /**
  * Removes all request-scoped attributes for the specified namespace and request context. 
  * @param namespace The namespace specifying what attributes should be removed. 
  * @param requestContext The request context specifying what attributes should be removed. 
  * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
  */
  public void clearRequestScopedAttributes(Object namespace, Object requestContext) throws InvalidArgumentException {
    UserSession uSession = getUserSession(namespace);
    
    if (uSession != null) {
      uSession.clearRequestScopedAttributes(requestContext);
    }
  } //eom
      

  // ---------------------UTILITY methods that are not part of the interface----------------------//

 /**
  * Sets the default namespace name.
  * @param name The default namespace name.
  */  
  public void setDefaultNamespaceName(Object name) {
    this.defaultNamespaceName = name;
  } //eom 
  
 /**
  * Sets the current <code>Context</code>.
  * @param context The current executing context.
  */
  public void setCurrentContext (Context context) {
    this.currentContext = context;
  } //eom

  /**
   * Adds UserSession with namespaceName to this PipelineSession.
   * @param   namespaceName -- name of the namespace.
   * @param   uSession -- UserSession associated with this namespace.
   */
  public void addUserSession(Object namespaceName, UserSession uSession) {
   // The dirty flag is reset so that adding a session does not report it as modified.
   uSession.setDirtyFlag(false);
   // This replaces any existing UserSession for the same namespace.
   userSessionTable.put(namespaceName, uSession);
  } //eom



  /**
   * Returns a collection of UserSessions that have been modified since the last
   * time setDirtyFlag(false) was called for each UserSession. The dirty flag of
   * each returned UserSession is reset.
   * @return Hashtable of UserSessions, empty if no UserSessions are dirty.
   */ 
  public Hashtable getDirtyUserSessions() {
    // Each dirty session is reset while it is collected, so a second call returns only sessions
    // modified after the first call.
    Hashtable dirtyUSession =  new Hashtable();

    Enumeration keys = userSessionTable.keys();
    Object key = "";
    UserSession userSession = null;

    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      userSession = (UserSession)userSessionTable.get(key);
      // Only the session-scoped operations in UserSessionImpl set the flag; request-scoped changes
      // never mark a session dirty.
      if (userSession.isDirty()) {
        userSession.setDirtyFlag(false);
        dirtyUSession.put(key, userSession);
      } 
    }

    return dirtyUSession;
  } //eom

  /**
   * Returns UserSession for the namespaceName.
   * @param namespaceName -- Name of the namespace for which we need to retrieve
   *  user session data.
   * @return  UserSession for namespaceName, null if non-existent
   * @exception InvalidArgumentException Thrown if the namespaceName is null or empty
   */
  public UserSession getUserSession(Object namespaceName) throws InvalidArgumentException {
    UserSession uSession = null;
    // Both null and the empty string are rejected, so every public method that takes a namespace
    // enforces the same rule through this call.
    if (namespaceName ==  null || namespaceName.equals("")) {
    	throw new InvalidArgumentException(exFmt.namespaceIsNull());
    }
    uSession = (UserSession) userSessionTable.get(namespaceName);
    return uSession;
  } //eom

  // Removes the UserSessions of all namespaces.
  public void removeAllNamespaces(){
  	// Drops every namespace, including its session-scoped and request-scoped data.
  	userSessionTable.clear();
  } //eom
  
  //------------------------------ Private routines -------------------------------------
  private UserSession createUserSession(Object namespace) throws InvalidArgumentException {
    UserSession uSession = new UserSessionImpl(namespace);
    // Replaces any entry for the namespace; callers only reach this call after finding none.
    userSessionTable.put(namespace, uSession);
    return uSession;
  } //eom

  /**
   * This runs for diagnostics only: failures are logged and never reach the caller.
   */
  private static void checkForSerialization(String key, Object attribute) {
    ByteArrayOutputStream bOut    = null;
    ObjectOutputStream    ostream = null;

    try {
      bOut      = new ByteArrayOutputStream();
      ostream   = new ObjectOutputStream(bOut);
      ostream.writeObject( attribute );
    } 
    catch (InvalidClassException ice) {
      debug.out("InvalidClassException Trying to serialize : " + key);
    }
    catch (NotSerializableException nse) {
      debug.out("NotSerializableException Trying to serialize : " + key);
    }
    catch(IOException ioe){
      debug.out("IOException Trying to serialize : " + key);
    }
    finally {
      try {
        // If the ObjectOutputStream constructor threw, ostream is still null at this point.
        ostream.close();
      } catch(IOException ioe) {
      }
    }
  } //eom
}
