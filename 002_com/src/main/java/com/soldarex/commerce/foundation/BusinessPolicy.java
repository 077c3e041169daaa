/*
 * Marker interface that adds no members to BusinessSmartComponent.
 */
package com.soldarex.commerce.foundation;

public interface BusinessPolicy extends BusinessSmartComponent {
}
