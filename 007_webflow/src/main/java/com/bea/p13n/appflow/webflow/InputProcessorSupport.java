package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormConstants;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;

import javax.servlet.http.HttpServletRequest;

/** 
 * Provides access to session and request scoped properties for all subclass instances.
 * Wraps PipelineSession APIs which throw InvalidArgumentExceptions and transforms these
 * APIs to throw ProcessingExceptions.  This abstracts user code from common programming errors
 * related to improper use of the PipelineSession APIs (i.e. passing in an invalid namespace and/or
 * key name).
 * <p>
 * The underlying PipelineSession object associated with the client request
 * should be accessed through the <code>getPipelineSession()</code> method
 * and naming context of the request should be obtained via the
 * <code>getCurrentNamespace()</code> method. If the web app needs to access
 * a different naming context, then it should use the explicit methods on
 * the <code>PipelineContext</code> object returned by the call to
 * <code>PipelineSession.getContext()</code>.
 * <p>
 * The methods <code>PipelineSession.pushNamespace()</code> and
 * <code>PipelineSession.popNamespace()</code> are not allowed to be used
 * by the web app. These should ONLY be used within Weblogic Personalization Server.
 * Since this class may be used by customer applications,
 * it is strongly recommended that subclasses transform exceptions into displayable
 * error pages when unexpected processing exceptions occur.
 * </p>
 *
 * @See PipelineSession
 */
public abstract class InputProcessorSupport implements InputProcessor, ValidatedFormConstants {

    /*
     * Used to format appropriate web flow exception messages
     */
    public static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();

    /**
     * Constructor
     */
    public InputProcessorSupport() {
        // none by default
    }

    /**
     * All processing code should be implemented in this method.
     *
     * @param request the <code>HttpServletRequest</code> object
     * @param context the context object being passed into this processor
     * @return a <code>Object</code> which is a context object.  The context will be passed as
     * the context object for the next event processor.
     */
    public abstract Object process(HttpServletRequest request, Object context) throws ProcessingException;

    /**
     * Helper method that allows subclasses to access request scoped attributes.
     * @param key the attribute name
     * @param namespace the namespace to use for lookups
     * @param context the web flow context
     * @param pSession the Pipeline Session object
     * @return the <code>Object</code> which was found in the request map
     * @exception a <code>ProcessingException</code> is thrown by this method if
     *      an invalid namespace is present and/or if an invalid key is present
     */
    public static Object getRequestAttribute(String key, String namespace, Object context, PipelineSession pSession) throws ProcessingException {
        // Starts as null so the method returns null, with no exception, when the session holds
        // nothing under this key and namespace.
        Object attr = null;
        try {
            // The request context is passed through so the attribute is scoped to the current web
            // flow request rather than the whole client session.
            attr = pSession.getRequestScopedAttribute(key, namespace, context);
        } catch(InvalidArgumentException iae) {
            // Only InvalidArgumentException is converted; the original is kept as the cause so the
            // bad key or namespace can still be traced.
            throw new ProcessingException(exFmt.getInvalidArgumentException(key, namespace), iae);
        }
        return attr;
    }

    /**
     * Helper method that allows subclasses to set request scoped attributes.
     *
     * @param key the attribute name
     * @param value the attribute value
     * @param namespace the namespace to use for lookups
     * @param context the web flow context
     * @param pSession the Pipeline Session object
     * @exception a <code>ProcessingException</code> is thrown by this method if
     *      an invalid namespace is present and/or if an invalid key is present
     */
    public static void setRequestAttribute(String key, Object value, String namespace, Object context, PipelineSession pSession) throws ProcessingException {
        try {
            // A null value is handed through unchanged; what storing null does is left to
            // PipelineSession.
            pSession.setRequestScopedAttribute(key, value, namespace, context);
        } catch(InvalidArgumentException iae) {
            // The message includes the value being stored as well as the key and namespace, so a
            // failing write can be told apart from a failing read.
            throw new ProcessingException(exFmt.setInvalidArgumentException(key, value, namespace), iae);
        }
    }

    /**
     * Helper method that allows subclasses to access session scoped attributes.
     * @param key the attribute name
     * @param namespace the namespace to use for lookups
     * @param pSession the Pipeline Session object
     * @return the <code>Object</code> which was found in the session map
     * @exception a <code>ProcessingException</code> is thrown by this method if
     *      an invalid namespace is present and/or if an invalid key is present
     */
    public static Object getSessionAttribute(String key, String namespace, PipelineSession pSession) throws ProcessingException {
        // Stays null when no session attribute exists, so callers must treat null as "not set".
        Object attr = null;
        try {
            // No request context is passed, so the value outlives the current request and is
            // shared by later requests of the same client.
            attr = pSession.getSessionScopedAttribute(key, namespace);
        } catch(InvalidArgumentException iae) {
            // Reuses the same message as the request-scoped getter, so the message alone does not
            // say which scope failed.
            throw new ProcessingException(exFmt.getInvalidArgumentException(key, namespace), iae);
        }
        return attr;
    }

    /**
     * Helper method that allows subclasses to set session scoped attributes.
     *
     * @param key the attribute name
     * @param value the attribute value
     * @param namespace the namespace to use for lookups
     * @param pSession the Pipeline Session object
     * @exception a <code>ProcessingException</code> is thrown by this method if
     *      an invalid namespace is present and/or if an invalid key is present
     */
    public static void setSessionAttribute(String key, Object value, String namespace, PipelineSession pSession) throws ProcessingException {
        try {
            // Writes into the client session, so the value stays visible to every later request of
            // this client.
            pSession.setSessionScopedAttribute(key, value, namespace);
        } catch(InvalidArgumentException iae) {
            // The cause is kept so the original InvalidArgumentException remains in the stack
            // trace.
            throw new ProcessingException(exFmt.setInvalidArgumentException(key, value, namespace), iae);
        }
    }

    /**
     * Helper method for subclasses to obtain the PipelineSession from
     * the SessionManager.  The method is provided to ensure
     * that the same session is obtained by subclass methods.
     * This may effect the ability to change SessionManager
     * implementations without disturbing this implemenation.
     *
     * @param request the current client request
     * @return the PipelineSession object whose context represents the client request
     */
    public static PipelineSession getPipelineSession(HttpServletRequest request) {
        // Always goes through the factory's SessionManager, so every subclass resolves the same
        // PipelineSession for a request.
        return SessionManagerFactory.getSessionManager().getPipelineSession(request);
    }

    /**
     * Helper method for subclasses to obtain the naming context for
     * the current client.
     *
     * @param pipelineSession the static PipelineSession for this client
     * @return the current naming context for this client
     */
    public static String getCurrentNamespace(PipelineSession pipelineSession) {
        // The cast assumes the context's current namespace is a String; any other type throws
        // ClassCastException.
        return (String) pipelineSession.getContext().getCurrentNamespace();
    }
}
