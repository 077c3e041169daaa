/*
 * Gives GenericTrackingControlImpl a TrackingEvent subclass; its package-private constructor
 * passes every argument unchanged to TrackingEvent, so only code in this package creates one.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.tracking.events.TrackingEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GenericTrackingEvent extends TrackingEvent {

    GenericTrackingEvent(String eventType, HttpSession session, String xmlNamespace, String xsdFile, String[] schemaKeys, HttpServletRequest request) {
        super(eventType,session,xmlNamespace,xsdFile,schemaKeys, request);
        }
}
