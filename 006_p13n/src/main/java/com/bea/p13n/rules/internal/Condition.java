/*
 * Marker type for rule components used as conditions; declares no members.
 */
package com.bea.p13n.rules.internal;

public interface Condition extends RuleComponent {

}
