package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

/**
 * This tag is the parent of the validated form input field tags and establishes
 * three different styles that can be used to signify the state of the field:
 *<br>1. Valid      - field contains valid information
 *<br>2. Invalid    - field contains information in error
 *<br>3. Unset      - field has not been visited yet
 *
 */
public class WebflowValidatedFormTag
	extends WebflowFormTag
{
	/**
	 * Each style is null until set; a child field with that status then writes no style attribute.
	 */
	protected String validStyle = null;
	protected String invalidStyle = null;
	protected String unspecifiedStyle = null;
	protected String styleId = null;
	/**
	 * Defaults make child fields show an invalid message to the right and put the field style on
	 * that message.
	 */
	protected String messageAlign = "right";
	protected String applyStyle = "message";


	/**
	 * Own fields are reset before the superclass releases its state.
	 */
	public void release() 
	{
		this.validStyle = null;
		this.invalidStyle = null;
		this.unspecifiedStyle = null;
		this.styleId = null;
		this.messageAlign = "right";
		this.applyStyle = "message";

		super.release();
	}


	/************************************************************************
	 *                                                                      *
	 *                          PROPERTIES                                  *
	 *                                                                      *
	 ************************************************************************/
	/**
	 * The style to apply when the field is valid
	 */
	public String getValidStyle()
	{
		return validStyle;
	}

	public void setValidStyle( String validStyle )
	{
		this.validStyle = validStyle;
	}

	/**
	 * The style to apply when the field is invalid
	 */
	public String getInvalidStyle()
	{
		return invalidStyle;
	}

	public void setInvalidStyle( String invalidStyle )
	{
		this.invalidStyle = invalidStyle;
	}

	/**
	 * The style to apply when the field has not been evaluated
	 */
	public String getUnspecifiedStyle()
	{
		return unspecifiedStyle;
	}

	public void setUnspecifiedStyle( String unspecifiedStyle )
	{
		this.unspecifiedStyle = unspecifiedStyle;
	}

	/**
	 * Where the style string should be applied - message or the table cell
	 */
	public String getApplyStyle()
	{
		return applyStyle;
	}

	/**
	 * Where the style string should be applied - message or the table cell.
	 *<br> The default is "message".
	 */
	public void setApplyStyle( String applyStyle )
	{
		this.applyStyle = applyStyle;
	}

	/**
	 * Get the message alignment: "top", "right" or "bottom"
	 */
	public String getMessageAlign()
	{
		return messageAlign;
	}

	/**
	 * Display the error message at the "top", "right" or "bottom"
	 */
	public void setMessageAlign( String messageAlign )
	{
		this.messageAlign = messageAlign;
	}

	/**
	 * Page attribute name under which each child field stores its current style; null means the
	 * style is not stored.
	 */
	public String getStyleId()
	{
		return styleId;
	}

	/**
	 * WebflowValidatedFormTagExtraInfo declares a scripting variable of this name when the
	 * attribute is given.
	 */
	public void setStyleId( String styleId )
	{
		this.styleId = styleId;
	}
}
