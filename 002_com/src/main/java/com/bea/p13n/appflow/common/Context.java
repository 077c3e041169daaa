package com.bea.p13n.appflow.common;

import java.io.Serializable;

/**
 * The Context interface provides methods to retrieve contextual information 
 * about the current Pipeline instance.
 */
public interface Context extends Serializable {    
    
    /**
     *  Returns the current namespace of the currently executing pipeline, 
     *  or a null object (not "null" String) if no namespace has been set.
     * @return <code>Object</code> containing the current namespace.
     */    
    Object getCurrentNamespace(); 
}
