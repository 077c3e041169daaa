package com.bea.p13n.usermgmt.profile.taglib;

/**
 * This class is an (abstract) support class for all the custom tags
 * related to profile management.
 * It is used by all the tags that return a result code in page context.
 */
public abstract class ResultTag extends ProfileManagementTag {
	
	// our attributes
	protected String result;

	/**
	 * Tag and superclass fields cleanup
	 */
	public void release() {
		// Clears the result variable name for tag reuse.
		super.release();
		result = null;
	}

	
	public java.lang.String getResult() {
		return result;
	}
	
	/**
	 * Naming the page-context attribute that receives the Integer result code.
	 */
	public void setResult(java.lang.String s) {
		this.result = s;
	}

}
