/*
 * Contract for value objects that compare, clone, copy state in place and report an interface
 * name.
 */
package com.soldarex.commerce.foundation;

public interface Belonging extends BusinessSmartComponent, Comparable, Cloneable {

	public boolean equals (java.lang.Object afd);
	public Belonging value(); 
	public Object clone();
	
	public String interfaceName();

	public void setByValue(Belonging updated);
}
