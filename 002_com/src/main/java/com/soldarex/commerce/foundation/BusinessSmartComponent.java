/*
 * Marks business smart components and requires them to be Serializable.
 */
package com.soldarex.commerce.foundation;

import java.io.Serializable;

public interface BusinessSmartComponent extends Serializable {
}
