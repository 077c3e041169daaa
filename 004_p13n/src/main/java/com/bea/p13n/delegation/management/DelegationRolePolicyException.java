/*
 * Delegation exception for role policy errors, parallel to DelegationRoleManagementException:
 * explicit messages pass through, otherwise the formatter's role policy management text is used.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegationException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class DelegationRolePolicyException extends DelegationException {
    public DelegationRolePolicyException() {
        // Default message with no cause, chained through the two-argument constructor.
        this((new DelegationExceptionTextFormatter()).delegationRolePolicyMgmtException(), null);
    }
    public DelegationRolePolicyException(String aMessage) {
        this(aMessage, null);
    }
    public DelegationRolePolicyException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    public DelegationRolePolicyException(Throwable t) {
        this((new DelegationExceptionTextFormatter())
             .delegationRolePolicyMgmtException(), t);
    }
}
