package com.bea.p13n.taglib.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>This class is responsible for the following</p>
 * Formats the current date to the given timezone info.
 * If there is no timezone, the output will be in the
 * default timezone.
 * If format is not specified, the output will be formatted as "MMMM dd yyyy hh:mm a".
 * For example: 
 * <Date /> will result in output like 
 * "April 19 2000 08:14 PM".
 * For calender styles check out the java class SimpleDateFormat
 * <p>
 * example.Usage from JSP:
 * <pre>
 *     <br>
 *     <UL>
 *     <LI>Sample 1. In "yyyy/MM/dd" date and timezone GMT format:
 *     <pt:Date formatStr="yyyy/MM/dd" timezoneId="GMT" />
 *     <LI>Sample 2. In "yyyy/MM/dd" date format:
 *     /pt:Date formatStr="yyyy/MM/dd" /
 *     <LI>Sample 3. In the defalut date and timezone GMT format:
 *     <pt:Date timezoneId="GMT" />
 *     <LI>Sample 4. In default date and default timezone format:
 *     <pt:Date  />
 *     <LI>Sample 5. In defalut date and timezone MCT format:
 *     <pt:Date timezoneId="MCT" >
 *     </UL>
 *     <br>
 * </pre>
 *
 */
public class DateTag extends BodyTagSupport {

   protected static final String DEFAULT_FORMAT_STR = "MMMM dd yyyy hh:mm a";
   /**
    * This formatter is shared by every tag instance and every request; SimpleDateFormat keeps
    * mutable state, so it is used only while holding its lock.
    */
   protected static final SimpleDateFormat DEFAULT_FORMATTER = new SimpleDateFormat(DEFAULT_FORMAT_STR);

   String timezoneId = null;
   String formatStr = null;
   String dateStr=null;

   /**
    * Returns the timezone attribute or null if no attribute is set.
    */
   public String getTimezoneId() {
      return timezoneId;
   }

   /**
    * Sets the timezoneId attribute of the tag.
    * @param aString is attribute string or null
    */
   public void setTimezoneId(String aString) {
      timezoneId = aString;
   }

   /**
    * Returns format string attribute or null if not attribute is set.
    */
   public String getFormatStr() {
      return formatStr;
   }

   /**
    * Sets the format string attribute. 
    * @param aString is format string like "MMMM d y hh:mm a"
    */
   public void setFormatStr(String aString) {
      formatStr = aString;
   }

   /**
    * Process the start tag.
    */
   public int doStartTag() throws JspException {

      Date d = null;
      // A blank timezoneId counts as unset and gives the JVM's current time.
      if( this.timezoneId != null && this.timezoneId.trim().length()>0 ) {
      
         // is timezone is specified then create target date
         TimeZone tz = TimeZone.getTimeZone(this.timezoneId);
         Calendar newC = Calendar.getInstance(tz);
         // The offset is taken for the current date in the target zone; the milliseconds of the
         // time of day are passed as the last argument.
         int newOffset = tz.getOffset(newC.get(Calendar.ERA),
            newC.get(Calendar.YEAR), newC.get(Calendar.MONTH),
            newC.get(Calendar.DAY_OF_MONTH), newC.get(Calendar.DAY_OF_WEEK),
            newC.get(Calendar.MILLISECOND));
            
         // getting from the default timezone
         Calendar c = Calendar.getInstance(TimeZone.getDefault());
         int offset = c.getTimeZone().getOffset(c.get(Calendar.ERA),
            c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_WEEK),
            c.get(Calendar.MILLISECOND));

         // calculating difference between passed timezone and default timezone
         int diff = newOffset-offset;
         
         // adjusting to currect time
         newC.add(Calendar.MILLISECOND, diff);         
         d = newC.getTime();
      }
      else {
         // get current date
         d = new Date();
      }

      SimpleDateFormat formatter = null;

      // if format str is set then use that format and
      // if not then treat it as default format      
      if(this.formatStr != null && !this.formatStr.equals(DEFAULT_FORMAT_STR)) 
          formatter = new SimpleDateFormat(formatStr);
      else
          formatter = DEFAULT_FORMATTER;
      // dateStr is kept on the instance for doAfterBody, and release does not clear it.
      synchronized (formatter) {
         dateStr=formatter.format(d);
      }

      try {
         // print out the date
         pageContext.getOut().print(dateStr);
      }
      catch (IOException ex) {
         // fail silently
      }
      
      // don't process subsequent tags
      return SKIP_BODY;
   }


   /**
    * Process the end body tag. 
    */
   public int doAfterBody() throws JspException {
     try {
       String body = getBodyContent().getString();
       getBodyContent().getEnclosingWriter().println(dateStr);
       getBodyContent().getEnclosingWriter().println(body);
       getBodyContent().clearBody();
     } 
     catch (Exception e) {
     }
     // The body is evaluated at most once; doStartTag returns SKIP_BODY, so this normally does not
     // run.
     return SKIP_BODY;
   }
   /**
    * Recycle the object.
    */
   public void release() {

      super.release();
      this.timezoneId = null;
      this.formatStr = null;
   }
}
