/*
 * Delegation exception for hierarchy management errors; constructors without a message fill in
 * text built by DelegationExceptionTextFormatter, while explicit messages pass through unchanged.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegationException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class DelegationHierarchyException extends DelegationException {
    public DelegationHierarchyException() {
        // A new formatter is created on each call to build the default hierarchy message.
        this((new DelegationExceptionTextFormatter()).
             hierararchyMgmtException(), null);
    }
    public DelegationHierarchyException(String aMessage) {
        this(aMessage, null);
    }
    public DelegationHierarchyException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    public DelegationHierarchyException(Throwable t) {
        // Wrapping a cause still uses the default hierarchy text, not the cause's own message.
        this((new DelegationExceptionTextFormatter())
             .hierararchyMgmtException(), t);
    }
}
