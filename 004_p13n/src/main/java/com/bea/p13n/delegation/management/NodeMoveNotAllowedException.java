/*
 * Hierarchy exception for a refused node move; the caller must give the reason, since no default
 * text is built.
 */
package com.bea.p13n.delegation.management;

public class NodeMoveNotAllowedException extends DelegationHierarchyException {
    public NodeMoveNotAllowedException(String aReason, Throwable cause) {
        super(aReason, cause);
    }
    public NodeMoveNotAllowedException(String aReason) {
        super(aReason);
    }
}
