/*
 * Holds one page's metadata: its identifier, display name and type, a mutability flag and an
 * index. Public getters read it, and only the protected setters, used from this package or
 * subclasses, write it.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.UserPageStateMetadata;

import java.io.Serializable;

public class UserPageStateMetadataImpl implements UserPageStateMetadata,
												  Serializable {

	private PageIdentifier pageId;

	private String displayName;
	private String displayType;
	/**
	 * Boxed so that null can mean unset; index, by contrast, is 0 until setIndex is called.
	 */
	private Boolean displayMutable;
	private int index;

	public PageIdentifier getPageIdentifier() {
		return pageId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDisplayType() {
		return displayType;
	}

	public Boolean isDisplayMutable() {
		return displayMutable;
	}

	public int getIndex() {
		return index;
	}

	// setters

	protected void setPageIdentifier(PageIdentifier id) {
		pageId = id;
	}

	protected void setDisplayName(String name) {
		displayName = name;
	}

	protected void setDisplayType(String type) {
		displayType = type;
	}

	protected void setDisplayMutable(Boolean mutable) {
		displayMutable = mutable;
	}

	protected void setIndex(int idx) {
		index = idx;
	}


}
