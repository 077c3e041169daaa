package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.resource.servlets.jsp.AdminTagHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base Tag handler for the tags that work through the portal AdminResourceManager. The manager is
 * looked up when the container hands the tag its page context, so it is ready in doStartTag.
 */
public abstract class ArmTag extends TagSupport
{
	/**
	 * The AdminResourceManager of this web application; null when the lookup failed, in which
	 * case the failure's log id is in the page attribute "logId".
	 */
	protected AdminResourceManager arm = null;

	/**
	 * Sets the page context and gets a reference to the AdminResourceManager.
	 */
	public void setPageContext(PageContext pageContext)
	{
		super.setPageContext(pageContext);
		try
		{
			// If the lookup fails, arm is left null rather than the exception being passed on to
			// the page.
			arm = AdminTagHelper.getAdminResourceManager(pageContext);
		}
		catch (JspException exc)
		{
			// The JspException is dropped here, so subclasses must treat a null arm as the failed
			// lookup.
			arm = null;
		}
	}

	/**
	 * Resets the tag handlers variables.
	 */
	public void release()
	{
		super.release();
		arm = null;
	}
}
