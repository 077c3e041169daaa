/*
 * Renders an HTML textarea for a validated field inside a validated form tag, writing the whole
 * element and any error message from doStartTag. It styles the field by its validation status,
 * stores that style in the page context under the form's styleId, and seeds a field with
 * unspecified status from the value attribute before writing the retained value as HTML-escaped
 * content. A style computed from the status lasts only for this output: the attribute's value is
 * saved first and restored after the markup is built.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TextareaTag
	extends MessageFieldTag
{
	// Specific to <TEXTAREA>
	private String cols = null;
	private String rows = null;
	private String wrap = null;

	/**
	 * Release all allocated resources.
	 */
	public void release()
	{
		super.release();

		this.cols = null;
		this.rows = null;
		this.wrap = null;
	}

	public int doStartTag()
		throws JspException
	{
		validatedValues = ValidatedValuesFactory.getValidatedValues( getHttpServletRequest() );

		// Get the status of this field
		String status = validatedValues.getStatus( this.name );

		StringBuffer fieldString = new StringBuffer();

		// If style is not set, set the style to correct one based on the status, for this use only
		String styleAttribute = this.style;
		// The saved styleAttribute holds the tag's own style so the status-based one can be undone
		// at the end.
		if( this.style == null )
		{
			if( "unspecified".equals( status ) )
			{
				this.style = getFormTag().getUnspecifiedStyle();
			}
			else if( "valid".equals( status ) )
			{
				this.style = getFormTag().getValidStyle();
			}
			else if( "invalid".equals( status ) )
			{
				this.style = getFormTag().getInvalidStyle();
			}
		}

		// pick up the current style and stick it into the page context
		addIntoPageContext( getFormTag().getStyleId(), this.style );

		// With "top" alignment an invalid field's message goes before the textarea.
		if( "top".equals( getFormTag().getMessageAlign() ) )
		{
			if( "invalid".equals( status ) )
			{
				fieldString.append( buildMessage( getFormTag().getApplyStyle() ) );
				fieldString.append( "<br>" );
			}
		}

		fieldString.append( "<textarea name=\"" );
		fieldString.append( this.getName() );
		fieldString.append( "\" " );

		if( this.cols != null )
		{
			fieldString.append( "cols=\"" ).append( this.cols ).append( "\" " );
		}

		if( this.rows != null )
		{
			fieldString.append( "rows=\"" ).append( this.rows ).append( "\" " );
		}

		// If the field has no status yet, seed its value
		if( validatedValues.getStatus( this.name ).equals( "unspecified" ) )
		{
			// if the value parameter was specified, put it in the ValidatedValue structure.
			// otherwise, set ValidatedValue to an empty string
			if( this.value != null )
			{
				// Seeding happens before the content is written, so a first render shows the value
				// attribute, or an empty area when it is null.
				validatedValues.setValue( this.name, this.value );
			}
			else
			{
				validatedValues.setValue( this.name, "" );
			}
		}

		if( this.style != null )
		{
			fieldString.append( "style=\"" ).append( this.style ).append( "\" " );
		}

		if( this.htmlAttributes != null )
		{
			fieldString.append( " " ).append( this.htmlAttributes ).append( " " );
		}

		if( this.wrap != null )
		{
			// Only these three exact values are written; for example "Virtual" or "soft" is
			// dropped silently.
			if( ( "virtual".equals( this.wrap ) ) ||
				( "physical".equals( this.wrap ) ) ||
				( "off".equals( this.wrap ) ) )
			{
				fieldString.append( " wrap=\"" ).append( this.wrap ).append( "\" " );
			}
		}

		fieldString.append( ">" );

		// if retainValue is true then reply with the textarea value
		if( this.getRetainValueBool() == true )
		{
			// Escaping keeps stored text from ending the element early; for example a<b is written
			// as a&lt;b. With retainValue false the area is written empty.
			fieldString.append( encodeTextareaContent( validatedValues.getValueAsString( this.name ) ) );
		}

		// The element is closed here, so the tag body renders after the textarea.
		fieldString.append( "\r\n</textarea>" );

		// "bottom" puts a break before the message and "right" places it straight after; "top" was
		// handled earlier.
		if( "invalid".equals( status ) )
		{
			if( "bottom".equals( getFormTag().getMessageAlign() ) )
			{
				fieldString.append( "<br>" );
				fieldString.append( buildMessage( getFormTag().getApplyStyle() ) );
			}
			if( "right".equals( getFormTag().getMessageAlign() ) )
			{
				fieldString.append( buildMessage( getFormTag().getApplyStyle() ) );
			}

		}
		// Restoring means the next use sees a null style again and recomputes it for its own
		// status.
		this.style = styleAttribute;

		JspWriter out = pageContext.getOut();
		try
		{
			out.print( fieldString.toString() );
		} 
		catch( IOException e )
		{
			throw new JspException( e.getMessage() );
		}

		// The body is included after the finished textarea.
		return EVAL_BODY_INCLUDE;
	}

	/************************************************************************
	 *                                                                      *
	 *                          PROPERTIES                                  *
	 *                                                                      *
	 ************************************************************************/
	public String getCols()
	{
		return this.cols;
	}

	public void setCols( String cols )
	{
		this.cols = cols;
	}

	public String getRows()
	{
		return this.rows;
	}

	public void setRows( String rows )
	{
		this.rows = rows;
	}

	public String getWrap()
	{
		return this.wrap;
	}

	// Virtual, physical, or off
	public void setWrap( String wrap )
	{
		this.wrap = wrap;
	}

	/**
	 * @inheritDoc
	 */
	protected String getDefaultRetainValue()
	{
		return String.valueOf( true );
	}

	private static String encodeTextareaContent( String text )
	{
		// A null value is passed on unchanged.
		if( text == null )
		{
			return null;
		}
		// Sized to the input length; the buffer grows as entities expand it.
		StringBuffer encoded = new StringBuffer( text.length() );
		for( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			// Each character is replaced at most once, so an existing entity such as &lt; becomes
			// &amp;lt; rather than being left as is.
			switch( c )
			{
				case '&': encoded.append( "&amp;" ); break;
				case '<': encoded.append( "&lt;" ); break;
				case '>': encoded.append( "&gt;" ); break;
				case '"': encoded.append( "&quot;" ); break;
				case '\'': encoded.append( "&#39;" ); break;
				default: encoded.append( c );
			}
		}
		return encoded.toString();
	}

}
