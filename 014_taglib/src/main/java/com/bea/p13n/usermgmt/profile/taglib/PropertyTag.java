package com.bea.p13n.usermgmt.profile.taglib;

/**
 * Support class for the custom tags that work on a single property
 * of the current profile.
 */
public class PropertyTag extends ProfileManagementTag {
	
	// our attributes
	String propertySet;
	String propertyName;
	

	/**
	 * Tag and superclass fields cleanup
	 */
	public void release() {
		// Clears the property coordinates so a reused instance cannot act on the previous
		// property.
		super.release();
		propertySet = null;
		propertyName = null;
	}

	public java.lang.String getPropertySet() {
		return propertySet;
	}
	public void setPropertySet(java.lang.String s) {
		this.propertySet = s;
	}

	public java.lang.String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(java.lang.String s) {
		propertyName = s;
	}
}
