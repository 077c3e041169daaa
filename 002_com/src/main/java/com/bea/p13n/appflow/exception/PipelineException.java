/*
 * Application exception thrown by pipeline components; the executor uses its runtime class name to
 * decide between aborting the pipeline and following an exception branch.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.ApplicationException;

public class PipelineException extends ApplicationException {
    public PipelineException ( ) { }
    public PipelineException ( String reason ) {
        super ( reason ) ;
    }

    public PipelineException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public PipelineException ( Throwable ex ) {
        super ( ex ) ;
    }

}
