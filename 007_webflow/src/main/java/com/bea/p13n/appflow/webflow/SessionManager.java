package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.common.PipelineSession;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface providing read/write PipelineSession manipulation
 * functionality.  This interface also defines constants used
 * in manipulating session-scoped objects related to the Web Flow framework.
 * Implementors of other interfaces in this package should use these constants in order
 * to access objects in the client session as intended by other framework interfaces.
 *
 */
public interface SessionManager
{
    /**
     * default namespace attribute that is set by the SessionManager when
     * the default namespace is set for the current client session.
     */
    public static final String DEFAULT_NAMESPACE_ATTRIBUTE_NAME = "p13n_webflow_default_namespace";

    /**
     * Returns the PipelineSession object associated with the current client
     * requests.  The PipelineSession will be created if it does not already exist.
     *
     * @param request The current client request
     */
    public PipelineSession getPipelineSession(HttpServletRequest request);

    /**
     * Get the PipelineSession object for this client request. If
     * argument is true and no session exists, null is returned.
     *
     * @param request The current client request
     * @param check if existing session should be checked
     */
    public PipelineSession getPipelineSession(HttpServletRequest request, boolean check);

    /*
     * Sets the PipelineSession object associated with the client session. This
     * method also sets the PipelineSession into the request scope.
     */
    public void setPipelineSession(HttpServletRequest request, PipelineSession pipelineSession);
}
