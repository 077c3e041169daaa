/*
 * Processing failure caused by configuration, as a ProcessingException subtype with four
 * constructor forms: empty, reason, reason with cause, or cause alone.
 */
package com.bea.p13n.appflow.exception;

public class ConfigurationException extends ProcessingException {
    public ConfigurationException ( ) { }
    public ConfigurationException ( String reason ) {
        super ( reason ) ;
    }

    public ConfigurationException ( String reason, Throwable ex ) {
        super ( reason, ex ) ;
    }

    public ConfigurationException ( Throwable ex ) {
        super ( ex ) ;
    }

}
