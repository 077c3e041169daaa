/*
 * System-level exception for webflow security failures; the four constructors forward an optional
 * reason and cause unchanged to SystemException.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.SystemException;

public class WebflowSecurityException extends SystemException {
    public WebflowSecurityException ( ) { }
    public WebflowSecurityException ( String reason ) {
        super ( reason ) ;
    }

    public WebflowSecurityException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public WebflowSecurityException ( Throwable ex ) {
        super ( ex ) ;
    }

}
