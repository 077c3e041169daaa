package com.bea.p13n.appflow.webflow;

/** 
 * Various constants related to the framework.
 */
public interface WebflowConstants {
    /**
     * Variable name that is used as the key for the session
     * variable that represents the output stream associated
     * with the servlet responding to the client.
     */
    public static final String HTTP_SERVLET_RESPONSE = "p13n_http_servlet_response";

    /**
     * Variable name that is used as the key for the session
     * variable that represents the error message that should
     * be placed in the next JSP to be displayed to the client.
     */
    public static final String CONFIGURATION_EXCEPTION_MESSAGE = "p13n_configuration_error_message";

    /**
     * Variable name that is used as the key for the session
     * variable that represents the web flow data object that
     * contains the data from the previous web flow processing
     * iteration.  If the web flow processing was successful,
     * then the value of the object will be a java object. 
     * If an error occurred while processing, then the value
     * of the object will be an exception.
     */
    public static final String RESULT_OBJECT = "p13n_result_object";

    /**
     * Variable name that is used as the key for the session
     * variable that represents the exception that generated 
     * an error during the web flow processing phase that
     * prompted termination of processing.
     */
    public static final String EXCEPTION_OBJECT = "p13n_exception_object";

    /**
     * Web flow definition state name that indicates 
     * the "starting" state of the web flow machine.
     */
    public static final String BEGIN_STATE = "begin";

    /** 
     * URL parameter used by the requesting client to
     * indicate the current namespace context of the
     * web flow event that is currently being processed.
     */
    public static final String NAMESPACE_PARAM = "namespace";

    /** 
     * URL parameter used by the requesting client to
     * indicate the origin of the web flow event that is 
     * currently being processed.
     */
    public static final String ORIGIN_PARAM = "origin";

    /** 
     * URL parameter used by the requesting client to
     * indicate the web flow event that is currently 
     * being processed.
     */
    public static final String EVENT_PARAM = "event";
}
