package com.bea.p13n.taglib.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Converts <,>,",& characters to their HTML entities.
 * <p>The string to be printed is specified as a tag attribute.
 * <p>For example, the string: <br><pre>
 * &lt;input type="hidden" id="List_Product1" name="List_Product" value="Tide"/&gt;
 * </pre><br>
 * 
 * The output from the tag will be: <br><pre>
 * &amp;lt;input type=&amp;quot;hidden&amp;quot; id=&amp;quot;List_Product1&amp;quot; name=&amp;quot;List_Product&amp;quot; value=&amp;quot;Tide&amp;quot;/&amp;gt; 
 * </pre>
 * 
 * <p>You could use any of the following methods to use this tag:<br>
 * 
 * <table>
 * <tr><td valign="top">1.</td><td><pre>
 * &lt;pt:ConvertSpecialChars string="string to convert"&gt;
 * &lt;/pt:ConvertSpecialChars&gt;
 * </pre></td></tr>
 * <tr><td valign="top">2.</td><td><pre>
 * &lt;pt:ConvertSpecialChars string="string to convert"/&gt;
 * </pre></td></tr>
 * </table>
 * 
 */
public class ConvertSpecialCharsTag extends TagSupport {

  //attribute to get the string to convert
  String string = null;

  //array - containing the character(s) to convert
  //NOTE: ampersand should be first to keep its sub first in SC_SUB_ARRAY
  static final char[] SC_ARRAY = {'&', '"', '<', '>'};

  //array- containing the substitutes for the corresponding chraracter(s)
  static final String[] SC_SUB_ARRAY = {"amp;", "quot;", "lt;", "gt;"};

  /**
   * Get the string to convert
   */
  public String getString() {
    return string;
  }

  /**
   * Set the string to convert
   */
  public void setString(String aString) {
    string = aString;
  }

  /**
   * Calls convertSpecialChars function with the String set as the
   * tag attribute 
   */
  public int doStartTag() throws JspException {
    // A null or empty attribute prints nothing, since convertSpecialChars returns "" for both.
    String convertedStr = convertSpecialChars(string);
    try {
      pageContext.getOut().print(convertedStr);
    }
    catch(IOException e) {
      // Only the message is kept; the IOException itself is not chained as the cause.
      throw new JspException(e.getMessage());
    }
    return SKIP_BODY;
  }

  /**
   * Converts "<", ">", "&", """ of the passed input string to
   * its html equivalent. 
   * @param theInpStr - passed input string
   */
  public String convertSpecialChars(String theInpStr) {
    if(theInpStr == null || theInpStr.length() == 0) {
      return "";
    }
    StringBuffer outStr = new StringBuffer(theInpStr);
    int fromIndex = 0, chIndex = 0;
    //loop through special chars array and convert all occurrence in
    // the input string
    //if InpStr=|V&concat
    //SC_ARRAY[0]='&', chIndex=2, outStr=|V&amp;concat
    // an ampersand followed by '#' (&#numbers;) is left as it is
    for(int i = 0; i < SC_ARRAY.length; i++) {
      // Each character gets a fresh scan from the start of the buffer as rewritten by the earlier
      // passes.
      fromIndex = chIndex = 0;
      while((chIndex = outStr.toString().indexOf(SC_ARRAY[i],fromIndex)) != -1) {
	fromIndex = chIndex + 1;
	// An ampersand directly followed by '#' stays as it is, so numeric references such as "&#60;"
	// pass through unchanged.
	if((SC_ARRAY[i] == '&') &&
           (outStr.length() > chIndex + 1) && (outStr.charAt(chIndex + 1) == '#')) {
	  // fromIndex already points past this ampersand, so the next search cannot find it again.
	  continue;
	}
	else {
	  //if conversion of & takes place we will skip
	  //the substitute string i.e. amp ; while searching for & character
	  outStr.setCharAt(chIndex,'&');
	  // Ampersand is handled first, so the ampersands added here by later passes are never escaped
	  // a second time; "&amp;" inserted after '&' is also skipped because fromIndex is only one
	  // past it.
	  outStr.insert(chIndex + 1, SC_SUB_ARRAY[i]);
	}
      }
    }
    return outStr.toString();
  }

  /**
   * cleanup
   */
  public void release() {
    super.release();
    string = null;
  }
}
