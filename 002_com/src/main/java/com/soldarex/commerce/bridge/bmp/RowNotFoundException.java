/*
 * A BMPException subtype built from a namespace, message key and arguments, with no SQL cause.
 */
package com.soldarex.commerce.bridge.bmp;

public class RowNotFoundException extends BMPException {

    public RowNotFoundException(String namespace, String messageKey, Object[] arguments) {
        super(namespace, messageKey, arguments);
    }
}
