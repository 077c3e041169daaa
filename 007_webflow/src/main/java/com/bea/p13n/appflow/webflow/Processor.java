package com.bea.p13n.appflow.webflow;

import javax.servlet.http.HttpServletRequest;

/** 
 * Interface used for processing different web flow elements.  The
 * XML web flow definition is used by the framework to determine
 * which class to call for processing at each stage of the flow.
 * The first processor to be called is specified by the <code>initial-processor</code>
 * element of the <code>namespace</code> element in the web flow document.
 * The order of processor calls is determined by the mapping specified
 * by the <code>processor</code> element.  The framework will
 * call the parent <code>processor</code> element's <code>process</code>
 * method first and then call the next <code>processor</code> whose
 * <code>precursor</code> <code>namespace</code> attribute matches 
 * that of the <code>processor</code> whose <code>process</code>
 * method has just been called.
 */
public interface Processor {
    /**
     * Method provided by processor implementation classes.
     * All processing code should be implemented in this method.
     *
     * @param proctype the process name for the processor being invoked
     * @param param the parameter for the processor being invoked
     * @param request the <code>HttpServletRequest</code> object
     * @param object the context object being passed into this processor
     * @return a <code>Object</code> which is a result object. This result value will be passed as 
     * the request context for the next event processor. 
     */
    public Object process(String proctype, String param, HttpServletRequest request, Object object) throws Exception;
}
