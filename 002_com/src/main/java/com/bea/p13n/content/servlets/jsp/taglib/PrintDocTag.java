package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.document.Document;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <p>PrintDocTag prints out content of a Document.</p>
 * <p>The Document can be set using the setDoc(Content) or setDocument(Content)
 * methods, or if not set via a method, it will be looked for in the page
 * context using the 'id' attribute.</p>
 * <p>doStartTag computes size of content and sends the content out to writer
 * associated with this tag.  Supported attributes are:
 * <ul><li>start</li>
 * <li>end - together with start represent the index at which
 * content begins and index at which content ends, respectively.</li>
 * <li>id - id of the Document in page context, if not set using a method.</li>
 * <li>failOnError - throw an exception rather than fail silently</li>
 * <li>encode - "html" or "url" encoding of the printed text</li>
 * <li>baseHref - if set, a &lt;BASE HREF&gt; pointing at this value plus the
 * document identifier (resolved against the request URL) is written before
 * the content, and one pointing at the request URL is written after it.</li>
 * </ul></p>
 * <p>Also uses following attributes of document:
 * <ul><li>encoding - if set, used to convert the document bytes to text</li>
 * </ul></p>
 */
public class PrintDocTag extends BaseTag {

	  private static final Debug debug = Debug.getInstance(((PrintDocTag.printDocTagClass == null) ? (PrintDocTag.printDocTagClass = loadClass("com.bea.p13n.content.servlets.jsp.taglib.PrintDocTag")) : PrintDocTag.printDocTagClass));

	  protected Document doc;
	  protected int blockSize;
	  protected int startIndex;
	  protected int endIndex;
	  protected String encodeType;
	  protected String baseHref;

	  /**
	   * Output order: optional BASE pointing at the document, the document text, then a BASE
	   * pointing back at the request URL.
	   */
	  public int doStartTag() throws JspException {

	    // get document
	    Document doc = null;
	    if (this.doc != null) {
	      doc = this.doc;
	    } else {
	      String id = getId();
	      if (id == null) {
	        debug.out("Missing id");
	        if (failOnError) {
	          throw new JspTagException("id missing in cm:printDoc");
	        } else {
	          return SKIP_BODY;
	        }
	      }
	      try {
	        doc = (Document)super.pageContext.getAttribute(id);
	      } catch (ClassCastException ex) {
	        debug.out("Object at " + id + " not a "
	            + (documentClass == null ? (documentClass = loadClass("com.bea.p13n.content.document.Document")) : documentClass).getName());

	        if (failOnError) {
	          throw new JspTagException("Object at " + id
	              + " in cm:printdoc not a "
	              + (documentClass == null ? (documentClass = loadClass("com.bea.p13n.content.document.Document")) : documentClass).getName());
	        } else {
	          return SKIP_BODY;
	        }
	      }
	      if (doc == null) {
	        debug.out("No object at " + id);
	        if (failOnError) {
	          throw new JspTagException("No object at " + id + " in cm:printdoc");
	        } else {
	          return SKIP_BODY;
	        }
	      }
	    }

	    // Set BASE element.
	    HttpServletRequest request = null;
	    if (super.pageContext.getRequest() instanceof HttpServletRequest) {
	      request = (HttpServletRequest)super.pageContext.getRequest();
	    }
	    String baseHref = getBaseHref();
	    URL requestBaseHref = null;
	    String docId = null;
	    try {
	      if (baseHref != null) {
	        // A document that is not Content, or whose identifier cannot be read, disables the
	        // BASE output.
	        docId = ((Content)doc).getIdentifier();
	      }
	    } catch (Exception ex) {
	      baseHref = null;
	    }
	    if (baseHref != null && baseHref.length() > 0 && request != null) {
	      // Joins with exactly one slash only when neither side has one; e.g. "docs" plus "a.html"
	      // gives "docs/a.html".
	      if (!baseHref.endsWith("/") && !docId.startsWith("/")) {
	        baseHref += "/";
	      }
	      baseHref += docId;
	      try {
	        requestBaseHref = getRequestBaseHref(request);
	        // A relative baseHref is resolved against the full request URL.
	        URL url = new URL(requestBaseHref, baseHref);
	        baseHref = url.toString();
	      } catch (MalformedURLException ex) {
	        // On a malformed URL both BASE elements are skipped.
	        ex.printStackTrace();
	        baseHref = null;
	        requestBaseHref = null;
	      }
	      if (baseHref != null) {
	        print("<BASE HREF=\"");
	        print(ContentHelper.toHTML(baseHref));
	        println("\">");
	      }
	    }

	    // get document bytes
	    byte[] bytes = null;
	    try {
	      bytes = doc.getContent();
	    } catch (RemoteException ex) {
	      debug.out("Error getting document bytes", ex);
	      if (failOnError) {
	        throw new JspTagException(
	            "Error getting document bytes " + " in cm:printDoc");
	      }
	      return SKIP_BODY;
	    }

	    // get encoding attribute
	    String encoding = null;
	    try {
	      encoding = ((ConfigurableEntity)doc).getPropertyAsString(null, "encoding");
	    } catch (RemoteException ex) {
	      debug.out("Error getting document encoding", ex);
	      if (failOnError) {
	        throw new JspTagException(
	            "Error getting document encoding " + " in cm:printDoc");
	      }
	      return SKIP_BODY;
	    }

	    // determine start and end indices
	    try {
	      int start = 0;
	      int len = 0;
	      // A range is used only when start is 0 or more and end is past start, e.g. start 10, end
	      // 50 gives 40 bytes from offset 10; otherwise the length comes from the document size
	      // and byte count.
	      if (startIndex >= 0 && endIndex > startIndex) {
	        start = startIndex;
	        len = endIndex - startIndex;
	      } else {
	        len = ContentHelper.getContentLength(doc.getSize(),
	                                             bytes.length);
	      }

	      // convert bytes to a string using encoding attribute
	      String str = null;
	      if (encoding != null) {
	        debug.out("Using encoding \"" + encoding
	                            + "\" to convert document bytes to text");
	        try {
	          str = new String(bytes, start, len, encoding);
	        } catch (UnsupportedEncodingException ex) {
	          debug.out("Encoding \"" + encoding
	                              + "\" not supported");
	          str = null;
	        }
	      }
	      // An unsupported or absent encoding falls back to the platform default charset.
	      if (str == null) {
	        debug.out("Using default encoding to convert document bytes to text");
	        str = new String(bytes, start, len);
	      }
	      ((Writer)super.pageContext.getOut()).write(encode(str));

	    } catch (IOException ex) {
	      debug.out("Error outputting document", ex);
	      if (failOnError) {
	        throw new JspTagException("Error outputting document in cm:printDoc: "
	                                  + ex.toString());
	      }
	    } catch (IndexOutOfBoundsException ex) {
	      debug.out("Error outputting document", ex);
	      if (failOnError) {
	        throw new JspTagException("Error outputting document in cm:printDoc: "
	                                  + ex.toString());
	      }
	    }
	    // restore the BASE to the request URL after the document
	    if (requestBaseHref != null) {
	      print("<BASE HREF=\"");
	      print(ContentHelper.toHTML(requestBaseHref.toString()));
	      println("\">");
	    }
	    return SKIP_BODY;
	  }

