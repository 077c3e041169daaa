/*
 * Declares the scripting variables for the validated form tag: only when the styleId attribute is
 * given, a single String variable with that name, visible from the tag's start. The field tags
 * fill it by storing their style in the page context under the same name.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *  This class is used to add scripting variables to an instance
 *  of WebflowValidatedFormTag
 */
public class WebflowValidatedFormTagExtraInfo 
	extends TagExtraInfo
{
	public VariableInfo[] getVariableInfo( TagData data )
	{
		int resultCount = 0;

		String styleId = (String) data.getAttribute( "styleId" );
		if (styleId != null)
			++resultCount;

		// Sized by the counting pass above and filled by the second pass; without styleId the
		// array is empty.
		VariableInfo[] varInfo = new VariableInfo[ resultCount ];

		resultCount = 0;
		
		if( styleId != null )
		{
			varInfo[ resultCount ] =  new VariableInfo(
							styleId, 
							WebflowTagConstants.STRING_TYPE, 
							true, 
							VariableInfo.AT_BEGIN
							);
			++resultCount;
		}

		return varInfo;
	}
}
