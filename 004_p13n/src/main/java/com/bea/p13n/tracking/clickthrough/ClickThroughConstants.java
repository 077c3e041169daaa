/*
 * Holds the request parameter names read by the clickthrough filter and validators (event type,
 * user id, application name, document type and id), plus other shared string keys.
 */
package com.bea.p13n.tracking.clickthrough;

/**
 * Constant interface for input, output and application name for clickthrough/content events.
 */
public interface ClickThroughConstants {

  public static final String	REDIRECT_URL		= "com.bea.event.redirecturl";
  /**
   * The filter only tries to fire an event when a request carries this parameter.
   */
  public static final String	EVENT_TYPE		= "com.bea.event.type";
  public static final String	CONTENT_EVENT		= "com.bea.content.click.event";
  public static final String	USER_ID			= "com.bea.event.userid";
  public static final String	DOCUMENT_TYPE		= "com.bea.event.documenttype";
  public static final String	DOCUMENT_ID		= "com.bea.event.documentid";
  public static final String	APPLICATION_NAME	= "com.bea.event.applicationname";
  public static final String    LOG_APP_NAME            = "ClickThrough Tracking";
}
