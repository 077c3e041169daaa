/*
 * System-level exception for a bad argument, built only from a reason message.
 */
package com.bea.p13n.appflow.exception;

import com.bea.p13n.exceptions.SystemException;

public class InvalidArgumentException extends SystemException {
    public InvalidArgumentException ( String reason ) {
        super(reason) ;
    }
}
