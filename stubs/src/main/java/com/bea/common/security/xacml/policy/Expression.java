// Stand-in for the application server's XACML engine: a node of a policy's condition.
package com.bea.common.security.xacml.policy;

public interface Expression {
}
