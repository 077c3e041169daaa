/*
 * Application exception for processing failures and the base of ConfigurationException; each
 * constructor forwards its reason and/or cause to ApplicationException.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.ApplicationException;

public class ProcessingException extends ApplicationException {
    public ProcessingException ( ) { }
    public ProcessingException ( String reason ) {
        super ( reason ) ;
    }

    public ProcessingException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public ProcessingException ( Throwable ex ) {
        super ( ex ) ;
    }

}
