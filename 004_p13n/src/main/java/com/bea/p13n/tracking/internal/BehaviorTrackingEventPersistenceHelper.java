package com.bea.p13n.tracking.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Date;

/**
 * A helper class to translate an event into an XML document.
 */
public class BehaviorTrackingEventPersistenceHelper {

   private static final Debug debug = Debug.getInstance(BehaviorTrackingEventPersistenceHelper.class);

   public static final String w3Namespace = "http://www.w3.org/2001/XMLSchema-instance";

   /**
    * Method to get the time instant associated with this event as a string.
    * @param event the event
    * @return the string
    */
   public static String getTimeInstant(Event event) {
     // The timestamp is read as epoch milliseconds, the unit the Date constructor expects.
     long timestamp = event.getTimeStamp();
     Date date = new Date(timestamp);
     TimeInstant ti = TimeInstant.createTimeInstant(date);
     String timeString = ti.toString();
     return timeString;
   }

   /**
    * Create the xml document to represent an event.  The doc will
    * have one top level node representing the event.
    *
    * @return the xml as a string, or the empty string if on an error condition.
    */
   public static String createXML(Event event) {

     // Only a TrackingEvent supplies a namespace, an XSD file and schema keys. Any other event
     // gives the empty string instead of a document.
     if (!(event instanceof TrackingEvent))
       return "";

     TrackingEvent trackEvent = (TrackingEvent)event;
     String namespace = trackEvent.getXMLNamespace();
     String xsdFile = trackEvent.getXSDFile();
     String eventType = trackEvent.getType();
     StringBuilder buf = new StringBuilder();

     // The root element is named after the event type. Its schemaLocation holds the namespace and
     // the XSD file separated by one space, the pair form xsi:schemaLocation uses.
     buf.append("<").append(eventType).append(" xmlns=\"").append(namespace).append("\" xmlns:xsi=\"").append(w3Namespace).append("\" xsi:schemaLocation=\"").append(namespace).append(" ").append(xsdFile).append("\">\n");

     // Any failure while building the body discards the whole document, so a caller never gets
     // half an event.
     try {
       buf.append("<application>").append(escape(trackEvent.getApplication())).append("</application>\n");

       buf.append("<event-date>").append(getTimeInstant(trackEvent)). append("</event-date>\n");

       buf.append("<event-type>").append(trackEvent.getType()).append("</event-type>\n");
       String[] schemaKeys = trackEvent.getSchemaKeys();
       // Child elements follow the order of the schema keys. A null attribute becomes an empty
       // element.
       for (int i = 0; i < schemaKeys.length; i++) {
         Object value = trackEvent.getAttribute(schemaKeys[i]);
         buf.append("<").append(schemaKeys[i]).append(">");
         buf.append(escape(value));
         buf.append("</").append(schemaKeys[i]).append(">\n");
       }
     }
     catch (Exception e) {
       TrackingLogger.errorCreatingXML(e);
       return "";
     }

     buf.append("</").append(eventType).append(">\n");

     debug.out("BehaviorEventPersistenceHelper -> event XML (new)",buf);

     return buf.toString();
   }

   /**
    * Null becomes the empty string. Example: a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;. Each
    * character is replaced once, so no entity is escaped twice.
    */
   private static String escape(Object val) {
     if (val == null ) {
       return "";
     }
     else {
       String s = StringUtils.toString(val);
       StringBuilder safeStr = new StringBuilder(s.length());
       for ( char c : s.toCharArray() ) {
         switch ( c ) {
         case '<':
           safeStr.append("&lt;");
           break;
         case '>':
           safeStr.append("&gt;");
           break;
         case '&':
           safeStr.append("&amp;");
           break;
         case '"':
           safeStr.append("&quot;");  // doesn't have to be replaced unless in attr val
           break;
         case '\'':
           safeStr.append("&apos;");  // doesn't have to be replaced unless in attr val
           break;
         default:
           safeStr.append(c);   
           break;
         }
       }
       return safeStr.toString();
     }
   }
}
