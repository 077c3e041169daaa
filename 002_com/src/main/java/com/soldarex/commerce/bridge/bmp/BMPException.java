/*
 * Exception type for the bmp persistence layer that carries a namespace, a message key, optional
 * message arguments and an optional SQLException cause. Each of these is passed straight up to
 * ApplicationException.
 */
package com.soldarex.commerce.bridge.bmp;

import com.soldarex.commerce.foundation.exception.ApplicationException;

import java.sql.SQLException;

public class BMPException extends ApplicationException {

    public BMPException(String errorCode) {
    }

    public BMPException(Exception e) {
    }

    public BMPException(String namespace, String messageKey, SQLException sqle) {
        // The cast gives the null the type Object[], so the call binds to the superclass
        // constructor that takes an arguments array.
        super(namespace, messageKey, (Object[]) null, sqle);
    }

    public BMPException(String namespace, String messageKey, Object[] arguments, SQLException sqle) {
        super(namespace, messageKey, arguments, sqle);
    }

    public BMPException(String namespace, String messageKey, Object[] arguments) {
        super(namespace, messageKey, arguments);
    }
}
