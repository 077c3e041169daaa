/*
 * Reads one property of a ConfigurableEntity and either publishes or prints it. The entity comes
 * from setEntity or, if none was set, from the page attribute named by the tag id. With a
 * non-empty resultId, doStartTag stores the raw value under that name and prints nothing.
 * Otherwise it converts the value to text, using dateFormat, numFormat or the default, then
 * applies HTML or URL encoding, truncates to maxLength and writes the result to the page. Each
 * failure is logged and then either thrown as JspTagException or ended quietly, depending on
 * failOnError.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetPropertyTag extends BaseTag {

	  /**
	   * The Class object is cached in getPropertyTagClass through loadClass before the logger is
	   * created.
	   */
	  private static final Debug debug = Debug.getInstance(((GetPropertyTag.getPropertyTagClass == null) ? (GetPropertyTag.getPropertyTagClass = loadClass("com.bea.p13n.content.servlets.jsp.taglib.GetPropertyTag")) : GetPropertyTag.getPropertyTagClass));

	  /**
	   * An entity set directly takes precedence over the page-attribute lookup by id.
	   */
	  protected ConfigurableEntity entity;
	  protected String name;
	  protected String scope;
	  protected String resultId;
	  protected String resultType;
	  protected String defValue;
	  protected String encodeType;
	  /**
	   * Values of 0 or below disable truncation; the field starts at 0 and release sets it to -1.
	   */
	  protected int maxLength;
	  protected String dateFormat;
	  protected String numFormat;

	  public int doStartTag() throws JspException {
	    ConfigurableEntity content = null;
	    if (entity != null) {
	      content = entity;
	    } else {
	      String id = getId();
	      if (id == null) {
	        debug.out("Missing id");
	        if (failOnError) {
	          throw new JspTagException("id missing in cm:printProperty");
	        }
	        return SKIP_BODY;
	      }
	      try {
	        // PageContext.getAttribute(String) searches page scope only; an object of another type
	        // fails the cast.
	        content = (ConfigurableEntity)super.pageContext.getAttribute(id);
	      } catch (ClassCastException ex) {
	        debug.out("Object at " + id
	            + " is not a ConfigurableEntity or Content");
	        if (failOnError) {
	          throw new JspTagException("Object at " + id
	              + " in cm:printProperty not a ConfigurableEntity or"
	              + " Content");
	        }
	        return SKIP_BODY;
	      }
	      if (content == null) {
	        debug.out("No object at " + id);
	        if (failOnError) {
	          throw new JspTagException("No object at " + id + " in cm:printProperty");
	        }
	        return SKIP_BODY;
	      }
	    }
	    // look for property
	    Object obj = null;
	    try {
	      // Any exception from getProperty is caught here; scope and name are passed exactly as
	      // set, including null.
	      obj = content.getProperty(getScope(), getName());
	    } catch (Exception ex) {
	      debug.out("Error getting property \"" + getName() + "\"", ex);
	      if (failOnError) {
	        throw new JspTagException("Error getting property \""
	            + getName() + "\": " + ex.toString());
	      }
	      return SKIP_BODY;
	    }
	    // if resultId, put obj in context and return
	    String resultId = getResultId();
	    // An empty resultId counts as unset, so the value is printed instead. A null value removes
	    // the attribute, so a value from an earlier use does not linger.
	    if (resultId != null && resultId.length() > 0) {
	      if (obj == null) {
	        super.pageContext.removeAttribute(resultId);
	      } else {
	        super.pageContext.setAttribute(resultId, obj);
	      }
	      return SKIP_BODY;
	    }
	    // output property value
	    if (obj == null) {
	      // The default is only a fallback for printing; it is never stored under resultId.
	      obj = getDefault();
	    }
	    String value = toString(obj);
	    // Nothing is written when the value and the default are both missing or empty.
	    if (value == null || value.length() <= 0) return SKIP_BODY;
	    value = encode(value);
	    int maxLength = this.maxLength;
	    // Truncation runs after encoding. For example, maxLength 5 and "Hello world" print
	    // "Hello".
	    if (this.maxLength > 0 && value.length() > this.maxLength) {
	      value = value.substring(0, this.maxLength);
	    }
	    try {
	      super.pageContext.getOut().print(value);
	    } catch (IOException ex) {
	      debug.out("Error outputting property \"" + getName() + "\"", ex);
	      if (failOnError) {
	        throw new JspTagException("Error outputting value in " + "cm:printProperty: " + ex.toString());
	      }
	    }
	    return SKIP_BODY;
	  }

	  /**
	   * Setting maxLength to -1 turns truncation off for the next use of the instance.
	   */
	  public void release() {
	    super.release();
	    super.id = null;
	    this.entity = null;
	    this.resultId = null;
	    this.name = null;
	    this.scope = null;
	    this.defValue = null;
	    this.encodeType = null;
	    this.maxLength = -1;
	  }

	  public void setEntity(ConfigurableEntity entity) {
	    this.entity = entity;
	  }

	  public String getResultId() {
	    return resultId;
	  }

	  public void setResultId(String resultId) {
	    this.resultId = resultId;
	  }

	  public String getResultType() {
	    return resultType;
	  }

	  public void setResultType(String resultType) {
	    this.resultType = resultType;
	  }

	  public String getName() {
	    return name;
	  }

	  public void setName(String v) {
	    name = v;
	  }

	  public String getScope() {
	    return scope;
	  }

	  public void setScope(String v) {
	    scope = v;
	  }

	  public String getDefault() {
	    return defValue;
	  }

	  public void setDefault(String v) {
	    defValue = v;
	  }

	  public String getEncode() {
	    return encodeType;
	  }

	  public void setEncode(String v) {
	    encodeType = v;
	  }

	  public String getMaxLength() {
	    return String.valueOf(maxLength);
	  }

	  /**
	   * "20" gives 20, while null, empty or non-integer text gives -1, meaning no limit.
	   */
	  public void setMaxLength(String v) {
	    try {
	      if (v != null && v.length() > 0) {
	        maxLength = Integer.parseInt(v);
	      } else {
	        maxLength = -1;
	      }
	    } catch (Exception ex) {
	      maxLength = -1;
	    }
	  }

	  public void setMaxLength(int length) {
	    maxLength = length;
	  }

	  public String getDateFormat() {
	    return dateFormat;
	  }

	  public void setDateFormat(String s) {
	    dateFormat = s;
	  }

	  public String getNumFormat() {
	    return numFormat;
	  }

	  public void setNumFormat(String s) {
	    numFormat = s;
	  }

	  /**
	   * Chooses a conversion by runtime type: Date and Number go through their format attributes,
	   * and bytes are decoded with the platform default charset. Null falls back to the default,
	   * which may itself be null.
	   */
	  public String toString(Object obj) throws JspException {
	    if (obj == null) return getDefault();
	    if (obj instanceof String) {
	      return (String)obj;
	    } else if (obj instanceof Date) {
	      return toString((Date)obj);
	    } else if (obj instanceof Number) {
	      return toString((Number)obj);
	    } else if (obj instanceof byte[]) {
	      byte[] bytes = (byte[])obj;
	      return new String(bytes, 0, bytes.length);
	    }
	    return obj.toString();
	  }

	  /**
	   * A null pattern uses Date.toString(); an invalid pattern makes SimpleDateFormat throw,
	   * which either aborts the tag or falls back to Date.toString().
	   */
	  public String toString(Date d) throws JspException {
	    String formatStr = getDateFormat();
	    if (formatStr == null) return d.toString();
	    try {
	      SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
	      return formatter.format(d);
	    } catch (Exception ex) {
	      if (failOnError) {
	        throw new JspTagException("Unable to convert to date format (" + formatStr + ")");
	      }
	      return d.toString();
	    }
	  }

	  /**
	   * For example, the pattern "#,##0.00" turns 1234.5 into "1,234.50" in an English locale; a
	   * bad pattern is handled like a bad date format.
	   */
	  public String toString(Number n) throws JspException {
	    String formatStr = getNumFormat();
	    if (formatStr == null) return n.toString();
	    try {
	      DecimalFormat formatter = new DecimalFormat(formatStr);
	      return formatter.format(n);
	    } catch (Exception ex) {
	      if (failOnError) {
	        throw new JspTagException("Unable to convert to number format (" + formatStr + ")");
	      }
	      return n.toString();
	    }
	  }

	  /**
	   * A property named exactly "identifier" with url encoding uses pathInfoEncode instead of
	   * URLEncoder. The name match is case-sensitive, the encode type match is not.
	   */
	  public String encode(String in) {
	    if ("url".equalsIgnoreCase(getEncode()) && "identifier".equals(getName())) {
	      return ContentHelper.pathInfoEncode(in);
	    }
	    return encode(getEncode(), in);
	  }

	  /**
	   * A null or unrecognised type returns the input unchanged; the one-argument
	   * URLEncoder.encode uses the platform default charset.
	   */
	  public static String encode(String encodeType, String in) {
	    if (encodeType == null) {
	      return in;
	    }
	    if ("html".equalsIgnoreCase(encodeType)) {
	      return ContentHelper.toHTML(in);
	    }
	    if ("url".equalsIgnoreCase(encodeType)) {
	      return URLEncoder.encode(in);
	    }
	    return in;
	  }

  static Class getPropertyTagClass;
  /**
   * A missing class becomes NoClassDefFoundError, so the static logger initializer fails with an
   * Error.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
