package com.bea.commerce.ebusiness.tracking.tags;

import com.bea.commerce.ebusiness.tracking.events.DisplayProductEvent;
import com.bea.p13n.tracking.TrackingEventHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Fires a DisplayProductEvent at tag start using the session, user and attributes gathered by
 * ProductEventTag.
 */
public class DisplayProductEventTag extends ProductEventTag {

	/**
	 * The superclass must run first: it fills sessionId and userId and throws when no identifying
	 * attribute is set, so no event is dispatched then.
	 */
	public int doStartTag() throws JspTagException {

		// Allow super class to do some processing
		super.doStartTag();


		// Get the request
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		// Attributes are read through getters, so a null value is passed through to the event
		// unchanged.
		DisplayProductEvent event = new DisplayProductEvent(super.sessionId,
															super.userId,
															request,
									  		                getDocumentType(),
												        	getDocumentId(),
														    getSku(),
														    getCategoryId(),
														    getApplicationName());

		// Now dispatch the event
		TrackingEventHelper.dispatchEvent(event);

		// The tag has no body to evaluate.
		return SKIP_BODY;
	}

	/**
	 * Releases any resources allocated during the execution of this tag handler.
	 */
	public void release() {super.release();}
}
