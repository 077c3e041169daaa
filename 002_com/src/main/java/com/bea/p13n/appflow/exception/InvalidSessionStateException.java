/*
 * Application exception for an invalid session state; each constructor forwards its reason and/or
 * cause unchanged to ApplicationException, and the no-argument form supplies neither.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.ApplicationException;

public class InvalidSessionStateException extends ApplicationException {
    public InvalidSessionStateException ( ) { }
    public InvalidSessionStateException ( String reason ) {
        super ( reason ) ;
    }

    public InvalidSessionStateException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public InvalidSessionStateException ( Throwable ex ) {
        super ( ex ) ;
    }

}
