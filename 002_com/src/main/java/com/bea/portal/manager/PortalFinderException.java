/*
 * A PortalException subtype whose two constructors pass a message, and optionally an underlying
 * cause, straight to the superclass.
 */
package com.bea.portal.manager;

import com.bea.portal.PortalException;

public class PortalFinderException extends PortalException {

    
    public PortalFinderException(String msg) {
        super(msg);
    }
    
    public PortalFinderException(String msg, Exception cause) {
        super(msg, cause);
    }
}
