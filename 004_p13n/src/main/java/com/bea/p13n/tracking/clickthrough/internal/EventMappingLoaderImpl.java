/*
 * Resolves clickthrough event types to event class names and validator class names by looking up
 * keys in a properties resource read relative to this class. A validator key is the event type
 * followed by ".validator". Lookups load the resource only while it is not yet loaded, and
 * reload() rereads it. A failed read or an absent key is raised as MissingResourceException.
 */
package com.bea.p13n.tracking.clickthrough.internal;

import com.bea.p13n.tracking.clickthrough.EventMappingLoader;
import com.bea.p13n.util.TypedProperties;

import java.io.IOException;
import java.util.MissingResourceException;

public class EventMappingLoaderImpl implements EventMappingLoader {
	private TypedProperties properties = null;
	private static final String MAPPING_FILE_NAME =
		"/clickthrough-event-types.properties";
	private static final String VALIDATOR_KEY_EXTENSION = ".validator";
	private boolean loaded = false;

	private synchronized void load(boolean forceReload)
	  throws MissingResourceException {
		// The check sits inside the synchronized method, so concurrent first lookups read the file
		// once, while forceReload skips it.
		if(loaded && !forceReload) {
			return;
		}
		try {
			properties =
				new TypedProperties(MAPPING_FILE_NAME, getClass(), true, false);
			// The flag is set only after a successful read, so a failed read leaves it false and
			// the next lookup tries again.
			loaded = true;
		} catch(IOException e) {
			throw new MissingResourceException(
				"Problem loading clickthrough event properties: " +
				e.toString(),
				MAPPING_FILE_NAME, null);
		}
	}

	@Override
	public String getEventClassName(String eventType)
	  throws MissingResourceException {
		return getAttributeValue(eventType);
	}

	@Override
	public String getValidatorClassName(String eventType)
	  throws MissingResourceException {
		// For example, type "ClickContentEvent" looks up key "ClickContentEvent.validator".
		return getAttributeValue(eventType + VALIDATOR_KEY_EXTENSION);
	}

	@Override
	public String getAttributeValue(String attributeKey)
	  throws MissingResourceException {
		if(!loaded) {
			load(false);
		}
		String val = properties.getProperty(attributeKey);
		// A null value means the key is absent, and the key is passed in the exception.
		if(val == null) {
			throw new MissingResourceException("Missing resource",
				MAPPING_FILE_NAME, attributeKey);
		}
		return val;
	}

	@Override
	public void reload() throws MissingResourceException {
		load(true);
	}
}
