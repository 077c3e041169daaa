/*
 * Hierarchy exception whose message is formatted from the clashing node name; no cause is
 * attached.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class NodeNameNotUniqueException extends DelegationHierarchyException {
    public NodeNameNotUniqueException(String aNodeName) {
        super((new DelegationExceptionTextFormatter()).nodeNameNotUnique(aNodeName), null);
    }
}
