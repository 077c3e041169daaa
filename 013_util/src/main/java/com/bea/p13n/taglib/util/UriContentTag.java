package com.bea.p13n.taglib.util;

import com.bea.p13n.content.MimeTypeHelper;
import com.bea.p13n.i18n.TagExceptionTextFormatter;
import com.bea.p13n.util.MetaParser;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import weblogic.utils.CharsetMap;

/**
 *
 * This custom tag will get the content of
 * a specified URI and return it as a string.
 * The string is set to a Java bean property defined by id
 * within the page context
 * <br>
 *
 * <H1>Attributes</H1>
 *
 * <ul>
 * <li>uri (required): the URI whose content is to be read</li>
 *
 * <li>id (required): the name of the Java bean property of type java.lang.String
 * to which the content will be assigned</li>
 * <li>charset (optional):forced charset to be used to retreive the page data</li>
 * </ul>
 *
 * <H1>Note</H1>
 *
 * <ol>
 * <li>The URI may be an ordinary URI.  It is left to the developer to decide if the string
 * is to be interpreted as a real URI or a Java string (URI)</li>
 * </ol>
 *
 * <H1>Examples</H1>
 *
 * <UL>
 * <LI>Example 1.  Read an absolute URI string.
 *     <pt:UriContent uri="http://host.example/someDir/someFile" id="uriContent" charset="iso8859-1"> </pt:UriContent>
 * </UL>
 * <BR>
 */
public class UriContentTag extends BodyTagSupport {

    private static final Debug debug = Debug.getInstance(UriContentTag.class);
    private String id = null;
    private String uri = null;
    private String charset = null;
    private String pageData = null;

    /**
     * Sets the id attribute for the tag.
     * @param theId is the name of the page attribute
     */
    public void setId(String theId) {
	id = theId;
    }

    /**
     * Returns the id attribute for the tag.
     */
    public String getId() {
	return id;
    }

    /**
     * Sets the uri attribute of the tag.
     * @param aUri is the uri string
     */
    public void setUri(String aUri) {
	uri = aUri;
    }

    /**
     * Returns the uri attribute or null if the attribute
     * is not set
     */
    public String getUri() {
	return uri;
    }

    /**
     * Sets the charset to be used to retreive the page data
     * @param theCharset charset to use
     */
    public void setCharset(String theCharset) {
	charset = theCharset;
    }

    /**
     * Returns the charset to be used to retreive the page data
     */
    public String getCharset() {
	return charset;
    }

    /**
     * Reads the contents of the uri and stores it in the bean
     * property identified by id.
     */
    public int doStartTag() throws JspException {
	// Without id the content is not fetched at all and the body is skipped.
	if (id != null) {
	    try {
		pageData = retrieveURI(uri);
		pageContext.setAttribute(id, pageData);
	    }
	    catch(Exception e) {
		if (debug.ON) {
		    debug.out("There was an exception: ",e);
		}
		// On failure the page gets an error text, not an exception, so callers cannot tell an
		// error from content.
		pageData = "Error retrieving page at "+uri;
		pageContext.setAttribute(id, pageData);
	    }
	    return BodyTagSupport.EVAL_BODY_TAG;
	} else {
	    return SKIP_BODY;
	}
    }

    /**
     * Process the end tag.
     */
    public int doAfterBody() throws JspException {
	try {
	    String body = getBodyContent().getString();
	    getBodyContent().getEnclosingWriter().println(body);
	    getBodyContent().clearBody();
	}
	catch (Exception e) {
	}
	return SKIP_BODY;
    }

    /*
     * Returns the content of the uri whose content is to be read.
     * @param  aURI is the URI of the page to read
     * @throws IOException in case of errors on reading content
     *
     * Character set: use the one from the HTTP headers first, then
     * the one declared in the page, then the charset attribute, and
     * finally the response character encoding.
     */
    protected String retrieveURI (String aURI) throws IOException, MalformedURLException {
	String content = null;
	InputStream is = null;
	BufferedReader reader = null;
	try {
	    URL url = new URL (aURI);
	    URLConnection uc = url.openConnection ();
	    uc.connect ();
	    String type = uc.getContentType();
	    // A charset parameter in the Content-Type header takes first place; the header without one
	    // sets type to null.
	    if (type != null && type.trim().length() != 0) {
		MimeTypeHelper.ContentType contentType = MimeTypeHelper.parseContentType(type);
                if ((contentType != null) && (contentType.properties != null)) {
		    // type now holds a charset name, not a MIME type, and is null if the header gives
		    // none.
		    type = contentType.properties.getProperty("charset");
                }

	    }

	    is = uc.getInputStream();

	    // If we don't have an encoding, try to grab it from the HTML.
	    if (type == null) {
		// ISO-8859-1 maps every byte to one char, so the bytes can be read for a meta tag whatever
		// the real encoding is.
		BufferedReader unknownReader = new BufferedReader(new InputStreamReader (is, "ISO-8859-1"));
		// Let's trying getting the character set
		type = MetaParser.determineEncoding(unknownReader);

		/*
		 * The detection reader has consumed part of the stream,
		 * so open a fresh one from the URL.
		 */
		{
		    try {
			unknownReader.close();
			is.close();
		    } catch (Exception ignore) {
		    }
		    is = url.openStream();
		}
	    }

	    // Default to what the attibute says.
	    if (type == null) {
		// The charset attribute is used only when neither the header nor the page names one.
		type = charset;
		// Still unknown: report it.
		if (type == null) {
		    // The formatter's result is discarded, so execution always goes on to the response
		    // encoding.
		    new TagExceptionTextFormatter ().contentTypeUnknown();
		}
	    }

	    if (type == null)
		// Punt!  Use response character set.
		reader=new BufferedReader(new InputStreamReader(is, pageContext.getResponse().getCharacterEncoding()));
	    else
		// Use the special character set
		reader = new BufferedReader(
		  new InputStreamReader(is, CharsetMap.getJavaFromIANA(type)));
	    StringBuffer sb = new StringBuffer();
	    String line = reader.readLine();
	    while (line != null) {
		// readLine drops line endings, so each line is followed by a newline.
		sb.append(line).append('\n');
		line = reader.readLine();
	    }
	    content = sb.toString();
	} finally {
	    // The reader is null if opening failed; the exception from that is ignored here.
	    try { reader.close(); } catch (Exception ignore) {
	    }
	    try { is.close(); } catch (Exception ignore) {
	    }
	}
	if (content == null) content = "";
	return content;
    }

    /*
     * get the character set declared in the content of this connection.
     */
    public static String getContentType (URLConnection uc) throws IOException {
	InputStream is = null;
	BufferedReader reader = null;
	try {
	    is = uc.getInputStream();
	    // This uses the platform default charset, which is enough to scan for a meta charset
	    // declaration.
	    reader = new BufferedReader (new InputStreamReader(is));
	    return MetaParser.determineEncoding(reader);
	} finally {
	    if (reader != null)
		reader.close();
	    if (is != null)
		is.close();
	}
    }
}
