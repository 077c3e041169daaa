package com.bea.p13n.tracking.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Date;

/**
 * This class is used to create a unique XML value to represent an Event. XML Schemas must
 * be created ahead of time for each type of tracking event in order to use this helper class.
 * In addition, attributes for each unique tracking event must also be derived from a
 * Behavior Tracking Event for this static to successfully extract information to pass into a
 * XML document. The SchemaKeys are used to dynamically extract event values and should be
 * put into each of your tracking event implementation classes.
 *
 */

public class BehaviorTrackingEventPersistenceHelper {

    private static final Debug debug = Debug.getInstance(BehaviorTrackingEventPersistenceHelper.class);

  public static final String w3Namespace = "http://www.w3.org/2001/XMLSchema-instance";


  /**
   * Helper routine to get an event create a TimeInstant
   * @param Event which contains a time stamp
   * @return String which is a TimeInstant format for a java Timestamp
   */
    public static String getTimeInstant(Event event)  {
     
	// Taken as milliseconds since the epoch, which is what java.util.Date expects.
	long timestamp=event.getTimeStamp();
	Date date = new Date( timestamp );
	
	TimeInstant ti = TimeInstant.createTimeInstant(date); 
	
	String timeString = ti.toString();
	return timeString;
    }

    /**
     * createXML creates a XML String representation of an Event. Events should be subclassed to
     * contain specific key names that match a particular XML Schema.
     * @param an Event from which specific attributes can be extracted, in order to pass back into
     * an XML document.
     * @return String which can be persisted into an XML type field.
     */

    public static String createXML(Event event)  {

	StringBuffer buf = new StringBuffer();
	String key=null;
	String namespace=null;
	String xsdFile=null;
	String eventType=null;

	Object value = null;

	// A non-tracking event has no namespace or schema keys, so it yields an empty string rather
	// than partial XML.
	if( !(event instanceof TrackingEvent ))
	    return "";
	
	namespace=((TrackingEvent)event).getXMLNamespace();
	xsdFile=((TrackingEvent)event).getXSDFile();
	eventType=event.getType();
	
	// The root element is named after the event type, so TYPE must be a valid XML name. For
	// example, "RuleEvent" gives <RuleEvent ...>. The namespace and XSD file form schemaLocation
	// as "namespace file".
	buf.append("<" + eventType + "\n" + 
		   "xmlns=" + "\"" + namespace + "\" " + "\n" + 
		   "xmlns:xsi=" + "\"" + w3Namespace + "\" " + "\n" + 
		   "xsi:schemaLocation=" + "\""+ namespace + " " + xsdFile  + "\">"
		   + "\n" );

	// Any failure, including null schema keys, is logged and yields an empty string instead of an
	// unclosed document.
	try {

	    event.getAttributeNames();
	    String timeString=getTimeInstant(event);

	    buf.append("<event-date>"+timeString+"</event-date>");
	    buf.append("<event-type>"+event.getType()+"</event-type>");


	    // Only the attributes named by the event's schema keys are written
	    String[] schemaKeys = ((TrackingEvent)event).getSchemaKeys();
	    // Keys whose attribute is null are skipped. An event holding only a session id therefore
	    // writes just <session-id> after the date and type.
	    for (int i=0; i<schemaKeys.length; i++) {
		value = event.getAttribute( schemaKeys[i] );
		if ( null != value )
		    buf.append("<" + schemaKeys[i] + ">" + escapeXml(value.toString()) + "</" + schemaKeys[i] + ">");
	    }

	} catch (Exception e) {
	    TrackingLogger.errorCreatingXML(e);
	    return "";
	}

	// Reached only when no exception occurred, so any XML that is returned always has its root
	// element closed.
	buf.append("</" + eventType + ">");

	if (debug.ON) {
	    debug.out("BehaviorEventPersistenceHelper -> event XML (new): \n" + buf.toString() + "\n\n");
	}
	return buf.toString();
	
    }

    // Escapes markup characters so attribute values cannot alter the XML structure
    private static String escapeXml(String text) {
	// Only &, < and > are replaced, which covers element text. For example, "a<b & c" becomes
	// "a&lt;b &amp; c". Each input character is handled once, so the '&' of an emitted entity is
	// never escaped again.
	StringBuffer out = new StringBuffer(text.length());
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    switch (c) {
	    case '&': out.append("&amp;"); break;
	    case '<': out.append("&lt;"); break;
	    case '>': out.append("&gt;"); break;
	    default: out.append(c);
	    }
	}
	return out.toString();
    }

}
