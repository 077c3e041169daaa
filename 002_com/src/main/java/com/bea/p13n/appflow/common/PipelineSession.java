package com.bea.p13n.appflow.common;

import com.bea.p13n.appflow.exception.InvalidArgumentException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The PipelineSession interface declares methods for setting and getting 
 * session and request scoped data as name/value pairs. PipelineSession is used
 * by pipelines when the Webflow is part of a larger application context (such as a Portal 
 * or an application using the Struts framework.)
 *  <br>
 * <p>
 * <h3>Request-scoped namespace tracking</h3>
 * <b>IMPORTANT</b> -- For request-scoped data operations, namespace names must be explicitely
 *  set. This is in contrast to session-scoped operations. This is necessary because if a user
 *  switches from one namespace to another, the unique requestContext will be in a new namespace
 *  but must retain access to its original namespace for processing.
 *<p></p>
 * For example, if a user switched from a profile namespace to a 
 * site namespace, then a PageFilter's doFilterProcessingCompleted
 *  method (see {@link #com.bea.p13n.appflow.PageFilter PageFilter}) gets called, and the filter code then attampted to 
 *  retrieve request scoped data from the namespace, it would fail because the current namespace is 
 *  the site's, not the profile's.
 *</p>
 */
public interface PipelineSession extends Serializable {
    /**
    * Sets a key and value in the session-scoped map for a namespace. Retrieve the key/value pair
    * using the {@link #PipelineSession#getSessionScopedAttribute getSessionScopedAttribute} method.
    * @param key The key retrieval object.
    * @param attribute The value correpsonding to the key given by the first argument.
    * @param namespace The name of the namespace. 
    * @exception InvalidArgumentException Thrown if the namespace argument is null or not a valid name.
    */
    void setSessionScopedAttribute(String key, Object attribute, Object namespace) throws InvalidArgumentException; 

    /**
     * Sets a key and value in the request-scoped map for a namespace.Retrieve the key/value pair using the 
     * {@link #PipelineSession#getRequestScopedAttribute getRequestScopedAttribute} method.
     * @param key The key retrieval object. 
     * @param attribute The value correpsonding to the key given by the first argument.
     * @param namespace The name of the namespace in which to store the request-scoped data 
     *  set in this method. Use {@link getCurrentNamespace} to get this instance's current namespace.
     * @param requestContext The unique request context. Use {@link WebflowServlet#getRequestContext getRequestContext}
     *  to get the currently executing requestContext.
     * @exception InvalidArgumentException Thrown if the namespace or requestContext paremeters are null.
     */
    void setRequestScopedAttribute(String key, Object attribute, Object namespace, Object requestContext) throws InvalidArgumentException;

    /**
     * Returns an Enumeration including all namespace names used for this session. 
     * @return <code>Enumeration</code> object containing the names of the namespaces.
     */
    Enumeration getNamespaceNames();
    
    
    /**
     * Returns the Object corresponding to the key in the session-scoped map
     * for a namespace.
     * @param key The key with which the attribute was set. 
     * @param namespace The name of the namespace. 
     * @return <code>Object</code> value corresponding to the specified key, null if 
     * no Object on a namespace with a key is set.
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    Object getSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException;

    /**
     * Returns the Object corresponding to the key in the request-scoped attribute map for a 
     * namespace and requestContext. 
     * @param key The key with which the pair was set in <code>setRequestScopedAttribute</code>. 
     * @param namespace The namespace for the requestContext. 
     * @param requestContext A unique request context. 
     * @see PipelineSession#setRequestScopedAttribute 
     * @return <code>Object</code> that corresponds to the specified key and namespace. Null if 
     * no Object on a namespace with a key is set.
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    Object getRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException;

    
    /**
     * Returns a Hashtable containing all session-scoped attributes for all namespaces' keys. 
     * The key/value pairs can be set using the {@link #PipelineSession#setSessionScopedAttribute 
     * setSessionScopedAttribute}, {@link #PipelineSession#setRequestScopedAttribute 
     * setRequestScopedAttribute}, or {@link WebflowServlet#putResult putResult} methods.
     * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
     * @param namespace that specifies what attribute map should be returned.
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    Hashtable getSessionScopedAttributeMap(Object namespace) throws InvalidArgumentException;
  
    /**
     * Returns a Hashtable containing all request-scoped attributes for all namespaces' keys. 
     * The key/value pairs can be set using the {@link #PipelineSession#setSessionScopedAttribute 
     * setSessionScopedAttribute}, {@link #PipelineSession#setRequestScopedAttribute 
     * setRequestScopedAttribute}, or {@link WebflowServlet#putResult putResult} methods.
     * @return <code>Hashtable</code> The attribute map for the session-scoped  or request-scoped data.  
     * @param namespace that specifies what attribute map should be returned.
     * @param requestContext specifies which request context to return.
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    Hashtable getRequestScopedAttributeMap(Object namespace, Object requestContext) throws InvalidArgumentException;

    /**
     * Sets the Hashtable containing all session-scoped attributes for a specified namespace. 
     * @param attrMap A Hashtable containing attribute-value pairs. 
     * @param namespace specifies what attribute map should be returned.
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    void setSessionScopedAttributeMap(Hashtable attrMap, Object namespace) throws InvalidArgumentException;
  
    /**
     * Sets the Hashtable containing all request-scoped attributes for a specified namespace. 
     * @param attrMap A Hashtable containing attribute-value pairs. 
     * @param namespace specifies what attribute map should be returned.
     * @param requestContext specifies which request context to return.
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    void setRequestScopedAttributeMap(Hashtable attrMap, Object namespace, Object requestContext) throws InvalidArgumentException;
   
    /**
     * Returns an Enumeration of all session-scoped attribute names for the specified namespace. 
     * @param namespace specifies what attribute names should be returned.
     * @return <code>Enumeration</code> containing the attribute keys.  
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    Enumeration getSessionScopedKeys(Object namespace) throws InvalidArgumentException;

    /**
     * Returns an Enumeration of all request-scoped attribute names for the current request 
     * context and the specified namespace.
     * @param namespace specifies what attribute names should be returned.
     * @param requestContext specifies which request context to return.
     * @return <code>Enumeration</code> containing the attribute keys
     * Each element is a <code>String</code> object.
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    Enumeration getRequestScopedKeys(Object namespace, Object requestContext) throws InvalidArgumentException;

    /**
     * Returns the current <code>Context</code>.
     * @return <code>Context</code> the current executing context.
     */
    Context getContext();
    
    /**
     * Returns the default namespace name.
     * @return <code>Object</code> the default namespace name.
     */
    Object getDefaultNamespace();
    
    /**
     * Checks to see if a session-scoped attribute key is in the attribute map for the specified namespace. 
     * @param key The attribute key to check. 
     * @param namespace The namespace whose attribute values should be checked. 
     * @return <code>boolean</code>True if the session-scoped attribute key exists, false otherwise.
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    boolean containsSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException;

    /**
     * Checks to see if a request-scoped attribute key is in the attribute map for the specified
     * namespace and request context. 
     * @param key The attribute key to check. 
     * @param namespace The namespace in which to check key. 
     * @param requestContext The unique request context from which to check key. 
     * @return <code>boolean</code>True if the request-scoped attribute key exists, false otherwise.
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    boolean containsRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException;

    /**
     * Removes from the session-scoped attribute map for the specified namespace an attribute corresponding
     * to a specified key.
     * @param key The attribute key to remove. 
     * @param namespace The namespace in which to check key. 
     * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    Object removeSessionScopedAttribute(String key, Object namespace) throws InvalidArgumentException;

    /**
     * Removes from the request-scoped attribute map for the specified namespace and request context an
     * attribute correpsonding to a specified key.
     * @param key The attribute key to remove.  
     * @param namespace The namespace specifying what attribute map should be returned. 
     * @param requestContext The request context specifying what attribute map should be returned. 
     * @return <code>Object</code> The value corresponding to the key that was removed from the map. 
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    Object removeRequestScopedAttribute(String key, Object namespace, Object requestContext) throws InvalidArgumentException;
    
    /**
     * Removes all session-scoped attributes for the specified namespace.  
     * @param namespace The namespace specifying what attributes should be removed. 
     * @exception InvalidArgumentException Thrown if the namespace argument is null.
     */
    void clearSessionScopedAttributes(Object namespace) throws InvalidArgumentException;

    /**
     * Removes all request-scoped attributes for the specified namespace and request context. 
     * @param namespace The namespace specifying what attributes should be removed. 
     * @param requestContext The request context specifying what attributes should be removed. 
     * @exception InvalidArgumentException Thrown if the namespace or requestContext parameters are null.
     */
    void clearRequestScopedAttributes(Object namespace, Object requestContext) throws InvalidArgumentException;

}
