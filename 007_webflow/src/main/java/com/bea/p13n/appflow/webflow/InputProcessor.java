package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ProcessingException;

import javax.servlet.http.HttpServletRequest;

/** 
 * Interface that must be implemented by all processor classes.
 */
public interface InputProcessor {
    /**
     * All processing code should be implemented in this method.
     *
     * @param request the <code>HttpServletRequest</code> object
     * @param context the request context object
     * @return a <code>Object</code> which is a result object. This result value will be passed as 
     * the request context for the next event processor. 
     */
    public Object process(HttpServletRequest request, Object context) throws ProcessingException;
}
