/*
 * System-level pipeline failure; the executor wraps JNDI, reflection and class-loading errors in
 * it and rolls back a transactional pipeline when one escapes.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.SystemException;

public class PipelineSystemException extends SystemException {
    public PipelineSystemException ( ) { }
    public PipelineSystemException ( String reason ) {
        super ( reason ) ;
    }

    public PipelineSystemException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public PipelineSystemException ( Throwable ex ) {
        super ( ex ) ;
    }

}
