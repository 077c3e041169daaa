/*
 * Delegation exception for role management; message-less constructors take their default text from
 * the same formatter method DelegationRolePolicyException uses, so the two share wording.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegationException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class DelegationRoleManagementException extends DelegationException {
    public DelegationRoleManagementException() {
        this((new DelegationExceptionTextFormatter()).delegationRolePolicyMgmtException(), null);
    }
    public DelegationRoleManagementException(String aMessage) {
        this(aMessage, null);
    }
    public DelegationRoleManagementException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    public DelegationRoleManagementException(Throwable t) {
        // A cause alone does not supply the message; the formatter's default role policy text is
        // used instead.
        this((new DelegationExceptionTextFormatter())
             .delegationRolePolicyMgmtException(), t);
    }
}
