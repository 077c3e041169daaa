/*
 * Xerces SAX parser in which the standard validation feature also switches XML Schema validation,
 * so a single setFeature call sets both.
 */
package com.bea.p13n.property.internal;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import weblogic.apache.xerces.parsers.SAXParser;

public class SchemaSAXParser extends SAXParser {
    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
	super.setFeature(name, value);

	// Turning validation on or off also switches schema validation
	if ("http://xml.org/sax/features/validation".equals(name)) {
	    // Failures here are ignored, so plain validation keeps the requested setting even if
	    // schema validation cannot be set.
	    try {
		super.setFeature("http://apache.org/xml/features/validation/schema",
				 value);
	    } catch (Exception ignore) {
	    }
	}
    }
}
