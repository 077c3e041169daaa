/*
 * Hierarchy exception whose message is formatted from the node name that was not found; no cause
 * is attached.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class NodeNotFoundException extends DelegationHierarchyException {
    public NodeNotFoundException(String aNodeName) {
        super((new DelegationExceptionTextFormatter()).nodeNotFound(aNodeName), null);
    }
}
