package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is an (abstract) support class for all the custom tags
 * related to profile management.
 */
public abstract class ProfileManagementTag extends TagSupport {
	
	// constants for result of operations
	public static final int CREATE_PROFILE_OK = 219;
	/**
	 * Result codes stored in the page context by the result tags; each must stay distinct.
	 */
	public static final int CREATE_PROFILE_FAILED = 220;
	public static final int CREATE_PROFILE_NO_SUCH_USER = 221;
	public static final int GET_PROFILE_OK = 213;
	public static final int GET_PROFILE_FAILED = 214;
	public static final int NO_SUCH_PROFILE = 215;
	public static final int NO_SUCH_SUCCESSOR = 216;
	public static final int SET_PROPERTY_OK = 217;
	public static final int SET_PROPERTY_FAILED = 218;
    
	
	private static final Debug debug = Debug.getInstance(ProfileManagementTag.class);;


	/**
	 * Tag and superclass fields cleanup
	 */
	public void release() {
		super.release();
		// id is a TagSupport field; cleared so reused instances don't keep the previous variable
		// name.
		id = null;
	}

}
