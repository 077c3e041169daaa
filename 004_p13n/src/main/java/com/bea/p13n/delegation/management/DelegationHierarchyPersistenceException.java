/*
 * Persistence failure for the delegation hierarchy, built on SystemException; all four
 * constructors end in the message-and-cause form.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.exceptions.SystemException;

public class DelegationHierarchyPersistenceException extends SystemException {
    public DelegationHierarchyPersistenceException() {
        // Unlike DelegationHierarchyException, no default text is supplied here, so the message
        // and cause stay null.
        this(null, null);
    }
    public DelegationHierarchyPersistenceException(String aMessage) {
        this(aMessage, null);
    }
    public DelegationHierarchyPersistenceException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    public DelegationHierarchyPersistenceException(Throwable t) {
        this(null, t);
    }
}