	  public void release() {
	    super.release();
	    blockSize = -1;
	    startIndex = -1;
	    endIndex = -1;
	    super.id = null;
	    doc = null;
	    baseHref = null;
	  }

	  public void setDocument(Content doc) {
	    if (doc == null || !(doc instanceof Document)) {
	      debug.out("Received null or non-Document document");
	    } else {
	      this.doc = (Document)doc;
	    }
	  }

	  public void setDoc(Content doc) {
	    setDocument(doc);
	  }

	  public String getBlockSize() {
	    return String.valueOf(blockSize);
	  }

	  public void setBlockSize(String v) {
	    try {
	      blockSize = Integer.parseInt(v);
	    } catch (Exception ex) {
	      blockSize = -1;
	    }
	  }

	  public String getStart() {
	    return String.valueOf(startIndex);
	  }

	  public void setStart(String v) {
	    try {
	      startIndex = Integer.parseInt(v);
	    } catch (Exception ex) {
	      startIndex = -1;
	    }
	  }

	  public void setStart(int startIndex) {
	    this.startIndex = startIndex;
	  }

	  public String getEnd() {
	    return String.valueOf(endIndex);
	  }

	  public void setEnd(String v) {
	    try {
	      endIndex = Integer.parseInt(v);
	    } catch (Exception ex) {
	      endIndex = -1;
	    }
	  }

	  public void setEnd(int endIndex) {
	    this.endIndex = endIndex;
	  }

	  public String getEncode() {
	    return encodeType;
	  }

	  public void setEncode(String v) {
	    encodeType = v;
	  }

	  public String getBaseHref() {
	    return baseHref;
	  }

	  public void setBaseHref(String v) {
	    baseHref = v;
	  }

	  public String encode(String in) {
	    return GetPropertyTag.encode(getEncode(), in);
	  }

	  /**
	   * Write errors are ignored here, whatever failOnError says.
	   */
	  public void print(String s) {
	    try {
	      super.pageContext.getOut().print(s);
	    } catch (IOException ignore) {}
	  }

	  public void println(String s) {
	    try {
	      super.pageContext.getOut().println(s);
	    } catch (IOException ignore) {}
	  }

	  public URL getServerBaseHref(HttpServletRequest request) throws MalformedURLException {

	    StringBuffer buf = new StringBuffer();
	    String scheme = request.getScheme();
	    int port = request.getServerPort();

	    buf.append(scheme);
	    buf.append("://");
	    buf.append(request.getServerName());
	    // omit the port only when it is the default one for the scheme
	    if ((!scheme.equals("http") || port != 80)
	        && (!scheme.equals("https") || port != 443)
	        && (!scheme.equals("ftp") || port != 21)) {
	      buf.append(':').append(port);
	    }
	    return new URL(buf.toString());
	  }

	  public URL getRequestBaseHref(HttpServletRequest request) throws MalformedURLException {
	    return new URL(HttpUtils.getRequestURL(request).toString());
	  }

  static Class printDocTagClass;
  static Class documentClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
